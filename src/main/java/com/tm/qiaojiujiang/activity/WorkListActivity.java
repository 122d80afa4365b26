/*
 * Shows a map of nearby installers around a point and lets the user choose the search radius. A
 * one-shot location fix moves the camera to the user at zoom 12. Each time a camera move finishes,
 * getNear posts the camera centre and the chosen radius to the nearby endpoint; on success it
 * replaces the drawn markers with one per returned entry. The radius popup stores the picked value
 * in nearby_limit and reruns getNear with the last centre kept in latLng. Each new query cancels
 * the pending one, and onDestroy cancels the last after destroying the location client.
 */
package com.tm.qiaojiujiang.activity;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Target;
import com.tm.qiaojiujiang.R;
import com.tm.qiaojiujiang.RequestCode;
import com.tm.qiaojiujiang.base.BaseActivity;
import com.tm.qiaojiujiang.entity.BaseObject;
import com.tm.qiaojiujiang.entity.NearbyEntity;
import com.tm.qiaojiujiang.tools.PermissionUtil;
import com.tm.qiaojiujiang.tools.http.GsonCallback;
import com.tm.qiaojiujiang.tools.http.Http;
import com.zhy.http.okhttp.request.RequestCall;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class WorkListActivity extends BaseActivity {
    /**
     * Bound by WorkListActivity_ViewBinding; it shows the label of the radius currently in use.
     */
    @BindView(R.id.text)
    TextView text;
    @Override
    public int getLayout() {
        return R.layout.activity_work_list;
    }

    @Override
    public void initView() {
        setTitle("查看当前安装师");
        // The same check runs again in onCreate.
        if (!PermissionUtil.hasPermissions(context, Manifest.permission.ACCESS_FINE_LOCATION)) {
            PermissionUtil.requestPermissions(getContext(), RequestCode.Permission.gps, Manifest.permission.ACCESS_FINE_LOCATION);
        }
        // Opens a dropdown of radius choices under this button, built fresh on every tap.
        findViewById(R.id.btn_nearby_limit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rows are added in neartext order, so a list position indexes neartext directly;
                // for example, row 1 reads "附近30公里".
                List<Map<String, Object>> list_map = new ArrayList<Map<String, Object>>();
                for (int i = 0; i < neartext.length; i++) {
                    Map<String, Object> items = new HashMap<String, Object>();
                    items.put("key", "附近" + neartext[i] + "公里");
                    list_map.add(items);
                }
                SimpleAdapter simpleAdapter = new SimpleAdapter(WorkListActivity.this, list_map, R.layout.item_nearby_limit, new String[]{"key"}, new int[]{R.id.text});
                // Full width, with its height taken from the content.
                final PopupWindow popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                popupWindow.setOutsideTouchable(true);
                // Together with setOutsideTouchable, a background drawable lets a touch outside
                // the popup close it.
                popupWindow.setBackgroundDrawable(new ColorDrawable());
                View view = LayoutInflater.from(getContext()).inflate(R.layout.pop_list, null);
                ListView listView = view.findViewById(R.id.listview);
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // For example, position 2 sets nearby_limit to "10". getNear reuses the
                        // last queried centre, and while latLng is still null it does nothing.
                        nearby_limit = neartext[position];
                        text.setText("附近" + neartext[position] + "公里");
                        getNear(latLng);
                        popupWindow.dismiss();
                    }
                });
                listView.setAdapter(simpleAdapter);
                popupWindow.setContentView(view);
                popupWindow.showAsDropDown(v);
            }
        });
    }

    /**
     * Markers from the last successful response; they are destroyed when the next successful
     * response arrives.
     */
    List<Marker> markers = new ArrayList<>();
    private MapView mMapView;
    /**
     * Radius choices in kilometres, kept as strings because they go into the request unchanged.
     */
    private String[] neartext = new String[]{"50", "30", "10"};
    private AMap aMap;
    Marker marker;
    /**
     * The pending nearby query, kept so that a newer query or onDestroy can cancel it.
     */
    RequestCall requestCall;
    MyLocationStyle myLocationStyle;
    /**
     * Matches the first entry of neartext, so the default radius is the first choice in the list.
     */
    String nearby_limit = "50";
    boolean first = true;
    //声明AMapLocationClient类对象
    private AMapLocationClient locationClient = null;
    //声明AMapLocationClientOption对象
    private AMapLocationClientOption locationOption = null;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The MapView gets onCreate with the saved state before any other map setup. Each later
        // lifecycle callback below is forwarded to it in the same way.
        mMapView = findViewById(R.id.map);
        aMap = mMapView.getMap();
        mMapView.onCreate(savedInstanceState);
        myLocationStyle = new MyLocationStyle();
        // The location dot follows updates every 2000 ms without recentring the camera, so the
        // user's panning is not undone and the queried centre stays where the user left it.
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_FOLLOW_NO_CENTER);
        myLocationStyle.interval(2000);
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(true);
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                getNear(cameraPosition.target);
            }
        });
        if (!PermissionUtil.hasPermissions(context, Manifest.permission.ACCESS_FINE_LOCATION)) {
            PermissionUtil.requestPermissions(getContext(), RequestCode.Permission.gps, Manifest.permission.ACCESS_FINE_LOCATION);
        }
        // initLocation must run first, because startLocation uses the client it creates.
        initLocation();
        startLocation();
    }

    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            if (null != location) {
                // With setOnceLocation(true), the client delivers a single fix. Only a successful
                // fix moves the camera; a failed one leaves the map where it is.
                if (first && location.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                    // Zoom 12, with no tilt and no bearing.
                    CameraUpdate mCameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(location.getLatitude(), location.getLongitude()), 12f, 0, 0));
                    aMap.moveCamera(mCameraUpdate);
                }
            }
        }
    };

    /**
     * Builds the client with the options from getDefaultOption and attaches locationListener. It
     * must run before startLocation.
     */
    private void initLocation() {
        //初始化client
        locationClient = new AMapLocationClient(this.getApplicationContext());
        //设置定位参数
        locationOption = getDefaultOption();
        locationClient.setLocationOption(locationOption);
        locationClient.setLocationListener(locationListener);
    }

    /**
     * Asks for one high-accuracy fix that is not GPS-first, with address lookup and cached
     * locations allowed. setLocationProtocol is a static call, so the HTTP protocol applies to
     * every client and not only to this option object.
     */
    private AMapLocationClientOption getDefaultOption() {
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//设置定位模式为高精度模式
        mOption.setGpsFirst(false);//设置是否gps优先
        mOption.setHttpTimeOut(30000);//设置网络请求超时时间
        mOption.setInterval(2000);//设置定位间隔
        mOption.setNeedAddress(true);//设置是否返回逆地理地址信息
        mOption.setOnceLocation(true);//设置是否单次定位
        mOption.setOnceLocationLatest(false);//设置是否等待wifi刷新
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);//设置网络请求的协议
        mOption.setSensorEnable(false);//设置是否使用传感器
        mOption.setWifiScan(true); //设置是否开启wifi扫描
        mOption.setLocationCacheEnable(true); //设置是否使用缓存定位
        mOption.setGeoLanguage(AMapLocationClientOption.GeoLanguage.DEFAULT);//设置逆地理信息的语言
        return mOption;
    }

    /**
     * 开始定位
     * 
     */
    private void startLocation() {
        //重新设置定位参数
        locationClient.setLocationOption(locationOption);
        // 启动定位
        locationClient.startLocation();
    }

    /**
     * 停止定位
     * 
     */
    private void stopLocation() {
        // 停止定位
        locationClient.stopLocation();
    }

    /**
     * 销毁定位
     * 
     */
    private void destroyLocation() {
        // Nulling both fields turns a second call into a no-op.
        if (null != locationClient) {
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyLocation();
        // The pending request is cancelled before the map view is destroyed, so its callback does
        // not go on to add markers to a destroyed map.
        if (requestCall != null) {
            requestCall.cancel();
        }
        mMapView.onDestroy();
    }
    LatLng latLng;
    /**
     * Does nothing for a null centre, and in that case does not store it. Otherwise it remembers
     * the centre for later radius changes and posts it with nearby_limit.
     */
    public void getNear(LatLng latLng){
        if (latLng!=null){
            this.latLng = latLng;
            HashMap<String,String> params = new HashMap<>();
            params.put("longitude",latLng.latitude+"");
            params.put("latitude",latLng.longitude+"");
            params.put("nearby_limit",nearby_limit);
            // Cancelling the previous query means only the latest centre and radius draw markers.
            if (requestCall!=null){
                requestCall.cancel();
            }
            requestCall = Http.post("https://api.service.example/member/nearby_master", params, null, new GsonCallback<BaseObject<NearbyEntity>>() {
                @Override
                public void onError(Call call, Exception e, int id) {

                }

                @Override
                public void onResponse(BaseObject<NearbyEntity> response, int id) {
                    if (response.isSuccess()){
                        // Old markers are removed only on a successful response, so a failed query
                        // leaves them in place. A success with a null list leaves the map empty.
                        for (Marker mmarker:markers){
                            mmarker.destroy();
                        }
                        List<NearbyEntity.ListBean> list = response.getData().getList();
                        if (list!=null) {
                            for (NearbyEntity.ListBean data:list) {
                                View view = getLayoutInflater().inflate(R.layout.marker3, null);
                                // The title shows the response's total and is set inside the loop,
                                // so an empty list keeps the previous title.
                                setTitle("附近有" + response.getData().getTotal() + "位安装师");
                                MarkerOptions markerOption = new MarkerOptions();
                                markerOption.position(new LatLng(data.getLongitude(), data.getLatitude()));
                                markerOption.icon(BitmapDescriptorFactory.fromBitmap(convertViewToBitmap(view)));
                                Marker marker = aMap.addMarker(markerOption);
                                // Each marker carries the response total, not its own entry.
                                marker.setObject(response.getData().getTotal());
                                markers.add(marker);
                            }
                        }
                    }
                }
            },true);
        }
    }
    /**
     * Turns a view that is not attached to any window into a bitmap. Measuring with UNSPECIFIED
     * lets the view take its natural size, the layout call applies that size, and the drawing
     * cache built from it is the returned bitmap.
     */
    public static Bitmap convertViewToBitmap(View view) {

        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        return view.getDrawingCache();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Forwarded so the map resumes and pauses along with the activity.
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    /**
     * Puts a marker with the marker layout at a fixed point, then asks Picasso for an image and
     * swaps in a marker that shows it. The remove flag stops a late download from drawing again.
     */
    class Mmark{
        boolean remove  = false;
        Marker marker;
        public Mmark() {
            LatLng latLng = new LatLng(39.906901,116.397972);
            MarkerOptions markerOption = new MarkerOptions();
            markerOption.position(latLng);
            View view = getLayoutInflater().inflate(R.layout.marker, null);
            ImageView image = view.findViewById(R.id.image);
            TextView tv_name = view.findViewById(R.id.tv_name);
            markerOption.icon(BitmapDescriptorFactory.fromBitmap(convertViewToBitmap(view)));
            marker = aMap.addMarker(markerOption);

            RequestCreator creator = Picasso.with(getContext()).load("http://img0.imgtn.bdimg.com/it/u=635704053,1460945271&fm=27&gp=0.jpg");

            // RGB_565 uses two bytes per pixel, half of ARGB_8888, and has no alpha channel.
            creator.config(Bitmap.Config.RGB_565).into(new Target() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    // If remove() ran before the download finished, nothing new is added.
                    if (!remove) {
                        LatLng latLng = new LatLng(39.906901, 116.397972);
                        MarkerOptions markerOption = new MarkerOptions();
                        markerOption.position(latLng);
                        View view = getLayoutInflater().inflate(R.layout.marker, null);
                        ImageView image = view.findViewById(R.id.image);
                        TextView tv_name = view.findViewById(R.id.tv_name);
                        image.setImageBitmap(bitmap);
                        markerOption.icon(BitmapDescriptorFactory.fromBitmap(convertViewToBitmap(view)));
                        // The placeholder marker is destroyed before the marker with the image
                        // replaces it.
                        if (marker != null) {
                            marker.destroy();
                        }
                        marker = aMap.addMarker(markerOption);

                    }
                }

                @Override
                public void onBitmapFailed(Drawable errorDrawable) {

                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {

                }
            });
        }
        public void remove(){
            remove  = true;
            if (marker!=null){
                marker.destroy();
            }
        }
    }
}
