/*
 * Keeps at most one cancelable "加载中..." dialog in a static field. dismiss closes it and clears the
 * field, and does nothing when the field is empty.
 */
package com.bravara.utils;

import android.app.ProgressDialog;
import android.content.Context;

/*
 * 加载中提示框
 */
public class Loading {
	private static ProgressDialog dialog;

	public static void getdialog(Context context) {
		dialog = ProgressDialog.show(context, null, "加载中...", true, true);
	}

	public static void dismiss() {
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
	}
}
