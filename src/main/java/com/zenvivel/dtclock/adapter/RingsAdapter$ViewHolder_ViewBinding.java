/*
 * Connects a RingsAdapter.ViewHolder to the views of one list row. The constructor looks up each
 * of the ten ids inside source, checks the view's type and stores it in the matching holder field;
 * unbind later sets those fields back to null. The binding holds the holder only between those two
 * calls, so create it once per row view and unbind it at most once.
 */
package com.zenvivel.dtclock.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvivel.dtclock.R;

public class RingsAdapter$ViewHolder_ViewBinding implements Unbinder {
    private RingsAdapter.ViewHolder target;

    @UiThread
    public RingsAdapter$ViewHolder_ViewBinding(RingsAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup is required: if source has no view with the id, or the view has another
        // type, Butter Knife throws at once and names the field from the quoted text, rather than
        // leaving a null field to fail later.
        target.setClock = Utils.findRequiredViewAsType(source, R.id.set_clock, "field 'setClock'", ImageView.class);
        target.titleRings = Utils.findRequiredViewAsType(source, R.id.title_rings, "field 'titleRings'", TextView.class);
        target.auther = Utils.findRequiredViewAsType(source, R.id.auther, "field 'auther'", TextView.class);
        target.times = Utils.findRequiredViewAsType(source, R.id.times, "field 'times'", TextView.class);
        target.number = Utils.findRequiredViewAsType(source, R.id.number, "field 'number'", TextView.class);
        target.clickLayout = Utils.findRequiredViewAsType(source, R.id.click_layout, "field 'clickLayout'", RelativeLayout.class);
        target.setCai = Utils.findRequiredViewAsType(source, R.id.set_cai, "field 'setCai'", ImageView.class);
        target.setRings = Utils.findRequiredViewAsType(source, R.id.set_rings, "field 'setRings'", ImageView.class);
        target.setControls = Utils.findRequiredViewAsType(source, R.id.set_controls, "field 'setControls'", RelativeLayout.class);
        target.ringsItemLayout = Utils.findRequiredViewAsType(source, R.id.rings_item_layout, "field 'ringsItemLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reads target into a local and clears the field before nulling the views, so a second
        // unbind finds null and throws instead of running again.
        RingsAdapter.ViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.setClock = null;
        target.titleRings = null;
        target.auther = null;
        target.times = null;
        target.number = null;
        target.clickLayout = null;
        target.setCai = null;
        target.setRings = null;
        target.setControls = null;
        target.ringsItemLayout = null;
    }
}
