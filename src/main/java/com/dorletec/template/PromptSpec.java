/*
 * Immutable value that carries one prompt; PromptPlanner decides from message whether it shows and
 * remembers key once it has been shown.
 */
package com.dorletec.template;

/** A one-time prompt the app may show: its key (remembered once shown), title and message. */
public final class PromptSpec {
    public final String key;
    public final String title;
    public final String message;

    public PromptSpec(String key, String title, String message) {
        this.key = key;
        this.title = title;
        this.message = message;
    }
}
