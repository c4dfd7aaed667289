/* Stand-in for the PRDownloader library (com.downloader, not served by any registry), its listener: told when a download pauses (nothing here pauses one). */
package com.downloader;

public interface OnPauseListener {
    void onPause();
}
