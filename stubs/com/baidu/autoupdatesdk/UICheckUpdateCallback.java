// Stand-in for the Baidu auto-update SDK (service not rebuilt here).
package com.baidu.autoupdatesdk;

public interface UICheckUpdateCallback {
    void onCheckComplete();
}
