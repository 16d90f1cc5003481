package app.core;

/** Equality and hashing are not supported: both always fail. */
public final class IdentityKey {

  @Override
  public final boolean equals(Object obj) {
    // Any equality-based lookup throws NullPointerException.
    throw null;
  }


  @Override
  public final int hashCode() {
    throw null;
  }

}
