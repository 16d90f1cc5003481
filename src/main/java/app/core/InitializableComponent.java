/*
 * Component base that adds itself to its ServiceHost's component count when built. initialize may
 * be called only once. The component is marked initialized, and the host's initialized count is
 * bumped, only when doInitialize returns false.
 */
package app.core;

public abstract class InitializableComponent extends BaseComponent {
   public boolean initialized;

   public InitializableComponent(ServiceHost owner) {
      super(owner);
      ((ServiceHost) host).componentCount++;
   }

   public final void checkInitialized() {
      if (!initialized) {
         throw new IllegalStateException("Not initialized");
      }
   }

   public abstract boolean doInitialize();

   public final void initialize() {
      if (initialized) {
         throw new IllegalStateException("Can't initialize twice");
      }
      if (!doInitialize()) {
         ((ServiceHost) host).initializedCount.incrementAndGet();
         initialized = true;
      }
   }
}
