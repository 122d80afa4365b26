/*
 * Shows an order's rating form, with four star bars and a comment box, posts the ratings for that
 * order and reports the changed order back to the screen that opened it. initView takes the order
 * from the "data" extra and, while no complaint has been filed, adds a right-hand action-bar
 * button that opens ComplaintActivity for a result. A successful complaint removes that button,
 * sets is_complaint to 1 and returns the order as this screen's result. onClick posts the four
 * star marks, the text and the order id, and on success sets is_appraise to 1 and finishes. The
 * `data` field is the one order object that both paths change and return.
 */
package com.tm.qiaojiujiang.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.tm.qiaojiujiang.R;
import com.tm.qiaojiujiang.RequestCode;
import com.tm.qiaojiujiang.base.BaseActivity;
import com.tm.qiaojiujiang.entity.OrderEntity;
import com.tm.qiaojiujiang.entity.ResponseEntity;
import com.tm.qiaojiujiang.tools.TextUtils;
import com.tm.qiaojiujiang.tools.http.GsonCallback;
import com.tm.qiaojiujiang.view.StarBar;

import java.util.HashMap;

import okhttp3.Call;

public class EvaluateActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.population_starBar)
    StarBar population_starBar;
    @BindView(R.id.attitude_starBar)
    StarBar attitude_starBar;
    @BindView(R.id.speed_starBar)
    StarBar speed_starBar;
    @BindView(R.id.quality_starBar)
    StarBar quality_starBar;
    @BindView(R.id.ed_content)
    EditText ed_content;
    /**
     * The order passed in by the caller; set once in initView and then changed in place by both
     * result paths.
     */
    private OrderEntity.DataBean data;

    @Override
    public int getLayout() {
        return R.layout.activity_evaluate;
    }

    @Override
    public void initView() {
        setTitle("交易评价");
        // Requires the "data" extra; the check on the next line dereferences it at once.
        data = (OrderEntity.DataBean) getIntent().getSerializableExtra("data");
        // A value of 0 means no complaint yet; any other value leaves the action bar with no
        // complaint button.
        if (data.getIs_complaint() == 0)
            mActionBarView.setRightText("投诉", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((Activity) getContext()).startActivityForResult(new Intent(getContext(), ComplaintActivity.class)
                            .putExtra("data", data), RequestCode.Activity.Complaint);
                }
            });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RequestCode.Activity.Complaint && resultCode == RESULT_OK) {
            // Clearing the button stops a second complaint from being opened for the same order on
            // this screen.
            mActionBarView.setRightText("", null);
            Intent intent = new Intent();
            this.data.setIs_complaint(1);
            // The result is set without finishing, so the caller learns of the complaint even if
            // the user backs out without rating; a later successful rating calls setResult again
            // and replaces it.
            intent.putExtra("data", this.data);
            setResult(RESULT_OK, intent);
        }
    }

    @Override
    public void onClick(View v) {
        // Only blank text is rejected; the star bars are sent with whatever marks they hold.
        if (TextUtils.isEmpty(ed_content.getText().toString().trim())) {
            showToast("请输入评价内容");
        } else {
            HashMap<String, String> map = new HashMap<>();
            // Each mark is turned into a string by concatenating it with "", since the request map
            // holds only strings.
            map.put("appraise_totality", "" + population_starBar.getStarMark());
            map.put("appraise_quality", "" + quality_starBar.getStarMark());
            map.put("appraise_speed", "" + speed_starBar.getStarMark());
            map.put("appraise_attitude", "" + attitude_starBar.getStarMark());
            // Unlike the emptiness check above, the text is sent untrimmed.
            map.put("appraise_content", ed_content.getText().toString());
            map.put("id", data.getId() + "");
            post("https://api.service.example/order/evaluate", map, new GsonCallback<ResponseEntity>() {
                @Override
                public void onError(Call call, Exception e, int id) {

                }

                @Override
                public void onResponse(ResponseEntity response, int id) {
                    if (response.isSuccess()) {
                        Intent intent = new Intent();
                        intent.putExtra("data", data);
                        // The flag is set on the same object that was just put in the intent, so
                        // the caller sees is_appraise set to 1.
                        data.setIs_appraise(1);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }
            }, true, true);
        }
    }
}
