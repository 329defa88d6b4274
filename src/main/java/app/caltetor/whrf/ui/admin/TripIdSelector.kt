/*
 * A function reference from a recent-trip row to its id, matching the key shape that TripItemsKey
 * takes.
 */
package app.caltetor.whrf.ui.admin

import app.caltetor.whrf.db.SelectRecentTrips

internal val TripIdSelector = SelectRecentTrips::id
