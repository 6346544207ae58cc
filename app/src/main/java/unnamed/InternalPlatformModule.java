/*
 * Script object named "internal.platform" that exposes only a getVersion function; calling the
 * object itself returns UNDEFINED.
 */
package unnamed;

import java.util.List;

public final class InternalPlatformModule extends JsValueObject {

    public InternalPlatformModule() {
        super("internal.platform");
        this.properties.put("getVersion", new GetVersionFunction());
    }

    @Override
    public final JsValue call(Environment2 environment, List<JsValue> list) {
        return UNDEFINED;
    }
}
