/*
 * Shows a list of orders, choosing each row's buttons by the order's numeric status and by the
 * work flag given at construction, which selects one of two sets of actions. bindData first resets
 * every button, then shows some of them for the status and wires their clicks either to screens
 * started for a result or to the cancel and sign requests. Last, it shows the button bar li only
 * if a button is visible. orderDelete and orderConfirm post the order id to the server and drop
 * the item on success, and removeById and updateById change items by id.
 */
package com.tm.qiaojiujiang.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.tm.qiaojiujiang.OrderType;
import com.tm.qiaojiujiang.R;
import com.tm.qiaojiujiang.RequestCode;
import com.tm.qiaojiujiang.activity.AppealActivity;
import com.tm.qiaojiujiang.activity.ApplyRefundActivity;
import com.tm.qiaojiujiang.activity.ComplaintActivity;
import com.tm.qiaojiujiang.activity.ConfirmOrderActivity;
import com.tm.qiaojiujiang.activity.EvaluateActivity;
import com.tm.qiaojiujiang.activity.MasterConfirmActivity;
import com.tm.qiaojiujiang.activity.OrderDetaileActivity;
import com.tm.qiaojiujiang.activity.PayActivity;
import com.tm.qiaojiujiang.base.BaseActivity;
import com.tm.qiaojiujiang.base.BaseAdapter;
import com.tm.qiaojiujiang.dialog.MsgDialog;
import com.tm.qiaojiujiang.entity.OrderEntity;
import com.tm.qiaojiujiang.entity.ResponseEntity;
import com.tm.qiaojiujiang.tools.ToastUtil;
import com.tm.qiaojiujiang.tools.http.GsonCallback;

import java.util.HashMap;

import okhttp3.Call;

