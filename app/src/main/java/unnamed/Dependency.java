/*
 * Value object that identifies a dependency by its class, a kind code and an injection code, with
 * equality, hashing and a readable description all built over those three fields.
 */
package unnamed;

public final class Dependency {
    public final Class<?> type;
    public final int kind;
    public final int injection;

    public Dependency(int i2, int i3, Class<?> cls) {
        this.type = cls;
        this.kind = i2;
        this.injection = i3;
    }

    public final boolean equals(Object obj) {
        if (obj instanceof Dependency) {
            Dependency dependency = (Dependency) obj;
            // Class keeps Object's identity equality, so == here agrees with equals.
            if (this.type == dependency.type
                && this.kind == dependency.kind
                && this.injection == dependency.injection) {
                return true;
            }
            return false;
        }
        return false;
    }

    public final int hashCode() {
        int hashCode = this.type.hashCode();
        // Each field is folded in with the prime 1000003; for kind 1 and injection 0 this gives
        // ((h ^ 1000003) * 1000003 ^ 1) * 1000003 ^ 0.
        return ((((hashCode ^ 1000003) * 1000003) ^ this.kind) * 1000003) ^ this.injection;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("Dependency{anInterface=");
        sb.append(this.type);
        sb.append(", type=");
        int i = this.kind;
        String str;
        // Kind 1 prints required, 0 prints optional, and every other value prints set.
        if (i == 1) {
            str = "required";
        } else if (i == 0) {
            str = "optional";
        } else {
            str = "set";
        }
        sb.append(str);
        sb.append(", injection=");
        int injection = this.injection;
        String injectionName;
        // Only injection codes 0 to 2 have names; any other value makes toString throw
        // AssertionError.
        if (injection == 0) {
            injectionName = "direct";
        } else if (injection == 1) {
            injectionName = "provider";
        } else if (injection == 2) {
            injectionName = "deferred";
        } else {
            throw new AssertionError(EnumUtils.concat("Unsupported injection: ", injection));
        }
        return AppUtils.appendPair(sb, injectionName, "}");
    }
}
