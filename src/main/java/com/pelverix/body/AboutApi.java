/*
 * Three string values with getters only. Nothing in the class assigns them, so each reads null
 * unless it is filled from outside.
 */
package com.pelverix.body;

/**
 * The about page's config from the server: whether its ad slot shows ("true"/"false"), its text and its page.
 */
class AboutApi {
    private String open;
    private String text;
    private String url;

    String getOpen() {
        return open;
    }

    String getText() {
        return text;
    }

    String getUrl() {
        return url;
    }
}
