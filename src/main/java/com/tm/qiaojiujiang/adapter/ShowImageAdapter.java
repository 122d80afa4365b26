/*
 * Displays a list of image URL strings as tappable thumbnails. Each row's ImageView is looked up
 * in initItemView and filled in bindData through ImageLoadUtil. A tap opens Tools.showImage on the
 * whole list, starting at the tapped position.
 */
package com.tm.qiaojiujiang.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.tm.qiaojiujiang.R;
import com.tm.qiaojiujiang.base.BaseAdapter;
import com.tm.qiaojiujiang.tools.ImageLoadUtil;
import com.tm.qiaojiujiang.tools.Tools;

import java.util.ArrayList;
import java.util.List;

public class ShowImageAdapter extends BaseAdapter<String, ShowImageAdapter.ViewHolder> {
    public ShowImageAdapter(Context context) {
        super(context);
    }

    public ShowImageAdapter(Context context, List<String> arrayList) {
        super(context, arrayList);
    }

    @Override
    public boolean isCache() {
        return !super.isCache();
    }

    @Override
    public ViewHolder onCreateViewHolder(int position) {
        return new ViewHolder();
    }

    @Override
    public void initItemView(int position, View convertView, ViewHolder viewHolder) {
        viewHolder.image = convertView.findViewById(R.id.image);
    }

    @Override
    public void bindData(final int position, View convertView, ViewHolder viewHolder) {
        ImageLoadUtil.getInstance().loadImage(viewHolder.image,getItem(position));

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The casts need an Activity context and a data list that really is an ArrayList,
                // or onClick throws ClassCastException.
                Tools.showImage((Activity) getContext(),(ArrayList<String>) getData(),position);
            }
        });
    }

    public class ViewHolder extends abstractViewHolder {
        ImageView image;
        @Override
        protected int getItemLayoutID(int viewType) {
            return R.layout.item_select_img;
        }
    }
}
