/*
 * Turns a shift or a single order into the ordered stop list for a route. The list starts with a
 * departure entry built from the station name and send time and marked with color 1. One entry
 * then follows for each port, in list order, and the last of these is marked with color -1. Both
 * overloads follow the same steps and differ only in which getters supply the stop name and time.
 */
package com.jalmevik.netcar.steamer.common.convert;

import com.jalmevik.netcar.steamer.common.entity.FlightLineShift;
import com.jalmevik.netcar.steamer.common.entity.FlightLineViaEntity;
import com.jalmevik.netcar.steamer.common.entity.response.ResponseSingleOrderDetailResults;

import java.util.ArrayList;
import java.util.List;

/**
 * 班次停靠点模型转换类
 */
public class FlightLineViaBuilder {

    /**
     * 班次停靠点转换
     */
    public static List<FlightLineViaEntity> buildVias(final FlightLineShift flightLineShift){
       List<FlightLineViaEntity> flightLineVias = new ArrayList<>();
        // The departure entry always comes first, so even an empty port list yields a one-element
        // list with no -1 entry.
        FlightLineViaEntity start = new FlightLineViaEntity();
        start.setViaPoint(flightLineShift.getStationName());
        start.setViaMomentTime(flightLineShift.getSendTime());
        start.setColor(1);
        flightLineVias.add(start);
        //比对终点
        for (int i = 0; i < flightLineShift.getPortList().size(); i++) {
            FlightLineViaEntity flightLineVia = new FlightLineViaEntity();
            flightLineVia.setViaPoint(flightLineShift.getPortList().get(i).getName());
            flightLineVia.setViaMomentTime(flightLineShift.getPortList().get(i).getPassTime());
            // The run time becomes the interval only when there is exactly one port. For example,
            // ports [A] give A the run time as its interval, while ports [A, B] give both "0".
            if (flightLineShift.getPortList().size() == 1) {
                flightLineVia.setInterval(flightLineShift.getRunTime());
            } else {
                flightLineVia.setInterval("0");
            }
            // Only the final port gets color -1; earlier ports keep the entity's default color.
            if (i == flightLineShift.getPortList().size() - 1) {
                flightLineVia.setColor(-1);
            }
            flightLineVias.add(flightLineVia);
        }
        return flightLineVias;
    }

    /**
     * 班次停靠点转换
     */
    public static List<FlightLineViaEntity> buildVias(final ResponseSingleOrderDetailResults singleOrder){
        List<FlightLineViaEntity> flightLineVias = new ArrayList<>();
        FlightLineViaEntity start = new FlightLineViaEntity();
        start.setViaPoint(singleOrder.getSendStationName());
        start.setViaMomentTime(singleOrder.getSendTime());
        start.setColor(1);
        flightLineVias.add(start);
        //比对终点
        for (int i = 0; i < singleOrder.getPortList().size(); i++) {
            FlightLineViaEntity flightLineVia = new FlightLineViaEntity();
            flightLineVia.setViaPoint(singleOrder.getPortList().get(i).getPortName());
            flightLineVia.setViaMomentTime(singleOrder.getPortList().get(i).getName());
            // Same single-port rule as the shift overload: the run time is used only when the list
            // has exactly one port, otherwise each port gets "0".
            if (singleOrder.getPortList().size() == 1) {
                flightLineVia.setInterval(singleOrder.getRunTime());
            } else {
                flightLineVia.setInterval("0");
            }
            // The last port is marked -1, matching the shift overload.
            if (i == singleOrder.getPortList().size() - 1) {
                flightLineVia.setColor(-1);
            }
            flightLineVias.add(flightLineVia);
        }
        return flightLineVias;
    }

}
