/*
 * Looks up the UTF-8 Charset once and shares it.
 */
package unnamed;

import java.nio.charset.Charset;

public final class Internal {
    public static final Charset CHARSET = Charset.forName("UTF-8");
}
