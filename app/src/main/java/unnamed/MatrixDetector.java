/*
 * Locates the four corners of a Data Matrix candidate region and measures the lines between them.
 * RectangleDetector.detect runs zxing's WhiteRectangleDetector and turns its points into Result
 * objects. transitionsBetween walks a line between two points and counts colour changes, each
 * count is kept in a Transitions, and TransitionsComparator sorts them so lines with the fewest
 * transitions come first. increment counts how often a point occurs, and sampleGrid maps the four
 * corners onto a regular module grid.
 */
package unnamed;

import com.google.zxing.NotFoundException;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.GridSampler;
import com.google.zxing.common.detector.WhiteRectangleDetector;

import java.util.Comparator;
import java.util.Map;

/**
 * Finds the corners of a Data Matrix symbol in image and counts the black/white transitions
 * along the lines between them.
 */
public final class MatrixDetector {
    public final BitMatrix image;
    public final RectangleDetector rectangleDetector;

    public MatrixDetector(BitMatrix image) throws NotFoundException {
        this.image = image;
        // WhiteRectangleDetector's constructor can throw NotFoundException, which is why this
        // constructor declares it.
        this.rectangleDetector = new RectangleDetector(new WhiteRectangleDetector(image));
    }

    public boolean isValid(Result p) {
        return p.x >= 0 && p.x < image.getWidth() && p.y > 0 && p.y < image.getHeight();
    }

    /**
     * Counts colour changes along the line from one point to the other (Bresenham's line).
     */
    public Transitions transitionsBetween(Result from, Result to) {
        // Coordinates are truncated to whole pixels before the walk.
        int fromX = (int) from.x;
        int fromY = (int) from.y;
        int toX = (int) to.x;
        int toY = (int) to.y;
        // A steep line is walked with x and y swapped, so the loop always steps one pixel along
        // the longer axis and skips none; for example, (0,0) to (2,10) is walked as (0,0) to
        // (10,2).
        boolean steep = Math.abs(toY - fromY) > Math.abs(toX - fromX);
        if (steep) {
            int temp = fromX;
            fromX = fromY;
            fromY = temp;
            temp = toX;
            toX = toY;
            toY = temp;
        }
        int dx = Math.abs(toX - fromX);
        int dy = Math.abs(toY - fromY);
        // The error term starts at minus half of dx. With dx 10 and dy 2 it goes -5, -3, -1, 1, so
        // y steps after the third pixel and the term drops to -9.
        int error = -dx / 2;
        int ystep = fromY < toY ? 1 : -1;
        int xstep = fromX < toX ? 1 : -1;
        int transitions = 0;
        // The start pixel's colour seeds the comparison, so the first pixel never counts as a
        // transition.
        boolean inBlack = image.get(steep ? fromY : fromX, steep ? fromX : fromY);
        // The loop ends before reaching toX, so the end pixel itself is never sampled.
        for (int x = fromX, y = fromY; x != toX; x += xstep) {
            // The steep test undoes the swap, so the image is read at true (x, y) coordinates.
            boolean isBlack = image.get(steep ? y : x, steep ? x : y);
            if (isBlack != inBlack) {
                transitions++;
                inBlack = isBlack;
            }
            error += dy;
            if (error > 0) {
                // Stops rather than step y past the end row.
                if (y == toY) {
                    break;
                }
                y += ystep;
                error -= dx;
            }
        }
        return new Transitions(from, to, transitions);
    }

    public static void increment(Map<Result, Integer> table, Result key) {
        Integer value = table.get(key);
        // A missing key starts at 1, so two calls with the same point leave 2.
        table.put(key, value == null ? 1 : value + 1);
    }

    public static BitMatrix sampleGrid(BitMatrix image, Result topLeft, Result bottomLeft, Result bottomRight, Result topRight,
                                       int dimensionX, int dimensionY) throws NotFoundException {
        // The target corners sit at module centres, half a module in from each edge; a 10 by 10
        // grid runs from (0.5,0.5) to (9.5,9.5). They pair with the source corners in top-left,
        // top-right, bottom-right, bottom-left order.
        return GridSampler.getInstance().sampleGrid(image, dimensionX, dimensionY,
                0.5f, 0.5f, dimensionX - 0.5f, 0.5f, dimensionX - 0.5f, dimensionY - 0.5f, 0.5f, dimensionY - 0.5f,
                topLeft.x, topLeft.y, topRight.x, topRight.y, bottomRight.x, bottomRight.y, bottomLeft.x, bottomLeft.y);
    }

    /**
     * The four corners of the white-bordered region around the symbol.
     */
    public static final class RectangleDetector {
        public final WhiteRectangleDetector detector;

        public RectangleDetector(WhiteRectangleDetector detector) {
            this.detector = detector;
        }

        public Result[] detect() throws NotFoundException {
            ResultPoint[] points = detector.detect();
            // One Result per detected point, kept in the order the detector returns them.
            Result[] corners = new Result[points.length];
            for (int i = 0; i < points.length; i++) {
                corners[i] = new Result(points[i].getX(), points[i].getY());
            }
            return corners;
        }
    }

    /**
     * A line between two points, together with the number of colour changes found along it.
     */
    public static final class Transitions {
        public final Result from;
        public final Result to;
        public final int transitions;

        public Transitions(Result from, Result to, int transitions) {
            this.from = from;
            this.to = to;
            this.transitions = transitions;
        }
    }

    public static final class TransitionsComparator implements Comparator<Transitions> {
        @Override
        public int compare(Transitions a, Transitions b) {
            // Sorts in ascending order by count; both counts are non-negative, so the subtraction
            // cannot overflow.
            return a.transitions - b.transitions;
        }
    }
}
