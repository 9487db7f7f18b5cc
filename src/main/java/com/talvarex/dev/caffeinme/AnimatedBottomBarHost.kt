/*
 * Shows the bottom bar only while the on-screen keyboard is hidden, and passes the navigation
 * controller and sheet state straight through to it.
 */
package com.talvarex.dev.caffeinme

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.slideInVertically
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.isImeVisible
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController

/**
 * The opt-in is needed because WindowInsets.isImeVisible is an experimental layout API.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun AnimatedBottomBarHost(
    navController: NavHostController,
    sheetState: MutableState<BottomSheetState>
) {
    // The bar fades in and slides up from one full height below, because IdentityOffset returns
    // the height unchanged, so an 80 px bar starts 80 px lower.
    AnimatedVisibility(
        visible = !WindowInsets.isImeVisible,
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        enter = fadeIn() + slideInVertically(
            initialOffsetY = {
                SlideTransitionLambda.IdentityOffset.invoke(it) as Int
            }
        ),
        content = {
            AnimatedBottomBar(
                navController = navController,
                sheetState = sheetState
            )
        }
    )
}
