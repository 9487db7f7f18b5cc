/*
 * Raw Dagger Provider of retained lifecycles. ActivityRetainedComponentImpl wraps it with
 * DoubleCheck, so one component sees a single instance.
 */
package com.talvarex.dev.caffeinme;

import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;
import dagger.internal.Provider;

/**
 * Creates a new {@code RetainedLifecycleImpl} on every call.
 */
public final class RetainedLifecycleProvider implements Provider {
    /**
     * Each call returns a distinct RetainedLifecycleImpl; nothing is kept between calls.
     */
    @Override
    public final Object get() {
        return new RetainedLifecycleImpl();
    }
}
