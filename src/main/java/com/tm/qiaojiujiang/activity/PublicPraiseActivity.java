/*
 * Shows the worker's reputation page. getData posts one request, and a successful reply makes the
 * content visible, fills the profile text, avatar and counts and the two four-cell table rows, and
 * keeps master_info. onClick reads master_info, so both clickable areas do nothing until a
 * successful reply arrives. After that, the star area opens a dialog with the star level, and the
 * evaluation area opens UserEvaluationActivity with an id chosen by MainActivity.isCustomer.
 */
package com.tm.qiaojiujiang.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tm.qiaojiujiang.R;
import com.tm.qiaojiujiang.base.BaseActivity;
import com.tm.qiaojiujiang.entity.BaseObject;
import com.tm.qiaojiujiang.entity.MasterWorkerEntity;
import com.tm.qiaojiujiang.entity.PublicPraiseEntity;
import com.tm.qiaojiujiang.tools.ImageLoadUtil;
import com.tm.qiaojiujiang.tools.TextUtils;
import com.tm.qiaojiujiang.tools.Tools;
import com.tm.qiaojiujiang.tools.http.GsonCallback;
import com.tm.qiaojiujiang.view.StarBar;

import okhttp3.Call;

/*
我的口碑
 */
public class PublicPraiseActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.li_pj)
    LinearLayout li_pj;
    @BindView(R.id.btn_user_evaluation)
    LinearLayout btn_user_evaluation;

    @BindView(R.id.tv_rz)
    TextView tv_rz;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_xyf)
    TextView tv_xyf;
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.tv_service_total)
    TextView tv_service_total;
    @BindView(R.id.tv_evaluate_total)
    TextView tv_evaluate_total;
    @BindView(R.id.tv_star_level)
    TextView tv_star_level;

    @BindView(R.id.tableRow1)
    TableRow tableRow1;
    @BindView(R.id.tableRow2)
    TableRow tableRow2;
    @BindView(R.id.tv_desc)
    TextView tv_desc;
    @BindView(R.id.tv_service_area)
    TextView tv_service_area;
    @BindView(R.id.li_content)
    View li_content;

    /**
     * Set only by a successful response. It stays null before that, and onClick uses the null as
     * its "not loaded" guard.
     */
    MasterWorkerEntity master_info;

    @Override
    public int getLayout() {
        return R.layout.activity_public_praise;
    }

    @Override
    public void initView() {
        setTitle("我的口碑");
        // Nothing in this class shows tv_rz again.
        tv_rz.setVisibility(View.GONE);
    }


    /**
     * 显示星级
     */
    public void showStarDialog(int mark) {
        // Each call builds and shows a new dialog. Tapping outside it dismisses it.
        Dialog dialog = new Dialog(getContext(), R.style.LoadingDialog);
        dialog.setContentView(R.layout.dialog_star);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        dialog.setCanceledOnTouchOutside(true);

        // Dividing before multiplying rounds down. A 1080 px window gives 1080 / 4 = 270, and 270
        // * 3 = 810. A 1082 px window also gives 810.
        lp.width = Tools.getWindowWidth(getContext()) / 4 * 3;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        dialogWindow.setAttributes(lp);
        // The star bar is looked up after setContentView, so it comes from dialog_star, and it is
        // set to the mark passed in.
        StarBar starBar = dialogWindow.findViewById(R.id.starBar);
        starBar.setStarMark(mark);
        dialog.show();
    }


    @Override
    public void getData() {
        // A failed request shows a message and leaves li_content in its layout state and
        // master_info null.
        post("https://api.backend.example/member/public_praise", null, new GsonCallback<BaseObject<PublicPraiseEntity>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showToast("网络连接异常!");
            }

            @Override
            public void onResponse(BaseObject<PublicPraiseEntity> response, int id) {
                // An unsuccessful response changes nothing on screen and shows no message.
                if (response.isSuccess()) {
                    li_content.setVisibility(View.VISIBLE);
                    master_info = response.getData().getMaster_info();
                    tv_name.setText(master_info.getReal_name());
                    tv_xyf.setText("信用分：" + master_info.getCredit_score() + "分");
                    tv_desc.setText("简介：" + master_info.getDesc());

                    // The avatar is loaded only when the face string is non-empty. Otherwise the
                    // ImageView keeps the image from the layout.
                    if (!TextUtils.isEmpty(master_info.getFace())) {
                        ImageLoadUtil.getInstance().loadImage(image, master_info.getFace(), 0, 200, 200);
                    }
                    // Concatenating with an empty string hands setText a String whatever the
                    // getter's type. A bare int would be taken by TextView as a string resource
                    // id.
                    tv_evaluate_total.setText("" + master_info.getEvaluate_total());
                    tv_star_level.setText(master_info.getStar_level_str());
                    tv_service_total.setText(master_info.getService_total() + "次");

                    // The first four children of each row must be TextViews, or the casts below
                    // throw ClassCastException. Row 1 holds the total, quality, speed and attitude
                    // ratings. Row 2 holds the score total, then the praise, review and negative
                    // comment counts.
                    PublicPraiseEntity.AppraiseInfoBean appraise_info = response.getData().getAppraise_info();
                    PublicPraiseEntity.ScoreInfoBean score_info = response.getData().getScore_info();


                    //第一行
                    ((TextView) tableRow1.getChildAt(0)).setText("" + appraise_info.getAppraise_totality());
                    ((TextView) tableRow1.getChildAt(1)).setText("" + appraise_info.getAppraise_quality());
                    ((TextView) tableRow1.getChildAt(2)).setText("" + appraise_info.getAppraise_speed());
                    ((TextView) tableRow1.getChildAt(3)).setText("" + appraise_info.getAppraise_attitude());

                    //第2行
                    ((TextView) tableRow2.getChildAt(0)).setText("" + score_info.getScore_total());
                    ((TextView) tableRow2.getChildAt(1)).setText("" + score_info.getPraise());
                    ((TextView) tableRow2.getChildAt(2)).setText("" + score_info.getReview());
                    ((TextView) tableRow2.getChildAt(3)).setText("" + score_info.getNegative_comment());
                }

            }
        }, true, false);
    }

    @OnClick({R.id.li_pj, R.id.btn_user_evaluation})
    @Override
    public void onClick(View v) {
        if (null != master_info) {
            if (v.getId() == R.id.li_pj) {
                showStarDialog(master_info.getStar_level());
            }
            if (v.getId() == R.id.btn_user_evaluation) {
                // For a customer the evaluations are keyed by service_member_id, and otherwise by
                // the worker's own id. Either way the value is sent as a String "id" extra.
                startActivity(new Intent(getContext(), UserEvaluationActivity.class)
                        .putExtra("id", MainActivity.isCustomer ? (master_info.getService_member_id() + "") : (master_info.getId() + "")));
            }
        }
    }
}
