/*
 * Holds the base URL; the property is read once at class load, and the field stays reassignable.
 */
package com.ralrotro.beautify.center.config;

public class ServerConfig {
    /** The theme store page; the language code and the query follow. -Dtheme.base.url names another server (runs, tests). */
    public static String baseUrl = System.getProperty("theme.base.url", "https://theme.store.example/center/index.html?lang=");
}
