/* Stand-in for the com.downloader library (not served by any registry), its entry point: names what to fetch and where to save it, then builds the request. */
package com.downloader;

public class hhQaEU9ib6 {
    private final String url;
    private final String dirPath;
    private final String fileName;

    private hhQaEU9ib6(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    public static hhQaEU9ib6 ovAZPF4sZT(String url, String dirPath, String fileName) {
        return new hhQaEU9ib6(url, dirPath, fileName);
    }

    public com.downloader.request.ovAZPF4sZT ovAZPF4sZT() {
        return new com.downloader.request.ovAZPF4sZT(url, dirPath, fileName);
    }
}
