package com.talvarex.dev.caffeinme;

public final class ServiceComponentImpl implements q2.a_2, q2.f, s2.a_2 {
  public final ServiceComponentImpl self = this;
  public final AppComponentImpl appComponent;

  public final t2.c serviceProvider;

  /**
   * The provider is set up once per component, at construction.
   */
  public ServiceComponentImpl(AppComponentImpl ai) {
    appComponent = ai;

    serviceProvider = t2.a_2.a(new SingletonProvider());
  }
}
