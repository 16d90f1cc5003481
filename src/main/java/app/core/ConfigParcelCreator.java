/*
 * Rebuilds an IntQuadParcel from a parcel block of numbered fields. It reads the block header to
 * learn where the block ends, then reads one field header at a time, sending fields 1 to 4 to ints
 * and field 5 to a long and skipping any other number. A field absent from the block keeps its
 * default of zero.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

public final class ConfigParcelCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel in) {
        int targetSize = ParcelReader.readObjectHeader(in);

        int fieldValue1 = 0;
        int fieldValue2 = 0;
        int fieldValue3 = 0;
        int fieldValue4 = 0;
        long longField = 0L;

        while (in.dataPosition() < targetSize) {
            int header = in.readInt();
            // The cast keeps the low 16 bits of the header as the field number, so a header whose
            // low 16 bits are 3 lands in case 3 whatever its upper bits hold.
            char fieldIndex = (char) header;

            switch (fieldIndex) {

                case 1:
                    fieldValue4 = ParcelReader.readInt(in, header);
                    break;
                case 2:
                    fieldValue3 = ParcelReader.readInt(in, header);
                    break;
                case 3:
                    fieldValue2 = ParcelReader.readInt(in, header);
                    break;
                case 4:
                    fieldValue1 = ParcelReader.readInt(in, header);
                    break;
                case 5:
                    longField = ParcelReader.readLong(in, header);
                    break;
                default:
                    ParcelReader.skipField(in, header);
                    break;
            }
        }

        ParcelReader.checkAtEnd(in, targetSize);
        // Arguments go in field order: field 1's value first, then fields 2, 3 and 4, then the
        // long from field 5.
        IntQuadParcel q = new IntQuadParcel(fieldValue4, fieldValue3, fieldValue2, fieldValue1, longField);
        return q;
    }

    @Override
    public final Object[] newArray(int size) {
        IntQuadParcel[] array = new IntQuadParcel[size];
        return array;
    }

}
