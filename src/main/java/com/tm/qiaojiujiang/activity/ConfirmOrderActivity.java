/*
 * Shows an order before payment, then hands it on to the payment screen. The screen takes the
 * order bean from the intent and refreshes its amounts from the order-detail endpoint. It then
 * asks the first-order endpoint whether a first-order discount applies, and lets the user pick a
 * coupon. dataBean, coupon_value and first_single_discoun are shared by all callbacks. The payable
 * total is recomputed at each of four places from the same formula: amount minus coupon and
 * first-order discount, minus system price markup, minus amount_resume, floored at 0. isFirstOrder
 * is called only from getmData's success path, so it always works on refreshed amounts.
 */
package com.tm.qiaojiujiang.activity;

import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.tm.qiaojiujiang.R;
import com.tm.qiaojiujiang.RequestCode;
import com.tm.qiaojiujiang.base.BaseActivity;
import com.tm.qiaojiujiang.entity.BaseObject;
import com.tm.qiaojiujiang.entity.CouponEntity;
import com.tm.qiaojiujiang.entity.FirstOrderEntity;
import com.tm.qiaojiujiang.entity.OrderDetaileEntity;
import com.tm.qiaojiujiang.entity.OrderEntity;
import com.tm.qiaojiujiang.tools.Arith;
import com.tm.qiaojiujiang.tools.Tools;
import com.tm.qiaojiujiang.tools.http.GsonCallback;

import java.util.HashMap;

import okhttp3.Call;

