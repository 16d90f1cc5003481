/*
 * Extends Holder with one method that returns a Descriptor.
 */
package app.core;

public interface DescriptorHolder extends Holder {
  Descriptor getDescriptor();
}
