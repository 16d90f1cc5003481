/*
 * Two ways to settle a task: with a value or with an Exception.
 */
package app.core;

/** Where a task's outcome is set: its result or its failure (a task completion source). */
public interface ResultSource {
    void setResult(Object result);

    void setException(Exception e);
}
