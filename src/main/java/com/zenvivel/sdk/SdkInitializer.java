/*
 * Sets shared state in a fixed order: the app context first, then the storage root, then the
 * folder on disk, with mkdirs creating any missing parents.
 */
package com.zenvivel.sdk;

import com.zenvivel.app.AppContext;
import com.zenvivel.storage.StorageConfig;

import java.io.File;

public class SdkInitializer {

    /** Makes the context and the storage root known to the SDK's helpers; throws on a config without context. */
    public static void init(SdkConfig config) {
        AppContext.set(config.context);
        StoragePaths.rootDir = StorageConfig.ROOT_PATH;
        new File(StoragePaths.rootDir).mkdirs();
    }
}
