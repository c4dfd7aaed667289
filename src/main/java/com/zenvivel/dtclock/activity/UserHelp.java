/*
 * Shows a help screen with two collapsible panels and a button that opens the system permission
 * settings through PermissionPageManager. onCreate runs both device checks before initView,
 * because initView uses them to decide whether the second panel's row appears and which status
 * text it shows. Each panel keeps its expanded state in a field that its setter updates, so a
 * toggle inverts the last stored state.
 */
package com.zenvivel.dtclock.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvivel.dtclock.R;
import com.zenvivel.dtclock.utils.PermissionPageManager;
import com.zenvivel.dtclock.utils.rom.MiuiUtils;
import com.zenvivel.dtclock.utils.rom.RomFeatureChecker;

public class UserHelp extends BaseActivity implements View.OnClickListener {
    private TextView backText;
    private ImageView firstArrow, secondArrow;
    private LinearLayout firstPanel, secondPanel;
    private TextView statusText;
    private Button helpButton;

    private RelativeLayout firstToggleRow, secondToggleRow;

    private boolean firstExpanded = false;
    private boolean secondExpanded = false;

    private boolean hasPrimaryHelp;
    private boolean hasSecondaryHelp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_help_bak);
        // Both flags must be set before initView reads them.
        hasSecondaryHelp = RomFeatureChecker.isSupportedRom();
        hasPrimaryHelp = MiuiUtils.isXiaomi();
        initView();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_txt:
                finish();
                break;
            case R.id.llLine333:
                // Passes the current state, and the setter stores its negation. With firstExpanded
                // false at the start, the first click expands the panel and shows arrow_bottom.
                toggleFirstPanel(firstExpanded);
                break;
            case R.id.llLine444:
                toggleSecondPanel(secondExpanded);
                break;
            case R.id.help_next:
                launchHelpFeedback();
                break;
        }
    }

    private void toggleFirstPanel(boolean expanded) {
        setFirstPanelExpanded(!expanded);
    }

    private void toggleSecondPanel(boolean expanded) {
        setSecondPanelExpanded(!expanded);
    }

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back key-down finishes the screen and returns true to consume the event; every other
        // key goes to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == MotionEvent.ACTION_DOWN) {
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private void initView() {
        backText = (TextView) findViewById(R.id.back_txt);
        backText.setOnClickListener(this);

        firstToggleRow = (RelativeLayout) findViewById(R.id.llLine333);
        firstToggleRow.setOnClickListener(this);
        firstArrow = (ImageView) findViewById(R.id.Multi_List_Begin3);
        firstPanel = (LinearLayout) findViewById(R.id.app2);

        secondToggleRow = (RelativeLayout) findViewById(R.id.llLine444);
        secondToggleRow.setOnClickListener(this);
        secondArrow = (ImageView) findViewById(R.id.Multi_List_Begin4);
        statusText = (TextView) findViewById(R.id.app_name4);
        secondPanel = (LinearLayout) findViewById(R.id.textLayout);
        helpButton = (Button) findViewById(R.id.help_next);
        helpButton.setOnClickListener(this);

        // The second panel starts expanded; the final else branch below collapses it again when
        // neither check passes.
        setSecondPanelExpanded(true);

        // The Xiaomi check wins when both flags are true and selects zenvivel_now_used; the other
        // check alone selects zenvivel_now.
        if (hasPrimaryHelp) {
            statusText.setText(getString(R.string.zenvivel_now_used));
            secondToggleRow.setVisibility(View.VISIBLE);
        } else if (hasSecondaryHelp) {
            statusText.setText(getString(R.string.zenvivel_now));
            secondToggleRow.setVisibility(View.VISIBLE);
        } else {
            // Hiding the row removes the only way to toggle this panel, so the panel is also
            // forced collapsed.
            secondToggleRow.setVisibility(View.GONE);
            setSecondPanelExpanded(false);
        }
    }

    /**
     * initView never calls this, so the first panel's starting visibility comes from the layout
     * while firstExpanded starts false.
     */
    private void setFirstPanelExpanded(boolean expanded) {
        firstExpanded = expanded;
        if (expanded) {
            firstArrow.setImageResource(R.drawable.arrow_bottom);
            firstPanel.setVisibility(View.VISIBLE);
        } else {
            firstArrow.setImageResource(R.drawable.arrow_top);
            firstPanel.setVisibility(View.GONE);
        }
    }

    private void setSecondPanelExpanded(boolean expanded) {
        secondExpanded = expanded;
        if (expanded) {
            secondArrow.setImageResource(R.drawable.arrow_bottom);
            secondPanel.setVisibility(View.VISIBLE);
        } else {
            secondArrow.setImageResource(R.drawable.arrow_top);
            secondPanel.setVisibility(View.GONE);
        }
    }

    /**
     * Each press builds a new PermissionPageManager for this activity and opens its settings page.
     */
    private void launchHelpFeedback() {
        new PermissionPageManager(this).openPermissionSettings();
    }
}
