/*
 * Click handler that copies the text of the about view's content field to the clipboard and shows
 * a toast. It then tries to launch another app's main screen, named by a hard-coded package and
 * activity.
 */
package com.pelverix.body;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

final class CopyAndOpenWeChatListener implements View.OnClickListener {
    final IAboutView aboutView;

    CopyAndOpenWeChatListener(IAboutView aboutView) {
		this.aboutView = aboutView;
	}

	@Override
	public final void onClick(View v) {
		aboutView.clipboardManager = (ClipboardManager) aboutView.context.getSystemService(Context.CLIPBOARD_SERVICE);
		ClipData clip = ClipData.newPlainText("val", aboutView.contentText.getText().toString());
		aboutView.clipboardManager.setPrimaryClip(clip);
		Toast.makeText(aboutView.context, "已复制到剪切板", Toast.LENGTH_SHORT).show();
		// The copy runs before this block, so the text stays on the clipboard even when the launch
		// throws, for example because that app is not installed.
		try {
			Intent intent = new Intent();
			ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
			intent.setAction(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_LAUNCHER);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setComponent(cmp);
			aboutView.context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
