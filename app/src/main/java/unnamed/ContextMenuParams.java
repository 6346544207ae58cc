/*
 * The constructor decodes the whole array in one pass into public fields, reading in exactly the
 * writer's order. If a field is added or moved on one side, every field after it is misread.
 */
package unnamed;

import android.graphics.Point;
import android.graphics.Rect;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

/**
 * What was long-pressed, as the engine sends it: a byte array written field by field in this
 * order (Java DataOutput encoding). typeFlags: 4 link, 0x10 text selection, 0x20 editable,
 * 0x40/0x100 image. editFlags: 1 undo, 2 redo, 4 cut, 8 copy, 0x10 paste, 0x40 select all.
 */
public final class ContextMenuParams {
    public int typeFlags;
    public int editFlags;
    public boolean canCopy;
    public boolean canPaste;
    public String linkUrl = "";
    public String unfilteredLinkUrl = "";
    public String linkText = "";
    public String srcUrl = "";
    public String selectionText = "";
    public final Rect selectionRect = new Rect();
    public final Point point = new Point();
    public long imageHandle;

    public ContextMenuParams(byte[] params) {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(params));
        try {
            typeFlags = in.readInt();
            editFlags = in.readInt();
            canCopy = in.readBoolean();
            canPaste = in.readBoolean();
            // readUTF reads a 2-byte length and then modified UTF-8, so even an empty string takes
            // 2 bytes. Example: with all five strings empty, the array is 52 bytes: 10 for the
            // flags and booleans, 10 for the strings, 16 for the rect, 8 for the point and 8 for
            // the handle.
            linkUrl = in.readUTF();
            unfilteredLinkUrl = in.readUTF();
            linkText = in.readUTF();
            srcUrl = in.readUTF();
            selectionText = in.readUTF();
            // Read in the order left, top, right, bottom.
            selectionRect.set(in.readInt(), in.readInt(), in.readInt(), in.readInt());
            point.set(in.readInt(), in.readInt());
            imageHandle = in.readLong();
        } catch (IOException e) {
            // An array that is too short ends in EOFException, an IOException, which is rethrown
            // here with the cause kept.
            throw new IllegalArgumentException("Malformed context menu params", e);
        }
    }
}
