package com.talvarex.dev.caffeinme;

import dagger.hilt.android.internal.managers.ComponentSupplier;

/**
 * Holds a reference to our {@link CaffeInMeAppBase} for the generated components, and supplies the
 * application component to the application's component manager.
 */
public final class ApplicationRef implements ComponentSupplier {
    public final CaffeInMeAppBase context;

    /**
     * Stores the application as given; null is not checked here.
     */
    public ApplicationRef(CaffeInMeAppBase app) {
        this.context = app;
    }

    /** Called once, by the application's component manager. */
    @Override
    public Object get() {
        return new AppComponentImpl(this);
    }

}
