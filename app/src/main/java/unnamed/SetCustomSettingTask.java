/*
 * The setting is mapped through EnumUtils.ordinal and switched on. For four ordinals the task
 * first writes a preference and then notifies every listener in settings.listeners, so listeners
 * that read the preferences see the new value. All other ordinals do nothing.
 */
package unnamed;

/**
 * Applies, on the start page's handler, the settings that the open browser windows must follow,
 * and tells the listeners. Values are in the form StartPageSettings.getSettingValue gives them.
 */
public final class SetCustomSettingTask implements Runnable {
    public final StartPageSettings settings;
    public final int setting;
    public final String value;
    public final String key;

    public SetCustomSettingTask(StartPageSettings settings, int setting, String value, String key) {
        this.settings = settings;
        this.setting = setting;
        this.value = value;
        this.key = key;
    }

    @Override
    public final void run() {
        AppPreferences preferences = AppData.preferences;
        switch (EnumUtils.ordinal(setting)) {
            case 0: {
                // Read before saving, so listeners receive both the old theme and the new one.
                ThemeMode from = preferences.getColorTheme();
                // Any value other than the dark theme's id falls back to DEFAULT.
                ThemeMode to = value.equals(ThemeMode.DARK.id) ? ThemeMode.DARK : ThemeMode.DEFAULT;
                // The enum's name is stored here, not its id.
                preferences.saveString("puffin_5_color_theme", to.name());
                for (StartPageSettings.Listener listener : settings.listeners) {
                    listener.onPageChanged(from, to);
                }
                return;
            }
            case 8: {
                // "1" means desktop mode is off.
                boolean desktopMode = value.equals("0");
                preferences.saveBoolean("request_desktop_mode", desktopMode);
                for (StartPageSettings.Listener listener : settings.listeners) {
                    listener.onDesktopModeChanged(desktopMode);
                }
                return;
            }
            case 17:
                // Only "1" turns the trackpad on; the listener call carries no value.
                preferences.saveBoolean("mouse_trackpad", value.equals("1"));
                for (StartPageSettings.Listener listener : settings.listeners) {
                    listener.onMousePadSettingChanged();
                }
                return;
            case 20:
                preferences.saveBoolean("show_global_buttons", value.equals("1"));
                for (StartPageSettings.Listener listener : settings.listeners) {
                    listener.onGlobalButtonsSettingChanged();
                }
                return;
            default:
                // The rest can only be read.
                return;
        }
    }
}
