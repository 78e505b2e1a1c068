package replacement;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * order/*: orders made from a sailing's seats (taken on submit, given back on cancel, refund and
 * change). Order states as the app reads orderStateNew: "0" awaiting payment, "4" issued (paid);
 * a cancelled or expired order leaves every list. Ticket statusNew: "0" unpaid, "3" issued,
 * "1" refunded, "2" changed (Passenger.status "5" for changed). Payment only happens through
 * ReplacementServer.markPaid.
 */
class OrderServices {

    static final String UNPAID = "0";
    static final String ISSUED = "4";
    static final String CANCELLED = "cancelled";
    /** Minutes an order may stay unpaid before it is cancelled and its seats given back. */
    static final int PAY_MINUTES = 30;
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    static class Ticket {
        String tckName;
        String certNO;
        String tckType;
        String seatType;
        String hasKid;
        String seatNO;
        String tckNo;
        String status = UNPAID;
        int price;
        SearchServices.Sailing sailing;
    }

    static class Order {
        String orderId;
        String mId;
        String state = UNPAID;
        String payType;
        /** The pay type (PriceUtils codes) of the last payment tried at the gateway. */
        String payTry = "2";
        String payTime;
        String tckPassword;
        LocalDateTime orderTime = LocalDateTime.now().withNano(0);
        SearchServices.Sailing sailing;
        final List<Ticket> tickets = new ArrayList<>();

        int total() {
            int sum = 0;
            for (Ticket t : tickets) {
                sum += t.price;
            }
            return sum;
        }
    }

    private final ReplacementServer server;
    private final JsonObject search;
    final Map<String, Order> orders = new LinkedHashMap<>();
    private int nextOrder = 1;
    private int nextSeat = 1;

    OrderServices(ReplacementServer server) {
        this.server = server;
        search = server.data.getAsJsonObject("search");
        Map<String, ReplacementServer.Service> s = server.services;
        s.put("order/confirm_order", this::confirmOrder);
        s.put("order/pull_orders", this::pullOrders);
        s.put("order/get_orderdetail", params -> orderJson(order(params, null)));
        s.put("order/cancel_order", this::cancelOrder);
        s.put("order/refund_tckinfo", this::refundInfo);
        s.put("order/refund_tck", this::refund);
        s.put("order/pull_changeshifts", this::changeShifts);
        s.put("order/confirm_change", this::confirmChange);
    }

    /** Cancels the unpaid orders whose pay time is over, giving their seats back. */
    void expire() {
        for (Order o : orders.values()) {
            if (UNPAID.equals(o.state) && o.orderTime.plusMinutes(PAY_MINUTES).isBefore(LocalDateTime.now())) {
                cancel(o);
            }
        }
    }

    private void cancel(Order o) {
        for (Ticket t : o.tickets) {
            t.sailing.left.merge(t.seatType, 1, Integer::sum);
        }
        o.state = CANCELLED;
    }

    /** Milliseconds left to pay an unpaid order. */
    static long payMillisLeft(Order o) {
        return Math.max(0, Duration.between(LocalDateTime.now(), o.orderTime.plusMinutes(PAY_MINUTES)).toMillis());
    }

    /** Marks an unpaid order paid: it is issued with a ticket password, each ticket gets its code. */
    void markPaid(String orderId) {
        expire();
        Order o = orders.get(orderId);
        if (o == null || !UNPAID.equals(o.state)) {
            throw new IllegalStateException("no unpaid order " + orderId);
        }
        o.state = ISSUED;
        o.payType = o.payTry;
        o.payTime = LocalDateTime.now().format(TIME);
        o.tckPassword = String.format("%06d", (orderId.hashCode() & 0x7fffffff) % 1000000);
        for (Ticket t : o.tickets) {
            t.status = "3";
        }
    }

