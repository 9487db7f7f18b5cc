/*
 * Provider that builds a new view model on each get, choosing the class by the id it was made
 * with. Dependencies come from the application component's cached providers, so all view models
 * share those instances while each view model itself is new. ViewModelComponentImpl makes one
 * instance for each id from 0 to 8 and maps it to its class. Any other id throws AssertionError on
 * get.
 */
package com.talvarex.dev.caffeinme;

import android.net.ConnectivityManager;

import androidx.datastore.core.DataStore;

import app.backup.DriveBackupManager;
import app.caffeine.sync.CaffeineViewModel;
import app.ui.logs.CaffeineLogViewModel;
import app.caffeine.database.DatabaseImporter;
import app.caffeine.database.DrinkQueries;
import app.auth.AuthRepository;
import backup.DriveBackupViewModel;
import ui.info.InfoViewModel;
import app.storage.CaffeineLogQueries;
import network.NetworkMonitor;
import purchases.PurchasesRepository;
import app.settings.SettingsViewModel;
import ui.logs.CaffeineStatsViewModel;
import app.logs.LogsPagingSourceFactory;
import app.subscription.RenewableStateViewModel;
import app.subscription.SubscriptionsViewModel;
import app.data.AppDataRepository;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import widgets.WidgetViewModel;

/**
 * Creates the view model bound to the given id.
 */
public final class SwitchingProvider implements Provider {
    /**
     * Source of the shared dependencies; each provider builds its value on first use.
     */
    public final AppComponentImpl appComponent;
    /**
     * Only id 3 reads this, to reach the connectivity manager; ViewModelComponentImpl passes the
     * same application component to both fields.
     */
    public final ViewModelComponentImpl viewModelComponent;
    /**
     * Must match the position of the class in ViewModelComponentImpl's VIEW_MODELS array, which
     * maps ids to classes.
     */
    public final int switchId;

    /**
     * Only stores its arguments; no dependency is read until get.
     */
    public SwitchingProvider(AppComponentImpl appComponent,
                              ViewModelComponentImpl viewModelComponent, int switchId) {
        this.appComponent = appComponent;
        this.viewModelComponent = viewModelComponent;
        this.switchId = switchId;
    }

    @Override
    public final Object get() {
        // Nothing is cached here, so two get calls with the same id return two separate view
        // models.
        return switch (switchId) {
            case 0 -> {
                yield new CaffeineLogViewModel(
                    (CaffeineLogQueries) appComponent.caffeineLogQueriesProvider.get(),
                    (DrinkQueries) appComponent.drinkQueriesProvider.get(),
                    (DataStore) appComponent.dataStoreProvider.get()
                );
          }
          // Ids 1 and 7 both take the PurchasesRepository from provider10, so they share one
          // repository instance.
          case 1 -> {
            yield new SubscriptionsViewModel(
                (PurchasesRepository) appComponent.provider10.get()
            );
          }
          // Cases 2, 3, 4 and 6 take the application from appModule and check it is not null before
          // use.
          case 2 -> {
            CaffeInMeAppBase application = appComponent.appModule.context;
            Preconditions.checkNotNullFromProvides(application);
            yield new DriveBackupViewModel(
                application,
                (AuthRepository) appComponent.authRepositoryProvider.get(),
                (DriveBackupManager) appComponent.driveBackupManagerProvider.get(),
                (DatabaseImporter) appComponent.databaseImporterProvider.get()
            );
          }
          case 3 -> {
            CaffeInMeAppBase application = appComponent.appModule.context;
            Preconditions.checkNotNullFromProvides(application);
          // A new NetworkMonitor is made for each view model, wrapping the ConnectivityManager
          // from connectivityManagerProvider, which is reached through the view-model component.
          yield new CaffeineViewModel(
              application,
              (CaffeineLogQueries) appComponent.caffeineLogQueriesProvider.get(),
              (DrinkQueries) appComponent.drinkQueriesProvider.get(),
              (DataStore) appComponent.dataStoreProvider.get(),
              new NetworkMonitor((ConnectivityManager) viewModelComponent.appComponent.connectivityManagerProvider.get())
          );
          }
          // Needs only the application.
          case 4 -> {
            CaffeInMeAppBase application = appComponent.appModule.context;
            Preconditions.checkNotNullFromProvides(application);
            yield new InfoViewModel(application);
          }
          // Ids 0 and 5 both read CaffeineLogQueries from caffeineLogQueriesProvider and the same DataStore
          // provider.
          case 5 -> {
            // Unlike id 0, this id takes a paging source factory instead of DrinkQueries.
            yield new CaffeineStatsViewModel(
                (CaffeineLogQueries) appComponent.caffeineLogQueriesProvider.get(),
                (LogsPagingSourceFactory) appComponent.logsPagingSourceFactoryProvider.get(),
                (DataStore) appComponent.dataStoreProvider.get()
            );
          }
          // Ids 6 and 8 share the AppDataRepository singleton from appDataRepositoryProvider.
          case 6 -> {
            CaffeInMeAppBase application = appComponent.appModule.context;
            Preconditions.checkNotNullFromProvides(application);
            yield new SettingsViewModel(
                application,
                (DataStore) appComponent.dataStoreProvider.get(),
                (AppDataRepository) appComponent.appDataRepositoryProvider.get()
            );
          }
          case 7 -> {
            yield new RenewableStateViewModel(
                    (PurchasesRepository) appComponent.provider10.get()
            );
          }
          // Needs only the AppDataRepository and not the application.
          case 8 -> {
            yield new WidgetViewModel(
                 (AppDataRepository) appComponent.appDataRepositoryProvider.get()
            );
          }
          // Reached only for an id outside 0 to 8; the error carries that id.
          default -> throw new AssertionError(switchId);
        };

    }
}
