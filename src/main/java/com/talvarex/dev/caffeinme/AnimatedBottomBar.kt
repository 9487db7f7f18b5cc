package com.talvarex.dev.caffeinme

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import app.ui.checkbox.BottomBar

@Composable
fun AnimatedVisibilityScope.AnimatedBottomBar(
    navController: NavHostController,
    bottomBarVisible: MutableState<Boolean>
) {
    // Any navigation sets visibility back to true, even if it had been set to false.
    BottomBar(
        navController = navController,
        onDestinationChanged = { bottomBarVisible.value = true }
    )
}
