/*
 * Shows a real-name authentication form with name, ID number, four identity photos, skill
 * certificate images and insurance policy fields, in one of two modes chosen by the "Register"
 * intent extra. In register mode, photo taps open ImageSelectorTool and selectSuccess keeps the
 * chosen local paths. The OK button then validates the fields and uploads each chosen photo
 * through uploadImg, using a shared counter and error flag. When the last upload ends with no
 * error it calls auth, which uploads the grid images and posts the application. In view mode the
 * form is filled from the cached UserInfo, photo taps only enlarge the stored image, and OK posts
 * only the policy fields.
 */
package com.tm.qiaojiujiang.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aigestudio.wheelpicker.WheelPicker;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.tm.qiaojiujiang.MApplication;
import com.tm.qiaojiujiang.R;
import com.tm.qiaojiujiang.adapter.SelectImageAdapter3;
import com.tm.qiaojiujiang.adapter.ShowImageAdapter;
import com.tm.qiaojiujiang.base.BaseActivity;
import com.tm.qiaojiujiang.entity.BaseObject;
import com.tm.qiaojiujiang.entity.MasterWorkerEntity;
import com.tm.qiaojiujiang.entity.ResponseEntity;
import com.tm.qiaojiujiang.entity.UserInfo;
import com.tm.qiaojiujiang.tools.ImageLoadUtil;
import com.tm.qiaojiujiang.tools.ImageSelectorTool;
import com.tm.qiaojiujiang.tools.TextUtils;
import com.tm.qiaojiujiang.tools.Tools;
import com.tm.qiaojiujiang.tools.http.GsonCallback;
import com.tm.qiaojiujiang.tools.http.Http;
import com.tm.qiaojiujiang.view.MCheckBox;
import com.tm.qiaojiujiang.view.MCheckBoxGroup;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;

