/*
 * Provides the entry-set view of a MapWrapper: membership tests and iteration go through the
 * owner, and a successful remove also empties the collection that was mapped to the removed key.
 */
package app.core;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

/**
 * The entry view reads from owner.delegate, while removals go to the parent's backing map.
 */
public final class EntrySetView extends CollectionView {

   public final MapWrapper owner;

   public EntrySetView(MapWrapper owner) {
      super(1);
      this.owner = owner;
   }

   @Override
   public final boolean contains(Object o) {
      Collection entries = this.owner.delegate.entrySet();
      try {
         return entries.contains(o);
      } catch (ClassCastException | NullPointerException e) {
         // Entries the delegate can't compare, or a null it rejects, count as absent instead of
         // propagating the exception.
         return false;
      }
   }

   @Override
   public final Iterator iterator() {
      return new EntrySetIterator(this.owner);
   }

   @Override
   public final boolean remove(Object o) {
      // Only an object the delegate reports as contained reaches the cast and the removal below.
      if (!this.contains(o)) {
         return false;
      } else {
         Map.Entry entry = (Map.Entry)o;
         Objects.requireNonNull(entry);
         Object key = entry.getKey();
         Map backingMap = this.owner.parent.backing;

         Object removed = null;
         try {
            removed = backingMap.remove(key);
         } catch (ClassCastException | NullPointerException e) {
         }

         Collection values = (Collection)removed;
         if (values != null) {
            values.size();
            values.clear();
         }

         // True is returned whenever contains succeeded, even if the backing removal threw or
         // found no mapping.
         return true;
      }
   }
}
