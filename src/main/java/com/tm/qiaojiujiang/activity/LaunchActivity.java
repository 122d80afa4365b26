/*
 * Splash screen: it hides the action bar and, after a 2000 ms delay, opens LoginActivity or
 * MainActivity depending on isLogin, then finishes itself. The flag is read only when the delayed
 * message arrives, so any change made before then decides the route. onDestroy removes the pending
 * message. getData reads the saved mobile number and password and builds a request map when both
 * are present.
 */
package com.tm.qiaojiujiang.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.tm.qiaojiujiang.R;
import com.tm.qiaojiujiang.base.BaseActivity;
import com.tm.qiaojiujiang.tools.PrefrersUtil;

import java.util.HashMap;

public class LaunchActivity extends BaseActivity {
    /**
     * The handler belongs to the thread that creates the activity, so the route is chosen on that
     * thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Whichever screen opens, the splash finishes so that Back does not return to it.
            if (!isLogin) {
                startActivity(LoginActivity.class);
                finish();
            } else {
                startActivity(MainActivity.class);
                finish();
            }
        }
    };
    /**
     * Starts false, so the login screen opens unless the flag is set before the delay ends.
     */
    boolean isLogin = false;

    @Override
    public int getLayout() {
        return R.layout.activity_launch;
    }

    @Override
    public void initView() {
        mActionBarView.setVisibility(View.GONE);
        // The message content is not read; only its arrival after 2000 ms matters.
        handler.sendEmptyMessageDelayed(0, 2000);
    }

    @Override
    protected void onDestroy() {
        // A splash left before its delay starts nothing.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void getData() {
        // An empty default makes a missing saved value fail the length check below.
        String psw = PrefrersUtil.getInstance().getValue("psw", "");
        String phone = PrefrersUtil.getInstance().getValue("mobile", "");
        // Both the saved password and the mobile number must be non-empty before the map is built.
        if (psw.length() > 0 && phone.length() > 0) {
            HashMap<String, String> map = new HashMap<>();
            map.put("pwd", psw);
            map.put("mobile", phone);

        }
    }


}
