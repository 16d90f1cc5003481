package app.core;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Parcelable card. CREATOR is CardParcelCreator, so the field ids written below must stay in step
 * with what it reads back.
 */
public final class CardParcel extends Parcelable2 {
    public static final Parcelable.Creator<CardParcel> CREATOR = new CardParcelCreator();
    public final String title;
    public final Rect bounds;
    public final List items;
    public final String label;
    public final float primaryValue;
    public final float secondaryValue;
    public final List extras;

    public CardParcel(float primaryValue, float secondaryValue, Rect bounds, String title, String label, ArrayList items, ArrayList extras) {
        this.title = title;
        this.bounds = bounds;
        this.items = items;
        this.label = label;
        this.primaryValue = primaryValue;
        this.secondaryValue = secondaryValue;
        this.extras = extras;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // The header from beginObject is handed back to finishObject after the last field. New
        // fields belong between the two calls.
        int header = ParcelWriter.beginObject(parcel, 20293);
        ParcelWriter.writeString(parcel, 1, this.title);
        ParcelWriter.writeParcelable(parcel, 2, this.bounds, i);
        ParcelWriter.writeList(parcel, 3, this.items);
        ParcelWriter.writeString(parcel, 4, this.label);
        // Floats get an id header with size 4, the byte width writeFloat emits, and the raw value
        // must follow right after.
        ParcelWriter.writeHeader(parcel, 5, 4);
        parcel.writeFloat(this.primaryValue);
        ParcelWriter.writeHeader(parcel, 6, 4);
        parcel.writeFloat(this.secondaryValue);
        ParcelWriter.writeList(parcel, 7, this.extras);
        ParcelWriter.finishObject(parcel, header);
    }
}
