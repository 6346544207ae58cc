/*
 * Holder of a path shape, a width and a byte array, all fixed at construction; the byte array
 * parameter is stored in data and version is always 0.
 */
package unnamed;

import android.graphics.drawable.shapes.PathShape;

public final class PathRenderOp extends ThrowableBase {
    public final PathShape path;
    public final int width;
    public final byte[] data;
    public final int version;

    public PathRenderOp(int width, PathShape source, byte[] path) {
        this.path = source;
        this.width = width;
        this.data = path;
        this.version = 0;
    }
}
