package app.caltetor.whrf.pod

/**
 * Every call suspends and may return null, so callers must handle a missing reply.
 */
interface PodSession {
    suspend fun nextChunk(timeoutMillis: Long): ByteArray?

    suspend fun command(bytes: ByteArray): ByteArray?

    suspend fun readPodInfo(): ByteArray?

    suspend fun readSegmentList(): ByteArray?

    suspend fun close()
}
