/*
 * Checks the fence screen against the stub server. open signs in as 1001, starts the screen with
 * wlid and bmid extras, and waits for the first rows. confirm clicks a button, presses 是 and waits
 * for the screen to close or a toast to appear. A wlid of "null" leaves 取消 hidden, while a fence
 * id shows it. The tests use different bmids because the server keeps assignments between them.
 */
package com.bravara.main.dating.kaoqin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bravara.Ui;
import com.example.fragmenttabhost_njlg.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Needs the stub server (stubs/StubServer.java) running. */
@RunWith(RobolectricTestRunner.class)
public class WeiLanfenpeiActivityTest {
	/** Opens the fence screen as other pages do, signed in as user 1001, once the fences show. */
	private ActivityController<WeiLanfenpeiActivity> open(String wlid, String bmid) throws Exception {
		// On the stub, MID 1001 owns three fences, listed in this order: 东校区教学楼, 西校区图书馆 and
		// 北区学生公寓.
		Ui.signIn("1001");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WeiLanfenpeiActivity.class)
				.putExtra("wlid", wlid).putExtra("bmid", bmid).putExtra("panduan", "1");
		ActivityController<WeiLanfenpeiActivity> screen = Robolectric.buildActivity(WeiLanfenpeiActivity.class, intent).setup();
		ListView list = screen.get().findViewById(R.id.weilailist);
		// Gives up silently after ten seconds, which leaves the later asserts to fail.
		Ui.waitUntil(() -> list.getChildCount() > 0);
		return screen;
	}

	/** Taps a button and 是, and waits for the answer. */
	private static void confirm(WeiLanfenpeiActivity screen, int button) throws Exception {
		screen.findViewById(button).performClick();
		Ui.yes();
		Ui.waitUntil(() -> screen.isFinishing() || ShadowToast.shownToastCount() > 0);
	}

	@Test
	public void listsTheUsersFencesAgainOnEveryResume() throws Exception {
		ActivityController<WeiLanfenpeiActivity> screen = open("null", "10");
		ListView list = screen.get().findViewById(R.id.weilailist);
		assertEquals("东校区教学楼", ((TextView) list.getChildAt(0)).getText().toString());
		ListAdapter rows = list.getAdapter();
		// A resume must empty the list at once and fetch it again.
		screen.pause().resume();
		// rows is the adapter taken before the resume, so the screen refills this same adapter
		// rather than setting a new one.
		assertEquals(0, rows.getCount());
		list.layout(0, 0, 1, 1); // a frame before the reload answers
		assertEquals(0, list.getChildCount());
		Ui.waitUntil(() -> rows.getCount() > 0);
		// The reload brings back all three fences of user 1001.
		assertEquals(3, rows.getCount());
	}

	@Test
	public void assigningAFenceToastsAndCloses() throws Exception {
		WeiLanfenpeiActivity screen = open("null", "20").get();
		// Row 1 is 西校区图书馆, a fence the stub knows, and the bmid is not empty, so the stub accepts
		// the assignment.
		Ui.tap(screen.findViewById(R.id.weilailist), 1);
		Ui.yes();
		Ui.waitUntil(screen::isFinishing);
		assertTrue(screen.isFinishing());
		assertEquals("设置围栏成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void cancelShowsOnlyForAnAssignedFenceAndCancelsIt() throws Exception {
		// Assigning a fence to department 30 first gives the later cancel something to remove.
		// Without it the stub would answer 404.
		WeiLanfenpeiActivity none = open("null", "30").get();
		assertEquals(View.GONE, none.findViewById(R.id.weilai_add).getVisibility());
		Ui.tap(none.findViewById(R.id.weilailist), 0);
		Ui.yes();
		Ui.waitUntil(none::isFinishing);

		WeiLanfenpeiActivity screen = open("11", "30").get();
		assertEquals("取消", ((TextView) screen.findViewById(R.id.weilai_add)).getText().toString());
		confirm(screen, R.id.weilai_add);
		assertTrue(screen.isFinishing());
		assertEquals("取消围栏成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aRefusedPostToastsTheFailureAndStatusAndStays() throws Exception {
		// Department "no-fence-here" has no assignment, so the stub refuses the cancel with 404.
		WeiLanfenpeiActivity screen = open("11", "no-fence-here").get();
		confirm(screen, R.id.weilai_add);
		assertTrue(ShadowToast.showedToast("保存失败"));
		assertTrue(ShadowToast.showedToast("404"));
		assertFalse(screen.isFinishing());
		// After a failure the last dialog shown must also be closed.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		// A null bmid reaches the stub as no department, which it refuses with 400.
		WeiLanfenpeiActivity assign = open("null", null).get();
		Ui.tap(assign.findViewById(R.id.weilailist), 0);
		Ui.yes();
		// The wait watches for the toast itself, since the screen stays open on failure.
		Ui.waitUntil(() -> ShadowToast.showedToast("400"));
		assertFalse(assign.isFinishing());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void backCloses() throws Exception {
		WeiLanfenpeiActivity screen = open("null", "10").get();
		screen.findViewById(R.id.dc_manageraddress_back).performClick();
		assertTrue(screen.isFinishing());
	}
}
