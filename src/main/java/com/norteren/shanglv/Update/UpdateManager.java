/*
 * Fetches an update note on a background thread and compares its version with the installed one.
 * Back on the UI thread it offers a download, or reports the app is current when asked to. context
 * must be an Activity, because the result is posted through runOnUiThread.
 */
package com.norteren.shanglv.Update;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.norteren.shanglv.Common.CustomerAlertDialog;
import com.norteren.shanglv.utilTool.AppInfo;
import com.norteren.shanglv.utilTool.CustomToast;
import com.norteren.shanglv.utilTool.Helper;

import org.json.JSONObject;

/**
 * 检查更新：读取服务器的更新说明 {"version","url","note"}，比应用新时提示下载
 */
public class UpdateManager {
	private Context context;
	private String updateNoteUrl;

	public UpdateManager(Context context, String updateNoteUrl) {
		this.context = context;
		this.updateNoteUrl = updateNoteUrl;
	}

	/**
	 * @param showLatest 已是最新版本时是否提示
	 */
	public void checkForUpdates(final boolean showLatest) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Any failure is only logged and nothing is shown. This covers network or JSON
				// errors, a missing version, a non-numeric version part, or a context that isn't
				// an Activity.
				try {
					final JSONObject note = new JSONObject(new Helper()
							.getStringFromUrl(updateNoteUrl));
					final boolean newer = isNewer(note.getString("version"),
							new AppInfo(context).getVersion());
					((Activity) context).runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (newer) {
								offerDownload(note);
							} else if (showLatest) {
								CustomToast.createToast().showToast(context, "已是最新版本");
							}
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	private void offerDownload(JSONObject note) {
		// optString gives "" for a missing key, so a note without url still builds the dialog.
		final String url = note.optString("url");
		final CustomerAlertDialog cad = new CustomerAlertDialog(context, false);
		cad.setTitle("发现新版本 " + note.optString("version") + "\n" + note.optString("note"));
		cad.setPositiveButton("下载", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cad.dismiss();
				context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			}
		});
		cad.setNegativeButton1("以后再说", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cad.dismiss();
			}
		});
	}

	/**
	 * 按点分的数字逐段比较
	 */
	private static boolean isNewer(String server, String app) {
		// Parts are compared left to right, and missing parts count as 0. Server "1.2.10" against
		// app "1.2.9" gives true at 10 > 9, while "1.2" against "1.2.0" is equal and gives false.
		String[] s = server.split("\\."), a = app.split("\\.");
		for (int i = 0; i < Math.max(s.length, a.length); i++) {
			// A part such as "1b" makes parseInt throw NumberFormatException.
			int x = i < s.length ? Integer.parseInt(s[i].trim()) : 0;
			int y = i < a.length ? Integer.parseInt(a[i].trim()) : 0;
			if (x != y) {
				return x > y;
			}
		}
		return false;
	}
}
