/*
 * Collects a complaint about an order (text, a contact phone and photos), submits it, and hands
 * the updated order back to the caller. The phone can be typed, or picked from the contacts after
 * the READ_CONTACTS permission request and the system contact picker, whose result fills tv_phone.
 * On submit the photos are uploaded first, and only the returned paths are sent along with the
 * text, the phone and the order id. A success marks the order as complained about and returns it
 * with RESULT_OK.
 */
package com.tm.qiaojiujiang.activity;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;

import com.tm.qiaojiujiang.R;
import com.tm.qiaojiujiang.RequestCode;
import com.tm.qiaojiujiang.UploadImg;
import com.tm.qiaojiujiang.adapter.SelectImageAdapter2;
import com.tm.qiaojiujiang.base.BaseActivity;
import com.tm.qiaojiujiang.entity.OrderEntity;
import com.tm.qiaojiujiang.entity.ResponseEntity;
import com.tm.qiaojiujiang.tools.PermissionUtil;
import com.tm.qiaojiujiang.tools.TextUtils;
import com.tm.qiaojiujiang.tools.Tools;
import com.tm.qiaojiujiang.tools.http.GsonCallback;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;

public class ComplaintActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.tv_info)
    TextView tv_info;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.li_name)
    View li_name;

    /**
     * Holds the photos picked for upload; selectSuccess adds to it and submit reads from it.
     */
    private SelectImageAdapter2 selectImageAdapter;
    /**
     * Order passed in under the data extra; its id is sent with the complaint, and it is returned
     * to the caller on success.
     */
    private OrderEntity.DataBean data;

    @Override
    public int getLayout() {
        return R.layout.activity_complaint;
    }

    @Override
    public void initView() {
        setTitle("投诉");
        data=(OrderEntity.DataBean) getIntent().getSerializableExtra("data");
        GridView gridView = findViewById(R.id.gridView);
        selectImageAdapter = new SelectImageAdapter2(getContext(), 5, 1);
        gridView.setAdapter(selectImageAdapter);
        // The name row is hidden here, so the form shows only content, phone and photos.
        li_name.setVisibility(View.GONE);
        tv_info.setText("投诉内容：");
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // The check runs before data is read, because data is null on a cancelled pick.
        if (requestCode == RequestCode.Activity.choosePhone && resultCode == RESULT_OK) {
            ContentResolver contentResolver = getContentResolver();
            // The picker's contact URI; the contact's _ID read through it selects that contact's
            // phone rows in the second query.
            Uri contactData = data.getData();
            @SuppressWarnings("deprecation")
            Cursor cursor = managedQuery(contactData, null, null, null, null);
            cursor.moveToFirst();
            cursor.getString(cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));
            String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
            Cursor phone = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    null,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + contactId,
                    null,
                    null);
            // first non-empty number of the picked contact
            while (phone.moveToNext()) {
                String usernumber = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                if(TextUtils.isEmpty(usernumber)){
                    continue;
                }
                // Spaces are removed before display, so "138 0013 8000" becomes "13800138000".
                usernumber=usernumber.replaceAll(" ","");
                tv_phone.setText(usernumber);

                break;
            }
            // Only the phone cursor is closed here; the first one came from managedQuery, which
            // leaves its lifecycle to the activity.
            phone.close();


        }
    }

    /**
     * Called with each chosen image; the path and its tag are passed straight to the adapter.
     */
    @Override
    public void selectSuccess(String path, int tag) {
        selectImageAdapter.addData(path, tag);
    }

    /**
     * The picker opens again only if every contacts permission asked for was granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode==RequestCode.Permission.READ_CONTACTS&& PermissionUtil.checkHaveAllPermissions(grantResults)){
            choosePhone();
        }
    }

    /**
     * If the permission is already held, the picker opens at once. Otherwise the request is made,
     * and onRequestPermissionsResult calls this method again once it is granted.
     */
    public void choosePhone(){
        if (PermissionUtil.hasPermissions(getContext(), Manifest.permission.READ_CONTACTS)) {
            Intent contactIntent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
            startActivityForResult(contactIntent, RequestCode.Activity.choosePhone);
        }else {
            PermissionUtil.requestPermissions(this,RequestCode.Permission.READ_CONTACTS,Manifest.permission.READ_CONTACTS);
        }

    }

    /**
     * The contact row opens the picker. Any other view is treated as submit, which checks content,
     * phone and photos in that order and stops at the first missing one.
     */
    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.li_choosePhone){
            choosePhone();
        }else {
            if (TextUtils.isEmpty(tv_content.getText().toString().trim())) {
                showToast("请输入投诉内容");
            } else {
                if (TextUtils.isEmpty(tv_phone.getText().toString().trim())) {
                    showToast("请输入联系方式");
                } else {
                    if (selectImageAdapter.isEmpty()) {
                        showToast("请上传照片");
                    } else {
                        // The wait dialog spans both the upload and the complaint request. It is
                        // hidden after the upload fails or once the complaint response arrives.
                        showWaitDialog("");
                        Tools.uploadImg(selectImageAdapter.getData(), new UploadImg() {
                            @Override
                            public void onSuccess(List<String> path) {
                                // Uploaded paths are sent as one JSON array string, so two paths a
                                // and b go out as ["a","b"].
                                JSONArray jsonArray = new JSONArray();
                                for (String s : path) {
                                    jsonArray.put(s);
                                }
                                HashMap<String, String> params = new HashMap<>();
                                params.put("complaint_content", tv_content.getText().toString().trim());
                                params.put("complaint_phone", tv_phone.getText().toString().trim());
                                params.put("complaint_pictures", jsonArray.toString());
                                params.put("id", data.getId()+"");
                                post("https://api.service.example/order/complaint", params, new GsonCallback<ResponseEntity>() {
                                    @Override
                                    public void onResponse(ResponseEntity response, int id) {
                                        if (response.isSuccess()){
                                            Intent intent=new Intent();
                                            intent.putExtra("data",data);
                                            // The order handed back is flagged with is_complaint
                                            // 1. A refused complaint only hides the dialog and
                                            // keeps the screen open.
                                            data.setIs_complaint(1);
                                            setResult(RESULT_OK,intent);
                                            finish();
                                        }
                                        hideWaitDialog();
                                    }

                                    @Override
                                    public void onError(Call call, Exception e, int id) {

                                    }
                                },true,false);

                            }

                            @Override
                            public void onError() {
                                hideWaitDialog();
                                showToast("上传图片失败");
                            }
                        });
                    }
                }
            }
        }
    }
}
