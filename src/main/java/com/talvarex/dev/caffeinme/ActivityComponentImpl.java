package com.talvarex.dev.caffeinme;

import dagger.hilt.internal.GeneratedComponent;

// Activity-level component holding the application and service components
public final class ActivityComponentImpl implements ActivityEntryPoint, GeneratedComponent {

  public final ServiceComponentImpl serviceComponent;
  public final AppComponentImpl appComponent;

  /**
   * MainActivityBase reads appComponent directly from this class.
   */
  public ActivityComponentImpl(AppComponentImpl ai, ServiceComponentImpl sci) {
    appComponent = ai;
    serviceComponent = sci;
  }


}
