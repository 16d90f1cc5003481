package app.core;

/** Told of a task's failure (Play services OnFailureListener under a short name). */
public interface pd1 {
    void l(Exception e);
}
