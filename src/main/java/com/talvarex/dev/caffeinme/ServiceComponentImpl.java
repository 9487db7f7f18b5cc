package com.talvarex.dev.caffeinme;

import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

public final class ServiceComponentImpl implements GeneratedComponent {
  public final ServiceComponentImpl self = this;
  public final AppComponentImpl appComponent;

  public final Provider serviceProvider;

  /**
   * The provider is set up once per component, at construction.
   */
  public ServiceComponentImpl(AppComponentImpl ai) {
    appComponent = ai;

    serviceProvider = DoubleCheck.provider(new SingletonProvider());
  }
}
