/*
 * Holds the full detail of one order for display: where and when it leaves, the line, bus and
 * company, amounts and payment, ticket pickup data, flags for change and refund, several order
 * state fields, the station's contact data and coordinates, and two lists for other boarding stops
 * and sub-orders. Every scalar value is a string, including money, coordinates, flags and codes,
 * so readers convert on use and must allow for null. Accessors read and write fields directly with
 * no checks, defaults or copying, and getter order does not follow field order.
 */
package com.jalmevik.netcar.steamer.common.entity.response;

import com.jalmevik.netcar.steamer.common.entity.OrderDetail;
import com.jalmevik.netcar.steamer.common.entity.Port;

import java.io.Serializable;
import java.util.List;

public class ResponseSingleOrderDetailResults implements Serializable {
    /*	protocol	String	保单协议
        runTime	String	行程时间
        busType	String	车辆类型
        totPrice	String	总金额，子订单编号=orderId的时候存在
        discountAmount	String	优惠金额
        expectArriveTime	String	预计到达时间
        sendCityName	String	乘车城市
        smsRemind	String	短信提醒
        name	String	(废除)
        settleAmount	String	实付金额
        sendStationName	String	乘车点
        endPortName	String	下车点
        orderState	String	订单状态
        kilometer	String	里程
        stationTel	String	发站电话
        isPassby	String	是否经过目的地 0 不经过 1 经过
        isAllowChange	String	是否可以改签
        stationId	String	站id
        billNum	String	行程单号码
        companyName	String	公司名称
        stationAddr	String	发站地址
        payUrl	String	支付链接
        isAllowRefund	String	是否可以退款
        subOrderId	String	子订单id
        tckPassword	String	取票口令
        sendTime	String	发车时间
        lineName	String	乘车路线
        orderId	String	订单id
        stationLat	String	发站纬度
        orderTime	String	下单时间
        orderStateNew	String	00待付款01已支付 04改签后已退款 05退票中 07待出票 09改签中
        payType	String	支付方式
        sendDate	String	发车日期
        smsRemind	String	是否开启短信提醒 true开启 false关闭
        sendCityId	String	乘车城市Id
        shiftNum	String	班次号
        orderStateString	String	订单状态
        tckPassword	String	取票口令
        portList	List<PortViewData>	其他乘车站 列表
        detailList	List<OrderDetailViewData>	子订单列表
        stationLon	String	发站经度*/

    private String protocol;//保单协议
    /**
     * A duration kept as display text, not a number of minutes, so it is not parsed here.
     */
    private String runTime;//行程时间
    private String busType;//车辆类型
    /**
     * Filled only when the sub-order id equals the order id, so when this detail is for a separate
     * sub-order it can be null; check before parsing.
     */
    private String totPrice;//总金额，子订单编号=orderId的时候存在
    /**
     * Money here and in settleAmount is text, so both need parsing before any sum or comparison.
     */
    private String discountAmount;//优惠金额
    private String expectArriveTime;//预计到达时间
    private String sendCityName;//乘车城市
    /**
     * The table gives its values as true and false in text, so Boolean.parseBoolean(smsRemind)
     * yields a boolean, and null yields false.
     */
    private String smsRemind;//短信提醒
    private String name;//(废除)
    private String settleAmount;//实付金额
    private String sendStationName;//乘车点
    private String endPortName;//下车点
    /**
     * One of three state fields; this one, orderStateNew and orderStateString are set separately,
     * and nothing here keeps them consistent with each other.
     */
    private String orderState;//订单状态
    /**
     * Distance as text; parse it before adding or comparing, e.g. "12.5" becomes 12.5 with
     * Double.parseDouble.
     */
    private String kilometer;//里程
    private String stationTel;//发站电话
    /**
     * Text 0 or 1, not a boolean, so test with "1".equals(isPassby), which also returns false for
     * null.
     */
    private String isPassby;//是否经过目的地 0 不经过 1 经过
    /**
     * A text flag whose values the table does not list, like isAllowRefund; match the exact string
     * rather than parsing it as a boolean.
     */
    private String isAllowChange;//是否可以改签
    private String stationId;//站id
    private String billNum;//	行程单号码
    private String companyName;//公司名称
    private String stationAddr;//发站地址
    /**
     * Kept as an unparsed string; nothing here checks that it forms a valid address.
     */
    private String payUrl;//支付链接
    private String isAllowRefund;//是否可以退款
    private String subOrderId;//子订单id
    /**
     * Listed twice in the table but held once, so both entries map to this single field.
     */
    private String tckPassword;//取票口令
    /**
     * Departure time and sendDate are separate strings and are never combined here.
     */
    private String sendTime;//发车时间
    private String lineName;//乘车路线
    private String orderId;// 订单id
    /**
     * Latitude pairs with stationLon further down; both are text, so parse each with
     * Double.parseDouble before placing the station on a map.
     */
    private String stationLat;//发站纬度
    private String orderTime;//下单时间
    /**
     * Codes keep their leading zero, so compare with equals("01") and never against the number 1.
     */
    private String orderStateNew;//00待付款01已支付 04改签后已退款 05退票中 07待出票 09改签中
    private String payType;// 支付方式
    private String sendDate;//发车日期
    /**
     * Pairs with sendCityName: this holds the city id and that holds the shown name, and both are
     * set independently.
     */
    private String sendCityId;//乘车城市Id
    private String shiftNum;// 班次号
    /**
     * A readable form of the state kept apart from the codes in orderState and orderStateNew.
     */
    private String orderStateString;// 订单状态
    /**
     * The table calls the element type PortViewData, but entries are held as Port; the list is
     * null until set.
     */
    private List<Port> portList;//其他乘车站 列表
    /**
     * The table calls the element type OrderDetailViewData, but entries are held as OrderDetail;
     * each entry is one sub-order, and the list is null until set.
     */
    private List<OrderDetail> detailList;// 子订单列表
    private String stationLon;//发站经度
    /**
     * Not in the table above; a text flag like the others, with no value set given.
     */
    private String isExpressway;//是否为高速路
    /**
     * Also absent from the table; stored as given, with no format check.
     */
    private String mobile;//手机号码

