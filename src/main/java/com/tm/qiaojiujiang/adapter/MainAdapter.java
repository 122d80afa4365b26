/*
 * Fills each row of a list of MasterWorkerEntity records with a worker's name, scores, avatar,
 * counts and a row of badge icons, and wires taps to other screens. The base adapter gets a holder
 * from onCreateViewHolder, whose getItemLayoutID supplies the row layout, then calls bindData for
 * each shown row. The isCustomer flag is fixed at construction and decides whether tv_rz shows,
 * which id the evaluation screen receives and whether the service area shows. On every bind the
 * badges are first reset to an alternate image or GONE, and then the entity's labels and bond
 * switch some of them on.
 */
package com.tm.qiaojiujiang.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.tm.qiaojiujiang.R;
import com.tm.qiaojiujiang.activity.AuthenticationMainActivity;
import com.tm.qiaojiujiang.activity.MasterWorkerDetailActivity;
import com.tm.qiaojiujiang.activity.UserEvaluationActivity;
import com.tm.qiaojiujiang.base.BaseAdapter;
import com.tm.qiaojiujiang.entity.MasterWorkerEntity;
import com.tm.qiaojiujiang.tools.ImageLoadUtil;
import com.tm.qiaojiujiang.tools.Tools;
import com.tm.qiaojiujiang.view.StarBar;

public class MainAdapter extends BaseAdapter<MasterWorkerEntity, MainAdapter.ViewHolder> {
    /**
     * Set once in the constructor and read on every bind. When true, the row hides tv_rz and shows
     * the service area.
     */
    boolean isCustomer;

    public MainAdapter(Context context, boolean isCustomer) {
        super(context);
        this.isCustomer = isCustomer;

    }

    @Override
    public ViewHolder onCreateViewHolder(int position) {
        return new ViewHolder();
    }

    @Override
    public void initItemView(int position, View convertView, ViewHolder viewHolder) {

    }

    /**
     * Opens a centered dialog whose StarBar shows mark, and a tap outside closes it. The width is
     * three quarters of the window width, divided before multiplying: a 1080 px window gives 1080
     * / 4 * 3 = 810, and 1081 px also gives 810.
     */
    public void showDialog(int mark) {
        Dialog dialog = new Dialog(getContext(), R.style.LoadingDialog);
        dialog.setContentView(R.layout.dialog_star);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialog.setCanceledOnTouchOutside(true);
        lp.width = Tools.getWindowWidth(getContext()) / 4 * 3;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        // This lookup relies on setContentView above having inflated dialog_star into the window.
        StarBar starBar = dialogWindow.findViewById(R.id.starBar);
        starBar.setStarMark(mark);
        dialog.show();
    }

