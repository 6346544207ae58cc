/*
 * Stores the coordinates twice: the ResultPoint base gets them through super, and the public final
 * x and y fields hold copies.
 */
package unnamed;

import com.google.zxing.ResultPoint;

/**
 * A point found in an image, with its coordinates also held in x and y.
 */
public class Result extends ResultPoint {
    public final float x;
    public final float y;

    public Result(float x, float y) {
        super(x, y);
        this.x = x;
        this.y = y;
    }
}
