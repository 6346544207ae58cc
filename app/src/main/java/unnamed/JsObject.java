/*
 * The property-access contract for script objects, plus one static helper that calls a property as
 * a function.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * A script value with named properties.
 */
public interface JsObject {
    String getTypeName();

    boolean hasProperty(String name);

    Iterator<String> keys();

    JsValue getProperty(String name);

    void setProperty(String name, JsValue value);

    JsValue unwrap();

    /**
     * Calls the function held in the property name of target.
     */
    static JsValue invokeProperty(JsObject target, JsString name, Environment2 environment, ArrayList<JsValue> params) {
        JsValue property = target.getProperty(name.value);
        // Only a JsValueObject property can be called; any other value falls through to the error
        // below.
        if (property instanceof JsValueObject) {
            return ((JsValueObject) property).call(environment, params);
        }
        // The message uses the object's type name, so calling "go" on an object typed "Window"
        // gives "Window.go is not a function.".
        throw new IllegalArgumentException(String.format("%s.%s is not a function.", target.getTypeName(), name.value));
    }
}
