package app.ui.logs

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** The details sheet's info row, called with the icon and its size under these names. */
@Composable
fun infoRow(text: String, color: Color, fontWeight: FontWeight = FontWeight.Medium, icon: Int, iconSize: Dp = 14.dp) =
    LogBottomSheetComponents.infoRow(text, color, fontWeight = fontWeight, iconRes = icon, iconSize = iconSize)
