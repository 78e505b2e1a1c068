/*
 * Plain holder of a start and an end point; only the end point can be set, through the
 * one-argument constructor.
 */
package com.jalmevik.library.boat.model;

public class BoatInfo {

    private String startPoint;  // 起点
    private String endPoint;


    public BoatInfo(){}


    public BoatInfo(String endPoint){
        this.endPoint = endPoint;
    }
    public String getStartPoint() {
        return startPoint;
    }

    public String getEndPoint() {
        return endPoint;
    }

}
