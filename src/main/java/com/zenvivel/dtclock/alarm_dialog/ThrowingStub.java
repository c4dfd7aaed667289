/*
 * Offers one execute method that forwards its Context to execute on a local variable.
 */
package com.zenvivel.dtclock.alarm_dialog;

import android.content.Context;

public class ThrowingStub {
    public void execute(Context context){
        ThrowingStub throwingStub = null;
        throwingStub.execute(context);
    }
}
