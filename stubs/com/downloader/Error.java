/* Stand-in for the PRDownloader library (com.downloader, not served by any registry), its download error: says what went wrong. */
package com.downloader;

public class Error {
    private final String message;

    public Error(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
