/*
 * The empty onClick lets subclasses pass this as any view's click listener and handle the clicks
 * by overriding it.
 */
package com.ralrotro.beautify.center.activity;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

/** The theme centre's screens; each handles its own views' clicks in onClick. */
public class BTCBaseActivity extends FragmentActivity implements View.OnClickListener {

    @Override
    public void onClick(View v) {
    }
}
