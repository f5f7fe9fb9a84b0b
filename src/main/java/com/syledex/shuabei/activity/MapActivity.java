/*
 * Shows a Baidu map centred on the latitude and longitude stored on the application object, with
 * an animated marker there, and adds one marker for each address passed in the intent. A
 * background thread converts each address coordinate and draws its marker bitmap. It then sends
 * the marker options one by one through the handler to the main thread, which adds them to the
 * map. The map view gets the matching resume, pause and destroy calls from this activity's
 * lifecycle.
 */
package com.syledex.shuabei.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ZoomControls;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.syledex.shuabei.R;
import com.syledex.shuabei.common.HtApplication;
import com.syledex.shuabei.map.MarkerCreater;
import com.syledex.shuabei.model.MapAddress;

import java.util.ArrayList;
import java.util.List;

public class MapActivity extends BaseFullActivity {
    public static final String EXTRA_ADDRESS_LIST = "addresslist";

    @Bind(R.id.bmap_view)
    MapView bmapView;
    @Bind(R.id.iv_back)
    ImageView ivBack;
    /**
     * Taken from bmapView after binding. Both onCreate and the handler add overlays through it.
     */
    BaiduMap baiduMap;

    /**
     * Created on the main thread, so every marker from the worker thread is added on the UI
     * thread. msg.obj must hold an OverlayOptions.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            OverlayOptions option = (OverlayOptions) msg.obj;
            // A marker that arrives after the screen is gone is dropped.
            if (!isDestroyed()) {
                baiduMap.addOverlay(option);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        ButterKnife.bind(this);

        double latitude = HtApplication.getInstance().latitude;
        double longitude = HtApplication.getInstance().longitude;
        baiduMap = bmapView.getMap();
        //隐藏缩放控件
        int childCount = bmapView.getChildCount();
        // Only direct children of the map view are checked; a ZoomControls nested deeper would
        // stay visible.
        for (int i = 0; i < childCount; i++) {
            View child = bmapView.getChildAt(i);
            if (child instanceof ZoomControls) {
                child.setVisibility(View.GONE);
            }
        }

        //设置地图类型
        baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);

        //设置缩放比例
        if (latitude != 0 || longitude != 0) {
            // A stored position of exactly 0,0 is treated as unknown: the map keeps its default
            // centre and no own-position marker is drawn.
            LatLng point = new LatLng(latitude, longitude);
            MapStatusUpdate status = MapStatusUpdateFactory.newLatLngZoom(point, 15.0f);
            baiduMap.setMapStatus(status);

            BitmapDescriptor redMarker = BitmapDescriptorFactory.fromResource(R.mipmap.icon_my_address);
            BitmapDescriptor blueMaker = BitmapDescriptorFactory.fromResource(R.mipmap.icon_my_address_default);
            ArrayList<BitmapDescriptor> transitions = new ArrayList<BitmapDescriptor>();
            transitions.add(redMarker);
            transitions.add(blueMaker);
            // With an icons list and a period, the marker animates by cycling through the two
            // resource images; period sets the pace.
            OverlayOptions option = new MarkerOptions().position(point).icons(transitions).zIndex(0).period(20);
            baiduMap.addOverlay(option);
        }

        // Null when the extra is absent, in which case addMarkers does nothing.
        List<MapAddress> addressList = getIntent().getParcelableArrayListExtra(EXTRA_ADDRESS_LIST);
        addMarkers(addressList);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Converts a point from COMMON coordinates into the map's system so address markers line up
     * with the base map. The own-position point in onCreate is used as stored, without this
     * conversion.
     */
    private LatLng convertCoordinate(LatLng oldLatLng) {
        CoordinateConverter converter = new CoordinateConverter();
        converter.from(CoordinateConverter.CoordType.COMMON);
        converter.coord(oldLatLng);
        return converter.convert();
    }

    private void addMarkers(final List<MapAddress> addressList) {
        if (addressList != null) {
            // Conversion and bitmap drawing run off the main thread. Only the finished
            // OverlayOptions cross to the UI thread, through the handler.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Stops when the screen is gone, so the thread no longer holds it.
                    for (int i = 0, max = addressList.size(); i < max && !isDestroyed(); i++) {
                        MapAddress address = addressList.get(i);
                        LatLng point = new LatLng(address.getLat(), address.getLnt());
                        point = convertCoordinate(point);
                        BitmapDescriptor markerImg = BitmapDescriptorFactory.fromBitmap(MarkerCreater.createMarker(MapActivity.this, address));
                        OverlayOptions overlayOptions = new MarkerOptions().position(point).icon(markerImg);
                        // Message.obtain reuses pooled messages. Each marker gets its own message,
                        // and the markers arrive in list order.
                        Message newMessage = Message.obtain();
                        newMessage.obj = overlayOptions;
                        handler.sendMessage(newMessage);
                    }
                }
            }).start();

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        bmapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        bmapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        bmapView.onDestroy();
    }

    /**
     * The cast needs mapAddresses to really be an ArrayList; any other List implementation throws
     * ClassCastException here.
     */
    public static void start(Context context, List<MapAddress> mapAddresses) {
        Intent intent = new Intent(context, MapActivity.class);
        intent.putParcelableArrayListExtra(EXTRA_ADDRESS_LIST, (ArrayList<? extends Parcelable>) mapAddresses);
        context.startActivity(intent);
    }
}