public class CustomerOrderAdapter extends
        BaseAdapter<OrderEntity.DataBean, CustomerOrderAdapter.ViewHolder> {
    OrderType type;
    /**
     * Selects the action set in bindData. When false, it offers cancel, pay, add-budget, refund,
     * complaint, sign and review buttons. When true, it offers only appeal and acceptance request.
     * It also decides whether the row click waits for a result.
     */
    boolean work;

    public CustomerOrderAdapter(Context context, OrderType type, boolean work) {
        super(context);
        this.type = type;
        this.work = work;
    }

    /**
     * Returns a fresh holder; the row layout comes from ViewHolder.getItemLayoutID.
     */
    @Override
    public CustomerOrderAdapter.ViewHolder onCreateViewHolder(int position) {
        return new CustomerOrderAdapter.ViewHolder();
    }

    /**
     * Left empty: bindData sets every view it uses, each time it runs.
     */
    @Override
    public void initItemView(int position, View convertView, CustomerOrderAdapter.ViewHolder viewHolder) {

    }

    /**
     * Removes every entry with the given id, scanning the whole list. For example, with ids [5, 7,
     * 7, 9] and id 7, it removes index 1, steps back and rechecks index 1, which now holds the
     * second 7, removes that too, and ends with [5, 9].
     */
    public void removeById(long id) {
        for (int i = 0; i < getCount(); i++) {
            if (getItem(i).getId() == id) {
                // the next entry moves into this place and is checked next
                removeByPosition(i--);
            }
        }
    }

    /**
     * Replaces every entry whose id equals data's id with data itself. An id not in the list
     * changes nothing, and no notifyDataSetChanged call is made here.
     */
    public void updateById(final OrderEntity.DataBean data) {
        for (int i = 0; i < getCount(); i++) {
            if (getItem(i).getId() == data.getId()) {
                replace(i, data);
            }
        }
    }

    /**
     * Shows a confirmation dialog and only on confirm posts the id to the remove endpoint through
     * the hosting activity, so the context must be a BaseActivity or the cast throws. A network
     * error shows a toast, and an unsuccessful response leaves the list as it is.
     */
    public void orderDelete(final OrderEntity.DataBean data) {
        MsgDialog msgDialog = new MsgDialog(getContext(), "是否取消该订单？");
        msgDialog.setOnConfirmListener(new MsgDialog.onConfirmListener() {
            @Override
            public void confirm() {
                final HashMap<String, String> params = new HashMap<>();
                // The id is sent as its decimal string, for example 42 becomes "42".
                params.put("id", data.getId() + "");
                ((BaseActivity) getContext()).post("https://api.service.example/order/remove", params, new GsonCallback<ResponseEntity>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showMessage("网络连接异常!");
                    }

                    @Override
                    public void onResponse(ResponseEntity response, int id) {
                        if (response.isSuccess()) {
                            // The captured data object is removed, not a position, followed by a
                            // redraw.
                            remove(data);
                            notifyDataSetChanged();
                        }
                    }
                });
            }
        });
        msgDialog.show();
    }

    /**
     * Has no dialog of its own; the status-3 button asks for confirmation before calling it. On
     * success it opens EvaluateActivity for a result and drops the item from the list.
     */
    public void orderConfirm(final OrderEntity.DataBean data) {
        final HashMap<String, String> params = new HashMap<>();
        params.put("id", data.getId() + "");
        ((BaseActivity) getContext()).post("https://api.service.example/order/sign", params, new GsonCallback<ResponseEntity>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showMessage("网络连接异常!");
            }

            @Override
            public void onResponse(ResponseEntity response, int id) {
                if (response.isSuccess()) {
                    ((Activity) getContext()).startActivityForResult(new Intent(getContext(), EvaluateActivity.class).putExtra("data", data), RequestCode.Activity.Evaluate);
                    remove(data);
                    notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void bindData(final int position, View convertView,
                         CustomerOrderAdapter.ViewHolder viewHolder) {
        final OrderEntity.DataBean data = getItem(position);
        // Rows are reused, so every button's visibility and listener is reset before the status
        // checks. Without this reset, a recycled row would keep an earlier order's buttons and
        // clicks.
        viewHolder.tv_accept.setVisibility(View.VISIBLE);
        viewHolder.tv_state.setVisibility(View.VISIBLE);
        viewHolder.tv_accept.setOnClickListener(null);
        viewHolder.tv_state.setOnClickListener(null);
        viewHolder.tv_state.setText(data.getStatus_str());
        viewHolder.text.setVisibility(View.GONE);
        viewHolder.tv_delete.setVisibility(View.GONE);
        viewHolder.tv_add_price.setVisibility(View.GONE);
        int status = data.getStatus();
        // tv_state keeps the server's status text; the numeric status alone drives the branches
        // below.
        viewHolder.tv_order_number.setText("订单号:" + data.getOrder_number());
        // Customer side. Statuses 0 and 1 get the cancel button, and 1, 15, 2 or 3, and 4, 16 or
        // 17 each get their own set. Any other status hides tv_accept.
        if (!work) {
            if (status == 0 || status == 1) {
                viewHolder.tv_delete.setVisibility(View.VISIBLE);
                viewHolder.tv_delete.setText("取消订单");
                viewHolder.tv_delete.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                orderDelete(data);
                            }
                        });
            }
            // Status 1 hides tv_state and turns tv_accept into the pay button, which opens
            // ConfirmOrderActivity for a result.
            if (status == 1) {
                viewHolder.tv_state.setVisibility(View.GONE);
                viewHolder.tv_accept.setText("去付款");
                viewHolder.tv_accept.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ((Activity) getContext()).startActivityForResult(new Intent(getContext(), ConfirmOrderActivity.class).putExtra("data", getItem(position)), RequestCode.Activity.PaySuccess);

                            }
                        });
            } else if (status == 15) {
                // Status 15 shows the PayActivity button (type 4) and the refund button.
                viewHolder.tv_add_price.setText("增加预算");
                viewHolder.tv_add_price.setVisibility(View.VISIBLE);
                viewHolder.tv_add_price.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getContext(), PayActivity.class);
                        intent.putExtra("type", 4);
                        intent.putExtra("id", data.getId());
                        // Started through startActivity, not startActivityForResult, unlike most
                        // buttons here.
                        startActivity(intent);
                    }
                });

                viewHolder.tv_accept.setText("申请退款");
                viewHolder.tv_accept.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((Activity) getContext()).startActivityForResult(new Intent(getContext(), ApplyRefundActivity.class).putExtra("data", getItem(position)), RequestCode.Activity.Refund);
                    }
                });
            } else if (status == 2 || status == 3) {
                // Only status 2 gets the add-budget button here; for status 3, tv_add_price is set
                // up as the sign button further down.
                if (status == 2) {
                    viewHolder.tv_add_price.setText("增加预算");
                    viewHolder.tv_add_price.setVisibility(View.VISIBLE);
                    viewHolder.tv_add_price.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(getContext(), PayActivity.class);
                            intent.putExtra("type", 4);
                            intent.putExtra("id", data.getId());
                            startActivity(intent);
                        }
                    });
                }
                // A complaint is offered only while getIs_complaint() is 0; its result comes back.
                if (data.getIs_complaint() == 0) {
                    viewHolder.tv_delete.setVisibility(View.VISIBLE);
                    viewHolder.tv_delete.setText("投诉");
                    viewHolder.tv_delete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ((Activity) getContext()).startActivityForResult(new Intent(getContext(), ComplaintActivity.class).putExtra("data", data), RequestCode.Activity.Complaint);
                        }
                    });
                }
                if (data.getStatus() == 16) {
                    viewHolder.tv_accept.setVisibility(View.GONE);
                    viewHolder.tv_accept.setOnClickListener(null);
                    viewHolder.tv_state.setOnClickListener(null);
                } else {
                    // Both status 2 and status 3 reach this refund button.
                    viewHolder.tv_accept.setText("申请退款");
                    viewHolder.tv_accept.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ((Activity) getContext()).startActivityForResult(new Intent(getContext(), ApplyRefundActivity.class).putExtra("data", getItem(position)), RequestCode.Activity.Refund);
                        }
                    });

                    // For status 3, tv_add_price becomes the sign button. Its dialog calls
                    // orderConfirm with the item at this position on confirm, and text shows
                    // getAuto_sign_time().
                    if (status == 3) {
                        viewHolder.tv_add_price.setText("确认签收");
                        viewHolder.tv_add_price.setOnClickListener(
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        MsgDialog msgDialog = new MsgDialog(getContext(), "确认签收?");
                                        msgDialog.setOnConfirmListener(new MsgDialog.onConfirmListener() {
                                            @Override
                                            public void confirm() {
                                                orderConfirm(getItem(position));
                                            }
                                        });
                                        msgDialog.show();

                                    }
                                });
                        viewHolder.tv_add_price.setVisibility(View.VISIBLE);
                        viewHolder.text.setVisibility(View.VISIBLE);
                        viewHolder.text.setText(data.getAuto_sign_time());
                    }
                }
            } else if (status == 4 || status == 17 || status == 16) {
                if (data.getIs_complaint() == 0) {
                    viewHolder.tv_delete.setVisibility(View.VISIBLE);
                    viewHolder.tv_delete.setText("投诉");
                    viewHolder.tv_delete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ((Activity) getContext()).startActivityForResult(new Intent(getContext(), ComplaintActivity.class).putExtra("data", data), RequestCode.Activity.Complaint);
                        }
                    });
                }
                if (data.getIs_appraise() == 0) {

                    viewHolder.tv_accept.setText("评价");
                    viewHolder.tv_accept.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ((Activity) getContext()).startActivityForResult(new Intent(getContext(), EvaluateActivity.class).putExtra("data", getItem(position)), RequestCode.Activity.Evaluate);
                        }
                    });
                    viewHolder.tv_state.setOnClickListener(null);
                } else {
                    viewHolder.tv_accept.setVisibility(View.GONE);
                }
            } else {
                // For example, customer status 0 ends here with only tv_state and the cancel
                // button.
                viewHolder.tv_accept.setVisibility(View.GONE);
            }
        } else {
            // Work side: an appeal is offered for status 2 or 3 only while getIs_appeal() is 0,
            // its result coming back as a complaint's does.
            if ((status == 2 || status == 3) && data.getIs_appeal() == 0) {
                viewHolder.tv_delete.setVisibility(View.VISIBLE);
                viewHolder.tv_delete.setText("订单申述");
                viewHolder.tv_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((Activity) getContext()).startActivityForResult(new Intent(getContext(), AppealActivity.class).putExtra("data", data), RequestCode.Activity.Complaint);
                    }
                });
            }
            // Only status 2 keeps tv_accept, which opens MasterConfirmActivity for a result;
            // every other status hides it.
            if (status == 2) {
                viewHolder.tv_accept.setText("请求验收");
                viewHolder.tv_accept.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((Activity) getContext()).startActivityForResult(new Intent(getContext(), MasterConfirmActivity.class).putExtra("data", getItem(position)), RequestCode.Activity.MasterConfirm);
                    }
                });
            } else if (status == 3) {
                viewHolder.tv_accept.setVisibility(View.GONE);
            } else if (status == 16) {
                viewHolder.tv_accept.setVisibility(View.GONE);
            } else if (status == 4 || status == 17) {
                viewHolder.tv_accept.setVisibility(View.GONE);
            } else {
                viewHolder.tv_accept.setVisibility(View.GONE);
            }
        }
        // Tapping the row opens OrderDetaileActivity with the id passed as a string. Only the work
        // == false side waits for a result.
        convertView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!work) {
                            ((Activity) getContext()).startActivityForResult(new Intent(getContext(), OrderDetaileActivity.class).putExtra("id", data.getId() + ""), RequestCode.Activity.PaySuccess);
                        } else {
                            startActivity(new Intent(getContext(), OrderDetaileActivity.class).putExtra("id", data.getId() + ""));
                        }
                    }
                });
        // Reads the title through getItem(position), the same item as data at bind time.
        viewHolder.tv_title.setText(getItem(position).getTitle());

        // li is shown when at least one of the three buttons is visible; tv_state does not count.
        // For example, customer status 15 shows tv_add_price and tv_accept, so li shows. Customer
        // status 5 leaves all three buttons gone, so li hides.
        if (viewHolder.tv_add_price.getVisibility() == View.VISIBLE || viewHolder.tv_accept.getVisibility() == View.VISIBLE || viewHolder.tv_delete.getVisibility() == View.VISIBLE) {
            viewHolder.li.setVisibility(View.VISIBLE);
        } else {
            viewHolder.li.setVisibility(View.GONE);
        }

    }

    /**
     * Its fields are filled from the annotated ids by CustomerOrderAdapter$ViewHolder_ViewBinding.
     * Every row uses item_ongoing_order, whatever the type argument.
     */
    class ViewHolder extends abstractViewHolder {
        @BindView(R.id.tv_state)
        TextView tv_state;
        @BindView(R.id.tv_accept)
        TextView tv_accept;
        @BindView(R.id.tv_title)
        TextView tv_title;
        @BindView(R.id.tv_order_number)
        TextView tv_order_number;
        @BindView(R.id.text)
        TextView text;
        @BindView(R.id.tv_delete)
        TextView tv_delete;
        @BindView(R.id.li)
        View li;
        @BindView(R.id.tv_add_price)
        TextView tv_add_price;

        @Override
        protected int getItemLayoutID(int type) {
            return R.layout.item_ongoing_order;
        }
    }
}
