/* Stand-in for the PRDownloader library (com.downloader, not served by any registry), its listener: told when a download is cancelled (nothing here cancels one). */
package com.downloader;

/**
 * Declares no method, unlike the library's listener with onCancel().
 */
public interface OnCancelListener {
}
