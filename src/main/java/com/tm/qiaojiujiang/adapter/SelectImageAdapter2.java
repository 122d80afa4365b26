/*
 * Holds a fixed number of image slots, each either an empty string shown as an add tile or a path
 * shown as a picture. Every slot has its own tag, which the tap handler hands to the image picker.
 * addData(path, tag) looks up that tag to put the chosen path back into the slot. When an object
 * was given, it is passed to the picker in place of the context.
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
import java.util.List;

public class SelectImageAdapter2 extends BaseAdapter<String, SelectImageAdapter2.ViewHolder> {

    public SelectImageAdapter2(Context context, int max, int tag) {
        super(context);
        this.max = max;
        this.tag = tag;
        for (int i = 0; i < max; i++) {
            addData("");
            // Slot tags are tag * 100 + index: tag 2 with max 3 gives 200, 201 and 202. They stay
            // distinct between adapters with different tags as long as max is at most 100.
            tags.add(tag * 100 + i);
        }
    }

    Object object;

    public SelectImageAdapter2(Object object, Context context, int max, int tag) {
        this(context, max, tag);
        this.object = object;
    }

    @Override
    public void addData(List<String> data) {
        // Overwrites slots from the first one instead of appending, so the list must not be longer
        // than max. A null or empty list changes nothing.
        if (data == null || data.size() <= 0) return;
        for (int i = 0; i < data.size(); i++) {
            this.data.set(i, data.get(i));
        }
        notifyDataSetChanged();
    }

    public SelectImageAdapter2(Context context, int tag) {
        this(context, 0, tag);
    }

    public SelectImageAdapter2(Context context) {
        this(context, 0, 0);
    }

    ArrayList<Integer> tags = new ArrayList<>();

    public void addData(String path, int tag) {
        for (int i = 0; i < tags.size(); i++) {
            // An unknown tag changes nothing; the first matching slot is replaced and the search
            // stops.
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
        // Empty slots are counted as items by getCount, so emptiness is judged by whether every
        // slot holds an empty string.
        for (int i = 0; i < getCount(); i++) {
            if (!TextUtils.isEmpty(getItem(i))) {
                isEmpty = false;
            }
        }
        return isEmpty;
    }

    public int getDataSize() {
        int count = 0;
        for (int i = 0; i < getCount(); i++) {
            if (!TextUtils.isEmpty(getItem(i))) {
                count++;
            }
        }
        return count;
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
        // Type 0 gives the add layout for an empty slot, and type 1 gives the image layout.
        return TextUtils.isEmpty(getItem(position)) ? 0 : 1;
    }

    @Override
    public void bindData(int position, View convertView, ViewHolder viewHolder) {
        if (!TextUtils.isEmpty(getItem(position))) {
            ImageLoadUtil.getInstance().loadImage(viewHolder.image, getItem(position), 200, 200);
        }
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (object != null) {
                    ImageSelectorTool.Single(object, false, true, tags.get(position));
                } else
                    ImageSelectorTool.Single(getContext(), false, true, tags.get(position));
            }
        });
    }

    public class ViewHolder extends abstractViewHolder {
        ImageView image;

        @Override
        protected int getItemLayoutID(int type) {
            return type == 0 ? R.layout.item_select_img_add : R.layout.item_select_img;
        }
    }
}
