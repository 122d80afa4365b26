/*
 * Shows and edits the signed-in member's profile, with a different layout for customers and for
 * workers as chosen by MainActivity.isCustomer. getData fetches the base info and replaces the
 * app-wide UserInfo held by MApplication, and refresh then copies that shared object onto the
 * views. Each single-field edit (age, sex, region, birthday) goes through UserSave, which posts
 * one key and value and, on success, updates both the label and the shared UserInfo. A new face
 * photo goes through two requests: an upload, then a call that sets the returned image as the
 * face. When the screen is destroyed, the shared UserInfo is written to the local database.
 */
package com.tm.qiaojiujiang.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.aigestudio.wheelpicker.WheelPicker;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.tm.qiaojiujiang.MApplication;
import com.tm.qiaojiujiang.R;
import com.tm.qiaojiujiang.RequestCode;
import com.tm.qiaojiujiang.base.BaseActivity;
import com.tm.qiaojiujiang.database.bean.UserBean;
import com.tm.qiaojiujiang.database.dao.UserDao;
import com.tm.qiaojiujiang.dialog.AreaDialog;
import com.tm.qiaojiujiang.entity.BaseObject;
import com.tm.qiaojiujiang.entity.MasterWorkerEntity;
import com.tm.qiaojiujiang.entity.ResponseEntity;
import com.tm.qiaojiujiang.entity.UserInfo;
import com.tm.qiaojiujiang.tools.ImageLoadUtil;
import com.tm.qiaojiujiang.tools.ImageSelectorTool;
import com.tm.qiaojiujiang.tools.TimeTool;
import com.tm.qiaojiujiang.tools.Tools;
import com.tm.qiaojiujiang.tools.http.GsonCallback;
import com.tm.qiaojiujiang.tools.http.Http;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import okhttp3.Call;

