/*
 * Lets a worker request acceptance of an order by submitting completion photos. Photos picked
 * through the base activity arrive in selectSuccess and are collected in a grid adapter;
 * masterConfirm checks there are at least three, uploads them with Tools.uploadImg, and then posts
 * the returned paths as a JSON array together with the order id. On server success the order
 * object received under "data" is updated to status 3 and returned to the caller through
 * setResult.
 */
package com.tm.qiaojiujiang.activity;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.tm.qiaojiujiang.R;
import com.tm.qiaojiujiang.UploadImg;
import com.tm.qiaojiujiang.adapter.SelectImageAdapter2;
import com.tm.qiaojiujiang.base.BaseActivity;
import com.tm.qiaojiujiang.entity.OrderEntity;
import com.tm.qiaojiujiang.entity.ResponseEntity;
import com.tm.qiaojiujiang.tools.Tools;
import com.tm.qiaojiujiang.tools.http.GsonCallback;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;

public class MasterConfirmActivity extends BaseActivity {

    private OrderEntity.DataBean data;
    private SelectImageAdapter2 selectImageAdapter;

    @Override
    public int getLayout() {
        return R.layout.activity_master_confirm;
    }

    @Override
    public void initView() {
        setTitle("请求验收");
        // The order must be passed under "data"; its id is sent in the confirmation request.
        data = (OrderEntity.DataBean) getIntent().getSerializableExtra("data");
        GridView gridView = findViewById(R.id.gridView);
        selectImageAdapter = new SelectImageAdapter2(getContext(), 5, 1);
        gridView.setAdapter(selectImageAdapter);
    }

    /**
     * Receives each picked image path from the base activity and adds it to the grid along with
     * its tag.
     */
    @Override
    public void selectSuccess(String path, int tag) {
        selectImageAdapter.addData(path, tag);
    }

    /**
     * Rejects an empty grid, then fewer than 3 photos; for example 2 photos are refused and 3
     * pass. The wait dialog stays up until either the upload fails or the server responds.
     */
    public void masterConfirm(View v) {
        if (selectImageAdapter.isEmpty()) {
            showToast("请上传照片");
            return;
        }
        if (selectImageAdapter.getDataSize() < 3) {
            showToast("竣工照片不能低于3张");
            return;
        }
        showWaitDialog("");

        Tools.uploadImg(selectImageAdapter.getData(), new UploadImg() {
            @Override
            public void onSuccess(List<String> path) {
                // The uploaded paths are joined into a JSON array string, for example
                // ["a.jpg","b.jpg","c.jpg"], and sent as one form field.
                JSONArray jsonArray = new JSONArray();
                for (String p : path) {
                    jsonArray.put(p);
                }
                HashMap<String, String> params = new HashMap<>();
                params.put("completed_pictures", jsonArray.toString());
                params.put("id", data.getId() + "");
                post("https://api.app.example/order/master_confirm", params, new GsonCallback<ResponseEntity>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("网络连接异常!");
                    }

                    @Override
                    public void onResponse(ResponseEntity response, int id) {
                        // On success the local copy of the order is moved to status 3 before being
                        // returned, so the caller can update its view without reloading; on a
                        // non-success response only the wait dialog closes.
                        if (response.isSuccess()) {
                            Intent intent = new Intent();
                            data.setStatus(3);
                            data.setStatus_str("待用户验收");
                            intent.putExtra("data", data);
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                        hideWaitDialog();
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
}
