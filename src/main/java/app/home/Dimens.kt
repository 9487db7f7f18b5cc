package app.home

import androidx.compose.ui.unit.dp

/** Spacing and shape sizes shared by the screens. */
val horizontalPadding = 16.dp
val verticalPadding = 16.dp
val cardPadding = 8.dp
val cardSpacing = 8.dp
val cornerRadius = 12.dp
val ScreenHorizontalPadding = 16.dp
val listBottomInset = 56.dp
