/*
 * Builds the "more" screen from a navigation list fetched once in onCreate. Each JSON entry
 * becomes a Module in list_modul, plus parallel entries in strs (name), icons2 (icon) and bianhao
 * (Htmlurl), so one grid position indexes all four lists. A tap maps the module's Mode to a type.
 * App-mode modules switch on bianhao parsed as an integer to open a specific activity, many of
 * them gated on loginState. Every other mode is handed to ModuleUtils.JumpToCommonPage.
 */
package com.bravara.main.dating.more;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Toast;

import com.example.fragmenttabhost_njlg.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.bravara.gongyu.Activity_gongyu;
import com.bravara.main.YDHQ_Login;
import com.bravara.main.dating.Module;
import com.bravara.main.dating.ModuleUtils;
import com.bravara.main.dating.dc.DC_LeiXingXuanZe;
import com.bravara.main.dating.dc.dc_baobiao.Activity_baobiao;
import com.bravara.main.dating.dianfeichongzhi.MainActivity_dianfei;
import com.bravara.main.dating.dingshui.XiadanActivity;
import com.bravara.main.dating.essc.YDHQ_ESSC;
import com.bravara.main.dating.fwjd.YDHQ_FWJD;
import com.bravara.main.dating.gzkp.GongZuoKaoPing;
import com.bravara.main.dating.gzrz.GongZuoRiZhi;
import com.bravara.main.dating.school_card.XiaoYuanKa;
import com.bravara.main.dating.swzl.YDHQ_SWZL;
import com.bravara.main.dating.szyx.szyx_main;
import com.bravara.utils.StringUtils;
import com.bravara.woyao.WY_BaoXiu;

import java.util.ArrayList;
import java.util.List;

import library.view.MenuGridView;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/*
 * 更多
 */
