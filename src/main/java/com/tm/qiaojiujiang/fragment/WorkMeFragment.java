/*
 * Shows the worker's "me" screen from layout_work_me, where each of ten buttons opens its own
 * activity. The buttons reach onClick through the @OnClick id list, so initView has nothing to set
 * up.
 */
package com.tm.qiaojiujiang.fragment;

import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.tm.qiaojiujiang.R;
import com.tm.qiaojiujiang.activity.AccountManagementActivity;
import com.tm.qiaojiujiang.activity.FeedbackActivity;
import com.tm.qiaojiujiang.activity.HandbookActivity;
import com.tm.qiaojiujiang.activity.OrderAnalysisActivity;
import com.tm.qiaojiujiang.activity.PersonalInfoActivity;
import com.tm.qiaojiujiang.activity.PublicPraiseActivity;
import com.tm.qiaojiujiang.activity.RecordComplaintsActivity;
import com.tm.qiaojiujiang.activity.UserProtocolActivity;
import com.tm.qiaojiujiang.activity.WalletActivity;
import com.tm.qiaojiujiang.activity.WorkRefundManagementActivity;
import com.tm.qiaojiujiang.base.BaseFragment;

public class WorkMeFragment extends BaseFragment implements View.OnClickListener {

    @Override
    public int getLayout() {
        return R.layout.layout_work_me;
    }

    /**
     * Left empty; all click wiring comes from the annotation on onClick.
     */
    @Override
    public void initView() {

    }

    /**
     * Only the ids listed here reach this handler; adding a button needs its id here and a
     * matching branch below.
     */
    @OnClick({R.id.btn_user_info, R.id.btn_wallet, R.id.btn_public_praise, R.id.btn_order_analysis,
            R.id.btn_refund_management, R.id.btn_record_complaints, R.id.btn_handbook, R.id.btn_feedback,
            R.id.btn_account_management, R.id.btn_xieyi})
    @Override
    public void onClick(View v) {
        // The ids are compared in turn; an id with no branch is ignored with no error.
        if (v.getId() == R.id.btn_user_info) {
            startActivity(PersonalInfoActivity.class);
        } else if (v.getId() == R.id.btn_wallet) {
            startActivity(WalletActivity.class);
        } else if (v.getId() == R.id.btn_public_praise) {
            startActivity(PublicPraiseActivity.class);
        } else if (v.getId() == R.id.btn_order_analysis) {
            startActivity(OrderAnalysisActivity.class);
        } else if (v.getId() == R.id.btn_refund_management) {
            startActivity(WorkRefundManagementActivity.class);
        } else if (v.getId() == R.id.btn_record_complaints) {
            startActivity(RecordComplaintsActivity.class);
        } else if (v.getId() == R.id.btn_handbook) {
            startActivity(HandbookActivity.class);
        } else if (v.getId() == R.id.btn_feedback) {
            startActivity(FeedbackActivity.class);
        } else if (v.getId() == R.id.btn_account_management) {
            startActivity(AccountManagementActivity.class);
        } else if (v.getId() == R.id.btn_xieyi) {
            // This is the one branch that builds its own Intent, because the protocol screen needs
            // a "type" extra of the string "5".
            startActivity(new Intent(getContext(), UserProtocolActivity.class).putExtra("type", "5"));
        }
    }

}
