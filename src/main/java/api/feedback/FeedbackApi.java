package api.feedback;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.zenvivel.clock.R;
import com.zenvivel.utils.AppInfoUtils;

/**
 * Feedback: a mail to the feedback address, with the app and its version as the subject.
 */
public class FeedbackApi {
    private static FeedbackApi instance;

    public static synchronized FeedbackApi getInstance(Context context) {
        if (instance == null) {
            instance = new FeedbackApi();
        }
        return instance;
    }

    public void openFeedBackActivity(Context context) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + context.getString(R.string.feedback_mail)));
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name) + " " + AppInfoUtils.getVersionName(context));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(Intent.createChooser(intent, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
