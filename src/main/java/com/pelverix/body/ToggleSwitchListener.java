/*
 * Click handler that flips the enabled flag kept by SwitchPrefs for this context and swaps the
 * switch image to show the new state: the closed image after disabling and the open image after
 * enabling.
 */
package com.pelverix.body;

import android.view.View;

final class ToggleSwitchListener implements View.OnClickListener {
    final IAboutView aboutView;
    
    ToggleSwitchListener(IAboutView aboutView) {
        this.aboutView=aboutView;
    }

    @Override
    public final void onClick(View v) {
        if (SwitchPrefs.isEnabled(aboutView.context)) {
            SwitchPrefs.setEnabled(aboutView.context, false);
            aboutView.switchImage.setImageDrawable(aboutView.context.getResources().getDrawable(R.drawable.switchclose_bg));
        } else {
            SwitchPrefs.setEnabled(aboutView.context, true);
            aboutView.switchImage.setImageDrawable(aboutView.context.getResources().getDrawable(R.drawable.switchopen_bg));
        }
    }

}
