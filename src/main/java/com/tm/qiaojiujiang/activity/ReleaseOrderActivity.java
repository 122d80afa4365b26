/*
 * Lets a user fill in and publish an order: title, area and detailed address, phone, start and end
 * hours, content, two image grids, tool and label choices and an optional attached file, all
 * posted to the server at the end. initView sets up the image grids, loads the support contact
 * details and renders the tool and label flow layouts from the application's config, whose items
 * hold their own selected flag. Submitting checks the fields in a fixed order, then runs a chain
 * of callbacks: the optional file upload, the first grid's image upload, the second grid's image
 * upload and finally the order post. Each step starts the next only on success. Fields such as
 * begin, end, city, enclosure, scene_img and production_img carry values between these steps.
 * Contact and call permissions are asked for only when needed, and the action runs again once they
 * are granted.
 */
package com.tm.qiaojiujiang.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.github.angads25.filepicker.controller.DialogSelectionListener;
import com.github.angads25.filepicker.model.DialogConfigs;
import com.github.angads25.filepicker.model.DialogProperties;
import com.github.angads25.filepicker.view.FilePickerDialog;
import com.tm.qiaojiujiang.MApplication;
import com.tm.qiaojiujiang.R;
import com.tm.qiaojiujiang.RequestCode;
import com.tm.qiaojiujiang.UploadImg;
import com.tm.qiaojiujiang.adapter.SelectImageAdapter2;
import com.tm.qiaojiujiang.adapter.ToolAdapter;
import com.tm.qiaojiujiang.base.BaseActivity;
import com.tm.qiaojiujiang.dialog.AreaDialog;
import com.tm.qiaojiujiang.dialog.MsgDialog;
import com.tm.qiaojiujiang.entity.BaseObject;
import com.tm.qiaojiujiang.entity.ConfigEntity;
import com.tm.qiaojiujiang.entity.ContactWayEntity;
import com.tm.qiaojiujiang.entity.OrderDetaileEntity;
import com.tm.qiaojiujiang.entity.ResponseEntity;
import com.tm.qiaojiujiang.tools.PermissionUtil;
import com.tm.qiaojiujiang.tools.TextUtils;
import com.tm.qiaojiujiang.tools.Tools;
import com.tm.qiaojiujiang.tools.http.GsonCallback;
import com.tm.qiaojiujiang.tools.http.Http;
import com.tm.qiaojiujiang.view.FlowLayout;
import com.tm.qiaojiujiang.view.MCheckBox;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;

/**
 * The activity is also the click listener whose onClick dispatches by view id to the pickers, the
 * contact rows and submit.
 */
