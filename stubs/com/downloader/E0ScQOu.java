/* Stand-in for the com.downloader library (not served by any registry), its listener: told of the progress. */
package com.downloader;

public interface E0ScQOu {
    void ovAZPF4sZT(AeA1PBsIld progress);
}
