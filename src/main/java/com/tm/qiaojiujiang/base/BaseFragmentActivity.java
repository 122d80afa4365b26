package com.tm.qiaojiujiang.base;

/**
 * Base of the screens that host fragments (OrderDetaileActivity). BaseActivity is already a
 * FragmentActivity (AppCompatActivity), so it brings the content view with the action bar, the
 * ButterKnife binding, the wait dialog and the request helpers.
 */
public abstract class BaseFragmentActivity extends BaseActivity {
}
