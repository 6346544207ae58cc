/*
 * Lets a TypefaceCompatBase scorer read weight and italic straight from a FontInfo.
 */
package unnamed;

public final class FontWeightComparator implements TypefaceCompatBase.Scorer<FontInfo> {
    @Override
    public int getWeight(FontInfo font) {
        return font.weight;
    }

    @Override
    public boolean isItalic(FontInfo font) {
        return font.italic;
    }
}
