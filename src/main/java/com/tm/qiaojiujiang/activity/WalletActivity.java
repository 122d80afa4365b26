/*
 * Shows the member's balance and routes to the transaction-record, account, withdraw and recharge
 * screens. The balance is fetched on every onResume, so it is current each time the screen returns
 * to the front. onClick starts PayActivity with type 1 for withdraw and type 2 for recharge.
 */
package com.tm.qiaojiujiang.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.tm.qiaojiujiang.R;
import com.tm.qiaojiujiang.base.BaseActivity;
import com.tm.qiaojiujiang.entity.BaseObject;
import com.tm.qiaojiujiang.tools.Tools;
import com.tm.qiaojiujiang.tools.http.GsonCallback;
import com.tm.qiaojiujiang.tools.http.Http;

import okhttp3.Call;

public class WalletActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.btn_withdraw)
    TextView btn_withdraw;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.li)
    LinearLayout li;

    @BindView(R.id.btn_recharge)
    TextView btn_recharge;

    @Override
    public int getLayout() {
        return R.layout.activity_wallet;
    }

    @Override
    public void initView() {
        setTitle("我的钱包");
        // The title-bar action on the right opens TransactionRecordActivity.
        mActionBarView.setRightText("交易记录", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(TransactionRecordActivity.class);
            }
        });
        // Recharge is visible only for customers; for other users it is removed from the layout.
        btn_recharge.setVisibility(MainActivity.isCustomer ? View.VISIBLE  : View.GONE);
    }

    /**
     * Fetching in onResume rather than initView refreshes the balance after returning from the pay
     * or record screens.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getData2();
    }

    /**
     * Issues a GET for the balance; a network error shows a toast, and the old amount stays
     * displayed.
     */
    public void getData2() {
        Http.get("https://api.service.example/member/balance", null, new GsonCallback<BaseObject<Double>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showToast("网络连接异常!");
            }

            @Override
            public void onResponse(BaseObject<Double> response, int id) {
                // Only a successful response updates the amount, formatted through
                // Tools.formatPrice.
                if (response.isSuccess()) {
                    tv_price.setText(Tools.formatPrice(response.getData()));
                }

            }
        });
    }

    /**
     * Each id is tested separately; resource ids are distinct, so at most one branch runs per
     * click.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_present_account) {
            startActivity(PresentAccountActivity.class);
        }
        if (v.getId() == R.id.btn_withdraw) {
            Intent intent = new Intent(this, PayActivity.class);
            // PayActivity receives type 1 for withdraw.
            intent.putExtra("type", 1);
            startActivity(intent);
        }
        if (v.getId() == R.id.btn_recharge) {
            Intent intent = new Intent(this, PayActivity.class);
            // Type 2 tells the same PayActivity to recharge.
            intent.putExtra("type", 2);
            startActivity(intent);
        }
    }
}
