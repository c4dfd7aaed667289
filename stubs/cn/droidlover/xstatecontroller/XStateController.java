/* Stand-in for XStateController (not served by any registry): the frame that holds a screen's content; no state is switched by the callers. */
package cn.droidlover.xstatecontroller;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class XStateController extends FrameLayout {
    public XStateController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
