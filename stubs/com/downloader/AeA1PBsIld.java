/* Stand-in for the com.downloader library (not served by any registry), its progress report: its callers read nothing from it. */
package com.downloader;

public final class AeA1PBsIld {
}
