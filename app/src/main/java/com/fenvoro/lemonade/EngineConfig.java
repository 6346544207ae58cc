/*
 * Base class of overridable defaults: the refresh hooks do nothing, there is no default storage
 * path, the database name is fixed, and isLandscape is false only on TV. DefaultConfig overrides
 * none of these.
 */
package com.fenvoro.lemonade;

/**
 * Build-flavour settings the engine reads. DefaultConfig is used until the app installs its own.
 */
public abstract class EngineConfig {
    public void refreshSearchEngines() {
    }

    public void refreshProxySettings() {
    }

    /** The storage path without an SD card: none, so local downloads count as the device's. */
    public String getDefaultStoragePath() {
        return null;
    }

    /** Whether pages may upload files (UploadDialogHelper): every build but TV, which shows a notice. */
    public boolean isLandscape() {
        return !LemonUtilities.isTV();
    }

    public String getDatabasePath() {
        // A bare file name, not a full path.
        return "puffin.db";
    }

    public boolean isAcademy() {
        return false;
    }

    public static final class DefaultConfig extends EngineConfig {
    }
}
