package app.caltetor.whrf.data

object BoatClassUtil {
    /**
     * Every entry starts with its rower count as digits; seatCount relies on that.
     */
    val ALL = listOf("1x", "2x", "2x+", "4x", "4x+", "2-", "2+", "4-", "4+", "8+", "10+", "14+")

    fun isValid(boatClass: String): Boolean = boatClass in ALL

    fun seatCount(boatClass: String): Int {
        // An unknown class gives 0 instead of failing to parse.
        if (!isValid(boatClass)) return 0
        // Leading digits only: "4x+" gives 4, "10+" gives 10.
        return boatClass.takeWhile { it.isDigit() }.toInt()
    }

    fun hasCox(boatClass: String): Boolean =
        isValid(boatClass) && boatClass.endsWith("+")

    /**
     * Rowers plus cox: "8+" gives 8 + 1 = 9, and an invalid class gives 0.
     */
    fun totalSeats(boatClass: String): Int =
        seatCount(boatClass) + if (hasCox(boatClass)) 1 else 0

    /** Cox seats on [boatClass] — the given count when it's positive, else the
     *  class default (a cox class keeps 1). */
    fun coxSeats(boatClass: String, coxSeats: Long?): Int =
        coxSeats?.toInt()?.takeIf { it > 0 } ?: if (hasCox(boatClass)) 1 else 0

    /**
     * Class label for display: coastal boats are marked with a leading "C"
     * (e.g. a 1x with kind "coastal" shows "C1x"). Pure formatting.
     */
    fun displayClass(boatClass: String, boatKind: String?): String =
        if (boatKind == "coastal" && boatClass.isNotEmpty()) "C$boatClass" else boatClass
}
