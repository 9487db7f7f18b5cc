package com.talvarex.dev.caffeinme;

/**
 * Creates a new {@code p2.g} on every call.
 */
public final class SingletonProvider implements t2.c {
    /**
     * Each call returns a distinct p2.g; nothing is kept between calls.
     */
    @Override
    public final Object get() {
        return new p2.g();
    }
}
