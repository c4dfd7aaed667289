/*
 * Holds two public, non-final static ad ids that can be reassigned at run time.
 */
package com.ralrotro.beautify.center.common;

/** The native-ad ids used until BTCApplication.setAdIds gives others; none is built in. */
public class AppConfig {
    public static String defaultAdAppId = "";
    public static String defaultAdPosId = "";
}
