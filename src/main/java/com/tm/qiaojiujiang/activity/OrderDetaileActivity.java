/*
 * Shows one order's detail, loaded by its id from the order detail endpoint, and offers the action
 * that fits the viewer and the order's status: paying, grabbing the order, clocking in on site,
 * raising the budget, or editing it in an embedded fragment when the status is 0. initView reads
 * the intent extras, and getData fills the views and decides which button and rows are visible.
 * onClick then picks receipt, punchTheClock or the confirm screen from the robbing flag and the
 * stored state. receipt and punchTheClock both need the latest fix kept by the location listener,
 * so getData starts the location client first in those modes.
 */
package com.tm.qiaojiujiang.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.tm.qiaojiujiang.MApplication;
import com.tm.qiaojiujiang.R;
import com.tm.qiaojiujiang.RequestCode;
import com.tm.qiaojiujiang.adapter.ShowImageAdapter;
import com.tm.qiaojiujiang.base.BaseFragmentActivity;
import com.tm.qiaojiujiang.dialog.MsgDialog;
import com.tm.qiaojiujiang.entity.BaseObject;
import com.tm.qiaojiujiang.entity.ConfigEntity;
import com.tm.qiaojiujiang.entity.ContactWayEntity;
import com.tm.qiaojiujiang.entity.OrderDetaileEntity;
import com.tm.qiaojiujiang.entity.OrderEntity;
import com.tm.qiaojiujiang.entity.ResponseEntity;
import com.tm.qiaojiujiang.fragment.UpdateOrderFragment;
import com.tm.qiaojiujiang.tools.Arith;
import com.tm.qiaojiujiang.tools.CallOtherOpeanFile;
import com.tm.qiaojiujiang.tools.PermissionUtil;
import com.tm.qiaojiujiang.tools.TextUtils;
import com.tm.qiaojiujiang.tools.TimeTool;
import com.tm.qiaojiujiang.tools.ToastUtil;
import com.tm.qiaojiujiang.tools.Tools;
import com.tm.qiaojiujiang.tools.http.GsonCallback;
import com.tm.qiaojiujiang.view.FlowLayout;
import com.tm.qiaojiujiang.view.MCheckBox;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/**
 * Implements View.OnClickListener so clicks can be routed to onClick, which tells the tapped views
 * apart by their ids.
 */
public class OrderDetaileActivity extends BaseFragmentActivity implements View.OnClickListener {

    @BindView(R.id.tv_title2) TextView tv_title;
    @BindView(R.id.listview) FlowLayout listview;
    @BindView(R.id.listview2) FlowLayout listview2;
    @BindView(R.id.tv_phone) TextView tv_phone;
    @BindView(R.id.tv_require_c_points) TextView tv_require_c_points;
    @BindView(R.id.tv_require_order_quantity) TextView tv_require_order_quantity;
    @BindView(R.id.tv_require_bond) TextView tv_require_bond;
    @BindView(R.id.tv_remarks) TextView tv_remarks;
    @BindView(R.id.tv_start_time) TextView tv_start_time;
    @BindView(R.id.tv_end_time) TextView tv_end_time;
    @BindView(R.id.tv_city) TextView tv_city;
    @BindView(R.id.tv_content) TextView tv_content;
    @BindView(R.id.tv_price) TextView tv_price;
    @BindView(R.id.tv_yg_price) TextView tv_yg_price;
    @BindView(R.id.tv_p_remarks) TextView tv_p_remarks;
    @BindView(R.id.gridView1) GridView gridView1;
    @BindView(R.id.gridView2) GridView gridView2;
    @BindView(R.id.gridView3) GridView gridView3;
    /**
     * Starts as an empty adapter; getData later gives each of the three grids a fresh adapter
     * holding the pictures from the response.
     */
    ShowImageAdapter showImageAdapter;

    /**
     * One button serves several actions: getData sets its text and visibility, but onClick chooses
     * the action from robbing and state, not from the text (apart from the customer "去抢单" check).
     */
    @BindView(R.id.btn_pay) TextView btn_pay;
    @BindView(R.id.btn_cancel) View btn_cancel;
    @BindView(R.id.checkbox_read) MCheckBox checkbox_read;
    /**
     * Filled in getData only for a customer viewing a status 1 order, then handed to
     * ConfirmOrderActivity; in every other case it stays as the empty instance created here.
     */
    OrderEntity.DataBean dataBean = new OrderEntity.DataBean();

    @BindView(R.id.li_jd) View li_jd;

