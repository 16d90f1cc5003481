package app.core;

import java.io.Serializable;

/** Enqueues a new work item (the path taken when there is nothing to update). */
public interface un2 extends Serializable {
    void a();
}
