// Stand-in for AndroidX Core's Consumer (an AAR): takes one value.
package androidx.core.util;

public interface Consumer<T> {
    void accept(T t);
}
