package app.core;

/** The SafeParcelable base under its short name. */
public abstract class i0 extends Parcelable2 {
}
