/*
 * Collects an amount and a payment method for one of six flows, chosen by the "type" intent extra.
 * It posts the request to the matching server endpoint and hands any returned signature to the
 * Alipay or WeChat SDK. initView sets labels, input mode and the default method for each type, and
 * the checkbox group keeps payType current. onClick checks the amount, asks for a pay password
 * through PayDialog when payType is 3, and then calls orderPay, payBond or ordermarkup, or posts
 * the withdrawal or recharge itself. Alipay results come back through mHandler and WeChat results
 * through EventBus PayMessage events, and a successful result ends in callback or finish with
 * RESULT_OK.
 */
package com.tm.qiaojiujiang.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;

import com.aigestudio.wheelpicker.WheelPicker;
import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tm.qiaojiujiang.MApplication;
import com.tm.qiaojiujiang.R;
import com.tm.qiaojiujiang.base.BaseActivity;
import com.tm.qiaojiujiang.dialog.MsgDialog;
import com.tm.qiaojiujiang.dialog.PayDialog;
import com.tm.qiaojiujiang.entity.BaseObject;
import com.tm.qiaojiujiang.entity.ConfigEntity;
import com.tm.qiaojiujiang.entity.OrderEntity;
import com.tm.qiaojiujiang.entity.PayMessage;
import com.tm.qiaojiujiang.entity.PayOrderEntity;
import com.tm.qiaojiujiang.entity.ResponseEntity;
import com.tm.qiaojiujiang.tools.JsonUtil;
import com.tm.qiaojiujiang.tools.PayResult;
import com.tm.qiaojiujiang.tools.Tools;
import com.tm.qiaojiujiang.tools.http.GsonCallback;
import com.tm.qiaojiujiang.tools.http.Http;
import com.tm.qiaojiujiang.view.MCheckBox;
import com.tm.qiaojiujiang.view.MCheckBoxGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 支付,充值,提现
 */

