/*
 * Serializable holder for one entry in a city list: county name, pinyin fields, ids, booking-day
 * bounds and a location flag, plus a type tag that marks the entry as an ITEM or a SECTION row.
 * getIndexPrefix derives a single-letter index key from pinyinPrefix, and every other member only
 * stores and returns a value.
 */
package com.jalmevik.netcar.steamer.common.entity;

import com.rensano.common.utils.StringUtils;

import java.io.Serializable;
import java.util.Locale;

public class DepartureCityEntitiy implements Serializable {
    /**
     * Values for type. A new instance has type 0, so it counts as ITEM until setType(SECTION) is
     * called.
     */
    public static final int ITEM = 0;
    public static final int SECTION = 1;

    public int type;

    private String countyName;
    private String pinyin;
    private String pinyinPrefix;
    private String countyId;
    private boolean isLocation = false;

    public boolean isLocation() {
        return isLocation;
    }

    public void setLocation(boolean location) {
        isLocation = location;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Takes the first character of pinyinPrefix and upper-cases it under the default locale, so
     * "shanghai" gives "S". When StringUtils.isEmpty judges the prefix empty, it returns "#"
     * instead.
     */
    public String getIndexPrefix() {
        return !StringUtils.isEmpty(pinyinPrefix) ?
                pinyinPrefix.substring(0, 1).toUpperCase(Locale.getDefault()) : "#";
    }

    /**
     * Booking-day bounds are kept as text, so callers must parse them before any arithmetic.
     */
    private String minBookDays;
    private String maxBookDays;
    private String stationId;

    public String getCountyName() {
        return countyName;
    }

    public void setCountyName(String countyName) {
        this.countyName = countyName;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getPinyinPrefix() {
        return pinyinPrefix;
    }

    public void setPinyinPrefix(String pinyinPrefix) {
        this.pinyinPrefix = pinyinPrefix;
    }

    public String getCountyId() {
        return countyId;
    }

    public void setCountyId(String countyId) {
        this.countyId = countyId;
    }

    public String getMinBookDays() {
        return minBookDays;
    }

    public void setMinBookDays(String minBookDays) {
        this.minBookDays = minBookDays;
    }

    public String getMaxBookDays() {
        return maxBookDays;
    }

    public void setMaxBookDays(String maxBookDays) {
        this.maxBookDays = maxBookDays;
    }


    public String getStationId() {
        return stationId;
    }

    public void setStationId(String stationId) {
        this.stationId = stationId;
    }

}
