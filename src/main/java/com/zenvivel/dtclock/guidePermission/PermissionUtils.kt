/*
 * Picks a list of settings intents by phone maker for the overlay, auto-start and battery pages
 * and passes it to open, the only place that starts activities. Most maker checks defer to
 * OemSettingsHelper; the Meizu check and the HONOR match read Build.MANUFACTURER, ignoring case.
 * The object keeps no state, so the entry points can be called in any order from any Context. The
 * when branches are tested top down, so a phone that matches two checks gets the pages of the
 * first branch.
 */
package com.zenvivel.dtclock.guidePermission

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.PowerManager
import android.provider.Settings
import com.zenvivel.dtclock.help.OemSettingsHelper

/**
 * Phone-make checks, the overlay-permission check and the settings pages of each make for the
 * overlay, auto-start and background-run permissions. Each page is tried in turn; when no page of
 * the make opens, the app's details page opens instead.
 */
object PermissionUtils {

    /**
     * HONOR phones get the Huawei pages too; equals with ignoreCase true also matches "honor" or
     * "Honor".
     */
    @JvmStatic
    fun isHuaWeiDevice(): Boolean = OemSettingsHelper.isHuawei() || Build.MANUFACTURER.equals("HONOR", true)

    @JvmStatic
    fun isVivoDevice(): Boolean = OemSettingsHelper.isVivo()

    @JvmStatic
    fun isOppoDevice(): Boolean = OemSettingsHelper.isOppo()

    @JvmStatic
    fun isXiaomiDevice(): Boolean = OemSettingsHelper.isXiaomi()

    @JvmStatic
    fun isMeiZuDevice(): Boolean = Build.MANUFACTURER.equals("Meizu", true)

    /** Before Android 6 the overlay permission is granted at install. */
    @JvmStatic
    fun isFloatViewPermission(context: Context): Boolean =
        Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context)

    /** Overlay page for the makes that Help2PermissionActivity guides (Huawei, vivo, Meizu, OPPO). */
    @JvmStatic
    fun askFloatPermissionByGuide(context: Context) {
        val pkg = context.packageName
        when {
            // Meizu: the Meizu security page for this package first, then the standard overlay
            // page.
            isMeiZuDevice() -> open(context, meizuSecurity(pkg), overlayPage(pkg))
            // vivo: the app's permission detail page, then the standard overlay page, then the
            // iQOO permission manager action. Huawei and OPPO fall to else and get only the
            // standard page.
            isVivoDevice() -> open(context,
                component("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.SoftPermissionDetailActivity")
                    .putExtra("packagename", pkg),
                overlayPage(pkg), Intent("com.iqoo.secure.PERMISSION_MANAGER"))
            else -> open(context, overlayPage(pkg))
        }
    }

    @JvmStatic
    fun startFloatViewPermission(context: Context) {
        val pkg = context.packageName
        // On Xiaomi the MIUI permission editor for this package is tried before the standard
        // overlay page.
        if (isXiaomiDevice()) {
            open(context, Intent("miui.intent.action.APP_PERM_EDITOR").putExtra("extra_pkgname", pkg), overlayPage(pkg))
        } else {
            open(context, overlayPage(pkg))
        }
    }

    @JvmStatic
    fun startAutoStartSetting(context: Context) {
        val pkg = context.packageName
        // The candidate pages differ per maker. In the else branch no intent is passed, so open
        // goes straight to the app's details page.
        when {
            isHuaWeiDevice() -> open(context,
                component("com.huawei.systemmanager", "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity"),
                Intent("huawei.intent.action.HSM_BOOTAPP_MANAGER"))
            isXiaomiDevice() -> open(context,
                component("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity"))
            // Three OPPO locations, tried in this order until one starts.
            isOppoDevice() -> open(context,
                component("com.coloros.safecenter", "com.coloros.safecenter.startupapp.StartupAppListActivity"),
                component("com.coloros.safecenter", "com.coloros.safecenter.permission.startup.StartupAppListActivity"),
                component("com.oppo.safe", "com.oppo.safe.permission.startup.StartupAppListActivity"))
            isVivoDevice() -> open(context,
                component("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.BgStartUpManagerActivity"),
                Intent("com.iqoo.secure.PERMISSION_MANAGER"))
            isMeiZuDevice() -> open(context, meizuSecurity(pkg))
            else -> open(context)
        }
    }

    /** OPPO battery page; on newer ColorOS the "battery" entry of the app's details page. */
    @JvmStatic
    fun startOppoPowerManager(context: Context) {
        open(context, component("com.coloros.oppoguardelf", "com.coloros.powermanager.fuelgaue.PowerUsageModelActivity"))
    }

    @JvmStatic
    fun startVivoPowerSetting(context: Context) {
        open(context, component("com.iqoo.powersaving", "com.iqoo.powersaving.PowerSavingManagerActivity"))
    }

    /** Asks to leave the app out of battery optimisation, or shows the optimisation list. */
    @JvmStatic
    fun startWhiteList(context: Context) {
        // Before Android 6 there is no battery-optimisation setting, so only the app's details
        // page is opened.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            open(context)
            return
        }
        // getSystemService may give null. The app is then treated as not exempt, and the request
        // dialog is tried.
        val power = context.getSystemService(Context.POWER_SERVICE) as PowerManager?
        val list = Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS)
        // Already exempt: only the optimisation list is shown. Otherwise the per-app request,
        // which needs a package: URI, is tried first and the list comes second.
        if (power != null && power.isIgnoringBatteryOptimizations(context.packageName)) {
            open(context, list)
        } else {
            open(context, Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS,
                Uri.parse("package:" + context.packageName)), list)
        }
    }

    /** MIUI battery saver page of this app ("no restrictions"). */
    @JvmStatic
    fun startXiaoMiBackRun(context: Context) {
        // The MIUI page gets both the package and the app's display name.
        val label = context.applicationInfo.loadLabel(context.packageManager).toString()
        open(context, component("com.miui.powerkeeper", "com.miui.powerkeeper.ui.HiddenAppsConfigActivity")
            .putExtra("package_name", context.packageName).putExtra("package_label", label))
    }

    /**
     * From Android 6 this is the overlay page for this package. Earlier versions have no such
     * page, so the app's details page is used.
     */
    private fun overlayPage(pkg: String): Intent =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:$pkg"))
        else Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:$pkg"))

    private fun meizuSecurity(pkg: String): Intent =
        Intent("com.meizu.safe.security.SHOW_APPSEC").addCategory(Intent.CATEGORY_DEFAULT).putExtra("packageName", pkg)

    /**
     * Explicit intent to an activity of another app; open moves past it when that app or class is
     * absent.
     */
    private fun component(pkg: String, cls: String): Intent = Intent().setComponent(ComponentName(pkg, cls))

    /**
     * Tries each intent in order and returns after the first one that starts. A context that is
     * not an Activity has no task to start into, so NEW_TASK is added. Any exception, such as
     * ActivityNotFoundException or a SecurityException for a page that is not exported, moves on
     * to the next intent.
     */
    private fun open(context: Context, vararg intents: Intent) {
        for (intent in intents) {
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            try {
                context.startActivity(intent)
                return
            } catch (e: Exception) {
                // no such page on this phone: try the next one
            }
        }
        // Reached when every intent failed or none was passed.
        OemSettingsHelper.openAppDetailSettings(context)
    }
}
