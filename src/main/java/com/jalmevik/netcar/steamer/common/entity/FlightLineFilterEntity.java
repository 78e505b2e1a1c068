/*
 * Serializable holder for one filter option: a type code, a quantum string, two integer selectors
 * and a text label. Fields are only stored and returned, and nothing checks that type matches
 * either DIALOG_ITEM_TYPE constant.
 */
package com.jalmevik.netcar.steamer.common.entity;

import java.io.Serializable;

/***
 *  轮船时刻 筛选器 实体类
 */

public class FlightLineFilterEntity implements Serializable {


    /**
     * Known values for type. A fresh instance has type 0, which matches neither constant until
     * setType is called.
     */
    public static final int DIALOG_ITEM_TYPE_1 = 1;
    public static final int DIALOG_ITEM_TYPE_2 = 2;
    private int type;
    private String quantum;
    private int when;
    private int throughWay;
    private String througText;


    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getQuantum() {
        return quantum;
    }

    public void setQuantum(String quantum) {
        this.quantum = quantum;
    }

    public int getWhen() {
        return when;
    }

    public void setWhen(int when) {
        this.when = when;
    }

    public int getThroughWay() {
        return throughWay;
    }

    public void setThroughWay(int throughWay) {
        this.throughWay = throughWay;
    }

    public String getThrougText() {
        return througText;
    }

    public void setThrougText(String througText) {
        this.througText = througText;
    }
}
