/*
 * Base for script objects that keep named properties in a map and have a type name. Method calls
 * other than toString look up the property by name and invoke it. equals and hashCode use only
 * typeName, so two objects with the same type name are equal whatever their properties. Objects
 * are always truthy, and their number value is always NaN.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public abstract class JsValueObject implements JsValue, JsObject {

    public final HashMap properties = new HashMap();

    public final String typeName;


    public JsValueObject(String typeName) {
        this.typeName = typeName;
    }

    public abstract JsValue call(Environment2 environment, List<JsValue> list);

    @Override
    public final JsValue callMethod(String methodName, Environment2 environment, ArrayList<JsValue> params) {
        // toString is answered directly with the type name, even if a property of that name
        // exists.
        if ("toString".equals(methodName)) {
            return new JsString(this.typeName);
        }
        return JsObject.invokeProperty(this, new JsString(methodName), environment, params);
    }

    @Override
    public final String getTypeName() {
        return this.typeName;
    }

    @Override
    public final boolean hasProperty(String propertyName) {
        return this.properties.containsKey(propertyName);
    }

    @Override
    public final boolean equals(Object that) {
        if (this == that) {
            return true;
        }
        if (!(that instanceof JsValueObject)) {
            return false;
        }
        // A null typeName is equal only to the same instance, and hashCode returns 0 in that case.
        if (this.typeName != null) {
            return this.typeName.equals(((JsValueObject) that).typeName);
        }
        return false;
    }

    @Override
    public JsValue unwrap() {
        return this;
    }

    @Override
    public final Boolean toBoolean() {
        return Boolean.TRUE;
    }

    @Override
    public final Double toNumber() {
        return Double.NaN;
    }

    @Override
    public final int hashCode() {
        return this.typeName != null ? this.typeName.hashCode() : 0;
    }

    @Override
    public final Iterator<String> keys() {
        Iterator it = this.properties.keySet().iterator();
        return new StringWrapIterator(it);
    }

    @Override
    public final JsValue getProperty(String name) {
        // A missing key reads as UNDEFINED rather than null.
        return this.properties.containsKey(name) ? (JsValue) this.properties.get(name) : UNDEFINED;
    }

    @Override
    public final void setProperty(String key, JsValue value) {
        // Setting null deletes the key, so absent and null values are indistinguishable.
        if (value == null) {
            this.properties.remove(key);
        } else {
            this.properties.put(key, value);
        }
    }
}
