package app.ui.checkbox

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.navigation.NavItems

/** A bottom bar tab's icon. */
@Composable
fun NavItemIcon(selected: Boolean, item: NavItems) = TabBarIconView(selected, item.icon, stringResource(item.titleRes()))
