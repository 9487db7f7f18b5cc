package com.talvarex.dev.caffeinme;

import androidx.datastore.core.DataStore;

import app.main.BaseActivity;
import com.google.android.play.core.review.ReviewManager;

public abstract class MainActivityBase extends BaseActivity  {
  //region Field injection
  public boolean injected;
  /**
   * Only the first call injects; the casts require this to be a MainActivity backed by an
   * ActivityComponentImpl.
   */
  @Override
  public final void inject() {
    if (!injected) {
      injected = true;
      // Retrieves the activity-level component, which gives access to the
      // application-level component that creates the dependencies of MainActivity
      ActivityEntryPoint entryPoint = (ActivityEntryPoint) generatedComponent();
      MainActivity activity = (MainActivity) this;
      AppComponentImpl appComponent = ((ActivityComponentImpl) entryPoint).appComponent;
      // A new BillingObserver is built on each injection rather than taken from a provider.
      activity.billingClientLifecycle =
              AppComponentImpl.createActivityComponentBuilder(appComponent);
      activity.dataStore = (DataStore) appComponent.dataStoreProvider.get();
      activity.reviewManager = (ReviewManager) appComponent.reviewManagerProvider.get();
    }
  }
  //endregion Field injection

}
