/* Stand-in for the aboomy banner's HolderCreator (not served by any registry): makes the view of one page. */
package com.to.aboomy.banner;

import android.content.Context;
import android.view.View;

public interface HolderCreator {
    View createView(Context context, int index, Object o);
}
