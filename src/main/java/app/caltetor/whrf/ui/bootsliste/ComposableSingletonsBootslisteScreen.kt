/*
 * Holds fixed Compose content for the boat list screen, built once when the object is first used
 * and then shared. The content is a two-line tile with a title and a hint, a label for a name
 * field, and several plain or labelLarge button labels. Each property wraps one composable block
 * with composableLambdaInstance, which takes a numeric key for the composition group and a
 * tracking flag, set to false here. Blocks typed Function2 take only the Composer and an Int.
 * Blocks typed Function3 also take a RowScope, so they fit row-scoped content slots. The receiver
 * is ignored.
 */
package app.caltetor.whrf.ui.bootsliste

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import app.caltetor.whrf.resources.Res
import app.caltetor.whrf.resources.boats_action_late_entry
import app.caltetor.whrf.resources.boats_action_report_damage
import app.caltetor.whrf.resources.boats_action_reserve
import app.caltetor.whrf.resources.boats_action_show_reservations
import app.caltetor.whrf.resources.boats_cancel
import app.caltetor.whrf.resources.boats_continue
import app.caltetor.whrf.resources.boats_foreign_name_label
import app.caltetor.whrf.resources.boats_foreign_tile_hint
import app.caltetor.whrf.resources.boats_foreign_tile_title
import app.caltetor.whrf.resources.boats_start_anyway

import org.jetbrains.compose.resources.stringResource

/**
 * Shared composable lambdas of the boat list screen, each registered under a fixed composition key.
 */
@Suppress("unused", "UNCHECKED_CAST", "ktlint:standard:property-naming")
internal object ComposableSingletonsBootslisteScreenKt {
    /**
     * Tile content that stacks the title above the hint. The title uses the onSurface colour,
     * SemiBold weight and titleMedium style. The hint uses onSurfaceVariant and bodySmall, so it
     * reads as secondary text.
     */
    internal var `lambda$888630385`: Function2<Composer, Int, Unit> =
        composableLambdaInstance(888630385, false, @Composable {
            // The 14.dp padding insets both lines from the tile edge, and spacedBy(4.dp) puts a
            // fixed gap between them and none before or after.
            Column(
                modifier =
                        Modifier.padding(14.dp),
                verticalArrangement = Arrangement.spacedBy(4.dp),
            ) {
            Text(
                text = stringResource(Res.string.boats_foreign_tile_title),
                color = MaterialTheme.colorScheme.onSurface,
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.titleMedium,
            )
            Text(
                text = stringResource(Res.string.boats_foreign_tile_hint),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
            )
        }
    }) as Function2<Composer, Int, Unit>
        /**
         * A private setter lets only this object reassign the property, while callers in the
         * module can read it.
         */
        private set

    /**
     * A bare Text with default style, which suits a slot that styles its own content, such as a
     * field label.
     */
    internal var `lambda$1336653907`: Function2<Composer, Int, Unit> =
        composableLambdaInstance(1336653907, false, @Composable {
            Text(text = stringResource(Res.string.boats_foreign_name_label))
    }) as Function2<Composer, Int, Unit>
        private set

    /**
     * The first of three cancel labels. Each has its own key and instance, so each call site reads
     * a different property even though the text is the same.
     */
    internal var `lambda$1902370778`: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(1902370778, false, @Composable { _: RowScope ->
            Text(text = stringResource(Res.string.boats_cancel))
    }) as Function3<RowScope, Composer, Int, Unit>
        private set

    /**
     * Continue label with default text style, the same as the cancel labels.
     */
    internal var `lambda$190010893`: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(190010893, false, @Composable { _: RowScope ->
            Text(text = stringResource(Res.string.boats_continue))
    }) as Function3<RowScope, Composer, Int, Unit>
        private set

    /**
     * The action labels from here on set labelLarge explicitly. The cancel and continue labels
     * take whatever style their slot supplies.
     */
    internal var `lambda$-1863873267`: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(-1863873267, false, @Composable { _: RowScope ->
            Text(
                text = stringResource(Res.string.boats_action_report_damage),
                style = MaterialTheme.typography.labelLarge,
            )
    }) as Function3<RowScope, Composer, Int, Unit>
        private set

    /**
     * Reserve action label, styled the same way as the report-damage label.
     */
    internal var `lambda$1611920310`: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(1611920310, false, @Composable { _: RowScope ->
            Text(
                text = stringResource(Res.string.boats_action_reserve),
                style = MaterialTheme.typography.labelLarge,
            )
    }) as Function3<RowScope, Composer, Int, Unit>
        private set

    /**
     * Label for showing reservations, with the same labelLarge style.
     */
    internal var `lambda$2071047371`: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(2071047371, false, @Composable { _: RowScope ->
            Text(
                text = stringResource(Res.string.boats_action_show_reservations),
                style = MaterialTheme.typography.labelLarge,
            )
    }) as Function3<RowScope, Composer, Int, Unit>
        private set

    /**
     * Late-entry action label, also labelLarge.
     */
    internal var `lambda$-795534348`: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(-795534348, false, @Composable { _: RowScope ->
            Text(
                text = stringResource(Res.string.boats_action_late_entry),
                style = MaterialTheme.typography.labelLarge,
            )
    }) as Function3<RowScope, Composer, Int, Unit>
        private set

    /**
     * Second cancel label, identical in content to the one above but stored under a separate key.
     */
    internal var `lambda$75287251`: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(75287251, false, @Composable { _: RowScope ->
            Text(text = stringResource(Res.string.boats_cancel))
    }) as Function3<RowScope, Composer, Int, Unit>
        private set

    /**
     * Start-anyway label in labelLarge. Its text calls for proceeding despite a warning shown next
     * to it.
     */
    internal var `lambda$-13200210`: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(-13200210, false, @Composable { _: RowScope ->
            Text(
                text = stringResource(Res.string.boats_start_anyway),
                style = MaterialTheme.typography.labelLarge,
            )
    }) as Function3<RowScope, Composer, Int, Unit>
        private set

    /**
     * Third cancel label. It is paired by position with the start-anyway label above it.
     */
    internal var `lambda$974200172`: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(974200172, false, @Composable { _: RowScope ->
            Text(text = stringResource(Res.string.boats_cancel))
    }) as Function3<RowScope, Composer, Int, Unit>
        private set
}
