/*
 * Shows one web page as the whole screen, with the title and the address read from the starting
 * intent's "title" and "url" extras, which ModuleUtils fills in.
 */
package com.bravara.main.dating;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/*
 * 通用网页：显示模块的Htmlurl，标题为模块名称
 */
public class CommonWebActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(getIntent().getStringExtra("title"));
		WebView webView = new WebView(this);
		setContentView(webView);
		webView.loadUrl(getIntent().getStringExtra("url"));
	}
}
