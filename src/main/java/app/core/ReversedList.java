/*
 * Reversed view over a FrozenList that copies nothing: each query maps position i to size-1-i in
 * the forward list, and reverse() returns that forward list, so reversing twice gives back the
 * original.
 */
package app.core;

public final class ReversedList extends FrozenList {
    public final transient FrozenList forward;

    public ReversedList(FrozenList forward) {
        super(3);
        this.forward = forward;
    }

    @Override
    public final boolean contains(Object obj) {
        return forward.contains(obj);
    }

    @Override
    public final Object get(int index) {
        FrozenList forward2 = forward;
        IndexChecks.checkIndex(index, forward2.size());
        // With five elements, index 0 reads forward index 4.
        return forward2.get((forward2.size() - 1) - index);
    }

    @Override
    public final int indexOf(Object obj) {
        FrozenList forward2 = forward;
        // The first match in reverse order is the last one going forward, so forward index 3 of
        // five becomes 1.
        int lastIndexOf = forward2.lastIndexOf(obj);
        if (lastIndexOf >= 0) {
            return (forward2.size() - 1) - lastIndexOf;
        }
        return -1;
    }

    @Override
    public final int lastIndexOf(Object obj) {
        FrozenList forward2 = forward;
        int indexOf = forward2.indexOf(obj);
        if (indexOf >= 0) {
            return (forward2.size() - 1) - indexOf;
        }
        return -1;
    }

    @Override
    public final FrozenList reverse() {
        return forward;
    }

    @Override
    public final FrozenList subList(int fromIndex, int toIndex) {
        FrozenList forward2 = forward;
        IndexChecks.checkRange(fromIndex, toIndex, forward2.size());
        // With five elements, subList(1, 3) reverses forward subList(2, 4), giving forward items 3
        // then 2.
        return forward2.subList(forward2.size() - toIndex, forward2.size() - fromIndex).reverse();
    }

    @Override
    public final int size() {
        return forward.size();
    }
}
