/* Stand-in for the PRDownloader library (com.downloader, not served by any registry), its listener: told when the download starts. */
package com.downloader;

public interface OnStartOrResumeListener {
    void onStartOrResume();
}
