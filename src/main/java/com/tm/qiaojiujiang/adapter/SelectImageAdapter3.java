/*
 * Keeps a fixed row of image slots, with empty strings shown in the second add layout and paths
 * shown as pictures. Each slot's tag, tag * 100 plus its index, is sent to the image picker on
 * tap. addData(path, tag) matches that tag to write the chosen path back, so a result lands in the
 * slot that was tapped.
 */
package com.tm.qiaojiujiang.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.tm.qiaojiujiang.R;
import com.tm.qiaojiujiang.base.BaseAdapter;
import com.tm.qiaojiujiang.tools.ImageLoadUtil;
import com.tm.qiaojiujiang.tools.ImageSelectorTool;
import com.tm.qiaojiujiang.tools.TextUtils;

import java.util.ArrayList;

public class SelectImageAdapter3 extends BaseAdapter<String, SelectImageAdapter3.ViewHolder> {

    public SelectImageAdapter3(Context context, int max, int tag) {
        super(context);
        this.max = max;
        this.tag = tag;
        // Pre-filling max empty strings fixes the slot count. addData(path, tag) only replaces
        // entries and never adds, so with max 0 the adapter shows nothing.
        for (int i = 0; i < max; i++) {
            addData("");
            tags.add(tag * 100 + i);
        }
    }

    public SelectImageAdapter3(Context context, int tag) {
        this(context, 0, tag);
    }

    public SelectImageAdapter3(Context context) {
        this(context, 0, 0);
    }

    ArrayList<Integer> tags = new ArrayList<>();

    public void addData(String path, int tag) {
        for (int i = 0; i < tags.size(); i++) {
            if (tag == tags.get(i)) {
                this.data.set(i, path);
                notifyDataSetChanged();
                break;
            }
        }
    }

    @Override
    public boolean isEmpty() {
        boolean isEmpty = true;
        for (int i = 0; i < getCount(); i++) {
            if (!TextUtils.isEmpty(getItem(i))) {
                isEmpty = false;
            }
        }
        return isEmpty;
    }

    @Override
    public boolean isCache() {
        return !super.isCache();
    }

    @Override
    public ViewHolder onCreateViewHolder(int position) {
        return new ViewHolder();
    }

    int max = 0;
    int tag = 0;

    @Override
    public void initItemView(int position, View convertView, ViewHolder viewHolder) {
        viewHolder.image = convertView.findViewById(R.id.image);
    }

    @Override
    public int getItemViewType(int position) {
        return TextUtils.isEmpty(getItem(position)) ? 0 : 1;
    }

    @Override
    public void bindData(int position, View convertView, ViewHolder viewHolder) {
        // Empty slots skip the image load and keep the add layout chosen by getItemViewType.
        if (!TextUtils.isEmpty(getItem(position))) {
            ImageLoadUtil.getInstance().loadImage(viewHolder.image, getItem(position), 200, 200);
        }
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageSelectorTool.Single(getContext(), false, true, tags.get(position));
            }
        });
    }

    public class ViewHolder extends abstractViewHolder {
        ImageView image;

        @Override
        protected int getItemLayoutID(int type) {
            return type == 0 ? R.layout.item_select_img_add2 : R.layout.item_select_img;
        }
    }
}
