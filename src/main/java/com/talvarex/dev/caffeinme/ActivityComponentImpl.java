/*
 * Activity-level dependency component that keeps the application and retained components it is
 * given, and hands the activity its default view-model factory. The factory gets its keys from
 * ViewModelComponentImpl and a builder whose build makes a new ViewModelComponentImpl from the two
 * stored components.
 */
package com.talvarex.dev.caffeinme;

import androidx.lifecycle.SavedStateHandle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.internal.GeneratedComponent;

// Activity-level component holding the application and service components
public final class ActivityComponentImpl implements ActivityEntryPoint, ActivityComponent,
    DefaultViewModelFactories.ActivityEntryPoint, GeneratedComponent {

  /**
   * Kept only so each built view-model component can receive it.
   */
  public final ActivityRetainedComponentImpl retainedComponent;
  /**
   * The shared singleton component; every view-model component built here reads its dependencies
   * from it.
   */
  public final AppComponentImpl appComponent;

  public ActivityComponentImpl(AppComponentImpl appComponent, ActivityRetainedComponentImpl retainedComponent) {
    this.appComponent = appComponent;
    this.retainedComponent = retainedComponent;
  }

  /**
   * The activity's default view-model factory: it makes the view models of ViewModelComponentImpl's
   * keys, each in a new view-model component.
   */
  @Override
  public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
    return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(
        ViewModelComponentImpl.keySet(), new ViewModelComponentBuilder() {
          @Override
          public ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
            // The saved-state handle is dropped and the builder returns itself for chaining, so
            // built view-model components never receive the handle.
            return this;
          }

          @Override
          public ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle lifecycle) {
            return this;
          }

          @Override
          public ViewModelComponent build() {
            // Each build makes a new component with its own SwitchingProviders, while singleton
            // dependencies still come from the one shared appComponent.
            return new ViewModelComponentImpl(appComponent, retainedComponent);
          }
        });
  }
}
