/*
 * Lists the menu rows, each with its group, title resource, view type and an Availability rule.
 * Availability.isAvailable checks the desktop and incognito state through LemonUtilities on every
 * call, so whether a row is available can change while its constant stays the same. Every row is
 * built with no icon and no notification model.
 */
package unnamed;

import com.fenvoro.lemonade.LemonUtilities;
import com.fenvoro.puffinPlus.R;

/**
 * The rows of the main menu (group 0) and of the debug settings (group 1). MenuAdapter keys its
 * enabling rules on the ordinals, so the order here must stay. View type 1 is a switch row.
 */
public enum MenuItem2 {
    NEW_TAB(0, R.string.new_tab, 0, Availability.ALWAYS),
    FORWARD(0, R.string.forward, 0, Availability.ALWAYS),
    NEW_PRIVATE_TAB(0, R.string.icon_top_add_tab_incognito, 0, Availability.NOT_PRIVATE),
    /**
     * View type 1 makes this group 0 row a switch, so MenuClickListener toggles it instead of
     * running a command.
     */
    OPEN_DESKTOP_SITE(0, R.string.desktop_site, 1, Availability.ALWAYS),
    ADD_BOOKMARK(0, R.string.add_to_bookmark, 0, Availability.ALWAYS),
    ADD_SHORTCUT(0, R.string.add_shortcut, 0, Availability.ALWAYS),
    ADD_TO_READING_LIST(0, R.string.cmenu_add_to_reading_list, 0, Availability.ALWAYS),
    MOUSE(0, R.string.mouse, 1, Availability.NOT_DESKTOP),
    SHARE(0, R.string.share, 0, Availability.ALWAYS),
    GAMEPAD(0, R.string.gamepad, 1, Availability.NOT_DESKTOP),
    FIND_IN_PAGE(0, R.string.find_in_page, 0, Availability.ALWAYS),
    PRINT(0, R.string.print, 0, Availability.ALWAYS),
    RELOAD(0, R.string.reload, 0, Availability.ALWAYS),
    THEATER(0, R.string.theater_mode, 0, Availability.ALWAYS),
    COPY_LINK(0, R.string.cmenu_copy_link, 0, Availability.ALWAYS),
    HOME(0, R.string.home, 0, Availability.ALWAYS),
    BOOKMARKS(0, R.string.bookmarks, 0, Availability.ALWAYS),
    HISTORY(0, R.string.history, 0, Availability.ALWAYS),
    SETTINGS(0, R.string.settings, 0, Availability.ALWAYS),
    EXIT(0, R.string.exit, 0, Availability.ALWAYS),
    DUPLICATE_TAB(0, R.string.duplicate_tab, 0, Availability.ALWAYS),
    /**
     * From here on every row is in group 1, and all of them are switch rows.
     */
    USE_HTTP_TUNNEL(1, R.string.use_http_tunnel, 1, Availability.ALWAYS),
    FALLBACK_ON_PROXY_ERROR(1, R.string.fallback_on_proxy_error, 1, Availability.ALWAYS),
    FALLBACK_WITH_HTTP_TUNNEL(1, R.string.fallback_with_http_tunnel, 1, Availability.ALWAYS),
    VIDEO_FILTERING(1, R.string.video_filtering, 1, Availability.ALWAYS);

    public enum Availability {
        ALWAYS,
        NOT_DESKTOP,
        NOT_PRIVATE;

        /**
         * NOT_DESKTOP is false on desktop, NOT_PRIVATE is false in incognito, and ALWAYS takes the
         * default branch, which returns true.
         */
        public boolean isAvailable() {
            switch (this) {
                case NOT_DESKTOP:
                    return !LemonUtilities.isDesktop();
                case NOT_PRIVATE:
                    return !LemonUtilities.isIncognito();
                default:
                    return true;
            }
        }
    }

    public final int group;
    public final int iconRes;
    public final int titleRes;
    public final int viewType;
    /**
     * Null for every constant, since the constructor never sets it otherwise.
     */
    public final Integer notificationModelId;
    public final Availability availability;

    MenuItem2(int group, int titleRes, int viewType, Availability availability) {
        this.group = group;
        // The rows show no icon glyph.
        this.iconRes = 0;
        this.titleRes = titleRes;
        this.viewType = viewType;
        this.notificationModelId = null;
        this.availability = availability;
    }
}
