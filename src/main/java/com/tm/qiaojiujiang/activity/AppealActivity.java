/*
 * Collects an appeal against one order: content text, a contact name and phone, and photos held in
 * a SelectImageAdapter2. Name and phone can be typed or picked from contacts; picking first checks
 * READ_CONTACTS and requests it when missing, and the grant callback retries the pick. On submit
 * the fields are checked, the photos are uploaded, and the returned URLs are posted with the order
 * id. On a successful post the order is marked as appealed and returned to the caller as the
 * result.
 */
package com.tm.qiaojiujiang.activity;

import android.Manifest;
import android.app.Activity;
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

public class AppealActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Single store of picked images: selectSuccess fills it and submit reads it for the upload.
     */
    private SelectImageAdapter2 selectImageAdapter;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.tv_name)
    TextView tv_name;
    /**
     * Order passed in under "data"; its id goes into the request, and the same object is returned
     * with is_appeal set.
     */
    private OrderEntity.DataBean data;
    @Override
    public int getLayout() {
        return R.layout.activity_complaint;
    }

    @Override
    public void initView() {
        setTitle("订单申诉");
        data = (OrderEntity.DataBean) getIntent().getSerializableExtra("data");
        GridView gridView= findViewById(R.id.gridView);
        selectImageAdapter=new SelectImageAdapter2(getContext(),5,1);
        gridView.setAdapter(selectImageAdapter);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Here the parameter data is the picker's Intent, not the order field of the same name.
        if (requestCode == RequestCode.Activity.choosePhone && resultCode == Activity.RESULT_OK) {
            Cursor cursor = null;
            String username ;
            String usernumber ;
            ContentResolver contentResolver = getContentResolver();
            Uri contactData = data.getData();
            //使用ContentResolver查找联系人数据
            cursor = this.managedQuery(contactData, null, null, null, null);

            cursor.moveToFirst();
            //获取联系人名字
            username = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
            //获取联系人ID
            String userId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
            //使用ContentResolver查找联系人的电话号码
            Cursor phone = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{userId}, null);
            // Takes the first number that is not empty, strips its spaces (e.g. "123 456 7890"
            // becomes "1234567890"), fills phone and name, and stops. If the contact has no such
            // number, both fields stay unchanged.
            while (phone.moveToNext()) {
                usernumber = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                if (TextUtils.isEmpty(usernumber)) {
                    continue;
                }
                usernumber = usernumber.replaceAll(" ", "");
                tv_phone.setText(usernumber);
                tv_name.setText(username);
                break;
            }
            // Closed once the loop ends, whether or not a number was found.
            phone.close();
        }
    }

    @Override
    public void selectSuccess(String path, int tag) {
        selectImageAdapter.addData(path,tag);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The pick is retried only when every requested permission was granted; a denial leaves
        // the screen as it was.
        if (requestCode == RequestCode.Permission.READ_CONTACTS) {
            if (PermissionUtil.checkHaveAllPermissions(grantResults)) {
                choosePhone();
            }
        }
    }
    public void choosePhone() {
        // When the permission is missing, the request's result comes back through
        // onRequestPermissionsResult, which calls this method again.
        if (PermissionUtil.hasPermissions(getContext(), Manifest.permission.READ_CONTACTS)) {
            startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), RequestCode.Activity.choosePhone);
        } else {
            PermissionUtil.requestPermissions(this, RequestCode.Permission.READ_CONTACTS, Manifest.permission.READ_CONTACTS);
        }
    }

    @Override
    public void onClick(View v) {
        // Only li_choosePhone is matched by id; any other view with this listener acts as submit.
        // Checks run in the order content, phone, name, photos, and the first one that fails shows
        // its toast.
        if (v.getId() == R.id.li_choosePhone) {
            choosePhone();
        } else if (TextUtils.isEmpty(tv_content.getText().toString().trim())) {
            showToast("请输入申述内容");
        } else if (TextUtils.isEmpty(tv_phone.getText().toString().trim())) {
            showToast("请输入联系方式");
        } else if (TextUtils.isEmpty(tv_name.getText().toString().trim())) {
            showToast("请输入您的姓名");
        } else if (selectImageAdapter.isEmpty()) {
            showToast("请上传照片");
        } else {
            // The wait dialog spans both the image upload and the post; it is hidden when the
            // upload fails or when the post responds.
            showWaitDialog("");
            Tools.uploadImg(selectImageAdapter.getData(), new UploadImg() {
                @Override
                public void onSuccess(List<String> path) {
                    // Uploaded URLs are sent as one JSON array string, e.g. ["u1","u2"].
                    JSONArray jsonArray = new JSONArray();
                    for (String s : path) {
                        jsonArray.put(s);
                    }
                    HashMap<String, String> params = new HashMap<>();
                    params.put("appeal_content", tv_content.getText().toString().trim());
                    params.put("appeal_mobile", tv_phone.getText().toString().trim());
                    params.put("appeal_imgs", jsonArray.toString());
                    // This is the order field; the Intent parameter of onActivityResult is not in
                    // scope here.
                    params.put("order_id", data.getId()+"");
                    params.put("appeal_name",tv_name.getText().toString().trim());
                    post("https://api.service.example/order/appeal", params, new GsonCallback<ResponseEntity>() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            showToast("网络连接异常!");
                        }

                        @Override
                        public void onResponse(ResponseEntity response, int id) {
                            // On success the result is RESULT_OK with the order marked appealed,
                            // and the screen closes. On a failed response the dialog is hidden and
                            // no message is shown.
                            if(response.isSuccess()){
                                Intent intent=new Intent();
                                intent.putExtra("data",data);
                                data.setIs_appeal(1);
                                setResult(Activity.RESULT_OK,intent);
                                finish();
                            }
                            hideWaitDialog();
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
