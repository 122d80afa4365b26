/*
 * Binds two table rows and gives each child of each row a click listener that opens
 * CustomerOrderActivity. The listener passes an OrderType picked by the child's position, plus a
 * "work" flag set to true. The first row uses OrderType positions 5 and up, and the second row
 * uses positions 7 and up.
 */
package com.tm.qiaojiujiang.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.TableRow;

import butterknife.BindView;

import com.tm.qiaojiujiang.OrderType;
import com.tm.qiaojiujiang.R;
import com.tm.qiaojiujiang.activity.CustomerOrderActivity;
import com.tm.qiaojiujiang.base.BaseFragment;

public class WorkOrderFragment extends BaseFragment {

    @BindView(R.id.row1)
    TableRow row1;
    @BindView(R.id.row2)
    TableRow row2;
    /**
     * Indexed by child position, so each array needs at least as many entries as its row has
     * children, or a click throws ArrayIndexOutOfBoundsException.
     */
    Class[] cls1 = {CustomerOrderActivity.class, CustomerOrderActivity.class};
    Class[] cls2 = {CustomerOrderActivity.class, CustomerOrderActivity.class};

    @Override
    public int getLayout() {
        return R.layout.layout_work_order;
    }

    @Override
    public void initView() {
        for (int i = 0; i < row1.getChildCount(); i++) {
            // The index is copied into a fresh local in each pass so the anonymous listener keeps
            // that pass's value.
            int index = i;
            row1.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), cls1[index]);
                    // This relies on the enum's declaration order: child 0 gets
                    // OrderType.values()[5] and child 1 gets [6].
                    intent.putExtra("type", OrderType.values()[index + 5]);
                    intent.putExtra("work", true);
                    getContext().startActivity(intent);
                }
            });
        }
        for (int i = 0; i < row2.getChildCount(); i++) {
            int index = i;
            row2.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), cls2[index]);
                    // The second row continues the sequence: child 0 gets values()[7] and child 1
                    // gets [8]; a third child would need the enum to have at least 10 constants.
                    intent.putExtra("type", OrderType.values()[index + 7]);
                    intent.putExtra("work", true);
                    getContext().startActivity(intent);
                }
            });
        }
    }
}
