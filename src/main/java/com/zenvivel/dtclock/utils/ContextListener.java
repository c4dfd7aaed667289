/*
 * Offers an onAttach(Context) hook with an empty body, for subclasses to override.
 */
package com.zenvivel.dtclock.utils;

import android.content.Context;

public class ContextListener {
    public void onAttach(Context context){

    }

}
