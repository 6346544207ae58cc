/*
 * Public mutable flags back the four feature queries, and each query reads its flag on every call.
 * The other queries always answer true, and prepareContextMenu does nothing.
 */
package com.fenvoro.lemonade;

/**
 * Which page features this build offers. Every feature is on unless a build turns it off.
 */
public final class FeatureConfig {
    /**
     * Turning a flag off takes effect at the next query, because no value is cached.
     */
    public boolean saveEnabled = true;
    public boolean readingListEnabled = true;
    public boolean zombieTabCleanupEnabled = true;
    public boolean tabPreloadEnabled = true;

    public final void prepareContextMenu() {
    }

    public final boolean canOpenInNewTab() {
        return true;
    }

    public final boolean canCopySelection() {
        return true;
    }

    public final boolean canSearchSelection() {
        return true;
    }

    /**
     * Whether links (image false) or images (image true) can be saved.
     */
    public final boolean canSave(boolean image) {
        // Links and images share saveEnabled, so the image argument never changes the answer.
        return saveEnabled;
    }

    public final boolean isReadingListEnabled() {
        return readingListEnabled;
    }

    public final boolean isZombieTabCleanupEnabled() {
        return zombieTabCleanupEnabled;
    }

    public final boolean isTabPreloadEnabled() {
        return tabPreloadEnabled;
    }
}
