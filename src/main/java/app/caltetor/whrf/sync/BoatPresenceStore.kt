package app.caltetor.whrf.sync

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Live presence of "other members on the water": the set of boat
 * ids currently claimed by someone else.
 *
 * Fed by a one-time snapshot ([replaceAll]) and then join/leave deltas
 * ([apply]).
 */
class BoatPresenceStore {
    private val _claimed = MutableStateFlow<Set<String>>(emptySet())
    val claimed: StateFlow<Set<String>> = _claimed.asStateFlow()

    /** Replace the whole set with a fresh snapshot. */
    fun replaceAll(boatIds: Set<String>) { _claimed.value = boatIds }

    /** Apply a batch of join/leave deltas. */
    fun apply(joins: Set<String>, leaves: Set<String>) {
        // Joins are added before leaves are removed, so an id in both sets ends up absent: {a} +
        // {b} - {b} gives {a}.
        _claimed.value = _claimed.value + joins - leaves
    }

    /** Drop all presence. */
    fun clear() { _claimed.value = emptySet() }
}
