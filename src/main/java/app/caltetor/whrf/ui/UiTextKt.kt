@file:JvmName("UiTextKt")

package app.caltetor.whrf.ui

import androidx.compose.runtime.Composable
import org.jetbrains.compose.resources.PluralStringResource
import org.jetbrains.compose.resources.getPluralString
import org.jetbrains.compose.resources.getString
import org.jetbrains.compose.resources.pluralStringResource
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.stringResource

/** A resource-keyed [UiText]; [args] may contain nested [UiText]. */
fun uiText(res: StringResource, vararg args: Any): UiText = UiText.Str(res, args.toList())

/** A quantity-keyed [UiText]; [args] may contain nested [UiText]. */
fun uiPlural(res: PluralStringResource, quantity: Int, vararg args: Any): UiText =
    UiText.Plural(res, quantity, args.toList())

/** A [UiText] holding an already-formatted dynamic string. */
fun String.asUiText(): UiText = UiText.Raw(this)

/** Resolve to a localized [String] in a composable, expanding nested [UiText] arguments. */
@Composable
fun UiText.asString(): String = when (this) {
    is UiText.Raw -> value
    is UiText.Str -> stringResource(res, *resolveArgs(args).toTypedArray())
    is UiText.Plural -> pluralStringResource(
        res, quantity,
        *resolveArgs(args).toTypedArray(),
    )
}

/** Replaces nested [UiText] arguments with their composable-resolved strings. */
@Composable
private fun resolveArgs(args: List<Any>): List<Any> =
    args.map { if (it is UiText) it.asString() else it }

/** Resolve to a localized [String] asynchronously, expanding nested [UiText] arguments. */
suspend fun UiText.load(): String = when (this) {
    is UiText.Raw -> value
    is UiText.Str -> getString(
        res,
        *loadArgs(args).toTypedArray(),
    )
    is UiText.Plural -> getPluralString(
        res, quantity,
        *loadArgs(args).toTypedArray(),
    )
}

/** Replaces nested [UiText] arguments with their asynchronously loaded strings. */
private suspend fun loadArgs(args: List<Any>): List<Any> =
    args.map { if (it is UiText) it.load() else it }
