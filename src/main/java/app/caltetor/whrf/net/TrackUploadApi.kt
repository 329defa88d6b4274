/*
 * Declares suspend calls that upload part bytes of a track segment or query its offset, both
 * yielding TrackUpload.
 */
package app.caltetor.whrf.net

public interface TrackUploadApi {
    public suspend fun trackPart(
        entryId: String,
        podId: String,
        segmentIndex: Long,
        offset: Long,
        length: Long,
        crc: Long,
        part: ByteArray,
    ): TrackUpload

    public suspend fun trackOffset(
        entryId: String,
        podId: String,
        segmentIndex: Long,
    ): TrackUpload
}
