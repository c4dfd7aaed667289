/* Stand-in for the com.downloader library (not served by any registry), its listener: told when the download is complete or has failed. */
package com.downloader;

public interface US0flqzKt {
    void ovAZPF4sZT();

    void ovAZPF4sZT(com.downloader.ovAZPF4sZT error);
}
