/*
 * Lets the user pick service types and returns the picks to the caller. getData fetches the types
 * with a GET request and, on response, sets an adapter on the list. The title-bar "确定" action
 * collects the selected entries and returns them as a Parcelable list under "data" with RESULT_OK.
 * ServiceInformationActivity starts this screen for a result and reads that list back.
 */
package com.tm.qiaojiujiang.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;

import com.tm.qiaojiujiang.R;
import com.tm.qiaojiujiang.adapter.SelectServiceInformationAdapter;
import com.tm.qiaojiujiang.base.BaseActivity;
import com.tm.qiaojiujiang.entity.BaseList;
import com.tm.qiaojiujiang.entity.ServiceTypeEntity;
import com.tm.qiaojiujiang.tools.http.GsonCallback;

import java.util.ArrayList;

import okhttp3.Call;

public class SelectServiceInformationActivity extends BaseActivity {

    @BindView(R.id.listview)
    ListView listview;

    SelectServiceInformationAdapter adapter;

    @Override
    public int getLayout() {
        return R.layout.activity_select_service_information;
    }

    @Override
    public void initView() {
        setTitle("选择服务类型");
        mActionBarView.setRightText("确定", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // adapter is null until the list has loaded, including after a failed request, so
                // tapping confirm before then does nothing.
                if(adapter!=null){
                    ArrayList<ServiceTypeEntity> types=new ArrayList<>();
                    for (int i = 0 ; i <adapter.getCount();i++) {
                        ServiceTypeEntity data=adapter.getItem(i);
                        if(data.isSelect()){
                            types.add(data);
                        }
                    }
                    // With nothing selected, the screen stays open with a prompt, so callers only
                    // ever receive a list with at least one item.
                    if(types.size()==0){
                        showToast("请选择服务类型");
                    }else{
                        Intent intent = new Intent();
                        // The "data" key must match the key ServiceInformationActivity reads in
                        // onActivityResult.
                        intent.putParcelableArrayListExtra("data",types);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }
                }
            }
        });
    }

    @Override
    public void getData() {
        get("https://api.service.example/get_service_types", null, new GsonCallback<BaseList<ServiceTypeEntity>>() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(BaseList<ServiceTypeEntity> response, int id) {
                // Each response replaces the adapter, which discards any selection made in the
                // previous one.
                adapter = new SelectServiceInformationAdapter(getContext(), response.getData());
                listview.setAdapter(adapter);
            }
        },true,false);
    }
}
