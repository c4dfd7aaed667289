/* Stand-in for the PRDownloader library (com.downloader, not served by any registry), its listener: told of the progress. */
package com.downloader;

public interface OnProgressListener {
    void onProgress(Progress progress);
}
