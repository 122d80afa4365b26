/*
 * Runs the customer's order home screen, with two rows of tiles that open the release screen or
 * the order list filtered by an OrderType, a badge counting status-1 orders, and a banner of
 * images for position 3. Every onResume refreshes the badge. The banner is fetched only while
 * headpath is empty, so after one successful load it is not requested again.
 */
package com.tm.qiaojiujiang.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.tm.qiaojiujiang.OrderType;
import com.tm.qiaojiujiang.R;
import com.tm.qiaojiujiang.activity.CustomerOrderActivity;
import com.tm.qiaojiujiang.activity.ReleaseOrderActivity;
import com.tm.qiaojiujiang.base.BaseFragment;
import com.tm.qiaojiujiang.entity.BannerEntity;
import com.tm.qiaojiujiang.entity.BaseList;
import com.tm.qiaojiujiang.entity.BaseObject;
import com.tm.qiaojiujiang.entity.OrderEntity;
import com.tm.qiaojiujiang.tools.Tools;
import com.tm.qiaojiujiang.tools.http.GsonCallback;
import com.tm.qiaojiujiang.tools.http.Http;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;

public class CustomerOrderFragment extends BaseFragment {
    @BindView(R.id.row1)
    TableRow row1;
    @BindView(R.id.row2)
    TableRow row2;
    @BindView(R.id.tv_num)
    TextView tv_num;
    @BindView(R.id.convenientBanner)
    ConvenientBanner convenientBanner;
    /**
     * Indexed by tile position in row1. Tile 0 opens the release screen and tiles 1 and 2 open the
     * order list, so row1 must have at most three children or a tap throws
     * ArrayIndexOutOfBoundsException.
     */
    Class[] cls1 = {ReleaseOrderActivity.class, CustomerOrderActivity.class, CustomerOrderActivity.class};
    ArrayList<String> headpath = new ArrayList<>();

    @Override
    public int getLayout() {
        return R.layout.layout_custom_order;
    }

    @Override
    public void initView() {
        for (int i = 0; i < row1.getChildCount(); i++) {
            final int position = i;
            row1.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), cls1[position]);
                    // Tile 0 gets no type. Tile 1 gets OrderType.values()[0] and tile 2 gets
                    // values()[1].
                    if (position > 0) {
                        intent.putExtra("type", OrderType.values()[position - 1]);
                    }
                    getContext().startActivity(intent);
                }
            });
        }
        for (int i = 0; i < row2.getChildCount(); i++) {
            final int position = i;
            row2.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), CustomerOrderActivity.class);
                    // Row2 continues the numbering after row1: its tile 0 gets ordinal 2 and tile
                    // 1 gets ordinal 3. OrderType needs at least row2's child count plus two
                    // constants.
                    intent.putExtra("type", OrderType.values()[position+2]);
                    getContext().startActivity(intent);
                }
            });
        }

    }

    /**
     * Requests status-1 orders with a page size of 10000, so one page holds all of them and the
     * list size is the count. On a network error the badge keeps its previous state.
     */
    public void getNum(){
        HashMap<String, String> param = new HashMap<>();
        param.put("page", page + "");
        param.put("page_size", "10000");
        param.put("status", "1");
        String url = "https://api.service.example/order/list";
        GsonCallback<BaseObject<OrderEntity>> gsonCallback = new GsonCallback<BaseObject<OrderEntity>>() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(BaseObject<OrderEntity> response, int id) {
                if (response.isSuccess()) {
                    if (response.getData().getData() != null && response.getData().getData().size() != 0) {
                        tv_num.setVisibility(View.VISIBLE);
                        // Passes the count as a String, because setText(int) would treat the
                        // number as a resource id.
                        tv_num.setText(response.getData().getData().size()+"");
                    } else {
                        tv_num.setVisibility(View.GONE);
                    }
                } else {
                    tv_num.setVisibility(View.GONE);
                }
            }


        };
        get(url, param, gsonCallback, true, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        getNum();
        // Loads the banner only once the fragment's view exists and no images are held yet.
        if (view != null) {
            if (headpath.size() == 0) {
                HashMap<String, String> param = new HashMap<>();
                param.put("position", "3");
                Http.get("https://api.service.example/banner/list", param, new GsonCallback<BaseList<BannerEntity>>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(BaseList<BannerEntity> response, int id) {
                        if (response.isSuccess() && response.getData() != null) {
                            // a second answer to two early resumes replaces the first
                            headpath.clear();
                            // Keeps the image URLs in the order the server returned them, and that
                            // order becomes the banner's slide order.
                            for (BannerEntity b: response.getData()
                                 ) {
                                headpath.add(b.getImg());
                            }
                            Tools.setBannerData(convenientBanner, headpath);
                        }
                    }
                });
            }
        }
    }
}
