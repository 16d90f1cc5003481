/*
 * Names the link long-press menu's actions; inserting or reordering constants shifts every later
 * ordinal and so what each menu position does.
 */
package com.dorletec.template;

/** The link long-press menu. */
public final class LinkMenu {
    private LinkMenu() {
    }

    /** The menu's actions, in the order the menu lists them (ClipboardActionHandler goes by ordinal). */
    public enum Action {
        OPEN_IN_BROWSER,
        COPY_LINK,
        COPY_TEXT,
        SHARE,
        DOWNLOAD
    }
}
