/*
 * Reads a Data Matrix symbol from a binarized image and returns its text, raw bytes, corner points
 * and any byte-segment or error-correction metadata. With the PURE_BARCODE hint, it samples a grid
 * straight from the bounding box of dark pixels. Otherwise MatrixDetector finds four corners. The
 * two sides with the fewest transitions fix the orientation, the fourth corner is moved one module
 * outward to fit the grid better, and the perspective-sampled grid goes to the library's Data
 * Matrix Decoder.
 */
package unnamed;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Reader;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.DecoderResult;
import com.google.zxing.common.detector.MathUtils;
import com.google.zxing.datamatrix.decoder.Decoder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Every result this reader produces is tagged BarcodeFormat.DATA_MATRIX.
 */
public final class QrDecoder implements Reader {
    /**
     * Shared empty array returned as the result points in pure mode, where no corners are located.
     */
    public static final Result[] EMPTY_RESULTS = new Result[0];
    public final Decoder decoder = new Decoder();

    public QrDecoder() {
    }

    @Override
    public final com.google.zxing.Result decode(BinaryBitmap image, Map<DecodeHintType, ?> map) throws ChecksumException, FormatException, NotFoundException {
        Result[] points;
        // Binarizing the image can itself throw NotFoundException before either path runs.
        BitMatrix matrix = image.getBlackMatrix();
        DecoderResult decoded;
        // Only the presence of the hint key matters; its value is never read.
        if (map != null && map.containsKey(DecodeHintType.PURE_BARCODE)) {
            // These are the corners of the bounding box of all dark pixels; either is null when
            // the image has no dark pixel.
            int[] topLeft = matrix.getTopLeftOnBit();
            int[] bottomRight = matrix.getBottomRightOnBit();
            if (topLeft == null || bottomRight == null) {
                throw NotFoundException.getNotFoundInstance();
            }
            int x = topLeft[0];
            int y = topLeft[1];
            int width;
            // Walks right along the top row to measure one module.
            while (true) {
                width = matrix.getWidth();
                if (x >= width || !matrix.get(x, y)) {
                    break;
                }
                x++;
            }
            // Reaching the right edge means no light pixel followed on that row, so no module
            // width can be measured.
            if (x == width) {
                throw NotFoundException.getNotFoundInstance();
            }
            int left = topLeft[0];
            // The module size is the length of the first dark run. For example, top-left at x=10
            // with the first light pixel at x=14 gives 4.
            int moduleSize = x - left;
            if (moduleSize == 0) {
                throw NotFoundException.getNotFoundInstance();
            }
            int top = topLeft[1];
            int bottom = bottomRight[1];
            // Integer division drops partial modules. For example, left 10, right 49 and module 4
            // give (49-10+1)/4 = 10 columns.
            int columns = (bottomRight[0] - left + 1) / moduleSize;
            int rows = (bottom - top + 1) / moduleSize;
            if (columns <= 0 || rows <= 0) {
                throw NotFoundException.getNotFoundInstance();
            }
            // Each module is sampled at its center. With module 4 and left 10, startX is 12, so
            // column 3 is read at x = 3*4+12 = 24.
            int halfModule = moduleSize / 2;
            int startY = top + halfModule;
            int startX = left + halfModule;
            BitMatrix bits = new BitMatrix(columns, rows);
            for (int row = 0; row < rows; row++) {
                int sampleY = row * moduleSize + startY;
                for (int column = 0; column < columns; column++) {
                    if (matrix.get(column * moduleSize + startX, sampleY)) {
                        bits.set(column, row);
                    }
                }
            }
            decoded = this.decoder.decode(bits);
            points = EMPTY_RESULTS;
        } else {
            MatrixDetector detector = new MatrixDetector(matrix);
            Result[] corners = detector.rectangleDetector.detect();
            Result v1 = corners[0];
            Result v2 = corners[1];
            Result v3 = corners[2];
            Result v4 = corners[3];
            // Transitions are counted along the four side pairs v1-v2, v1-v3, v2-v4 and v3-v4;
            // v1-v4 and v2-v3 are treated as diagonals.
            ArrayList arrayList = new ArrayList(4);
            arrayList.add(detector.transitionsBetween(v1, v2));
            arrayList.add(detector.transitionsBetween(v1, v3));
            arrayList.add(detector.transitionsBetween(v2, v4));
            arrayList.add(detector.transitionsBetween(v3, v4));
            Collections.sort(arrayList, new MatrixDetector.TransitionsComparator());
            MatrixDetector.Transitions shortest = (MatrixDetector.Transitions) arrayList.get(0);
            MatrixDetector.Transitions secondShortest = (MatrixDetector.Transitions) arrayList.get(1);
            HashMap hashMap = new HashMap();
            // After sorting, the first two sides are taken as the solid L edges, and each of their
            // endpoints is counted in the map.
            MatrixDetector.increment(hashMap, shortest.from);
            MatrixDetector.increment(hashMap, shortest.to);
            MatrixDetector.increment(hashMap, secondShortest.from);
            MatrixDetector.increment(hashMap, secondShortest.to);
            Result maybeTopLeft = null;
            Result sharedCorner = null;
            Result maybeBottomRight = null;

            // The corner shared by both shortest sides is counted twice.
            for (Map.Entry entry : (Set<Map.Entry>) hashMap.entrySet()) {
                Result key = (Result) entry.getKey();
                if (((Integer) entry.getValue()).intValue() == 2) {
                    sharedCorner = key;
                } else if (maybeTopLeft == null) {
                    maybeTopLeft = key;
                } else {
                    maybeBottomRight = key;
                }
            }
            // If the two chosen sides are opposite each other, no corner reaches a count of 2, and
            // detection fails here.
            if (maybeTopLeft == null || sharedCorner == null || maybeBottomRight == null) {
                throw NotFoundException.getNotFoundInstance();
            }
            Result[] ordered = {maybeTopLeft, sharedCorner, maybeBottomRight};
            // From here on, ordered[1] is used as the corner next to both ordered[0] and
            // ordered[2], and topRight as the corner opposite it.
            Result.orderBestPatterns(ordered);
            Result v13 = ordered[0];
            Result v22 = ordered[1];
            Result v32 = ordered[2];
            Result topRight;
            // topRight is whichever of v1 to v4 is missing from the map. For example, a map
            // holding v1, v2 and v3 gives v4.
            if (hashMap.containsKey(v1)) {
                if (!hashMap.containsKey(v2)) {
                    topRight = v2;
                } else if (!hashMap.containsKey(v3)) {
                    topRight = v3;
                } else {
                    topRight = v4;
                }
            } else {
                topRight = v1;
            }
            MatrixDetector.Transitions d2 = detector.transitionsBetween(v32, topRight);
            MatrixDetector.Transitions d3 = detector.transitionsBetween(v13, topRight);
            int topCount = d2.transitions;
            // Odd transition counts are rounded up to even, then 2 is added. For example, 9
            // becomes 10, giving a dimension of 12.
            if ((topCount & 1) == 1) {
                topCount++;
            }
            int dimensionTop = topCount + 2;
            int rightCount = d3.transitions;
            if ((rightCount & 1) == 1) {
                rightCount++;
            }
            int dimensionRight = rightCount + 2;
            float y32 = v32.y;
            float x32 = v32.x;
            float topRightY = topRight.y;
            float topRightX = topRight.x;
            float y13 = v13.y;
            float x13 = v13.x;
            BitMatrix bits;
            // The symbol counts as square when each dimension is under 7/4 of the other. 12 and 20
            // pass, since 48<140 and 80<84, but 12 and 22 fail, since 88 is not less than 84.
            if (dimensionTop * 4 < dimensionRight * 7 && dimensionRight * 4 < dimensionTop * 7) {
                // Square symbol: both sides use the smaller dimension.
                int min = Math.min(dimensionRight, dimensionTop);
                float minDimension = min;
                // Each step is one module's length: a solid side's pixel length divided by the
                // module count. Each candidate moves topRight one step further along the side that
                // runs from v32 or from v13.
                float stepTop = MathUtils.round(Result.distance(v22, v13)) / minDimension;
                float topSide = MathUtils.round(Result.distance(v32, topRight));
                Result candidate1 = new Result((topRightX - x32) / topSide * stepTop + topRightX, stepTop * ((topRightY - y32) / topSide) + topRightY);
                float stepRight = MathUtils.round(Result.distance(v22, v32)) / minDimension;
                float rightSide = MathUtils.round(Result.distance(v13, topRight));
                Result candidate2 = new Result((topRightX - x13) / rightSide * stepRight + topRightX, stepRight * ((topRightY - y13) / rightSide) + topRightY);
                // If neither candidate is valid, topRight stays as it is. If one is valid, that
                // one is used. If both are, the one whose two transition counts are closer wins,
                // and ties go to candidate1.
                if (!detector.isValid(candidate1)) {
                    if (!detector.isValid(candidate2)) {
                        candidate2 = null;
                    }
                } else if (detector.isValid(candidate2)) {
                    MatrixDetector.Transitions fromTop1 = detector.transitionsBetween(v32, candidate1);
                    MatrixDetector.Transitions fromRight1 = detector.transitionsBetween(v13, candidate1);
                    int abs = Math.abs(fromTop1.transitions - fromRight1.transitions);
                    MatrixDetector.Transitions fromTop2 = detector.transitionsBetween(v32, candidate2);
                    MatrixDetector.Transitions fromRight2 = detector.transitionsBetween(v13, candidate2);
                    if (abs <= Math.abs(fromTop2.transitions - fromRight2.transitions)) {
                        candidate2 = candidate1;
                    }
                } else {
                    candidate2 = candidate1;
                }
                if (candidate2 != null) {
                    topRight = candidate2;
                }
                MatrixDetector.Transitions toTop = detector.transitionsBetween(v32, topRight);
                MatrixDetector.Transitions toRight = detector.transitionsBetween(v13, topRight);
                // The larger transition count plus one, rounded up to even; for example, counts 13
                // and 11 give 14, and so does 12.
                int dimension = Math.max(toTop.transitions, toRight.transitions) + 1;
                if ((dimension & 1) == 1) {
                    dimension++;
                }
                // The corners are passed as v32, v22, v13, topRight, and the grid is dimension by
                // dimension.
                bits = MatrixDetector.sampleGrid(detector.image, v32, v22, v13, topRight, dimension, dimension);
            } else {
                float stepTop = (float) MathUtils.round(Result.distance(v22, v13)) / dimensionTop;
                float topSide = MathUtils.round(Result.distance(v32, topRight));
                Result candidate1 = new Result((topRightX - x32) / topSide * stepTop + topRightX, stepTop * ((topRightY - y32) / topSide) + topRightY);
                float stepRight = (float) MathUtils.round(Result.distance(v22, v32)) / dimensionRight;
                float rightSide = MathUtils.round(Result.distance(v13, topRight));
                Result candidate2 = new Result((topRightX - x13) / rightSide * stepRight + topRightX, stepRight * ((topRightY - y13) / rightSide) + topRightY);
                if (!detector.isValid(candidate1)) {
                    if (!detector.isValid(candidate2)) {
                        candidate1 = null;
                    } else {
                        candidate1 = candidate2;
                    }
                } else if (detector.isValid(candidate2)) {
                    // In the rectangular case, each candidate's error is its total distance from
                    // the expected dimensions on both sides. candidate2 replaces candidate1 only
                    // when its error is strictly smaller.
                    int abs = Math.abs(dimensionTop - detector.transitionsBetween(v32, candidate1).transitions);
                    int error1 = Math.abs(dimensionRight - detector.transitionsBetween(v13, candidate1).transitions) + abs;
                    int abs1 = Math.abs(dimensionTop - detector.transitionsBetween(v32, candidate2).transitions);
                    if (error1 > Math.abs(dimensionRight - detector.transitionsBetween(v13, candidate2).transitions) + abs1) {
                        candidate1 = candidate2;
                    }
                }
                if (candidate1 != null) {
                    topRight = candidate1;
                }
                MatrixDetector.Transitions toTop = detector.transitionsBetween(v32, topRight);
                MatrixDetector.Transitions toRight = detector.transitionsBetween(v13, topRight);
                // In the rectangular case, each side's transition count is only rounded up to
                // even, with no constant added; for example, 17 becomes 18.
                int dimensionX = toTop.transitions;
                if ((dimensionX & 1) == 1) {
                    dimensionX++;
                }
                int dimensionY = toRight.transitions;
                if ((dimensionY & 1) == 1) {
                    dimensionY++;
                }
                bits = MatrixDetector.sampleGrid(detector.image, v32, v22, v13, topRight, dimensionX, dimensionY);
            }
            // The reported points are the same four corners, in the same order, used to sample the
            // grid.
            points = new Result[]{v32, v22, v13, topRight};
            decoded = this.decoder.decode(bits);
        }
        BarcodeFormat barcodeType = BarcodeFormat.DATA_MATRIX;
        com.google.zxing.Result result = new com.google.zxing.Result(decoded.getText(), decoded.getRawBytes(), points, barcodeType);
        List byteSegments = decoded.getByteSegments();
        // Byte-segment and error-correction metadata are attached only when the decoder supplies
        // them.
        if (byteSegments != null) {
            result.putMetadata(ResultMetadataType.BYTE_SEGMENTS, byteSegments);
        }
        String ecLevel = decoded.getECLevel();
        if (ecLevel != null) {
            result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, ecLevel);
        }
        return result;
    }

    @Override
    public final com.google.zxing.Result decode(BinaryBitmap image) throws ChecksumException, FormatException, NotFoundException {
        // With no hints, decoding always goes through the corner-detection path.
        return decode(image, null);
    }

    @Override
    public final void reset() {
    }
}
