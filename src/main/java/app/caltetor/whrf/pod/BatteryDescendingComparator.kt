/*
 * Sorts pod adverts by battery, highest first, by swapping compareValues' arguments.
 */
package app.caltetor.whrf.pod

class BatteryDescendingComparator : Comparator<PodAdvert> {
    override fun compare(a: PodAdvert, b: PodAdvert): Int = compareValues(b.battery, a.battery)
}
