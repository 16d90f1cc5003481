/*
 * Translates a record read request into a platform read call and suspends until the callback
 * resumes the continuation.
 */
package app.core

import kotlinx.coroutines.suspendCancellableCoroutine

// Builds the platform read request and resumes with the platform client's response.
suspend fun ReadRecordsLambda(
        client: HealthConnectClientImpl,
        request: RecordReadRequest<Any>
): Any = suspendCancellableCoroutine { cancellableContinuation ->
  val manager = client.manager
  val pageToken = request.pageToken
  FilterBuilders.initialize()
  val recordType = request.recordType
  // Looks in the latest map first and then the newer map, each only when the SDK supports it, then
  // in the base map; if none has the type, IllegalArgumentException is thrown.
  val recordClass =
      (if (SdkExtensions.supportsLatestRecords()) RecordMappings.latestRecordClasses[recordType] else null)
          ?: (if (SdkExtensions.supportsNewerRecords()) RecordMappings.newerRecordClasses[recordType] else null)
          ?: RecordMappings.recordClasses[recordType]
          ?: throw IllegalArgumentException("Unsupported record type $recordType")
  val builder =
      RequestBuilders.newBuilder(recordClass)
          .setTimeRangeFilter(TimeRangeFilters.toPlatform(request.timeRangeFilter))
          .setPageSize(request.pageSize)
  // An empty origin set adds no origin filter.
  for (origin in request.dataOriginFilter) {
    FilterBuilders.addDataOrigin(builder, DataOrigins.toPlatform(origin))
  }
  if (pageToken != null) {
    PageTokenBuilders.setPageToken(builder, pageToken.toLong())
  }
  // Sort order is set only for a first-page request; when a page token is present it is left
  // unset.
  if (pageToken == null) {
    FilterBuilders.setAscending(builder, request.ascendingOrder)
  }
  val filters = builder.build()
  val callback = ReadRecordsCallback(cancellableContinuation)

  manager.readRecords(filters, client.executor, callback)
}
