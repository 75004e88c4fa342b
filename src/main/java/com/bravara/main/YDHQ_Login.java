package com.bravara.main;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.example.fragmenttabhost_njlg.R;

/*
 * 登录 — a stand-in for the sign-in service, which can't be had here (see README): no
 * password and no server. It stores the id entered as MID and loginState "true" in
 * "passwordFile", where the other pages read who signed in.
 */
public class YDHQ_Login extends Activity implements View.OnClickListener {
	private EditText et_id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ydhq_login);
		et_id = findViewById(R.id.et_login_id);
		findViewById(R.id.bt_login).setOnClickListener(this);
	}

	public void onClick(View v) {
		getSharedPreferences("passwordFile", MODE_PRIVATE).edit()
				.putString("MID", et_id.getText().toString())
				.putString("loginState", "true").commit();
		finish();
	}
}
