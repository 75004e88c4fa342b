/*
 * Shows short toasts. The int overload first turns a number such as 404 into the text "404".
 */
package com.bravara.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
	public static void show(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	// 显示数字本身（如HTTP状态码），而不是资源ID
	public static void show(Context context, int number) {
		show(context, String.valueOf(number));
	}
}
