package app.core

// Close handler for the location flow; it does nothing.
object UnitSupplier : () -> Unit {
  /**
   * awaitClose calls this when the flow closes; it releases nothing.
   */
  override fun invoke() {}
}
