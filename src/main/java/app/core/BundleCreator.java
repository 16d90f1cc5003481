/*
 * Rebuilds a BundleParcel from a parcel by walking its fields between a header and a recorded end
 * position.
 */
package app.core;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class BundleCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      // Returns the position where this object's fields end; the loop below reads up to that
      // point.
      int end = ParcelReader.readHeader(parcel);
      Bundle bundle = null;

      while(parcel.dataPosition() < end) {
         int header = parcel.readInt();
         // The cast keeps the low 16 bits of the field header, which hold the field id; only id 1
         // carries the Bundle, and any other field is skipped.
         if ((char)header != 1) {
            ParcelReader.skipField(parcel, header);
         } else {
            // If field 1 repeats, the later Bundle replaces the earlier one.
            bundle = ParcelReader.readBundle(parcel, header);
         }
      }

      // Checks that reading stopped at the recorded end.
      ParcelReader.checkEnd(parcel, end);
      // The bundle stays null when field 1 is absent.
      return new BundleParcel(bundle);
   }

   @Override
   public final Object[] newArray(int size) {
      return new BundleParcel[size];
   }
}