    @Override
    public void bindData(int position, View convertView, ViewHolder viewHolder) {
        // data is final so every listener below captures this row's entity. Listeners are set
        // again on each bind because row views are reused.
        final MasterWorkerEntity data = getItem(position);
        if (isCustomer) {
            viewHolder.tv_rz.setVisibility(View.GONE);
        } else {
            viewHolder.tv_rz.setVisibility(View.VISIBLE);
            viewHolder.tv_rz.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(AuthenticationMainActivity.class);
                }
            });
        }

        viewHolder.btn_user_evaluation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id extra is a String made by appending "". It is the service member id when
                // isCustomer is true and the entity's own id otherwise, so 42 becomes "42".
                startActivity(new Intent(getContext(), UserEvaluationActivity.class)
                        .putExtra("id", isCustomer ? data.getService_member_id() + "" : data.getId() + ""));

            }
        });
        viewHolder.li_pj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes this row's star level to showDialog, so the popup shows the same rating
                // as the row.
                showDialog(data.getStar_level());
            }
        });
        viewHolder.tv_name.setText(data.getReal_name());
        viewHolder.tv_xyf.setText("信用分：" + data.getCredit_score() + "分    贡献分：" + data.getC_points() + "分");
        // The avatar is set to a plain divider-colored drawable before data.getFace() is loaded,
        // so a reused row starts without the previous image. loadImage gets default_head and a 200
        // by 200 size.
        viewHolder.image.setImageDrawable(new ColorDrawable(getContext().getResources().getColor(R.color.divider_color)));
        ImageLoadUtil.getInstance().loadImage(viewHolder.image, data.getFace(), R.drawable.default_head, 200, 200);
        // Appending "" forces the CharSequence overload of setText. If the getter returns an int,
        // setText(int) would treat it as a string resource id.
        viewHolder.tv_evaluate_total.setText(data.getEvaluate_total() + "");
        viewHolder.tv_star_level.setText(data.getStar_level_str());
        viewHolder.tv_service_total.setText(data.getService_total() + "次");
        viewHolder.tv_desc.setText("简介：" + data.getDesc());
        // Only the customer branch touches tv_service_area, so for a non-customer adapter its
        // visibility stays as the layout sets it.
        if (isCustomer) {
            viewHolder.tv_service_area.setVisibility(View.VISIBLE);
            viewHolder.tv_service_area.setText("服务区域：" + data.getService_area());
        }
        // Reset step: img_5bx, img_4bx and img_wbx start GONE, and the five image badges start on
        // their alternate images. This keeps nothing from the row previously bound to these views.
        // The checks below only switch badges on.
        viewHolder.img_5bx.setVisibility(View.GONE);
        viewHolder.img_4bx.setVisibility(View.GONE);
        viewHolder.img_wbx.setVisibility(View.GONE);

        viewHolder.img_zs.setImageResource(R.mipmap.zs2);

        viewHolder.img_jp.setImageResource(R.mipmap.ljp2);
        viewHolder.img_cy.setImageResource(R.mipmap.cy2);
        viewHolder.img_scrz.setImageResource(R.mipmap.scrz2);
        viewHolder.img_wlrz.setImageResource(R.mipmap.wlrz2);
        viewHolder.img_jp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getContext(), MasterWorkerDetailActivity.class)
                        .putExtra("data", data)
                        .putExtra("type", 1));
            }
        });
        viewHolder.img_cy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getContext(), MasterWorkerDetailActivity.class)
                        .putExtra("data", data)
                        .putExtra("type", 3));
            }
        });
        // A bond above zero switches img_cy to its other image. A bond of zero or less keeps the
        // reset image.
        if (data.getBond() > 0) {
            viewHolder.img_cy.setImageResource(R.mipmap.cy);
        }
        // Labels are matched as strings by exact equality, and several labels can apply in one
        // row. Any label other than 7, 5, 10, 9 and 6 switches img_zs. With labels ["7","3"],
        // img_jp and img_zs both change and img_4bx and img_5bx stay hidden.
        if (data.getLabels() != null && data.getLabels().size() != 0) {

            for (String label : data.getLabels()) {
                // label.equals throws NullPointerException if the list holds a null element.
                if (label.equals("7")) {
                    viewHolder.img_jp.setImageResource(R.mipmap.ljp);
                } else if (label.equals("5")) {
                    viewHolder.img_4bx.setVisibility(View.VISIBLE);
                    // The img_4bx listener is set only when label 5 is present. Otherwise the view
                    // stays GONE, so any listener from an earlier bind cannot be tapped.
                    viewHolder.img_4bx.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            MasterWorkerEntity.PolicyInfo policyInfo = data.getPolicy_info();
                            String strings = "";
                            if (policyInfo != null) {
                                strings = "(到期时间：" + policyInfo.getPolicy_due_time() + ")";
                            }
                            startActivity(new Intent(getContext(), MasterWorkerDetailActivity.class)
                                    .putExtra("data", data)
                                    .putExtra("type", 2));
                        }
                    });
                } else if (label.equals("10")) {
                    viewHolder.img_scrz.setImageResource(R.mipmap.scrz);
                } else if (label.equals("9")) {
                    viewHolder.img_wlrz.setImageResource(R.mipmap.wlrz);
                } else if (label.equals("6")) {
                    viewHolder.img_5bx.setVisibility(View.VISIBLE);
                    viewHolder.img_5bx.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            MasterWorkerEntity.PolicyInfo policyInfo = data.getPolicy_info();
                            String strings = "";
                            if (policyInfo != null) {
                                {
                                    strings = "(到期时间：" + policyInfo.getPolicy_due_time() + ")";
                                }
                            }
                            startActivity(new Intent(getContext(), MasterWorkerDetailActivity.class)
                                    .putExtra("data", data)
                                    .putExtra("type", 2));
                        }
                    });
                } else {
                    viewHolder.img_zs.setImageResource(R.mipmap.zs);
                }
            }

        }
        // This runs after the label loop. img_wbx appears only when neither img_4bx nor img_5bx
        // was made visible, so at least one of the three shows in every row, and all three open
        // the detail screen with type 2.
        if (viewHolder.img_4bx.getVisibility() != View.VISIBLE && viewHolder.img_5bx.getVisibility() != View.VISIBLE) {
            viewHolder.img_wbx.setVisibility(View.VISIBLE);
            viewHolder.img_wbx.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(getContext(), MasterWorkerDetailActivity.class)
                            .putExtra("data", data)
                            .putExtra("type", 2));
                }
            });
        }
        // These badges get listeners whatever the labels. The type extra differs per badge: 1 for
        // img_jp, 2 for img_4bx, img_5bx and img_wbx, 3 for img_cy, 4 for img_zs, 5 for img_scrz
        // and 6 for img_wlrz.
        viewHolder.img_wlrz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getContext(), MasterWorkerDetailActivity.class)
                        .putExtra("data", data)
                        .putExtra("type", 6));
            }
        });
        viewHolder.img_scrz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getContext(), MasterWorkerDetailActivity.class)
                        .putExtra("data", data)
                        .putExtra("type", 5));
            }
        });
        viewHolder.img_zs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getContext(), MasterWorkerDetailActivity.class)
                        .putExtra("data", data)
                        .putExtra("type", 4));
            }
        });
    }

    /**
     * MainAdapter$ViewHolder_ViewBinding fills these fields by id, so each id must exist in
     * layout_intall_work_info2.
     */
    class ViewHolder extends abstractViewHolder {


        @BindView(R.id.tv_rz)
        TextView tv_rz;
        @BindView(R.id.btn_user_evaluation)
        LinearLayout btn_user_evaluation;
        @BindView(R.id.li_pj)
        LinearLayout li_pj;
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
        @BindView(R.id.tv_desc)
        TextView tv_desc;
        @BindView(R.id.tv_service_area)
        TextView tv_service_area;
        @BindView(R.id.img_jp)
        ImageView img_jp;
        @BindView(R.id.img_5bx)
        View img_5bx;
        @BindView(R.id.img_4bx)
        View img_4bx;
        @BindView(R.id.img_zs)
        ImageView img_zs;
        @BindView(R.id.li_lable)
        View li_lable;
        @BindView(R.id.img_wbx)
        View img_wbx;
        @BindView(R.id.img_cy)
        ImageView img_cy;
        @BindView(R.id.img_scrz)
        ImageView img_scrz;
        @BindView(R.id.img_wlrz)
        ImageView img_wlrz;

        @Override
        protected int getItemLayoutID(int type) {
            // Every view type uses the same layout, so the type argument is ignored.
            return R.layout.layout_intall_work_info2;
        }

    }
}