    /** The user's order named by orderId, in state (any live state when null). */
    private Order order(Map<String, String> params, String state) throws ReplacementServer.Failure {
        AccountServices.User user = server.account.user(params);
        expire();
        Order o = orders.get(params.get("orderId"));
        if (o == null || !o.mId.equals(user.mId) || CANCELLED.equals(o.state)) {
            throw new ReplacementServer.Failure("订单不存在！");
        }
        if (state != null && !state.equals(o.state)) {
            throw new ReplacementServer.Failure(UNPAID.equals(o.state) ? "订单尚未支付！" : "订单已支付，不能取消！");
        }
        return o;
    }

    private int ruleHours() {
        return search.getAsJsonObject("refundRule").get("hours").getAsInt();
    }

    private boolean beforeRuleHours(SearchServices.Sailing s) {
        return LocalDateTime.parse(s.sendDate + "T" + s.sendTime).minusHours(ruleHours()).isAfter(LocalDateTime.now());
    }

    private boolean allowRefund(Order o, Ticket t) {
        return ISSUED.equals(o.state) && ("3".equals(t.status) || "2".equals(t.status)) && !t.sailing.departed();
    }

    /** A ticket may be changed once, more than the rule's hours before its sailing. */
    private boolean allowChange(Order o, Ticket t) {
        return ISSUED.equals(o.state) && "3".equals(t.status) && beforeRuleHours(t.sailing);
    }

    /** The tickets of an order named by comma-separated seat numbers and seat types. */
    private List<Ticket> tickets(Order o, String seatNos, String seatTypes) throws ReplacementServer.Failure {
        List<String> types = Arrays.asList(String.valueOf(seatTypes).split(","));
        List<Ticket> found = new ArrayList<>();
        String[] nos = String.valueOf(seatNos).split(",");
        for (int i = 0; i < nos.length; i++) {
            for (Ticket t : o.tickets) {
                if (t.seatNO.equals(nos[i]) && (i >= types.size() || t.seatType.equals(types.get(i)))) {
                    found.add(t);
                }
            }
            if (found.size() != i + 1) {
                throw new ReplacementServer.Failure("座位" + nos[i] + "不存在！");
            }
        }
        return found;
    }