    @BindView(R.id.li_wx) View li_wx;
    @BindView(R.id.li_qq) View li_qq;
    @BindView(R.id.li_email) View li_email;
    @BindView(R.id.tv_wx) TextView tv_wx;
    @BindView(R.id.tv_qq) TextView tv_qq;
    @BindView(R.id.tv_email) TextView tv_email;
    @BindView(R.id.li_kf_phone) View li_kf_phone;

    @BindView(R.id.li_p_remarks) View li_p_remarks;
    @BindView(R.id.li_phone) View li_phone;

    @BindView(R.id.tv_kf_phone) TextView tv_kf_phone;
    @BindView(R.id.tv_pricing_contact) TextView tv_pricing_contact;
    @BindView(R.id.li_pricing_contact) View li_pricing_contact;
    @BindView(R.id.li_read) View li_read;
    /**
     * Taken from the detail response; it is null until getData succeeds, so call() and the QQ
     * handler check it and fall back to defaults.
     */
    ContactWayEntity contactWayEntity;
    @BindView(R.id.li_fj) View li_fj;
    @BindView(R.id.li_yg_price) View li_yg_price;
  @BindView(R.id.li_jg) View li_jg;
  @BindView(R.id.li2) LinearLayout li2;

    @BindView(R.id.li_content) LinearLayout li_content;
    @BindView(R.id.li_lable) LinearLayout li_lable;

    /**
     * Order id from the intent extra; it is sent with the detail, modify, receipt and punch
     * requests and is also used to cancel this order's notification.
     */
    String id;
    /**
     * Set either from the time pickers or by parsing the detail response; initEndTimePicker
     * refuses to run while begin is null.
     */
    Date begin,end;
    /**
     * Attachment URL, set only when the response has a non-empty enclosure, which is also the only
     * case in which the attachment row that triggers download is shown.
     */
    private String filepath;
    private TimePickerView pvTime;
    /**
     * From the "robbing" intent extra (false when absent); when true, getData switches the screen
     * into grab mode and onClick routes the button to receipt.
     */
    private boolean robbing;
    //地图定位需要的声明
    //声明mlocationClient对象  声明mLocationOption对象
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;
    /**
     * Latest successful location fix; it stays null until the first success, and receipt and
     * punchTheClock stop with a toast while it is null.
     */
    AMapLocation mlocation;

    /**
     * Seeded from the detail response and incremented after each successful punch; reaching 2
     * hides the punch button, matching getData's check.
     */
    int punch_cards_number_today;
    /**
     * Order status from the most recent detail response; onClick uses it to decide whether the
     * button clocks in.
     */
    int state = 0;
    @Override
    public int getLayout() {return R.layout.activity_order_detaile;}

    @Override
    public void initView() {
        setTitle("订单详情");
        robbing = getIntent().getBooleanExtra("robbing",false);
        showImageAdapter = new ShowImageAdapter(getContext());
        gridView1.setAdapter(showImageAdapter);
        // The id must be all digits: id + "44" goes through Long.parseLong below, which throws
        // NumberFormatException otherwise, and a missing extra gives the string "null44".
        id = getIntent().getStringExtra("id");
        // Default hotline text from resources; getContactWay replaces it when the response carries
        // a non-empty hot line.
        tv_kf_phone.setText("："+getResources().getString(R.string.phone));
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // The notification id is the order id with "44" appended, parsed as a long and cut to an
        // int as MyReceiver does; order id "12" cancels notification 1244.
        mNotificationManager.cancel((int) Long.parseLong(id+"44"));
        // Customers never see the li_jd row.
        if (MainActivity.isCustomer) {
            li_jd.setVisibility(View.GONE);
        }
    }

