/*
 * Unsupported-operation exception holding the absent capability; its message is "Missing "
 * followed by that capability's string form.
 */
package app.core;

public final class MissingCapabilityException extends UnsupportedOperationException {
  public final Capability missingField;

  public MissingCapabilityException(Capability missingField) {
    this.missingField = missingField;
  }

  @Override
  public final String getMessage() {
    return "Missing " + String.valueOf(missingField);
  }
}
