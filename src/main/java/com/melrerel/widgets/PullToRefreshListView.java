/*
 * Pull tracking lives entirely in onTouchEvent and runs only while no refresh is under way. A down
 * while the list's top row is first visible records where the pull starts. Each move turns that
 * distance into dp and sets the header text for it. An up far enough calls refresh, which holds
 * the header open until onRefreshComplete clears the flag. The header sits in a wrapper added as
 * the list's only non-selectable header row, so the click wrappers shift positions by the header
 * count.
 */
package com.melrerel.widgets;

import android.content.Context;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melrerel.MelrerelManager;

import java.util.Date;

/**
 * A list that refreshes when pulled down from its top: its header (layout ptr_header) shows while it is pulled,
 * telling to pull or to release (strings ptr_pull_to_refresh, ptr_release_to_refresh); let go far enough, it shows
 * ptr_refreshing and its spinner and calls the listener's onRefresh, until onRefreshComplete, which notes the time
 * in ptr_id_last_updated. Item click positions leave the header out.
 */
public class PullToRefreshListView extends ListView {

	public interface OnRefreshListener {
		void onRefresh();
	}

	/** How far, in dp, the list is pulled down to refresh. */
	private static final int PULL_DISTANCE = 80;

	private View header;
	private TextView text;
	private TextView lastUpdated;
	private View image;
	private View spinner;
	private OnRefreshListener onRefreshListener;
	private boolean refreshing;
	/**
	 * Raw y in pixels of the down that began a pull, or -1 when no pull is tracked: the down came
	 * while the list was scrolled past its first row, or the gesture already ended.
	 */
	private float pullStartY = -1;

	public PullToRefreshListView(Context context) {
		super(context);
		init();
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public PullToRefreshListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		// The wrapper, not the header, becomes the list's header view, so showing or hiding the
		// header happens inside a row the list always keeps.
		LinearLayout wrapper = new LinearLayout(getContext());
		header = LayoutInflater.from(getContext()).inflate(MelrerelManager.getResourceId("ptr_header"), wrapper, false);
		text = (TextView) header.findViewById(MelrerelManager.getResourceId("ptr_id_text"));
		lastUpdated = (TextView) header.findViewById(MelrerelManager.getResourceId("ptr_id_last_updated"));
		image = header.findViewById(MelrerelManager.getResourceId("ptr_id_image"));
		spinner = header.findViewById(MelrerelManager.getResourceId("ptr_id_spinner"));
		header.setVisibility(GONE);
		wrapper.addView(header);
		// A null data and false isSelectable keep the header row out of selection.
		addHeaderView(wrapper, null, false);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		onRefreshListener = listener;
	}

	public boolean isRefreshing() {
		return refreshing;
	}

	/**
	 * Clears the flag first so the next down is tracked again, and puts the arrow image back in
	 * place of the spinner for the next pull.
	 */
	public void onRefreshComplete() {
		refreshing = false;
		header.setVisibility(GONE);
		spinner.setVisibility(GONE);
		image.setVisibility(VISIBLE);
		// getTimeFormat follows the device's locale and its 12 or 24 hour setting.
		lastUpdated.setText(string("ptr_last_updated") + " " + DateFormat.getTimeFormat(getContext()).format(new Date()));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!refreshing) {
			// Worked out before the switch from the start stored by an earlier down, in dp: at
			// density 2, a down at y 100 and a move to y 300 give (300 - 100) / 2 = 100 dp, past
			// the 80 needed; with no start tracked it is 0.
			float pulled = pullStartY < 0 ? 0 : (event.getY() - pullStartY) / getResources().getDisplayMetrics().density;
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Position 0 is the header wrapper, so pulls are only tracked from the very top
				// row.
				pullStartY = getFirstVisiblePosition() == 0 ? event.getY() : -1;
				break;
			case MotionEvent.ACTION_MOVE:
				// Needs a tracked start and downward motion; upward moves leave the header as it
				// was.
				if (pulled > 0) {
					header.setVisibility(VISIBLE);
					text.setText(string(pulled < PULL_DISTANCE ? "ptr_pull_to_refresh" : "ptr_release_to_refresh"));
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				pullStartY = -1;
				// A cancel never refreshes, however far the list was pulled.
				if (event.getAction() == MotionEvent.ACTION_UP && pulled >= PULL_DISTANCE) {
					refresh();
				} else {
					header.setVisibility(GONE);
				}
				break;
			}
		}
		// Always passed on, so the list still scrolls and clicks during a pull or a refresh.
		return super.onTouchEvent(event);
	}

	private void refresh() {
		// The header stays visible with the spinner until onRefreshComplete, even when no listener
		// is set.
		refreshing = true;
		text.setText(string("ptr_refreshing"));
		image.setVisibility(GONE);
		spinner.setVisibility(VISIBLE);
		if (onRefreshListener != null) {
			onRefreshListener.onRefresh();
		}
	}

	private String string(String name) {
		return getResources().getString(MelrerelManager.getResourceId(name));
	}

	@Override
	public void setOnItemClickListener(final OnItemClickListener listener) {
		super.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// With the one wrapper header, a tap on the first adapter item arrives as position
				// 1 and is passed on as 0.
				listener.onItemClick(parent, view, position - getHeaderViewsCount(), id);
			}
		});
	}

	@Override
	public void setOnItemLongClickListener(final OnItemLongClickListener listener) {
		super.setOnItemLongClickListener(new OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				// Shifted the same way as item clicks, and the listener's result is returned so it
				// can consume the long click.
				return listener.onItemLongClick(parent, view, position - getHeaderViewsCount(), id);
			}
		});
	}
}
