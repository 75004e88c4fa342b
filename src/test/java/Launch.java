/*
 * Drives one screen in Robolectric as a program. It builds the activity, runs the main looper
 * until the list has children, prints each row, and draws the decor view into a PNG. It then
 * performs at most two taps. The second tap happens only when the first one opened the login page
 * and mid was given; in that case it signs in and pauses and resumes the screen before tapping
 * again.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;

import com.bravara.Ui;
import com.bravara.main.YDHQ_Login;
import com.bravara.main.dating.kaoqin.WeiLanfenpeiActivity;
import com.bravara.main.dating.more.YDHQ_Main_DT_More;
import com.example.fragmenttabhost_njlg.R;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's start here, not a test: mvn -B test -Dtest=Launch (see README). It opens the More
 * screen, or with -Dwlid=… -Dbmid=… the fence screen; -Dmid=… signs in on the login page;
 * -Dtap=N|cancel|back taps tile or row N, 取消 or the back image (and 是 on the fence screen).
 * It prints what the screen lists and what the tap did, and saves target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {
	@Test
	public void launch() throws Exception {
		// An unset property is null, and wlid alone chooses the fence screen over More.
		String wlid = System.getProperty("wlid"), mid = System.getProperty("mid"), tap = System.getProperty("tap");
		boolean fences = wlid != null;
		// The sign-in comes before the fence screen is built, so its first load already sees the
		// MID. On More, signing in waits until a tap opens the login page.
		if (fences && mid != null) {
			Ui.signIn(mid);
		}
		ActivityController<? extends Activity> controller = fences
				? Robolectric.buildActivity(WeiLanfenpeiActivity.class, new Intent(RuntimeEnvironment.getApplication(),
						WeiLanfenpeiActivity.class).putExtra("wlid", wlid).putExtra("bmid", System.getProperty("bmid")))
				: Robolectric.buildActivity(YDHQ_Main_DT_More.class);
		// setup drives the activity through create, start and resume until it is visible.
		Activity screen = controller.setup().get();
		AdapterView<?> list = screen.findViewById(fences ? R.id.weilailist : R.id.gv_ydhq_dating_more_fwdt);
		// Ui.waitUntil gives up after ten seconds, so an empty list is printed rather than
		// failing.
		Ui.waitUntil(() -> list.getChildCount() > 0);
		// Icon downloads answer on the main looper, and idle then runs the callbacks that were
		// queued.
		Thread.sleep(1000); // the icons
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println(screen.getClass().getSimpleName() + " lists:");
		for (int i = 0; i < list.getCount(); i++) {
			System.out.println("  " + i + ": " + list.getItemAtPosition(i));
		}
		// The decor view must already be laid out, because createBitmap throws for a zero width or
		// height.
		picture(screen.getWindow().getDecorView());

		// This pass runs a second time only after a sign-in on the login page.
		for (int tries = 0; tap != null && tries < 2; tries++) {
			if (tap.equals("back")) {
				screen.findViewById(fences ? R.id.dc_manageraddress_back : R.id.dt_more_back).performClick();
			} else if (tap.equals("cancel")) {
				screen.findViewById(R.id.weilai_add).performClick();
			} else {
				// Any tap value other than back, cancel or a number throws NumberFormatException.
				Ui.tap(list, Integer.parseInt(tap));
			}
			// On the fence screen a tap or 取消 opens a confirm dialog. The wait then ends when the
			// screen closes or any toast appears, whichever comes first.
			if (fences && !tap.equals("back")) {
				Ui.yes();
				Ui.waitUntil(() -> screen.isFinishing() || ShadowToast.shownToastCount() > 0);
			}
			// getNextStartedActivity removes the intent it returns, so a second pass sees only
			// what the second tap started.
			Intent opened = shadowOf(screen).getNextStartedActivity();
			System.out.println(tap + " opens " + (opened == null ? "nothing" : opened.getComponent().getClassName()
					+ " " + opened.getExtras()) + "; last toast: " + ShadowToast.getTextOfLatestToast()
					+ "; screen closed: " + screen.isFinishing());
			if (opened == null || !opened.getComponent().getClassName().equals(YDHQ_Login.class.getName()) || mid == null) {
				break;
			}
			System.out.println("signing in as " + mid + " on the login page");
			Ui.signIn(mid);
			// The screen is paused and resumed so the next tap runs after the new sign-in, as the
			// tests also do.
			controller.pause().resume();
		}
	}

	private static void picture(View root) throws Exception {
		Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(picture));
		// The path is relative to the working directory. PNG ignores the quality argument, and the
		// stream is closed even if compress fails.
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screenshot: target/screen.png");
	}
}
