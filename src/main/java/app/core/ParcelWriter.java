/*
 * Encodes objects field by field with explicit sizes, so a reader can skip ids it does not know.
 * Variable-size fields reuse beginObject and finishObject: write a long-form header with a zero
 * length, write the value, then go back and patch in the real length.
 */
package app.core;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Writes SafeParcelable objects: an object header (0xFFFF0000 | id, then the object's length,
 * filled in by finishObject), then each field as a header and its value. A field header holds the
 * id in its low 16 bits and the size in its high 16 bits; a size of 0xFFFF or more follows as its
 * own int. A null value writes no field.
 */
public class ParcelWriter {
    public static int beginObject(Parcel parcel, int id) {
        // Long-form header: the all-ones high half tells the reader that the size comes in the
        // next int.
        parcel.writeInt(0xFFFF0000 | id);
        // Placeholder length that finishObject replaces once the size of the content is known; the
        // returned position is where the content starts.
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    public static void writeHeader(Parcel parcel, int id, int size) {
        // 0xFFFF in the high half is the long-form marker, so a size of exactly 0xFFFF must also
        // use the long form. Size 4 with id 5 writes 0x00040005.
        if (size >= 0xFFFF) {
            parcel.writeInt(0xFFFF0000 | id);
            parcel.writeInt(size);
        } else {
            parcel.writeInt((size << 16) | id);
        }
    }

    /** Writes the length of the object or field that begins at start. */
    public static void finishObject(Parcel parcel, int start) {
        int end = parcel.dataPosition();
        // start - 4 is the placeholder that beginObject wrote. Content running from 8 to 40 stores
        // 32 there, and the position then returns to 40 for the next field.
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }

    public static void writeString(Parcel parcel, int id, String value) {
        // A null value writes nothing at all, so the reader simply never meets this field id.
        if (value != null) {
            int start = beginObject(parcel, id);
            parcel.writeString(value);
            finishObject(parcel, start);
        }
    }

    public static void writeBytes(Parcel parcel, int id, byte[] value) {
        if (value != null) {
            int start = beginObject(parcel, id);
            parcel.writeByteArray(value);
            finishObject(parcel, start);
        }
    }

    public static void writeBinder(Parcel parcel, int id, IBinder value) {
        if (value != null) {
            int start = beginObject(parcel, id);
            parcel.writeStrongBinder(value);
            finishObject(parcel, start);
        }
    }

    public static void writeBundle(Parcel parcel, int id, Bundle value) {
        if (value != null) {
            int start = beginObject(parcel, id);
            parcel.writeBundle(value);
            finishObject(parcel, start);
        }
    }

    public static void writeParcelable(Parcel parcel, int id, Parcelable value, int flags) {
        if (value != null) {
            int start = beginObject(parcel, id);
            value.writeToParcel(parcel, flags);
            finishObject(parcel, start);
        }
    }

    public static void writeTypedArray(Parcel parcel, int id, Parcelable[] values, int flags) {
        if (values != null) {
            int start = beginObject(parcel, id);
            parcel.writeTypedArray(values, flags);
            finishObject(parcel, start);
        }
    }

    /** Writes each element with its type, as Parcel.writeList does. */
    public static void writeList(Parcel parcel, int id, List values) {
        if (values != null) {
            int start = beginObject(parcel, id);
            parcel.writeList(values);
            finishObject(parcel, start);
        }
    }
}
