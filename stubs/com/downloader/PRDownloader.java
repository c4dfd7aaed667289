/* Stand-in for the PRDownloader library (com.downloader, not served by any registry), its entry point: names what to fetch and where to save it, then builds the request. */
package com.downloader;

public class PRDownloader {
    private final String url;
    private final String dirPath;
    private final String fileName;

    private PRDownloader(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    public static PRDownloader download(String url, String dirPath, String fileName) {
        return new PRDownloader(url, dirPath, fileName);
    }

    public com.downloader.request.DownloadRequest build() {
        return new com.downloader.request.DownloadRequest(url, dirPath, fileName);
    }
}
