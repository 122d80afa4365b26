/*
 * Home screen fragment that shows banners, order lists, an order-accepting switch and the user's
 * city, with behaviour split by the customer or worker role in MainActivity.isCustomer.
 * ButterKnife binds the views in onCreateView, and initView wires the tabs, switches and adapters
 * and then starts location. The first successful location fix shows the province and city, reloads
 * the robbing list with coordinates and stops further updates. Each onResume registers for
 * EventBus and calls refresh, which reloads robbing data and service info, and fetches each banner
 * set only while its path list is empty. Strings posted on EventBus are appended to the text
 * switcher.
 */
package com.tm.qiaojiujiang.fragment;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.tm.qiaojiujiang.MApplication;
import com.tm.qiaojiujiang.R;
import com.tm.qiaojiujiang.activity.MainActivity;
import com.tm.qiaojiujiang.activity.RobbingActivity;
import com.tm.qiaojiujiang.activity.WorkListActivity;
import com.tm.qiaojiujiang.adapter.MainAdapter;
import com.tm.qiaojiujiang.adapter.RobbingAdapter;
import com.tm.qiaojiujiang.base.BaseFragment;
import com.tm.qiaojiujiang.dialog.AreaDialog;
import com.tm.qiaojiujiang.entity.BannerEntity;
import com.tm.qiaojiujiang.entity.BaseList;
import com.tm.qiaojiujiang.entity.BaseObject;
import com.tm.qiaojiujiang.entity.CustomerMasterWorkerEntity;
import com.tm.qiaojiujiang.entity.MasterWorkerEntity;
import com.tm.qiaojiujiang.entity.ResponseEntity;
import com.tm.qiaojiujiang.entity.RobbingEntity;
import com.tm.qiaojiujiang.tools.PrefrersUtil;
import com.tm.qiaojiujiang.tools.Tools;
import com.tm.qiaojiujiang.tools.http.GsonCallback;
import com.tm.qiaojiujiang.tools.http.Http;
import com.tm.qiaojiujiang.view.SquareLayout;
import com.tm.qiaojiujiang.view.SwitchButton;
import com.tm.qiaojiujiang.view.TextSwitchView;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.convenientBanner)
    ConvenientBanner convenientBanner;
    @BindView(R.id.convenientBanner2)
    ConvenientBanner convenientBanner2;
    @BindView(R.id.tv_mcity)
    TextView tv_city;
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.tv_order_number)
    TextView tv_order_number;
    @BindView(R.id.li_qd)
    LinearLayout li_qd;
    @BindView(R.id.btn_work_list)
    ImageView btn_work_list;
    @BindView(R.id.tsv)
    TextSwitchView tsv;
    @BindView(R.id.text_ptjd_order)
    TextView textPtjdOrder;
    @BindView(R.id.text_my_order)
    TextView textMyOrder;
    @BindView(R.id.text_ptpd)
    TextView textPtpd;
    @BindView(R.id.text_un_ptpd)
    TextView textUnPtpd;
    @BindView(R.id.squareLayout)
    SquareLayout squareLayout;
    @BindView(R.id.switchButton)
    SwitchButton switchButton;
    @BindView(R.id.tv_accept)
    TextView tv_accept;
    @BindView(R.id.switchButton2)
    SwitchButton switchButton2;
    @BindView(R.id.tv_accept2)
    TextView tv_accept2;
    @BindView(R.id.li_info)
    View li_info;
    @BindView(R.id.robbinglist)
    ListView robbinglist;
    private boolean isJd;
    /**
     * Filled by getData2: a customer gets the list nested in the response, while a worker gets a
     * one-element list holding the single response object.
     */
    private MainAdapter mainAdapter;
    /**
     * Filled by getRobbingData with the list nested inside the robbing response, and shown in
     * robbinglist.
     */
    private RobbingAdapter robbingAdapter;

    @Override
    public int getLayout() {
        return R.layout.layout_main_1;
    }

    @Override
    public void initView() {
        // The two tabs act as a pair: the tapped one gets white text on the button drawable, the
        // other gets the button colour and no background, and only the matching list is left
        // visible.
        textPtjdOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textPtjdOrder.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                textPtjdOrder.setBackgroundResource(R.drawable.button);
                textMyOrder.setTextColor(ContextCompat.getColor(getContext(), R.color.button));
                textMyOrder.setBackground(null);
                robbinglist.setVisibility(View.VISIBLE);
                listview.setVisibility(View.GONE);
            }
        });
        textMyOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textMyOrder.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                textMyOrder.setBackgroundResource(R.drawable.button);
                textPtjdOrder.setTextColor(ContextCompat.getColor(getContext(), R.color.button));
                textPtjdOrder.setBackground(null);
                robbinglist.setVisibility(View.GONE);
                listview.setVisibility(View.VISIBLE);
            }
        });
        // Checked shows the pending-order list and hides the info panel; unchecked does the
        // reverse, and the label for the unchecked side depends on the role.
        switchButton2.setOnCheckedChangeListener(new SwitchButton.CheckChangeListener() {
            @Override
            public void onCheckChange(SwitchButton switchButton, boolean isChecked) {
                robbinglist.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                li_info.setVisibility(isChecked ? View.GONE : View.VISIBLE);

                if (MainActivity.isCustomer)
                    tv_accept2.setText(isChecked ? "待接订单" : "进行中订单");
                else
                    tv_accept2.setText(isChecked ? "待接订单" : "服务商信息");
            }
        });
        switchButton2.setChecked(false);

        mainAdapter = new MainAdapter(getContext(), MainActivity.isCustomer);
        listview.setAdapter(mainAdapter);
        // The grab-order area is only for non-customers; for customers the top margin is zeroed in
        // place on the existing LayoutParams object, so it takes effect at the next layout pass.
        li_qd.setVisibility(MainActivity.isCustomer ? View.GONE : View.VISIBLE);
        if (MainActivity.isCustomer) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) squareLayout.getLayoutParams();
            params.topMargin = 0;
        }
        // The my-order list starts hidden until the textMyOrder tab is tapped.
        listview.setVisibility(View.GONE);
        // A stored value of 1 means accepting orders and any other value shows the switch off; the
        // same 1/2 coding goes out as the status parameter below.
        int is_accept = MApplication.getInstance().getUserInfo().getIs_accept();
        switchButton.setChecked(is_accept == 1);
        tv_accept.setText(switchButton.isOpen() ? "接单中" : "未接单");
        // The switch is flipped optimistically: the label changes at once, the new state is
        // posted, and on a network error or an unsuccessful reply the switch is set back. Example:
        // turning it on sends status=1; if the reply fails, the switch returns to off and the
        // label to 未接单.
        switchButton.setOnCheckedChangeListener(new SwitchButton.CheckChangeListener() {
            @Override
            public void onCheckChange(final SwitchButton switchButton, boolean isChecked) {
                tv_accept.setText(switchButton.isOpen() ? "接单中" : "未接单");
                HashMap<String, String> params = new HashMap<>();
                params.put("status", switchButton.isOpen() ? "1" : "2");
                post("https://api.service.example/member/accept_witch", params, new GsonCallback<ResponseEntity>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        switchButton.setChecked(!switchButton.isOpen());
                        tv_accept.setText(switchButton.isOpen() ? "接单中" : "未接单");
                    }

                    @Override
                    public void onResponse(ResponseEntity response, int id) {
                        if (!response.isSuccess())
                            switchButton.setChecked(!switchButton.isOpen());
                        else {
                            // The held user, and the saved login the next start reads, take the server's state.
                            MApplication.getInstance().getUserInfo().setIs_accept(switchButton.isOpen() ? 1 : 2);
                            PrefrersUtil.getInstance().saveClass("userinfo", MApplication.getInstance().getUserInfo());
                        }
                        tv_accept.setText(switchButton.isOpen() ? "接单中" : "未接单");
                    }
                }, true, false);
            }
        });

        robbingAdapter = new RobbingAdapter(getContext());
        robbinglist.setAdapter(robbingAdapter);

        // Location starts on every initView; the listener stops updates after the first good fix.
        initLocation();
        startLocation();
    }

    /**
     * Created in initLocation and released in onDestroy; destroyLocation sets both to null, which
     * is why it checks before releasing.
     */
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;

    private void initLocation() {
        locationClient = new AMapLocationClient(MApplication.getInstance());
        locationOption = getDefaultOption();
        locationClient.setLocationOption(locationOption);
        locationClient.setLocationListener(locationListener);
    }

    /**
     * Continuous mode with a 2-second interval, but the listener stops the client after the first
     * success, so failed fixes keep retrying every 2 seconds until one succeeds.
     */
    private AMapLocationClientOption getDefaultOption() {
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//设置定位模式为高精度模式
        mOption.setGpsFirst(false);//设置不使用gps优先
        mOption.setHttpTimeOut(30*1000l);//设置网络请求超时时间为30秒
        mOption.setInterval(2*1000l);//设置定位间隔为2秒
        mOption.setNeedAddress(true);//设置返回逆地理地址信息
        mOption.setOnceLocation(false);//设置持续定位
        mOption.setOnceLocationLatest(false);//设置不等待wifi刷新
        // This call is static, so the protocol is not stored in mOption itself.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);//设置网络请求的协议为HTTP
        mOption.setSensorEnable(false);//设置不使用传感器
        mOption.setWifiScan(true); //设置开启wifi扫描
        mOption.setLocationCacheEnable(true); //设置使用缓存定位
        mOption.setGeoLanguage(AMapLocationClientOption.GeoLanguage.DEFAULT);//设置逆地理信息的语言为默认语言
        return mOption;
    }

    /**
     * Null or failed fixes are ignored and the client keeps running. The first success stores the
     * fix, shows it, reloads the robbing list with coordinates and then stops updates.
     */
    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            if (null != location && location.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                //定位成功回调信息，设置相关消息
                MainFragment.this.location = location;
                setLocation(location);
                getRobbingData();
                stopLocation();
            }
        }
    };


    Unbinder unbinder;

    /**
     * The Unbinder is kept so that onDestroyView can clear the bound fields and click listeners.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * After unbind the view fields are null, so callbacks that arrive later, such as a late
     * location fix, must not touch them.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * The option is applied again before starting, so a restart uses the same settings built in
     * getDefaultOption.
     */
    private void startLocation() {
        // 设置定位参数
        locationClient.setLocationOption(locationOption);
        // 启动定位
        locationClient.startLocation();
    }

    /**
     * This only pauses updates; the client stays allocated until destroyLocation.
     */
    private void stopLocation() {
        // 停止定位
        locationClient.stopLocation();
    }

    /**
     * 销毁定位
     *
     */
    private void destroyLocation() {
        // The null check makes a repeated call harmless.
        if (null != locationClient) {
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }

    /**
     * The location client belongs to the fragment rather than the view, so it is released here and
     * not in onDestroyView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyLocation();
    }

    /**
     * Robbing data reloads on every call. Banners load only while their path lists are empty, so a
     * failed or errored fetch is retried on the next refresh, and a loaded set is kept for later
     * views. These requests and getData2 run only when view is non-null.
     */
    public void refresh() {
        getRobbingData();
        if (view != null) {
            if (headpath.size() == 0) {
                HashMap<String, String> params = new HashMap<>();
                params.put("position", "1");
                Http.get("https://api.service.example/banner/list", params, new GsonCallback<BaseList<BannerEntity>>() {

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(BaseList<BannerEntity> response, int id) {
                        // Errors and unsuccessful replies are dropped silently and leave headpath
                        // empty for the next refresh.
                        if (!response.isSuccess())
                            return;
                        if (null != response.getData()) {
                            for (BannerEntity bannerEntity : response.getData()) {
                                headpath.add(bannerEntity.getImg());
                            }
                            Tools.setBannerData(convenientBanner, headpath);
                        }

                    }
                });
            }
            // The bottom banner uses position 2, needs at least one item before filling the
            // banner, and hides its page dots.
            if (bottompath.size() == 0) {
                HashMap<String, String> params = new HashMap<>();
                params.put("position", "2");
                Http.get("https://api.service.example/banner/list", params, new GsonCallback<BaseList<BannerEntity>>() {

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(BaseList<BannerEntity> response, int id) {
                        if (!response.isSuccess())
                            return;
                        if (null != response.getData() && response.getData().size() > 0) {
                            for (BannerEntity bannerEntity : response.getData()) {
                                bottompath.add(bannerEntity.getImg());
                            }
                            Tools.setBannerData(convenientBanner2, bottompath);
                            convenientBanner2.setPointViewVisible(false);
                        }

                    }
                });
            }
            getData2();
        }
    }


    /**
     * Last successful fix from the listener; while it is null, getRobbingData sends no
     * coordinates.
     */
    AMapLocation location;
    /**
     * Image URLs for the top and bottom banners; they are filled once and reused when a new view
     * is created.
     */
    ArrayList<String> headpath = new ArrayList<>();
    ArrayList<String> bottompath = new ArrayList<>();

    /**
     * Only the shown city text changes; the selected id is not used, so the choice does not reach
     * the robbing request.
     */
    @OnClick(R.id.btn_area)
    void showAreDialog(View view) {
        final AreaDialog areaDialog = new AreaDialog(getContext(), R.style.LoadingDialog, true, false);
        areaDialog.setonConfirmListener(new AreaDialog.onConfirmListener() {
            @Override
            public void confirm(String item, String id) {
                tv_city.setText("" + item);
            }
        });
        areaDialog.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume runs repeatedly, so registration is guarded to avoid registering the same
        // subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        refresh();
    }

    /**
     * The role picks the endpoint and the response shape; both requests send no parameters.
     */
    public void getData2() {
        if (MainActivity.isCustomer) {
            post("https://api.service.example/member/order_service_info", null, new GsonCallback<BaseObject<CustomerMasterWorkerEntity>>() {
                @Override
                public void onError(Call call, Exception e, int id) {

                }

                @Override
                public void onResponse(BaseObject<CustomerMasterWorkerEntity> response, int id) {
                    if (!response.isSuccess())
                        return;
                    mainAdapter.setData(response.getData().getData());
                }
            }, true, false);
        } else {
            post("https://api.service.example/member/master_service_info", null, new GsonCallback<BaseObject<MasterWorkerEntity>>() {
                @Override
                public void onError(Call call, Exception e, int id) {

                }

                @Override
                public void onResponse(BaseObject<MasterWorkerEntity> response, int id) {
                    if (!response.isSuccess())
                        return;
                    // The worker endpoint returns one object, which is wrapped so the adapter
                    // always receives a list.
                    ArrayList<MasterWorkerEntity> list = new ArrayList<>();
                    list.add(response.getData());
                    mainAdapter.setData(list);
                }
            }, true, false);
        }
    }

    /**
     * Called from refresh and from the first location fix, so the list is loaded once without
     * coordinates and again with them once a fix exists.
     */
    public void getRobbingData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("page", page + "");
        params.put("page_size", size + "");
        if (location != null) {
            params.put("longitude", location.getLatitude() + "");
            params.put("latitude", location.getLongitude() + "");
        }
        post("https://api.service.example/order/robbing_ist", params, new GsonCallback<BaseObject<RobbingEntity>>() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(BaseObject<RobbingEntity> response, int id) {
                // This handler does not check isSuccess; the adapter updates whenever a data
                // object is present.
                if (response.getData() != null)
                    robbingAdapter.setData(response.getData().getData());
            }
        }, true, false);
    }

    /**
     * The location client outlives the view, so the tv_city check keeps a late fix from writing to
     * a released view.
     */
    public void setLocation(AMapLocation location) {
        if (location != null && tv_city != null)
            tv_city.setText(location.getProvince() + location.getCity());
    }

    /**
     * Reached through the ButterKnife click bindings for both ids; each id opens its own activity.
     */
    @Override
    @OnClick({R.id.btn_robbing, R.id.btn_work_list})
    public void onClick(View v) {
        if (v.getId() == R.id.btn_robbing) {
            startActivity(RobbingActivity.class);
        } else if (v.getId() == R.id.btn_work_list) {
            startActivity(WorkListActivity.class);
        }
    }

    /**
     * EventBus delivers every posted String on the main thread, and each one is appended to the
     * text switcher.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String string) {
        tsv.addString(string);
    }
}
