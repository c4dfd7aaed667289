package api.commonAPI;

import android.content.Context;

/**
 * Checks for a newer version of the app and lets the update service show its answer.
 */
public abstract class BDUpdateAPI {

    public abstract void update(Context context);
}