public class YDHQ_Main_DT_More extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	private ImageView iv_back;
	private MenuGridView gv_fwdt, gv_cyfw, gv_gyfw;
	private Adapter_GridView adapter_fwdt, adapter_cyfw, adapter_gyfw;

	
	private String[] strs_fwdt_unfixed,icons_fwdt_unfixed;
	/**
	 * Copied into strs_fwdt by initView. The fwdt grid's labels come from the fetched strs list,
	 * not from this array.
	 */
	private String[] strs_fwdt_fixed = { "新闻通知", "服务监督", "二手市场", "失物招领",
			"网络报修" };
	/**
	 * Passed to Adapter_GridView together with the fetched icon strings in icons2.
	 */
	private Integer[] icons_fwdt_fixed = { R.drawable.dating_xwgg,
			R.drawable.dating_fwjd, R.drawable.dating_essc,
			R.drawable.dating_swzl, R.drawable.dating_wlbx };
	
	
	private String[] strs_fwdt;
	
	private String[] strs_cyfw = { "餐厅评价", "菜品评价", "订餐服务" };
	private Integer[] icons_cyfw_fixed = { R.drawable.dating_ctpj,
			R.drawable.dating_cppj, R.drawable.dating_dcfw };

	private String[] strs_gyfw = { "住宿查询", "门禁查询", "水电查询" };
	private Integer[] icons_gyfw_fixed = { R.drawable.dating_zscx,
			R.drawable.dating_mjcx, R.drawable.dating_sdcx };
	
	private SharedPreferences sp;
	/**
	 * Re-read in every onResume, so returning from the login screen picks up the new value. The
	 * gated cases in onItemClick compare it with the text "true".
	 */
	private String loginState;
	
	/**
	 * strs, icons2 and bianhao are filled in the same loop iteration as list_modul, which keeps
	 * their indices aligned with grid positions.
	 */
	private ArrayList<String> strs = new ArrayList<String>();
	private ArrayList<String> icons2 = new ArrayList<String>();
	private ArrayList<String> bianhao = new ArrayList<String>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去掉标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.ydhq_main_dt_more);
		
		sp = getSharedPreferences("passwordFile", MODE_PRIVATE);
		
		initView();
		// The navigation data is fetched only here, not on resume, so the lists are filled once
		// per activity instance.
		getNetData();
		addListener();
	}

	@Override
	protected void onResume() {
		super.onResume();
		loginState = sp.getString("loginState", "");
	}
	
	private void initView() {
		iv_back = findViewById(R.id.dt_more_back);
		gv_fwdt = findViewById(R.id.gv_ydhq_dating_more_fwdt);
		gv_cyfw = findViewById(R.id.gv_ydhq_dating_more_cyfw);
		gv_gyfw = findViewById(R.id.gv_ydhq_dating_more_gyfw);

		strs_fwdt = strs_fwdt_fixed;

	}

	private void addListener() {
		iv_back.setOnClickListener(this);
		gv_fwdt.setOnItemClickListener(this);
		gv_cyfw.setOnItemClickListener(this);
		gv_gyfw.setOnItemClickListener(this);
	}

	/**
	 * GETs the navigation list and turns each array element into a Module, pushing the matching
	 * values onto the parallel lists. It then binds the fwdt grid with the tag "fwdt".
	 */
	private void getNetData() {
		AsyncHttpClient client = new AsyncHttpClient();
		client.get("http://appnav-server.example/dshwcf/DshApp/GetAppNav/1",
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						String result = new String(responseBody);
						System.out.println("所有APP模块信息：" + result);
						try {
							JSONArray array = new JSONArray(result);
							for (int i = 0; i < array.length(); i++) {
								JSONObject object = array.optJSONObject(i);
								Module module = new Module();
								module.setMode(StringUtils
										.avoidJsonNotContainArg(object, "Mode"));
								module.setAppIcon(StringUtils
										.avoidJsonNotContainArg(object,
												"AppIcon"));
								icons2.add(StringUtils.avoidJsonNotContainArg(
										object, "AppIcon"));
								module.setHtmlurl(StringUtils
										.avoidJsonNotContainArg(object,
												"Htmlurl"));
								module.setTypeName(StringUtils
										.avoidJsonNotContainArg(object,
												"AppTypeName"));
								strs.add(StringUtils.avoidJsonNotContainArg(
										object, "AppTypeName"));
								module.setTypeNo(StringUtils
										.avoidJsonNotContainArg(object,
												"TypeNo"));
								module.setIslogin(StringUtils
										.avoidJsonNotContainArg(object,
												"islogin"));
								// The Htmlurl value is stored twice: once in the Module and once
								// in bianhao. onItemClick reads the bianhao copy as a numeric page
								// code in app mode.
								bianhao.add(StringUtils
										.avoidJsonNotContainArg(object,
												"Htmlurl"));
								
								list_modul.add(module);
							}
							adapter_fwdt = new Adapter_GridView(
									YDHQ_Main_DT_More.this, strs,
									icons_fwdt_fixed, icons2, "fwdt",bianhao);

							gv_fwdt.setAdapter(adapter_fwdt);
						} catch (Exception e) {
							// Because of this catch, a parse error partway through leaves the
							// modules already added in the lists, but the grid adapter is never
							// set.
							e.printStackTrace();
						}
					}

					// Failures are ignored, so the fwdt grid simply stays empty.
					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dt_more_back:
			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * Indexed by grid position. It is filled only by getNetData.
	 */
	private List<Module> list_modul = new ArrayList<Module>();

	
	/**
	 * This handler serves all three grids, but every branch indexes list_modul and the parallel
	 * lists by position, whichever grid was tapped.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent();
		int type = 0;
		
		// "资讯模式" gives 2, "app模式" gives 1 and "html模式" gives 3. Any other mode leaves type at 0,
		// and like 2 and 3 it falls to the common-page branch.
		if (list_modul.get(position).getMode().equals("资讯模式"))
			type = 2;
		else if (list_modul.get(position).getMode().equals("app模式"))
			type = 1;
		else if (list_modul.get(position).getMode().equals("html模式"))
			type = 3;

		String param_type;
		// app模式按编号跳转到对应页面，其他模式交给通用页面处理
		if (type==1) {
				
				// Example: a bianhao of "6" opens DC_LeiXingXuanZe with type "1", and "7" opens it
				// with type "2". A code outside 1 to 15 matches no case, so nothing happens.
				param_type = bianhao.get(position);
				System.out.println("============="+"看下值"+"==============="+bianhao.get(position));
				switch (Integer.parseInt(param_type)) {
				case 1:
					System.out.println("========="+"进来没有"+"=========");
					intent.setClass(this, YDHQ_ESSC.class);
					// Only the second-hand market page receives the module name, as the extra
					// "biaoti".
					intent.putExtra("biaoti",strs.get(position));
					startActivity(intent);
					
					break;
				case 2:
					intent.setClass(YDHQ_Main_DT_More.this, YDHQ_SWZL.class);
					startActivity(intent);
					break;
				case 3:
					intent.setClass(this, WY_BaoXiu.class);
					startActivity(intent);
					break;
				case 4:
					intent.setClass(this, YDHQ_FWJD.class);
					startActivity(intent);
					break;
				case 5:
					// Code 5 opens another instance of this same screen.
					intent.setClass(this, YDHQ_Main_DT_More.class);
					startActivity(intent);
					break;
				case 6:
					// Cases 6, 7, 8, 9, 10, 12, 13, 14 and 15 open their page only when loginState
					// is "true". Otherwise they open the login screen, and all except case 8 also
					// show a toast. Codes 1 to 5 and 11 have no login check.
					if(loginState.equals("true")){
						intent.setClass(YDHQ_Main_DT_More.this,DC_LeiXingXuanZe.class);
						intent.putExtra("type", "1");
						startActivity(intent);
					}else{
						startActivity(new Intent(this,YDHQ_Login.class));
						Toast.makeText(this,"亲！你还没有登录，请登录!", Toast.LENGTH_LONG).show();
					}
					break;
				case 7:
					if(loginState.equals("true")){
						intent.setClass(YDHQ_Main_DT_More.this,DC_LeiXingXuanZe.class);
						intent.putExtra("type", "2");
						startActivity(intent);
					}else{
						startActivity(new Intent(this,YDHQ_Login.class));
						Toast.makeText(this,"亲！你还没有登录，请登录!", Toast.LENGTH_LONG).show();
					}
					break;
				case 8:
					if(loginState.equals("true")){
						startActivity(new Intent(this,XiadanActivity.class));
					}else{
						startActivity(new Intent(this,YDHQ_Login.class));
					}
					break;
				case 9:
					if(loginState.equals("true")){
						startActivity(new Intent(this,XiaoYuanKa.class));
					}else{
						startActivity(new Intent(this,YDHQ_Login.class));
						Toast.makeText(this,"亲！你还没有登录，请登录!", Toast.LENGTH_LONG).show();
					}
					break;
				case 10:
					if(loginState.equals("true")){
						startActivity(new Intent(this,Activity_gongyu.class));
					}else{
						startActivity(new Intent(this,YDHQ_Login.class));
						Toast.makeText(this,"亲！你还没有登录，请登录!", Toast.LENGTH_LONG).show();
					}
					break;
				case 11:
					startActivity(new Intent(this,szyx_main.class));
					break;
				case 12:
					if(loginState.equals("true")){
						startActivity(new Intent(this,MainActivity_dianfei.class));
					}else{
						startActivity(new Intent(this,YDHQ_Login.class));
						Toast.makeText(this,"亲！你还没有登录，请登录!", Toast.LENGTH_LONG).show();
					}
					break;
				case 13:
					if(loginState.equals("true")){
						startActivity(new Intent(this,Activity_baobiao.class));
					}else{
						startActivity(new Intent(this,YDHQ_Login.class));
						Toast.makeText(this,"亲！你还没有登录，请登录!", Toast.LENGTH_LONG).show();
					}
					break;
				case 14:
					if(loginState.equals("true")){
						startActivity(new Intent(this,GongZuoKaoPing.class));
					}else{
						startActivity(new Intent(this,YDHQ_Login.class));
						Toast.makeText(this,"亲！你还没有登录，请登录!", Toast.LENGTH_LONG).show();
					}
					break;
				case 15:
					if(loginState.equals("true")){
						startActivity(new Intent(this,GongZuoRiZhi.class));
					}else{
						startActivity(new Intent(this,YDHQ_Login.class));
						Toast.makeText(this,"亲！你还没有登录，请登录!", Toast.LENGTH_LONG).show();
					}
					break;
				}
			}
			
			else {
			// The whole Module is passed along, so the common page can use its mode, URL and other
			// fields.
			ModuleUtils.JumpToCommonPage(intent,list_modul.get(position), YDHQ_Main_DT_More.this);
		}
	}
	
}
