/*
 * Shows a grid of chosen image paths followed by an add tile that opens the image picker, up to an
 * optional limit. getCount and getItemViewType decide together where the add tile goes, and
 * getItemLayoutID turns that type into the add layout or the image layout.
 */
package com.tm.qiaojiujiang.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.tm.qiaojiujiang.R;
import com.tm.qiaojiujiang.base.BaseAdapter;
import com.tm.qiaojiujiang.tools.ImageLoadUtil;
import com.tm.qiaojiujiang.tools.ImageSelectorTool;

public class SelectImageAdapter extends BaseAdapter<String, SelectImageAdapter.ViewHolder> {

    public SelectImageAdapter(Context context, int max, int tag) {
        super(context);
        this.max = max;
        this.tag = tag;
    }

    public SelectImageAdapter(Context context, int tag) {
        this(context, 0, tag);
    }

    public SelectImageAdapter(Context context) {
        this(context, 0, 0);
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
    public int getCount() {
        // With max below 1 there is no limit, and an add tile always follows the images. Otherwise
        // the tile disappears once the list holds max items: max 3 with 2 paths gives 3 rows
        // including the tile, and max 3 with 3 paths gives 3 rows and no tile.
        return max < 1 ? super.getCount() + 1 : super.getCount() == max ? super.getCount() : super.getCount() + 1;
    }

    @Override
    public void initItemView(int position, View convertView, ViewHolder viewHolder) {
        viewHolder.image = convertView.findViewById(R.id.image);
    }

    @Override
    public int getItemViewType(int position) {
        return (super.getCount() == max) && (max > 0) ? 1 : (position == getCount() - 1 ? 0 : 1);
    }

    @Override
    public void bindData(int position, View convertView, ViewHolder viewHolder) {
        // The add tile sits at position super.getCount(), past the end of the data, so getItem is
        // only called for type 1.
        if (getItemViewType(position) == 1) {
            ImageLoadUtil.getInstance().loadImage(viewHolder.image, getItem(position), 200, 200);
        } else {
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ImageSelectorTool.Single(getContext(), false, true, tag);
                }
            });
        }
    }

    public class ViewHolder extends abstractViewHolder {
        ImageView image;

        @Override
        protected int getItemLayoutID(int type) {
            return type == 0 ? R.layout.item_select_img_add : R.layout.item_select_img;
        }
    }
}
