/*
 * A stop on a trip, with its name and pass time both stored as unformatted strings and no logic
 * beyond getters and setters.
 */
package com.jalmevik.netcar.steamer.common.entity;

import java.io.Serializable;

/**
 * 班次经停站：站名与经过时间
 */
public class Station implements Serializable {

    private String name;
    private String passTime;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPassTime() {
        return passTime;
    }

    public void setPassTime(String passTime) {
        this.passTime = passTime;
    }
}
