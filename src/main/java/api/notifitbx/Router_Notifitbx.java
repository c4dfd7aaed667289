package api.notifitbx;

/**
 * What the host app tells the notification toolbox: the toolbox version it expects and whether
 * the weekday notification is wanted. Kept here for the toolbox to read.
 */
public class Router_Notifitbx {

    private static final Router_Notifitbx INSTANCE = new Router_Notifitbx();

    private int boxVCode;
    private boolean haveWeekDayNotifi;

    public static Router_Notifitbx getInstance() {
        return INSTANCE;
    }

    public void boxVCode(int vCode) {
        boxVCode = vCode;
    }

    public void isHaveWeekDayNotifi(boolean have) {
        haveWeekDayNotifi = have;
    }
}
