/*
 * Checks the More screen against the stub's navigation 1. Before each test the screen is built
 * fresh and the test waits for all seven tiles. Taps go through Ui.tap, and the intent they start
 * is read back from the shadow. In the stub's order, tiles 0 to 4 are app模式 modules, of which 3
 * and 4 require sign-in, and tiles 5 and 6 are 资讯模式 and html模式.
 */
package com.bravara.main.dating.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bravara.Ui;
import com.bravara.main.YDHQ_Login;
import com.bravara.main.dating.CommonWebActivity;
import com.bravara.main.dating.dc.DC_LeiXingXuanZe;
import com.bravara.main.dating.essc.YDHQ_ESSC;
import com.bravara.main.dating.kaoqin.WeiLanfenpeiActivity;
import com.example.fragmenttabhost_njlg.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Needs the stub server (stubs/StubServer.java) running; its navigation 1 holds seven modules. */
@RunWith(RobolectricTestRunner.class)
public class YDHQ_Main_DT_MoreTest {
	private ActivityController<YDHQ_Main_DT_More> controller;
	private YDHQ_Main_DT_More more;
	private GridView grid;

	@Before
	public void open() throws Exception {
		controller = Robolectric.buildActivity(YDHQ_Main_DT_More.class).setup();
		more = controller.get();
		grid = more.findViewById(R.id.gv_ydhq_dating_more_fwdt);
		// Waiting for exactly seven children makes every tile index used below valid.
		Ui.waitUntil(() -> grid.getChildCount() == 7);
	}

	private Intent tap(int position) {
		Ui.tap(grid, position);
		// Gives null when the tap started nothing, and the callers would then throw on
		// getComponent.
		return shadowOf(more).getNextStartedActivity();
	}

	@Test
	public void showsEachModuleWithItsNameAndIcon() throws Exception {
		assertEquals("二手市场", ((TextView) grid.getChildAt(0).findViewById(R.id.tv_grid_name)).getText().toString());
		assertEquals("学校主页", ((TextView) grid.getChildAt(6).findViewById(R.id.tv_grid_name)).getText().toString());
		// tile 6 has no fixed drawable: its icon is the picture fetched from its AppIcon
		ImageView icon = grid.getChildAt(6).findViewById(R.id.iv_grid_icon);
		Ui.waitUntil(() -> icon.getDrawable() != null);
		assertNotNull(icon.getDrawable());
	}

	@Test
	public void anOpenAppTileStartsItsPage() {
		// Tile 0, 二手市场, is app模式 with islogin "0", so it opens without a sign-in and passes its
		// name as "biaoti".
		Intent page = tap(0);
		assertEquals(YDHQ_ESSC.class.getName(), page.getComponent().getClassName());
		assertEquals("二手市场", page.getStringExtra("biaoti"));
	}

	@Test
	public void aGatedTileAsksForSignInAndOpensItsPageAfterIt() throws Exception {
		// Tile 3, 订餐服务, has islogin "1", and each Robolectric test starts with empty preferences.
		// Nobody is signed in, so the tap leads to the login page and a toast.
		assertEquals(YDHQ_Login.class.getName(), tap(3).getComponent().getClassName());
		assertEquals("亲！你还没有登录，请登录!", ShadowToast.getTextOfLatestToast());

		Ui.signIn("1002");
		// After the sign-in the screen is paused and resumed, and only then is the same tile
		// tapped again.
		controller.pause().resume();
		Intent page = tap(3);
		assertEquals(DC_LeiXingXuanZe.class.getName(), page.getComponent().getClassName());
		assertEquals("1", page.getStringExtra("type"));

		// the fence screen now lists the signed-in user's fences
		Intent fences = new Intent(RuntimeEnvironment.getApplication(), WeiLanfenpeiActivity.class)
				.putExtra("wlid", "null").putExtra("bmid", "40");
		ListView list = Robolectric.buildActivity(WeiLanfenpeiActivity.class, fences).setup().get().findViewById(R.id.weilailist);
		Ui.waitUntil(() -> list.getChildCount() > 0);
		assertEquals("南校区体育馆", ((TextView) list.getChildAt(0)).getText().toString());
	}

	@Test
	public void otherModesOpenTheCommonPageWithTheModulesUrl() {
		// Tile 5, 新闻通知, is 资讯模式 rather than app模式, so it goes to the common page. The test starts
		// that intent itself to check the page.
		Intent intent = tap(5);
		CommonWebActivity page = Robolectric.buildActivity(CommonWebActivity.class, intent).setup().get();
		assertEquals("新闻通知", page.getTitle().toString());
		// CommonWebActivity makes the WebView the whole content, so it is the only child here.
		ViewGroup content = page.findViewById(android.R.id.content);
		// The address must be the module's Htmlurl exactly as the stub's navigation lists it.
		assertEquals("http://appnav-server.example/pages/news.html", shadowOf((WebView) content.getChildAt(0)).getLastLoadedUrl());
	}

	@Test
	public void backCloses() {
		more.findViewById(R.id.dt_more_back).performClick();
		assertTrue(more.isFinishing());
	}
}
