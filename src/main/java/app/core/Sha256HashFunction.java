/*
 * Wraps a SHA-256 MessageDigest and records its digest length, which is 32 bytes for SHA-256. It
 * also probes once, at construction, whether the digest supports clone(), and keeps the result in
 * cloneable.
 */
package app.core;

import java.io.Serializable;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Sha256HashFunction implements Serializable {
    public final MessageDigest digest;
    public final String name;
    public final int digestLength;
    public final boolean cloneable;
    public Sha256HashFunction() {
        MessageDigest instance;
        try {
            instance = MessageDigest.getInstance("SHA-256");
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide SHA-256, so its absence is treated as impossible.
            throw new AssertionError(e);
        }
        this.digest = instance;
        this.digestLength = instance.getDigestLength();
        this.name = "Hashing.sha256()";
        boolean supportsClone = false;
        try {
            // The clone is used only as a probe and then discarded.
            this.digest.clone();
            supportsClone = true;
        } catch (CloneNotSupportedException e) {
        }
        this.cloneable = supportsClone;
    }
    public final String toString() {
        return this.name;
    }
}