public class PayActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Message.what value that the Alipay worker thread posts and that handleMessage switches on;
     * onDestroy also removes pending messages by this value.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;

    @BindView(R.id.text)
    TextView text;
    /**
     * Holds the amount that every submit path reads; types 0, 3 and 5 make it non-editable, so its
     * text comes from the order or the wheel dialog.
     */
    @BindView(R.id.tv_money)
    TextView tv_money;
    @BindView(R.id.tv_num)
    TextView tv_num;
    @BindView(R.id.tv_money_ye)
    TextView tv_money_ye;
    @BindView(R.id.tv_zfb)
    TextView tv_zfb;
    @BindView(R.id.tv_wx)
    TextView tv_wx;
    /**
     * Each child carries a numeric string tag that becomes payType when it is checked; types 0 to
     * 5 each mark child 0 as the default.
     */
    @BindView(R.id.checkboxGroup)
    MCheckBoxGroup checkboxGroup;
    @BindView(R.id.checkbox)
    MCheckBox checkbox;
    @BindView(R.id.divider)
    TextView divider;
    /**
     * Made visible for types 0, 3, 4 and 5; for other types its visibility is whatever the layout
     * sets.
     */
    @BindView(R.id.li_ye)
    MCheckBox li_ye;
    /**
     * Team-size row, made visible only for type 5.
     */
    @BindView(R.id.li_num)
    View li_num;


    private int type;//0支付，1申请提现，2余额充值，3缴纳保证金，4订单加价，5缴纳团队保证金
    /**
     * Order passed in for type 0; initView, orderPay, wxPay, callback and onMessageEvent read it,
     * so it must be non-null whenever type is 0.
     */
    private OrderEntity.DataBean data;
    /**
     * Order id from the "id" extra for type 4, sent by ordermarkup; it is 0 when the extra is
     * missing.
     */
    private long id;

    @Override
    public int getLayout() {
        return R.layout.activity_pay;
    }

    @Override
    public void initView() {
        // Defaults to 0, so a missing extra opens the order-payment flow, which then needs the
        // "data" extra.
        type = getIntent().getIntExtra("type", 0);
        if (type == 0) {
            setTitle("支付");

            data = (OrderEntity.DataBean) getIntent().getSerializableExtra("data");

            divider.setVisibility(View.GONE);

            // payMoney is a string that must parse as a double, otherwise parseDouble throws; the
            // amount is shown formatted and cannot be typed over.
            tv_money.setText(Tools.formatPrice(Double.parseDouble(data.getPayMoney())));
            tv_money.setHint("");
            text.setText("支付金额(元)");
            li_ye.setVisibility(View.VISIBLE);
            tv_money.setInputType(InputType.TYPE_NULL);

            ((MCheckBox) checkboxGroup.getChildAt(0)).setDefault(true);

            // The order's coupon is forwarded by orderPay only when it is non-empty.
            coupon_id = data.getCoupon_id();
            // payType starts at 1 in every branch and changes afterwards only through the group
            // listener below.
            payType = 1;
        } else if (type == 1) {
            text.setText("提现金额(元)");
            setTitle("申请提现");
            tv_zfb.setText("支付宝提现");
            tv_wx.setText("微信提现");
            tv_money.setHint("请输入提现金额");

            payType = 1;
            ((MCheckBox) checkboxGroup.getChildAt(0)).setDefault(true);
        } else if (type == 2) {
            setTitle("余额充值");
            payType = 1;
            ((MCheckBox) checkboxGroup.getChildAt(0)).setDefault(true);
        } else if (type == 3) {
            setTitle("缴纳保证金");
            text.setText("保证金(元)");
            tv_money.setHint("请输入金额");
            tv_money.setHint("请选择金额");
            li_ye.setVisibility(View.VISIBLE);
            tv_money.setInputType(InputType.TYPE_NULL);

            payType = 1;
            // Typing is disabled for this type, so the amount can come only from the wheel dialog.
            tv_money.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDialog();
                }
            });
            ((MCheckBox) checkboxGroup.getChildAt(0)).setDefault(true);
        } else if (type == 4) {
            id = getIntent().getLongExtra("id", 0l);
            setTitle("订单加价");
            text.setText("加价金额(元)");
            tv_money.setHint("请输入金额");
            li_ye.setVisibility(View.VISIBLE);


            payType = 1;
            ((MCheckBox) checkboxGroup.getChildAt(0)).setDefault(true);
        } else if (type == 5) {
            li_num.setVisibility(View.VISIBLE);
            setTitle("缴纳团队保证金");
            text.setText("保证金(元)");
            tv_money.setHint("请选择金额");
            tv_money.setInputType(InputType.TYPE_NULL);
            li_ye.setVisibility(View.VISIBLE);

            payType = 1;
            tv_money.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDialog();
                }
            });
            ((MCheckBox) checkboxGroup.getChildAt(0)).setDefault(true);
            // Keeps the total in step with the team size once a grade has been chosen.
            tv_num.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Total is team size times the chosen grade; for example, size 3 and grade
                    // "500" give "1500". Nothing changes while the size is blank or 0 or no grade
                    // is picked, and parseInt throws on a size or grade that is not an integer.
                    if (!TextUtils.isEmpty(tv_num.getText().toString().trim()) && Integer.parseInt(tv_num.getText().toString().trim()) > 0 && !TextUtils.isEmpty(chooseMoney)) {
                        tv_money.setText("" + Integer.parseInt(tv_num.getText().toString().trim()) * Integer.parseInt(chooseMoney));
                    }
                }
            });
        }

        // The checked box's tag is parsed as an int, so each tag must be a numeric string.
        checkboxGroup.setOnCheckedChangeListener(new MCheckBoxGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(MCheckBox buttonView, boolean isChecked) {
                payType = Integer.parseInt((String) buttonView.getTag());
            }
        });
        // Registered here and unregistered in onDestroy, so PayMessage events reach onMessageEvent
        // while the screen exists.
        EventBus.getDefault().register(this);

    }

    /**
     * 1 routes to aliPay and 2 to wxPay; 3 first asks for a pay password. The value is sent as
     * pay_type or type, but orderPay and payBond branch on the pay_type the server returns.
     */
    int payType = 1;

    /**
     * Copied from the order for type 0 only; null or empty means no coupon parameter is sent.
     */
    String coupon_id;

    /**
     * Shows a bottom wheel listing each margin grade from the app config as "value(title)";
     * confirming stores the picked grade's value in chooseMoney and writes the amount.
     */
    public void showDialog() {
        final Dialog dialog = new Dialog(getContext(), R.style.LoadingDialog);
        dialog.setContentView(R.layout.dialog_wheel);
        Window dialogWindow = dialog.getWindow();
        final WheelPicker wheel = dialogWindow.findViewById(R.id.wheel);
        dialogWindow.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The wheel was filled from this same list in the same order, so the wheel
                // position indexes the matching grade.
                chooseMoney = MApplication.getInstance().getConfigEntity().getMargin_grade().get(wheel.getCurrentItemPosition()).getValue();
                // A blank size or one below 1 uses the grade alone; otherwise it is multiplied, so
                // size 4 and grade "200" give "800".
                if (TextUtils.isEmpty(tv_num.getText().toString().trim())) {

                    tv_money.setText(chooseMoney);
                } else if (Integer.parseInt(tv_num.getText().toString().trim()) < 1) {

                    tv_money.setText(chooseMoney);
                } else {
                    tv_money.setText("" + Integer.parseInt(tv_num.getText().toString().trim()) * Integer.parseInt(chooseMoney));
                }
                dialog.dismiss();
            }
        });
        List<String> data = new ArrayList<>();
        for (ConfigEntity.marginGradeBean item : MApplication.getInstance().getConfigEntity().getMargin_grade()) {
            data.add(item.getValue() + "(" + item.getTitle() + ")");
        }
        wheel.setData(data);
        wheel.setCurved(false);
        wheel.setVisibleItemCount(4);
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // A touch outside does not close it; in this code, only btn_ok dismisses it.
        dialog.setCanceledOnTouchOutside(false);
        // Spans the full window width so the wheel reads as a bottom sheet.
        lp.width = Tools.getWindowWidth(getContext());
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
        dialog.show();
    }

    /**
     * Empty until a grade is picked; the team-size watcher skips recalculation while it is empty.
     */
    String chooseMoney = "";


    /**
     * Posts the markup for order id with the rounded amount, and pay_password is empty unless
     * payType is 3. Success branches on the local payType, and any method other than 1 or 2 closes
     * with RESULT_OK at once.
     */
    public void ordermarkup(String pay_password) {
        HashMap<String, String> params = new HashMap<>();
        params.put("pay_type", "" + payType);
        params.put("id", "" + id);
        // Rounds the amount to two decimals, for example "12.349" gives 12.35 and "66.6" stays
        // 66.6. The text must parse as a number or Double.valueOf throws.
        params.put("markup_amount", "" + Math.round(Double.valueOf(tv_money.getText().toString().trim()) * 100) / 100d);
        params.put("pay_password", pay_password);
        params.put("new", "1");
        post("https://api.example/order/markup", params, new GsonCallback<BaseObject<PayOrderEntity>>() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(BaseObject<PayOrderEntity> response, int id) {
                if (response.isSuccess()) {
                    if (payType == 1) {
                        aliPay(response.getData().getSign());
                    } else if (payType == 2) {
                        wxPay(response.getData().getWx_sign());
                    } else {
                        setResult(Activity.RESULT_OK);
                        finish();
                    }
                } else {
                    showToast(response.getMsg());
                }
            }
        }, true);
    }

    /**
     * Pays the order in data, adding coupon_id when present; the pay password is empty unless
     * payType is 3.
     */
    public void orderPay(String pay_password) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", "" + data.getId());
        params.put("pay_type", "" + payType);
        params.put("pay_password", pay_password);
        if (!com.tm.qiaojiujiang.tools.TextUtils.isEmpty(coupon_id))
            params.put("coupon_id", coupon_id);
        params.put("new", "1");
        post("https://api.example/order/payment", params, new GsonCallback<BaseObject<PayOrderEntity>>() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(BaseObject<PayOrderEntity> response, int id) {
                if (response.isSuccess()) {
                    // The server's pay_type picks the route, so a reply other than 1 or 2 counts
                    // as already paid and finishes through callback.
                    if (response.getData().getPay_type() == 1) {
                        aliPay(response.getData().getSign());
                    } else if (response.getData().getPay_type() == 2) {
                        wxPay(response.getData().getWx_sign());
                    } else {
                        showToast("支付成功");
                        callback();
                    }
                } else {
                    // When the server returns error code 5 and payType is 3,
                    // ChangePayPasswordActivity is opened before the server message is shown.
                    if (response.getError_code() == 5) {
                        if (payType == 3) startActivity(ChangePayPasswordActivity.class);
                    }
                    showToast(response.getMsg());
                }
            }
        }, true, true);
    }

    double coupon_value;

    /**
     * Pays a bond: type 5 sends bond_type 2 with the team size as bond_number, and other types
     * send 1 and 1. The amount is the total already in tv_money, for example 1500 for 3 members at
     * 500.
     */
    public void payBond(String pay_password) {
        HashMap<String, String> params = new HashMap<>();
        params.put("pay_type", "" + payType);
        params.put("bond_type", type == 5 ? "2" : "1");
        params.put("bond_number", type == 5 ? tv_num.getText().toString().trim() : "1");
        params.put("amount", "" + Math.round(Double.valueOf(tv_money.getText().toString().trim()) * 100) / 100d);
        params.put("pay_password", "" + pay_password);
        params.put("new", "1");
        post("https://api.example/member/pay_bond", params, new GsonCallback<BaseObject<PayOrderEntity>>() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(BaseObject<PayOrderEntity> response, int id) {
                if (response.isSuccess()) {
                    if (response.getData().getPay_type() == 1) {
                        aliPay(response.getData().getSign());
                    } else if (response.getData().getPay_type() == 2) {
                        wxPay(response.getData().getWx_sign());
                    } else {
                        showToast("支付成功");
                        callback();
                    }
                } else {
                    if (response.getError_code() == 5) {
                        if (payType == 3) startActivity(ChangePayPasswordActivity.class);
                    }
                    showToast(response.getMsg());
                }
            }
        }, true, true);
    }

    /**
     * Submit handler that dispatches on type; each branch checks its input before any request or
     * password dialog.
     */
    @Override
    public void onClick(View v) {
        if (type == 0) {//支付
            // No empty check is needed here because initView filled the amount from the order.
            if (payType == 3) {
                final PayDialog payDialog = new PayDialog(getContext(), R.style.LoadingDialog);
                // The password dialog shows the same rounded two-decimal amount that is sent.
                payDialog.setMoney(Tools.formatPrice(Math.round(Double.valueOf(tv_money.getText().toString().trim()) * 100) / 100d));
                payDialog.setOnConfirmListener(new MsgDialog.onConfirmListener() {
                    @Override
                    public void confirm() {
                        orderPay(payDialog.getPassword());
                        payDialog.dismiss();
                    }
                });
                payDialog.show();
            } else {
                orderPay("");
            }
        } else if (type == 1) {
            if (TextUtils.isEmpty(tv_money.getText().toString().trim())) {
                showToast("请输入提现金额");
                return;
            }
            HashMap<String, String> params = new HashMap<>();
            try {
                // An amount that does not parse is not sent.
                params.put("amount", "" + Math.round(Double.valueOf(tv_money.getText().toString().trim()) * 100) / 100d);
            } catch (Exception e) {
                showToast("请输入正确的提现金额");
                return;
            }
            // For withdrawal the method goes under the key "type" rather than "pay_type".
            params.put("type", "" + payType);
            post("https://api.example/member/apply_put_forward", params, new GsonCallback<ResponseEntity>() {
                @Override
                public void onError(Call call, Exception e, int id) {

                }

                @Override
                public void onResponse(ResponseEntity response, int id) {
                    if (response.isSuccess()) {
                        finish();
                    } else {
                        showToast(response.getMsg());
                    }
                }
            }, true, true);
        } else if (type == 2) {
            if (TextUtils.isEmpty(tv_money.getText().toString().trim())) {
                showToast("请输入充值金额");
                return;
            }
            HashMap<String, String> params = new HashMap<>();
            params.put("type", "" + payType);
            params.put("new", "1");
            params.put("amount", "" + Math.round(Double.valueOf(tv_money.getText().toString().trim()) * 100) / 100d);
            post("https://api.example/member/recharge", params, new GsonCallback<BaseObject<PayOrderEntity>>() {
                @Override
                public void onError(Call call, Exception e, int id) {

                }

                @Override
                public void onResponse(BaseObject<PayOrderEntity> response, int id) {
                    if (response.isSuccess()) {
                        // Only Alipay and WeChat are handled on success; any other payType leaves
                        // the screen open.
                        if (payType == 1) {
                            aliPay(response.getData().getSign());
                        } else if (payType == 2) {
                            wxPay(response.getData().getWx_sign());
                        }
                    } else {
                        showToast(response.getMsg());
                    }
                }
            }, true);
        } else if (type == 3 || type == 5) {
            if (TextUtils.isEmpty(tv_money.getText().toString().trim())) {
                if (type == 5) {

                }
                showToast("请选择金额");
            } else {
                if (type == 5) {
                    // A team needs at least 2 members: a blank size or one below 1 and a size of
                    // exactly 1 are rejected with separate messages.
                    if (TextUtils.isEmpty(tv_num.getText().toString().trim()) || Integer.parseInt(tv_num.getText().toString().trim()) < 1) {
                        showToast("请输入团队人数");
                        return;
                    }
                    if (Integer.parseInt(tv_num.getText().toString().trim()) == 1) {
                        showToast("团队人数不能为1");
                        return;
                    }
                }
                // For payType 3 the bond is sent only after the password is confirmed; otherwise
                // it is sent with an empty password.
                if (payType == 3) {
                    final PayDialog payDialog = new PayDialog(getContext(), R.style.LoadingDialog);
                    payDialog.setMoney(Tools.formatPrice(Math.round(Double.valueOf(tv_money.getText().toString().trim()) * 100) / 100d));
                    payDialog.setOnConfirmListener(new MsgDialog.onConfirmListener() {
                        @Override
                        public void confirm() {
                            payBond(payDialog.getPassword());
                            payDialog.dismiss();
                        }
                    });
                    payDialog.show();
                } else {
                    payBond("");
                }
            }
        } else if (type == 4) {
            if (TextUtils.isEmpty(tv_money.getText().toString().trim())) {
                showToast("请输入金额");
            } else {
                // Same password step as the bond flow, leading to ordermarkup.
                if (payType == 3) {
                    final PayDialog payDialog = new PayDialog(getContext(), R.style.LoadingDialog);
                    payDialog.setMoney(Tools.formatPrice(Math.round(Double.valueOf(tv_money.getText().toString().trim()) * 100) / 100d));
                    payDialog.setOnConfirmListener(new MsgDialog.onConfirmListener() {
                        @Override
                        public void confirm() {
                            ordermarkup(payDialog.getPassword());
                            payDialog.dismiss();
                        }
                    });
                    payDialog.show();
                } else {
                    ordermarkup("");
                }
            }
        }
    }

    /**
     * Builds a WeChat PayReq from the server-signed fields; packageValue is the fixed "Sign=WXPay"
     * value that the WeChat SDK uses for app payments.
     */
    public void wxPay(PayOrderEntity.WxSignEntity wxSignEntity) {
        IWXAPI api = WXAPIFactory.createWXAPI(this, null);
        api.registerApp("YOUR_WECHAT_APP_ID");
        PayReq request = new PayReq();
        request.appId = "YOUR_WECHAT_APP_ID";
        request.partnerId = wxSignEntity.getPartnerid();
        request.prepayId = wxSignEntity.getPrepayid();
        request.packageValue = "Sign=WXPay";
        request.nonceStr = wxSignEntity.getNoncestr();
        request.timeStamp = "" + wxSignEntity.getTimestamp();
        request.sign = wxSignEntity.getSign();
        // extData carries the type and, for type 0, the order id as JSON, the same fields that
        // onMessageEvent compares.
        if (type == 0)
            request.extData = JsonUtil.getInstance().getJsonString(new PayMessage(type, "" + data.getId()));
        else
            request.extData = JsonUtil.getInstance().getJsonString(new PayMessage(type, ""));

        api.sendReq(request);
    }

    /**
     * payV2 blocks while the Alipay flow runs, so it runs on a new thread and sends its result map
     * to mHandler.
     */
    public void aliPay(final String orderInfo) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(PayActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 在子线程中调用支付
        Thread payThread = new Thread(payRunnable);
        payThread.start();

    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // A status of "9000" finishes through callback; any other status only shows a
                // failure toast and keeps the screen open.
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        showToast("支付成功");
                        callback();
                    } else {
                        showToast("支付失败");
                    }
                    break;
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Unregistering here pairs with the registration in initView; isRegistered avoids
        // unregistering twice.
        super.onDestroy();
        // Any pending Alipay result still queued is dropped once the screen is destroyed.
        mHandler.removeMessages(SDK_PAY_FLAG);
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }


    /**
     * The balance is fetched on every resume, so it refreshes after the user returns from a
     * payment app.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getData2();
    }


    public void getData2() {
        // Sent through Http.get with no parameters; on success, the returned double is shown
        // formatted as the available balance.
        Http.get("https://api.example/member/balance", null, new GsonCallback<BaseObject<Double>>() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(BaseObject<Double> response, int id) {
                if (response.isSuccess()) {
                    tv_money_ye.setText("可用余额：" + Tools.formatPrice(response.getData()) + "元");
                }
            }
        });
    }

    /**
     * Common success exit: type 0 sends the order back as the "data" extra, and other types return
     * RESULT_OK alone.
     */
    public void callback() {
        if (type == 0) {
            Intent intent = new Intent();
            intent.putExtra("data", data);
            setResult(Activity.RESULT_OK, intent);
        } else {
            setResult(Activity.RESULT_OK);
        }
        finish();
    }

    /**
     * Delivered on the main thread, where setResult and finish are called.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PayMessage event) {
        // A PayMessage counts as this screen's result only for an order payment with the same
        // order id. Any other PayMessage also closes the screen with RESULT_OK.
        if (type == 0 && event.type == 0 && event.id.equals("" + data.getId())) {
            callback();
        } else {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }
}
