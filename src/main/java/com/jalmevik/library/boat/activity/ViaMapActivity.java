/*
 * Shows a ferry route on a map: a centred marker with an info window for one station, a horizontal
 * strip of via points, and text for distance, running time and station name. The figures come from
 * a ViaMapEntitiy passed as an intent extra, while the via points come from an optional
 * FlightLineEntity extra and otherwise from the ViaMapEntitiy's own list. The MapView is created
 * in initData and is passed each lifecycle step from onResume, onPause, onSaveInstanceState and
 * onDestroy, which the AMap MapView needs to manage its rendering and saved state.
 */
package com.jalmevik.library.boat.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.rensano.common.utils.LogUtils;
import com.rensano.common.utils.StringUtils;
import com.jalmevik.library.boat.R;
import com.jalmevik.library.boat.adapter.FlightLineViaAdapter;
import com.jalmevik.library.boat.adapter.StationInfoWindowAdapter;
import com.jalmevik.netcar.steamer.common.activity.base.BaseCustomerActivity;
import com.jalmevik.netcar.steamer.common.entity.FlightLineEntity;
import com.jalmevik.netcar.steamer.common.entity.FlightLineViaEntity;
import com.jalmevik.netcar.steamer.common.entity.ViaMapEntitiy;

import java.util.List;

/**
 * 航线地图
 */
public class ViaMapActivity extends BaseCustomerActivity implements AMap.OnMapClickListener {

    private AMap aMap;
    private MapView mapView;
    private Marker marker;
    private FlightLineViaAdapter viaAdapter;
    private LayoutInflater inflater;
    private RecyclerView horizontalRecyclerView;
    private List<FlightLineViaEntity> viaPoints;
    private FlightLineEntity flightLine;
    private ViaMapEntitiy viaMapEntity;
    private TextView arriveTimeText;
    private TextView stationText;
    private TextView distanceText;

    @Override
    protected int getContentID() {
        return R.layout.activity_via_map;
    }

    @Override
    protected Toolbar getCustomToolbar(LayoutInflater inflater) {
        return (Toolbar) inflater.inflate(R.layout.common_actionbar_title, null);
    }

    @Override
    protected View customTitleView(LayoutInflater inflater) {
        return null;
    }

    @Override
    protected void initView() {
        super.initView();
        mapView = (MapView) this.findViewById(R.id.activity_line_map_map);
        distanceText = (TextView) findViewById(R.id.activity_line_map_text_km);
        arriveTimeText = (TextView) findViewById(R.id.activity_line_map_avrive_time);
        stationText = (TextView) findViewById(R.id.activity_line_map_text_stataion);

        horizontalRecyclerView = (RecyclerView) findViewById(R.id.activity_line_map_recyclerview_horizontal);
        // Horizontal and not reversed, so the via points read left to right along the route.
        LinearLayoutManager linlayoutmanager = new LinearLayoutManager(ViaMapActivity.this, LinearLayoutManager.HORIZONTAL, false);
        horizontalRecyclerView.setLayoutManager(linlayoutmanager);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // mapView.onCreate must receive the saved state before getMap is called, so the map is
        // restored and ready to use.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        // This extra is needed on both branches below: the distance, time, station text, title and
        // marker position all read from it.
        viaMapEntity = (ViaMapEntitiy) getIntent().getSerializableExtra("ViaMapEntitiy");

        flightLine = (FlightLineEntity) this.getIntent().getSerializableExtra("flightLineEntity");
        // Without a flight line extra, the strip shows the ViaMapEntitiy's via list; with one, the
        // flight line's via points are shown instead.
        if (flightLine == null) {
            viaPoints = viaMapEntity.getViaLinePoints();
            viaAdapter = new FlightLineViaAdapter(this, viaPoints);
            horizontalRecyclerView.setAdapter(viaAdapter);
        } else {
            viaPoints = flightLine.getViaPoints();
            viaAdapter = new FlightLineViaAdapter(this, flightLine.getViaPoints());
            horizontalRecyclerView.setAdapter(viaAdapter);
        }
        LogUtils.d(getClass(), "地图界面：" + viaMapEntity.getmRunTimeLength() + "分钟");

        // The distance value is shown as is, followed by the nautical-mile unit.
        distanceText.setText(viaMapEntity.getmKilometer() + "海里");
        // Running time arrives as a string holding a count of minutes and is rewritten as hours
        // and minutes.
        arriveTimeText.setText(formatDuration(viaMapEntity.getmRunTimeLength()));
        StringBuffer sb = new StringBuffer();
        sb.append(viaMapEntity.getmStationName());
        stationText.setText(sb.toString());


        inflater = LayoutInflater.from(this);

        // The title is the start city and end city joined by a hyphen.
        this.setTitle(viaMapEntity.getmStartCity() + "-" + viaMapEntity.getmEndCity());
        showPosition(new LatLng(viaMapEntity.getLatitude(), viaMapEntity.getLongitude()));
    }

    // 格式化时间
    private String formatDuration(String duration) {
        // Splits a minute count into whole hours and the minutes left over. Example: "135" gives
        // 135 / 60 = 2 hours and 135 % 60 = 15 minutes; "45" gives 0 hours, so the hour part is
        // dropped and only 45 minutes shows. An empty or non-numeric string leaves durationBuff
        // empty and returns an empty string.
        int flightHour;
        int flightMinute;
        StringBuffer durationBuff = new StringBuffer();
        if (!StringUtils.isEmpty(duration)) {
            try {
                flightHour = Integer.parseInt(duration) / 60;
                flightMinute = Integer.parseInt(duration) % 60;
                StringBuffer formatted = new StringBuffer();
                if (flightHour != 0) {
                    formatted.append(flightHour + "小时");
                }
                formatted.append(flightMinute + "分钟");
                durationBuff = formatted;
            } catch (NumberFormatException e) {
                // A parse failure is only printed, so the empty buffer created above is what gets
                // returned.
                e.printStackTrace();
            }
        }
        return durationBuff.toString();
    }


    @Override
    protected void initListener() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    public void showPosition(LatLng mylocation) {
        // The click listener and the info window adapter built from viaMapEntity are set before
        // the marker is added, so showInfoWindow below can open the station's window straight
        // away.
        aMap.setOnMapClickListener(this);
        aMap.setInfoWindowAdapter(new StationInfoWindowAdapter(this, viaMapEntity));
        // Anchor (0.5, 0.5) centres the icon on the coordinate; the title and snippet are empty
        // because the info window adapter supplies the content.
        marker = aMap.addMarker(new MarkerOptions()
                .anchor(0.5f, 0.5f)
                .position(mylocation).title("")
                .snippet("")
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.map_loaction)));
        marker.showInfoWindow();
        marker.setPosition(mylocation);
        // The camera jumps to the marker without animation, at zoom level 18.
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(mylocation, 18));
    }


    @Override
    public void onMapClick(LatLng latLng) {

    }

}
