/*
 * Passes content to the view's receiver when one is set. With no receiver, the whole content comes
 * back as not taken.
 */
package app.core;

/** Hands received content to a view. */
public final class ViewContentCompat {
    private ViewContentCompat() {
    }

    /** The part of content the view did not take (null: all of it taken). */
    public static ReceivedContent performReceiveContent(ContentEditText view, ReceivedContent content) {
        return view.receiver == null ? content : view.receiver.invoke(content);
    }
}