public class ConfirmOrderActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.tv_title3)
    TextView tv_title3;
    OrderEntity.DataBean dataBean;

    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_money)
    TextView tv_money;
    @BindView(R.id.tv_money_sd)
    TextView tv_money_sd;
    @BindView(R.id.tv_money_yh)
    TextView tv_money_yh;
    @BindView(R.id.tv_money_all)
    TextView tv_money_all;
    @BindView(R.id.li_sd)
    View li_sd;
    @BindView(R.id.btn_ok)
    TextView btn_ok;

    @Override
    public int getLayout() {
        return R.layout.activity_confirm;
    }

    @Override
    public void initView() {
        setTitle("确认订单");

        // getmData sends this bean's id straight away, so the caller must pass the order under
        // "data".
        dataBean = (OrderEntity.DataBean) getIntent().getSerializableExtra(("data"));
        getmData();
    }

    /**
     * Sends no parameters. A network error is ignored and leaves the total without a first-order
     * discount. The discount row is shown and the total recomputed only when is_first_order equals
     * 1.
     */
    public void isFirstOrder() {
        HashMap<String, String> params = new HashMap<>();
        post("https://api.service.example/order/isFirstOrder", params, new GsonCallback<BaseObject<FirstOrderEntity>>() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(BaseObject<FirstOrderEntity> response, int id) {
                if (response.isSuccess()) {
                    if (response.getData().getIs_first_order() == 1) {
                        li_sd.setVisibility(View.VISIBLE);
                        first_single_discoun = response.getData().getFirst_single_discoun();
                        tv_money_sd.setText(Html.fromHtml("&yen") + Tools.formatPrice(response.getData().getFirst_single_discoun()));

                        // Example: amount "100", coupon 10, first-order discount 5, markup 2,
                        // amount_resume 3 gives 100 − 15 = 85, then 83, then 80.
                        double d = Arith.sub(Double.parseDouble(dataBean.getAmount()), Arith.add(coupon_value, first_single_discoun));
                        d = Arith.sub(d, dataBean.getSystem_price_markup());
                        d = Arith.sub(d, dataBean.getAmount_resume());
                        // A discount larger than the price, such as amount 20 with a coupon of 30,
                        // would give −10; the total is shown as 0 instead.
                        if (d < 0) {
                            d = 0;
                        }
                        tv_money_all.setText("合计：" + Tools.formatPrice(d));
                    }

                } else {
                    showToast(response.getMsg());
                }
            }
        }, true);
    }

    /**
     * Stays 0 unless the server reports a first order, so the formula subtracts nothing for it.
     */
    double first_single_discoun;
    private String coupon_id;
    /**
     * 0 until a coupon is picked, and reset to 0 by getmData when the server's payable amount has
     * changed.
     */
    private double coupon_value;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // The payment screen's result is passed back to this screen's caller unchanged,
                // and this screen closes.
                case RequestCode.Activity.PaySuccess:
                    setResult(RESULT_OK, data);
                    finish();
                    break;
            }

        }
        // Unlike the switch above, this one runs for every result code, so the coupon case checks
        // RESULT_OK itself; a cancelled picker leaves the current coupon unchanged.
        switch (requestCode) {
            // The coupon picker's coupon id is also written into dataBean, because dataBean is
            // what PayActivity receives.
            case RequestCode.Activity.coupon:
                if (resultCode == RESULT_OK) {
                    // CouponActivity puts the tapped CouponEntity under "data".
                    CouponEntity couponEntity = (CouponEntity) data.getSerializableExtra("data");
                    coupon_id = couponEntity.getId() + "";
                    coupon_value = couponEntity.getCoupon_value();
                    tv_money_yh.setText(Html.fromHtml("&yen") + Tools.formatPrice(couponEntity.getCoupon_value()));
                    dataBean.setCoupon_id(couponEntity.getId() + "");

                    double d = Arith.sub(Double.parseDouble(dataBean.getAmount()), Arith.add(coupon_value, first_single_discoun));
                    d = Arith.sub(d, dataBean.getSystem_price_markup());
                    d = Arith.sub(d, dataBean.getAmount_resume());
                    if (d < 0) {
                        d = 0;
                    }
                    tv_money_all.setText("合计：" + Tools.formatPrice(d));
                }
        }
    }

    /**
     * Posts the order id, copies phone and all amount fields from the response into dataBean, and
     * redraws the screen. It then chains isFirstOrder, and only then enables the pay button.
     */
    public void getmData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", dataBean.getId() + "");
        post("https://api.service.example/order/detail", params, new GsonCallback<BaseObject<OrderDetaileEntity>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showToast("网络连接异常!");
            }

            @Override
            public void onResponse(BaseObject<OrderDetaileEntity> response, int id) {
                if (response.isSuccess()) {
                    dataBean.setPhone(response.getData().getPhone());
                    // If the payable amount carried in differs from the server's, the earlier
                    // coupon and first-order discount are dropped so they are not subtracted from
                    // a changed price. isFirstOrder, called below, may set the discount again.
                    if (dataBean.getUser_pay_amount() != response.getData().getUser_pay_amount()) {
                        dataBean.setCoupon_id("");
                        coupon_value = 0;
                        first_single_discoun = 0;
                        tv_money_yh.setText("");
                    }

                    dataBean.setAmount(response.getData().getAmount() + "");
                    dataBean.setAmount_resume(response.getData().getAmount_resume());
                    dataBean.setSystem_price_markup(response.getData().getSystem_price_markup());
                    dataBean.setUser_pay_amount(response.getData().getUser_pay_amount());

                    tv_title3.setText("项目名称：" + dataBean.getTitle());
                    tv_phone.setText("联系方式：" + dataBean.getPhone());
                    tv_money.setText(Html.fromHtml("&yen") + Tools.formatPrice(Double.valueOf(dataBean.getAmount())));

                    double d = Arith.sub(Double.parseDouble(dataBean.getAmount()), Arith.add(coupon_value, first_single_discoun));
                    d = Arith.sub(d, dataBean.getSystem_price_markup());
                    d = Arith.sub(d, dataBean.getAmount_resume());
                    if (d < 0) {
                        d = 0;
                    }
                    // The price line finally shows amount minus amount_resume, e.g. 100 − 3 = 97,
                    // replacing the plain amount set above.
                    tv_money.setText(Html.fromHtml("&yen") + Tools.formatPrice(Arith.sub(Double.parseDouble(dataBean.getAmount()), dataBean.getAmount_resume())));
                    tv_money_all.setText("合计：" + Tools.formatPrice(d));

                    isFirstOrder();

                    // Enabled here once the detail has loaded, so a click works on refreshed
                    // amounts.
                    btn_ok.setClickable(true);
                    btn_ok.setEnabled(true);

                } else {
                    showToast(response.getMsg());
                }
            }
        }, false);
    }

    public void onClick(View v) {
        if (v.getId() == R.id.btn_ok) {
            // Recomputed at click time so the latest coupon and discount are included; the result
            // is stored as a string, e.g. 80.0 becomes "80.0".
            double d = Arith.sub(Double.parseDouble(dataBean.getAmount()), Arith.add(coupon_value, first_single_discoun));
            d = Arith.sub(d, dataBean.getSystem_price_markup());
            d = Arith.sub(d, dataBean.getAmount_resume());
            if (d < 0) {
                d = 0;
            }

            dataBean.setPayMoney(d + "");
            startActivityForResult(new Intent(getContext(), PayActivity.class).putExtra("data", dataBean), RequestCode.Activity.PaySuccess);
        } else  if (v.getId() == R.id.li_select_yh) {
                // The order id makes CouponActivity open in picker mode and return the chosen
                // coupon.
                startActivityForResult(new Intent(getContext(), CouponActivity.class).putExtra("order_id", dataBean.getId() + ""), RequestCode.Activity.coupon);
        }
    }

}
