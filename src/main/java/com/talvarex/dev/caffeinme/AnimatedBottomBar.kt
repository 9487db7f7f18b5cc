package com.talvarex.dev.caffeinme

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import app.ui.checkbox.BottomBar

@Composable
fun AnimatedVisibilityScope.AnimatedBottomBar(
    navController: NavHostController,
    sheetState: MutableState<BottomSheetState>
) {
    // The add button opens the drink list a new log starts from.
    BottomBar(
        navHostController = navController,
        onAddDrinkClick = { sheetState.value = BottomSheetState.SelectDrink }
    )
}
