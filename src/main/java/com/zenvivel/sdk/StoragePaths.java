/*
 * Null until SdkInitializer.init runs, so readers must come after it.
 */
package com.zenvivel.sdk;

/** The SDK's storage root, set by SdkInitializer.init. */
public class StoragePaths {
    public static String rootDir;
}