public class AuthenticationPersonInfoActivity extends BaseActivity {
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_id_card)
    EditText tv_id_card;
    @BindView(R.id.image1)
    ImageView image1;
    @BindView(R.id.image2)
    ImageView image2;
    @BindView(R.id.image3)
    ImageView image3;
    @BindView(R.id.image4)
    ImageView image4;
    @BindView(R.id.gridView)
    GridView gridView;
    @BindView(R.id.btn_ok)
    TextView btn_ok;
    @BindView(R.id.text1)
    TextView text1;
    @BindView(R.id.text2)
    TextView text2;
    @BindView(R.id.text3)
    TextView text3;
    @BindView(R.id.text4)
    TextView text4;
    @BindView(R.id.li_content)
    View li_content;
    @BindView(R.id.li_skill_book)
    View li_skill_book;
    @BindView(R.id.li_service)
    LinearLayout li_service;
    @BindView(R.id.checkBoxGroup)
    MCheckBoxGroup checkBoxGroup;
    @BindView(R.id.tv_policy_company)
    TextView tv_policy_company;
    @BindView(R.id.tv_policy_number)
    EditText tv_policy_number;
    @BindView(R.id.tv_policy_money)
    EditText tv_policy_money;
    @BindView(R.id.tv_policy_time)
    TextView tv_policy_time;

    /**
     * True only when the "Register" extra is set. It decides whether image taps pick or enlarge,
     * which OK branch runs, and whether selectImageAdapter2 is ever created.
     */
    private boolean register;
    /**
     * Holds the skill certificate images picked in register mode. It is assigned only in register
     * mode, so auth and the non-1..4 branch of selectSuccess must only run there.
     */
    private SelectImageAdapter3 selectImageAdapter2;
    /**
     * Local file paths set by selectSuccess; null or empty means nothing was chosen for that slot,
     * which the OK validation and the upload counter both rely on.
     */
    String id_card_front, id_card_back, id_card_hold, id_bank_hold, skill_book;
    /**
     * "5" when the first checkbox is checked, "6" for the second, the stored type in view mode,
     * and the empty string until one of these sets it.
     */
    String policy_type = "";

    /**
     * Server-side paths sent by auth: filled from upload responses in register mode or copied from
     * UserInfo in view mode, so each must be set before auth builds its request.
     */
    String id_card_front_path = "", id_card_back_path = "", id_card_hold_path = "", id_bank_hold_path = "", skill_book_path = "";

    @Override
    public int getLayout() {
        return R.layout.activity_authentication_person_info;
    }

    @Override
    public void initView() {
        // The title reads "real-name authentication".
        setTitle("实名认证");
        // Defaults to false, so opening the screen without the extra gives view mode.
        register = getIntent().getBooleanExtra("Register", false);
        if (!register) {
            // In view mode the policy type checkboxes only show the stored type.
            checkBoxGroup.setEnable(false);
            // Strips the "please upload" prefix from the four photo labels, since nothing can be
            // uploaded in this mode.
            text1.setText(text1.getText().toString().replace("请上传", ""));
            text2.setText(text2.getText().toString().replace("请上传", ""));
            text3.setText(text3.getText().toString().replace("请上传", ""));
            text4.setText(text4.getText().toString().replace("请上传", ""));

            btn_ok.setText("提交");
            // Padding and the placeholder resource are cleared so the loaded photo fills each view
            // instead of sitting inside the placeholder frame.
            image1.setPadding(0, 0, 0, 0);
            image1.setImageResource(0);
            image2.setPadding(0, 0, 0, 0);
            image2.setImageResource(0);
            image3.setPadding(0, 0, 0, 0);
            image3.setImageResource(0);
            image4.setPadding(0, 0, 0, 0);
            image4.setImageResource(0);
            // The service section is hidden in view mode.
            li_service.setVisibility(View.GONE);

            // TYPE_NULL keeps the soft keyboard from opening on name and ID, so both are read-only
            // here.
            tv_name.setInputType(InputType.TYPE_NULL);
            tv_id_card.setInputType(InputType.TYPE_NULL);

            // The cached UserInfo is read without a null check, so view mode expects a logged-in
            // user whose data is already loaded.
            UserInfo userInfo = MApplication.getInstance().getUserInfo();
            tv_id_card.setText(userInfo.getId_card_number());
            tv_name.setText(userInfo.getReal_name());
            ImageLoadUtil.getInstance().loadImage(image1, userInfo.getId_card_front());
            ImageLoadUtil.getInstance().loadImage(image2, userInfo.getId_card_back());
            ImageLoadUtil.getInstance().loadImage(image3, userInfo.getId_card_hold());
            ImageLoadUtil.getInstance().loadImage(image4, userInfo.getId_bank_hold());
            // Skill certificate images are shown read-only; the whole section is hidden when the
            // stored list yields no items.
            ShowImageAdapter showImageAdapter = new ShowImageAdapter(getContext(), userInfo.getSkill_book());
            gridView.setAdapter(showImageAdapter);
            if (showImageAdapter.getCount() == 0) {
                li_skill_book.setVisibility(View.GONE);
            }
            // Only the four photo paths are copied; skill_book_path keeps its empty default in
            // view mode.
            id_card_front_path = userInfo.getId_card_front();
            id_card_back_path = userInfo.getId_card_back();
            id_card_hold_path = userInfo.getId_card_hold();
            id_bank_hold_path = userInfo.getId_bank_hold();

            // Policy text comes from the flat UserInfo getters, while the type comes from the
            // nested policy_info, which may be null.
            MasterWorkerEntity.PolicyInfo policy_info = userInfo.getPolicy_info();
            tv_policy_number.setText(userInfo.getPolicy_number());
            tv_policy_company.setText(userInfo.getPolicy_company());
            tv_policy_money.setText(userInfo.getPolicy_amount());
            tv_policy_time.setText(userInfo.getPolicy_due_time());
            if (policy_info != null) {
                policy_type = policy_info.getPolicy_type();
                // "5" checks the first box and "6" the second; any other stored type leaves both
                // unchecked but is still kept in policy_type.
                if ("5".equals(policy_info.getPolicy_type())) {
                    checkBoxGroup.setDefault(0);
                }
                if ("6".equals(policy_info.getPolicy_type())) {
                    checkBoxGroup.setDefault(1);
                }
            }

        } else {
            // In register mode the grid becomes the picker for skill certificate images;
            // selectSuccess adds to it any pick whose tag is not 1 to 4.
            selectImageAdapter2 = new SelectImageAdapter3(getContext(), 3, 2);
            gridView.setAdapter(selectImageAdapter2);
        }
        // Registered in both modes. Only a check event changes policy_type, so unchecking a box
        // keeps the last value.
        checkBoxGroup.setOnCheckedChangeListener(new MCheckBoxGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(MCheckBox buttonView, boolean isChecked) {
                if (buttonView.getId() == R.id.checkbox1 && isChecked) {
                    policy_type = "5";
                }
                if (buttonView.getId() == R.id.checkbox2 && isChecked) {
                    policy_type = "6";
                }
            }
        });
    }

    /**
     * One handler for the four photos, the OK button and the address button, dispatched by view
     * id.
     */
    @OnClick({R.id.image1, R.id.image2, R.id.image3, R.id.image4, R.id.btn_ok, R.id.btn_address})
    public void onClick(View v) {
        UserInfo userInfo = MApplication.getInstance().getUserInfo();
        if (v.getId() == R.id.image1) {
            // The numbers 1 to 4 given to ImageSelectorTool come back as the tag in selectSuccess,
            // which routes each path to its slot. In view mode the stored server image is enlarged
            // instead.
            if (register)
                ImageSelectorTool.Single(getContext(), false, true, 1);
            else
                Tools.showImage(getContext(), userInfo.getId_card_front(), image1);
        } else if (v.getId() == R.id.image2) {
            if (register)
                ImageSelectorTool.Single(getContext(), false, true, 2);
            else
                Tools.showImage(getContext(), userInfo.getId_card_back(), image2);
        } else if (v.getId() == R.id.image3) {
            if (register)
                ImageSelectorTool.Single(getContext(), false, true, 3);
            else
                Tools.showImage(getContext(), userInfo.getId_card_hold(), image3);
        } else if (v.getId() == R.id.image4) {
            if (register)
                ImageSelectorTool.Single(getContext(), false, true, 4);
            else
                Tools.showImage(getContext(), userInfo.getId_bank_hold(), image4);
        } else if (v.getId() == R.id.btn_address) {
            // Opens SelectAddressActivity.
            startActivity(new Intent(getContext(), SelectAddressActivity.class));
        } else if (v.getId() == R.id.btn_ok) {
            // View mode only updates the policy fields through base_info; name, ID and photos are
            // not sent.
            if (!register) {
                final HashMap<String, String> params = new HashMap<>();
                params.put("policy_number", tv_policy_number.getText().toString().trim());
                params.put("policy_company", tv_policy_company.getText().toString().trim());
                params.put("policy_amount", tv_policy_money.getText().toString().trim());
                params.put("policy_due_time", tv_policy_time.getText().toString().trim());
                // The request goes out only when all four policy fields are non-empty. Otherwise
                // the click does nothing and shows no message.
                if (!TextUtils.isEmpty(tv_policy_number.getText().toString().trim()) &&
                        !TextUtils.isEmpty(tv_policy_company.getText().toString().trim()) &&
                        !TextUtils.isEmpty(tv_policy_money.getText().toString().trim()) &&
                        !TextUtils.isEmpty(tv_policy_time.getText().toString().trim())) {
                    params.put("policy_number", tv_policy_number.getText().toString().trim());
                    params.put("policy_company", tv_policy_company.getText().toString().trim());
                    params.put("policy_amount", tv_policy_money.getText().toString().trim());
                    params.put("policy_due_time", tv_policy_time.getText().toString().trim());
                    post("https://api.service.example/member/base_info", params, new GsonCallback<ResponseEntity>() {

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            showToast("网络连接异常!");
                        }

                        @Override
                        public void onResponse(ResponseEntity response, int id) {
                            // On success the new policy is stored as a PolicyInfo with has_policy
                            // 1 on the cached UserInfo, so later reads of getPolicy_info see it
                            // without a reload, and the screen closes.
                            if (response.isSuccess()) {
                                MasterWorkerEntity.PolicyInfo info = new MasterWorkerEntity.PolicyInfo();
                                info.setHas_policy(1);
                                info.setPolicy_number(tv_policy_number.getText().toString().trim());
                                info.setPolicy_company(tv_policy_company.getText().toString().trim());
                                info.setPolicy_type(policy_type);
                                info.setPolicy_amount(tv_policy_money.getText().toString().trim());
                                info.setPolicy_due_time(tv_policy_time.getText().toString().trim());
                                MApplication.getInstance().getUserInfo().setPolicy_info(info);
                                finish();
                            } else {
                                // A failed response shows the server's message and leaves the form
                                // open for another try.
                                showToast(response.getMsg());
                            }
                        }
                    }, true, true);
                }
            } else {
                // Checks run in this order and the first failure shows its toast and stops. For
                // example, with a name typed and the ID field empty, the toast asks for the ID
                // number and no upload starts.
                if (TextUtils.isEmpty(tv_name.getText().toString().trim())) {
                    showToast("请输入姓名");
                } else if (TextUtils.isEmpty(tv_id_card.getText().toString().trim())) {
                    showToast("请输入身份证号");
                } else if (TextUtils.isEmpty(id_card_front)) {
                    showToast("请上传身份证正面照");
                } else if (TextUtils.isEmpty(id_card_back)) {
                    showToast("请上传身份证背面照");
                } else if (TextUtils.isEmpty(id_card_hold)) {
                    showToast("请上传本人手持身份证正面照");
                } else if (TextUtils.isEmpty(id_bank_hold)) {
                    showToast("请上传本人银行卡和身份证正面照");
                } else {

                    // One-element arrays let the anonymous callbacks below change the shared flag
                    // and counter, since they can only capture effectively final locals.
                    final boolean[] error = {false};
                    showWaitDialog("");
                    // The counter is the number of uploads to wait for. With the four required
                    // photos chosen and skill_book empty, it starts at 4.
                    final int[] size = {0};
                    if (!TextUtils.isEmpty(id_card_front)) {
                        size[0] = size[0] + 1;
                    }
                    if (!TextUtils.isEmpty(id_card_back)) {
                        size[0] = size[0] + 1;
                    }
                    if (!TextUtils.isEmpty(id_card_hold)) {
                        size[0] = size[0] + 1;
                    }
                    if (!TextUtils.isEmpty(id_bank_hold)) {
                        size[0] = size[0] + 1;
                    }
                    if (!TextUtils.isEmpty(skill_book)) {
                        size[0] = size[0] + 1;
                    }
                    // Every upload is counted before any upload starts, so a fast callback cannot
                    // bring the counter to 0 while other uploads are still pending.
                    if (!TextUtils.isEmpty(id_card_front)) {
                        uploadImg(id_card_front, new UploadImg() {
                            @Override
                            public void onSuccess(String path) {
                                id_card_front_path = path;
                                size[0] = size[0] - 1;
                                if (size[0] == 0 && !error[0]) {
                                    auth();
                                }
                                if (size[0] == 0 && error[0]) {
                                    hideWaitDialog();
                                }
                            }

                            // One failure marks the whole batch as failed. With 4 uploads where
                            // the second fails, the callback that reaches 0 hides the wait dialog
                            // and auth never runs.
                            @Override
                            public void onError() {
                                error[0] = true;
                                size[0] = size[0] - 1;
                                if (size[0] == 0) {
                                    hideWaitDialog();
                                }
                            }
                        });
                    }
                    // Same counter and flag handling as the front photo, storing the result in
                    // id_card_back_path.
                    if (!TextUtils.isEmpty(id_card_back)) {
                        uploadImg(id_card_back, new UploadImg() {
                            @Override
                            public void onSuccess(String path) {
                                id_card_back_path = path;
                                size[0] = size[0] - 1;
                                if (size[0] == 0 && !error[0]) {
                                    auth();
                                }
                                if (size[0] == 0 && error[0]) {
                                    hideWaitDialog();
                                }

                            }

                            @Override
                            public void onError() {
                                error[0] = true;
                                size[0] = size[0] - 1;
                                if (size[0] == 0) {
                                    hideWaitDialog();
                                }
                            }
                        });
                    }
                    // Same handling for the hand-held ID photo.
                    if (!TextUtils.isEmpty(id_card_hold)) {
                        uploadImg(id_card_hold, new UploadImg() {
                            @Override
                            public void onSuccess(String path) {
                                id_card_hold_path = path;
                                size[0] = size[0] - 1;
                                if (size[0] == 0 && !error[0]) {
                                    auth();
                                }
                                if (size[0] == 0 && error[0]) {
                                    hideWaitDialog();
                                }
                            }

                            @Override
                            public void onError() {
                                error[0] = true;
                                size[0] = size[0] - 1;
                                if (size[0] == 0) {
                                    hideWaitDialog();
                                }
                            }
                        });
                    }
                    // Same handling for the bank card photo.
                    if (!TextUtils.isEmpty(id_bank_hold)) {
                        uploadImg(id_bank_hold,  new UploadImg() {
                            @Override
                            public void onSuccess(String path) {
                                id_bank_hold_path = path;
                                size[0] = size[0] - 1;
                                if (size[0] == 0 && !error[0]) {
                                    auth();
                                }
                                if (size[0] == 0 && error[0]) {
                                    hideWaitDialog();
                                }
                            }

                            @Override
                            public void onError() {
                                error[0] = true;
                                size[0] = size[0] - 1;
                                if (size[0] == 0) {
                                    hideWaitDialog();
                                }
                            }
                        });
                    }
                    // Same handling for skill_book, counted only when it is non-empty.
                    if (!TextUtils.isEmpty(skill_book)) {
                        uploadImg(skill_book,  new UploadImg() {
                            @Override
                            public void onSuccess(String path) {
                                skill_book_path = path;
                                size[0] = size[0] - 1;
                                if (size[0] == 0 && !error[0]) {
                                    auth();
                                }
                                if (size[0] == 0 && error[0]) {
                                    hideWaitDialog();
                                }
                            }

                            @Override
                            public void onError() {
                                error[0] = true;
                                size[0] = size[0] - 1;
                                if (size[0] == 0) {
                                    hideWaitDialog();
                                }
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * Sends the application once the four photo uploads have succeeded. With an empty grid it
     * posts apply_auth at once and an empty skill_book list. Otherwise it first uploads every grid
     * image through Tools.uploadImg and then posts their server paths as a JSON array string. It
     * reads selectImageAdapter2, so it relies on register mode.
     */
    public void auth() {
        if (selectImageAdapter2.isEmpty()) {
            final HashMap<String, String> params = new HashMap<>();
            params.put("id_card_number", tv_id_card.getText().toString().trim());
            params.put("id_card_front", id_card_front_path);
            params.put("id_card_back", id_card_back_path);
            params.put("id_card_hold", id_card_hold_path);
            params.put("id_bank_hold", id_bank_hold_path);
            // "[]" is the JSON text for an empty array, the same format the other branch sends for
            // a list of paths.
            params.put("skill_book", "[]");
            // The policy fields and policy_type are added only when all four text fields are
            // non-empty, so a partly filled policy is left out of the request.
            if (!TextUtils.isEmpty(tv_policy_number.getText().toString().trim()) &&
                    !TextUtils.isEmpty(tv_policy_company.getText().toString().trim()) &&
                    !TextUtils.isEmpty(tv_policy_money.getText().toString().trim()) &&
                    !TextUtils.isEmpty(tv_policy_time.getText().toString().trim())) {
                params.put("policy_number", tv_policy_number.getText().toString().trim());
                params.put("policy_company", tv_policy_company.getText().toString().trim());
                params.put("policy_amount", tv_policy_money.getText().toString().trim());
                params.put("policy_due_time", tv_policy_time.getText().toString().trim());
                params.put("policy_type", policy_type);
            }
            params.put("real_name", tv_name.getText().toString().trim());
            // The photo paths come from the upload callbacks, and the name and ID are read again
            // from the fields at send time.
            post("https://api.service.example/member/apply_auth", params, new GsonCallback<ResponseEntity>() {

                @Override
                public void onError(Call call, Exception e, int id) {
                    showToast("网络连接异常!");
                }

                @Override
                public void onResponse(ResponseEntity response, int id) {
                    if (response.isSuccess()) {
                        // A non-empty policy_number in params means the policy block was sent.
                        // This branch writes the flat policy fields of UserInfo, while the grid
                        // branch stores a PolicyInfo.
                        if (!TextUtils.isEmpty(params.get("policy_number"))) {
                            UserInfo info = MApplication.getInstance().getUserInfo();
                            info.setPolicy_number(tv_policy_number.getText().toString().trim());
                            info.setPolicy_company(tv_policy_company.getText().toString().trim());
                            info.setPolicy_amount(tv_policy_money.getText().toString().trim());
                            info.setPolicy_due_time(tv_policy_time.getText().toString().trim());
                        }
                        finish();
                    } else {
                        showToast(response.getMsg());
                    }
                }
            });
        } else {
            // Uses com.tm.qiaojiujiang.UploadImg, an outer callback type that receives a list of
            // paths, not the nested single-path UploadImg.
            Tools.uploadImg(selectImageAdapter2.getData(), new com.tm.qiaojiujiang.UploadImg() {

                @Override
                public void onSuccess(List<String> path) {
                    // Converts the returned paths into a JSON array string; for example, paths p1
                    // and p2 become ["p1","p2"].
                    JSONArray jsonArray = new JSONArray();
                    for (String s : path) {
                        jsonArray.put(s);
                    }
                    // The JSON string is kept in skill_book_path and sent as the skill_book
                    // parameter.
                    skill_book_path = jsonArray.toString();
                    final HashMap<String, String> params = new HashMap<>();
                    params.put("id_card_number", tv_id_card.getText().toString().trim());
                    params.put("id_card_front", id_card_front_path);
                    params.put("id_card_back", id_card_back_path);
                    params.put("id_card_hold", id_card_hold_path);
                    params.put("id_bank_hold", id_bank_hold_path);
                    params.put("skill_book", skill_book_path);
                    if (!TextUtils.isEmpty(tv_policy_number.getText().toString().trim()) &&
                            !TextUtils.isEmpty(tv_policy_company.getText().toString().trim()) &&
                            !TextUtils.isEmpty(tv_policy_money.getText().toString().trim()) &&
                            !TextUtils.isEmpty(tv_policy_time.getText().toString().trim())) {
                        params.put("policy_number", tv_policy_number.getText().toString().trim());
                        params.put("policy_company", tv_policy_company.getText().toString().trim());
                        params.put("policy_amount", tv_policy_money.getText().toString().trim());
                        params.put("policy_due_time", tv_policy_time.getText().toString().trim());
                        // policy_type goes along with the policy fields. If no box was checked, it
                        // sends the empty string.
                        params.put("policy_type",policy_type);
                    }
                    params.put("real_name", tv_name.getText().toString().trim());
                    // The request body matches the empty-grid branch except for skill_book.
                    post("https://api.service.example/member/apply_auth", params, new GsonCallback<ResponseEntity>() {

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            showToast("网络连接异常!");
                        }

                        @Override
                        public void onResponse(ResponseEntity response, int id) {
                            if (response.isSuccess()) {
                                // Same policy check as above, but the result is stored as a
                                // PolicyInfo with has_policy 1 on the cached UserInfo.
                                if (!TextUtils.isEmpty(params.get("policy_number"))) {
                                    MasterWorkerEntity.PolicyInfo info = new MasterWorkerEntity.PolicyInfo();
                                    info.setHas_policy(1);
                                    info.setPolicy_number(tv_policy_number.getText().toString().trim());
                                    info.setPolicy_company(tv_policy_company.getText().toString().trim());
                                    info.setPolicy_type(policy_type);
                                    info.setPolicy_amount(tv_policy_money.getText().toString().trim());
                                    info.setPolicy_due_time(tv_policy_time.getText().toString().trim());
                                    MApplication.getInstance().getUserInfo().setPolicy_info(info);
                                }
                                finish();
                            } else {
                                showToast(response.getMsg());
                            }
                        }
                    });
                }

                @Override
                public void onError() {
                    hideWaitDialog();
                    showToast("上传图片失败");
                }
            });
        }
    }

    @Override
    public void selectSuccess(String path, int tag) {
        if (tag == 1) {
            ImageLoadUtil.getInstance().loadImage(image1, path);
            image1.setPadding(0, 0, 0, 0);
            id_card_front = path;

        } else if (tag == 2) {
            id_card_back = path;
            ImageLoadUtil.getInstance().loadImage(image2, path);
            image2.setPadding(0, 0, 0, 0);
        } else if (tag == 3) {
            id_card_hold = path;
            ImageLoadUtil.getInstance().loadImage(image3, path);
            image3.setPadding(0, 0, 0, 0);
        } else if (tag == 4) {
            id_bank_hold = path;
            ImageLoadUtil.getInstance().loadImage(image4, path);
            image4.setPadding(0, 0, 0, 0);
        } else
            selectImageAdapter2.addData(path, tag);

    }

    /**
     * Does nothing unless the app config and its getLnsurance list are present. Otherwise it shows
     * a full-width bottom wheel of insurer names, and OK copies the selected name into
     * tv_policy_company.
     */
    public void showPolicyCompanyDialog(View view) {
        if (MApplication.getInstance().getConfigEntity() != null &&
                MApplication.getInstance().getConfigEntity().getLnsurance() != null) {
            final Dialog dialog = new Dialog(getContext(), R.style.LoadingDialog);
            dialog.setContentView(R.layout.dialog_wheel);
            Window dialogWindow = dialog.getWindow();
            // The wheel and OK button are found in the dialog window, so they come from
            // dialog_wheel, not from the activity layout.
            final WheelPicker wheel = dialogWindow.findViewById(R.id.wheel);
            final ArrayList<String> data = MApplication.getInstance().getConfigEntity().getLnsurance();
            dialogWindow.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    wheel.getCurrentItemPosition();
                    // The wheel was given this same list, so its current position is a valid index
                    // into data.
                    tv_policy_company.setText(data.get(wheel.getCurrentItemPosition()));
                    dialog.dismiss();
                }
            });
            wheel.setData(data);
            wheel.setCyclic(false);
            dialogWindow.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // Touching outside does not close the dialog; it closes only through OK.
            dialog.setCanceledOnTouchOutside(false);
            // Width is set to the measured window width and height to MATCH_PARENT.
            lp.width = Tools.getWindowWidth(getContext());
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            dialogWindow.setAttributes(lp);
            dialog.show();
        }
    }

    public void initTimePicker(View view) {//Dialog 模式下，在底部弹出
        // Builds a year-month-day picker in dialog mode and writes the chosen date into
        // tv_policy_time as yyyy-MM-dd, with month and day padded to two digits. The type flags
        // show only the first three columns, so the hour, minute and second labels are never
        // displayed.
        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The result of the first format call is not used; only the second call fills the
                // text view.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                simpleDateFormat.format(date);
                tv_policy_time.setText(simpleDateFormat.format(date));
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
                .setContentTextSize(16).setTitleSize(18)
                .setTitleText("保险到期时间")
                .setOutSideCancelable(true)
                .isCyclic(true)
                .setTitleColor(Color.BLACK)
                .setSubmitColor(Color.BLACK)
                .setCancelColor(Color.BLACK)
                .setBgColor(Color.WHITE)
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false)
                .isDialog(true)
                .build();

        // The dialog container is set to full width with no side margins at the bottom, so the
        // picker spans the screen.
        Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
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
        // The picker is built with isDialog(true), which is the case where getDialog returns the
        // dialog shown here.
        mDialog.show();

    }


    /**
     * Uploads one local file and reports the server path to the callback. A null path starts no
     * request and calls neither method, so the OK handler's counter must only count non-empty
     * paths.
     */
    public void uploadImg(String path, final UploadImg uploadImg) {
        if (path != null) {
            ArrayList<Http.PostFileParams> postFileParams = new ArrayList<>();
            // The file goes in the multipart field "img", with type "1" as a form parameter.
            Http.PostFileParams postFileParam = new Http.PostFileParams("img", path);
            postFileParams.add(postFileParam);
            HashMap<String, String> params = new HashMap<>();
            params.put("type", "1");
            // The trailing true is passed through to Http.postFile as given.
            Http.postFile("https://api.service.example/upload_file", params, postFileParams, new GsonCallback<BaseObject<String>>() {

                @Override
                public void onError(Call call, Exception e, int id) {
                    uploadImg.onError();
                }

                @Override
                public void onResponse(BaseObject<String> response, int id) {
                    // The response data is used as the server path. A failure response and a
                    // network error both go to onError, so each started request ends in exactly
                    // one callback.
                    if (response.isSuccess()) {
                        uploadImg.onSuccess(response.getData());
                    } else {
                        uploadImg.onError();
                    }
                }
            }, true);
        }
    }

    /**
     * Callback for one upload: onSuccess gets the server path, and onError is called on any
     * failure.
     */
    interface UploadImg {
        void onSuccess(String path);

        void onError();
    }
}
