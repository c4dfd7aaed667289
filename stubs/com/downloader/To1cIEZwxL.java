/* Stand-in for the com.downloader library (not served by any registry), its listener: told when a download is cancelled (nothing here cancels one). */
package com.downloader;

public interface To1cIEZwxL {
}
