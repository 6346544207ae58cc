/*
 * A single shared instance that exposes one Flags object with two long values; both stay 0 until
 * something writes them.
 */
package unnamed;

public final class RemoteConfig {
    public static final RemoteConfig INSTANCE = new RemoteConfig();
    public final Flags flags = new Flags();

    public Flags getFlags() {
        return flags;
    }

    public static final class Flags {
        public long primaryValue;
        public long secondaryValue;

        public long getPrimaryValue() {
            return primaryValue;
        }

        public long getSecondaryValue() {
            return secondaryValue;
        }
    }
}
