/*
 * List-view fragment that finds its ListView in findViews and lets subclasses decorate it. It then
 * creates a backing list and a subclass-built adapter and attaches the adapter. Item helpers edit
 * the backing list only and never notify the adapter, so callers follow them with
 * notifyDataSetChanged. Scrolling to the end calls onLoadMore, and release tears down extra views,
 * listener, adapter and data in a fixed order.
 */
package com.garnorio.ccpay.fragment;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.garnorio.ccpay.R;
import com.garnorio.ccpay.adapter.BindingListAdapter;
import com.garnorio.ccpay.util.PageUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class ListFragment<T> extends LoadingFragment {

	private ListView listView;
	
	private ArrayList<T> dataList;
	
	private BindingListAdapter<T> adapter;
	
	protected abstract BindingListAdapter<T> createAdapter();
	
	protected void initListView(ListView listView) {
		
	}
	
	protected List<T> getDataList() {
		// When there is no backing list, a fresh empty list is returned and changes to it are not
		// kept.
		return dataList == null ? new ArrayList<T>() : dataList;
	}

	protected void insertItem(int index, T item) {
		if (this.dataList != null) {
			this.dataList.add(index, item);
		}
	}
	
	@Override
	protected void findViews(View parentView) {
		listView = (ListView) parentView.findViewById(getListViewId());
		initListView(listView);
		// Created after initListView and before createAdapter, so the adapter can be built over
		// the live list via getDataList.
		dataList = new ArrayList<T>();
		adapter = createAdapter();
		listView.setAdapter(adapter);
	}

	@Override
	public boolean onBackPressed() {
		// An expandable adapter consumes the back press, and super is not consulted.
		if (adapter != null && adapter.isExpandable()) {
			return true;
		} else {
			return super.onBackPressed();
		}
	}
	
	@Override
	protected final void onReleaseViews() {
		// Runs first because removeFooter and removeHeader do nothing once listView is null.
		onReleaseExtraViews();
		disableOnScroll(); // 释放前去掉滑动监听
		if (listView != null) {
			listView.setAdapter(null);
			listView = null;
		}
		if (dataList != null) {
			dataList.clear();
			dataList = null;
		}
		if (adapter != null) {
			adapter.release();
			adapter = null;
		}
	}
	
	protected abstract void onReleaseExtraViews();
	
	protected void clearData() {
		if (dataList != null) {
			dataList.clear();
		}
	}
	
	public void enableOnScroll() {
		if (listView != null) {
			listView.setOnScrollListener(this);
		}
	}
	
	public void disableOnScroll() {
		if (listView != null) {
			listView.setOnScrollListener(null);
		}
	}
	
	@Override
	protected int getContentViewId() {
		return R.id.lion_layout_listview;
	}

	protected void addItem(T item) {
		if (dataList != null) {
			dataList.add(item);
		}
	}

	protected int getListViewId() {
		return R.id.lion_layout_listview;
	}

	public void addDataList(List<T> dataList) {
		if (this.dataList != null) {
			this.dataList.addAll(dataList);
		}
	}

	protected int getDataCount() {
		return dataList == null ? 0 : dataList.size();
	}

	protected void removeHeader(View header) {
		if (header != null && listView != null) {
			listView.removeHeaderView(header);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Example: first 5 plus 10 visible equals a total of 15, so the end is reached. An empty
		// list (0 + 0 == 0) also matches, and the call repeats for every scroll event at the end.
		if (firstVisibleItem + visibleItemCount == totalItemCount) {
			onLoadMore();
		}
	}
	
	protected void onLoadMore() {
		
	}
	
	protected void onScrollTop() {
		
	}

	protected int getPageCount() {
		// Page size is fixed at 10.
		return PageUtils.getPage(dataList,
				10);
	}

	protected void removeFooter(View footer) {
		if (footer != null && listView != null) {
			listView.removeFooterView(footer);
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.lion_layout_listview;
	}

	public boolean isEmpty() {
		return dataList == null || dataList.isEmpty();
	}

	public void notifyDataSetChanged() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}
}
