/*
 * A function reference from a boat row to its id, matching the key shape that BoatItemsKey takes.
 */
package app.caltetor.whrf.ui.admin

import app.caltetor.whrf.db.Boats

internal val BoatIdSelector = Boats::id
