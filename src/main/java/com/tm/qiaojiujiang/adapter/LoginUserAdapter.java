/*
 * Lists locally stored user accounts, showing each account's mobile, display name and avatar. A
 * row's delete button removes the account from the database through UserDao and then from the
 * list.
 */
package com.tm.qiaojiujiang.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.tm.qiaojiujiang.R;
import com.tm.qiaojiujiang.base.BaseAdapter;
import com.tm.qiaojiujiang.database.bean.UserBean;
import com.tm.qiaojiujiang.database.dao.UserDao;
import com.tm.qiaojiujiang.tools.ImageLoadUtil;
import com.tm.qiaojiujiang.tools.TextUtils;

import java.sql.SQLException;
import java.util.List;

public class LoginUserAdapter extends BaseAdapter<UserBean, LoginUserAdapter.ViewHolder> {

    public LoginUserAdapter(Context context) {
        super(context);
    }

    public LoginUserAdapter(Context context, List<UserBean> data) {
        super(context, data);
    }

    @Override
    public ViewHolder onCreateViewHolder(int position) {
        return new ViewHolder();
    }

    @Override
    public void initItemView(int position, View convertView, ViewHolder viewHolder) {

    }

    @Override
    public void bindData(int position, View convertView, ViewHolder viewHolder) {
        final UserBean data = getItem(position);
        viewHolder.tv_phone.setText(data.getMobile());
        // The name falls back from full name to real name to a masked mobile. For example,
        // 12345678901 becomes 123****8901. A null mobile, or one shorter than three characters,
        // makes this throw.
        String name;
        if (!TextUtils.isEmpty(data.getFull_name()))
            name = data.getFull_name();
        else if (!TextUtils.isEmpty(data.getReal_name()))
            name = data.getReal_name();
        else
            name = data.getMobile().substring(0, 3) + "****" + data.getMobile().substring(data.getMobile().length() - 4, data.getMobile().length());
        viewHolder.tv_name.setText(name);
        ImageLoadUtil.getInstance().loadImage(viewHolder.image, data.getFace(), R.drawable.default_head, 200, 200);
        viewHolder.btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row leaves the list only if the database delete succeeds. On SQLException,
                // the stack trace is printed and the list stays unchanged.
                try {
                    UserDao userDao = new UserDao(getContext());
                    userDao.delete(data);
                    remove(data);
                    notifyDataSetChanged();
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Every row uses item_login_user, whatever the type argument, and its fields are filled by
     * LoginUserAdapter$ViewHolder_ViewBinding.
     */
    class ViewHolder extends abstractViewHolder {
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.tv_phone)
        TextView tv_phone;
        @BindView(R.id.image)
        ImageView image;
        @BindView(R.id.btn_delete)
        ImageView btn_delete;

        @Override
        protected int getItemLayoutID(int type) {
            return R.layout.item_login_user;
        }
    }
}
