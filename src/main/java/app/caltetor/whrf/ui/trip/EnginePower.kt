package app.caltetor.whrf.ui.trip

import kotlin.math.roundToLong

/**
 * kW to PS for displaying an engine power value.
 *
 * The shown kW is rounded to one decimal, with a `,` separator; the PS figure is rounded
 * to a whole number.
 */
internal object EnginePower {

    // Metric horsepower per kilowatt, rounded to five decimals.
    const val PS_PER_KW = 1.35962

    data class Shown(val kw: String, val ps: String)

    /**
     * Renders a stored kW string for the label, or null when there is nothing to show —
     * blank, non-numeric, non-finite, zero, or negative.
     */
    fun shown(kw: String?): Shown? {
        val value = kw?.trim()?.toDoubleOrNull()?.takeIf { it.isFinite() && it > 0.0 } ?: return null
        /**
         * For example, 73.56 gives 736 tenths, shown "73,6", and PS 100.01 rounds to "100".
         */
        val tenths = (value * 10.0).roundToLong() // half-up
        val whole = tenths / 10
        val frac = tenths % 10
        /**
         * A zero tenth drops the ",0", so 110.0 shows "110".
         */
        val kwText = if (frac == 0L) "$whole" else "$whole,$frac"
        return Shown(kw = kwText, ps = (value * PS_PER_KW).roundToLong().toString())
    }
}
