/*
 * Nests FontFamilyInfo, which stores the given file name array as it is passed in.
 */
package unnamed;

public final class FontResources {
    /**
     * The font files of a font family resource.
     */
    public static final class FontFamilyInfo {
        public final String[] files;

        public FontFamilyInfo(String[] files) {
            this.files = files;
        }
    }
}
