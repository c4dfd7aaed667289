/* Stand-in for the PRDownloader library (com.downloader, not served by any registry), its progress report: its callers read nothing from it. */
package com.downloader;

/**
 * Carries no byte counts, unlike the library's Progress with currentBytes and totalBytes.
 */
public final class Progress {
}