    /** order/confirm_order: an order for the passengers on a sailing, or the user's unpaid order with an error. */
    private Object confirmOrder(Map<String, String> params) throws ReplacementServer.Failure {
        AccountServices.User user = server.account.user(params);
        expire();
        for (Order o : orders.values()) {
            if (o.mId.equals(user.mId) && UNPAID.equals(o.state)) {
                JsonObject response = new JsonObject();
                response.add("order", orderJson(o));
                throw new ReplacementServer.Failure("您有未支付的订单，请先支付或取消后再下单！", response);
            }
        }
        SearchServices.Sailing s = server.search.find(params.get("stationId"), params.get("sendDate"), params.get("shiftNum"));
        if (!s.get("portName").equals(params.get("portName")) || !s.sendTime.equals(params.get("sendTime"))) {
            throw new ReplacementServer.Failure("该班次不存在！");
        }
        if (s.departed()) {
            throw new ReplacementServer.Failure("该班次已停止售票！");
        }
        JsonArray passengers = params.get("passenger") == null ? new JsonArray()
                : server.gson.fromJson(params.get("passenger"), JsonArray.class);
        if (passengers.size() == 0 || passengers.size() > search.get("maxSellNum").getAsInt()) {
            throw new ReplacementServer.Failure("乘客人数须为1至" + search.get("maxSellNum").getAsString() + "人！");
        }
        Order o = new Order();
        Map<String, Integer> seats = new LinkedHashMap<>();
        List<String> certs = new ArrayList<>();
        for (JsonElement element : passengers) {
            Ticket t = server.gson.fromJson(element, Ticket.class);
            if (t.tckName == null || t.tckName.trim().isEmpty() || t.certNO == null || t.certNO.isEmpty()) {
                throw new ReplacementServer.Failure("乘客姓名和证件号码不能为空！");
            }
            if (certs.contains(t.certNO.toUpperCase())) {
                throw new ReplacementServer.Failure("乘客" + t.tckName + "重复！");
            }
            certs.add(t.certNO.toUpperCase());
            t.price = server.search.price(s, t.seatType, t.tckType);
            t.hasKid = "1".equals(t.hasKid) ? "1" : "0";
            t.sailing = s;
            seats.merge(t.seatType, 1, Integer::sum);
            o.tickets.add(t);
        }
        for (Map.Entry<String, Integer> seat : seats.entrySet()) {
            if (s.left.get(seat.getKey()) < seat.getValue()) {
                throw new ReplacementServer.Failure(seat.getKey() + "余票不足！");
            }
        }
        o.orderId = LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE) + String.format("%04d", nextOrder++);
        o.mId = user.mId;
        o.sailing = s;
        for (int i = 0; i < o.tickets.size(); i++) {
            Ticket t = o.tickets.get(i);
            s.left.merge(t.seatType, -1, Integer::sum);
            t.seatNO = String.valueOf(nextSeat++);
            t.tckNo = o.orderId + String.format("%02d", i + 1);
        }
        orders.put(o.orderId, o);
        JsonObject response = new JsonObject();
        response.addProperty("orderId", o.orderId);
        return response;
    }

    /** order/pull_orders: the user's orders made in the date range, newest first, of one state when asked, paged. */
    private Object pullOrders(Map<String, String> params) throws ReplacementServer.Failure {
        AccountServices.User user = server.account.user(params);
        expire();
        String from = params.getOrDefault("orderDateStart", "");
        String to = params.getOrDefault("orderDateEnd", "9999-12-31");
        String state = params.getOrDefault("orderState", "");
        List<Order> found = new ArrayList<>();
        for (Order o : orders.values()) {
            String day = o.orderTime.toLocalDate().toString();
            if (o.mId.equals(user.mId) && !CANCELLED.equals(o.state) && (state.isEmpty() || state.equals(o.state))
                    && day.compareTo(from) >= 0 && day.compareTo(to) <= 0) {
                found.add(0, o);
            }
        }
        int pageSize = Integer.parseInt(params.getOrDefault("pageSize", "15"));
        int start = (Integer.parseInt(params.getOrDefault("pageNo", "1")) - 1) * pageSize;
        JsonArray orderList = new JsonArray();
        for (Order o : found.subList(Math.min(start, found.size()), Math.min(start + pageSize, found.size()))) {
            orderList.add(orderJson(o));
        }
        JsonObject response = new JsonObject();
        response.add("orderList", orderList);
        return response;
    }

    /** order/cancel_order: an unpaid order only; its seats are given back. */
    private Object cancelOrder(Map<String, String> params) throws ReplacementServer.Failure {
        cancel(order(params, UNPAID));
        return null;
    }

    private Ticket refundable(Map<String, String> params, String seatNos) throws ReplacementServer.Failure {
        Order o = order(params, ISSUED);
        Ticket t = tickets(o, seatNos, params.get("seatType")).get(0);
        if (!allowRefund(o, t)) {
            throw new ReplacementServer.Failure("该票不能退票！");
        }
        return t;
    }

    /** order/refund_tckinfo: the fee (fen) for refunding a seat now. */
    private Object refundInfo(Map<String, String> params) throws ReplacementServer.Failure {
        JsonObject response = new JsonObject();
        Ticket t = refundable(params, params.get("seatNo"));
        String percent = beforeRuleHours(t.sailing) ? "earlyPercent" : "latePercent";
        response.addProperty("refundChargeFee", String.valueOf(t.price * search.getAsJsonObject("refundRule").get(percent).getAsInt() / 100));
        return response;
    }

    /** order/refund_tck: refunds one seat (at the fee refund_tckinfo gives) and gives the seat back. */
    private Object refund(Map<String, String> params) throws ReplacementServer.Failure {
        Ticket t = refundable(params, params.get("seatNos"));
        t.status = "1";
        t.sailing.left.merge(t.seatType, 1, Integer::sum);
        return null;
    }

    /** The changeable tickets named, all of one seat type. */
    private List<Ticket> changeable(Order o, String seatNos, String seatTypes) throws ReplacementServer.Failure {
        List<Ticket> tickets = tickets(o, seatNos, seatTypes);
        for (Ticket t : tickets) {
            if (!allowChange(o, t)) {
                throw new ReplacementServer.Failure(t.tckName + "的票不能改签！");
            }
            if (!t.seatType.equals(tickets.get(0).seatType)) {
                throw new ReplacementServer.Failure("不同座位类型的票请分开改签！");
            }
        }
        return tickets;
    }

    private boolean changeTarget(SearchServices.Sailing s, Order o, List<Ticket> tickets) {
        if (s.line != o.sailing.line || s.station != o.sailing.station || s.departed()
                || s.left.getOrDefault(tickets.get(0).seatType, 0) < tickets.size()) {
            return false;
        }
        for (Ticket t : tickets) {
            if (t.sailing == s) {
                return false;
            }
        }
        return true;
    }

    /** order/pull_changeshifts: the other sailings of the order's route on sendDate with seats for the tickets. */
    private Object changeShifts(Map<String, String> params) throws ReplacementServer.Failure {
        Order o = order(params, ISSUED);
        List<Ticket> tickets = changeable(o, params.get("seatNo"), params.get("seatType"));
        String seatType = tickets.get(0).seatType;
        JsonArray shiftList = new JsonArray();
        for (SearchServices.Sailing s : server.search.sailings) {
            if (s.sendDate.equals(params.get("sendDate")) && changeTarget(s, o, tickets)) {
                JsonObject shift = new JsonObject();
                shift.addProperty("shiftNum", s.shiftNum);
                shift.addProperty("sendDate", s.sendDate);
                shift.addProperty("sendTime", s.sendTime);
                shift.addProperty("runTime", s.get("runTime"));
                shift.addProperty("expectArriveTime", s.timeAfter(s.line.get("runTime").getAsInt()));
                shift.addProperty("stationId", s.get("stationId"));
                shift.addProperty("portName", s.get("portName"));
                shift.addProperty("kilometer", s.get("kilometer"));
                shift.addProperty("ispassby", s.line.getAsJsonArray("via").size() > 0 ? "1" : "0");
                shift.addProperty("seatType", seatType);
                shift.addProperty("price", String.valueOf(s.price.get(seatType)));
                shiftList.add(shift);
            }
        }
        JsonObject response = new JsonObject();
        if (shiftList.size() > 0) {
            response.add("shiftList", shiftList);
        }
        return response;
    }

    /** order/confirm_change: moves the tickets to another sailing of the route, same seat type, new seats. */
    private Object confirmChange(Map<String, String> params) throws ReplacementServer.Failure {
        Order o = order(params, ISSUED);
        List<Ticket> tickets = changeable(o, params.get("seatNos"), params.get("seatTypes"));
        SearchServices.Sailing s = server.search.find(o.sailing.get("stationId"), params.get("sendDate"), params.get("shiftNum"));
        if (!tickets.get(0).seatType.equals(params.get("changeSeatType")) || !changeTarget(s, o, tickets)) {
            throw new ReplacementServer.Failure("该班次不能改签！");
        }
        for (Ticket t : tickets) {
            t.sailing.left.merge(t.seatType, 1, Integer::sum);
            s.left.merge(t.seatType, -1, Integer::sum);
            t.sailing = s;
            t.seatNO = String.valueOf(nextSeat++);
            t.status = "2";
        }
        return null;
    }

    /** An order as the app's OrderEntity and ResponseSingleOrderDetailResults read it, tickets in detailList. */
    JsonObject orderJson(Order o) {
        SearchServices.Sailing s = o.sailing;
        JsonObject order = new JsonObject();
        order.addProperty("orderId", o.orderId);
        order.addProperty("orderStateNew", o.state);
        order.addProperty("orderTime", o.orderTime.format(TIME));
        order.addProperty("totPrice", String.valueOf(o.total()));
        order.addProperty("payType", o.payType);
        order.addProperty("tckPassword", o.tckPassword);
        order.addProperty("billNum", ISSUED.equals(o.state) ? o.orderId : "");
        order.addProperty("shiftNum", s.shiftNum);
        order.addProperty("sendDate", s.sendDate);
        order.addProperty("sendTime", s.sendTime);
        order.addProperty("expectArriveTime", s.timeAfter(s.line.get("runTime").getAsInt()));
        order.addProperty("runTime", s.get("runTime"));
        order.addProperty("kilometer", s.get("kilometer"));
        order.addProperty("companyName", s.get("company"));
        order.addProperty("stationId", s.get("stationId"));
        order.addProperty("sendStationName", s.get("name"));
        order.addProperty("endPortName", s.get("portName"));
        order.addProperty("sendCityName", s.get("cityName"));
        order.addProperty("stationLat", s.get("lat"));
        order.addProperty("stationLon", s.get("lon"));
        order.addProperty("stationAddr", s.get("addr"));
        order.addProperty("stationTel", s.get("tel"));
        order.add("protocol", search.get("protocol"));
        JsonArray ports = new JsonArray();
        for (JsonElement via : s.line.getAsJsonArray("via")) {
            ports.add(port(via.getAsJsonObject().get("name").getAsString(), s.timeAfter(via.getAsJsonObject().get("after").getAsInt())));
        }
        ports.add(port(s.get("portName"), s.timeAfter(s.line.get("runTime").getAsInt())));
        order.add("portList", ports);
        boolean change = false;
        boolean refund = false;
        JsonArray detailList = new JsonArray();
        for (Ticket t : o.tickets) {
            JsonObject ticket = new JsonObject();
            ticket.addProperty("tckName", t.tckName);
            ticket.addProperty("certNO", t.certNO);
            ticket.addProperty("tckType", t.tckType);
            ticket.addProperty("seatType", t.seatType);
            ticket.addProperty("seatNO", t.seatNO);
            ticket.addProperty("hasKid", t.hasKid);
            ticket.addProperty("price", String.valueOf(t.price));
            ticket.addProperty("checkPort", s.get("checkPort"));
            ticket.addProperty("statusNew", t.status);
            ticket.addProperty("status", "2".equals(t.status) ? "5" : t.status);
            ticket.addProperty("isRefund", "1".equals(t.status) ? "1" : "0");
            ticket.addProperty("qrCode", "3".equals(t.status) || "2".equals(t.status) ? t.tckNo : null);
            ticket.addProperty("isAllowChange", allowChange(o, t) ? "1" : "0");
            ticket.addProperty("isAllowRefund", allowRefund(o, t) ? "1" : "0");
            if ("2".equals(t.status)) {
                JsonObject changed = new JsonObject();
                changed.addProperty("sendDate", t.sailing.sendDate);
                changed.addProperty("sendTime", t.sailing.sendTime);
                changed.addProperty("shiftNumber", t.sailing.shiftNum);
                ticket.add("orderChangeTicket", changed);
            }
            change |= allowChange(o, t);
            refund |= allowRefund(o, t);
            detailList.add(ticket);
        }
        order.addProperty("isAllowChange", change ? "1" : "0");
        order.addProperty("isAllowRefund", refund ? "1" : "0");
        order.add("detailList", detailList);
        return order;
    }

    /** A stop as the order detail's Port: portName the port, name its time (FlightLineViaBuilder). */
    private static JsonObject port(String portName, String time) {
        JsonObject port = new JsonObject();
        port.addProperty("portName", portName);
        port.addProperty("name", time);
        return port;
    }
}
