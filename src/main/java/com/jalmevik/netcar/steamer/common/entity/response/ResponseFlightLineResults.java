/*
 * Carries the departure-point result as two lists, hot lines and lines grouped by station. Either
 * list is null until its setter runs, and the setter stores the list it is given while the getter
 * hands back that same object.
 */
package com.jalmevik.netcar.steamer.common.entity.response;

import com.jalmevik.netcar.steamer.common.entity.HotLineEntity;
import com.jalmevik.netcar.steamer.common.entity.StationLineEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 班线出发地
 */
public class ResponseFlightLineResults implements Serializable {
    private List<HotLineEntity> hotLineList;//热门线路列表
    private List<StationLineEntity> lineList;//站点线路列表

    public List<HotLineEntity> getHotLineList() {
        return hotLineList;
    }

    public void setHotLineList(List<HotLineEntity> hotLineList) {
        this.hotLineList = hotLineList;
    }

    public List<StationLineEntity> getLineList() {
        return lineList;
    }

    public void setLineList(List<StationLineEntity> lineList) {
        this.lineList = lineList;
    }
}
