/*
 * Shows credential details for one master worker, taken from a MasterWorkerEntity passed under
 * "data". The "type" extra selects which of six section rows becomes visible, from 1 for the gold
 * row to 6 for the last certification row; any other value shows none of them. The entity's label
 * strings then fill in texts: "7" sets the gold installer title, "6" and "5" set the insurance
 * kind and its due date from the policy info, and "10" and "9" mark the two certifications as
 * verified. The bond and skill-book images are shown last.
 */
package com.tm.qiaojiujiang.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;

import com.tm.qiaojiujiang.R;
import com.tm.qiaojiujiang.adapter.ShowImageAdapter;
import com.tm.qiaojiujiang.base.BaseActivity;
import com.tm.qiaojiujiang.entity.MasterWorkerEntity;
import com.tm.qiaojiujiang.tools.Tools;

public class MasterWorkerDetailActivity extends BaseActivity {


    @BindView(R.id.tv_jp)
    TextView tv_jp;
    @BindView(R.id.tv_bx)
    TextView tv_bx;
    @BindView(R.id.tv_jn)
    TextView tv_jn;
    @BindView(R.id.li_time)
    View li_time;
    @BindView(R.id.tv_bx_time)
    TextView tv_bx_time;
    @BindView(R.id.tv_bond)
    TextView tv_bond;
    @BindView(R.id.gridView)
    GridView gridView;
    @BindView(R.id.li_jp)
    View li_jp;
    @BindView(R.id.li_bx)
    View li_bx;
    @BindView(R.id.li_bzj)
    View li_bzj;
    @BindView(R.id.li_jn)
    View li_jn;
    @BindView(R.id.li_wlrz)
    View li_wlrz;
    @BindView(R.id.li_scrz)
    View li_scrz;
    @BindView(R.id.tv_scrz)
    TextView tv_scrz;
    @BindView(R.id.tv_wlrz)
    TextView tv_wlrz;
    private int type;

    @Override
    public int getLayout() {
        return R.layout.activity_master_worker_detail;
    }

    @Override
    public void initView() {
        // Defaults to 0 when the extra is missing, which leaves every section row hidden.
        type = getIntent().getIntExtra("type", 0);
        MasterWorkerEntity data = (MasterWorkerEntity) getIntent().getSerializableExtra("data");
        if (type == 1) {
            li_jp.setVisibility(View.VISIBLE);
        }
        if (type == 2) {
            li_bx.setVisibility(View.VISIBLE);
        }
        if (type == 3) {
            li_bzj.setVisibility(View.VISIBLE);
        }
        if (type == 4) {
            li_jn.setVisibility(View.VISIBLE);
        }
        if (type == 5) {
            li_scrz.setVisibility(View.VISIBLE);
        }
        if (type == 6) {
            li_wlrz.setVisibility(View.VISIBLE);
        }

        setTitle("师傅详情");
        // The due-date row starts hidden and is only shown for type 2 when an insurance label with
        // policy info is found.
        li_time.setVisibility(View.GONE);

        // Labels are applied in list order, so when both "5" and "6" are present the later one
        // sets the insurance text; insurance labels are ignored when policy info is null.
        if (data.getLabels() != null) {
            for (String s : data.getLabels()) {
                if (s.equals("7")) {
                    tv_jp.setText("金牌安装师");
                } else if (s.equals("6")) {
                    if (data.getPolicy_info() != null) {
                        MasterWorkerEntity.PolicyInfo info = data.getPolicy_info();
                        tv_bx_time.setText(info.getPolicy_due_time());
                        tv_bx.setText("五类保险");
                        if (type == 2) {
                            li_time.setVisibility(View.VISIBLE);
                        }
                    }
                } else if (s.equals("5")) {
                    if (data.getPolicy_info() != null) {
                        MasterWorkerEntity.PolicyInfo info = data.getPolicy_info();
                        tv_bx_time.setText(info.getPolicy_due_time());
                        tv_bx.setText("四类保险");
                        if (type == 2) {
                            li_time.setVisibility(View.VISIBLE);
                        }
                    }
                } else if (s.equals("10")) {
                    tv_scrz.setText("已认证");
                } else if (s.equals("9")) {
                    tv_wlrz.setText("已认证");
                }

            }
        }
        // The bond is formatted by Tools.formatPrice and suffixed with the yuan unit.
        tv_bond.setText(Tools.formatPrice(data.getBond()) + "元");
        // A null or empty skill-book list hides the image grid; otherwise the tv_jn text is hidden
        // and the grid shows the images.
        if (data.getSkill_book() == null || data.getSkill_book().size() == 0) {
            gridView.setVisibility(View.GONE);
        } else {
            tv_jn.setVisibility(View.GONE);
            ShowImageAdapter showImageAdapter = new ShowImageAdapter(getContext(), data.getSkill_book());
            gridView.setAdapter(showImageAdapter);
        }

    }
}
