/*
 * Immutable pair of an Android Context and optional HermeticFileOverrides. Equality, hashing and
 * the string form are all built from these two values, so instances can serve as keys.
 */
package unnamed;

import android.content.Context;

import javax.annotation.Nullable;

public final class FlagsContextImpl extends FlagsContextBase {
    public FlagsContextImpl(Context context, @Nullable HermeticFileOverrides hermeticFileOverrides) {
        this.context = context;
        this.hermeticFileOverrides = hermeticFileOverrides;
    }

    @Override
    public final Context context() {
        return this.context;
    }

    @Override
    @Nullable
    public final HermeticFileOverrides hermeticFileOverrides() {
        return this.hermeticFileOverrides;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Any FlagsContextBase can compare equal, because the other side is read through its
        // accessors rather than its fields.
        if (obj instanceof FlagsContextBase) {
            FlagsContextBase flagsContext = (FlagsContextBase) obj;
            if (this.context.equals(flagsContext.context())) {
                HermeticFileOverrides hermeticFileOverrides = this.hermeticFileOverrides;
                HermeticFileOverrides other = flagsContext.hermeticFileOverrides();
                // A null overrides value equals only another null; otherwise equality is delegated
                // to overrides.equals.
                return hermeticFileOverrides == null ? other == null : hermeticFileOverrides.equals(other);
            }
            return false;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Mixes the context hash with the constant 1000003, then XORs in the overrides hash, which
        // counts as 0 when overrides is null.
        int hashCode = (this.context.hashCode() ^ 1000003) * 1000003;
        HermeticFileOverrides hermeticFileOverrides = this.hermeticFileOverrides;
        return hashCode ^ (hermeticFileOverrides == null ? 0 : hermeticFileOverrides.hashCode());
    }

    public final String toString() {
        Context context2 = this.context;
        HermeticFileOverrides hermeticFileOverrides = this.hermeticFileOverrides;
        String context3 = context2.toString();
        // String.valueOf prints a null overrides value as "null" instead of throwing.
        String valueOf = String.valueOf(hermeticFileOverrides);
        // The builder is presized to both string lengths plus room for the fixed label text, so
        // appending needs no regrowth.
        StringBuilder sb = new StringBuilder(context3.length() + valueOf.length() + 47);
        sb.append("FlagsContext{context=");
        sb.append(context3);
        sb.append(", hermeticFileOverrides=");
        sb.append(valueOf);
        sb.append("}");
        return sb.toString();
    }

    public final Context context;
    public final HermeticFileOverrides hermeticFileOverrides;
}
