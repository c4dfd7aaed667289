/* Stand-in for the com.downloader library (not served by any registry), its listener: told when a download pauses (nothing here pauses one). */
package com.downloader;

public interface VXMUYsnxT {
    void onPause();
}
