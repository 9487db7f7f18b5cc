package com.talvarex.dev.caffeinme;

/**
 * Entry point into the application-level component.
 */
public interface ApplicationEntryPoint {
}
