package app.caltetor.whrf.ui.trip

import app.caltetor.whrf.resources.Res
import app.caltetor.whrf.resources.start_distance_format
import app.caltetor.whrf.resources.start_distance_missing
import app.caltetor.whrf.resources.start_distance_not_positive
import app.caltetor.whrf.ui.UiText
import app.caltetor.whrf.ui.uiText

/**
 * Plausibility check for the required Start-trip Distance field.
 *
 * The checks are about shape: up to four digits with at most one `.` or `,` decimal
 * separator. Values past [SANITY_KM] ask for a confirmation tap rather than a hard refusal.
 *
 * Errors carry a [UiText] so the view can resolve the message when it renders.
 */
internal object DistanceInput {

    /**
     * Soft plausibility bar: a per-trip Distance above this asks the reader to confirm the number
     * on a second tap rather than being stored silently.
     */
    const val SANITY_KM = 150.0

    // Up to four digits with at most two decimals, either separator style, no sign; the whole
    // input has to match.
    private val PATTERN = Regex("^\\d{1,4}([.,]\\d{1,2})?$")

    /** Validation result for the Distance field. */
    sealed class Result {
        /**
         * `normalised` is the decimal with `.` even when the reader typed a European `,`.
         * `km` is the same number as a double, for the sanity bar.
         */
        data class Ok(val normalised: String, val km: Double) : Result() {
            /** Above the sanity bar: show the confirmation line, store on a second tap. */
            val needsConfirmation: Boolean get() = km > SANITY_KM
        }

        /** Needs a fix before saving: empty, not a number, or not a positive distance. */
        data class Invalid(val message: UiText) : Result()
    }

    /** Run the plausibility check against the raw form input. */
    fun parse(raw: String): Result {
        // Trimming first means surrounding spaces never fail the pattern, and whitespace-only
        // input reports missing rather than badly formatted.
        val trimmed = raw.trim()
        if (trimmed.isEmpty()) {
            return Result.Invalid(uiText(Res.string.start_distance_missing))
        }
        if (!PATTERN.matches(trimmed)) {
            return Result.Invalid(uiText(Res.string.start_distance_format))
        }
        val normalised = trimmed.replace(',', '.')
        val km = normalised.toDouble()
        // The pattern allows no sign, so only zero spellings such as "0", "0,0" or "00.00" are
        // refused here.
        if (km <= 0.0) {
            return Result.Invalid(uiText(Res.string.start_distance_not_positive))
        }
        // At most "9999.99", so km is always finite.
        return Result.Ok(normalised = normalised, km = km)
    }
}
