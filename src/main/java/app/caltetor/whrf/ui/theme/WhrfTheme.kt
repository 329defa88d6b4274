/*
 * Assembles the app's Material 3 theme from the palette and shape tokens. A dark color scheme, a
 * shape scale and a type scale are built once as top-level values and handed to MaterialTheme,
 * which exposes them to everything composed inside content. Color roles not mapped here keep
 * darkColorScheme's defaults.
 */
package app.caltetor.whrf.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Shapes
import androidx.compose.material3.Typography
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/** Dark Material 3 theme for the kiosk, built from [WhrfColors] and [WhrfShape]. */
@Composable
fun WhrfTheme(content: @Composable () -> Unit) {
    // Wrap the root of the UI in this so MaterialTheme.colorScheme, shapes and typography resolve
    // to the values below; anything composed outside it sees Material's defaults.
    MaterialTheme(
        colorScheme = WhrfDarkColors,
        shapes = WhrfShapes,
        typography = WhrfTypography,
        content = content,
    )
}

/**
 * Filled roles use the darkest surface as their on-color, so text on brand and error fills is
 * near-black; secondary, tertiary and other unlisted roles keep the library's dark defaults.
 */
private val WhrfDarkColors = darkColorScheme(
    primary = WhrfColors.brand,
    onPrimary = WhrfColors.onFill,
    primaryContainer = WhrfColors.brandPressed,
    onPrimaryContainer = WhrfColors.onFill,

    background = WhrfColors.surface950,
    onBackground = WhrfColors.textPrimary,
    surface = WhrfColors.surface900,
    onSurface = WhrfColors.textPrimary,
    surfaceVariant = WhrfColors.surface800,
    onSurfaceVariant = WhrfColors.textSecondary,

    error = WhrfColors.statusCrit,
    onError = WhrfColors.onFill,

    outline = WhrfColors.border,
    outlineVariant = WhrfColors.borderStrong,
)

/**
 * OpenType feature tag for tabular figures, passed as fontFeatureSettings so every digit takes the
 * same width.
 */
private const val TNUM = "tnum"

/**
 * Only two radii are used: the two smallest sizes get 4 dp control corners, and medium through
 * extraLarge get 8 dp container corners.
 */
private val WhrfShapes = Shapes(
    extraSmall = WhrfShape.control,
    small = WhrfShape.control,
    medium = WhrfShape.container,
    large = WhrfShape.container,
    extraLarge = WhrfShape.container,
)

// All styles use tabular figures so numeric readouts don't jitter as values change.
private val WhrfTypography = Typography(
    headlineLarge = TextStyle(fontSize = 28.sp, fontWeight = FontWeight.SemiBold, fontFamily = FontFamily.Default, fontFeatureSettings = TNUM),
    headlineMedium = TextStyle(fontSize = 22.sp, fontWeight = FontWeight.SemiBold, fontFamily = FontFamily.Default, fontFeatureSettings = TNUM),
    titleLarge = TextStyle(fontSize = 18.sp, fontWeight = FontWeight.Medium, fontFamily = FontFamily.Default, fontFeatureSettings = TNUM, letterSpacing = 0.5.sp),
    titleMedium = TextStyle(fontSize = 15.sp, fontWeight = FontWeight.Medium, fontFamily = FontFamily.Default, fontFeatureSettings = TNUM),
    titleSmall = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Medium, fontFamily = FontFamily.Default, fontFeatureSettings = TNUM),
    bodyLarge = TextStyle(fontSize = 15.sp, fontFamily = FontFamily.Default, fontFeatureSettings = TNUM),
    bodyMedium = TextStyle(fontSize = 13.sp, fontFamily = FontFamily.Default, fontFeatureSettings = TNUM),
    bodySmall = TextStyle(fontSize = 12.sp, fontFamily = FontFamily.Default, fontFeatureSettings = TNUM),
    labelLarge = TextStyle(fontSize = 13.sp, fontWeight = FontWeight.Medium, fontFamily = FontFamily.Default, fontFeatureSettings = TNUM),
    labelMedium = TextStyle(fontSize = 12.sp, fontWeight = FontWeight.Medium, fontFamily = FontFamily.Default, fontFeatureSettings = TNUM, letterSpacing = 0.5.sp),
    labelSmall = TextStyle(fontSize = 12.sp, fontWeight = FontWeight.Medium, fontFamily = FontFamily.Default, fontFeatureSettings = TNUM, letterSpacing = 0.5.sp),
)
