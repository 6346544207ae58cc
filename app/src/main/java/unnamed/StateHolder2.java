/*
 * Mutable record pairing an owner with a state code, a timestamp and a payload.
 */
package unnamed;

public final class StateHolder2
{
    public final StateOwner owner;
    public int state;
    public long timestamp;
    public Object payload;

    public StateHolder2(final StateOwner owner) {
        this.owner = owner;
    }
}
