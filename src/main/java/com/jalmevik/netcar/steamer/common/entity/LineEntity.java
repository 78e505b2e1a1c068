/*
 * Nothing here computes pingyin or py from lineName, so whoever fills the bean must set all three.
 * They are plain strings, kept Serializable with no logic.
 */
package com.jalmevik.netcar.steamer.common.entity;

import java.io.Serializable;

/**
 * 线路：名称、拼音与拼音首字母
 */
public class LineEntity implements Serializable {

    private String lineName;
    private String pingyin;
    private String py;

    public String getLineName() {
        return lineName;
    }

    public void setLineName(String lineName) {
        this.lineName = lineName;
    }

    public String getPingyin() {
        return pingyin;
    }

    public void setPingyin(String pingyin) {
        this.pingyin = pingyin;
    }

    public String getPy() {
        return py;
    }

    public void setPy(String py) {
        this.py = py;
    }
}
