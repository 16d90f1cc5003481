/*
 * Adapts lite generated messages to the extension-schema contract: lookups by field number go
 * through the registry's keyed map, and a message's extension field set is read directly, frozen
 * in place, or copied on write. getMutableExtensions replaces an immutable set with a clone that
 * is stored back on the message, so later writes never touch the frozen instance.
 */
package app.core;

import java.util.Map;

public final class ExtensionSchemaLite extends FieldSetExtensionSchema<GeneratedMessage.ExtensionDescriptor> {
   @Override
   public final GeneratedMessage.ExtensionInfo findExtensionByNumber(ExtensionRegistryLite extensionRegistry, MessageLite defaultInstance, int number) {
      // The key pairs the field number with the containing type's default instance, so the same
      // number registered for two message types resolves separately.
      return extensionRegistry.extensionsByNumber.get(new ExtensionRegistryLite.ExtensionKey(number, defaultInstance));
   }

   @Override
   public final FieldSet<GeneratedMessage.ExtensionDescriptor> getExtensions(Object message) {
      return ((GeneratedMessage.ExtendableMessage)message).extensions;
   }

   @Override
   public final FieldSet<GeneratedMessage.ExtensionDescriptor> getMutableExtensions(Object message) {
      GeneratedMessage.ExtendableMessage extendableMessage = (GeneratedMessage.ExtendableMessage)message;
      FieldSet<GeneratedMessage.ExtensionDescriptor> extensions = extendableMessage.extensions;
      if (extensions.immutable) {
         FieldSet<GeneratedMessage.ExtensionDescriptor> copy = extensions.clone();
         extendableMessage.extensions = copy;
         return copy;
      } else {
         return extendableMessage.extensions;
      }
   }

   @Override
   public final boolean isExtensionContainer(MessageLite prototype) {
      return prototype instanceof GeneratedMessage.ExtendableMessage;
   }

   @Override
   public final void makeImmutable(Object message) {
      GeneratedMessage.ExtendableMessage extendableMessage = (GeneratedMessage.ExtendableMessage)message;
      extendableMessage.extensions.makeImmutable();
   }

   /**
    * Only the key's type is checked: a key that is not an ExtensionDescriptor fails with
    * ClassCastException.
    */
   @Override
   public final void verifyEntry(Map.Entry entry) {
      ((GeneratedMessage.ExtensionDescriptor) entry.getKey()).getClass();
   }

   @Override
   public final void writeEntry(Map.Entry entry) {
      ((GeneratedMessage.ExtensionDescriptor) entry.getKey()).getClass();
      throw null;
   }
}
