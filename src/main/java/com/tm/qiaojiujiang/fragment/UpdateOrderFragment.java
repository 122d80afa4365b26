/*
 * Edits an existing order: the order passed in the arguments fills a form, the user changes it
 * through pickers and dialogs, and a submit runs a chain of uploads ending in a modify request.
 * Submitting goes check, then uploadFile (the attachment), then release, then uploadImg1 (scene
 * images), then uploadImg2, which uploads production images and posts every field. The steps share
 * state in fields: begin and end hold the chosen times, city holds the city value, and enclosure,
 * scene_img and production_img hold the upload results the final request reads. Tool and label
 * choices live as selection flags on the config entity's lists, set in initView and read back when
 * the request is built.
 */
package com.tm.qiaojiujiang.fragment;

import android.Manifest;
import android.app.Activity;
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
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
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
import com.tm.qiaojiujiang.base.BaseFragment;
import com.tm.qiaojiujiang.dialog.AreaDialog;
import com.tm.qiaojiujiang.entity.BaseObject;
import com.tm.qiaojiujiang.entity.ContactWayEntity;
import com.tm.qiaojiujiang.entity.OrderDetaileEntity;
import com.tm.qiaojiujiang.entity.ResponseEntity;
import com.tm.qiaojiujiang.tools.PermissionUtil;
import com.tm.qiaojiujiang.tools.TextUtils;
import com.tm.qiaojiujiang.tools.TimeTool;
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
 * Fragment behind the order-editing form; the layout's views are injected by ButterKnife through
 * the annotated fields and click methods.
 */
public class UpdateOrderFragment extends BaseFragment {
    @BindView(R.id.listview)
    FlowLayout listview;
    @BindView(R.id.listview2)
    FlowLayout listview2;

    @BindView(R.id.tv_require_bond)
    TextView tv_require_bond;

    @BindView(R.id.tv_title2)
    EditText tv_title;

    @BindView(R.id.tv_city)
    EditText tv_city;

    @BindView(R.id.tv_phone)
    EditText tv_phone;

    @BindView(R.id.tv_begin_time)
    TextView tv_begin_time;

