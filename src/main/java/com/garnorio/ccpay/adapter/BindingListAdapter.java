/*
 * Base for list adapters backed by a List, splitting row work into two steps: getView asks the
 * subclass to build a row only when no recycled view is offered, then always has it bind the row's
 * data. Subclasses share the items list, the context and an enabled flag through protected fields.
 * release drops the context and empties and nulls the list that the count and lookups read.
 */
package com.garnorio.ccpay.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 动态加载列表布局适配器
 */
public abstract class BindingListAdapter<T> extends BaseAdapter {

    protected List<T> items;
    protected Context mContext;
    protected boolean enabled;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public BindingListAdapter(Context context, List<T> items) {
        this.items = items;
        mContext = context;
    }

    /**
     * Clears the very list object given to the constructor, since it is stored without copying, so
     * a caller still holding that list sees it emptied.
     */
    public void release() {
        // 释放引用
        mContext = null;

        if (null != items) {
            items.clear();
            items = null;
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids shift whenever items are inserted or removed.
        return position;
    }

    public boolean isExpandable() {
        return false;
    }

    public abstract View createView(Context c, int position, View convertView);

    public abstract void bindView(Context c, int position, View convertView);

    /**
     * Final so every subclass keeps the same create-then-bind order; bindView runs on fresh and
     * recycled rows alike, so it must set every field it touches.
     */
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view;
        if (convertView == null) {
            // 加载视图
            view = createView(mContext, position, convertView);
        } else {
            view = convertView;
        }
        // 绑定数据
        bindView(mContext, position, view);

        return view;
    }
}
