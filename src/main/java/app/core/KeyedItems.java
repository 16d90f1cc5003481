/*
 * A holder of Item, whose key is stored as given and never changes after construction.
 */
package app.core;

/** Items that a list finds by their key. */
public final class KeyedItems {
    private KeyedItems() {
    }

    public static final class Item {
        public final Object key;

        public Item(Object key) {
            this.key = key;
        }
    }
}
