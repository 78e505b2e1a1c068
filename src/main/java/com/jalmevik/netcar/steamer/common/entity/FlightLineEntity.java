/*
 * Serializable data carrier for one sailing line: station contact and location text, departure and
 * destination names and times, shift, boat symbol, a distance string, a numeric price and a list
 * of FlightLineViaEntity stops. Most members are plain getter and setter pairs. The one-argument
 * constructor seeds viaPoints, and isNoStop maps the integer isNostop onto a boolean. cityId,
 * sendTime, stationId, sendDate, portName and shiftNum are public fields, so they can be changed
 * directly as well as through their setters.
 */
package com.jalmevik.netcar.steamer.common.entity;

import java.io.Serializable;
import java.util.List;

public class FlightLineEntity implements Serializable {

    /**
     * The two isNostop codes read by isNoStop. setIsNostop also accepts any other int.
     */
    public static final int IS_NOSTOP_0 = 0;
    public static final int IS_NOSTOP_1 = 1;

    private String companyName;
    private String stationTel;
    private String stationAddr;
    /**
     * Coordinates are kept as strings and must be parsed before any numeric use.
     */
    private String longitude;
    private String latitude;
    private String stationName;
    private String seatType;

    private String runTime;

    public String getRunTime() {
        return runTime;
    }

    public void setRunTime(String runTime) {
        this.runTime = runTime;
    }

    /**
     * Returns the stored list reference. It is null when neither the list constructor nor
     * setViaPoints has supplied a list.
     */
    public List<FlightLineViaEntity> getViaPoints() {
        return viaPoints;
    }

    private List<FlightLineViaEntity> viaPoints;

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getStationTel() {
        return stationTel;
    }

    public void setStationTel(String stationTel) {
        this.stationTel = stationTel;
    }

    public String getStationAddr() {
        return stationAddr;
    }

    public void setStationAddr(String stationAddr) {
        this.stationAddr = stationAddr;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public String getSeatType() {
        return seatType;
    }

    public void setSeatType(String seatType) {
        this.seatType = seatType;
    }

    /**
     * Leaves every field at its default: null references, flightId 0, boatPrice 0.0 and isNostop
     * 0. As a result, isNoStop() returns true until setIsNostop changes the code.
     */
    public FlightLineEntity(){

    }
    /**
     * Stores the given list reference as is, and all other fields keep their defaults.
     */
    public FlightLineEntity(List<FlightLineViaEntity> viaPoints){

        this.viaPoints = viaPoints;

    }
    /**
     * Unlike most fields, the id is an int and the price is a double, so they default to 0 and 0.0
     * rather than null.
     */
    private int flightId;
    private String departIsland;
    private String destinationIsland;
    private String departTime;
    private String destinationTime;
    private String shift;
    private String boatSymbol;
    private int isNostop;
    /**
     * The distance stays as text while boatPrice is numeric, so only the price can be used in
     * arithmetic without parsing.
     */
    private String seaMile;
    private double boatPrice;

    public int getFlightId() {
        return flightId;
    }

    public void setFlightId(int flightId) {
        this.flightId = flightId;
    }

    public String getDepartIsland() {
        return departIsland;
    }

    public void setDepartIsland(String departIsland) {
        this.departIsland = departIsland;
    }

    public String getDestinationIsland() {
        return destinationIsland;
    }

    public void setDestinationIsland(String destinationIsland) {
        this.destinationIsland = destinationIsland;
    }

    public String getDepartTime() {
        return departTime;
    }

    public void setDepartTime(String departTime) {
        this.departTime = departTime;
    }

    public String getDestinationTime() {
        return destinationTime;
    }

    public void setDestinationTime(String destinationTime) {
        this.destinationTime = destinationTime;
    }

    public String getShift() {
        return shift;
    }

    public void setShift(String shift) {
        this.shift = shift;
    }

    public String getBoatSymbol() {
        return boatSymbol;
    }

    public void setBoatSymbol(String boatSymbol) {
        this.boatSymbol = boatSymbol;
    }

    public int getIsNostop() {
        return isNostop;
    }

    public void setIsNostop(int isNostop) {
        this.isNostop = isNostop;
    }

    public String getSeaMile() {
        return seaMile;
    }

    public void setSeaMile(String seaMile) {
        this.seaMile = seaMile;
    }

    public double getBoatPrice() {
        return boatPrice;
    }

    public void setBoatPrice(double boatPrice) {
        this.boatPrice = boatPrice;
    }

    /**
     * Replaces the list reference, and passing null clears it.
     */
    public void setViaPoints(List<FlightLineViaEntity> viaPoints) {

        this.viaPoints = viaPoints;
    }

    /**
     * These are public fields, so code outside the class can write them directly and bypass the
     * setters below.
     */
    public String  cityId;

    public String  sendTime;

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    /**
     * These four fields are public as well, so their setters are not the only way their values
     * change.
     */
    public String  stationId;

    public String  sendDate;

    public String  portName;

    public String  shiftNum;


    public String getStationId() {
        return stationId;
    }

    public void setStationId(String stationId) {
        this.stationId = stationId;
    }

    public String getSendDate() {
        return sendDate;
    }

    public void setSendDate(String sendDate) {
        this.sendDate = sendDate;
    }

    public String getPortName() {
        return portName;
    }

    public void setPortName(String portName) {
        this.portName = portName;
    }

    public String getShiftNum() {
        return shiftNum;
    }

    public void setShiftNum(String shiftNum) {
        this.shiftNum = shiftNum;
    }

    /**
     * Maps isNostop to a boolean. 0 (IS_NOSTOP_0) gives true, 1 (IS_NOSTOP_1) gives false, and any
     * other value, such as 2 or -1, also gives false.
     */
    public boolean isNoStop(){
        switch (isNostop){
            case IS_NOSTOP_0:
                return true;
            case IS_NOSTOP_1:
                return false;
            default:
                return false;
        }
    }
}