    public String getStationTel() {
        return stationTel;
    }

    public void setStationTel(String stationTel) {
        this.stationTel = stationTel;
    }

    public String getTotPrice() {
        return totPrice;
    }

    public void setTotPrice(String totPrice) {
        this.totPrice = totPrice;
    }

    public String getBusType() {
        return busType;
    }

    public void setBusType(String busType) {
        this.busType = busType;
    }

    public String getStationId() {
        return stationId;
    }

    public void setStationId(String stationId) {
        this.stationId = stationId;
    }

    public String getRunTime() {
        return runTime;
    }

    public void setRunTime(String runTime) {
        this.runTime = runTime;
    }

    public String getStationLon() {
        return stationLon;
    }

    public void setStationLon(String stationLon) {
        this.stationLon = stationLon;
    }

    public String getBillNum() {
        return billNum;
    }

    public void setBillNum(String billNum) {
        this.billNum = billNum;
    }

    public String getOrderStateNew() {
        return orderStateNew;
    }

    public void setOrderStateNew(String orderStateNew) {
        this.orderStateNew = orderStateNew;
    }

    public String getSmsRemind() {
        return smsRemind;
    }

    public void setSmsRemind(String smsRemind) {
        this.smsRemind = smsRemind;
    }

    public String getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(String discountAmount) {
        this.discountAmount = discountAmount;
    }

    public String getStationLat() {
        return stationLat;
    }

    public void setStationLat(String stationLat) {
        this.stationLat = stationLat;
    }

    public String getSettleAmount() {
        return settleAmount;
    }

    public void setSettleAmount(String settleAmount) {
        this.settleAmount = settleAmount;
    }

    public String getIsAllowRefund() {
        return isAllowRefund;
    }

    public void setIsAllowRefund(String isAllowRefund) {
        this.isAllowRefund = isAllowRefund;
    }

    public String getExpectArriveTime() {
        return expectArriveTime;
    }

    public void setExpectArriveTime(String expectArriveTime) {
        this.expectArriveTime = expectArriveTime;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOrderStateString() {
        return orderStateString;
    }

    public void setOrderStateString(String orderStateString) {
        this.orderStateString = orderStateString;
    }

    public String getLineName() {
        return lineName;
    }

    public void setLineName(String lineName) {
        this.lineName = lineName;
    }

    public String getShiftNum() {
        return shiftNum;
    }

    public void setShiftNum(String shiftNum) {
        this.shiftNum = shiftNum;
    }

    public String getSendCityName() {
        return sendCityName;
    }

    public void setSendCityName(String sendCityName) {
        this.sendCityName = sendCityName;
    }

    public String getTckPassword() {
        return tckPassword;
    }

    public void setTckPassword(String tckPassword) {
        this.tckPassword = tckPassword;
    }

    public String getPayUrl() {
        return payUrl;
    }

    public void setPayUrl(String payUrl) {
        this.payUrl = payUrl;
    }

    public String getKilometer() {
        return kilometer;
    }

    public void setKilometer(String kilometer) {
        this.kilometer = kilometer;
    }

    public String getIsPassby() {
        return isPassby;
    }

    public void setIsPassby(String isPassby) {
        this.isPassby = isPassby;
    }

    public String getSendStationName() {
        return sendStationName;
    }

    public void setSendStationName(String sendStationName) {
        this.sendStationName = sendStationName;
    }

    public String getEndPortName() {
        return endPortName;
    }

    public void setEndPortName(String endPortName) {
        this.endPortName = endPortName;
    }

    public String getIsExpressway() {
        return isExpressway;
    }

    public void setIsExpressway(String isExpressway) {
        this.isExpressway = isExpressway;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getProtocol() {
        return protocol;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public String getOrderState() {
        return orderState;
    }

    public void setOrderState(String orderState) {
        this.orderState = orderState;
    }

    public String getIsAllowChange() {
        return isAllowChange;
    }

    public void setIsAllowChange(String isAllowChange) {
        this.isAllowChange = isAllowChange;
    }

    public List<Port> getPortList() {
        return portList;
    }

    public void setPortList(List<Port> portList) {
        this.portList = portList;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public List<OrderDetail> getDetailList() {
        return detailList;
    }

    public void setDetailList(List<OrderDetail> detailList) {
        this.detailList = detailList;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getSendDate() {
        return sendDate;
    }

    public void setSendDate(String sendDate) {
        this.sendDate = sendDate;
    }

    public String getStationAddr() {
        return stationAddr;
    }

    public void setStationAddr(String stationAddr) {
        this.stationAddr = stationAddr;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getSendCityId() {
        return sendCityId;
    }

    public void setSendCityId(String sendCityId) {
        this.sendCityId = sendCityId;
    }

    public String getSubOrderId() {
        return subOrderId;
    }

    public void setSubOrderId(String subOrderId) {
        this.subOrderId = subOrderId;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
