package app.core

// Runs the given upload step for the target.
suspend fun DirectUploadLambda(
        block: suspend (UploadTarget) -> Unit,
        target: UploadTarget
) {
  // Exceptions from the block reach the caller unchanged.
  block(target)
}
