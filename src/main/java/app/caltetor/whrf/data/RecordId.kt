package app.caltetor.whrf.data

import kotlin.uuid.Uuid

/**
 * A fresh id for a locally created row (and its outbox record): a random UUID in the lowercase
 * 8-4-4-4-12 form, the form pods also take as trip UUIDs.
 */
fun newRecordId(): String = Uuid.random().toString()
