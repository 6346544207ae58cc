/*
 * Base helper for creating typefaces. Stream and resource fonts are copied to a temp file, loaded
 * from it, and the file is deleted. findBestFont chooses a font by its distance in weight and
 * italic, read through a Scorer.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;

import java.io.File;
import java.io.InputStream;
import java.util.concurrent.ConcurrentHashMap;

public class TypefaceCompatBase {
    public TypefaceCompatBase() {
        new ConcurrentHashMap<>();
    }

    /**
     * Supplies the weight and italic flag that findBestFont uses to score each font.
     */
    public interface Scorer<T> {
        int getWeight(T obj);

        boolean isItalic(T obj);
    }

    /**
     * Picks the font closest to the requested style: bit 1 asks for bold (700 instead of 400),
     * bit 2 for italic. A weight mismatch counts twice as much as an italic mismatch.
     */
    public static <T> T findBestFont(T[] fonts, int style, Scorer<T> scorer) {
        int targetWeight = (style & 1) == 0 ? 400 : 700;
        boolean targetItalic = (style & 2) != 0;
        int bestPenalty = Integer.MAX_VALUE;
        Object best = null;
        for (T font : fonts) {
            // Example: style 3 asks for weight 700 and italic. A 400 italic font scores 600, while
            // a 700 upright font scores 1 and wins.
            int penalty = Math.abs(scorer.getWeight(font) - targetWeight) * 2;
            if (scorer.isItalic(font) != targetItalic) {
                penalty++;
            }
            // The strict comparison keeps the earlier font on ties, and an empty array returns
            // null.
            if (best == null || bestPenalty > penalty) {
                best = font;
                bestPenalty = penalty;
            }
        }
        return (T) best;
    }

    public Typeface createFromInputStream(Context context, InputStream stream) {
        File tempFile = FontFiles.getTempFile(context);
        // With no temp file there is nowhere to copy the stream, so null is returned before any
        // copy is attempted.
        if (tempFile == null) {
            return null;
        }
        try {
            boolean copied = FontFiles.copyStreamToFile(tempFile, stream);
            if (copied) {
                Typeface createFromFile = Typeface.createFromFile(tempFile.getPath());
                return createFromFile;
            }
            return null;
        } catch (RuntimeException e) {
            return null;
        } finally {
            // The file is deleted on every path, including after the typeface has been created
            // from it.
            tempFile.delete();
        }
    }

    public Typeface createFromResourceFile(Context context, Resources resources, int id, String path, int style) {
        File tempFile = FontFiles.getTempFile(context);
        if (tempFile == null) {
            return null;
        }
        try {
            // Same copy, load and delete flow as createFromInputStream, with the font bytes taken
            // from resource id.
            boolean copied = FontFiles.copyResourceToFile(tempFile, resources, id);
            if (copied) {
                Typeface createFromFile = Typeface.createFromFile(tempFile.getPath());
                return createFromFile;
            }
            return null;
        } catch (RuntimeException e) {
            return null;
        } finally {
            tempFile.delete();
        }
    }

    public FontInfo findBestFontInfo(int weight, FontInfo[] fonts) {
        // Delegates to findBestFont, with FontWeightComparator supplying the weight and italic
        // flag of each FontInfo.
        return findBestFont(fonts, weight, new FontWeightComparator());
    }

    public Typeface createFromFontInfo(Context context, FontResources.FontFamilyInfo fontFamily, Resources resources,
                                       int resourceId) {
        throw null;
    }

    public Typeface createFromFontFamilies(Context context, FontInfo[] fonts, int style) {
        throw null;
    }
}
