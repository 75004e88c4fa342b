/*
 * Feeds a grid of module tiles, one per name in strs. Each tile first gets the fixed drawable at
 * the same position in icons, if there is one. When icons2 holds an address for that position, a
 * picture downloaded from it then replaces the drawable. Tiles reuse their views, and the
 * ImageView's tag keeps the address last asked for, so a download that arrives late only lands on
 * a tile that still wants it.
 */
package com.bravara.main.dating.more;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.fragmenttabhost_njlg.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;

import org.apache.http.Header;

/*
 * 模块格子：名称，图标先用固定图片，有AppIcon时换成网络图片
 */
public class Adapter_GridView extends BaseAdapter {
	private Context context;
	private ArrayList<String> strs;
	private Integer[] icons;
	private ArrayList<String> icons2;
	/**
	 * A single client is shared by every tile's download.
	 */
	private AsyncHttpClient client = new AsyncHttpClient();

	public Adapter_GridView(Context context, ArrayList<String> strs, Integer[] icons,
			ArrayList<String> icons2, String type, ArrayList<String> bianhao) {
		this.context = context;
		this.strs = strs;
		this.icons = icons;
		this.icons2 = icons2;
	}

	@Override
	public int getCount() {
		// icons2 needs an entry for every name, possibly "", because getView reads it at the same
		// position and would throw past its end.
		return strs.size();
	}

	@Override
	public Object getItem(int position) {
		return strs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.dating_grid_item, null);
		}
		((TextView) convertView.findViewById(R.id.tv_grid_name)).setText(strs.get(position));
		final ImageView icon = convertView.findViewById(R.id.iv_grid_icon);
		// icons may be shorter than strs. With seven names and six drawables, tile 6 stays blank
		// until its download arrives.
		if (position < icons.length) {
			icon.setImageResource(icons[position]);
		} else {
			// Clears the drawable a reused view may still carry from another tile.
			icon.setImageDrawable(null);
		}
		final String url = icons2.get(position);
		// 格子会被复用，图片回来时只放进仍显示这个地址的格子
		icon.setTag(url);
		// An empty address means no download, so the fixed drawable stays.
		if (!url.equals("")) {
			client.get(url, new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
					if (url.equals(icon.getTag())) {
						// decodeByteArray gives null for bytes that are not an image, which leaves
						// the icon empty.
						icon.setImageBitmap(BitmapFactory.decodeByteArray(responseBody, 0,
								responseBody.length));
					}
				}

				// A failed download leaves whatever the tile already shows.
				@Override
				public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
						Throwable error) {
				}
			});
		}
		return convertView;
	}
}
