/*
 * Application-level dependency component, built once from an ApplicationRef. The constructor wraps
 * each binding id in a DependencyProvider and caches it. DoubleCheck builds its value on the first
 * get and returns that instance afterwards, while the two worker factory providers use
 * SingleCheck. Other components and the application read these public provider fields directly,
 * and this component also builds activity-retained components and billing observers from the
 * stored application.
 */
package com.talvarex.dev.caffeinme;

import app.billing.BillingObserver;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.SingleCheck;

// Application-level component holding the providers of all singleton dependencies
public final class AppComponentImpl implements ApplicationEntryPoint,
    HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, GeneratedComponent {
  /**
   * Field initializers run before the constructor body, so self is already set when the providers
   * below capture it.
   */
  public final AppComponentImpl self = this; // Component itself.

  // Provided instances
  public final Provider dataStoreProvider;

  public final Provider drinksDatabaseProvider;
  public final Provider caffeineLogQueriesProvider;
  public final Provider appDataRepositoryProvider;
  public final Provider intakeWorkerFactoryProvider;
  public final Provider databaseImporterProvider;
  public final Provider driveBackupManagerProvider;
  public final Provider authRepositoryProvider;
  public final Provider provider8;
  public final Provider localDataSourceProvider;
  /**
   * SwitchingProvider ids 1 and 7 and the backup worker all cast provider10's value to
   * PurchasesRepository.
   */
  public final Provider provider10;
  public final Provider backupWorkerFactoryProvider;
  public final Provider reviewManagerProvider;
  public final Provider drinkQueriesProvider;
  public final Provider connectivityManagerProvider;
  public final Provider logsPagingSourceFactoryProvider;

  /**
   * Several bindings read the application from appModule.context.
   */
  public final ApplicationRef appModule;

  public AppComponentImpl(ApplicationRef applicationRef) {
    appModule = applicationRef;

      // The second argument selects the binding, and the ids do not follow the field names:
      // drinksDatabaseProvider uses 4 and appDataRepositoryProvider uses 2.
      dataStoreProvider = DoubleCheck.provider(new DependencyProvider(self, 0));
      drinksDatabaseProvider = DoubleCheck.provider(new DependencyProvider(self, 4));
      caffeineLogQueriesProvider = DoubleCheck.provider(new DependencyProvider(self, 3));
      appDataRepositoryProvider = DoubleCheck.provider(new DependencyProvider(self, 2));

      // The worker factory providers are wrapped by hand in a single-check holder
      DependencyProvider intakeWorkerProvider = new DependencyProvider(self, 1);
      // intakeWorkerFactoryProvider and backupWorkerFactoryProvider are the ones CaffeInMeAppBase puts in the worker entries, so ids
      // 1 and 5 stay tied to the intake and backup workers.
      intakeWorkerFactoryProvider = SingleCheck.provider(intakeWorkerProvider);

      // No get is called here; DoubleCheck defers each binding until its first get, so the order
      // of these lines does not set creation order.
      databaseImporterProvider = DoubleCheck.provider(new DependencyProvider(self, 7));
      driveBackupManagerProvider = DoubleCheck.provider(new DependencyProvider(self, 6));
      authRepositoryProvider = DoubleCheck.provider(new DependencyProvider(self, 8));
      provider8 = DoubleCheck.provider(new DependencyProvider(self, 11));
      localDataSourceProvider = DoubleCheck.provider(new DependencyProvider(self, 10));
      provider10 = DoubleCheck.provider(new DependencyProvider(self, 9));

      DependencyProvider backupWorkerProvider = new DependencyProvider(self, 5);
      // SingleCheck also caches, but without locking, so two threads racing on the first get may
      // each build a factory.
      backupWorkerFactoryProvider = SingleCheck.provider(backupWorkerProvider);

      reviewManagerProvider = DoubleCheck.provider(new DependencyProvider(self, 12));
      drinkQueriesProvider = DoubleCheck.provider(new DependencyProvider(self, 13));
      connectivityManagerProvider = DoubleCheck.provider(new DependencyProvider(self, 14));
      logsPagingSourceFactoryProvider = DoubleCheck.provider(new DependencyProvider(self, 15));
  }

  /**
   * Builds the activity-retained component, which Hilt keeps for an activity across configuration
   * changes.
   */
  @Override
  public ActivityRetainedComponentBuilder retainedComponentBuilder() {
    // A new builder on each call; build only wraps this component.
    return new ActivityRetainedComponentBuilder() {
      @Override
      public ActivityRetainedComponentBuilder savedStateHandleHolder(SavedStateHandleHolder holder) {
        // The holder is dropped, so the retained component receives only the application
        // component.
        return this;
      }

      @Override
      public ActivityRetainedComponent build() {
        return new ActivityRetainedComponentImpl(self);
      }
    };
  }

  /**
   * Returns a new BillingObserver for the stored application on every call, and nothing is cached,
   * so each caller gets its own observer.
   */
  public static BillingObserver createActivityComponentBuilder(
          AppComponentImpl ai) {
    CaffeInMeAppBase application = ai.appModule.context;
    // Throws NullPointerException if the application is null, before BillingObserver could receive
    // it.
    Preconditions.checkNotNullFromProvides(application);
    return new BillingObserver(application);
  }

}