public class PersonalInfoActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.title_head)
    RelativeLayout title_head;
    @BindView(R.id.li_qd)
    LinearLayout li_qd;
    @BindView(R.id.text)
    TextView text;
    @BindView(R.id.tv_name)
    TextView tv_name;//姓名
    @BindView(R.id.tv_age)
    TextView tv_age;//年龄
    @BindView(R.id.tv_sex)
    TextView tv_sex;//性别
    @BindView(R.id.tv_address)
    TextView tv_address;//地址
    @BindView(R.id.tv_integral)
    TextView tv_integral;//可用消费积分
    @BindView(R.id.tv_state)
    TextView tv_state;//认证状态
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.img_next)
    ImageView img_next;
    @BindView(R.id.btn_desc)
    View btn_desc;
    @BindView(R.id.tv_code)
    TextView tv_code;
    @BindView(R.id.tv_qd)
    TextView tv_qd;
    @BindView(R.id.btn_bx)
    View btn_bx;
    @BindView(R.id.tv_policy_number)
    TextView tv_policy_number;
    int position = 0;

    @Override
    public int getLayout() {
        return R.layout.activity_personal_info;
    }

    /**
     * Replaced by a newly built picker on each initTimePicker call.
     */
    private TimePickerView pvTime;

    @Override
    public void initView() {
        // The shared action bar is hidden, and the status bar is styled against the in-layout
        // title bar m_action_bar2 instead.
        mActionBarView.setVisibility(View.GONE);
        immersionBar.statusBarColor(R.color.actionBarColor)
                .titleBar(R.id.m_action_bar2)
                .transparentStatusBar()
                .statusBarDarkFont(true)
                .flymeOSStatusBarFontColor(R.color.actionBarColor)
                .fitsSystemWindows(fitsSystemWindows())
                .addTag("tag")
                .getTag("tag")
                .init();
        // With a transparent status bar the header is drawn under it, so the header height becomes
        // the status bar height plus 206dp, and the sign-in row's top margin becomes the status
        // bar height plus 50dp. Both casts require the parents to be LinearLayouts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) title_head.getLayoutParams();
            layoutParams.height = Tools.getStatusBarHeight(context) + Tools.dp2px(context, 206);
            title_head.setLayoutParams(layoutParams);
            layoutParams = (LinearLayout.LayoutParams) li_qd.getLayoutParams();
            layoutParams.topMargin = Tools.getStatusBarHeight(context) + Tools.dp2px(context, 50);
            li_qd.setLayoutParams(layoutParams);
        }
        // Customers see the arrow but lose the description and insurance buttons. Workers get the
        // credit-score label, a hidden sign-in row and the insurance button.
        img_next.setVisibility(MainActivity.isCustomer ? View.VISIBLE : View.INVISIBLE);
        if (MainActivity.isCustomer) {
            btn_desc.setVisibility(View.GONE);
            btn_bx.setVisibility(View.GONE);
        } else {
            text.setText("信用分");
            li_qd.setVisibility(View.INVISIBLE);//隐藏签到
            btn_bx.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void getData() {
        // Nothing on screen changes until the response arrives, because refresh runs only from the
        // success branch.
        Http.get("https://api.service.example/member/base_info", null, new GsonCallback<BaseObject<UserInfo>>() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(BaseObject<UserInfo> response, int id) {
                if (response.isSuccess()) {
                    UserInfo userInfo = MApplication.getInstance().getUserInfo();
                    // The fetched object replaces the shared UserInfo wholesale, so mobile and
                    // password are copied over from the current object first to keep them.
                    UserInfo userInfo2 = response.getData();
                    userInfo2.setMobile(userInfo.getMobile());
                    userInfo2.setPsw(userInfo.getPsw());
                    MApplication.getInstance().setUserInfo(userInfo2);
                    refresh();
                }
            }
        }, true);
    }

    public void refresh() {
        // All values are read from the shared UserInfo, so refresh shows whatever getData or
        // UserSave stored there last.
        UserInfo userInfo = MApplication.getInstance().getUserInfo();
        tv_age.setText(userInfo.getAge() + "");
        tv_address.setText(userInfo.getRegion());
        // Customers see consumption points formatted as a price plus their full name, while
        // workers see their credit score plus their real name.
        if (MainActivity.isCustomer) {
            tv_integral.setText(Tools.formatPrice(userInfo.getIntegral()));//可用消费积分
            tv_name.setText(userInfo.getFull_name());
        } else {
            tv_integral.setText(userInfo.getCredit_score() + "");//信用分
            tv_name.setText(userInfo.getReal_name());
        }
        tv_sex.setText(userInfo.getSex_str());
        ImageLoadUtil.getInstance().loadImage(image, userInfo.getFace(), R.drawable.default_head, 200, 200);
        if (!MainActivity.isCustomer) {
            // A status of 2 shows "passed review", and every other status shows "certified". The
            // state label is shown only to workers.
            if (userInfo.getStatus() == 2) {
                tv_state.setText("已通过审核");
            } else {
                tv_state.setText("已认证");
            }
            tv_state.setVisibility(View.VISIBLE);

        } else {
            tv_state.setVisibility(View.GONE);
        }
        // The label is only ever set to "signed in". A value other than 1 leaves whatever text the
        // label already has.
        if (userInfo.getToday_is_sign_in() == 1) {
            tv_qd.setText("已签到");
        }
        tv_code.setText("ID:" + userInfo.getPromo_code());
        // The policy number is shown only when policy_info exists and has_policy is non-zero.
        // Otherwise the label keeps its previous text.
        MasterWorkerEntity.PolicyInfo policy_info = userInfo.getPolicy_info();
        if (policy_info != null) {
            if (policy_info.getHas_policy() != 0) {
                tv_policy_number.setText(policy_info.getPolicy_number());
            }
        }
    }

    public void signIn() {
        post("https://api.service.example/member/sign_in", null, new GsonCallback<ResponseEntity>() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(ResponseEntity response, int id) {
                // Customers re-fetch the whole profile after signing in. For everyone, the shared
                // flag is set to 1 so a later refresh keeps showing "signed in", and the row is
                // made unclickable so further taps do not reach signIn.
                if (response.isSuccess()) {
                    if (MainActivity.isCustomer)
                        getData();
                    MApplication.getInstance().getUserInfo().setToday_is_sign_in(1);
                    tv_qd.setText("已签到");
                    li_qd.setClickable(false);
                    showToast("签到成功");
                }
            }
        }, true, false);
    }

    /**
     * The request carries a single field named by key. The view and the shared UserInfo change
     * only on a success response, so a failed request leaves both unchanged.
     */
    public void UserSave(String key, String val) {
        HashMap<String, String> params = new HashMap<>();
        params.put(key, val);
        post("https://api.service.example/member/base_info", params, new GsonCallback<ResponseEntity>() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(ResponseEntity response, int id) {
                if (response.isSuccess()) {
                    if (key.equals("age")) {
                        tv_age.setText(val);
                        MApplication.getInstance().getUserInfo().setAge(val);
                    }
                    if (key.equals("sex")) {
                        // "1" is shown as male and any other value as female. This matches
                        // showDialog, where wheel position 0 sends "1" and position 1 sends "2".
                        tv_sex.setText(val.equals("1") ? "男" : "女");
                        MApplication.getInstance().getUserInfo().setSex_str(val.equals("1") ? "男" : "女");
                    }
                    if (key.equals("region")) {
                        MApplication.getInstance().getUserInfo().setRegion(val);
                        tv_address.setText(val);
                    }
                    if (key.equals("desc")) {
                        tv_address.setText(val);
                    }
                    // The age is derived locally from the saved birthday rather than re-fetched.
                    // getAgeByBirth throws if the birthday lies after the current time.
                    if (key.equals("birthday")) {
                        MApplication.getInstance().getUserInfo().setBirthday(val);
                        String age = getAgeByBirth(val) + "";
                        tv_age.setText(age);
                        MApplication.getInstance().getUserInfo().setAge(age);
                    }
                }
            }
        }, true, false);
    }

    @Override
    protected void onDestroy() {
        // The shared UserInfo is wrapped in a UserBean and inserted through UserDao. An
        // SQLException is only printed, so destroy still completes.
        super.onDestroy();
        try {
            UserDao userDao = new UserDao(getContext());
            UserBean userBean = new UserBean();
            userBean.setData(MApplication.getInstance().getUserInfo());
            userDao.insert(userBean);
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The SetName result only updates the label here. The SelectAddress result is saved
        // through UserSave("region"), which updates the label once the server accepts it.
        if (requestCode == RequestCode.Activity.SetName && resultCode == RESULT_OK) {
            String name = data.getStringExtra("data");
            tv_name.setText(name);
        } else if (requestCode == RequestCode.Activity.SelectAddress && resultCode == RESULT_OK) {
            String region = data.getStringExtra("data");
            UserSave("region", region);
        }
    }

    @Override
    public void selectSuccess(String path, int tag) {
        ArrayList<Http.PostFileParams> postFileParams = new ArrayList<Http.PostFileParams>();
        Http.PostFileParams postFileParam = new Http.PostFileParams("a.jpg", "img", path);
        postFileParams.add(postFileParam);
        HashMap<String, String> params = new HashMap<>();
        params.put("type", "1");
        params.put("token", MApplication.getInstance().getUserInfo().getToken());
        Http.postFile("https://api.service.example/upload_file", params, postFileParams, new GsonCallback<BaseObject<String>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(BaseObject<String> response, int id) {
                if (response.isSuccess()) {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("face", response.getData());
                    post("https://api.service.example/member/modify_face", params, new GsonCallback<ResponseEntity>() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                        }

                        @Override
                        public void onResponse(ResponseEntity response2, int id) {
                            // The avatar is drawn from the local file, which is already on the
                            // device, while the shared UserInfo keeps the server's value, so later
                            // refresh calls load the server copy.
                            if (response2.isSuccess()) {
                                ImageLoadUtil.getInstance().loadImage(image, path, 0, 200, 200);
                                MApplication.getInstance().getUserInfo().setFace(response.getData());
                            }
                        }
                    }, true, true);
                }
            }
        }, true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            // Only customers can open the name editor. For workers the tap does nothing.
            case R.id.btn_name:
                if (MainActivity.isCustomer)
                    startActivityForResult(new Intent(getContext(), SetNameActivity.class), RequestCode.Activity.SetName);
                break;
            // The age row opens the birthday date picker, so age changes reach the server as a
            // birthday and the age is computed from it.
            case R.id.btn_age:
                initTimePicker();
                break;
            case R.id.btn_sex:
                showDialog(v);
                break;
            case R.id.btn_address:
                showAreDialog();
                break;
            // The chosen image comes back through selectSuccess.
            case R.id.image:
                ImageSelectorTool.Single(context, true, true);
                break;
            case R.id.li_qd:
                signIn();
                break;
            case R.id.btn_desc:
                startActivity(new Intent(getContext(), DescActivity.class));
                break;
            case R.id.btn_code:
                startActivity(new Intent(getContext(), MyCodeActivity.class));
                break;
        }
    }

    public void showAreDialog() {
        AreaDialog areaDialog = new AreaDialog(getContext(), R.style.LoadingDialog, false, true);
        // Only the combined text is saved as the region, and the separate city argument is
        // ignored.
        areaDialog.setonConfirmListener(new AreaDialog.onConfirmListener() {
            @Override
            public void confirm(String text, String city) {
                UserSave("region", text);
            }
        });
        areaDialog.show();
    }

    /**
     * The OK handler reads v, the row that opened the dialog, to decide which field to save and
     * how to map the wheel position.
     */
    public void showDialog(View v) {
        final Dialog dialog = new Dialog(getContext(), R.style.LoadingDialog);
        dialog.setContentView(R.layout.dialog_wheel);
        Window dialogWindow = dialog.getWindow();
        final WheelPicker wheel = dialogWindow.findViewById(R.id.wheel);

        dialogWindow.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (v.getId() == R.id.btn_age)
                    UserSave("age", wheel.getCurrentItemPosition() + 25 + "");
                else if (v.getId() == R.id.btn_sex)
                    UserSave("sex", wheel.getCurrentItemPosition() + 1 + "");
                dialog.dismiss();
            }
        });
        switch (v.getId()) {
            case R.id.btn_age:
                // i runs from 24 to 59 and adds i+1, giving the labels "25岁" to "60岁". Position p
                // then maps back to age p+25, so position 0 saves 25 and position 35 saves 60.
                ArrayList<String> data = new ArrayList<>();
                for (int i = 24; i < 60; i++) {
                    data.add(i + 1 + "岁");
                }
                wheel.setData(data);
                wheel.setCyclic(true);
                break;
            case R.id.btn_sex:
                wheel.setData(Arrays.asList("男", "女"));
                wheel.setCurved(false);
                wheel.setVisibleItemCount(2);
                break;
        }


        // The dialog is pinned to the bottom at full window width and cannot be dismissed by
        // tapping outside it.
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialog.setCanceledOnTouchOutside(false);
        lp.width = Tools.getWindowWidth(getContext());
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
        dialog.show();
    }

    private void initTimePicker() {

        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Formatting and re-parsing with yyyy-MM-dd drops the time of day, so d is
                // midnight of the chosen day. Choosing today still passes the check below, because
                // that midnight is earlier than now, while any later day is rejected.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Date d = TimeTool.stringToDate(sdf.format(date), "yyyy-MM-dd");
                long now = System.currentTimeMillis();
                long date2 = d.getTime();
                if (now <= date2)
                    showToast("出生日期不能晚于当前日期");
                else
                    UserSave("birthday", sdf.format(d));
            }
        })
                .setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                    @Override
                    public void onTimeSelectChanged(Date date) {

                    }
                })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setCancelText("取消")
                .setSubmitText("确定")
                .setContentTextSize(16)
                .setTitleSize(18)
                .setTitleText("出生日期")
                .setOutSideCancelable(true)
                .isCyclic(true)
                .setTitleColor(Color.BLACK)
                .setSubmitColor(Color.BLACK)
                .setCancelColor(Color.BLACK)
                .setBgColor(Color.WHITE)
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false)
                .isDialog(true)//是否显示为对话框样式
                .build();

        // The picker's content is stretched to full width and anchored at the bottom of its dialog
        // window, with a slide animation.
        Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
            }
        }
        mDialog.show();
    }

    /**
     * Parses a yyyy-MM-dd string and throws IllegalArgumentException if that moment lies after the
     * current time.
     */
    public int getAgeByBirth(String time) {
        Date birthDay = TimeTool.stringToDate(time, "yyyy-MM-dd");
        Calendar cal = Calendar.getInstance();
        if (cal.getTime().before(birthDay)) { //出生日期晚于当前时间，无法计算
            throw new IllegalArgumentException(
                    "出生日期不能晚于当前日期");
        }
        int yearNow = cal.get(Calendar.YEAR);  //当前年份
        int monthNow = cal.get(Calendar.MONTH);  //当前月份
        int dayOfMonthNow = cal.get(Calendar.DAY_OF_MONTH); //当前日期
        cal.setTime(birthDay);
        int yearBirth = cal.get(Calendar.YEAR);
        int monthBirth = cal.get(Calendar.MONTH);
        int dayOfMonthBirth = cal.get(Calendar.DAY_OF_MONTH);
        // The year difference is reduced by one when this year's birthday has not yet come. For
        // example, if today is month 4, day 10 and the birth was month 4, day 11 exactly 34 years
        // earlier, the months match, 10 < 11, and the age becomes 33. Calendar months are
        // zero-based on both sides, so the comparison is unaffected.
        int age = yearNow - yearBirth;   //计算整岁数
        if (monthNow <= monthBirth) {
            if (monthNow == monthBirth) {
                if (dayOfMonthNow < dayOfMonthBirth) {
                    age--;//当前日期在生日之前，年龄减一
                }
            } else {
                age--;//当前月份在生日之前，年龄减一
            }
        }
        if (age < 0) {
            age = 0;
        }
        return age;
    }
}
