package com.bravara;

import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.widget.AdapterView;
import android.widget.EditText;

import com.bravara.main.YDHQ_Login;
import com.example.fragmenttabhost_njlg.R;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/** What the tests and the runner do on a screen, as a user would. */
public class Ui {
	/** AsyncHttpClient answers on the main looper: run it until done holds, for at most ten seconds. */
	public static void waitUntil(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
	}

	public static void tap(AdapterView<?> view, int position) {
		view.performItemClick(view.getChildAt(position), position, position);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Presses 是 on the dialog shown last. */
	public static void yes() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Signs in as mid on the login page. */
	public static void signIn(String mid) {
		YDHQ_Login page = Robolectric.setupActivity(YDHQ_Login.class);
		((EditText) page.findViewById(R.id.et_login_id)).setText(mid);
		page.findViewById(R.id.bt_login).performClick();
	}
}
