package app.caltetor.whrf.ui.clubwork

import app.caltetor.whrf.data.SettingsRepository.AdminIdentity
import app.caltetor.whrf.db.Members

import kotlin.comparisons.compareValues

/**
 * Orders members so that the current admin user comes first; all other
 * members compare as equal to each other.
 */
class CurrentUserFirstComparator(private val current: AdminIdentity) :
    Comparator<Members> {
    /**
     * The current user maps to 0 and everyone else to 1, so ascending order puts the current user
     * first.
     */
    override fun compare(a: Members, b: Members): Int = compareValues(
        (a.id != current.userId).compareTo(false),
        (b.id != current.userId).compareTo(false)
    )
}
