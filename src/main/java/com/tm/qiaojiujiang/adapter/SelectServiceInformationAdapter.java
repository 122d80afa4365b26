/*
 * Works over a list of ServiceTypeEntity supplied by the caller. Selection lives in each entity's
 * select flag, not in the views. bindData copies that flag onto the row's checkbox, and a row
 * click flips the flag and redraws the list so the checkbox follows.
 */
package com.tm.qiaojiujiang.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;

import com.tm.qiaojiujiang.R;
import com.tm.qiaojiujiang.base.BaseAdapter;
import com.tm.qiaojiujiang.entity.ServiceTypeEntity;

import java.util.List;

/**
 * One checkable row per service type; tapping a row toggles the entity's select flag, which
 * SelectServiceInformationActivity reads back.
 */
public class SelectServiceInformationAdapter extends BaseAdapter<ServiceTypeEntity, SelectServiceInformationAdapter.ViewHolder> {

    public SelectServiceInformationAdapter(Context context, List<ServiceTypeEntity> data) {
        // The list goes straight to BaseAdapter's two-argument constructor; this adapter loads
        // nothing itself.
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
        final ServiceTypeEntity data = getItem(position);
        viewHolder.tv_name.setText(data.getName());
        // Set from the model on every bind, so a recycled row never keeps the previous item's
        // check state.
        viewHolder.checkbox.setChecked(data.isSelect());
        // The listener is on the whole row, so the checkbox only shows state; taps on the checkbox
        // itself are not read back here.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The model is flipped first, then notifyDataSetChanged rebinds the rows, so
                // setChecked above shows the new value: false becomes true and the box is drawn
                // checked.
                data.setSelect(!data.isSelect());
                notifyDataSetChanged();
            }
        });
    }

    class ViewHolder extends abstractViewHolder {
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.checkbox)
        CheckBox checkbox;

        @Override
        protected int getItemLayoutID(int type) {
            return R.layout.item_service_type;
        }
    }
}
