/* Stand-in for XDroidMvp's BusProvider (not served by any registry): hands out the one app-wide event bus. */
package cn.droidlover.xdroidmvp.event;

import com.blankj.rxbus.RxBus;

public class BusProvider {
    private static final RxBus BUS = new RxBus();

    public static RxBus getBus() {
        return BUS;
    }
}
