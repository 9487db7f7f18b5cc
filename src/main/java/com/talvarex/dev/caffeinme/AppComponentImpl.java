package com.talvarex.dev.caffeinme;

import app.billing.BillingObserver;

// Application-level component holding the providers of all singleton dependencies
public final class AppComponentImpl implements ApplicationEntryPoint, q0.x_2, q2.d, s2.a_2 {
  public final AppComponentImpl self = this; // Component itself.

  // Provided instances
  public final t2.c dataStoreProvider;

  public final t2.c provider1;
  public final t2.c provider2;
  public final t2.c provider3;
  public final t2.c provider4;
  public final t2.c provider5;
  public final t2.c provider6;
  public final t2.c provider7;
  public final t2.c provider8;
  public final t2.c provider9;
  public final t2.c provider10;
  public final t2.c provider11;
  public final t2.c provider12;
  public final t2.c provider13;
  public final t2.c provider14;
  public final t2.c provider15;

  public final ApplicationRef appModule;

  public AppComponentImpl(ApplicationRef ma) {
    appModule = ma;

      // The second argument selects the binding, and the ids do not follow the field names:
      // provider1 uses 4 and provider3 uses 2.
      dataStoreProvider = t2.a_2.a(new DependencyProvider(self, 0));
      provider1 = t2.a_2.a(new DependencyProvider(self, 4));
      provider2 = t2.a_2.a(new DependencyProvider(self, 3));
      provider3 = t2.a_2.a(new DependencyProvider(self, 2));

      // The worker factory providers are wrapped by hand in a single-check holder
      DependencyProvider intakeWorkerProvider = new DependencyProvider(self, 1);
      // provider4 and provider11 are the ones CaffeInMeAppBase puts in the worker entries, so ids
      // 1 and 5 stay tied to the intake and backup workers. Both holders start with the same
      // t2.d.c value in b.
      Object uninitialized = t2.d.c;
      t2.d intakeWorkerCheck = new t2.d();
      intakeWorkerCheck.b = uninitialized;
      intakeWorkerCheck.a = intakeWorkerProvider;
      provider4 = intakeWorkerCheck;

      provider5 = t2.a_2.a(new DependencyProvider(self, 7));
      provider6 = t2.a_2.a(new DependencyProvider(self, 6));
      provider7 = t2.a_2.a(new DependencyProvider(self, 8));
      provider8 = t2.a_2.a(new DependencyProvider(self, 11));
      provider9 = t2.a_2.a(new DependencyProvider(self, 10));
      provider10 = t2.a_2.a(new DependencyProvider(self, 9));

      DependencyProvider backupWorkerProvider = new DependencyProvider(self, 5);
      t2.d backupWorkerCheck = new t2.d();
      backupWorkerCheck.b = uninitialized;
      backupWorkerCheck.a = backupWorkerProvider;
      provider11 = backupWorkerCheck;

      provider12 = t2.a_2.a(new DependencyProvider(self, 12));
      provider13 = t2.a_2.a(new DependencyProvider(self, 13));
      provider14 = t2.a_2.a(new DependencyProvider(self, 14));
      provider15 = t2.a_2.a(new DependencyProvider(self, 15));
  }

  /**
   * Returns a new BillingObserver on each call, built for the application held in appModule.
   */
  public static BillingObserver createActivityComponentBuilder(
          AppComponentImpl ai) {
    CaffeInMeAppBase application = ai.appModule.app;
    a.a_2.b(application);
    return new BillingObserver(application);
  }

}
