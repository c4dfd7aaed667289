/*
 * Robolectric tests that drive MainActivity's permission tip through its dialog into the
 * permission guide chosen for the device make and SDK level. Each guide step button opens a
 * confirm dialog, and its start button launches a settings intent; followTip and confirm return
 * that intent. The tests also check the settings pages that PermissionUtils and the help screens
 * fall back to, and the auto-start tip page. Tests change the device make through ShadowBuild and
 * the SDK level through reflection. The SDK value read at construction is written back after each
 * test.
 */
package com.zenvivel.dtclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.cache.SharedPref;

import com.zenvivel.clock.R;
import com.zenvivel.dtclock.activity.HoneyRemind;
import com.zenvivel.dtclock.activity.MainActivity;
import com.zenvivel.dtclock.activity.UserHelp;
import com.zenvivel.dtclock.activity.tip.SystemSetTipActivity;
import com.zenvivel.dtclock.constant.ClockPrefs;
import com.zenvivel.dtclock.guidePermission.Help2PermissionActivity;
import com.zenvivel.dtclock.guidePermission.Help3PermissionActivity;
import com.zenvivel.dtclock.guidePermission.PermissionUtils;
import com.zenvivel.dtclock.help.HelpHWActivity;
import com.zenvivel.dtclock.help.HelpOPPOSettingActivity;
import com.zenvivel.dtclock.help.HelpVivoActivity;
import com.zenvivel.dtclock.help.HelpXMActivity;
import com.zenvivel.dtclock.utils.SampleDeviceReceiver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.util.ReflectionHelpers;

/** The alarm tab's permission tip and the guides per phone make that it leads to; the help screens. */
@RunWith(RobolectricTestRunner.class)
public class PermissionGuideTest {
    /**
     * Shared by every test. Its package name is com.zenvivel.clock, which is the name the settings
     * intents below must carry.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Read when JUnit builds the instance, before any test overwrites SDK_INT, so it holds the
     * value restoreSdk must put back.
     */
    private final int sdk = Build.VERSION.SDK_INT;

    @Before
    public void agreed() throws Exception {
        // Written before any activity is built, so MainActivity starts with these flags already
        // stored.
        SharedPref.getInstance(app).putBoolean("clock_first", true);
        ClockPrefs.setUsedApp(app, true);
        Host.bindServices(app);
    }

    @After
    public void restoreSdk() {
        // guideAndItsStepsFollowMakeAndAndroidVersion sets SDK_INT by reflection; without this
        // reset, later tests would see the forced level.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
    }

