package unnamed;

/**
 * Key class for a hashCode-keyed map index on both object identity and int position.
 */
public final class IdentityIntKey
{
    public final Object identity;
    public final int index;

    @Override
    public final boolean equals(Object obj)
    {
        if (!(obj instanceof IdentityIntKey)) {
            return false;
        }
		final Object target = ((IdentityIntKey) obj).identity;
        // Uses identity, not equals(), so equal but distinct objects give different keys.
        return this.identity == target && index == ((IdentityIntKey) obj).index;
    }

    public IdentityIntKey(int index, Object identity) {
        this.identity = identity;
        this.index = index;
    }

    @Override
    public final int hashCode()
    {
        // Consistent with equals, since both use identity and index; int overflow only wraps the
        // hash.
        return System.identityHashCode(this.identity) * 65535 + this.index;
    }
}
