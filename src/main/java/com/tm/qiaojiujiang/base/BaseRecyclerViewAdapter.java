/*
 * A RecyclerView adapter base holding the same mutable item list and mutators as the ListView base
 * adapter, with view holder creation and binding left to subclasses. Each mutator calls
 * notifyDataSetChanged so the whole list is redrawn. getItemCount reports the list size, or 0 when
 * it is null, and there is no placeholder row.
 */
package com.tm.qiaojiujiang.base;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerViewAdapter<T> extends RecyclerView.Adapter {

    public List<T> data;
    private Context context;
    private final LayoutInflater layoutInflater;

    public BaseRecyclerViewAdapter(Context context) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    public BaseRecyclerViewAdapter(Context context, List<T> data) {
        this(context);
        // A null list becomes an empty ArrayList, while a non-null list is kept by reference and
        // shared with the caller.
        this.data = data == null ? new ArrayList<T>() : data;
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

    /**
     * pos must be within the current list, because List.set never appends.
     */
    public void replace(int pos, T bean) {
        if (bean != null) {
            initData();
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
        // The bound comes from getItemCount, so for 3 items positions 0 to 2 are removed and 3 or
        // more are ignored.
        if (pos < getItemCount()) {
            data.remove(pos);
            notifyDataSetChanged();
        }
    }

    public void remove(T bean) {
        if (bean != null) {
            // Only the first element equal to bean is removed.
            data.remove(bean);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows.
        return data == null ? 0 : data.size();
    }

    /**
     * Builds an explicit Intent for clazz from the adapter's context and starts it through that
     * same context.
     */
    public void startActivity(Class<?> clazz) {
        Intent intent = new Intent(getContext(), clazz);
        startActivity(intent);
    }

    public void startActivity(Intent intent) {
        getContext().startActivity(intent);
    }
}
