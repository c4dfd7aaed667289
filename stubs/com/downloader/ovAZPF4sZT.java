/* Stand-in for the com.downloader library (not served by any registry), its download error: says what went wrong. */
package com.downloader;

public class ovAZPF4sZT {
    private final String message;

    public ovAZPF4sZT(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
