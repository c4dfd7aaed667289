/*
 * Records when the sliding menu opens.
 */
package com.zenvivel.dtclock.activity;

import com.zenvivel.umlibrary.AnalyticsHelper;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

final class MenuOpenedListener implements SlidingMenu.OnOpenedListener
{

    final MainActivity owner;

    MenuOpenedListener(MainActivity mainactivity)
    {
        owner = mainactivity;
    }

    /**
     * Logs a "menu_open" event and sets the main activity's menuOpened flag, which stays true
     * here.
     */
    @Override
	public void onOpened()
    {
        AnalyticsHelper.INSTANCE.onEvent(owner, "menu_open");
        owner.menuOpened = true;
    }

}
