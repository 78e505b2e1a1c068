/*
 * Pairs a stop's name with its portName. The no-argument constructor leaves both null for the
 * setters to fill, while the two-argument one sets both at once.
 */
package com.jalmevik.netcar.steamer.common.entity;

import java.io.Serializable;

/**
 * 经停码头：name 与 portName
 */
public class Port implements Serializable {

    private String name;
    private String portName;

    public Port() {
    }

    public Port(String name, String portName) {
        this.name = name;
        this.portName = portName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPortName() {
        return portName;
    }

    public void setPortName(String portName) {
        this.portName = portName;
    }
}
