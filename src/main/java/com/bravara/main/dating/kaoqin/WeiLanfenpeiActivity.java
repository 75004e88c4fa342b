/*
 * Lists the attendance geofences returned for the MID stored in preferences, and lets the user
 * assign a tapped fence to the bmid passed in the intent or cancel that bmid's assignment. Each
 * onResume calls getweilai, which refills mlist and rebinds the list. A row tap stores the fence
 * id in wlid and confirms before fenpei posts it. The cancel button confirms before qvxiao posts
 * the bmid. Both posts toast and finish the activity only when the response is 200 and the body
 * contains "ok".
 */
package com.bravara.main.dating.kaoqin;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.fragmenttabhost_njlg.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.bravara.utils.Loading;
import com.bravara.utils.ToastUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 考勤围栏分配
 */
public class WeiLanfenpeiActivity extends Activity implements View.OnClickListener,AdapterView.OnItemClickListener{
	/**
	 * Preferences file "passwordFile"; only its "MID" entry is read here, and it becomes the last
	 * path segment of the list URL.
	 */
	private SharedPreferences sp;
	ListView mlistview;
	/**
	 * Each row map carries the keys "wlid" and "wlmc". The adapter and onItemClick both index this
	 * list by row position, so it must stay in the order the rows are shown.
	 */
	ArrayList<HashMap<String, String>> mlist = new ArrayList<HashMap<String,String>>();
	WeilanAdapter adapter;
	ImageView back;
	
	/**
	 * Read from the intent extra "wlid" and compared with the literal text "null" to decide
	 * whether the cancel button appears.
	 */
	String weilaiid;//围栏id
	String bmid;//bmid
	String panduan;//判断
	
