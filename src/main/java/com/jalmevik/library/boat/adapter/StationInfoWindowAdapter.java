/*
 * Supplies the AMap marker pop-up for one station. Each call to getInfoWindow inflates the marker
 * layout and fills it with the name, address and phone number of the station given to the
 * constructor. The close icon hides only the inflated pop-up view. getInfoContents returns a new,
 * unfilled copy of the same layout.
 */
package com.jalmevik.library.boat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.rensano.common.utils.StringUtils;
import com.jalmevik.library.boat.R;
import com.jalmevik.netcar.steamer.common.entity.ViaMapEntitiy;

public class StationInfoWindowAdapter implements AMap.InfoWindowAdapter {
    private ViaMapEntitiy station;
    private Context context;
    private LayoutInflater inflater;
    private ImageView closeIcon;
    private TextView addressText;
    private TextView callText;
    private TextView stationText;

    public StationInfoWindowAdapter(Context context, ViaMapEntitiy station) {
        this.station = station;
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // A new view is inflated on every call, so the text fields always point at the latest
        // pop-up.
        final View view = inflater.inflate(R.layout.activity_via_map_marker, null);
        addressText = (TextView) view.findViewById(R.id.map_marker_address_text);
        callText = (TextView) view.findViewById(R.id.map_marker_call_text);
        stationText = (TextView) view.findViewById(R.id.tv_station);
        closeIcon = (ImageView) view.findViewById(R.id.iv_close);
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view.setVisibility(View.GONE);
            }
        });
        stationText.setText(station.getmStationName());
        String address = station.getmStationAddr();
        // An empty address shows a placeholder meaning none available; the phone number below is
        // handled the same way.
        if (StringUtils.isEmpty(address)) {
            addressText.setText("地址:暂无");
        } else {
            // wrap long addresses after the first 10 characters
            if (address.length() > 10) {
                // Example: a 14-character address becomes its first 10 characters, a line break,
                // then the last 4. An address of 10 or fewer characters stays on one line.
                address = address.substring(0, 10) + "\n" + address.substring(10, address.length());
            }
            addressText.setText("地址:" + address);

        }


        String phone = station.getmStationTel();
        if (StringUtils.isEmpty(phone)) {
            callText.setText("联系电话:暂无");

        } else {
            callText.setText("联系电话:" + phone);

        }

        return view;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return inflater.inflate(R.layout.activity_via_map_marker, null);
    }
}