    /**
     * Builds and shows a bottom dialog picker whose earliest choice is the given date; a later
     * pick is stored in end, shown, and sent with begin to the modify endpoint, while an equal or
     * earlier pick only produces a toast.
     */
    private void initEndTimePicker(final Date date) {
        if (begin==null) { showToast("请选择开始时间");return;}

        Calendar startDate = Calendar.getInstance();
        startDate.setTime(date);
        //结束时间
        Calendar endDate = Calendar.getInstance();
        // Calendar months are zero-based, so month 1 here means February; this is the latest date
        // the picker offers.
        endDate.set(2049, 1, 1);
        pvTime = new TimePickerBuilder(getContext(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date dateEnd, View v) {
                // The comparison is strict because an equal end time gets its own message in the
                // branch below.
                if (date.getTime()<dateEnd.getTime()) {
                    // Hour precision only, matching the picker's setType, which hides minutes and
                    // seconds.
                    SimpleDateFormat format0 = new SimpleDateFormat("yyyy-MM-dd-HH");
                    end = dateEnd;
                    tv_end_time.setText(format0.format(dateEnd));
                    HashMap<String, String> params = new HashMap<>();
                    params.put("id", id + "");
                    // Converts milliseconds to seconds by dropping the last three digits of the
                    // decimal string, which truncates: 123456789012 ms is sent as "123456789".
                    params.put("expected_time_start", (begin.getTime() + "").substring(0, (begin.getTime() + "").length() - 3));
                    params.put("expected_time_end", (end.getTime() + "").substring(0, (end.getTime() + "").length() - 3));
                    // On failure only the wait dialog is hidden; a response, successful or not, is
                    // reported by a toast.
                    post("https://api.server.example/order/modify", params, new GsonCallback<ResponseEntity>() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            hideWaitDialog();
                        }

                        @Override
                        public void onResponse(ResponseEntity response, int id) {
                            if (response.isSuccess()) {
                                showToast("修改时间成功");
                            } else showToast(response.getMsg());
                        }
                    }, true, false);
                } else if (date.getTime()==dateEnd.getTime()) showToast("结束时间等于开始时间,请重新选择");
                else {
                    showToast("结束时间小于开始时间,请重新选择");
                }

            }
        }).setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
            @Override
            public void onTimeSelectChanged(Date date) {

            }
        }).setType(new boolean[]{true, true, true, true, false, false})
                .setCancelText("取消")
                .setSubmitText("确定")
                .setContentTextSize(16)
                .setTitleSize(18)
                .setTitleText("截止时间")
                .setOutSideCancelable(true)
                .isCyclic(true)
                .setTitleColor(Color.BLACK)
                .setSubmitColor(Color.BLACK)
                .setCancelColor(Color.BLACK)
                .setBgColor(Color.WHITE)
                .setDate(startDate)
                .setRangDate(startDate, endDate)
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false)  //是否只显示中间的label
                .isDialog(true)
                .build();
        // In dialog mode the container is stretched to full width at the bottom and given the
        // slide animation, so the picker rises from the screen's lower edge.
        Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
            }

        }
        mDialog.show();
    }

    /**
     * Start-time picker whose earliest choice is the current moment; a pick only updates begin and
     * the start text and sends no request.
     */
    private void initTimePicker() {//Dialog 模式下,在底部弹出
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        endDate.set(2049, 1, 1);
        //时间选择器
        pvTime = new TimePickerBuilder(getContext(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                begin = date;
                SimpleDateFormat format0 = new SimpleDateFormat("yyyy-MM-dd-HH");
                // Clears the shown end time so an old end is not displayed beside a new start; the
                // end field itself keeps its previous Date.
                tv_end_time.setText("");
                tv_start_time.setText(format0.format(date));
            }
        })
                .setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                    @Override
                    public void onTimeSelectChanged(Date date) {

                    }
                })
                .setType(new boolean[]{true, true, true, true, false, false})
                .setCancelText("取消")
                .setSubmitText("确定")
                .setContentTextSize(16)
                .setTitleSize(18)
                .setTitleText("开始时间")
                .setOutSideCancelable(true)
                .isCyclic(true)
                .setTitleColor(Color.BLACK)
                .setSubmitColor(Color.BLACK)
                .setCancelColor(Color.BLACK)
                .setBgColor(Color.WHITE)
                .setDate(startDate)
                .setRangDate(startDate, endDate)
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false)  //是否只显示中间的label
                .isDialog(true)
                .build();
        Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
            }

        }
        mDialog.show();
    }

    //初始化定位
    private void initLocation(){
        //初始化client
        locationClient = new AMapLocationClient(this.getApplicationContext());
        //设置定位参数
        locationOption = getDefaultOption();
        // 设置定位参数
        locationClient.setLocationOption(locationOption);
        // 设置定位监听
        locationClient.setLocationListener(locationListener);
    }
    /**
     * 默认的定位参数
     */
    private AMapLocationClientOption getDefaultOption(){
        // Continuous high-accuracy updates every 2 seconds with reverse-geocoded addresses, so the
        // listener keeps refreshing mlocation until destroyLocation stops the client.
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//设置定位模式为高精度
        mOption.setGpsFirst(false);//设置不优先使用gps
        mOption.setHttpTimeOut(30000);//设置网络请求超时时间为30秒
        mOption.setInterval(2000);//设置定位间隔为2秒
        mOption.setNeedAddress(true);//设置返回逆地理地址信息
        mOption.setOnceLocation(false);//设置持续定位
        mOption.setOnceLocationLatest(false);//设置不等待wifi刷新
        // setLocationProtocol is a static call, so it sets the protocol for the class as a whole
        // rather than only for mOption.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);//设置网络请求的协议为HTTP
        mOption.setSensorEnable(false);//设置不使用传感器
        mOption.setWifiScan(true); //设置开启wifi扫描
        mOption.setLocationCacheEnable(true); //设置使用缓存定位
        mOption.setGeoLanguage(AMapLocationClientOption.GeoLanguage.DEFAULT);//设置逆地理信息的语言为默认语言
        return mOption;
    }

    /**定位结果回调*/
    AMapLocationListener locationListener = new AMapLocationListener(){

        @Override
        public void onLocationChanged(AMapLocation location) {
            // A successful result replaces mlocation, while a failure only shows its error text
            // and keeps the previous fix, so a later failure never clears an earlier good
            // location.
            if (null != location) {

                StringBuffer sb = new StringBuffer();
                //errCode等于0代表定位成功，其他的为定位失败
                if(location.getErrorCode() == AMapLocation.LOCATION_SUCCESS){
                    mlocation = location;
                }else {
                    //定位失败
                    showToast(location.getErrorInfo());
                }
            }
        }

    };
    /**
     * Grabs the order: sends the id and current coordinates to the receipt endpoint, and on
     * success returns the id to the caller with RESULT_OK and closes.
     */
    public void receipt() {

       if (mlocation==null){
            ToastUtil.showMessage("定位失败");
            return;
        }
        HashMap<String,String> params = new HashMap<>();
        params.put("id",id+"");
        if(mlocation!=null){
            params.put("longitude",mlocation.getLatitude()+"");
            params.put("latitude",mlocation.getLongitude()+"");
        }

        // The failure message doubles as a code: "1" and "4" send the user to identity
        // verification with the Register extra, "3" only reports that verification is pending, and
        // any other message is shown as is.
        post("https://api.server.example/order/receipt", params, new GsonCallback<ResponseEntity>() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(ResponseEntity response, int id2) {
                if (response.isSuccess()){
                    Intent intent = new Intent();
                    // This id is the activity's field, because the callback's own int parameter is
                    // named id2 and does not shadow it.
                    intent.putExtra("id",id);
                    setResult(RESULT_OK,intent);
                    ToastUtil.showMessage("抢单成功");
                    finish();
                } else if (response.getMsg().equals("1")) {
                    showToast("请先实名认证");
                    startActivity(new Intent(getContext(), AuthenticationPersonInfoActivity.class).putExtra("Register", true));
                } else if (response.getMsg().equals("3")) {
                    showToast("已提交实名认证待审核");
                } else if (response.getMsg().equals("4")) {
                    showToast("实名认证失败,请重新认证");
                    startActivity(new Intent(getContext(), AuthenticationPersonInfoActivity.class).putExtra("Register", true));
                } else
                    ToastUtil.showMessage(response.getMsg());
            }
        });
    }

    /**开始定位*/
    private void startLocation(){
        // 启动定位
        if (locationClient==null) {
            // Runs only while locationClient is null, so getData reaching startLocation twice
            // (status 2 and robbing) still creates and starts a single client.
            initLocation();
            locationClient.setLocationOption(locationOption);
            locationClient.startLocation();
        }
    }
    /**停止定位*/
    private void stopLocation(){
        locationClient.stopLocation();
    }

    /**销毁定位*/
    private void destroyLocation(){
        // Both fields are nulled after onDestroy so a later startLocation builds a fresh client
        // instead of reusing a destroyed one.
        if (null != locationClient) {
            /**
             * AMapLocationClient在当前Activity实例化，
             * 在Activity的onDestroy中执行AMapLocationClient的onDestroy
             */
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }

    @Override
    protected void onDestroy() {
        // The location client is released before the superclass tears the activity down.
        destroyLocation();
        super.onDestroy();
    }
    /**打卡
     * */
    public void punchTheClock(){

        // Clocking in needs a fix, just like receipt.
        if (mlocation==null){
            ToastUtil.showMessage("定位失败");
            return;
        }
        HashMap<String,String> params = new HashMap<>();
        // This endpoint takes the order id under "order_id", whereas receipt and detail use "id".
        params.put("order_id",id);
        params.put("longitude",mlocation.getLatitude()+"");
        params.put("latitude",mlocation.getLongitude()+"");
        post("https://api.server.example/member/punchTheClock", params, new GsonCallback<ResponseEntity>() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(ResponseEntity response, int id) {
                if (response.isSuccess()){
                    showToast("打卡成功");
                    // The counter is only updated locally; the server value is read again only
                    // when getData runs.
                    punch_cards_number_today++;
                    if (punch_cards_number_today==2) btn_pay.setVisibility(View.GONE);
                } else {
                    showToast(response.getMsg());
                }
            }
        });
    }
    /**
     * Loads the detail and rebuilds the screen only on a successful response; errors and
     * unsuccessful responses are ignored, so the views keep whatever they showed before.
     */
    @Override
    public void getData() {
        HashMap<String,String> params = new HashMap<>();
        params.put("id",id);
        post("https://api.server.example/order/detail", params, new GsonCallback<BaseObject<OrderDetaileEntity>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }
            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(BaseObject<OrderDetaileEntity> response, int id) {
                if (response.isSuccess()){
                    // Hidden first; later branches show it again for a customer with a status 1
                    // order, for a worker clocking in on a status 2 order, and in grab mode.
                    btn_pay.setVisibility(View.GONE);
                    OrderDetaileEntity data = response.getData();
                    // Contact details are filled before the status branches, so they appear for
                    // status 0 as well; getContactWay expects this entity to be non-null.
                    contactWayEntity = data.getC_c_s();
                    getContactWay();
                    state = data.getStatus();
                    // The pattern includes seconds, and the parsed values overwrite anything
                    // chosen earlier in the pickers.
                    begin = TimeTool.stringToDate(data.getExpected_time_start(),"yyyy-MM-dd HH:mm:ss");
                    end = TimeTool.stringToDate(data.getExpected_time_end(),"yyyy-MM-dd HH:mm:ss");
                    if (state==1)li_yg_price.setVisibility(View.VISIBLE);
                    // Status 0 hands the whole entity to UpdateOrderFragment under "data" and
                    // leaves the remaining views untouched; replace, not add, means a reload swaps
                    // the fragment instead of stacking a second one.
                    if(state == 0){
                        UpdateOrderFragment updateOrderFragment = new UpdateOrderFragment();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("data",data);
                        updateOrderFragment.setArguments(bundle);
                        li_content.setVisibility(View.VISIBLE);
                        getSupportFragmentManager().beginTransaction()
                                .replace(R.id.li_content,updateOrderFragment)
                                .commit();
                    }else {
                        if (!TextUtils.isEmpty(data.getEnclosure())){
                            li_fj.setVisibility(View.VISIBLE);
                            filepath = data.getEnclosure();
                        }
                        // The label row appears only when the list is non-empty, while the tool
                        // list below is always bound.
                        if (data.getRequire_labels_list().size()>0){
                            li_lable.setVisibility(View.VISIBLE);
                            listview2.setAdapter(data.getRequire_labels_list(), R.layout.item_tool2, new FlowLayout.ItemView<OrderDetaileEntity.RequireLabels>() {
                                @Override
                                protected void getCover(OrderDetaileEntity.RequireLabels item, FlowLayout.ViewHolder holder, View inflate, int position) {
                                    holder.setText(R.id.text,item.getText());
                                }
                            });
                        }
                        listview.setAdapter(data.getCarrying_tools_ids(), R.layout.item_tool2, new FlowLayout.ItemView<OrderDetaileEntity.CarryingTools>() {
                            @Override
                            protected void getCover(OrderDetaileEntity.CarryingTools item, FlowLayout.ViewHolder holder, View inflate, int position) {
                                holder.setText(R.id.text,item.getTitle());
                            }
                        });
                        String price = Tools.formatPrice(data.getRequire_bond());
                        // Examples: 0 points shows "0", and 15 shows "15"; an order quantity of 3
                        // shows "不低于3笔".
                        tv_require_c_points.setText(data.getRequire_c_points()==0?"0":data.getRequire_c_points()+"");
                        tv_require_order_quantity.setText(data.getRequire_order_quantity()==0?"0":"不低于"+data.getRequire_order_quantity()+"笔");
                        // Only the formatted value "0" is shown bare; any other value gets "元以上"
                        // appended, so "500" becomes "500元以上".
                        tv_require_bond.setText("0".equals(price)?price:price+"元以上");
                        // Only this case fills dataBean, so the confirm screen that onClick opens
                        // has real data only for a customer with a status 1 order.
                        if ( data.getStatus()==1 && MainActivity.isCustomer) {
                            btn_pay.setVisibility(View.VISIBLE);
                            dataBean.setId(data.getId());
                            dataBean.setAmount(data.getAmount()+"");
                            dataBean.setTitle(data.getTitle());//参数传名字给支付页面显示
                            dataBean.setPhone(data.getPhone());
                        }
                        // The budget increase opens PayActivity with type 4; its result under ordermarkup
                        // makes onActivityResult reload the detail.
                        if (MainActivity.isCustomer&&data.getIs_can_price_markup()==1) {
                            mActionBarView.setRightText("增加预算", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(getContext(), PayActivity.class);
                                    intent.putExtra("type", 4);
                                    intent.putExtra("id", data.getId());
                                    startActivityForResult(intent, RequestCode.Activity.ordermarkup);
                                }
                            });
                        }
                        if (data.getStatus()==2) {
                            mActionBarView.setRightText("打卡记录", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // OrderDetaileActivity.this.id is needed because onResponse's
                                    // int parameter named id shadows the order id field.
                                    startActivity(new Intent(getContext(), PunchCardRecordActivity.class).putExtra("id",OrderDetaileActivity.this.id));
                                }
                            });
                            punch_cards_number_today = data.getPunch_cards_number_today();
                            if (MainActivity.isCustomer ) {//客户端
                            } else {
                                // Unless exactly two punches are already recorded today, the
                                // worker gets location updates, a permission prompt and the "施工打卡"
                                // button, which onClick sends to punchTheClock because state is 2.
                                if (data.getPunch_cards_number_today() != 2) {
                                    startLocation();
                                    if (!PermissionUtil.hasPermissions(getContext(), Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE))
                                        PermissionUtil.requestPermissions(getContext(), RequestCode.Permission.gps, Manifest.permission.ACCESS_FINE_LOCATION);
                                    btn_pay.setVisibility(View.VISIBLE);
                                    btn_pay.setText("施工打卡");
                                }
                            }
                        }
                        tv_title.setText(data.getTitle());
                        tv_city.setText(data.getConstruction_addr()+data.getConstruction_addr_detail());
                        tv_phone.setText(data.getPhone());
                        // The server sends times with minutes and seconds, but parse(String) stops
                        // after the hour and ignores the rest, so an hour of 14 with minutes 30 is
                        // shown as 14:00. If parsing fails, the stack trace is printed and both
                        // texts keep their previous values.
                        SimpleDateFormat format0 = new SimpleDateFormat("yyyy-MM-dd HH");
                        SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                        try {
                            tv_start_time.setText(format1.format(format0.parse(data.getExpected_time_start())));
                            tv_end_time.setText(format1.format(format0.parse(data.getExpected_time_end())));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        tv_remarks.setText(data.getRemarks());
                        tv_content.setText(data.getProduction_content());
                        double difference = Arith.sub(data.getAmount(), data.getAmount_resume());
                        Arith.sub(difference,data.getSystem_price_markup());

                        // User type 1 without a "type" extra sees amount minus amount_resume;
                        // every other case shows master_income.
                        if (MApplication.getInstance().getUserInfo().getType()==1){
                            if (getIntent().hasExtra("type")) {
                                tv_price.setText(Tools.formatPrice(data.getMaster_income()) + "元");
                            } else {
                                // Rounds to cents: 150.456 - 20 = 130.456, ×100 = 13045.6,
                                // Math.round gives 13046, and dividing the double by 100 gives
                                // 130.46.
                                double money =(double) Math.round((data.getAmount() - data.getAmount_resume()) * 100) / 100;
                                tv_price.setText(Tools.formatPrice(money) + "元");
                            }
                        } else {
                            tv_price.setText(Tools.formatPrice(data.getMaster_income()) + "元");
                        }
                        tv_pricing_contact.setText(data.getPricing_contact());
                        // Each load creates new adapters, so a reload fully replaces the pictures
                        // shown before.
                        gridView1.setAdapter(new ShowImageAdapter(getContext(),data.getScene_pictures()));
                        tv_yg_price.setText(data.getPrice()+"元");
                        gridView2.setAdapter(new ShowImageAdapter(getContext(),data.getProduction_pictures()));
                        gridView3.setAdapter(new ShowImageAdapter(getContext(),data.getCompleted_pictures()));
                        // The completed-pictures row is shown only when the completed list has at
                        // least one picture.
                        if (gridView3.getAdapter().getCount()>0) {
                            li_jg.setVisibility(View.VISIBLE);
                        }
                        String p_remarks = data.getP_remarks()+("");
                        if(TextUtils.isEmpty(p_remarks)){
                            li_p_remarks.setVisibility(View.GONE);
                        }else
                            tv_p_remarks.setText(p_remarks);

                        // A worker viewing a status 1 or 15 order does not see the pricing contact
                        // or the phone, and sees the construction address without its detail part.
                        if (!MainActivity.isCustomer) {
                            if (data.getStatus() == 1||data.getStatus() == 15) {
                                li_pricing_contact.setVisibility(View.GONE);
                                li_phone.setVisibility(View.GONE);
                                tv_city.setText(data.getConstruction_addr());
                                tv_city.setText(data.getConstruction_addr());
                            }
                        }

                        // Statuses 16, 4 and 17 hide the pricing contact and the li2 section for
                        // every viewer.
                        if (state==16||state==4||state==17){
                            li_pricing_contact.setVisibility(View.GONE);
                            li2.setVisibility(View.GONE);
                        }
                        // Grab mode runs last, so it overrides the earlier visibility choices:
                        // contacts are hidden, the read-confirmation row appears, location starts,
                        // and both the grab and cancel buttons show.
                        if (robbing) {
                            li_pricing_contact.setVisibility(View.GONE);
                            li_phone.setVisibility(View.GONE);
                            tv_city.setText(data.getConstruction_addr());
                            li_read.setVisibility(View.VISIBLE);
                            startLocation();
                            btn_pay.setVisibility(View.VISIBLE);
                            btn_cancel.setVisibility(View.VISIBLE);
                            btn_pay.setText("抢单");
                        }
                    }
                }
            }
        });
    }
    /**
     * Hides each chat channel whose value is empty and prefixes the rest with a full-width colon;
     * an empty hot line keeps the resource default set in initView.
     */
    public void getContactWay(){

        if (TextUtils.isEmpty(contactWayEntity.getWe_chat())){
            li_wx.setVisibility(View.GONE);
        }else tv_wx.setText("："+contactWayEntity.getWe_chat());
        if (TextUtils.isEmpty(contactWayEntity.getQq())){
            li_qq.setVisibility(View.GONE);
        }else tv_qq.setText("："+contactWayEntity.getQq());
        if (TextUtils.isEmpty(contactWayEntity.getEmail())){
            li_email.setVisibility(View.GONE);
        }else tv_email.setText("："+contactWayEntity.getEmail());

        if (!TextUtils.isEmpty(contactWayEntity.getHot_line())){
            tv_kf_phone.setText("："+contactWayEntity.getHot_line());
        }

    }
    /**
     * Scans the full list of installed packages for QQ's package name and stops at the first
     * match.
     */
    private boolean isQQAvailable(Context context) {
        final PackageManager mPackageManager = context.getPackageManager();
        List<PackageInfo> pinfo = mPackageManager.getInstalledPackages(0);
        boolean sign = false;
        for (int i = 0; i < pinfo.size(); i++) {
            String pn = pinfo.get(i).packageName;
            if (pn.equals("com.tencent.mobileqq")) {
                sign = true;
                break;
            }
        }

        return sign;

    }
    /**
     * Same linear scan as isQQAvailable, looking for WeChat's package name.
     */
    private boolean isWXAvailable(Context context){
        final PackageManager mPackageManager = context.getPackageManager();
        List<PackageInfo> pinfo = mPackageManager.getInstalledPackages(0);
        boolean sign = false;
        for (int i = 0; i < pinfo.size(); i++) {
            String pn = pinfo.get(i).packageName;
            if (pn.equals("com.tencent.mm")) {
                sign = true;
                break;
            }
        }
        return sign;
    }
    /**
     * Builds a VIEW intent for an Excel file; NEW_TASK lets it start from a non-activity context,
     * and the read grant is added on Android N and later for content URIs.
     */
    public static Intent getExcelFileIntent(Uri file) {
        Intent intent =new Intent(Intent.ACTION_VIEW); //附件
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        String type="application/vnd.ms-excel";
        intent.setDataAndType(file,type);
        return intent;
    }
    public void download(){
        // Without storage permission it only asks and returns, so the user has to tap the
        // attachment row again after granting.
        if(!PermissionUtil.hasPermissions(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE)){
            PermissionUtil.requestPermissions(getContext(), 45655, Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE);
            return;
        } else {
            // The local name is the order id and the last path segment in lower case; order 12's
            // "/files/Plan.XLS" is stored as "12_plan.xls" under the qiaojiujiang folder, and an
            // existing file with that name is opened without downloading again.
            int i = filepath.lastIndexOf("/");
            String name = filepath.substring(i + 1, filepath.length());
            String localName = (id + "_" + name).toLowerCase();
            File file = new File(Tools.getSDPath()+"/qiaojiujiang/"+localName);
            if(file.exists()) new CallOtherOpeanFile().openFile(getContext(), file);
            else {
                showWaitDialog("下载中...");
                OkHttpUtils.get().url(filepath)
                        .build()
                        .execute(new FileCallBack(Tools.getSDPath()+"/qiaojiujiang",localName) {
                            // Last whole percentage seen, starting at -1 so that the first
                            // callback always counts as a change.
                            int mprogress = -1;

                            @Override
                            public void inProgress(float progress, long total, int id) {
                                if (mprogress != (int) (progress * 100)) {
                                    mprogress = (int) (progress * 100);
                                    if (mprogress % 5 == 0) {
                                        if (mprogress == 100 || mprogress == 0) return;
                                    }
                                }
                            }

                            @Override
                            public void onError(Call call, Exception e, int id) {
                                showToast("下载出错");
                                hideWaitDialog();
                            }

                            @Override
                            public void onResponse(File response, int id) {
                                // The wait dialog is dismissed before the downloaded file is
                                // handed to CallOtherOpeanFile to open.
                                hideWaitDialog();
                                new CallOtherOpeanFile().openFile(getContext(), response);
                            }
                        });
            }
        }
    }
    @Override
    public void onClick(View v) {
        // This check stands apart from the else-if chain below; an attachment tap falls through
        // the chain without matching any other branch.
        if (v.getId()==R.id.li_fj)download();
        if(v.getId()==R.id.btn_cancel)finish();
        else if (v.getId()==R.id.li_begin_time || v.getId()==R.id.li_end_time){
            //开始/结束时间点击不做处理
        }else if (v.getId()==R.id.btn_pay){
            // A customer whose button reads "去抢单" only gets a toast, because grabbing orders needs
            // a worker account.
            if(MainActivity.isCustomer&&"去抢单".equals(btn_pay.getText().toString()))
                Toast.makeText(context,"请使用其他的手机号注册师傅端进行抢单",Toast.LENGTH_SHORT).show();
            else if(robbing){
                // Grabbing needs the read box ticked; with app config present, the reminder text
                // is shown first and receipt runs only on confirm, otherwise receipt runs
                // directly.
                if (!checkbox_read.isChecked()) showToast("请勾选我已阅读订单详情，充分了解订单信息");
                else {
                    ConfigEntity configEntity = MApplication.getInstance().getConfigEntity();
                    if (configEntity != null) {
                        MsgDialog dialog = new MsgDialog(getContext(), configEntity.getReminder_2());
                        dialog.setOnConfirmListener(new MsgDialog.onConfirmListener() {
                            @Override
                            public void confirm() {
                                receipt();
                            }
                        });
                        dialog.show();
                    } else receipt();
                }
            }else if (state==2) {
                punchTheClock();
            } else {
                startActivityForResult(new Intent(getContext(), ConfirmOrderActivity.class)
                                .putExtra("data", dataBean)
                        , RequestCode.Activity.PaySuccess);
            }
        }else if (v.getId()==R.id.li_qq){
            // Opens a QQ chat through the mqqwpa scheme with the configured QQ number, or a fixed
            // fallback number when none is set; nothing happens if QQ is not installed.
            if (isQQAvailable(context)){
                String url1 = "mqqwpa://im/chat?chat_type=wpa&uin=";
                if (contactWayEntity!=null&&!TextUtils.isEmpty(contactWayEntity.getQq())) {
                    url1 += contactWayEntity.getQq();
                } else {
                    url1 += "100000000";
                }
                Intent i1 = new Intent(Intent.ACTION_VIEW, Uri.parse(url1));
                i1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i1.setAction(Intent.ACTION_VIEW);
                startActivity(i1); //自定义会话发起
            }
        }else if (v.getId()==R.id.li_wx){
            // Only launches WeChat's main screen through its launcher component; no chat or
            // contact is passed along.
            if (isWXAvailable(getContext())){
                Intent intent1 = new Intent(Intent.ACTION_MAIN);
                ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                intent1.addCategory(Intent.CATEGORY_LAUNCHER);
                intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent1.setComponent(cmp);
                startActivity(intent1);
            }
        }else if (v.getId()==R.id.li_kf_phone){
            // call() either dials or asks for permission, and onRequestPermissionsResult calls it
            // again once CALL_PHONE is granted.
            call();
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the call permission, asked for by call(), is handled here; the location and storage
        // requests take effect when the user acts again.
        if(requestCode==RequestCode.Permission.call) {
            if (PermissionUtil.checkHaveAllPermissions(grantResults)) call();
        }
    }
    public void call() {
        // Dials the hot line from the response, or the resource number when none has loaded;
        // ACTION_CALL places the call at once, which is why CALL_PHONE is required.
        if (PermissionUtil.hasPermissions(this, Manifest.permission.CALL_PHONE)) {
            String telUrl = "tel:";
            if (contactWayEntity!=null&&!TextUtils.isEmpty(contactWayEntity.getHot_line()))
                telUrl += contactWayEntity.getHot_line();
            else telUrl += getResources().getString(R.string.phone);
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(telUrl));
            startActivity(intent);
        } else PermissionUtil.requestPermissions(this, RequestCode.Permission.call, Manifest.permission.CALL_PHONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A confirmed order hides the button and passes the result on to the caller; the budget
        // increase's result reloads the detail.
        if (resultCode==RESULT_OK && requestCode==RequestCode.Activity.PaySuccess){
            btn_pay.setVisibility(View.GONE);
            setResult(RESULT_OK,intent);
        }
        if (RESULT_OK == resultCode && RequestCode.Activity.ordermarkup == requestCode) getData();
    }
}
