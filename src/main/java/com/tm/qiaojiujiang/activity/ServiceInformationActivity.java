/*
 * Edits the user's service area and service types, starting from the values in the app-wide
 * UserInfo. Types are picked through SelectServiceInformationActivity for a result, which rebuilds
 * the ids JSON text, the display names and two pending lists. The area comes from an AreaDialog
 * that only updates the displayed text. The btn_ok branch posts both values to base_info, and only
 * on success copies them into UserInfo and closes.
 */
package com.tm.qiaojiujiang.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tm.qiaojiujiang.MApplication;
import com.tm.qiaojiujiang.R;
import com.tm.qiaojiujiang.RequestCode;
import com.tm.qiaojiujiang.base.BaseActivity;
import com.tm.qiaojiujiang.dialog.AreaDialog;
import com.tm.qiaojiujiang.entity.ResponseEntity;
import com.tm.qiaojiujiang.entity.ServiceTypeEntity;
import com.tm.qiaojiujiang.entity.UserInfo;
import com.tm.qiaojiujiang.tools.TextUtils;
import com.tm.qiaojiujiang.tools.http.GsonCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;

public class ServiceInformationActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.li_address)
    LinearLayout li_address;
    @BindView(R.id.tv_address)
    TextView tv_address;

    @BindView(R.id.li_service_information)
    LinearLayout li_service_information;
    @BindView(R.id.tv_service_information)
    TextView tv_service_information;

    /**
     * Last list returned by the type picker; stays null until a pick succeeds.
     */
    ArrayList<ServiceTypeEntity> serviceTypeEntity;

    /**
     * ids holds the JSON array text of picked type ids and stays empty until a pick; names holds
     * the display names joined by newlines.
     */
    String ids = "", names = "";

    /**
     * Pending ids and names, written into UserInfo only after the server accepts the update.
     */
    List<Integer> service_type = new ArrayList<>();
    ArrayList<String> service_type_str = new ArrayList<>();

    @Override
    public int getLayout() {
        return R.layout.activity_service_information;
    }

    @Override
    public void initView() {
        setTitle("服务信息");
        UserInfo userInfo= MApplication.getInstance().getUserInfo();
        tv_address.setText(userInfo.getService_area());
        // Existing types are shown one per line; this loop keeps a trailing newline, while
        // onActivityResult trims it for newly picked types.
        if(userInfo.getService_type_str()!=null){
            for (int i = 0 ; i <userInfo.getService_type_str().size();i++) {
                names += userInfo.getService_type_str().get(i) + "\n";
            }
            tv_service_information.setText(names);
        }
    }

    @OnClick(R.id.li_address)
    void showAreDialog(View v){
        AreaDialog areaDialog = new AreaDialog(getContext(), R.style.LoadingDialog, true,
                true);
        areaDialog.setonConfirmListener(new AreaDialog.onConfirmListener() {

            @Override
            public void confirm(String group_name, String areId) {
                // Only group_name is displayed; areId is not stored, so the area is later sent as
                // the displayed text.
                tv_address.setText("" + group_name);
            }
        });
        areaDialog.show();
    }

    @Override
    public void onClick(View view) {
        if(view.getId()==R.id.li_address){
           startActivity(new Intent(getContext(),SelectAddressActivity.class));
        }else if(view.getId()==R.id.li_service_information){
            startActivityForResult(new Intent(getContext(),SelectServiceInformationActivity.class),RequestCode.Activity.SelectServiceInformation);
        }else if(view.getId()==R.id.btn_ok){
            HashMap<String,String> parame=new HashMap<>();
            // service_type is sent only after a pick in this screen, so without one the request
            // carries no types field.
            if(!TextUtils.isEmpty(ids)){
                parame.put("service_type",""+ids);
            }
            // service_area is always sent, taken from the displayed text.
            parame.put("service_area",tv_address.getText().toString().trim());
            post("https://api.service.example/member/base_info", parame, new GsonCallback<ResponseEntity>() {
                @Override
                public void onError(Call call, Exception e, int id) {

                }

                @Override
                public void onResponse(ResponseEntity response, int id) {
                    // On failure the screen stays open and UserInfo is untouched; on success the
                    // pending values are mirrored locally before finishing.
                    if(response.isSuccess()){
                        if(!TextUtils.isEmpty(ids)){
                            MApplication.getInstance().getUserInfo().setService_type_str(service_type_str);
                            MApplication.getInstance().getUserInfo().setService_type(service_type);
                        }
                        MApplication.getInstance().getUserInfo().setService_area(tv_address.getText().toString().trim());
                        finish();
                    }
                }
            },true,true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both checks are needed: a cancelled picker or another request code leaves the current
        // selection as it is.
        if (Activity.RESULT_OK == resultCode && requestCode == RequestCode.Activity.SelectServiceInformation) {
            serviceTypeEntity = data.getParcelableArrayListExtra("data");
            if (serviceTypeEntity != null) {

                // Resetting first makes a second pick replace the earlier one instead of appending
                // to it.
                names = "";
                ids = "";
                JSONArray jsonArray = new JSONArray();
                service_type_str.clear();
                service_type.clear();
                for (int i = 0 ; i <serviceTypeEntity.size();i++) {
                    // Example: picks with ids 3 and 7 named A and B give ids "[3,7]", and names
                    // "A\nB\n", which is trimmed to "A\nB" below.
                    jsonArray.put(serviceTypeEntity.get(i).getId());
                    names += serviceTypeEntity.get(i).getName() + "\n";
                    service_type_str.add(serviceTypeEntity.get(i).getName());
                    service_type.add(serviceTypeEntity.get(i).getId());
                }
                ids = jsonArray.toString();
                // The picker only returns non-empty lists, so names always has a trailing newline
                // to cut.
                names = names.substring(0, names.length() - 1);
                tv_service_information.setText(names);
            }
        }
    }
}
