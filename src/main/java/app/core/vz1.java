package app.core;

/** A sink of bytes under a short name: O writes byteCount bytes of source; e() is its timeout. */
public interface vz1 {
    void O(long byteCount, aj source);

    void close();

    h72 e();

    void flush();
}
