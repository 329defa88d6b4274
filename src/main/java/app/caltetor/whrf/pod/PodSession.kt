package app.caltetor.whrf.pod

/**
 * Every call suspends. Only [nextChunk] may return null (no chunk in time); a missing reply to the
 * other calls is a thrown [PodLinkException].
 */
interface PodSession {
    suspend fun nextChunk(timeoutMillis: Long): ByteArray?

    suspend fun command(bytes: ByteArray): ByteArray

    suspend fun readPodInfo(): ByteArray

    suspend fun readSegmentList(): ByteArray

    suspend fun close()
}
