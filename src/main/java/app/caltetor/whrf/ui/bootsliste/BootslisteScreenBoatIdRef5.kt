/*
 * Reference to the Boats id property; invoking it with a boat returns that boat's id string.
 */
package app.caltetor.whrf.ui.bootsliste

import app.caltetor.whrf.db.Boats

import kotlin.reflect.KProperty1

internal val BootslisteScreenBoatIdRef5: KProperty1<Boats, String> = Boats::id
