/*
 * Shows one evaluation passed in the intent's "data" extra: four star ratings and the written
 * content. It makes no network request.
 */
package com.tm.qiaojiujiang.activity;

import android.widget.TextView;

import butterknife.BindView;

import com.tm.qiaojiujiang.R;
import com.tm.qiaojiujiang.base.BaseActivity;
import com.tm.qiaojiujiang.entity.UserEvaluationEntity;
import com.tm.qiaojiujiang.view.StarBar;

public class UserEvaluationDetailActivity extends BaseActivity {
    @BindView(R.id.population_starBar)
    StarBar population_starBar;
    @BindView(R.id.attitude_starBar)
    StarBar attitude_starBar;
    @BindView(R.id.speed_starBar)
    StarBar speed_starBar;
    @BindView(R.id.quality_starBar)
    StarBar quality_starBar;
    @BindView(R.id.ed_content)
    TextView ed_content;
    UserEvaluationEntity.DataBean data;
    @Override
    public int getLayout() {
        return R.layout.activity_user_evaluation_detail;
    }

    @Override
    public void initView() {
        setTitle("评价详情");
        // The extra must hold a serialized UserEvaluationEntity.DataBean; its fields are read
        // directly below.
        data = (UserEvaluationEntity.DataBean) getIntent().getSerializableExtra("data");
        // Each rating getter feeds one StarBar through setStarMark, in the same order as the bound
        // bars.
        population_starBar.setStarMark(data.getAppraise_totality());
        attitude_starBar.setStarMark(data.getAppraise_attitude());
        speed_starBar.setStarMark(data.getAppraise_speed());
        quality_starBar.setStarMark(data.getAppraise_quality());
        ed_content.setText(data.getAppraise_content());
    }

}
