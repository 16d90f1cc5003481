/*
 * A read-only view of a Map's keys; contains, isEmpty and size all read the live map.
 */
package app.core;

import java.util.Map;

/**
 * A key-set view backed by a {@link Map}.
 */
public class KeySetView extends AbstractKeyView {

  public final Map backingMap;

  public KeySetView(Map backingMap) {
    super(0);
    // getClass fails with NullPointerException on a null map, so no view is built without a map.
    backingMap.getClass();
    this.backingMap = (Map) backingMap;
  }

  @Override
  public final boolean contains(Object o) {
    return backingMap.containsKey(o);
  }

  @Override
  public final boolean isEmpty() {
    return backingMap.isEmpty();
  }

  @Override
  public final int size() {
    return backingMap.size();
  }

}
