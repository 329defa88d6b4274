package app.caltetor.whrf.net

/** Result of a track part upload. */
public sealed interface TrackUpload {
    /** Part accepted. */
    public data object Stored : TrackUpload

    /** Partial result carrying the server's [offset]. */
    public data class Partial(public val offset: Long) : TrackUpload

    /** Upload refused with an HTTP status and error code. */
    public data class Refused(public val httpStatus: Int, public val code: String) : TrackUpload

    /** Network failure. */
    public data object Network : TrackUpload
}
