/*
 * Shared constants; PREFIX is the advertised-app folder, so it already ends in a slash.
 */
package com.ralrotro.beautify.center.common;

public class Constants {
    /** Downloaded advertised apps are kept as PREFIX + name + ".apk". */
    public static final String PREFIX = AdvertConfig.ADVERT_APP_PATH;
}
