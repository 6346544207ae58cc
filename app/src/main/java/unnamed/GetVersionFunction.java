/*
 * Script function registered as getVersion; call ignores environment and arguments and returns the
 * release string.
 */
package unnamed;

import android.os.Build;

import java.util.List;

/**
 * Returns the Android version the app runs on.
 */
public final class GetVersionFunction extends JsValueObject {
    public GetVersionFunction() {
        super("getVersion");
    }

    @Override
    public JsValue call(Environment2 environment, List<JsValue> list) {
        return new JsString(Build.VERSION.RELEASE);
    }
}
