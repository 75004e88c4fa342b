/*
 * Opens a module in CommonWebActivity. The caller's intent is reused, so any extras it already
 * holds go along with "url" and "title".
 */
package com.bravara.main.dating;

import android.content.Context;
import android.content.Intent;

public class ModuleUtils {
	// app模式以外的模块都交给通用网页打开
	public static void JumpToCommonPage(Intent intent, Module module, Context context) {
		intent.setClass(context, CommonWebActivity.class);
		intent.putExtra("url", module.getHtmlurl());
		intent.putExtra("title", module.getTypeName());
		context.startActivity(intent);
	}
}
