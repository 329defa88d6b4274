package app.caltetor.whrf

/**
 * Version name, version code and git SHA of this build. [display] combines the
 * name and the SHA.
 */
object AppVersion {
    const val NAME = "0.1.12"
    const val CODE = "112"
    const val SHA = "4685ad7"

    /**
     * All three parts are const, so this is a compile-time string: "0.1.12 (4685ad7)".
     */
    const val display: String = "$NAME ($SHA)"
}
