/*
 * Timer task that forwards each run to the service's onTick, on the Timer's own background thread.
 */
package com.zenvivel.dtclock.service;

import java.util.TimerTask;

final class ClockTickTask extends TimerTask {
    final TimepieceService2 service;

    ClockTickTask(TimepieceService2 service) {
        super();
        this.service = service;
    }

    @Override
    public final void run() {
        service.onTick();
    }
}
