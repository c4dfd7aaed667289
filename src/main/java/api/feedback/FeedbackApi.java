package api.feedback;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import com.zenvivel.clock.R;

/**
 * Feedback through the user's mail app: a new mail to the feedback address whose subject names the app and its version,
 * with the phone model and Android version in the text. There is no instance when no mail app is
 * installed.
 */
public class FeedbackApi {
    private static FeedbackApi instance;

    public static FeedbackApi getInstance(Context context) {
        if (context.getPackageManager().queryIntentActivities(mailIntent(), 0).isEmpty()) {
            return null;
        }
        if (instance == null) {
            instance = new FeedbackApi();
        }
        return instance;
    }

    public void openFeedBackActivity(Context context) {
        String version = "";
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + context.getString(R.string.feedback_mail)))
                .putExtra(Intent.EXTRA_SUBJECT, context.getApplicationInfo().loadLabel(context.getPackageManager())
                        + " " + version + " 意见反馈")
                .putExtra(Intent.EXTRA_TEXT, "\n\n" + Build.MANUFACTURER + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private static Intent mailIntent() {
        return new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
    }
}
