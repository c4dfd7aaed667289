/* Stand-in for the PRDownloader library (com.downloader, not served by any registry), its listener: told when the download is complete or has failed. */
package com.downloader;

public interface OnDownloadListener {
    void onDownloadComplete();

    void onError(Error error);
}
