// Stand-in for the Baidu location SDK (service not rebuilt here): no location client exists, so
// no fix is ever delivered.
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
