/*
 * Holds one page icon link: its type, its URL and its declared sizes. The sizes are exposed
 * through IconSizeMatcher.SizedItem so a size matcher can rank several links. findBestMatchedIcon
 * prefers a customized link and otherwise leaves the choice to IconSizeMatcher.
 */
package com.fenvoro.lemonade;

import android.graphics.Rect;

import androidx.annotation.Keep;

import unnamed.EnumUtils;
import unnamed.IconSize;
import unnamed.IconSizeMatcher;

@Keep
public class IconLink implements IconSizeMatcher.SizedItem {
    public static final int ICON_LINK_TYPE_CUSTOMIZED = 4;
    public static final int ICON_LINK_TYPE_FAVICON = 1;
    public static final int ICON_LINK_TYPE_INVALID = 0;
    public static final int ICON_LINK_TYPE_TOUCH = 2;
    public static final int ICON_LINK_TYPE_TOUCH_PRECOMPOSED = 3;
    private static final String LOGTAG = "com.fenvoro.lemonade.IconLink";
    public static final Rect DESIRED_SHORTCUT_SIZE = new Rect(0, 0, 48, 48);
    public final int type;
    public final String url;
    public final IconSize[] sizes;

    /**
     * The first link of type 4 (customized) is returned whatever its sizes. Only when no such link
     * exists is the best size match against desiredSize and factor used.
     */
    public static IconLink findBestMatchedIcon(IconLink[] links, Rect desiredSize, float factor) {
        for (int i = 0; i < links.length; i++) {
            if (links[i].type == 4) {
                return links[i];
            }
        }
        return IconSizeMatcher.findBestMatch(links, desiredSize, factor);
    }

    @Override
    public int sizesCount() {
        return this.sizes.length;
    }

    @Override
    public IconSize getSize(int index) {
        return this.sizes[index];
    }

    /**
     * width and height are parallel arrays, where entry i pairs width[i] with height[i], so height
     * needs at least as many entries as width. A type outside 0..4 throws, so no object with an
     * invalid type is ever returned.
     */
    public IconLink(int type, String url, int[] width, int[] height) {
        this.type = type;
        if (type < 0 || type > 4) {
            throw new IllegalArgumentException(EnumUtils.concat("Invalid type: ", type));
        }
        this.url = url;
        this.sizes = new IconSize[width.length];
        for (int i = 0; i < width.length; i++) {
            this.sizes[i] = new IconSize(width[i], height[i]);
        }
    }
}
