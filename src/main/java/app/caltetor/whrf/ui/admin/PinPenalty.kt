package app.caltetor.whrf.ui.admin

/**
 * Escalating penalty for wrong admin PIN attempts.
 *
 * Everything here is a pure function of the failure count plus `msSinceLastFailure`,
 * so it can be tested without a clock.
 */
object PinPenalty {
    /** Wrong attempts that impose no wait. */
    const val FREE_ATTEMPTS = 2

    /** At this many wrong attempts no further wait is given and input is blocked. */
    const val LOCKOUT_ATTEMPTS = 10

    /**
     * Indexed from the third wrong attempt: failure 3 waits 10s, failure 9 waits 300s.
     */
    private val WAIT_SECONDS = intArrayOf(10, 20, 40, 60, 120, 180, 300)

    /** Required wait in seconds for the Nth consecutive wrong attempt; 0 when none. */
    fun waitSeconds(failures: Int): Int =
        if (failures <= FREE_ATTEMPTS || failures >= LOCKOUT_ATTEMPTS) {
            // At lockout no wait is given; blocked reports the state instead.
            0
        } else {
            WAIT_SECONDS[(failures - FREE_ATTEMPTS - 1).coerceIn(0, WAIT_SECONDS.lastIndex)]
        }

    /** Seconds of the wait still to serve after [msSinceLastFailure], floored at zero. */
    fun remainingSeconds(
        failures: Int,
        msSinceLastFailure: Long,
    ): Int {
        val wait = waitSeconds(failures)
        if (wait == 0) return 0
        // A negative interval counts as zero rather than lengthening the wait.
        val elapsed = (msSinceLastFailure / 1000).coerceAtLeast(0)
        // Example: a 40s wait after 15500 ms gives 15 whole seconds elapsed, so 25 remain.
        return (wait - elapsed).coerceIn(0, wait.toLong()).toInt()
    }

    /** True once the failure count reaches [LOCKOUT_ATTEMPTS]. */
    fun blocked(failures: Int): Boolean = failures >= LOCKOUT_ATTEMPTS
}