    /** Taps the tip, then "go to settings" on the dialog; gives the dialog's list and the guide started. */
    private static Intent followTip(MainActivity main, StringBuilder list) {
        main.findViewById(R.id.txt_permission_setting).performClick();
        // The latest dialog is the one the tip just opened. Its step list is appended so the
        // caller can count the numbered steps.
        list.append(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_permission)).getText());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_go_setting).performClick();
        // getNextStartedActivity consumes the intent, so each call returns only the guide started
        // by this tap.
        return shadowOf(main).getNextStartedActivity();
    }

    /**
     * Presses the start button of the dialog opened by the step just clicked, and returns the
     * settings intent that the guide launched.
     */
    private static Intent confirm(Activity guide) {
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_start).performClick();
        return shadowOf(guide).getNextStartedActivity();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void huaweiTipLeadsToHelp2AndGrantingOverlayHidesTheTip() {
        // Set before MainActivity is built, because both the tip's visibility and the guide choice
        // depend on the make.
        ShadowBuild.setManufacturer("HUAWEI");
        ActivityController<MainActivity> mainController = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainController.get();
        // The tip is visible because the overlay permission has not been granted yet.
        assertEquals(View.VISIBLE, main.findViewById(R.id.permission_tips).getVisibility());
        Intent next = followTip(main, new StringBuilder());
        assertEquals(Help2PermissionActivity.class.getName(), next.getComponent().getClassName());

        ActivityController<Help2PermissionActivity> c = Robolectric.buildActivity(Help2PermissionActivity.class, next).setup();
        Help2PermissionActivity guide = c.get();
        guide.findViewById(R.id.start_float_btn).performClick();
        Intent overlay = confirm(guide);
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, overlay.getAction());
        // The data URI names the app's package, not the test package com.zenvivel.dtclock.
        assertEquals("package:com.zenvivel.clock", overlay.getDataString());
        guide.findViewById(R.id.start_auto_backrun_btn).performClick();
        assertEquals(new ComponentName("com.huawei.systemmanager",
                "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity"), confirm(guide).getComponent());
        guide.onBackPressed();
        // Back does not close the guide while its steps are still open.
        assertFalse(guide.isFinishing());

        ShadowSettings.setCanDrawOverlays(true);
        // Pausing and resuming makes the guide check the permissions again. After the overlay
        // grant, both buttons show the granted label.
        c.pause().resume();
        assertEquals("已开启", text(guide, R.id.start_float_btn));
        assertEquals("已开启", text(guide, R.id.start_auto_backrun_btn));
        guide.onBackPressed();
        // With every step shown as granted, back now finishes the guide.
        assertTrue(guide.isFinishing());
        mainController.pause().resume();
        // MainActivity also rechecks on resume, and it hides the tip once the overlay permission
        // is held.
        assertEquals(View.GONE, main.findViewById(R.id.permission_tips).getVisibility());
    }

    @Test
    public void xiaomiTipLeadsToHelp3WhoseStepsOpenMiuiPages() {
        ShadowBuild.setManufacturer("Xiaomi");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent next = followTip(main, new StringBuilder());
        assertEquals(Help3PermissionActivity.class.getName(), next.getComponent().getClassName());

        ActivityController<Help3PermissionActivity> c = Robolectric.buildActivity(Help3PermissionActivity.class, next).setup();
        Help3PermissionActivity guide = c.get();
        guide.findViewById(R.id.start_float_btn).performClick();
        Intent overlay = confirm(guide);
        // On this make, the overlay step opens the make's own permission editor with the package
        // passed as an extra, instead of the platform overlay screen.
        assertEquals("miui.intent.action.APP_PERM_EDITOR", overlay.getAction());
        assertEquals("com.zenvivel.clock", overlay.getStringExtra("extra_pkgname"));
        guide.findViewById(R.id.start_autostart_btn).performClick();
        assertEquals(new ComponentName("com.miui.securitycenter",
                "com.miui.permcenter.autostart.AutoStartManagementActivity"), confirm(guide).getComponent());
        guide.findViewById(R.id.start_background_btn).performClick();
        Intent backRun = confirm(guide);
        assertEquals("com.miui.powerkeeper", backRun.getComponent().getPackageName());
        assertEquals("com.zenvivel.clock", backRun.getStringExtra("package_name"));
        c.pause().resume();
        // The overlay step follows the real permission, which is still refused here. The
        // auto-start and background steps show the granted label once their pages have been
        // opened.
        assertEquals("去开启", text(guide, R.id.start_float_btn));
        assertEquals("已开启", text(guide, R.id.start_autostart_btn));
        assertEquals("已开启", text(guide, R.id.start_background_btn));
    }

    @Test
    public void guideAndItsStepsFollowMakeAndAndroidVersion() {
        // One MainActivity is reused while the make and SDK change between taps. This shows the
        // guide is chosen at tap time, not when the activity is created.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        String[] makes = {"HUAWEI", "vivo", "Meizu", "OPPO", "OPPO", "Xiaomi", "samsung"};
        // The arrays line up by index. The same make at SDK 29 gets the two-step guide, and at SDK
        // 28 gets the three-step one.
        int[] sdks = {sdk, sdk, sdk, 29, 28, sdk, sdk};
        boolean[] help2 = {true, true, true, true, false, false, false};
        for (int i = 0; i < makes.length; i++) {
            ShadowBuild.setManufacturer(makes[i]);
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdks[i]);
            StringBuilder list = new StringBuilder();
            Intent guide = followTip(main, list);
            String expected = (help2[i] ? Help2PermissionActivity.class : Help3PermissionActivity.class).getName();
            assertEquals(makes[i] + " " + sdks[i], expected, guide.getComponent().getClassName());
            // Only the three-step guide's dialog list contains a third numbered step.
            assertEquals(makes[i] + " " + sdks[i], !help2[i], list.toString().contains("3、"));
        }
    }

    @Test
    public void settingsPagePerMakeFallsBackToAppDetails() {
        // With activity checking on, startActivity fails for any intent that no registered
        // activity resolves. This lets the fallback path run.
        shadowOf(app).checkActivities(true);
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        ComponentName details = new ComponentName("com.android.settings", "com.android.settings.InstalledAppDetails");
        IntentFilter detailsFilter = new IntentFilter(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        detailsFilter.addDataScheme("package");
        detailsFilter.addCategory(Intent.CATEGORY_DEFAULT);
        pm.addActivityIfNotPresent(details);
        // The filter matches the details action, the package data scheme and the default category,
        // so the fallback intent resolves.
        pm.addIntentFilterForActivity(details, detailsFilter);
        ComponentName oldOppo = new ComponentName("com.oppo.safe", "com.oppo.safe.permission.startup.StartupAppListActivity");
        // The old component is registered only as an explicit component. This lets the first
        // make's auto-start page resolve without the fallback.
        pm.addActivityIfNotPresent(oldOppo);

        // A plain host Activity, because startAutoStartSetting needs only a context that can start
        // activities.
        Activity guide = Robolectric.buildActivity(Activity.class).setup().get();
        ShadowBuild.setManufacturer("OPPO");
        PermissionUtils.startAutoStartSetting(guide);
        assertEquals(oldOppo, shadowOf(guide).getNextStartedActivity().getComponent());
        // Nothing is registered for these makes' pages, so both fall back to the app details
        // screen for the package.
        for (String make : new String[]{"vivo", "samsung"}) {
            ShadowBuild.setManufacturer(make);
            PermissionUtils.startAutoStartSetting(guide);
            Intent fallback = shadowOf(guide).getNextStartedActivity();
            assertEquals(make, Settings.ACTION_APPLICATION_DETAILS_SETTINGS, fallback.getAction());
            assertEquals("package:com.zenvivel.clock", fallback.getDataString());
        }

        // the help page's button: the make's permission page for this app, else the app details
        ComponentName meizu = new ComponentName("com.meizu.safe", "com.meizu.safe.security.AppSecActivity");
        IntentFilter meizuFilter = new IntentFilter("com.meizu.safe.security.SHOW_APPSEC");
        meizuFilter.addCategory(Intent.CATEGORY_DEFAULT);
        pm.addActivityIfNotPresent(meizu);
        // Only this make's page resolves; the next two makes fall back to app details.
        pm.addIntentFilterForActivity(meizu, meizuFilter);
        String[] helpMakes = {"Meizu", "HUAWEI", "Xiaomi"};
        // Lined up with helpMakes: the first make opens its own page, and the others open the app
        // details screen.
        String[] pages = {"com.meizu.safe.security.SHOW_APPSEC", Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS};
        for (int i = 0; i < helpMakes.length; i++) {
            ShadowBuild.setManufacturer(helpMakes[i]);
            UserHelp help = Robolectric.buildActivity(UserHelp.class).setup().get();
            // The extra help row is visible for these three makes and hidden for the one checked
            // at the end.
            assertEquals(View.VISIBLE, help.findViewById(R.id.llLine444).getVisibility());
            help.findViewById(R.id.help_next).performClick();
            Intent page = shadowOf(help).getNextStartedActivity();
            assertEquals(helpMakes[i], pages[i], page.getAction());
            if (i == 0) {
                // Only the make-specific page carries the package name as an extra.
                assertEquals("com.zenvivel.clock", page.getStringExtra("packageName"));
            }
        }
        ShadowBuild.setManufacturer("vivo");
        UserHelp help = Robolectric.buildActivity(UserHelp.class).setup().get();
        assertEquals(View.GONE, help.findViewById(R.id.llLine444).getVisibility());
    }

    @Test
    public void autoStartTipOnMiuiOpensSystemTip() {
        ShadowBuild.setManufacturer("Xiaomi");
        HoneyRemind remind = Robolectric.buildActivity(HoneyRemind.class).setup().get();
        // After creation, the stored tip flag reads true.
        assertTrue(ClockPrefs.getHoneyTip(remind));
        assertEquals(remind.getString(R.string.honey_remind_tip_mui2), text(remind, R.id.tv_label1));
        remind.findViewById(R.id.tv_check_help).performClick();
        Intent tip = shadowOf(remind).getNextStartedActivity();
        // The tip page built from this intent below shows the system-alert-window text, which
        // shows the extra is what sets the page's content.
        assertEquals(19997, tip.getIntExtra("start_data", 0));
        SystemSetTipActivity tipPage = Robolectric.buildActivity(SystemSetTipActivity.class, tip).setup().get();
        assertEquals(tipPage.getString(R.string.start_system_alert_window_other), text(tipPage, R.id.tip_text_view));
        tipPage.findViewById(R.id.tip_text_view).performClick();
        // Tapping the tip text closes the page.
        assertTrue(tipPage.isFinishing());
    }

    @Test
    public void helpScreensOpenTheirSettingsPages() {
        HelpHWActivity hw = Robolectric.buildActivity(HelpHWActivity.class).setup().get();
        hw.findViewById(R.id.qi_click).performClick();
        assertEquals("huawei.intent.action.HSM_BOOTAPP_MANAGER", shadowOf(hw).getNextStartedActivity().getAction());
        // Runs the main-thread work posted by the previous click before the next click is made.
        shadowOf(Looper.getMainLooper()).idle();
        hw.findViewById(R.id.add_persistent_click).performClick();
        Intent admin = shadowOf(hw).getNextStartedActivity();
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, admin.getAction());
        // The admin request names SampleDeviceReceiver in this app as the component to activate.
        assertEquals(new ComponentName(app, SampleDeviceReceiver.class),
                admin.getParcelableExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN));
        shadowOf(Looper.getMainLooper()).idle();
        hw.findViewById(R.id.back).performClick();
        assertTrue(hw.isFinishing());
        // Each of these help screens has a permission button that opens the app details screen.
        for (Class<? extends Activity> cls : java.util.Arrays.asList(HelpXMActivity.class, HelpVivoActivity.class,
                HelpOPPOSettingActivity.class)) {
            Activity help = Robolectric.buildActivity(cls).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            help.findViewById(R.id.permission_click).performClick();
            assertEquals(cls.getSimpleName(), Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    shadowOf(help).getNextStartedActivity().getAction());
        }
    }
}
