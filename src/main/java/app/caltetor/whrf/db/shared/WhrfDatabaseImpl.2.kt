package app.caltetor.whrf.db.shared

import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlSchema
import app.caltetor.whrf.db.WhrfDatabase
import kotlin.Unit
import kotlin.reflect.KClass

/**
 * Extensions on the class object let callers reach the schema and a new instance without naming
 * WhrfDatabaseImpl.
 */
internal val KClass<WhrfDatabase>.schema: SqlSchema<QueryResult.Value<Unit>> get() =
    WhrfDatabaseImpl.Schema

internal fun KClass<WhrfDatabase>.newInstance(driver: SqlDriver): WhrfDatabase =
    WhrfDatabaseImpl(driver)
