package app.core;

public final class ListFieldMerger extends s15 {
    @Override
    public final void a(long offset, Object message, Object other) {
        fy4 mine = (fy4) oj5.j(message, offset);
        fy4 theirs = (fy4) oj5.j(other, offset);
        int size = mine.size();
        int size2 = theirs.size();
        if (size > 0 && size2 > 0) {
            if (!mine.c()) {
                mine = mine.g(size + size2);
            }
            mine.addAll(theirs);
        }
        if (size > 0) {
            theirs = mine;
        }
        oj5.c(offset, message, theirs);
    }

    @Override
    public final void b(Object message, long offset) {
        ((fy4) oj5.j(message, offset)).X();
    }
}
