/*
 * Binds the page's mixed cells to plain centred text views and sends a tap either to sharing or to
 * a custom action. Each cell object must be a Platform or a CustomerLogo. The column count is
 * fixed by each subclass and read through getColumns.
 */
package com.melderia.xy.cn.sharesdk.onekeyshare.themes.classic;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;

import com.melderia.xy.cn.sharesdk.onekeyshare.CustomerLogo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * One cell per platform or CustomerLogo, showing its name. Tapping a platform shares to it through
 * the page's impl; tapping a CustomerLogo runs its listener.
 */
public abstract class PlatformPageAdapter extends BaseAdapter {
	/**
	 * Keyed by Platform.getName(). A platform missing from this map gets a null label, which a
	 * TextView shows as empty text.
	 */
	private static final Map<String, String> LABELS = new HashMap<>();

	static {
		LABELS.put("Wechat", "微信");
		LABELS.put("WechatMoments", "朋友圈");
		LABELS.put("QQ", "QQ");
		LABELS.put("SinaWeibo", "新浪微博");
	}

	private final PlatformPage page;
	private final ArrayList<Object> cells;
	private final int columns;

	protected PlatformPageAdapter(PlatformPage page, ArrayList<Object> cells, int columns) {
		this.page = page;
		this.cells = cells;
		this.columns = columns;
	}

	/** Cells per row. */
	public int getColumns() {
		return columns;
	}

	@Override
	public int getCount() {
		return cells.size();
	}

	@Override
	public Object getItem(int position) {
		return cells.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses the recycled view when the list passes one. Only newly made views get the centre
		// gravity and the 30-pixel top and bottom padding.
		TextView cell = (TextView) convertView;
		if (cell == null) {
			cell = new TextView(parent.getContext());
			cell.setGravity(Gravity.CENTER);
			cell.setPadding(0, 30, 0, 30);
		}
		final Object item = cells.get(position);
		if (item instanceof Platform) {
			cell.setText(LABELS.get(((Platform) item).getName()));
		} else {
			cell.setText(((CustomerLogo) item).label);
		}
		// The listener is set on every bind because a recycled view must drop the listener of the
		// cell it showed before.
		cell.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (item instanceof Platform) {
					page.getImpl().share((Platform) item);
				} else {
					((CustomerLogo) item).listener.onClick(v);
				}
			}
		});
		return cell;
	}
}
