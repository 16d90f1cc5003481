package app.core;

/** Base of the parcelled call results. */
public abstract class ParcelableResult extends Parcelable2 {
}
