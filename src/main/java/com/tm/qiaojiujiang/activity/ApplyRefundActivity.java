/*
 * Refund request form for one order: a title, a phone, a reason and photos, each of which must be
 * filled in. A click checks these fields, then shows the refund rules from the cached config in a
 * confirm dialog, or calls orderRefund directly when no config is loaded. orderRefund uploads the
 * photos and posts their URLs with the form fields and the order id; on success the order is
 * returned to the caller with RESULT_OK.
 */
package com.tm.qiaojiujiang.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;

import com.tm.qiaojiujiang.MApplication;
import com.tm.qiaojiujiang.R;
import com.tm.qiaojiujiang.UploadImg;
import com.tm.qiaojiujiang.adapter.SelectImageAdapter2;
import com.tm.qiaojiujiang.base.BaseActivity;
import com.tm.qiaojiujiang.dialog.MsgDialog;
import com.tm.qiaojiujiang.entity.ConfigEntity;
import com.tm.qiaojiujiang.entity.OrderEntity;
import com.tm.qiaojiujiang.entity.ResponseEntity;
import com.tm.qiaojiujiang.tools.TextUtils;
import com.tm.qiaojiujiang.tools.Tools;
import com.tm.qiaojiujiang.tools.http.GsonCallback;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;

public class ApplyRefundActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.ed_phone)
    TextView ed_phone;
    @BindView(R.id.ed_content)
    TextView ed_content;
    @BindView(R.id.ed_title)
    TextView ed_title;
    @BindView(R.id.gridView)
    GridView gridView;
    /**
     * Holds the picked photos; selectSuccess adds to it and orderRefund uploads its data.
     */
    private SelectImageAdapter2 selectImageAdapter1;
    /**
     * Order received under "data"; its id is sent as "id" and the object is passed back on
     * success.
     */
    private OrderEntity.DataBean data;

    @Override
    public int getLayout() {
        return R.layout.activity_apply_refund;
    }

    @Override
    public void initView() {
        setTitle("申请退款");
        data = (OrderEntity.DataBean) getIntent().getSerializableExtra("data");
        selectImageAdapter1 = new SelectImageAdapter2(getContext(), 5, 1);
        gridView.setAdapter(selectImageAdapter1);
    }

    @Override
    public void selectSuccess(String path, int tag) {
        selectImageAdapter1.addData(path, tag);
    }

    public void orderRefund() {
        // The dialog is hidden on upload failure or a network error of the post.
        showWaitDialog("上传中...");
        Tools.uploadImg(selectImageAdapter1.getData(), new UploadImg() {
            @Override
            public void onSuccess(List<String> path) {
                JSONArray jsonArray = new JSONArray();
                for (String s : path) {
                    jsonArray.put(s);
                }
                // Photo URLs go out as one JSON array string in "refund_pictures".
                String img = jsonArray.toString();
                HashMap<String,String> params=new HashMap<>();
                params.put("id", data.getId() + "");
                params.put("refund_reason", ed_content.getText().toString().trim());
                params.put("refund_phone", ed_phone.getText().toString().trim());
                params.put("refund_title", ed_title.getText().toString().trim());
                params.put("refund_pictures", img);
                post("https://api.service.example/order/apply_refund", params, new GsonCallback<ResponseEntity>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hideWaitDialog();
                    }

                    @Override
                    public void onResponse(ResponseEntity response, int id) {
                        // On success the unchanged order is returned with RESULT_OK and the screen
                        // closes. Otherwise the server's message is shown and the form stays open
                        // for another try.
                        if (response.isSuccess()) {
                            Intent intent = new Intent();
                            intent.putExtra("data", data);
                            setResult(Activity.RESULT_OK, intent);
                            showToast("申请退款成功");
                            finish();
                        } else {
                            showToast(response.getMsg());
                        }
                    }
                }, true, false);
            }

            @Override
            public void onError() {
                hideWaitDialog();
                showToast("上传图片失败");
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Any click on a view with this listener runs this path. Checks go title, phone, photos,
        // reason; the first failure shows a toast and stops.
        if (TextUtils.isEmpty(ed_title.getText().toString().trim())) {
            showToast("请输入标题");
        } else if (TextUtils.isEmpty(ed_phone.getText().toString().trim())) {
            showToast("请输入联系方式");
        } else if (selectImageAdapter1.isEmpty()) {
            showToast("请选择照片");
        } else if (TextUtils.isEmpty(ed_content.getText().toString().trim())) {
            showToast("请输入退款理由");
        } else {
            // The config can be null, for example before it is loaded; then the rules dialog is
            // skipped and the request is sent at once.
            ConfigEntity configEntity = MApplication.getInstance().getConfigEntity();
            if (configEntity != null) {
                MsgDialog msgDialog = new MsgDialog(getContext(), configEntity.getOrder_refund_rules());
                msgDialog.setOnConfirmListener(new MsgDialog.onConfirmListener() {
                    @Override
                    public void confirm() {
                        orderRefund();
                    }
                });
                msgDialog.show();
            } else {
                orderRefund();
            }
        }
    }
}
