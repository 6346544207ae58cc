/*
 * Options singleton whose equality compares value fields through ObjectUtils.equal and whose hash
 * comes from that one field. Because value is a final null, the hash is always Arrays.hashCode of
 * a one-element array holding null, which is 31.
 */
package unnamed;

import java.util.Arrays;

public final class ObjectKey implements ServiceApi.Options {

    public static final ObjectKey INSTANCE = new ObjectKey();


    public final String value = null;

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ObjectKey)) {
            return false;
        }
        return ObjectUtils.equal(this.value, ((ObjectKey) obj).value);
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{this.value});
    }
}
