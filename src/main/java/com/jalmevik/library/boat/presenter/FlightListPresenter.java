/*
 * Filters, sorts and builds the flight lines shown in a list and passes each result to a
 * FlightLineCallback. showFlightsByFilter picks one rule from a type and item pair, either a
 * departure time slot or a stop kind, and sends on the matching lines. showSortedFlights orders a
 * given list by departure time. showShifts turns a parsed shift response into FlightLineEntity
 * objects. The presenter keeps no state, so each call works only on the list it is given.
 */
package com.jalmevik.library.boat.presenter;

import android.content.Context;

import com.rensano.common.base.mvp.request.impl.RequestServiceImpl;
import com.rensano.common.utils.LogUtils;
import com.jalmevik.library.boat.contract.FlightListView;
import com.jalmevik.library.boat.callback2.FlightLineCallback;
import com.jalmevik.netcar.steamer.common.convert.FlightLineViaBuilder;
import com.jalmevik.netcar.steamer.common.entity.FlightLineEntity;
import com.jalmevik.netcar.steamer.common.entity.FlightLineShift;
import com.jalmevik.netcar.steamer.common.entity.comparator.FlightLineDepartTimeComparator;
import com.jalmevik.netcar.steamer.common.entity.gson.GsonFlightListShift;
import com.jalmevik.netcar.steamer.common.helper.DateUtils2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 航班列表视图
 */
public class FlightListPresenter extends RequestServiceImpl implements FlightListView {

    /**
     * 构造函数
     *
     * @param context 上下文。
     */
    public FlightListPresenter(Context context) {
        super(context);

    }

    @Override
    public void showFlightsByFilter(int type, int item, List<FlightLineEntity> flightLineListCopy, FlightLineCallback flightLineCallback) {
        // Type 1 picks a departure slot by item 0 to 4, and type 2 picks a stop kind by item 0 to
        // 2. Any other type or item calls nothing, so the callback is never told.
        if (type == 1) { // 航班时间
            LogUtils.d(getClass(), "type--item:" + type + "--" + item);
            switch (item) {
                case 0: // 不限

                    // Item 0 passes the same list instance on, not a copy; the same holds for
                    // keepAllStops.
                    flightLineCallback.showFlightLines(keepAllDepartures(flightLineListCopy));
                    break;
                case 1: // 凌晨(00:00-06:00)

                    flightLineCallback.showFlightLines(earlyMorningFlights(flightLineListCopy));
                    break;
                case 2: // 上午(06:00-12:00)

                    flightLineCallback.showFlightLines(morningFlights(flightLineListCopy));
                    break;
                case 3: // 下午(12:00-18:00)

                    flightLineCallback.showFlightLines(afternoonFlights(flightLineListCopy));
                    break;
                case 4: // 晚上(18:00-24:00)

                    flightLineCallback.showFlightLines(eveningFlights(flightLineListCopy));
                    break;
            }
        } else if (type == 2) { // 经停方式
            LogUtils.d(getClass(), "type--item:" + type + "--" + item);
            switch (item) {
                case 0: // 不限

                    flightLineCallback.showFlightLines(keepAllStops(flightLineListCopy));
                    break;
                case 1: // 直达

                    flightLineCallback.showFlightLines(nonStopFlights(flightLineListCopy));
                    break;
                case 2: // 经停

                    flightLineCallback.showFlightLines(stopoverFlights(flightLineListCopy));
                    break;
            }
        }
    }

    /**
     * 出发所有时段
     */
    private List<FlightLineEntity> keepAllDepartures(List<FlightLineEntity> flightLineListCopy) {

        return flightLineListCopy;
    }

    /**
     * 保持凌晨时段
     */
    private List<FlightLineEntity> earlyMorningFlights(List<FlightLineEntity> flightLineListCopy) {

        // Like the other slot filters, this builds a new list and keeps the input order.
        List<FlightLineEntity> filtered = new ArrayList<>();

        for (FlightLineEntity flightLineEntity : flightLineListCopy) {

            // The four slots share their end points, so a departure at exactly 06:00 lands in a
            // slot according to how DateUtils2.isInRange treats its bounds.
            if (DateUtils2.isInRange(flightLineEntity.getDepartTime(), "00:00", "06:00", "HH:mm")) {

                filtered.add(flightLineEntity);
            }
        }

        return filtered;
    }

    /**
     * 保持上午时段
     */
    private List<FlightLineEntity> morningFlights(List<FlightLineEntity> flightLineListCopy) {

        List<FlightLineEntity> filtered = new ArrayList<>();

        for (FlightLineEntity flightLineEntity : flightLineListCopy) {

            if (DateUtils2.isInRange(flightLineEntity.getDepartTime(), "06:00", "12:00", "HH:mm")) {

                filtered.add(flightLineEntity);
            }
        }

        return filtered;
    }

    /**
     * 保持下午时段
     */
    private List<FlightLineEntity> afternoonFlights(List<FlightLineEntity> flightLineListCopy) {

        List<FlightLineEntity> filtered = new ArrayList<>();

        for (FlightLineEntity flightLineEntity : flightLineListCopy) {

            if (DateUtils2.isInRange(flightLineEntity.getDepartTime(), "12:00", "18:00", "HH:mm")) {

                filtered.add(flightLineEntity);
            }
        }

        return filtered;
    }

    /**
     * 保持晚上时段
     */
    private List<FlightLineEntity> eveningFlights(List<FlightLineEntity> flightLineListCopy) {

        List<FlightLineEntity> filtered = new ArrayList<>();

        for (FlightLineEntity flightLineEntity : flightLineListCopy) {

            if (DateUtils2.isInRange(flightLineEntity.getDepartTime(), "18:00", "24:00", "HH:mm")) {

                filtered.add(flightLineEntity);
            }
        }

        return filtered;
    }

