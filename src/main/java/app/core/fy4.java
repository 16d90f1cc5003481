package app.core;

import java.util.List;

/** A protobuf list field under a short name: c() is modifiable, g(n) a copy with room for n, X() freezes. */
public interface fy4<E> extends List<E> {
    boolean c();

    fy4<E> g(int capacity);

    void X();
}
