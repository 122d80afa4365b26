/*
 * Serves as a banner page holder. createView inflates item_image_show and keeps its ImageView, and
 * UpdateUI loads the given image address into that view. createView must run before UpdateUI,
 * which uses the stored field.
 */
package com.tm.qiaojiujiang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.tm.qiaojiujiang.R;
import com.tm.qiaojiujiang.tools.ImageLoadUtil;

public class ImagesHolderView implements Holder<String> {
    private ImageView imageView;

    @Override
    public View createView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_image_show,null);
        imageView = view.findViewById(R.id.image);
        // A white placeholder fills the view before any image is loaded into it.
        imageView.setImageResource(R.color.white);
        return view;
    }

    @Override
    public void UpdateUI(Context context, int position, String data) {
        ImageLoadUtil.getInstance().loadImage(imageView, data, 0, -1, -1);
    }
}
