/*
 * Shows a stored complaint read-only. The record passed under the data extra supplies the text,
 * the contact phone and the picture list, and the pictures fill the grid through ShowImageAdapter.
 */
package com.tm.qiaojiujiang.activity;

import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;

import com.tm.qiaojiujiang.R;
import com.tm.qiaojiujiang.adapter.ShowImageAdapter;
import com.tm.qiaojiujiang.base.BaseActivity;
import com.tm.qiaojiujiang.entity.RecordComplaintsEntity;

public class ComplaintDetailActivity extends BaseActivity {
    @BindView(R.id.gridView)
    GridView gridView;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    ShowImageAdapter showImageAdapter;
    RecordComplaintsEntity.DataBean data;
    @Override
    public int getLayout() {
        return R.layout.activity_complaint_detail;
    }

    @Override
    public void initView() {
        setTitle("投诉详情");
        // The record must be present in the intent, because every following line reads from it.
        data= (RecordComplaintsEntity.DataBean) getIntent().getSerializableExtra("data");
        showImageAdapter=new ShowImageAdapter(getContext(),data.getComplaint_pictures());
        tv_content.setText(data.getComplaint_content());
        tv_phone.setText(data.getComplaint_phone());
        gridView.setAdapter(showImageAdapter);
    }
}
