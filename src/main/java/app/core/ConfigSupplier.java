/*
 * Singleton supplier whose holder is built once around a new DefaultConfigFlags; get returns the
 * held value cast to ConfigFlags.
 */
package app.core;

public final class ConfigSupplier implements Supplier {
   public static final ConfigSupplier INSTANCE = new ConfigSupplier();
   public final LazyRef.Holder memoized;

   public ConfigSupplier() {
      DefaultConfigFlags defaults = new DefaultConfigFlags();
      memoized = new LazyRef.Holder<>(defaults);
   }

   @Override
   public final Object get() {
      return (ConfigFlags)memoized.value;
   }
}
