package app.caltetor.whrf.pod

/** A failure while reaching or talking to a pod. */
class PodLinkException(message: String, cause: Throwable? = null) : Exception(message, cause)
