package com.talvarex.dev.caffeinme;

/**
 * Holds a reference to our {@link CaffeInMeAppBase} for the generated components.
 */
public final class ApplicationRef {
    public final CaffeInMeAppBase app;

    /**
     * Stores the application as given; null is not checked here.
     */
    public ApplicationRef(CaffeInMeAppBase app) {
        this.app = app;
    }

}
