package com.talvarex.dev.caffeinme;

/**
 * Entry point into the activity-level component.
 */
public interface ActivityEntryPoint {
}
