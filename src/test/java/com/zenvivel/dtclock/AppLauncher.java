/*
 * Starts the app's first screen under Robolectric, follows each activity it starts in turn, and
 * reports what the user would see at the end: a text tree of the front window and of any showing
 * dialog, plus one PNG of them together. launch() picks the intent, prepares the host, then steps
 * the main looper and rebuilds the front activity through start() whenever a new one is started.
 * dump() walks a view tree for the printout.
 */
package com.zenvivel.dtclock;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.cache.SharedPref;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start, run as `mvn -q test -Dtest=AppLauncher` (surefire's default includes skip it): does the
 * host's part only. It starts the launcher activity of the manifest (or -Dapp.activity=<class>, a
 * name starting with '.' is taken in com.zenvivel.dtclock), lets the main looper run so the app moves
 * on by itself (its services answer bindService), then prints the texts of the front screen and of a dialog over it, and writes its
 * picture to target/screenshots/. -Dapp.returning=true starts a returning user's app (the agreement taken before).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {

    /**
     * Uses the manifest's launch intent unless app.activity is set; a leading '.' is resolved
     * under com.zenvivel.dtclock, so .activity.MainActivity names
     * com.zenvivel.dtclock.activity.MainActivity.
     */
    @Test
    @SuppressWarnings("unchecked")
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String name = System.getProperty("app.activity", "");
        Intent intent = name.isEmpty()
                ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                : new Intent().setClassName(app, name.startsWith(".") ? "com.zenvivel.dtclock" + name : name);
        Host.bindServices(app);
        // app.onCreate() runs a second time after the flag is set, so start-up sees a returning
        // user; the real one-second sleep gives its background requests time to answer.
        if (Boolean.getBoolean("app.returning")) {
            // the agreement was taken on an earlier run: the app starts again as for a returning user, and its
            // start's requests (the ad switches) are answered before the splash reads them
            SharedPref.getInstance(app).putBoolean("clock_first", true);
            app.onCreate();
            Thread.sleep(1000);
        }
        Activity front = start(intent);
        // 50 passes of 200 ms let 10 s of looper time go by. Each started intent with a component
        // replaces front, so the last activity started is the one reported, and intents without a
        // component are skipped.
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                front = start(next);
            }
        }
        System.out.println("== " + front.getClass().getName() + " (application " + app.getClass().getName() + ")");
        dump(front.getWindow().getDecorView(), 1);
        View root = front.getWindow().getDecorView();
        // The picture takes the decor view's laid-out size, which it has because start() made the
        // activity visible.
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        root.draw(canvas);
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (Dialog d : dialogs) {
            if (d.isShowing()) {
                System.out.println("== dialog " + d.getClass().getName());
                View dv = d.getWindow().getDecorView();
                dump(dv, 1);
                // Each showing dialog first dims what is drawn so far with black at alpha 0x80 of
                // 0xFF, then is drawn centred over the activity.
                canvas.drawARGB(0x80, 0, 0, 0);
                canvas.save();
                canvas.translate((root.getWidth() - dv.getWidth()) / 2f, (root.getHeight() - dv.getHeight()) / 2f);
                dv.draw(canvas);
                canvas.restore();
            }
        }
        // A relative path, so the picture lands under the directory the test runs in; mkdirs()
        // leaves an existing folder as it is.
        File dir = new File("target/screenshots");
        dir.mkdirs();
        // One file per activity class, so a later run for the same screen overwrites it.
        File png = new File(dir, front.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: " + png.getPath());
    }

    @SuppressWarnings("unchecked")
    private static Activity start(Intent intent) throws ClassNotFoundException {
        // visible() attaches the window, so the views are measured and have a size to draw.
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().visible().get();
    }

    private static void dump(View v, int depth) {
        // Invisible and gone views are skipped along with all their children.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = "";
        if (v.getId() != View.NO_ID) {
            // Ids without a resource entry name throw here, and the view is printed without an id.
            try {
                id = " #" + v.getResources().getResourceEntryName(v.getId());
            } catch (RuntimeException ignored) {
            }
        }
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        // Prints every visible TextView and, as a frame for them, other ViewGroups only at depths
        // 1 and 2; deeper containers are still walked but not printed.
        if (!text.isEmpty() || v instanceof ViewGroup && depth < 3) {
            System.out.println("  ".repeat(depth) + v.getClass().getSimpleName() + id + text);
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                dump(g.getChildAt(i), depth + 1);
            }
        }
    }
}
