/*
 * Turns an SVG path string into a stroked 24 by 24 dp vector. The viewport is also 24 by 24, so at
 * the default size one path unit is one dp and the 1.5-unit stroke is 1.5 dp wide.
 */
package app.caltetor.whrf.ui.theme

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathParser
import androidx.compose.ui.unit.dp

/** Builds one outline Heroicon from its SVG path data (viewport 24x24, stroke 1.5). */
internal fun heroicon(name: String, pathData: String): ImageVector = ImageVector.Builder(
    name = name,
    defaultWidth = 24.dp,
    defaultHeight = 24.dp,
    viewportWidth = 24f,
    viewportHeight = 24f,
).apply {
    // No fill is set, so closed subpaths such as circles show only their outline; round caps and
    // joins soften line ends and corners.
    addPath(
        pathData = PathParser().parsePathString(pathData).toNodes(),
        stroke = SolidColor(Color.White),
        strokeLineWidth = 1.5f,
        strokeLineCap = StrokeCap.Round,
        strokeLineJoin = StrokeJoin.Round,
    )
}.build()
