/*
 * Declares three font families, each mapping the same seven weights to bundled font resources, and
 * the Typography passed to MaterialTheme. Only bodyLarge is customized; every other text style
 * keeps the Material 3 defaults.
 */
package app.theme

import androidx.compose.material3.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

// Font families from the bundled font resources (raw resource ids)
val montserratFontFamily = FontFamily(
    Font(0x7f080005, FontWeight.Normal),
    Font(0x7f080004, FontWeight.Medium),
    Font(0x7f080006, FontWeight.SemiBold),
    Font(0x7f080001, FontWeight.Bold),
    Font(0x7f080000, FontWeight.Black),
    Font(0x7f080003, FontWeight.Light),
    Font(0x7f080002, FontWeight.ExtraLight),
)

val nunitoFontFamily = FontFamily(
    Font(0x7f08000c, FontWeight.Normal),
    Font(0x7f08000b, FontWeight.Medium),
    Font(0x7f08000d, FontWeight.SemiBold),
    Font(0x7f080008, FontWeight.Bold),
    Font(0x7f080007, FontWeight.Black),
    Font(0x7f08000a, FontWeight.Light),
    Font(0x7f080009, FontWeight.ExtraLight),
)

/**
 * productSans is the family bodyLarge uses. A style asking for a weight not listed, such as Thin,
 * gets the closest listed weight from Compose's font matching.
 */
val productSans = FontFamily(
    Font(0x7f080014, FontWeight.Normal),
    Font(0x7f080013, FontWeight.Medium),
    Font(0x7f080015, FontWeight.SemiBold),
    Font(0x7f080010, FontWeight.Bold),
    Font(0x7f08000f, FontWeight.Black),
    Font(0x7f080012, FontWeight.Light),
    Font(0x7f080011, FontWeight.ExtraLight),
)

// Set of Material typography styles to start with

val typography = Typography(
    bodyLarge = TextStyle(
        fontFamily = productSans,
        fontWeight = FontWeight.Normal,
        fontSize = 16.sp,
        lineHeight = 24.sp,
        letterSpacing = 0.5.sp
    ),
)
