package com.talvarex.dev.caffeinme;

import android.app.Application;

import androidx.datastore.core.DataStore;
import androidx.hilt.work.WorkerFactoryModule_ProvideFactoryFactory;

public abstract class CaffeInMeAppBase extends Application
        implements s2.b {
  //region Hilt generated Application Base Class code

  // Manages the root-level (Application-level) component. One-per-App
  public final q2.h_2 componentManager =
      new q2.h_2(new ApplicationRef(this));

  @Override
  public final Object a() {
    return componentManager.a();
  }

  //endregion

  public boolean injected = false;

  /**
   * Fields are filled before super.onCreate runs; the injected flag makes any later call skip
   * straight to super.
   */
  @Override
  public void onCreate() {

    //region Centralized injectable instances/components
    if (!injected) {
      injected = true;
      //region work manager injected instances
      // Worker class names alternate with the providers of their factories
      Object[] workerEntries = new Object[4];
      // Names are plain strings, so they must equal the worker classes' fully qualified names.
      workerEntries[0] = "com.talvarex.dev.caffeinme.widget.CaffeineIntakeWorker";
      ApplicationEntryPoint entryPoint = (ApplicationEntryPoint) componentManager.a();
      CaffeInMeApp app = (CaffeInMeApp) this;
      // These casts require the component to be an AppComponentImpl and this app a CaffeInMeApp,
      // or onCreate throws ClassCastException.
      AppComponentImpl appComponent = (AppComponentImpl) entryPoint;
      app.dataStore = (DataStore) appComponent.dataStoreProvider.get();
      // The assignment stores the provider in slot 1 and keeps it for the call below.
      t2.c intakeWorkerFactory = (t2.c) (workerEntries[1] = appComponent.provider4);
      workerEntries[2] = "com.talvarex.dev.caffeinme.ui.gdrive.DriveBackupWorker";
      t2.c backupWorkerFactory = (t2.c) (workerEntries[3] = appComponent.provider11);
      O1.a_2.i("com.talvarex.dev.caffeinme.widget.CaffeineIntakeWorker", intakeWorkerFactory);
      O1.a_2.i("com.talvarex.dev.caffeinme.ui.gdrive.DriveBackupWorker", backupWorkerFactory);
      app.workerFactory = WorkerFactoryModule_ProvideFactoryFactory.provideFactory(M1.w_2.a(2, workerEntries, null));
      //endregion
    }
    //endregion Centralized injectable instances/components
    super.onCreate();
  }

}
