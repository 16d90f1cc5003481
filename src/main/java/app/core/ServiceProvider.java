/*
 * Provider whose get result depends on kind. Kind 0 submits a HostTask for the request to the
 * host's executor and returns what submit returns. Any other kind builds a ContextComponent from
 * the context, the container's dependency and its registry's TargetService entry. Every call does
 * this work again, with no caching.
 */
package app.core;

import android.content.Context;

public final class ServiceProvider implements InstanceProvider {
   public final int kind;
   public final Object factory;
   public final Object context;

   public ServiceProvider(Object factory, int kind, Object context) {
      this.kind = kind;
      this.factory = factory;
      this.context = context;
   }

   @Override
   public final Object get() {
      switch (kind) {
         case 0: {
            RequestSpec request = (RequestSpec) factory;
            ProviderHost host = (ProviderHost) context;
            return host.executor.submit(new HostTask(host, request));
         }
         default: {
            ComponentContainer container = (ComponentContainer) factory;
            Context appContext = (Context) context;
            return new ContextComponent(appContext, container.getDependency(), container.registry.lookup(TargetService.class));
         }
      }
   }
}
