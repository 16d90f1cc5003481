/*
 * Holds only the pattern a push user id must match, built once in a static field; the private
 * constructor prevents instances.
 */
package com.dorletec.template;

import app.core.RegexPattern;

/** Push registration's rules: the form of the user id a device registers under (AppMint.setPushUser). */
public final class PushManager {
    /** Letters, digits and _ @ . : + - (up to 128), as the push relay takes them. */
    public static final RegexPattern pattern = new RegexPattern("^[\\w@.:+\\-]{1,128}$");

    private PushManager() {
    }
}
