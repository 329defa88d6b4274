package app.caltetor.whrf.data

/** The kiosk PIN as typed on the keypad: a fixed number of characters. */
object KioskPinCode {
    /** Characters in a PIN; the keypad draws one dot per character. */
    const val LENGTH = 6

    /** True once [pin] holds a whole PIN and may be checked. */
    fun complete(pin: String): Boolean = pin.length == LENGTH
}
