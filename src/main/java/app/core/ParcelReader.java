/*
 * Parses the header-and-fields layout that ParcelWriter produces and tracks positions in the
 * parcel, so each field read ends exactly where its header says. Fixed-size reads check the
 * declared size first. Variable-size reads record where the field ends and jump there after
 * reading.
 */
package app.core;

import android.os.BadParcelableException;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Reads what ParcelWriter writes. A creator reads the object header, then loops over field headers
 * up to the returned end, reading the fields it knows and skipping the rest; a field of the wrong
 * size or an object that ends elsewhere throws BadParcelableException. The several names of one
 * step are those its callers use.
 */
public final class ParcelReader {
    private ParcelReader() {
    }

    /** Reads the object header and returns the position where the object ends. */
    public static int readHeader(Parcel parcel) {
        // The size is read first, so start is the position just past the header and its size word,
        // where the fields begin.
        int header = parcel.readInt();
        int size = readSize(parcel, header);
        int start = parcel.dataPosition();
        // Only the low 16 bits are compared, and beginObject puts the id there, so an object
        // written with id 20293 passes.
        if ((char) header != 20293) {
            throw new BadParcelableException("Expected object header. Got 0x" + Integer.toHexString(header));
        }
        int end = start + size;
        // end below start catches a negative size or int overflow; end beyond dataSize catches a
        // length longer than the parcel.
        if (end < start || end > parcel.dataSize()) {
            throw new BadParcelableException("Size read is invalid start=" + start + " end=" + end);
        }
        return end;
    }

    public static int validateHeader(Parcel parcel) {
        return readHeader(parcel);
    }

    public static int readObjectHeader(Parcel parcel) {
        return readHeader(parcel);
    }

    public static int readSize(Parcel parcel, int header) {
        // All-ones high bits mark the long form, whose size follows as the next int; otherwise the
        // high half is the size. A header of 0x00040005 gives 4, while 0xFFFF0005 reads the
        // following int.
        return (header & 0xFFFF0000) != 0xFFFF0000 ? (header >> 16) & 0xFFFF : parcel.readInt();
    }

    public static void skipField(Parcel parcel, int header) {
        int size = readSize(parcel, header);
        // Jumps over the field's bytes without interpreting them, so a field with an unknown id
        // costs only the size read.
        parcel.setDataPosition(parcel.dataPosition() + size);
    }

    public static void skip(Parcel parcel, int header) {
        skipField(parcel, header);
    }

    public static void ensureAtEnd(Parcel parcel, int end) {
        // Any other position means the fields read did not add up to the declared length, so the
        // object is rejected.
        if (parcel.dataPosition() != end) {
            throw new BadParcelableException("Overread allowed size end=" + end);
        }
    }

    public static void checkEnd(Parcel parcel, int end) {
        ensureAtEnd(parcel, end);
    }

    public static void checkAtEnd(Parcel parcel, int end) {
        ensureAtEnd(parcel, end);
    }

    private static void checkSize(Parcel parcel, int header, int expected) {
        int size = readSize(parcel, header);
        // Fixed-size types must declare exactly their width, so an int written with size 8 is
        // rejected rather than misread.
        if (size != expected) {
            throw new BadParcelableException("Expected size " + expected + " got " + size + " (0x" + Integer.toHexString(size) + ")");
        }
    }

    public static int readInt(Parcel parcel, int header) {
        checkSize(parcel, header, 4);
        return parcel.readInt();
    }

    public static boolean readBoolean(Parcel parcel, int header) {
        return readInt(parcel, header) != 0;
    }

    public static long readLong(Parcel parcel, int header) {
        checkSize(parcel, header, 8);
        return parcel.readLong();
    }

    public static float readFloat(Parcel parcel, int header) {
        checkSize(parcel, header, 4);
        return parcel.readFloat();
    }

    public static double readDouble(Parcel parcel, int header) {
        checkSize(parcel, header, 8);
        return parcel.readDouble();
    }

    /** Null for a field of size 0. */
    public static Integer readIntegerObject(Parcel parcel, int header) {
        int size = readSize(parcel, header);
        // Size 0 stands for a null value; any size other than 4 is refused.
        if (size == 0) {
            return null;
        }
        if (size != 4) {
            throw new BadParcelableException("Expected size 4 got " + size);
        }
        return parcel.readInt();
    }

    /** Reads a variable-size field's size and returns where it ends, or -1 for an empty field. */
    private static int fieldEnd(Parcel parcel, int header) {
        int size = readSize(parcel, header);
        // end is measured from the position just after the size, where the value begins.
        return size == 0 ? -1 : parcel.dataPosition() + size;
    }

    private static <T> T endAt(Parcel parcel, int end, T value) {
        // Jumping to end instead of relying on where the read stopped skips any padding inside the
        // field, so the next header is read from its true start.
        parcel.setDataPosition(end);
        return value;
    }

    public static String readString(Parcel parcel, int header) {
        int end = fieldEnd(parcel, header);
        return end < 0 ? null : endAt(parcel, end, parcel.readString());
    }

    public static byte[] readBytes(Parcel parcel, int header) {
        int end = fieldEnd(parcel, header);
        return end < 0 ? null : endAt(parcel, end, parcel.createByteArray());
    }

    public static IBinder readBinder(Parcel parcel, int header) {
        int end = fieldEnd(parcel, header);
        return end < 0 ? null : endAt(parcel, end, parcel.readStrongBinder());
    }

    public static Bundle readBundle(Parcel parcel, int header) {
        int end = fieldEnd(parcel, header);
        return end < 0 ? null : endAt(parcel, end, parcel.readBundle(ParcelReader.class.getClassLoader()));
    }

    public static <T> T readParcelable(Parcel parcel, int header, Parcelable.Creator<T> creator) {
        int end = fieldEnd(parcel, header);
        return end < 0 ? null : endAt(parcel, end, creator.createFromParcel(parcel));
    }

    public static <T> T[] readTypedArray(Parcel parcel, int header, Parcelable.Creator<T> creator) {
        int end = fieldEnd(parcel, header);
        return end < 0 ? null : endAt(parcel, end, parcel.createTypedArray(creator));
    }

    public static ArrayList readList(Parcel parcel, int header) {
        int end = fieldEnd(parcel, header);
        if (end < 0) {
            return null;
        }
        ArrayList list = new ArrayList();
        // readList restores each element from the type tag that writeList stored, loading classes
        // through this class's loader.
        parcel.readList(list, ParcelReader.class.getClassLoader());
        return endAt(parcel, end, list);
    }
}
