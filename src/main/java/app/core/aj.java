package app.core;

/** Buffer under a short name: skip drops byteCount bytes from the front. */
public interface aj {
    void skip(long byteCount);
}
