/*
 * Shows the static shopping-mall layout with no data loading or view setup; initView is empty.
 */
package com.tm.qiaojiujiang.fragment;

import com.tm.qiaojiujiang.R;
import com.tm.qiaojiujiang.base.BaseFragment;

public class ShoppingMallFragment extends BaseFragment {

    @Override
    public int getLayout() {
        return R.layout.layout_shopping_mall;
    }

    @Override
    public void initView() {

    }
}
