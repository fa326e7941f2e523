/*
 * Lets the user outline a plot on a Baidu map by walking its corners: each tap on the draw control
 * drops a marker at the latest location fix, and four or more points can be closed into a polygon
 * and uploaded for the plot id passed in the intent. Points live in two index-aligned lists,
 * points and markerOverlays, which the draw, delete, restore and redraw paths change together. A
 * LocationClient reports a fix every five seconds into myLocation, while a map status listener
 * records where a map move left the centre, so later fixes recentre there. Unsent points are kept
 * per plot id as slash-joined strings through SpUtils when the user leaves, and are offered for
 * resuming on the next visit. When there is no draft, or the user declines it, the stored boundary
 * is fetched from the server and shown with a redraw option.
 */
package com.raltabex.breedingground.ui.Activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolygonOptions;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.raltabex.breedingground.R;
import com.raltabex.breedingground.base.LxResponse;
import com.raltabex.breedingground.base.MyBaseActivity;
import com.raltabex.breedingground.callback.LxResponseCallback;
import com.raltabex.breedingground.model.Bean.LongitudeAndlatitudeBean;
import com.raltabex.breedingground.utils.OrientationHelper;
import com.raltabex.breedingground.utils.ResponseUtils;
import com.raltabex.breedingground.utils.SpUtils;

import java.util.ArrayList;
import java.util.List;

import valsadex.quicklib.uiutils.dialog.ConfirmDialog;

/**
 * Needs the massif_id extra for restoring, saving and uploading points; massif_name only replaces
 * the title.
 */
