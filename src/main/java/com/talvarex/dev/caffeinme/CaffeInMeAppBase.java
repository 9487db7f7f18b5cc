/*
 * Application base that owns the root dependency component and fills in the application's data
 * store and worker factory. The component manager builds AppComponentImpl through ApplicationRef
 * on first use. onCreate then reads singleton providers from it and pairs each worker class name
 * with its factory provider before calling super.onCreate. It assumes the running application is a
 * CaffeInMeApp.
 */
package com.talvarex.dev.caffeinme;

import android.app.Application;

import androidx.datastore.core.DataStore;
import androidx.hilt.work.WorkerFactoryModule_ProvideFactoryFactory;
import com.google.common.collect.ImmutableMap;
import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.internal.Provider;

public abstract class CaffeInMeAppBase extends Application
        implements GeneratedComponentManager<Object> {
  //region Application component

  // Manages the root-level (Application-level) component. One-per-App
  public final ApplicationComponentManager componentManager =
      new ApplicationComponentManager(new ApplicationRef(this));

  /**
   * The manager creates the component on the first call and returns that same component
   * afterwards.
   */
  @Override
  public final Object generatedComponent() {
    return componentManager.generatedComponent();
  }

  //endregion

  public boolean injected = false;

  @Override
  public void onCreate() {

    //region Centralized injectable instances/components
    if (!injected) {
      // Set first so that a repeated onCreate skips injection and does not read the providers
      // again.
      injected = true;
      //region work manager injected instances
      // Worker class names alternate with the providers of their factories
      Object[] workerEntries = new Object[4];
      workerEntries[0] = "com.talvarex.dev.caffeinme.widget.CaffeineIntakeWorker";
      ApplicationEntryPoint entryPoint = (ApplicationEntryPoint) componentManager.generatedComponent();
      // Throws ClassCastException unless the running subclass is CaffeInMeApp.
      CaffeInMeApp app = (CaffeInMeApp) this;
      AppComponentImpl appComponent = (AppComponentImpl) entryPoint;
      app.dataStore = (DataStore) appComponent.dataStoreProvider.get();
      // Slots 0 and 1 hold the intake worker's name and provider, and slots 2 and 3 the backup
      // worker's; the assignment also keeps the provider in a local for the map.
      Provider intakeWorkerFactory = (Provider) (workerEntries[1] = appComponent.intakeWorkerFactoryProvider);
      workerEntries[2] = "com.talvarex.dev.caffeinme.ui.gdrive.DriveBackupWorker";
      Provider backupWorkerFactory = (Provider) (workerEntries[3] = appComponent.backupWorkerFactoryProvider);
      // The worker factory looks up providers by these fully qualified class names, so a renamed
      // worker class must be renamed here too.
      app.workerFactory = WorkerFactoryModule_ProvideFactoryFactory.provideFactory(
          ImmutableMap.of((String) workerEntries[0], intakeWorkerFactory, (String) workerEntries[2], backupWorkerFactory));
      //endregion
    }
    //endregion Centralized injectable instances/components
    super.onCreate();
  }

}
