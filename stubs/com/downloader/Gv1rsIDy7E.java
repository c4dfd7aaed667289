/* Stand-in for the com.downloader library (not served by any registry), its listener: told when the download starts. */
package com.downloader;

public interface Gv1rsIDy7E {
    void ovAZPF4sZT();
}
