/*
 * Draws a trip's track as a captioned line sketch, with a caption that includes the distance when
 * the track supplies distance text. On the canvas, the points of every line are pooled to find one
 * bounding box. That box is scaled uniformly to fit the padded area and centred. Each entry of
 * track.lines is then stroked as its own path, so separate lines are not joined to each other.
 */
package app.caltetor.whrf.ui.trip

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.caltetor.whrf.pod.PodTrack
import app.caltetor.whrf.resources.Res
import app.caltetor.whrf.resources.pod_track_caption
import app.caltetor.whrf.resources.pod_track_caption_km
import app.caltetor.whrf.resources.pod_track_preview_description
import org.jetbrains.compose.resources.stringResource
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.min

/**
 * A compact preview of a trip's track: the outline only, drawn from the lon/lat points.
 */
@Composable
fun TrackPreview(
    track: PodTrack,
    modifier: Modifier = Modifier,
) {
    val outlineLabel = stringResource(Res.string.pod_track_preview_description)
    val strokeColor = MaterialTheme.colorScheme.primary
    // When distanceKmText is null, the plain caption without a distance is used instead.
    val caption =
        track.distanceKmText?.let { stringResource(Res.string.pod_track_caption_km, it) }
            ?: stringResource(Res.string.pod_track_caption)

    Column(
        modifier,
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Text(
            text = caption,
            style = MaterialTheme.typography.labelMedium,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
        Canvas(
            Modifier
                .fillMaxWidth()
                .height(180.dp)
                .semantics { contentDescription = outlineLabel },
        ) {
            // Flattening lets the bounds cover every line, so all segments share one scale and
            // offset; with no points the caption still shows but the canvas stays blank.
            val points = track.lines.flatten()
            if (points.isEmpty()) return@Canvas

            // Equirectangular projection: longitude narrowed by the cosine of the first point's
            // latitude. The aspect ratio is preserved and the drawing centred.
            val lonScale = cos(points.first().lat / 1e6 * PI / 180.0)
            // Longitudes are scaled before taking bounds, so the x span is in the same units as
            // the raw latitude y span.
            val xMin = points.minOf { it.lon } * lonScale
            val xMax = points.maxOf { it.lon } * lonScale
            val yMin = points.minOf { it.lat }.toDouble()
            val yMax = points.maxOf { it.lat }.toDouble()

            val padPx = 8.dp.toPx()
            // The smaller of the two axis ratios wins so the outline keeps its shape. For example,
            // 284 px across a span of 100 gives 2.84, and 164 px down a span of 200 gives 0.82, so
            // 0.82 is used. The floor of 1.0 avoids dividing by zero for a single point or a
            // purely straight north-south or east-west track.
            val scale =
                min(
                    (size.width - 2f * padPx) / max(xMax - xMin, 1.0),
                    (size.height - 2f * padPx) / max(yMax - yMin, 1.0),
                )
            // Centres the scaled box; the padding itself comes only from the reduced scale.
            val xOffset = (size.width - (xMax - xMin) * scale) / 2.0
            val yOffset = (size.height - (yMax - yMin) * scale) / 2.0

            track.lines.forEach { line ->
                val path = Path()
                line.forEachIndexed { i, point ->
                    val px = (xOffset + (point.lon * lonScale - xMin) * scale).toFloat()
                    // y flip: larger latitude sits further up.
                    val py = (yOffset + (yMax - point.lat) * scale).toFloat()
                    // The first point of each line starts a new subpath, which is why lines are
                    // drawn as separate, unconnected strokes.
                    if (i == 0) path.moveTo(px, py) else path.lineTo(px, py)
                }
                drawPath(
                    path = path,
                    color = strokeColor,
                    style =
                        Stroke(
                            width = 3.dp.toPx(),
                            cap = StrokeCap.Round,
                            join = StrokeJoin.Round,
                        ),
                )
            }
        }
    }
}
