/*
 * View-model component, created new by the activity's factory builder. The constructor makes nine
 * SwitchingProviders with ids 0 to 8, and VIEW_MODELS lists the classes in the same order, so
 * index i is the class that id i builds. keySet gives the classes the factory may build, and
 * getHiltViewModelMap pairs each class with its provider. Reordering one list without the other
 * pairs a class with the wrong view model.
 */
package com.talvarex.dev.caffeinme;

import androidx.lifecycle.ViewModel;
import app.caffeine.sync.CaffeineViewModel;
import app.settings.SettingsViewModel;
import app.subscription.RenewableStateViewModel;
import app.subscription.SubscriptionsViewModel;
import app.ui.logs.CaffeineLogViewModel;
import backup.DriveBackupViewModel;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.internal.GeneratedComponent;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import javax.inject.Provider;
import ui.info.InfoViewModel;
import ui.logs.CaffeineStatsViewModel;
import widgets.WidgetViewModel;

/**
 * Holds one provider per view model binding.
 */
public final class ViewModelComponentImpl implements ViewModelComponent,
        HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {

    public final AppComponentImpl appComponent; // Capturing the singleton application component

    /**
     * Each provider builds a new view model on every get; this component caches none of them.
     */
    public final SwitchingProvider provider0;

    public final SwitchingProvider provider1;

    public final SwitchingProvider provider2;

    public final SwitchingProvider provider3;

    public final SwitchingProvider provider4;

    public final SwitchingProvider provider5;

    public final SwitchingProvider provider6;

    public final SwitchingProvider provider7;

    public final SwitchingProvider provider8;

    public ViewModelComponentImpl(AppComponentImpl appComponent, ActivityRetainedComponentImpl retainedComponent) {
        this.appComponent = appComponent;

        // Each provider receives this component but reads it only when get is called.
        this.provider0 = new SwitchingProvider(appComponent, this, 0);

        this.provider1 = new SwitchingProvider(appComponent, this, 1);

        this.provider2 = new SwitchingProvider(appComponent, this, 2);

        this.provider3 = new SwitchingProvider(appComponent, this, 3);

        this.provider4 = new SwitchingProvider(appComponent, this, 4);

        this.provider5 = new SwitchingProvider(appComponent, this, 5);

        this.provider6 = new SwitchingProvider(appComponent, this, 6);

        this.provider7 = new SwitchingProvider(appComponent, this, 7);

        this.provider8 = new SwitchingProvider(appComponent, this, 8);

    }

    /** The view model each provider makes, in provider order. */
    private static final Class<?>[] VIEW_MODELS = {
        CaffeineLogViewModel.class, SubscriptionsViewModel.class, DriveBackupViewModel.class,
        CaffeineViewModel.class, InfoViewModel.class, CaffeineStatsViewModel.class,
        SettingsViewModel.class, RenewableStateViewModel.class, WidgetViewModel.class
    };

    /** The view models the activity's factory makes through this component. */
    public static Map<Class<?>, Boolean> keySet() {
        // A new map on each call, with true as every value; with nine distinct classes it has nine
        // entries.
        Map<Class<?>, Boolean> keys = new HashMap<>();
        for (Class<?> viewModel : VIEW_MODELS) {
            // A duplicated class would overwrite its own entry and leave fewer keys.
            keys.put(viewModel, true);
        }
        return keys;
    }

    @Override
    public Map<Class<?>, Provider<ViewModel>> getHiltViewModelMap() {
        // This order must match VIEW_MODELS; for example, index 3 pairs CaffeineViewModel with
        // provider3, whose id 3 builds a CaffeineViewModel.
        SwitchingProvider[] providers = {provider0, provider1, provider2, provider3, provider4,
            provider5, provider6, provider7, provider8};
        Map<Class<?>, Provider<ViewModel>> map = new HashMap<>();
        for (int i = 0; i < providers.length; i++) {
            // A raw cast, since SwitchingProvider is declared without a type argument.
            map.put(VIEW_MODELS[i], (Provider) providers[i]);
        }
        return map;
    }

    @Override
    public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
        // No view model here takes assisted arguments, so this map is always empty.
        return Collections.emptyMap();
    }
}
