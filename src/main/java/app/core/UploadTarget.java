package app.core;

/** What an upload step sends to (DirectUploadLambda hands it to the step unchanged). */
public interface UploadTarget {
}