	TextView tianjia;//取消分配按钮
	String MID;
	String wlid;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weilailist);
		
		//获取围栏ID
		weilaiid = getIntent().getStringExtra("wlid");
		panduan = getIntent().getStringExtra("panduan");
		bmid = getIntent().getStringExtra("bmid");
		sp = getSharedPreferences("passwordFile", MODE_PRIVATE);
		MID = sp.getString("MID", "");
		
		//获取控件
		mlistview = findViewById(R.id.weilailist);
		mlistview.setOnItemClickListener(this);
		tianjia = findViewById(R.id.weilai_add);
		tianjia.setOnClickListener(this);
		// The cancel button is shown with the text "取消" only when the caller passed something
		// other than the string "null". Otherwise it is removed from layout with GONE.
		if(!weilaiid.equals("null")){
			tianjia.setText("取消");
			tianjia.setVisibility(TextView.VISIBLE);
		}else{
			tianjia.setVisibility(TextView.GONE);
		}
		
		back = findViewById(R.id.dc_manageraddress_back);
		back.setOnClickListener(this);
	}
	
	@Override
	protected void onResume() {
		// The fetch runs on every resume, not only in onCreate, so the list is reloaded whenever
		// the screen comes back to the foreground.
		super.onResume();
		
		//获取网络请求数据
		getweilai();
	}

	public void onClick(View v) {
		switch(v.getId()){
		case R.id.dc_manageraddress_back:
			this.finish();
			break;
		case R.id.weilai_add:
			//弹出提示框
			new AlertDialog.Builder(this)
			.setMessage("您确定取消此围栏分配吗？")
			.setPositiveButton("是", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					//取消数据
					qvxiao();
				}
			}).setNegativeButton("否", null).show();
			break;
		}
	}

	/**
	 * Sends {"bmid": bmid} as a UTF-8 JSON body to the wlfpdel endpoint. On a 200 reply whose body
	 * contains "ok", it toasts and closes this screen. On failure it dismisses the loading dialog
	 * and toasts "保存失败", the error text and the status code.
	 */
	public void qvxiao() {
		Loading.getdialog(this);
		
		String uri = "http://kaoqin-server.example/ehrwcf/KqWl/wlfpdel";
		AsyncHttpClient client = new AsyncHttpClient();
		JSONObject params;
		try {
			params = new JSONObject();
			params.put("bmid", bmid);
			client.addHeader("Accept", "application/json");
			client.addHeader("Content-type", "application/json");
			client.post(WeiLanfenpeiActivity.this, uri,
					new StringEntity(params.toString(), "UTF-8"), "application/json;charset=utf-8",
					new AsyncHttpResponseHandler() {
						
						@Override
						public void onSuccess(int statusCode, Header[] headers,
								byte[] responseBody) {
							if (200 == statusCode) {
								Loading.dismiss();
								String result = new String(responseBody);
								// This is a substring test, so any body containing "ok" counts as
								// success. Otherwise the screen stays open with no message.
								if(result.contains("ok")){
									Toast.makeText(WeiLanfenpeiActivity.this, "取消围栏成功", Toast.LENGTH_LONG).show();
									WeiLanfenpeiActivity.this.finish();
								}
							}
						}
						
						@Override
						public void onFailure(int statusCode, Header[] headers,
								byte[] responseBody, Throwable error) {
							Loading.dismiss();
							ToastUtil.show(WeiLanfenpeiActivity.this, "保存失败");
							ToastUtil.show(WeiLanfenpeiActivity.this, error.toString());
							ToastUtil.show(WeiLanfenpeiActivity.this, statusCode);
						}
					});
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	//获取网络数据
	public void getweilai() {
		// The list is cleared first so repeated resumes don't append duplicate rows. The old
		// adapter is told about the change so the stale rows vanish while the request is pending.
		mlist.clear();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		AsyncHttpClient client = new AsyncHttpClient();
		String url_app = "http://kaoqin-server.example/ehrwcf/KqWl/wllist/"+MID;
		Log.d("xx", url_app);
		client.get(url_app, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				String result = new String(responseBody);
				try {
					// The body must be a JSON array of objects. getString throws if "wlid" or
					// "wlmc" is missing, and the catch below then skips setAdapter, leaving only
					// the rows parsed before the bad entry in mlist.
					JSONArray array = new JSONArray(result);
					for (int i = 0; i < array.length(); i++) {
						HashMap<String, String> map = new HashMap<String, String>();
						JSONObject jsonObject = array.getJSONObject(i);
						map.put("wlid", jsonObject.getString("wlid"));
						map.put("wlmc", jsonObject.getString("wlmc"));
						mlist.add(map);
					}
					// A fresh adapter is built for each successful response rather than reusing
					// the old one.
					adapter = new WeilanAdapter();
					mlistview.setAdapter(adapter);

				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				System.out.println("请求失败");
			}
		});

	}

	//Adapter
	class WeilanAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return mlist.size();
		}

		@Override
		public Object getItem(int position) {
			return mlist.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled rows are reused as they are; only a new row is inflated, with no parent.
			if (convertView == null) {
				convertView = LayoutInflater.from(WeiLanfenpeiActivity.this)
						.inflate(R.layout.weilailist_item, null);
			}
			TextView weilanname = convertView
					.findViewById(R.id.weilaimingcheng);
			// Only the fence name is displayed; the id stays in the map for onItemClick.
			weilanname.setText(mlist.get(position).get("wlmc"));
			return convertView;
		}

	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The chosen id is kept in a field because the confirm callback runs later and fenpei()
		// reads wlid from there.
		wlid = mlist.get(position).get("wlid");
		//弹出提示框，分配围栏
		new AlertDialog.Builder(this)
		.setMessage("您确定分配此围栏吗？")
		.setPositiveButton("是", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// 保存围栏分配信息
				fenpei();
			}
		}).setNegativeButton("否", null).show();
	}

	/**
	 * Posts {"wlid": wlid, "bmid": bmid} to the wlfp endpoint, using the wlid stored by the last
	 * row tap. Reply handling matches qvxiao: a 200 reply whose body contains "ok" toasts "设置围栏成功"
	 * and finishes; a failure toasts the error details.
	 */
	public void fenpei() {
		Loading.getdialog(this);
		
		String uri = "http://kaoqin-server.example/ehrwcf/KqWl/wlfp";
		AsyncHttpClient client = new AsyncHttpClient();
		JSONObject params;
		try {
			params = new JSONObject();
			params.put("wlid", wlid);
			params.put("bmid", bmid);
			client.addHeader("Accept", "application/json");
			client.addHeader("Content-type", "application/json");
			client.post(WeiLanfenpeiActivity.this, uri,
					new StringEntity(params.toString(), "UTF-8"), "application/json;charset=utf-8",
					new AsyncHttpResponseHandler() {
						
						@Override
						public void onSuccess(int statusCode, Header[] headers,
								byte[] responseBody) {
							if (200 == statusCode) {
								Loading.dismiss();
								String result = new String(responseBody);
								if(result.contains("ok")){
									Toast.makeText(WeiLanfenpeiActivity.this, "设置围栏成功", Toast.LENGTH_LONG).show();
									WeiLanfenpeiActivity.this.finish();
								}
							}
						}
						
						@Override
						public void onFailure(int statusCode, Header[] headers,
								byte[] responseBody, Throwable error) {
							Loading.dismiss();
							ToastUtil.show(WeiLanfenpeiActivity.this, "保存失败");
							ToastUtil.show(WeiLanfenpeiActivity.this, error.toString());
							ToastUtil.show(WeiLanfenpeiActivity.this, statusCode);
						}
					});
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
