/*
 * Lists user evaluations. Each row shows a star rating, the content, a name, a trimmed timestamp
 * and an avatar, and a tap opens UserEvaluationDetailActivity with that row's bean. When the full
 * name is blank, a masked mobile number is shown instead. Views come from @BindView fields, so
 * initItemView is empty.
 */
package com.tm.qiaojiujiang.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.tm.qiaojiujiang.R;
import com.tm.qiaojiujiang.activity.MainActivity;
import com.tm.qiaojiujiang.activity.UserEvaluationDetailActivity;
import com.tm.qiaojiujiang.base.BaseAdapter;
import com.tm.qiaojiujiang.entity.UserEvaluationEntity;
import com.tm.qiaojiujiang.tools.ImageLoadUtil;
import com.tm.qiaojiujiang.tools.TextUtils;
import com.tm.qiaojiujiang.view.CircleImageView;
import com.tm.qiaojiujiang.view.StarBar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class UserEvaluationAdapter extends BaseAdapter<UserEvaluationEntity.DataBean, UserEvaluationAdapter.ViewHolder> {
    private final boolean isCustomer = MainActivity.isCustomer;
    public UserEvaluationAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(int position) {
        return new ViewHolder();
    }

    @Override
    public void initItemView(int position, View convertView, ViewHolder viewHolder) {

    }

    /**
     * Parses "yyyy-MM-dd HH:mm:ss" and prints the result as "yyyy-MM-dd HH:mm", which drops the
     * seconds. Text that does not match the pattern comes back unchanged, because the
     * ParseException is swallowed.
     */
    private String dateFormat(String time) {
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date = sdf1.parse(time);
            SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            time = sdf2.format(date.getTime());
        } catch (ParseException e) {
        }
        return time;
    }

    @Override
    public void bindData(int position, View convertView, ViewHolder viewHolder) {
        final UserEvaluationEntity.DataBean data = getItem(position);
        // The rating total sets both the star count and the star mark.
        viewHolder.starBar.setStarCount(data.getAppraise_totality());
        viewHolder.starBar.setStarMark(data.getAppraise_totality());
        viewHolder.tv_content.setText(data.getAppraise_content());

        String full_name = data.getFull_name();
        // Keeps the first three and last four characters, so "12345678901" becomes "123****8901".
        // The mobile must be non-null and at least four characters long, or substring throws.
        if (TextUtils.isEmpty(full_name)){
            full_name = data.getMobile().substring(0,3)+"****"
                    +data.getMobile().substring(data.getMobile().length()-4,data.getMobile().length());
        }

        viewHolder.tv_name.setText(full_name);
        viewHolder.tv_time.setText(dateFormat(data.getAppraise_at()));

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row's own bean is captured as final and sent as the "data" extra, so each
                // click opens the evaluation that row was bound with.
                startActivity(new Intent(getContext(),UserEvaluationDetailActivity.class).putExtra("data",data));
            }
        });

        // default_head is passed as the placeholder, and the face is requested at 200 by 200.
        ImageLoadUtil.getInstance().loadImage(viewHolder.image,data.getFace(),R.drawable.default_head,200,200);
    }

    class ViewHolder extends abstractViewHolder {

        @BindView(R.id.starBar)
        StarBar starBar;

        @BindView(R.id.tv_content)
        TextView tv_content;

        @BindView(R.id.tv_name)
        TextView tv_name;

        @BindView(R.id.tv_time)
        TextView tv_time;

        @BindView(R.id.image)
        CircleImageView image;
        @Override
        protected int getItemLayoutID(int viewType) {
            return R.layout.item_user_evaluation;
        }
    }
}