public class DivideMapBlockActivity extends MyBaseActivity {
    MapView mapView;
    BaiduMap baiduMap;
    OrientationHelper orientationHelper;
    /**
     * Latest heading from OrientationHelper in whole degrees; each location update passes it on so
     * the my-location arrow shows the way the device faces.
     */
    int direction;
    RelativeLayout drawPointLayout, saveLayout;
    ImageView deletePointView;
    TextView submitButton;
    String massifName, massifId;
    /**
     * Point the map recentres on at each location fix. It is set from the first fix, then replaced
     * whenever a map move finishes or the draw control is tapped after the first locate.
     */
    LatLng mapCenter;
    LocationClient locationClient;
    ImageView backImageView;
    ConfirmDialog dialog;
    /**
     * Most recent fix from the location client; it is null until the first callback, and the draw
     * control adds no points until then.
     */
    private LatLng myLocation;
    LocationListener locationListener = new LocationListener();
    /**
     * Shared by the location callback and the draw tap: whichever runs first zooms to level 18 on
     * mapCenter and registers mapStatusListener, and neither does so again.
     */
    private boolean firstLocate = true;
    /**
     * One marker option per dropped point, index-aligned with points so the delete path can drop
     * the last entry of both; because clear() removes every overlay, the map is redrawn from this
     * list after each change.
     */
    List<OverlayOptions> markerOverlays = new ArrayList<>();
    /**
     * Corner points in the order they were dropped; the polygon, the saved draft and the upload
     * all follow this order.
     */
    List<LatLng> points = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_divide_map_block);
        initStatusBar(false);
        setTitleText(R.id.TitleText, "划分地块");
        // Views and the map must exist before initData, since its dialog callbacks and
        // loadBoundary draw on baiduMap and toggle the controls; initListeners also binds to views
        // found here. initViews starts location updates as well.
        initViews();
        initData();
        // Only builds the helper; it begins sending headings in onResume, which runs after
        // onCreate.
        initOrientation();
        initListeners();
    }

    /**
     * Reads the plot extras and picks the start state: if a draft was saved for this plot id, asks
     * whether to resume it, otherwise fetches the stored boundary. Without massif_id nothing is
     * restored or fetched.
     */
    private void initData() {
        dialog = new ConfirmDialog(context);
        massifName = getIntent().getStringExtra("massif_name");
        massifId = getIntent().getStringExtra("massif_id");
        if (massifName != null) {
            setTitleText(R.id.TitleText, massifName);
        }
        if (massifId != null) {
            String savedLatitudes = SpUtils.getString(context, "latitudeSave" + massifId);
            String savedLongitudes = SpUtils.getString(context, "longitudeSave" + massifId);
            // A non-empty saved latitude string means the last session left unsent points.
            if (!savedLatitudes.equals("")) {//还有坐标点
                dialog.setMessage("继续上次打点?");
                dialog.setPositiveButton("继续", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Both strings were written in the same point order by the save handlers,
                        // so entry i of each gives one point, and parsing relies on both holding
                        // the same number of entries. E.g. "30.1/30.2" and "120.5/120.6" yield
                        // (30.1, 120.5) and (30.2, 120.6).
                        String[] latitudeString = savedLatitudes.split("/");
                        String[] longitudeString = savedLongitudes.split("/");
                        // Clearing first means the restored draft replaces whatever the two lists
                        // held, and both stay aligned.
                        points.clear();
                        markerOverlays.clear();
                        deletePointView.setVisibility(View.VISIBLE);
                        List<LatLng> latLngs = new ArrayList<>();
                        for (int i = 0; i < latitudeString.length; i++) {
                            LatLng point = new LatLng(Double.parseDouble(latitudeString[i]), Double.parseDouble(longitudeString[i]));
                            latLngs.add(point);
                            BitmapDescriptor bitmap = BitmapDescriptorFactory
                                    .fromResource(R.mipmap.ic_recovery_table_where1);

                            OverlayOptions option = new MarkerOptions()
                                    .position(point)
                                    .icon(bitmap);
                            points.add(point);
                            markerOverlays.add(option);
                        }
                        drawPointLayout.setVisibility(View.VISIBLE);
                        baiduMap.addOverlays(markerOverlays);
                        // Four stored points are needed before the save control appears, matching
                        // the check in the save handler.
                        if (markerOverlays.size() >= 4) {
                            saveLayout.setVisibility(View.VISIBLE);
                        }
                    }
                });
                dialog.setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Declining leaves the draft in storage; it is only replaced when the user
                        // leaves again with points or an upload succeeds.
                        loadBoundary();
                    }
                });
                dialog.show();
            } else {
                loadBoundary();
            }
        }
    }

    /**
     * Wires the five controls. They all read or change the shared points and markerOverlays lists
     * and the map overlays, so each handler redraws from those lists rather than removing single
     * overlays.
     */
    private void initListeners() {
        saveLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baiduMap.clear();
                List<LatLng> pts = new ArrayList<LatLng>();
                // With fewer than four points no polygon is drawn; the draw and delete handlers
                // normally keep this control hidden in that case.
                if (points.size() < 4) {
                    return;
                }
                // The polygon gets its own list, so later taps that change points do not touch the
                // list given to this option.
                for (int i = 0; i < points.size(); i++) {
                    pts.add(points.get(i));
                }
                //构建用户绘制多边形的Option对象
                OverlayOptions polygonOption = new PolygonOptions()
                        .points(pts)
                        .stroke(new Stroke(5, 0xAA00FF00))
                        .fillColor(0xAAFFFF00);
                //在地图上添加多边形Option，用于显示
                baiduMap.addOverlay(polygonOption);
                // Labelling the button 提交 routes its next tap to submitBoundary.
                submitButton.setVisibility(View.VISIBLE);
                submitButton.setText("提交");
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label is the mode: loadBoundary sets 重划, which means start over; any other
                // label uploads the current points.
                if (submitButton.getText().toString().equals("重划")) {
                    points.clear();
                    markerOverlays.clear();
                    // Emptying both lists and all overlays gives a blank outline; the draw control
                    // is shown again because loadBoundary hid it.
                    baiduMap.clear();
                    submitButton.setVisibility(View.INVISIBLE);
                    drawPointLayout.setVisibility(View.VISIBLE);
                } else {
                    submitBoundary();
                }

            }
        });
        deletePointView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping with no points does nothing.
                if (points.size() > 0) {
                    deletePointView.setVisibility(View.VISIBLE);
                    // Removes the newest point and its marker together so the two lists stay
                    // index-aligned, then redraws the remaining markers.
                    points.remove(points.size() - 1);
                    markerOverlays.remove(markerOverlays.size() - 1);
                    baiduMap.clear();
                    baiduMap.addOverlays(markerOverlays);
                    // Below four points no polygon can be saved, so save and submit are hidden; at
                    // four or more, save stays available. E.g. five points and one delete leave
                    // four, and save stays visible.
                    if (points.size() < 4) {
                        saveLayout.setVisibility(View.INVISIBLE);
                        submitButton.setVisibility(View.INVISIBLE);

                    } else {
                        saveLayout.setVisibility(View.VISIBLE);
                    }
                    if (points.size() == 0) {
                        deletePointView.setVisibility(View.INVISIBLE);
                    }
                }
            }

        });
        drawPointLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.showShort("请检查网络连接");
                    return;
                }
                if (myLocation == null) {
                    ToastUtils.showShort("定位失败，请稍后重试");
                    return;
                }
                // Rejects fixes outside latitude 0 to 90 and longitude -180 to 180, all bounds
                // exclusive, so any position on or south of the equator is refused too.
                if (!(myLocation.longitude < 180 && myLocation.longitude > -180 && myLocation.latitude > 0 && myLocation.latitude < 90)) {
                    ToastUtils.showShort("请稍等，正在定位");
                    return;
                }
                // Double.MIN_VALUE is the smallest positive double, so it passes the range check
                // above; this test turns it away separately.
                if (myLocation.longitude == Double.MIN_VALUE || myLocation.latitude == Double.MIN_VALUE) {
                    ToastUtils.showShort("请稍等，正在定位");
                    return;
                }
                Boolean pointEnabled = true;
                MapStatus.Builder builder = new MapStatus.Builder();
                builder.target(myLocation);
                // On the first locate the later target(mapCenter) replaces the myLocation target
                // and zooms to 18; on later taps mapCenter becomes the tapped location, so the
                // next location callbacks keep the map on the newest point.
                if (firstLocate) {
                    firstLocate = false;
                    builder.target(mapCenter).zoom(18f);
                    baiduMap.setOnMapStatusChangeListener(mapStatusListener);
                } else {
                    mapCenter = myLocation;
                }
                baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
                // A point counts as a duplicate only when both coordinates are exactly equal as
                // doubles, as when no new fix has arrived since the last tap.
                for (int i = 0; i < points.size(); i++) {
                    if (myLocation.longitude == points.get(i).longitude && myLocation.latitude == points.get(i).latitude) {
                        pointEnabled = false;
                        ToastUtils.showShort("该位置已经打过点了");
                        break;
                    }
                }
                if (pointEnabled) {
                    // All overlays go and the full marker list is re-added with the new marker,
                    // which also removes any polygon drawn by the save handler.
                    baiduMap.clear();
                    deletePointView.setVisibility(View.VISIBLE);
                    //构建Marker图标
                    BitmapDescriptor bitmap = BitmapDescriptorFactory
                            .fromResource(R.mipmap.ic_recovery_table_where1);

                    //构建MarkerOption，用于在地图上添加Marker
                    OverlayOptions option = new MarkerOptions()
                            .position(myLocation)
                            .icon(bitmap);
                    // The LatLng in myLocation is stored as is; the location callback assigns a
                    // new object on each fix rather than changing this one, so stored points keep
                    // their position.
                    points.add(myLocation);
                    markerOverlays.add(option);
                    baiduMap.addOverlays(markerOverlays);
                    // The fourth point reveals the save control.
                    if (markerOverlays.size() >= 4) {
                        saveLayout.setVisibility(View.VISIBLE);
                    }
                }
                com.orhanobut.logger.Logger.d("" + markerOverlays.size());
            }
        });
        backImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving with points asks whether to keep them. With none, the screen just closes
                // and any earlier draft for this plot stays stored.
                if (points.size() > 0) {
                    dialog.setMessage("保存此次打点?");
                    dialog.setPositiveButton("保存", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Joins coordinates with / in point order; e.g. two points give
                            // "30.1/30.2" and "120.5/120.6", the format initData splits on the
                            // next visit.
                            String latitudes = "";
                            String longitudes = "";
                            for (int i = 0; i < points.size(); i++) {
                                if (i == 0) {
                                    latitudes += points.get(i).latitude + "";
                                    longitudes += points.get(i).longitude + "";
                                } else {
                                    latitudes += "/" + points.get(i).latitude + "";
                                    longitudes += "/" + points.get(i).longitude + "";
                                }
                            }
                            SpUtils.putString(context, "latitudeSave" + massifId, latitudes);
                            SpUtils.putString(context, "longitudeSave" + massifId, longitudes);
                            finish();
                        }
                    });
                    dialog.setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Declining stores empty strings, which initData reads as having no
                            // draft.
                            SpUtils.putString(context, "latitudeSave" + massifId, "");
                            SpUtils.putString(context, "longitudeSave" + massifId, "");
                            finish();
                        }
                    });
                    dialog.show();
                } else {
                    finish();
                }
            }
        });
    }

    /**
     * 上传数据到服务器
     */
    private void submitBoundary() {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort("请检查网络连接");
            return;
        }
        // Same slash-joined format as the saved draft. No count is checked here because the button
        // only shows 提交 after the save handler drew a polygon from four or more points, and delete
        // hides it below four.
        String longitudes = "";
        String latitudes = "";
        for (int i = 0; i < points.size(); i++) {
            if (i == 0) {
                latitudes += points.get(i).latitude + "";
                longitudes += points.get(i).longitude + "";
            } else {
                latitudes += "/" + points.get(i).latitude + "";
                longitudes += "/" + points.get(i).longitude + "";
            }
        }
        // Stays disabled until onFinish, so repeated taps can't send the boundary again while a
        // request is pending.
        submitButton.setEnabled(false);

        //服务端的 longitude 字段存放纬度，latitude 字段存放经度
        OkGo.<LxResponse<String>>post("http://server.example/api/delimit_massif_array")
                .tag(this)
                .tag("URL_DELIMITMASSIFARRAY")
                .params("massif_id", massifId)
                .params("longitude", latitudes)
                .params("latitude", longitudes)
                .execute(new LxResponseCallback<LxResponse<String>>(this) {
                    @Override
                    public void onFinish() {
                        // Re-enables the button after both success and failure.
                        super.onFinish();
                        submitButton.setEnabled(true);
                    }

                    @Override
                    public void onError(Response<LxResponse<String>> response) {
                        com.orhanobut.logger.Logger.d(response.message());
                        ToastUtils.showShort("保存失败");
                    }

                    @Override
                    public void onSuccess(Response<LxResponse<String>> response) {
                        // Only a success code clears the local draft and closes the screen; a
                        // refusal from the server shows its message and keeps the points for
                        // another try.
                        if (ResponseUtils.isSuccess(response.body().error_code)) {
                            SpUtils.putString(DivideMapBlockActivity.this.context, "latitudeSave" + massifId, "");
                            SpUtils.putString(DivideMapBlockActivity.this.context, "longitudeSave" + massifId, "");
                            ToastUtils.showShort("保存成功");
                            finish();
                        } else {
                            ToastUtils.showShort(response.body().message);
                        }
                    }
                });
    }

    /**
     * Finds the views, enables the my-location layer, scale bar and scroll gestures, and starts
     * high-accuracy location in Baidu's bd09ll coordinates, with a fix every 5000 ms delivered to
     * locationListener.
     */
    private void initViews() {
        mapView = (MapView) findViewById(R.id.mmap);
        backImageView = (ImageView) findViewById(R.id.ImageBack);
        submitButton = (TextView) findViewById(R.id.ExitAccount);
        drawPointLayout = (RelativeLayout) findViewById(R.id.DrawPointLayout);
        saveLayout = (RelativeLayout) findViewById(R.id.SaveLayout);
        deletePointView = (ImageView) findViewById(R.id.DeletePoint);
        backImageView.setVisibility(View.VISIBLE);

        baiduMap = mapView.getMap();
        //开启地图定位图层
        baiduMap.setMyLocationEnabled(true);
        //打开比例尺
        mapView.showScaleControl(true);
        //允许地图手势
        baiduMap.getUiSettings().setScrollGesturesEnabled(true);
        locationClient = new LocationClient(getApplicationContext());
        locationClient.registerLocationListener(locationListener);
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式
        option.setOpenGps(true);//打开gps
        option.setCoorType("bd09ll"); //设置坐标类型
        option.setIsNeedAddress(true);//设置返回地址信息
        option.setNeedDeviceDirect(true);
        option.setScanSpan(5000);//设置定位请求的时间间隔
        locationClient.setLocOption(option);
        // Started here and stopped only in onDestroy, so fixes keep arriving while the activity is
        // paused.
        locationClient.start();
    }

    private void initOrientation() {
        orientationHelper = new OrientationHelper(getApplicationContext());
        orientationHelper.setOrientationListener(new OrientationHelper.OrientationListener() {
            @Override
            public void onOrientationChanged(float orientation) {
                // The cast truncates toward zero, e.g. 123.9 becomes 123.
                direction = (int) orientation;
            }
        });
    }

    /**
     * Fetches the plot's stored corners and, on a success code, shows them as markers and a
     * polygon: draw and delete are hidden, and the submit button is relabelled 重划 so its next tap
     * starts a fresh outline. A failed request is only logged and the map stays as it was.
     */
    public void loadBoundary() {
        OkGo.<LxResponse<List<LongitudeAndlatitudeBean>>>post("http://server.example/api/delimit_get")
                .tag(this)
                .tag("URL_DELIMITMASSIFARRAY")
                .params("massif_id", massifId)
                .execute(new LxResponseCallback<LxResponse<List<LongitudeAndlatitudeBean>>>(this) {
                    @Override
                    public void onError(Response<LxResponse<List<LongitudeAndlatitudeBean>>> response) {
                        com.orhanobut.logger.Logger.d(response.message());
                    }

                    @Override
                    public void onSuccess(Response<LxResponse<List<LongitudeAndlatitudeBean>>> response) {
                        if (ResponseUtils.isSuccess(response.body().error_code)) {
                            baiduMap.clear();
                            List<LatLng> pts = new ArrayList<LatLng>();
                            for (int i = 0; i < response.body().data.size(); i++) {
                                //服务端的 longitude 字段存放纬度，latitude 字段存放经度
                                LatLng point = new LatLng(Double.parseDouble(response.body().data.get(i).getLongitude()), Double.parseDouble(response.body().data.get(i).getLatitude()));
                                pts.add(point);
                                //构建Marker图标
                                BitmapDescriptor bitmap = BitmapDescriptorFactory
                                        .fromResource(R.mipmap.ic_recovery_table_where1);

                                //构建MarkerOption，用于在地图上添加Marker
                                OverlayOptions option = new MarkerOptions()
                                        .position(point)
                                        .icon(bitmap);
                                // Loaded markers go into markerOverlays but not points, so a shown
                                // boundary alone doesn't bring up the save dialog on leaving.
                                markerOverlays.add(option);
                            }
                            //构建用户绘制多边形的Option对象
                            OverlayOptions polygonOption = new PolygonOptions()
                                    .points(pts)
                                    .stroke(new Stroke(5, 0xAA00FF00))
                                    .fillColor(0xAAFFFF00);
                            //在地图上添加多边形Option，用于显示
                            baiduMap.addOverlay(polygonOption);

                            drawPointLayout.setVisibility(View.INVISIBLE);
                            deletePointView.setVisibility(View.INVISIBLE);
                            submitButton.setVisibility(View.VISIBLE);
                            submitButton.setText("重划");
                        }
                    }
                });
    }

    /**
     * Runs on every fix: updates myLocation and the my-location layer with the latest heading,
     * then animates the map to mapCenter, which a pan or a draw tap may have moved.
     */
    public class LocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    .direction(direction)
                    .latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            myLocation = new LatLng(location.getLatitude(), location.getLongitude());
            baiduMap.setMyLocationData(locData);
            //定位到我的位置
            baiduMap.setMyLocationConfiguration(new MyLocationConfiguration(MyLocationConfiguration.LocationMode.FOLLOWING,
                    true,
                    null));

            // Only the first fix sets the centre here; after that, map moves and draw taps change
            // it.
            if (mapCenter == null) {
                mapCenter = new LatLng(location.getLatitude(), location.getLongitude());
            }
            MapStatus.Builder builder = new MapStatus.Builder();
            builder.target(mapCenter);
            // First locate also zooms to 18 and starts listening for map moves; the draw handler
            // shares this flag.
            if (firstLocate) {
                firstLocate = false;
                builder.target(mapCenter).zoom(18f);
                baiduMap.setOnMapStatusChangeListener(mapStatusListener);

            }
            baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));

        }

    }

    /**
     * Only the finish callback affects other code: it records where a pan or animation left the
     * centre, which the next fix recentres on.
     */
    BaiduMap.OnMapStatusChangeListener mapStatusListener = new BaiduMap.OnMapStatusChangeListener() {
        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus, int reason) {

        }

        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus) {
            LatLngBounds latLngBounds;//地图可视区域
            LatLng northeastLatLng;//地图东北经纬度
            LatLng southwestLatLng;//地图西南经纬度
            latLngBounds = mapStatus.bound;
            northeastLatLng = latLngBounds.northeast;
            southwestLatLng = latLngBounds.southwest;
        }

        @Override
        public void onMapStatusChange(MapStatus mapStatus) {

        }

        @Override
        public void onMapStatusChangeFinish(MapStatus mapStatus) {
            // The center where a move ends is the one used by the next location update; the status
            // a move starts from is the old one.
            mapCenter = mapStatus.target;//地图中心点
        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Location updates end here rather than in onPause; the map view is released after them.
        locationClient.stop();
        mapView.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Hardware back behaves like the on-screen back arrow and returns true, so the system
        // doesn't also close the activity before the dialog is answered.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (points.size() > 0) {
                dialog.setMessage("保存此次打点?");
                dialog.setPositiveButton("保存", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String latitudes = "";
                        String longitudes = "";
                        for (int i = 0; i < points.size(); i++) {
                            if (i == 0) {
                                latitudes += points.get(i).latitude + "";
                                longitudes += points.get(i).longitude + "";
                            } else {
                                latitudes += "/" + points.get(i).latitude + "";
                                longitudes += "/" + points.get(i).longitude + "";
                            }
                        }
                        SpUtils.putString(context, "latitudeSave" + massifId, latitudes);
                        SpUtils.putString(context, "longitudeSave" + massifId, longitudes);
                        finish();
                    }
                });
                dialog.setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SpUtils.putString(context, "latitudeSave" + massifId, "");
                        SpUtils.putString(context, "longitudeSave" + massifId, "");
                        finish();
                    }
                });
                dialog.show();
            } else {
                finish();
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Headings stop while paused and restart in onResume; direction keeps its last value
        // meanwhile.
        orientationHelper.stop();
        mapView.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();
        orientationHelper.start();
        mapView.onResume();
    }

}
