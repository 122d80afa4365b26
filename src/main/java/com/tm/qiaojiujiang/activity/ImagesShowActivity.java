/*
 * Full-screen image browser: the "path" extra gives a list of image addresses, each one shown as a
 * zoomable page in a ViewPager. A counter text shows the current page as "n/total". The adapter is
 * built after `path` is read because its constructor sizes itself from that list. bindView then
 * loads the image for a page when the pager binds it. The action bar is hidden and the page set by
 * the "position" extra is opened without animation.
 */
package com.tm.qiaojiujiang.activity;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bm.library.PhotoView;
import com.tm.qiaojiujiang.R;
import com.tm.qiaojiujiang.base.BaseActivity;
import com.tm.qiaojiujiang.base.BasePagerAdapter;
import com.tm.qiaojiujiang.tools.ImageLoadUtil;

import java.util.ArrayList;
import java.util.List;

public class ImagesShowActivity extends BaseActivity {
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    /**
     * Replaced in initView by the caller's list; the adapter and the counter both read this field.
     */
    List<String> path = new ArrayList<>();
    @BindView(R.id.text)
    TextView text;

    @Override
    public int getLayout() {
        return R.layout.activity_images_show;
    }

    @Override
    public void initView() {
        mActionBarView.setVisibility(View.GONE);
        // Requires the "path" extra; the next line calls size() on it.
        path = getIntent().getStringArrayListExtra("path");
        // The counter starts at "1/total", for example "1/5", and is then updated by
        // onPageSelected.
        text.setText(1 + "/" + path.size());
        viewPager.setAdapter(new ImageBrowseAdapter(getContext()));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Positions are 0-based, so page index 2 of 5 shows "3/5".
                text.setText(position + 1 + "/" + path.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The index is 0-based and defaults to 1, so without the extra the second image opens;
        // false jumps there with no scroll animation.
        viewPager.setCurrentItem(getIntent().getIntExtra("position", 1), false);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(-1, -1);
    }

    /**
     * Inner class, so it reads the activity's `path`; it creates one PhotoView per path up front
     * instead of recycling views.
     */
    public class ImageBrowseAdapter extends BasePagerAdapter {
        public ImageBrowseAdapter(Context context) {
            super(context);
            // A null list gives an adapter with no pages.
            if (path != null) {
                for (int i = 0; i < path.size(); i++) {
                    PhotoView image = new PhotoView(getContext());
                    image.enable();
                    image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    // Limits zooming to 2.5 times the fitted size.
                    image.setMaxScale(2.5f);
                    addView(image);
                }
            }
        }

        @Override
        public void bindView(int position, View view) {
            PhotoView image = (PhotoView) view;
            // The view at this position was created for the path at the same index, so the indexes
            // line up.
            ImageLoadUtil.getInstance().loadImage(image, path.get(position), 0, -1, -1);
        }
    }

}