    @BindView(R.id.tv_end_time)
    TextView tv_end_time;

    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_remarks)
    EditText tv_remarks;
    @BindView(R.id.tv_city1)
    TextView tv_city1;
    @BindView(R.id.gridView1)
    GridView gridView1;
    @BindView(R.id.gridView2)
    GridView gridView2;
    @BindView(R.id.tv_content)
    EditText tv_content;
    @BindView(R.id.tv_kf_phone)
    TextView tv_kf_phone;
    @BindView(R.id.tv_wx)
    TextView tv_wx;
    @BindView(R.id.tv_qq)
    TextView tv_qq;
    @BindView(R.id.tv_email)
    TextView tv_email;
    @BindView(R.id.checkbox)
    MCheckBox checkbox;
    @BindView(R.id.tv_pricing_contact)
    EditText tv_pricing_contact;
    @BindView(R.id.tv_yg_price)
    TextView tv_yg_price;

    @BindView(R.id.li_wx)
    View li_wx;
    @BindView(R.id.li_qq)
    View li_qq;
    @BindView(R.id.li_email)
    View li_email;
    @BindView(R.id.li_kf_phone)
    View li_kf_phone;
    @BindView(R.id.li_yg_price)
    View li_yg_price;
    @BindView(R.id.li_content2)
    View li_content2;
    @BindView(R.id.li_content)
    View li_content;
    @BindView(R.id.tv_fj)
    TextView tv_fj;



    /**
     * Holds whichever time picker was built last; initTimePicker and initEndTimePicker both
     * replace it on each open.
     */
    private TimePickerView pvTime;

    /**
     * Scene-image grid adapter; release uploads its contents first.
     */
    private SelectImageAdapter2 selectImageAdapter1;
    /**
     * Production-image grid adapter; uploaded second, inside uploadImg1's success handler.
     */
    private SelectImageAdapter2 selectImageAdapter2;
    /**
     * Chosen start and end times; initView seeds them from the order and the pickers replace them.
     * uploadImg2 converts them to seconds for the request.
     */
    Date begin;
    Date end;
    /**
     * Order being edited; its id is sent with the modify request and all form fields start from
     * its values.
     */
    OrderDetaileEntity data;
    ContactWayEntity contactWayEntity;
    /**
     * JSON array strings of uploaded image paths, and the attachment value; each is filled by one
     * upload step before the final request reads it.
     */
    String production_img;
    String scene_img;
    String enclosure;
    /**
     * Requirement labels shown in listview2; their selection flags decide which ids go into
     * require_labels.
     */
    private List<OrderDetaileEntity.CarryingTools> labels;

    /**
     * Runs before initView and the submit path, both of which read data and contactWayEntity.
     */
    @Override
    public void getArgument(Bundle bundle) {
        data = (OrderDetaileEntity) bundle.getSerializable("data");
        contactWayEntity=data.getC_c_s();
    }
    /**
     * Hides the WeChat, QQ and email rows when the order has no value for them, and otherwise
     * shows the value after a colon. The hotline row is never hidden; its text only changes when a
     * hotline is present, so the default set in initView stays otherwise.
     */
    public void getContactWay() {

        if(TextUtils.isEmpty(contactWayEntity.getWe_chat())){
            li_wx.setVisibility(View.GONE);
        }else{
            tv_wx.setText("："+contactWayEntity.getWe_chat());
        }
        if(TextUtils.isEmpty(contactWayEntity.getQq())){
            li_qq.setVisibility(View.GONE);
        }else{
            tv_qq.setText("："+contactWayEntity.getQq());
        }
        if(TextUtils.isEmpty(contactWayEntity.getEmail())){
            li_email.setVisibility(View.GONE);
        }else{
            tv_email.setText("："+contactWayEntity.getEmail());
        }
        if(!TextUtils.isEmpty(contactWayEntity.getHot_line())){
            tv_kf_phone.setText("："+contactWayEntity.getHot_line());
        }
    }



    @Override
    public int getLayout() {
        return R.layout.layout_update_order;
    }

    /**
     * Carrying tools from the app config, with selection flags matching this order; uploadImg2
     * sends the ids of the selected ones.
     */
    private List<OrderDetaileEntity.CarryingTools> carrying_tools;
    @Override
    public void initView() {
        // Default hotline text; getContactWay, called next, replaces it when the order has its own
        // hotline.
        tv_kf_phone.setText("：" + getResources().getString(R.string.phone));
       getContactWay();
        if (MApplication.getInstance().getConfigEntity() != null) {
            carrying_tools = MApplication.getInstance().getConfigEntity().getCarrying_tools();
            // Each tool's flag is reset to false first and set true only if its id is among the
            // order's tools, so flags left by earlier use of the shared config list are cleared.
            // Example: config tools with ids 1, 2 and 3 and an order holding 2 leave only tool 2
            // selected.
            for (OrderDetaileEntity.CarryingTools carryingTools:carrying_tools
                 ) {
                carryingTools.setSelect(false);
                for (OrderDetaileEntity.CarryingTools carryingTools1:data.getCarrying_tools_ids()
                ) {
                    if(carryingTools1.getId()==carryingTools.getId()){
                        carryingTools.setSelect(true);
                    }
                }
            }
        } else {
            carrying_tools = new ArrayList<>();
        }
        // Like the tools, the labels fall back to an empty list when the config entity is absent.
        labels = MApplication.getInstance().getConfigEntity() == null ? new ArrayList<OrderDetaileEntity.CarryingTools>() : MApplication.getInstance().getConfigEntity().getLabels();
        for (OrderDetaileEntity.CarryingTools label:labels
                ) {
            label.setSelect(false);
            // Labels match the order's require_labels entries by comparing each entry's value with
            // the label's id, not by id against id.
            for (OrderDetaileEntity.RequireLabels label1:data.getRequire_labels_list()
                    ) {
                if(label1.getValue()==label.getId()){
                    label.setSelect(true);
                }
            }
        }

        // Each tool's checkbox starts from its flag and writes any change straight back to the
        // item, so the list always mirrors what is on screen.
        listview.setAdapter(carrying_tools, R.layout.item_tool, new FlowLayout.ItemView<OrderDetaileEntity.CarryingTools>() {
            @Override
            protected void getCover(OrderDetaileEntity.CarryingTools item, FlowLayout.ViewHolder holder, View inflate, int position) {
                holder.setText(R.id.text, item.getTitle());
                MCheckBox checkbox = holder.getView(R.id.checkbox);
                checkbox.setDefault(item.isSelect());
                checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        item.setSelect(isChecked);
                    }
                });
            }
        });

        // begin and end are parsed from the full "yyyy-MM-dd HH:mm:ss" form. If the user submits
        // without opening a picker, these values are what gets sent.
        begin = TimeTool.stringToDate(data.getExpected_time_start(), "yyyy-MM-dd HH:mm:ss");
        end = TimeTool.stringToDate(data.getExpected_time_end(), "yyyy-MM-dd HH:mm:ss");
        city = data.getCity_name();
        checkbox.setDefault(data.getIs_invoice() == 1);
        tv_title.setText(data.getTitle());
        tv_city1.setText(data.getConstruction_addr());
        tv_city.setText(data.getConstruction_addr_detail());
        tv_phone.setText(data.getPhone());
        String price = Tools.formatPrice(data.getRequire_bond());
        tv_require_bond.setText(price);
        // The display strings are parsed with format0, which reads only up to the hour and ignores
        // the minutes and seconds after it. format1 then prints the result with a dash before the
        // hour. Example: a value ending "-05 14:30:00" shows as "...-05-14". If parsing fails, the
        // exception is only printed and the time field never gets the order's value.
        SimpleDateFormat format0 = new SimpleDateFormat("yyyy-MM-dd HH");
        SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd-HH");
        try {
            tv_begin_time.setText(format1.format(format0.parse(data.getExpected_time_start())));
            tv_end_time.setText(format1.format(format0.parse(data.getExpected_time_end())));
        } catch (Exception e) {
            e.printStackTrace();
        }
        tv_remarks.setText(data.getRemarks());
        tv_content.setText(data.getProduction_content());
        tv_pricing_contact.setText(data.getPricing_contact());

        // Both adapters receive this fragment and differ only in their last argument, 1 or 2,
        // which matches the tag values that selectSuccess forwards.
        selectImageAdapter1 = new SelectImageAdapter2(this, getContext(), 5, 1);
        selectImageAdapter2 = new SelectImageAdapter2(this, getContext(), 5, 2);
        gridView1.setAdapter(selectImageAdapter1);
        gridView2.setAdapter(selectImageAdapter2);

        // The grids start with the order's existing pictures; submitting hands the adapters'
        // current data to Tools.uploadImg2 again.
        selectImageAdapter1.addData(data.getScene_pictures());
        selectImageAdapter2.addData(data.getProduction_pictures());
        // An existing attachment is kept as its stored value. uploadFile treats a value starting
        // with "http" as already uploaded and sends it unchanged.
        filepath=data.getEnclosure();
        if(!TextUtils.isEmpty(filepath)){
            tv_fj.setText("附件");
        }
        tv_yg_price.setText(data.getPrice());
        setLabels();
    }

    /**
     * Hold the checkbox views for labels with ids 5 and 6, captured while binding, so one label's
     * listener can uncheck the other's box.
     */
    MCheckBox checkbox5;
    MCheckBox checkbox6;
    public void setLabels() {
        listview2.setAdapter(labels, R.layout.item_tool, new FlowLayout.ItemView<OrderDetaileEntity.CarryingTools>() {
            @Override
            protected void getCover(OrderDetaileEntity.CarryingTools item, FlowLayout.ViewHolder holder, View inflate, int position) {
                holder.setText(R.id.text, item.getTitle());
                MCheckBox checkbox = holder.getView(R.id.checkbox);
                // These references exist only after the label rows are bound. The listener below
                // uses them when either label is checked.
                if (item.getId() == 5) {
                    checkbox5 = checkbox;
                }
                if (item.getId() == 6) {
                    checkbox6 = checkbox;
                }
                checkbox.setDefault(item.isSelect());
                checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // labels 5 and 6 exclude each other
                        if (isChecked && (item.getId() == 5 || item.getId() == 6)) {
                            // Checking label 5 or 6 first clears both flags in the config list,
                            // then sets the checked item's flag. Unchecking the other box then
                            // fires its listener with false, which takes the else branch. Example:
                            // with 6 selected, checking 5 clears both flags, sets 5, and
                            // unchecking box 6 leaves its flag false.
                            List<OrderDetaileEntity.CarryingTools> labels = MApplication.getInstance().getConfigEntity().getLabels();
                            for (OrderDetaileEntity.CarryingTools carryingTools : labels
                                    ) {
                                if (carryingTools.getId() == 5 || carryingTools.getId() == 6) {
                                    carryingTools.setSelect(false);
                                }
                            }
                            item.setSelect(isChecked);
                            if (item.getId() == 5) {
                                checkbox6.setChecked(false);
                            }
                            if (item.getId() == 6) {
                                checkbox5.setChecked(false);
                            }
                        } else {
                            item.setSelect(isChecked);
                        }
                    }
                });
            }
        });
    }

    /**
     * Opens the end-time picker with its range starting at date (the current start time), so days
     * before the start cannot be picked. Hours on the start day still can, so the listener
     * compares full timestamps.
     */
    private void initEndTimePicker(final Date date) {

        // With no start time there is nothing to bound the range, so the user is asked to pick the
        // start first.
        if (begin == null) {
            showToast("请选择开始时间");
        } else {
            Calendar startDate = Calendar.getInstance();// 起始时间
            startDate.setTime(date);
            Calendar endDate = Calendar.getInstance();// 终止时间
            endDate.set(2049, 1, 1);
            pvTime = new TimePickerBuilder(getContext(), new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date dateEnd, View v) {
                    // Only a strictly later time is accepted; it is stored in end and shown in the
                    // same dash format as the start. Example: a start at 10 on some day, with 10
                    // picked on the same day, gives the "equal" toast; 9 gives the "earlier"
                    // toast; 11 is accepted.
                    if (date.getTime() < dateEnd.getTime()) {
                        SimpleDateFormat format0 = new SimpleDateFormat("yyyy-MM-dd-HH");
                        end = dateEnd;

                       tv_end_time.setText(format0.format(dateEnd));
                    } else if (date.getTime() == dateEnd.getTime()) {
                        showToast("结束时间等于开始时间,请重新选择");
                    } else {
                        showToast("结束时间小于开始时间,请重新选择");
                    }
                }
            }).setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                @Override
                public void onTimeSelectChanged(Date date) {
                }
            }).setType(new boolean[]{true, true, true, true, false, false})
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
                    .setBgColor(Color.WHITE)//滚轮背景颜色
                    .setDate(startDate)// 如果不设置的话，默认是系统时间
                    .setRangDate(startDate, endDate)//起始终止年月日设定
                    .setLabel("年", "月", "日", "时", "分", "秒")
                    .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                    .isDialog(true)//是否显示为对话框样式
                    .build();

            // The picker is built in dialog mode; its container is stretched to full width and the
            // window moved to the bottom with a slide animation.
            Dialog mDialog = pvTime.getDialog();
            if (mDialog != null) {

                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT,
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
    }

    /**
     * Opens the start-time picker, whose range begins at the current moment, so past start times
     * cannot be picked. In setType, the year, month, day and hour wheels are on and minute and
     * second are off.
     */
    private void initTimePicker() {//Dialog 模式下，在底部弹出
        //因为系统Calendar的月份是从0-11的,所以如果是调用Calendar的set方法来设置时间,月份的范围也要是从0-11
        final Calendar startDate = Calendar.getInstance();// 控制时间范围
        Calendar endDate = Calendar.getInstance();// 控制时间范围
        endDate.set(2049, 1, 1);
        pvTime = new TimePickerBuilder(getContext(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                begin = date;
                SimpleDateFormat format0 = new SimpleDateFormat("yyyy-MM-dd-HH");
                // A new start time blanks the end time text, so check() rejects the form until an
                // end time is picked again against the new start.
                tv_end_time.setText("");
                tv_begin_time.setText( format0.format(date));
            }

        }).setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
            @Override
            public void onTimeSelectChanged(Date date) {
            }
        }).setType(new boolean[]{true, true, true, true, false, false})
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
                .setBgColor(Color.WHITE)//滚轮背景颜色
                .setDate(startDate)// 如果不设置的话，默认是系统时间
                .setRangDate(startDate, endDate)//起始终止年月日设定
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .isDialog(true)//是否显示为对话框样式
                .build();

        Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT,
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
     * Scans every installed package for the QQ package name. It returns false when the list is
     * null or nothing matches; the QQ click branch does nothing in that case.
     */
    private boolean isQQAvailable(Context context) {
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mobileqq")) {
                    return true;
                }
            }
        } else {
            return false;
        }
        return false;
    }

    /**
     * The action is retried only when every requested permission was granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == RequestCode.Permission.READ_CONTACTS && PermissionUtil.checkHaveAllPermissions(grantResults)) {
            choosePhone();
        } else if (requestCode == RequestCode.Permission.call && PermissionUtil.checkHaveAllPermissions(grantResults)) {
            call();
        }
    }

    /**
     * Picks a contact. The result arrives in onActivityResult under choosePhone.
     */
    public void choosePhone() {
        if (PermissionUtil.hasPermissions(getContext(), Manifest.permission.READ_CONTACTS)) {
            Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
            startActivityForResult(intent, RequestCode.Activity.choosePhone);
        } else {
            // The permission result comes back through onRequestPermissionsResult, which calls
            // choosePhone again once the permission is granted.
            PermissionUtil.requestPermissions(this, RequestCode.Permission.READ_CONTACTS, Manifest.permission.READ_CONTACTS);
        }
    }
    public String filepath;
    /**
     * The file picker allows one file or directory under /mnt, with no extension filter. A chosen
     * local path goes into filepath, and uploadFile uploads it on submit because it does not start
     * with "http".
     */
    @OnClick({R.id.li_file, R.id.tv_choose_fj})
    public void selectFile(View view) {
        DialogProperties properties = new DialogProperties();
        properties.selection_mode = DialogConfigs.SINGLE_MODE;
        properties.selection_type = DialogConfigs.FILE_AND_DIR_SELECT;
        properties.root = new File("/mnt");
        properties.error_dir = new File("/mnt");
        properties.offset = new File("/mnt");
        properties.extensions = null;

        FilePickerDialog dialog = new FilePickerDialog(getContext(), properties);
        dialog.setTitle("选择表格");
        dialog.setNegativeBtnName("取消");
        dialog.setPositiveBtnName("确定");
        dialog.setDialogSelectionListener(new DialogSelectionListener() {
            @Override
            public void onSelectedFilePaths(String[] files) {
                // Single-selection mode gives one path, so only the first entry is read; the label
                // shows just the file name.
                File file=new File(files[0]);
                filepath=file.getPath();
                tv_fj.setText(file.getName());
            }
        });
        dialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The contact's display name is read but not used. Its _ID is then used to query the phone
        // table, since the picked contact row holds no number.
        if (requestCode == RequestCode.Activity.choosePhone && resultCode == Activity.RESULT_OK) {
            ContentResolver contentResolver = getActivity().getContentResolver();
            Uri contactData = data.getData();
            @SuppressWarnings("deprecation")
            Cursor cursor = getActivity().managedQuery(contactData, null, null, null, null);
            cursor.moveToFirst();
            cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
            String contactId = cursor.getString(cursor
                    .getColumnIndex(ContactsContract.Contacts._ID));
            Cursor phones = contentResolver.query(
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                    new String[]{contactId}, null);
            // first non-empty number of the picked contact
            while (phones.moveToNext()) {
                String phoneNumber = phones
                        .getString(phones
                                .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                if (!TextUtils.isEmpty(phoneNumber)) {
                    // Spaces are removed before the number fills the phone field. Example: "123
                    // 456 7890" becomes "1234567890".
                    phoneNumber = phoneNumber.replaceAll(" ", "");
                    tv_phone.setText(phoneNumber);

                    break;
                }
            }
            phones.close();
        }
    }

    /**
     * Routes all of the form's clickable rows and the submit button; li_time and li_begin_time
     * both open the start picker.
     */
    @OnClick({R.id.li_city, R.id.li_time, R.id.li_choosePhone, R.id.li_begin_time, R.id.li_end_time, R.id.li_kf_phone, R.id.li_qq, R.id.li_wx,R.id.btn_ok})
    public void onClick(View view) {
        if (view.getId() == R.id.li_city) {
            AreaDialog areaDialog = new AreaDialog(getContext(), R.style.LoadingDialog, false, true);
            areaDialog.setonConfirmListener(new AreaDialog.onConfirmListener() {
                @Override
                public void confirm(String text, String code) {
                    tv_city1.setText("" + text);
                    // The dialog's code, not its text, goes into city, which is sent as city_name.
                    // The visible text goes into construction_addr.
                    city = code;

                }
            });
            areaDialog.show();

        } else if (view.getId() == R.id.li_time) {
            initTimePicker();
        } else if (view.getId() == R.id.li_choosePhone) {
            choosePhone();

        } else if (view.getId() == R.id.li_begin_time) {
            initTimePicker();
        } else if (view.getId() == R.id.li_end_time) {
            initEndTimePicker(begin);
        } else if (view.getId() == R.id.li_kf_phone) {
            call();
        } else if (view.getId() == R.id.li_qq) {
            if (isQQAvailable(context)) {
                // With no QQ value on the order, a fixed fallback id is put in the chat URI; the
                // intent is opened through the base class's context field.
                String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + (contactWayEntity!=null&&!TextUtils.isEmpty(contactWayEntity.getQq())?contactWayEntity.getQq():"123456789");
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setAction(Intent.ACTION_VIEW);
                context.startActivity(intent);
            }
        } else if (view.getId() == R.id.li_wx) {
            if (isWXAvailable(getContext())) {
                // Launches the launcher activity of the package isWXAvailable checks for, as a new
                // task; nothing happens when that package is not installed.
                Intent intent = new Intent(Intent.ACTION_MAIN);
                ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setComponent(cmp);
                startActivity(intent);
            }
        }else if(view.getId()==R.id.btn_ok){
            check();
        }

    }

    private boolean isWXAvailable(Context context) {
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        } else {
            return false;
        }
        return false;
    }

    /**
     * Starts as the order's city name; AreaDialog replaces it with the code it returns.
     */
    String city;
    /**
     * Last step of the submit chain: stores the production image paths as a JSON array and posts
     * every form field with the order id. Selected tools and labels are sent as JSON arrays of
     * ids, and the attachment as enclosure. A failed image upload hides the wait dialog and shows
     * a toast.
     */
    UploadImg uploadImg2 = new UploadImg() {
        @Override
        public void onSuccess(final List<String> path) {
            JSONArray jsonArray = new JSONArray();
            for (String p : path) {
                jsonArray.put(p);
            }
            production_img = jsonArray.toString();
            HashMap<String, String> params = new HashMap<>();
            params.put("id", data.getId() + "");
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
            params.put("is_invoice", checkbox.isChecked() ? "1" : "0");
            params.put("city_name", city);
            params.put("price",tv_yg_price.getText().toString().trim());
            JSONArray jsonArray2=new JSONArray();
            // Only items whose flags are set are sent; an empty selection is sent as "[]".
            if(carrying_tools!=null){
                for (OrderDetaileEntity.CarryingTools carryingTools:carrying_tools
                        ) {
                    if(carryingTools.isSelect()){
                        jsonArray2.put(carryingTools.getId());
                    }
                }
            }
            JSONArray jsonArray3=new JSONArray();
            if(labels!=null){
                for (OrderDetaileEntity.CarryingTools label:labels
                        ) {
                    if(label.isSelect()){
                        jsonArray3.put(label.getId());
                    }
                }
            }
            params.put("require_labels", jsonArray3.toString());
            params.put("carrying_tools_ids",jsonArray2.toString());

            params.put("enclosure",enclosure);
            post("https://api.service.example/order/modify", params, new GsonCallback<ResponseEntity>() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    hideWaitDialog();
                }

                @Override
                public void onResponse(ResponseEntity response, int id) {
                    if (response.isSuccess()) {
                        showToast("修改成功");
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
    /**
     * Second step of the chain: stores the scene image paths, then moves on to the production
     * images.
     */
    UploadImg uploadImg1 = new UploadImg() {
        @Override
        public void onSuccess(final List<String> path) {
            JSONArray jsonArray = new JSONArray();
            for (String p : path) {
                jsonArray.put(p);
            }
            scene_img = jsonArray.toString();
            // An empty production grid skips the upload and calls uploadImg2 directly with an
            // empty list, so production_pictures is sent as "[]".
            if (selectImageAdapter2.isEmpty()) {
                uploadImg2.onSuccess(new ArrayList<String>());
            } else {
                Tools.uploadImg2(selectImageAdapter2.getData(), uploadImg2);
            }
        }

        @Override
        public void onError() {
            hideWaitDialog();
            showToast("上传图片失败");
        }
    };

    /**
     * Checks the required fields in order and stops at the first empty one with its own toast.
     * Remarks, price, the images and the attachment are not required; only a fully valid form
     * reaches uploadFile.
     */
    public void check() {
        if (TextUtils.isEmpty(tv_title.getText().toString().trim())) {
            showToast("请输入标题");
            return;
        } else if (TextUtils.isEmpty(tv_city1.getText().toString().trim())) {
            showToast("请选择施工地址");
            return;
        } else if (TextUtils.isEmpty(tv_city.getText().toString().trim())) {
            showToast("请输入施工具体地址");
            return;
        } else if (TextUtils.isEmpty(tv_phone.getText().toString().trim())) {
            showToast("请输入联系方式");
            return;
        } else if (TextUtils.isEmpty(tv_begin_time.getText().toString().trim())) {
            showToast("请选择开始时间");
            return;
        } else if (TextUtils.isEmpty(tv_end_time.getText().toString().trim())) {
            showToast("请选择结束时间");
            return;
        } else if (TextUtils.isEmpty(tv_pricing_contact.getText().toString().trim())) {
            showToast("请输入接收文件联系方式");
            return;
        } else if (TextUtils.isEmpty(tv_content.getText().toString().trim())) {
            showToast("请输入施工具体内容");
            return;
        }
        uploadFile();
    }
    /**
     * Resolves the attachment value before the image chain starts. No attachment passes "", a
     * remote one passes itself, and a local path is uploaded first so that its returned value can
     * be passed on.
     */
    public void uploadFile(){
        showWaitDialog("上传中...");
        if(TextUtils.isEmpty(filepath)){
            release("");
        }else {
            if(filepath.startsWith("http")){
                release(filepath);
            }else{
                ArrayList<Http.PostFileParams> files = new ArrayList<>();
                Http.PostFileParams postFileParams = new Http.PostFileParams(new File(filepath).getName(), "img", filepath);
                files.add(postFileParams);
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("type", "1");
                // The file is posted under type "1". If the upload fails, the chain stops and the
                // wait dialog is hidden; if it succeeds, release continues with the value the
                // server returned.
                Http.postFile("https://api.service.example/upload_file", params, files, new GsonCallback<BaseObject<String>>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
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
    }
    /**
     * Stores the attachment value, then starts the image uploads with the scene images.
     */
    public void release(String filepath) {
        // the attachment's URL (kept or just uploaded, "" without one), which the modify request sends
        enclosure = filepath;
        showWaitDialog("上传中...");
        // As with the production grid, an empty scene grid skips the upload and goes straight to
        // uploadImg1 with an empty list.
        if (selectImageAdapter1.isEmpty()) {
            uploadImg1.onSuccess(new ArrayList<String>());
        } else {
            Tools.uploadImg2(selectImageAdapter1.getData(), uploadImg1);
        }
    }

    /**
     * Every selected image path goes to both adapters with its tag; this method does no filtering,
     * so the adapters decide by tag which grid takes the path.
     */
    @Override
    public void selectSuccess(String path, int tag) {
        selectImageAdapter1.addData(path, tag);
        selectImageAdapter2.addData(path, tag);
    }

    /**
     * Calls the order's hotline, or the app's default phone string when there is none. Without
     * CALL_PHONE the permission is requested, and onRequestPermissionsResult retries the call.
     */
    public void call() {
        if (PermissionUtil.hasPermissions(getContext(), Manifest.permission.CALL_PHONE)) {
            String number = contactWayEntity != null && !TextUtils.isEmpty(contactWayEntity.getHot_line()) ? contactWayEntity.getHot_line() : getResources().getString(R.string.phone);
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number));
            startActivity(intent);
        } else {
            PermissionUtil.requestPermissions(this, RequestCode.Permission.call, Manifest.permission.CALL_PHONE);
        }
    }

}
