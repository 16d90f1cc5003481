package app.core;

/** Supplier under its short name. */
public interface a32 extends Supplier {
}
