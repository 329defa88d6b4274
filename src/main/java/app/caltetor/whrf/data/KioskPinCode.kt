package app.caltetor.whrf.data

/** The kiosk PIN as typed on the keypad: four to six characters. */
object KioskPinCode {
    /** Most characters in a PIN; the keypad draws one dot per character. */
    const val LENGTH = 6

    /** Fewest characters in a PIN (the club's PINs may be four digits). */
    const val MIN_LENGTH = 4

    /** True once [pin] holds a whole PIN and may be checked. */
    fun complete(pin: String): Boolean = pin.length in MIN_LENGTH..LENGTH
}
