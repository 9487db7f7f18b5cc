/*
 * Dagger-Hilt component between the app component and each activity component. It keeps the
 * AppComponentImpl it was built from and hands out builders that create ActivityComponentImpl
 * instances wired to both components. It also serves an ActivityRetainedLifecycle through a
 * provider memoized at construction.
 */
package com.talvarex.dev.caffeinme;

import android.app.Activity;
import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

// Activity-retained component: one per activity, kept across configuration changes
public final class ActivityRetainedComponentImpl implements ActivityRetainedComponent,
    ActivityComponentManager.ActivityComponentBuilderEntryPoint,
    HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, GeneratedComponent {
  /**
   * Lets the anonymous builder pass this component on, since this inside the builder names the
   * builder itself.
   */
  public final ActivityRetainedComponentImpl self = this;
  public final AppComponentImpl appComponent;

  public final Provider retainedLifecycleProvider;

  /**
   * The provider is set up once per component, at construction.
   */
  public ActivityRetainedComponentImpl(AppComponentImpl appComponent) {
    this.appComponent = appComponent;

    // DoubleCheck makes the RetainedLifecycleImpl be created on the first get and then returned on
    // every later call, although RetainedLifecycleProvider alone makes a new one per call.
    retainedLifecycleProvider = DoubleCheck.provider(new RetainedLifecycleProvider());
  }

  @Override
  public ActivityComponentBuilder activityComponentBuilder() {
    return new ActivityComponentBuilder() {
      @Override
      public ActivityComponentBuilder activity(Activity activity) {
        // The activity is not stored; build() uses only the app and retained components.
        return this;
      }

      @Override
      public ActivityComponent build() {
        return new ActivityComponentImpl(appComponent, self);
      }
    };
  }

  @Override
  public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
    return (ActivityRetainedLifecycle) retainedLifecycleProvider.get();
  }
}
