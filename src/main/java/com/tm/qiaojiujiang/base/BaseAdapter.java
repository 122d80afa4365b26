/*
 * A generic ListView adapter base that holds a mutable list of items and leaves row holders,
 * one-time row setup and per-row binding to subclasses. getView asks onCreateViewHolder for a
 * holder and inflates the layout the holder picks for the row's view type. It binds the holder's
 * fields to that view with ButterKnife, runs initItemView once, and then calls bindData on every
 * call. When isCache returns true, the holder is stored as the view's tag and reused for recycled
 * views. Every mutator calls notifyDataSetChanged, and with showNoDataItem on, an empty list
 * reports one placeholder row.
 */
package com.tm.qiaojiujiang.base;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseAdapter<T, E extends BaseAdapter.abstractViewHolder> extends android.widget.BaseAdapter {

    /**
     * Null when the one-argument constructor is used; the adding mutators call initData first,
     * which creates the list on demand.
     */
    public List<T> data;

    private Context context;
    private LayoutInflater layoutInflater;

    public BaseAdapter(Context context) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    public BaseAdapter(Context context, List<T> data) {
        this(context);
        // A null list becomes an empty ArrayList, while a non-null list is kept by reference, so
        // the adapter's changes show up in the caller's list.
        this.data = data == null ? new ArrayList<T>() : data;
    }

    /**
     * A subclass that returns false turns off recycling: getView then inflates, binds and
     * initialises a new view on every call.
     */
    public boolean isCache() {
        return true;
    }

    public Context getContext() {
        return context;
    }

    public LayoutInflater getLayoutInflater() {
        return layoutInflater;
    }

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        // A null list is stored as given; getCount then reports 0, or 1 when the placeholder row
        // is on.
        this.data = data;
        notifyDataSetChanged();
    }

    public void clearAll() {
        if (data != null) {
            data.clear();
            notifyDataSetChanged();
        }
    }

    public void addData(T bean) {
        if (bean != null) {
            initData();
            data.add(bean);
            notifyDataSetChanged();
        }
    }
    public void replace(int pos,T bean) {
        if (bean != null) {
            initData();
            // pos must already lie within the list, because List.set replaces an element and never
            // grows the list.
            data.set(pos, bean);
            notifyDataSetChanged();
        }
    }


    public void addData(List<T> list) {
        if (list != null) {
            initData();
            data.addAll(list);
            notifyDataSetChanged();
        }
    }

    public void addToFirst(T bean) {
        if (bean != null) {
            initData();
            data.add(0, bean);
            notifyDataSetChanged();
        }
    }

    public void initData() {
        if (data == null) {
            data = new ArrayList<>();
        }
    }

    public void removeByPosition(int pos) {
        // the placeholder row is not in data
        if (data != null && pos < data.size()) {
            data.remove(pos);
            notifyDataSetChanged();
        }
    }

    public void remove(T bean) {
        if (bean != null) {
            // List.remove(Object) removes only the first element that is equal to bean.
            data.remove(bean);
            notifyDataSetChanged();
        }
    }

    @Override
    public T getItem(int position) {
        // the placeholder row has no item
        return data != null && position < data.size() ? data.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getCount() {
        int size = data == null ? 0 : data.size();
        // For example, with the flag on and 0 items the count is 1, and that row's item is null;
        // with 3 items the count is 3 whether or not the flag is on.
        return showNoDataItem && size == 0 ? 1 : size;
    }

    boolean showNoDataItem = false;

    public void isShowNoDataItem(boolean flag) {
        this.showNoDataItem = flag;
        notifyDataSetChanged();
    }


    /**
     * The view type of the placeholder row, passed to getItemLayoutID so a holder can choose an
     * empty-state layout.
     */
    int NODATA = -1;

    @Override
    public int getItemViewType(int position) {
        int size = data == null ? 0 : data.size();
        // The type depends only on whether the list is empty, so every real row gets 1 and only
        // the placeholder row gets NODATA.
        return showNoDataItem && size == 0 ? NODATA : 1;
    }
    public void startActivity(Class<?> clazz){
        Intent intent=new Intent(getContext(),clazz);
        startActivity(intent);
    }
    public void startActivity(Intent intent) {
        getContext().startActivity(intent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        E holder;
        if (isCache()) {
            if (convertView == null) {
                holder = onCreateViewHolder(position);
                // The holder picks the layout for this row's view type, and it is inflated without
                // a parent.
                convertView = getLayoutInflater().inflate(holder.getItemLayoutID(getItemViewType(position)), null);
                // Binding must come before initItemView so that the holder's annotated fields
                // already point at views inside convertView.
                ButterKnife.bind(holder, convertView);
                initItemView(position, convertView, holder);
                convertView.setTag(holder);
            } else {
                // This relies on every view built in the branch above carrying its holder as its
                // tag.
                holder = (E) convertView.getTag();
            }
        } else {
            holder = onCreateViewHolder(position);
            convertView = getLayoutInflater().inflate(holder.getItemLayoutID(getItemViewType(position)), null);
            ButterKnife.bind(holder, convertView);
            initItemView(position, convertView, holder);
        }
        // This runs for both new and reused views, so row content must be set here, not in
        // initItemView, or recycled rows would show stale data.
        bindData(position, convertView, holder);
        return convertView;
    }

    public abstract void bindData(int position, View view, E holder);

    public abstract void initItemView(int position, View view, E holder);

    public abstract E onCreateViewHolder(int position);

    /**
     * Row holders extend this and map a view type (1 or NODATA) to a layout resource id.
     */
    public abstract static class abstractViewHolder {
        protected abstract int getItemLayoutID(int viewType);
    }
}
