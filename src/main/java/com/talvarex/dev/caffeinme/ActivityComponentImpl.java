package com.talvarex.dev.caffeinme;

// Activity-level component holding the application and service components
public final class ActivityComponentImpl implements ActivityEntryPoint, n0.q_2, q0.w_2, r0.y_2, p2.a_2, s2.a_2 {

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
