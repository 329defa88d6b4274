package app.caltetor.whrf.ui

import org.jetbrains.compose.resources.PluralStringResource
import org.jetbrains.compose.resources.StringResource

/**
 * A localizable user-facing text. Resolve it in the UI with [asString], or
 * asynchronously with [UiText.load].
 */
sealed interface UiText {
    /** An already-formatted, dynamic string. */
    data class Raw(val value: String) : UiText

    /** A Compose resource plus positional format arguments. [args] may contain nested [UiText]. */
    data class Str(val res: StringResource, val args: List<Any> = emptyList()) : UiText

    /** A plural Compose resource keyed on [quantity]; [args] may contain nested [UiText]. */
    data class Plural(
        val res: PluralStringResource,
        val quantity: Int,
        val args: List<Any> = emptyList(),
    ) : UiText
}
