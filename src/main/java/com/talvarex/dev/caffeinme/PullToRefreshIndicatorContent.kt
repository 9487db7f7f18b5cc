/*
 * Draws the Material 3 pull-to-refresh indicator as a composable invoked on a BoxScope. It places
 * the indicator top-centred, 24 dp below the top, on the theme's surface colour. refreshing.value
 * is read during composition, so any change to that State recomposes the indicator.
 */
package com.talvarex.dev.caffeinme

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.pulltorefresh.PullToRefreshDefaults
import androidx.compose.material3.pulltorefresh.PullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

class PullToRefreshIndicatorContent(
		val pullToRefreshState: PullToRefreshState,
		val refreshing: State<Boolean>,
) {

	@Composable
	@ExperimentalMaterial3Api
	operator fun BoxScope.invoke() {
		PullToRefreshDefaults.Indicator(
				state = pullToRefreshState,
				isRefreshing = refreshing.value,
				modifier = Modifier.padding(top = 24.dp).align(Alignment.TopCenter),
				containerColor = MaterialTheme.colorScheme.surface,
		)
	}
}
