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
  public final AppComponentImpl self = this; // Component itself.

  // Provided instances
  public final Provider dataStoreProvider;

  public final Provider drinksDatabaseProvider;
  public final Provider provider2;
  public final Provider provider3;
  public final Provider provider4;
  public final Provider provider5;
  public final Provider provider6;
  public final Provider provider7;
  public final Provider provider8;
  public final Provider localDataSourceProvider;
  public final Provider provider10;
  public final Provider provider11;
  public final Provider provider12;
  public final Provider provider13;
  public final Provider provider14;
  public final Provider provider15;

  public final ApplicationRef appModule;

  public AppComponentImpl(ApplicationRef ma) {
    appModule = ma;

      // The second argument selects the binding, and the ids do not follow the field names:
      // drinksDatabaseProvider uses 4 and provider3 uses 2.
      dataStoreProvider = DoubleCheck.provider(new DependencyProvider(self, 0));
      drinksDatabaseProvider = DoubleCheck.provider(new DependencyProvider(self, 4));
      provider2 = DoubleCheck.provider(new DependencyProvider(self, 3));
      provider3 = DoubleCheck.provider(new DependencyProvider(self, 2));

      // The worker factory providers are wrapped by hand in a single-check holder
      DependencyProvider intakeWorkerProvider = new DependencyProvider(self, 1);
      // provider4 and provider11 are the ones CaffeInMeAppBase puts in the worker entries, so ids
      // 1 and 5 stay tied to the intake and backup workers.
      provider4 = SingleCheck.provider(intakeWorkerProvider);

      provider5 = DoubleCheck.provider(new DependencyProvider(self, 7));
      provider6 = DoubleCheck.provider(new DependencyProvider(self, 6));
      provider7 = DoubleCheck.provider(new DependencyProvider(self, 8));
      provider8 = DoubleCheck.provider(new DependencyProvider(self, 11));
      localDataSourceProvider = DoubleCheck.provider(new DependencyProvider(self, 10));
      provider10 = DoubleCheck.provider(new DependencyProvider(self, 9));

      DependencyProvider backupWorkerProvider = new DependencyProvider(self, 5);
      provider11 = SingleCheck.provider(backupWorkerProvider);

      provider12 = DoubleCheck.provider(new DependencyProvider(self, 12));
      provider13 = DoubleCheck.provider(new DependencyProvider(self, 13));
      provider14 = DoubleCheck.provider(new DependencyProvider(self, 14));
      provider15 = DoubleCheck.provider(new DependencyProvider(self, 15));
  }

  /**
   * Builds the activity-retained component, which Hilt keeps for an activity across configuration
   * changes.
   */
  @Override
  public ActivityRetainedComponentBuilder retainedComponentBuilder() {
    return new ActivityRetainedComponentBuilder() {
      @Override
      public ActivityRetainedComponentBuilder savedStateHandleHolder(SavedStateHandleHolder holder) {
        return this;
      }

      @Override
      public ActivityRetainedComponent build() {
        return new ServiceComponentImpl(self);
      }
    };
  }

  /**
   * Returns a new BillingObserver on each call, built for the application held in appModule.
   */
  public static BillingObserver createActivityComponentBuilder(
          AppComponentImpl ai) {
    CaffeInMeAppBase application = ai.appModule.context;
    Preconditions.checkNotNullFromProvides(application);
    return new BillingObserver(application);
  }

}
