package app.core;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import app.core.i0;
import app.core.xh6;
import app.core.xp2;

/**
 * Parcelable card. CREATOR is xh6, so the field ids written below must stay in step with what it
 * reads back.
 */
public final class CardParcel extends i0 {
    public static final Parcelable.Creator<CardParcel> CREATOR = new xh6();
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
        // The header from L is handed back to O after the last field. New fields belong between
        // the two calls.
        int header = xp2.L(parcel, 20293);
        xp2.A(parcel, 1, this.title);
        xp2.z(parcel, 2, this.bounds, i);
        xp2.E(parcel, 3, this.items);
        xp2.A(parcel, 4, this.label);
        // Floats get an id header with size 4, the byte width writeFloat emits, and the raw value
        // must follow right after.
        xp2.K(parcel, 5, 4);
        parcel.writeFloat(this.primaryValue);
        xp2.K(parcel, 6, 4);
        parcel.writeFloat(this.secondaryValue);
        xp2.E(parcel, 7, this.extras);
        xp2.O(parcel, header);
    }
}