public class ReleaseOrderActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Label items shown in listview2; their select flags are read when the order is posted to
     * build require_labels.
     */
    List<OrderDetaileEntity.CarryingTools> labels;
    @BindView(R.id.listview)
    FlowLayout listview;
    @BindView(R.id.listview2)
    FlowLayout listview2;
    @BindView(R.id.gridView1)
    GridView gridView1;
    @BindView(R.id.gridView2)
    GridView gridView2;

    /**
     * Built in initView with tags 1 and 2; the first grid's images become scene_pictures and the
     * second grid's become production_pictures.
     */
    private SelectImageAdapter2 selectImageAdapter1;
    private SelectImageAdapter2 selectImageAdapter2;

    @BindView(R.id.tv_title2)
    EditText tv_title;
    @BindView(R.id.tv_city1)
    TextView tv_city1;
    @BindView(R.id.tv_phone)
    EditText tv_phone;
    @BindView(R.id.tv_begin_time)
    TextView tv_begin_time;
    @BindView(R.id.tv_end_time)
    TextView tv_end_time;
    @BindView(R.id.tv_content)
    EditText tv_content;
    @BindView(R.id.tv_city)
    EditText tv_city;
    @BindView(R.id.checkbox)
    MCheckBox checkbox;
    @BindView(R.id.li_content)
    View li_content;
    @BindView(R.id.tv_pricing_contact)
    EditText tv_pricing_contact;
    @BindView(R.id.tv_require_bond)
    EditText tv_require_bond;
    @BindView(R.id.tv_remarks)
    EditText tv_remarks;
    @BindView(R.id.li_content2)
    View li_content2;
    @BindView(R.id.tv_fj)
    TextView tv_fj;

    @BindView(R.id.tv_wx)
    TextView tv_wx;
    @BindView(R.id.tv_qq)
    TextView tv_qq;
    @BindView(R.id.tv_email)
    TextView tv_email;
    @BindView(R.id.tv_kf_phone)
    TextView tv_kf_phone;
    @BindView(R.id.li_wx)
    View li_wx;
    @BindView(R.id.li_qq)
    View li_qq;
    @BindView(R.id.li_email)
    View li_email;
    @BindView(R.id.li_kf_phone)
    View li_kf_phone;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_yg_price)
    TextView tv_yg_price;
    @BindView(R.id.li_yg_price)
    View li_yg_price;


    private ToolAdapter toolAdapter;
    /**
     * Tool items from the config; null when no config was loaded, in which case the post sends an
     * empty carrying_tools_ids array.
     */
    private List<OrderDetaileEntity.CarryingTools> carrying_tools;
    /**
     * City value from the area dialog's second callback argument, sent as city_name, while
     * tv_city1 shows the first argument.
     */
    String city;
    /**
     * JSON array string of the second grid's upload results, set just before the order post.
     */
    String production_img;
    /**
     * Filled by getContactWay and null until that request succeeds, so call() and the qq click
     * fall back to fixed values until then.
     */
    ContactWayEntity contactWayEntity;
    /**
     * Checkbox views for the labels with id 5 and 6, captured as the label rows render so that
     * checking one can uncheck the other.
     */
    MCheckBox checkbox5;
    MCheckBox checkbox6;

    @Override
    public void initView() {
        setTitle("发布订单");
        // The two adapters differ only in their third argument, 1 or 2; selectSuccess hands every
        // picked path and its tag to both.
        selectImageAdapter1 = new SelectImageAdapter2(getContext(), 5, 1);
        selectImageAdapter2 = new SelectImageAdapter2(getContext(), 5, 2);
        gridView1.setAdapter(selectImageAdapter1);
        gridView2.setAdapter(selectImageAdapter2);
        // Shows the bundled phone string first; getContactWay replaces it, or hides the row, once
        // the server answers.
        tv_kf_phone.setText("：" + getResources().getString(R.string.phone));
        getContactWay();
        if (MApplication.getInstance().getConfigEntity() != null) {
            // Each tool checkbox writes straight into its item's select flag, so the selection
            // lives in the config's tool objects and not in the views.
            carrying_tools = MApplication.getInstance().getConfigEntity().getCarrying_tools();
            listview.setAdapter(carrying_tools, R.layout.item_tool, new FlowLayout.ItemView<OrderDetaileEntity.CarryingTools>() {

                @Override
                protected void getCover(final OrderDetaileEntity.CarryingTools item, FlowLayout.ViewHolder holder, View inflate, int position) {
                    holder.setText(R.id.text, item.getTitle());
                    final MCheckBox checkbox = holder.getView(R.id.checkbox);
                    // Setting the box from the stored flag lets a redrawn row keep its state.
                    checkbox.setDefault(item.isSelect());
                    checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            item.setSelect(isChecked);
                        }
                    });

                }
            });
        }
        // Labels are set up whether or not a config exists, because setLabels falls back to an
        // empty list.
        setLabels();
}

    /**
     * Renders the labels into listview2 with one checkbox per label and stores each choice in the
     * item's select flag.
     */
    public void setLabels(){
        // Without a config there are no labels to offer.
        labels=MApplication.getInstance().getConfigEntity() == null ? new ArrayList<OrderDetaileEntity.CarryingTools>() : MApplication.getInstance().getConfigEntity().getLabels();
        listview2.setAdapter(labels, R.layout.item_tool, new FlowLayout.ItemView<OrderDetaileEntity.CarryingTools>() {
            @Override
            protected void getCover(final OrderDetaileEntity.CarryingTools item, FlowLayout.ViewHolder holder, View inflate, int position) {

                holder.setText(R.id.text, item.getTitle());
                final MCheckBox checkbox = holder.getView(R.id.checkbox);
                // The views for ids 5 and 6 are kept so that the listener below can uncheck the
                // partner box.
                if(item.getId()==5){
                    checkbox5=checkbox;
                }
                if(item.getId()==6){
                    checkbox6=checkbox;
                }

                checkbox.setDefault(item.isSelect());
                checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // labels 5 and 6 exclude each other
                        if(isChecked&&(item.getId()==5||item.getId()==6)){
                            // Both flags are cleared first and the clicked one is set afterwards,
                            // so at most one of the pair stays selected in the data even before
                            // the partner view updates.
                            for(OrderDetaileEntity.CarryingTools carryingTools:MApplication.getInstance().getConfigEntity().getLabels()){
                                if(carryingTools.getId()==5||carryingTools.getId()==6){
                                    carryingTools.setSelect(false);
                                }
                            }
                            item.setSelect(isChecked);
                            // Unchecking the partner view fires that view's own listener with
                            // false, which takes the else branch and clears its item too. Example:
                            // with 6 checked, checking 5 clears both flags, sets 5, then unchecks
                            // the box of 6.
                            if(item.getId()==5) {
                                checkbox6.setChecked(false);
                            }
                            if(item.getId()==6) {
                                checkbox5.setChecked(false);
                            }
                        }else {
                            // Unchecking any box, and checking any label other than 5 or 6, just
                            // copies the box state into the item.
                            item.setSelect(isChecked);
                        }
                    }
                });
            }
        });
    }

    @Override
    public int getLayout() {
        return R.layout.activity_release_order;
    }
    /**
     * Path of the chosen attachment; while it is empty, uploadFile skips the file upload and sends
     * an empty enclosure.
     */
    String filepath = "";

    @OnClick({R.id.li_select_file, R.id.tv_choose_fj})
    public void selectFile(View view){
        final DialogProperties properties = new DialogProperties();
        properties.selection_mode = DialogConfigs.SINGLE_MODE;
        properties.selection_type = DialogConfigs.FILE_AND_DIR_SELECT;
        properties.root = new File("/mnt");
        properties.error_dir = new File("/mnt");
        properties.offset = new File("/mnt");
        properties.extensions = null;
        FilePickerDialog dialog = new FilePickerDialog(getContext(),properties);
        dialog.setTitle("选择表格");
        dialog.setNegativeBtnName("取消");
        dialog.setPositiveBtnName("确定");
        dialog.setDialogSelectionListener(new DialogSelectionListener() {
            @Override
            public void onSelectedFilePaths(String[] files) {
                // In single mode only the first entry of the array is read.
                File file = new File(files[0]);
                filepath=file.getPath();
                tv_fj.setText(file.getName());
            }
        });
        dialog.show();
    }
    @Override
    public void selectSuccess(String path, int tag) {
        selectImageAdapter1.addData(path,tag);
        selectImageAdapter2.addData(path,tag);
    }

    /**
     * Scans every installed package for an exact match on the package name and returns false when
     * none matches.
     */
    private boolean isQQAvailable(Context context){
        final PackageManager mPackageManager = context.getPackageManager();
        List<PackageInfo> pinfo = mPackageManager.getInstalledPackages(0);
        for(int i =0;i<pinfo.size();i++){
            if(pinfo.get(i).packageName.equals("com.tencent.mobileqq"))
                return true;
        }
        return false;
    }
    /**
     * 判断微信是否存在
     */
    private boolean isWXAvailable(Context context) {
        // Same linear scan as isQQAvailable, with a different package name.
        final PackageManager mPackageManager = context.getPackageManager();
        List<PackageInfo> pinfo = mPackageManager.getInstalledPackages(0);
        for (int i = 0; i < pinfo.size(); i++) {
            if (pinfo.get(i).packageName.equals("com.tencent.mm"))
                return true;
        }
        return false;
    }


    /**
     * begin is set by the start picker; end is set only by the end picker, after it checks that
     * the end is later than begin.
     */
    Date begin;
    Date end;

    /**
     * Holds whichever picker was built last, since each open builds a new one.
     */
    private TimePickerView pvTime;

    /**
     * 结束时间必须逼开始晚
     */
    private void initEndTimePicker(Date date) {
        // The start time must be picked first; without it a toast is shown and no picker opens.
        if(begin==null){
            showToast("请选择开始时间");
            return;
        }
        // The wheels open on the start time and cannot scroll before it. The fixed upper bound
        // passes month index 1, and Calendar months count from 0.
        final Calendar startDate = Calendar.getInstance();
        startDate.setTime(date);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2049, 1, 1);
        //时间选择器
        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date dateEnd, View v) {//选中事件回调
                // Only a strictly later end is accepted. An equal or earlier pick leaves end and
                // its label unchanged and shows a toast naming which case it was.
                if(date.getTime()<dateEnd.getTime()){
                    // Same pattern as the start label, because the setType flags show only the
                    // year, month, day and hour wheels.
                    SimpleDateFormat format0 = new SimpleDateFormat("yyyy-MM-dd-HH");
                    end=dateEnd;
                    tv_end_time.setText(format0.format(dateEnd));
                }else if(date.getTime()==dateEnd.getTime()){
                    showToast("结束时间等于开始时间,请重新选择");
                }else {
                    showToast("结束时间小于开始时间,请重新选择");
                }
            }
        })
                .setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                    @Override
                    public void onTimeSelectChanged(Date date) {
                    }
                })
                .setType(new boolean[]{true,true,true,true,false,false})
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("确定")//确认按钮文字
                .setContentTextSize(16)//滚轮文字大小
                .setTitleSize(18)//标题文字大小
                .setTitleText("截止时间")//标题文字
                .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(true)//是否循环滚动
                .setTitleColor(Color.BLACK)//标题文字颜色
                .setSubmitColor(Color.BLACK)//确定按钮文字颜色
                .setCancelColor(Color.BLACK)//取消按钮文字颜色
                .setBgColor(Color.WHITE)//滚轮背景颜色 Night mode
                .setDate(startDate)
                .setRangDate(startDate, endDate)//起始终止年月日设定
                .setLabel("年","月","日","时","分","秒")//默认设置为年月日时分秒
                .isCenterLabel(false)//是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .isDialog(true)//是否显示为对话框样式
                .build();
        // The picker is shown as a full-width dialog anchored to the bottom of the screen, using
        // the picker's slide animation.
        Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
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
    

    private void initTimePicker() {
        // The start wheels open on the current time and cannot go earlier.
        final Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        endDate.set(2049, 1, 1);
        //时间选择器
        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // A new start clears the end label, so submit demands a fresh end, which
                // initEndTimePicker then checks against this start.
                begin=date;
                SimpleDateFormat format0 = new SimpleDateFormat("yyyy-MM-dd-HH");
                tv_end_time.setText("");
                tv_begin_time.setText(format0.format(date));
            }
        })
                .setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                    @Override
                    public void onTimeSelectChanged(Date date) {
                    }
                })
                .setType(new boolean[]{true,true,true,true,false,false})
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("确定")//确认按钮文字
                .setContentTextSize(16)//滚轮文字大小
                .setTitleSize(18)//标题文字大小
                .setTitleText("开始时间")//标题文字
                .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(true)//是否循环滚动
                .setTitleColor(Color.BLACK)//标题文字颜色
                .setSubmitColor(Color.BLACK)//确定按钮文字颜色
                .setCancelColor(Color.BLACK)//取消按钮文字颜色
                .setBgColor(Color.WHITE)//滚轮背景颜色 Night mode
                .setDate(startDate)//默认选中当前时间
                .setRangDate(startDate, endDate)//起始终止年月日设定
                .setLabel("年","月","日","时","分","秒")//默认设置为年月日时分秒
                .isCenterLabel(false)//是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .isDialog(true)//是否显示为对话框样式
                .build();
        Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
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
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The contacts permission is asked for by choosePhone, and the call permission by call().
        // A full grant repeats the original action. A denial does nothing.
        if (requestCode == RequestCode.Permission.READ_CONTACTS && PermissionUtil.checkHaveAllPermissions(grantResults)){
            choosePhone();
        }else if(requestCode == RequestCode.Permission.call && PermissionUtil.checkHaveAllPermissions(grantResults)){
            call();
        }
    }
    @Override
    protected void onActivityResult(int requestCode,int resultCode,Intent data){
        super.onActivityResult(requestCode,resultCode,data);
        // Only a successful pick started by choosePhone is handled; a cancelled pick comes back
        // with another result code and is ignored.
        if (requestCode == RequestCode.Activity.choosePhone&&resultCode == RESULT_OK) {
            ContentResolver contentResolver = getContentResolver();
            Uri contactData = data.getData();
            @SuppressWarnings("deprecation")
            Cursor cursor = managedQuery(contactData, null, null, null, null);
            cursor.moveToFirst();
            // The display name is read but not kept; only the contact id feeds the next query.
            cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
            String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
            //得到联系人的手机号码
            Cursor phone = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + contactId, null, null);
            while (phone.moveToNext()) {
                String usernumber = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                //得到手机号码
                if(TextUtils.isEmpty(usernumber)) continue;
                usernumber=usernumber.replaceAll(" ","");
                tv_phone.setText(usernumber);
                break;
            }
            phone.close();
        }
    }

    /**
     * Opens the contact picker once READ_CONTACTS is held. Otherwise it asks for it, and
     * the permission result comes back here.
     */
    public void choosePhone(){
        if(PermissionUtil.hasPermissions(getContext(), Manifest.permission.READ_CONTACTS)) {
            Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
            // The picked contact comes back through onActivityResult under the choosePhone request
            // code.
            startActivityForResult(intent, RequestCode.Activity.choosePhone);
        }else {
            PermissionUtil.requestPermissions(this,
                    RequestCode.Permission.READ_CONTACTS, Manifest.permission.READ_CONTACTS);
        }
    }

    /**
     * Dials at once when CALL_PHONE is held, using the server's hot_line or the bundled phone
     * string when none was loaded or it is empty. Otherwise it asks for the permission, and
     * onRequestPermissionsResult calls back here once it is granted.
     */
    public void call(){
        if(PermissionUtil.hasPermissions(this, Manifest.permission.CALL_PHONE)){
            String phone = "tel:"+(contactWayEntity != null && !TextUtils.isEmpty(contactWayEntity.getHot_line()) ? contactWayEntity.getHot_line() : getResources().getString(R.string.phone));
            Intent intent = new  Intent(Intent.ACTION_CALL, Uri.parse(phone));
            startActivity(intent);
        }else {
            PermissionUtil.requestPermissions(this,
                    RequestCode.Permission.call, Manifest.permission.CALL_PHONE);
        }
    }


    @Override
    public void onClick(View v) {
        // li_time and li_begin_time both open the start picker.
        if (v.getId() == R.id.li_city) {
            // The dialog's confirm callback gives a display string for tv_city1 and a city value
            // that is kept for city_name.
            AreaDialog areaDialog=new AreaDialog(getContext(),R.style.LoadingDialog,false,true);
            areaDialog.setonConfirmListener(new AreaDialog.onConfirmListener() {
                @Override
                public void confirm(String s,String city) {
                    tv_city1.setText(""+s);
                    ReleaseOrderActivity.this.city=city;
                }
            });
            areaDialog.show();
        } else if (v.getId() == R.id.li_time) {
            initTimePicker();
        } else if (v.getId() == R.id.li_choosePhone) {
            choosePhone();
        } else if (v.getId() == R.id.li_begin_time) {
            initTimePicker();
        } else if (v.getId() == R.id.li_end_time) {
            // Passes the current start time; initEndTimePicker refuses to open while it is null.
            initEndTimePicker(begin);
        } else if (v.getId() == R.id.li_qq) {
            // Opens a chat with the server's qq value, or a fixed fallback number, only when the
            // package checked by isQQAvailable is installed; otherwise the click does nothing.
            if (isQQAvailable(context)) {
                String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + (contactWayEntity != null && !TextUtils.isEmpty(contactWayEntity.getQq()) ? contactWayEntity.getQq() : "123456789");
                Intent qqIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                qqIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                qqIntent.setAction(Intent.ACTION_VIEW);
                startActivity(qqIntent);
            }
        } else if (v.getId() == R.id.li_wx) {
            if (isWXAvailable(getContext())) {
                // Starts the launcher screen of the package checked by isWXAvailable in a new
                // task, by naming its component explicitly, and only when that package is
                // installed.
                Intent intent = new Intent(Intent.ACTION_MAIN);
                ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setComponent(cmp);
                startActivity(intent);
            }
        } else if (v.getId() == R.id.li_kf_phone) {
            call();
        } else if (v.getId() == R.id.btn_ok) {
            // Required fields are checked in this order, and the first empty one stops submission
            // with a toast; remarks and the price are not checked.
            if (TextUtils.isEmpty(tv_title.getText().toString().trim())) {
                showToast("请输入标题");
                return;
            }

            if (TextUtils.isEmpty(tv_city1.getText().toString().trim())) {
                showToast("请选择施工地址");
                return;
            }

            if (TextUtils.isEmpty(tv_city.getText().toString().trim())) {
                showToast("请输入施工具体地址");
                return;
            }
            if (TextUtils.isEmpty(tv_phone.getText().toString().trim())) {
                showToast("请输入联系方式");
                return;
            }
            // A non-empty start label implies begin is set, and a non-empty end label implies end
            // was accepted after the latest start, so the post can read both Dates.
            if (TextUtils.isEmpty(tv_begin_time.getText().toString().trim())) {
                showToast("请选择开始时间");
                return;
            }
            if (TextUtils.isEmpty(tv_end_time.getText().toString().trim())) {
                showToast("请选择结束时间");
                return;
            }

            if (TextUtils.isEmpty(tv_pricing_contact.getText().toString().trim())) {
                showToast("请输入接收文件联系方式");
                return;
            }


            if (TextUtils.isEmpty(tv_content.getText().toString().trim())) {
                showToast("请输入施工具体内容");
                return;
            }
            // With a config loaded, the user must confirm its reminder text before the upload
            // starts; without a config the upload starts at once.
            ConfigEntity configEntity=MApplication.getInstance().getConfigEntity();
            if(configEntity!=null){
                MsgDialog dialog=new MsgDialog(getContext(),configEntity.getReminder_1());
                dialog.setOnConfirmListener(new MsgDialog.onConfirmListener() {
                    @Override
                    public void confirm() {
                        uploadFile();
                    }
                });
                dialog.show();
            }else {
                uploadFile();
            }
        }
    }

    /**
     * First step of the submit chain: shows the wait dialog, then either goes straight to release
     * with an empty attachment URL or uploads the file first.
     */
    public void uploadFile() {
        showWaitDialog("上传中...");
        if (TextUtils.isEmpty(filepath)) {
            release("");
        } else {
            ArrayList<Http.PostFileParams> postFileParams = new ArrayList<>();
            // The file goes up as the part named img with type 1, and a successful response's data
            // string becomes the enclosure URL passed to release.
            Http.PostFileParams postFileParam = new Http.PostFileParams(new File(filepath).getName(), "img", filepath);
            postFileParams.add(postFileParam);
            HashMap<String, String> params = new HashMap<>();
            params.put("type", "1");
            Http.postFile("https://api.service.example/upload_file", params, postFileParams, new GsonCallback<BaseObject<String>>() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // A network error only hides the dialog, and the chain stops here.
                    hideWaitDialog();

                }

                @Override
                public void onResponse(BaseObject<String> response, int id) {
                    if (response.isSuccess()) {
                        release(response.getData());
                    } else {
                        showToast(response.getMsg());
                        hideWaitDialog();
                    }

                }
            }, true);
        }


    }

    /**
     * Fetches the support contact details once from initView. Non-empty values replace the row
     * texts behind a full-width colon, and an empty hot line hides the phone row.
     */
    public void getContactWay() {
        HashMap<String, String> params = new HashMap<>();
        post("https://api.service.example/login/getContactWay", params, new GsonCallback<BaseObject<ContactWayEntity>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideWaitDialog();

            }

            @Override
            public void onResponse(BaseObject<ContactWayEntity> response, int id) {
                if (response.isSuccess()) {
                    // Stored for call() and the qq click, which read hot_line and qq from it.
                    contactWayEntity = response.getData();
                    if (!TextUtils.isEmpty(response.getData().getWe_chat())) {
                        tv_wx.setText("：" + response.getData().getWe_chat());
                    }
                    if (!TextUtils.isEmpty(response.getData().getQq())) {
                        tv_qq.setText("：" + response.getData().getQq());
                    }
                    if (!TextUtils.isEmpty(response.getData().getEmail())) {
                        tv_email.setText("：" + response.getData().getEmail());
                    }
                    if (TextUtils.isEmpty(response.getData().getHot_line())) {
                        li_kf_phone.setVisibility(View.GONE);
                    } else {
                        tv_kf_phone.setText("：" + response.getData().getHot_line());
                    }
                }
            }
        }, true, false);
    }

    /**
     * Second step: records the attachment URL and starts the first grid's image upload. An empty
     * grid skips the network and calls the callback directly with an empty list.
     */
    public void release(String enclosureUrl) {
        // the uploaded attachment's URL ("" without one), which the order post sends
        enclosure = enclosureUrl;
        if(selectImageAdapter1.isEmpty()){
            uploadImg1.onSuccess(new ArrayList<String>());
        }else{
            Tools.uploadImg(selectImageAdapter1.getData(),uploadImg1);
        }

    }

    String scene_img;
    String enclosure;

    /**
     * Turns the first grid's upload results into a JSON array string for scene_pictures, then
     * handles the second grid the same way. Example: results a and b give ["a","b"], and no images
     * give [].
     */
    UploadImg uploadImg1 = new UploadImg() {
        @Override
        public void onSuccess(List<String> s) {
            JSONArray jsonArray1 = new JSONArray();
            for (String s1 : s) {
                jsonArray1.put(s1);
            }
            scene_img = jsonArray1.toString();
            if (selectImageAdapter2.isEmpty()) {
                uploadImg2.onSuccess(new ArrayList<String>());
            } else {
                Tools.uploadImg(selectImageAdapter2.getData(), uploadImg2);
            }
        }

        @Override
        public void onError() {
            hideWaitDialog();
            showToast("上传图片失败");
        }
    };
    /**
     * Final step: collects every field, the image arrays and the selected ids, then posts the
     * order.
     */
    UploadImg uploadImg2 = new UploadImg() {
        @Override
        public void onSuccess(List<String> s) {
            JSONArray jsonArray2 = new JSONArray();
            for (String s1 : s) {
                jsonArray2.put(s1);
            }

            // Ids of the tools whose select flag is set, as a JSON array; for example, tools 2 and
            // 4 checked give [2,4].
            JSONArray jsonArray3 = new JSONArray();
            if (carrying_tools!= null) {
                for (OrderDetaileEntity.CarryingTools carryingTools : carrying_tools) {
                    if (carryingTools.isSelect()) {
                        jsonArray3.put(carryingTools.getId());
                    }
                }
            }
            production_img = jsonArray2.toString();
            HashMap<String, String> params = new HashMap<>();
            params.put("title", tv_title.getText().toString().trim());
            params.put("construction_addr", tv_city1.getText().toString().trim());
            params.put("construction_addr_detail", tv_city.getText().toString().trim());
            params.put("phone", tv_phone.getText().toString().trim());
            // timestamps in seconds
            params.put("expected_time_start", (begin.getTime() + "").substring(0, (begin.getTime() + "").length() - 3));
            params.put("expected_time_end", (end.getTime() + "").substring(0, (end.getTime() + "").length() - 3));
            params.put("production_content", tv_content.getText().toString().trim());
            params.put("production_pictures", production_img);
            params.put("scene_pictures", scene_img);
            params.put("remarks", tv_remarks.getText().toString());
            params.put("pricing_contact", tv_pricing_contact.getText().toString());
            // The invoice checkbox is sent as 1 when checked and 0 otherwise.
            params.put("is_invoice", checkbox.isChecked() ? "1" : "0");
            params.put("city_name", city);
            params.put("carrying_tools_ids", jsonArray3.toString());
            params.put("price",tv_yg_price.getText().toString().trim());

            // Selected label ids, collected the same way as the tool ids, so the 5 and 6 rule
            // leaves at most one of those two in the array.
            JSONArray jsonArray4=new JSONArray();
            if(labels!=null){
                for(OrderDetaileEntity.CarryingTools carryingTools:labels){
                    if(carryingTools.isSelect()){
                        jsonArray4.put(carryingTools.getId());
                    }
                }
            }
            params.put("require_labels", jsonArray4.toString());

            // Set in release from the file upload, or empty when no file was attached.
            params.put("enclosure", enclosure);
            post("https://api.service.example/order/release", params, new GsonCallback<ResponseEntity>() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    hideWaitDialog();
                }

                @Override
                public void onResponse(ResponseEntity response, int id) {
                    // On success the screen closes; a failed response only shows the server's
                    // message.
                    if (response.isSuccess()) {
                        showToast("发布成功");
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
    };



}
