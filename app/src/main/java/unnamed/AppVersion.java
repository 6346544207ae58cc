/*
 * Immutable app version that is fixed at 1.6.0 by its constructor and exposed as the CURRENT
 * singleton. Ordering, equality and hashing all use versionCode alone, and toString prints the
 * three parts joined by dots.
 */
package unnamed;

/**
 * A major.minor.patch version.
 */
public final class AppVersion implements Comparable {
    public final int major;
    public final int minor;
    public final int patch;
    /**
     * Worked through the comment's formula: 1 << 16 is 65536 and 6 << 8 is 1536, so 65536 + 1536 +
     * 0 gives 67072.
     */
    public final int versionCode;

    public static final AppVersion CURRENT;

    static {
        AppVersion version = new AppVersion();
        CURRENT = version;
    }

    public AppVersion() {
        major = 1;
        minor = 6;
        patch = 0;
        // (major << 16) + (minor << 8) + patch
        versionCode = 67072;
    }

    @Override
    public int compareTo(Object other) {
        AppVersion otherVersion = (AppVersion) other;
        Objects2.requireNonNull("other", otherVersion);
        int thisVersionCode = this.versionCode;
        int otherVersionCode = otherVersion.versionCode;
        // The sign of the difference gives the order; for example, 67072 against a 1.5.0 code of
        // 66816 returns 256, so 1.6.0 sorts after.
        return thisVersionCode - otherVersionCode;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        AppVersion appVersion = other instanceof AppVersion ? (AppVersion) other : null;
        if (appVersion == null) {
            return false;
        }

        // Only versionCode is compared, consistent with hashCode.
        return this.versionCode == appVersion.versionCode;
    }

    @Override
    public int hashCode() {
        return this.versionCode;
    }

    @Override
    public String toString() {
        return major + "." + minor + "." + patch;
    }
}
