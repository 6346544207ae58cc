/*
 * Static readers for a field-encoded parcel. The caller reads each header int itself and passes it
 * to a reader, which first works out the field's size from it. Readers of nested values reset the
 * position to the field's start plus its size, so a value that uses fewer bytes still leaves the
 * parcel at the next header. readHeader and checkEnd bracket one object.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads a parcel written as fields: each field starts with a header int whose low 16 bits are the
 * field id and whose high 16 bits are its size, or 0xFFFF with the size in the next int. An object
 * starts with header id 20293 and its size.
 */
public final class ParcelFieldReader {
    public static int readSize(Parcel parcel, int header) {
        // Example: high half 0x0008 gives size 8; a high half of 0xFFFF means the real size is in
        // the following int, which is consumed here.
        return (header & 0xFFFF0000) != 0xFFFF0000 ? (header >> 16) & 0xFFFF : parcel.readInt();
    }

    public static int readHeader(Parcel parcel) {
        int header = parcel.readInt();
        int size = readSize(parcel, header);
        // start is taken after the size, so an extended size int is not counted in the object's
        // length.
        int start = parcel.dataPosition();
        if ((header & 0xFFFF) != 20293) {
            throw new IllegalArgumentException("Expected object header. Got 0x" + Integer.toHexString(header));
        }
        int end = start + size;
        // end below start means start plus size overflowed int; end beyond dataSize means the
        // claimed size runs past the data.
        if (end < start || end > parcel.dataSize()) {
            throw new IllegalArgumentException("Size read is invalid start=" + start + " end=" + end);
        }
        return end;
    }

    public static void skipField(Parcel parcel, int header) {
        parcel.setDataPosition(parcel.dataPosition() + readSize(parcel, header));
    }

    public static int readInt(Parcel parcel, int header) {
        // The size is read only to consume an extended size int; exactly one int is then read
        // whatever the size says.
        readSize(parcel, header);
        return parcel.readInt();
    }

    public static Bundle readBundle(Parcel parcel, int header) {
        int size = readSize(parcel, header);
        int position = parcel.dataPosition();
        // A zero-size field means the value was written as null, and nothing more is read.
        if (size == 0) {
            return null;
        }
        Bundle bundle = parcel.readBundle(ParcelFieldReader.class.getClassLoader());
        parcel.setDataPosition(position + size);
        return bundle;
    }

    public static <T> T readParcelable(Parcel parcel, int header, Parcelable.Creator<T> creator) {
        int size = readSize(parcel, header);
        int position = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        T value = creator.createFromParcel(parcel);
        parcel.setDataPosition(position + size);
        return value;
    }

    public static <T> T[] readTypedArray(Parcel parcel, int header, Parcelable.Creator<T> creator) {
        int size = readSize(parcel, header);
        int position = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        T[] values = parcel.createTypedArray(creator);
        parcel.setDataPosition(position + size);
        return values;
    }

    public static void checkEnd(Parcel parcel, int end) {
        // Any reading that stopped before or after the object's end, as returned by readHeader, is
        // rejected.
        if (parcel.dataPosition() != end) {
            throw new IllegalArgumentException("Overread allowed size end=" + end);
        }
    }
}
