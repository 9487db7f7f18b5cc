/*
 * Gathers what the settings page needs from the activity, its view models and three states, then
 * passes them to SettingsPage in positional order. Reading each State's value during composition
 * subscribes invoke, so a new subscription, dialog flag, account or backup time recomposes the
 * page. The callbacks are bound references wrapped in remember, so SettingsPage receives the same
 * objects until their owner changes.
 */
package com.talvarex.dev.caffeinme

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.talvarex.dev.caffeinme.ui.backup.BackupAccountInfo
import app.settings.SettingsPage
import util.format

/**
 * Content of the settings destination with the backup section.
 */
class SettingsRoute(
    val activity: MainActivity,
    val paddingValues: PaddingValues,
    val navController: NavHostController,
    val showDialog: State<Boolean>,
    val accountInfo: State<BackupAccountInfo?>,
    val lastBackupTime: State<Long?>
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // Holds null until the billing flow first emits, so SettingsPage must accept a missing
        // subscription.
        val subscriptionState = activity.billingViewModel.subscriptionState.collectAsState(null)
        val settingsViewModel = activity.settingsViewModel
        val subscription = subscriptionState.value
        val dialogVisible = showDialog.value
        // Keyed on the owner, so the bound reference and the callback identity stay the same until
        // the activity changes.
        val onOpenSubscriptions = remember(activity) { activity::openSubscriptionsPage }
        // Fetched separately so the remember below can key on this view model instance; a
        // different instance builds a new bound reference.
        val billingViewModel = activity.billingViewModel
        val onOpenSubscriptionsOnGooglePlay =
            remember(billingViewModel) { billingViewModel::openSubscriptionPageOnGooglePlay }
        // Keyed on the activity like onOpenSubscriptions, so a recreated activity gets a reference
        // bound to itself instead of to the old one.
        val onSignIn = remember(activity) { activity::signInGoogle }
        // May be null and is passed through unchanged, so SettingsPage receives no account when
        // none is known.
        val account = accountInfo.value
        // A null time stays null instead of being formatted. Otherwise it is shown as
        // year.month.day and 24-hour hour:minute.
        val lastBackupTimeFormatted = lastBackupTime.value?.format("yyyy.MM.dd HH:mm")
        // One instance per navController, so the callback stays stable across recompositions.
        val onNavigateToBackupSettings = remember(navController) { NavigateToBackupSettings(navController) }
        // Arguments are positional, so their order must match SettingsPage's parameter list.
        SettingsPage(
            paddingValues,
            settingsViewModel,
            navController,
            subscription,
            dialogVisible,
            onOpenSubscriptions,
            onOpenSubscriptionsOnGooglePlay,
            onSignIn,
            account,
            onNavigateToBackupSettings,
            lastBackupTimeFormatted
        )
    }

}
