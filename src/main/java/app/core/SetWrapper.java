/*
 * Only the backing map reaches KeySetView; the view argument is not kept.
 */
package app.core;

import java.util.Map;

/** Key set of a multimap: the keys of its backing map. */
public final class SetWrapper extends KeySetView {

    public SetWrapper(DefaultMapView view, Map backing) {
        super(backing);
    }
}
