/*
 * Loads its own items. The constructor reads the province list through AreaDialog.readAreas and
 * passes it to setData, and bindData shows each province's text. Only the top level of AreaEntity
 * is listed; cities and counties stay inside children.
 */
package com.tm.qiaojiujiang.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.tm.qiaojiujiang.R;
import com.tm.qiaojiujiang.base.BaseAdapter;
import com.tm.qiaojiujiang.dialog.AreaDialog;
import com.tm.qiaojiujiang.entity.AreaEntity;

import java.io.IOException;

/**
 * Rows of areas, each showing its name.
 */
public class SelectAddressAdapter extends BaseAdapter<AreaEntity, SelectAddressAdapter.ViewHolder> {

    /** The provinces of the app's area data (assets/area.json). */
    public SelectAddressAdapter(Context context) {
        super(context);
        // If the read fails, only the stack trace is printed: setData is skipped and the caller
        // never sees the error.
        try {
            setData(AreaDialog.readAreas(context));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(int position) {
        return new ViewHolder();
    }

    @Override
    public void initItemView(int position, View convertView, ViewHolder viewHolder) {

    }

    @Override
    public void bindData(int position, View convertView, ViewHolder viewHolder) {
        // getText at this level is the province's display text.
        viewHolder.tv_name.setText(getItem(position).getText());
    }

    class ViewHolder extends abstractViewHolder {
        @BindView(R.id.tv_name)
        TextView tv_name;

        @Override
        protected int getItemLayoutID(int type) {
            return R.layout.item_address;
        }
    }
}