    /**
     * 经停所有
     */
    private List<FlightLineEntity> keepAllStops(List<FlightLineEntity> flightLineListCopy) {

        return flightLineListCopy;
    }

    /**
     * 保持直达方式
     */
    private List<FlightLineEntity> nonStopFlights(List<FlightLineEntity> flightLineListCopy) {

        // isNoStop holds the value showShifts copied from getIspassby. This filter and
        // stopoverFlights split any list into two parts that together hold every line once.
        List<FlightLineEntity> filtered = new ArrayList<>();

        for (FlightLineEntity flightLineEntity : flightLineListCopy) {

            if (flightLineEntity.isNoStop()) {

                filtered.add(flightLineEntity);
            }
        }

        return filtered;
    }

    /**
     * 保持经停方式
     */
    private List<FlightLineEntity> stopoverFlights(List<FlightLineEntity> flightLineListCopy) {

        List<FlightLineEntity> filtered = new ArrayList<>();

        for (FlightLineEntity flightLineEntity : flightLineListCopy) {

            if (!flightLineEntity.isNoStop()) {

                filtered.add(flightLineEntity);
            }
        }

        return filtered;
    }

    @Override
    public void showSortedFlights(List<FlightLineEntity> nowFlightLineList, boolean isUp, FlightLineCallback flightLineCallback) {

        // Sort direction is decided inside FlightLineDepartTimeComparator from isUp.
        FlightLineDepartTimeComparator flightLineDepartTimeComparator = new FlightLineDepartTimeComparator(isUp);
        // Sorts the caller's list in place, so its order stays changed after this returns.
        // Collections.sort is stable, so lines the comparator treats as equal keep their order.
        Collections.sort(nowFlightLineList, flightLineDepartTimeComparator);

        // Unlike showFlightsByFilter, this tolerates a null callback; the list is still sorted.
        if (flightLineCallback != null) {
            flightLineCallback.showFlightLines(nowFlightLineList);
        }
    }

    @Override
    public void showShifts(GsonFlightListShift gsonFlightShiftsPlus, FlightLineCallback flightLineCallback) {

        List<FlightLineEntity> listData = new ArrayList<>();

        // Each shift becomes one FlightLineEntity, in the order of the shift list.
        for (FlightLineShift flightLineShift : gsonFlightShiftsPlus.getResponse().getShiftList()) {

            FlightLineEntity flightLineEntity = new FlightLineEntity();
            LogUtils.d(getClass(), "----------------" + flightLineShift.getPrice());
            // Double.parseDouble throws NumberFormatException on non-numeric price text, and
            // Integer.parseInt below does the same for a shiftId such as "12.5". Either failure
            // ends the loop, and showMoreFlightLines is never called.
            flightLineEntity.setBoatPrice(Double.parseDouble(flightLineShift.getPrice()));
            flightLineEntity.setBoatSymbol("");
            // The departure island and the station name both come from stationName; the
            // destination island comes from portName.
            flightLineEntity.setDepartIsland(flightLineShift.getStationName());
            // departTime and sendTime both hold the shift's sendTime, so the time-slot filters
            // test the sailing time.
            flightLineEntity.setDepartTime(flightLineShift.getSendTime());
            flightLineEntity.setDestinationIsland(flightLineShift.getPortName());
            flightLineEntity.setDestinationTime(flightLineShift.getExpectArriveTime());
            flightLineEntity.setFlightId(Integer.parseInt(flightLineShift.getShiftId()));
            LogUtils.d(getClass(), "是否直达：" + flightLineShift.getIspassby());
            // The getIspassby value is stored as the no-stop flag as it is, and nonStopFlights
            // keeps the entries for which isNoStop is true.
            flightLineEntity.setIsNostop(flightLineShift.getIspassby());
            flightLineEntity.setSeaMile(flightLineShift.getKilometer());
            flightLineEntity.setShift(flightLineShift.getShiftNum());
            flightLineEntity.setStationName(flightLineShift.getStationName());
            flightLineEntity.setLatitude(flightLineShift.getStationLat());
            flightLineEntity.setLongitude(flightLineShift.getStationLon());
            flightLineEntity.setStationAddr(flightLineShift.getStationAddr());
            flightLineEntity.setStationTel(flightLineShift.getStationTel());
            flightLineEntity.setCompanyName(flightLineShift.getCompanyName());
            flightLineEntity.setRunTime(flightLineShift.getRunTime());//航线运行时间
            LogUtils.d(getClass(), "航线运行时间：" + flightLineShift.getRunTime() + "分钟");
            flightLineEntity.setCityId(flightLineShift.getCityId());//城市id
            flightLineEntity.setSendTime(flightLineShift.getSendTime());//发船时间
            flightLineEntity.setSendDate(flightLineShift.getSendDate());//发船日期
            flightLineEntity.setPortName(flightLineShift.getPortName());//码头名称
            flightLineEntity.setStationId(flightLineShift.getStationId());//站点（港口）id
            flightLineEntity.setShiftNum(flightLineShift.getShiftNum());//班次编号

            // 经停数据
            flightLineEntity.setViaPoints(FlightLineViaBuilder.buildVias(flightLineShift));

            listData.add(flightLineEntity);
        }

        // Results go through showMoreFlightLines, not showFlightLines, and the callback must be
        // non-null here.
        flightLineCallback.showMoreFlightLines(listData);
    }

}
