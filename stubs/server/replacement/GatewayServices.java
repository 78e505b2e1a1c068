package replacement;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The pay gateway, a billing stand-in: the pay SDK's /payment/S/S0xx.do calls (form POST, answered in
 * plain JSON with code "0" success, "1" + msg failure or not paid yet, "2" cancelled), its web pages
 * (S032 Alipay, S036 UnionPay, S033 card authorization) and the return URLs the pages end at.
 * It keeps the cards bound per user (card kinds from data.json "gateway" bins) and sends SMS codes
 * for card payments, but no payment completes: an order is paid only by ReplacementServer.markPaid.
 */
class GatewayServices {

    private static final String MOBILE = "^1[3-9]\\d{9}$";
    private static final String RETURN_URL = "http://pay.payservice.example/payment/unionPayment/dealFrontRcvMsg.do";

    static class Card {
        String bindingCardId;
        String mId;
        String cardNo;
        String phone;
        JsonObject bin;
    }

    interface Call {
        JsonObject handle(Map<String, String> params) throws ReplacementServer.Failure;
    }

    private final ReplacementServer server;
    private final JsonObject gateway;
    private final Map<String, Card> cards = new LinkedHashMap<>();
    /** The S037 answer awaiting its S040, by order. */
    private final Map<String, JsonObject> pending = new HashMap<>();
    private int nextCard = 1;

    GatewayServices(ReplacementServer server) {
        this.server = server;
        gateway = server.data.getAsJsonObject("gateway");
        api("S030", this::payHome);
        api("S031", this::cardState);
        api("S033", this::bind);
        api("S034", this::payResult);
        api("S035", this::remove);
        api("S037", this::sendCode);
        api("S038", this::weChat);
        api("S039", params -> list("bindings", params));
        api("S040", this::pay);
        api("S041", this::boundCard);
        api("S042", this::myCards);
        page("/payment/S/S032.do", params -> payPage(params, "5", "支付宝支付", "http://pay.payservice.example/payment/alipay/aliPay.do"));
        page("/payment/S/S036.do", params -> payPage(params, "2", "银联支付", "http://pay.gateway.example/payment/unionPayment/dealFrontRcvMsg.do"));
        for (String back : new String[]{"/payment/alipay/aliPay.do", "/payment/unionPayment/dealFrontRcvMsg.do", "/payment/P/P011.do"}) {
            page(back, params -> html("返回商户", "<p>正在返回商户，支付结果以商户查询为准。</p>"));
        }
    }

    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = ReplacementServer.form(exchange.getRequestURI().getRawQuery());
        params.putAll(ReplacementServer.form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        return params;
    }

    /** A JSON call; S033 asked for by the browser (GET, or a credit card's expiry and CVV2 POSTed to the URL with its query) is the card authorization page instead. */
    private void api(String name, Call call) {
        server.pages.put("/payment/S/" + name + ".do", exchange -> {
            if ("S033".equals(name) && ("GET".equals(exchange.getRequestMethod()) || exchange.getRequestURI().getRawQuery() != null)) {
                pages(exchange, this::authorizationPage);
                return;
            }
            Map<String, String> params = params(exchange);
            JsonObject answer;
            synchronized (server) {
                try {
                    answer = call.handle(params);
                    answer.addProperty("code", "0");
                    answer.addProperty("msg", "成功");
                } catch (ReplacementServer.Failure f) {
                    answer = f.response == null ? new JsonObject() : (JsonObject) f.response;
                    if (!answer.has("code")) {
                        answer.addProperty("code", "1");
                    }
                    answer.addProperty("msg", f.getMessage());
                }
            }
            ReplacementServer.send(exchange, 200, "application/json; charset=utf-8", server.gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
        });
    }

    interface Page {
        String handle(Map<String, String> params);
    }

    private void page(String path, Page page) {
        server.pages.put(path, exchange -> pages(exchange, page));
    }

    private void pages(HttpExchange exchange, Page page) throws IOException {
        Map<String, String> params = params(exchange);
        String html;
        synchronized (server) {
            html = page.handle(params);
        }
        ReplacementServer.send(exchange, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>" + body + "</body></html>";
    }

    private static String yuan(int fen) {
        return String.format("%d.%02d", fen / 100, fen % 100);
    }

    /** The order orderNo, awaiting payment. */
    private OrderServices.Order order(Map<String, String> params) throws ReplacementServer.Failure {
        server.orders.expire();
        OrderServices.Order o = server.orders.orders.get(params.get("orderNo"));
        if (o == null || OrderServices.CANCELLED.equals(o.state)) {
            throw new ReplacementServer.Failure("订单不存在或已取消！");
        }
        if (!OrderServices.UNPAID.equals(o.state)) {
            throw new ReplacementServer.Failure("订单已支付！");
        }
        return o;
    }

    private String userOf(String mobile) throws ReplacementServer.Failure {
        for (AccountServices.User user : server.account.users.values()) {
            if (user.mobile.equals(mobile)) {
                return user.mId;
            }
        }
        throw new ReplacementServer.Failure("用户不存在！");
    }

    /** The bank of a card number (a known prefix) that passes the Luhn check. */
    private JsonObject bin(String cardNo) throws ReplacementServer.Failure {
        if (cardNo == null || !cardNo.matches("\\d{16,19}")) {
            throw new ReplacementServer.Failure("银行卡号格式不正确！");
        }
        int sum = 0;
        for (int i = 0; i < cardNo.length(); i++) {
            int d = cardNo.charAt(cardNo.length() - 1 - i) - '0';
            sum += i % 2 == 1 ? (d * 2 > 9 ? d * 2 - 9 : d * 2) : d;
        }
        if (sum % 10 != 0) {
            throw new ReplacementServer.Failure("银行卡号有误，请核对！");
        }
        for (JsonElement bin : gateway.getAsJsonArray("bins")) {
            if (cardNo.startsWith(bin.getAsJsonObject().get("prefix").getAsString())) {
                return bin.getAsJsonObject();
            }
        }
        throw new ReplacementServer.Failure("暂不支持该银行卡！");
    }

    private Card card(String mId, String cardNo, String bindingCardId) {
        for (Card card : cards.values()) {
            if (card.mId.equals(mId) && (card.cardNo.equals(cardNo) || card.bindingCardId.equals(bindingCardId))) {
                return card;
            }
        }
        return null;
    }

    private static boolean credit(Card card) {
        return card.bin.get("credit").getAsBoolean();
    }

    /** A bound card as CardBindInfo / MyBankCardItemInfo: the number shown by its last four digits. */
    private static JsonObject cardJson(Card card) {
        JsonObject json = new JsonObject();
        json.addProperty("cardName", card.bin.get("bank").getAsString() + (credit(card) ? "信用卡" : "储蓄卡"));
        json.addProperty("cardNo", "(" + card.cardNo.substring(card.cardNo.length() - 4) + ")");
        json.addProperty("bindChannel", card.bin.get("channel").getAsString());
        json.addProperty("bindingCardId", card.bindingCardId);
        json.addProperty("phone", card.phone);
        json.addProperty("cardType", credit(card) ? "0" : "1");
        json.addProperty("cardState", "1");
        return json;
    }

    /** S030: the order's amount, pay time left, pay channels and the user's last bound card. */
    private JsonObject payHome(Map<String, String> params) throws ReplacementServer.Failure {
        OrderServices.Order o = order(params);
        JsonObject home = new JsonObject();
        home.add("payControl", gateway.get("payControl"));
        home.addProperty("orderTimeout", String.valueOf(OrderServices.payMillisLeft(o)));
        JsonObject binding = new JsonObject();
        for (Card card : cards.values()) {
            if (card.mId.equals(o.mId)) {
                binding = cardJson(card);
            }
        }
        home.add("binding", binding);
        home.add("activities", new JsonArray());
        home.addProperty("orderAmt", yuan(o.total()));
        home.addProperty("settleAmt", yuan(o.total()));
        home.addProperty("orderNo", o.orderId);
        home.addProperty("startDesc", o.sailing.sendDate + " " + o.sailing.sendTime);
        home.addProperty("destination", o.sailing.get("name") + "-" + o.sailing.get("portName"));
        home.addProperty("count", String.valueOf(o.tickets.size()));
        return home;
    }

    /** S031: a card number's kind and channel; cardState "1" when the order's user has bound it (with the card then). */
    private JsonObject cardState(Map<String, String> params) throws ReplacementServer.Failure {
        OrderServices.Order o = order(params);
        JsonObject bin = bin(params.get("cardNo"));
        Card card = card(o.mId, params.get("cardNo"), null);
        JsonObject state = card == null ? new JsonObject() : cardJson(card);
        state.addProperty("cardNo", params.get("cardNo"));
        state.addProperty("isCredit", bin.get("credit").getAsBoolean() ? "0" : "1");
        state.addProperty("payChannel", bin.get("channel").getAsString());
        state.addProperty("cardState", card == null ? "0" : "1");
        state.addProperty("authState", card == null ? "0" : "1");
        return state;
    }

    /** S033 (POST, and the authorization page): binds a card to the order's user; credit cards need CVV2 and expiry. */
    private JsonObject bind(Map<String, String> params) throws ReplacementServer.Failure {
        OrderServices.Order o = order(params);
        JsonObject bin = bin(params.get("cardNo"));
        if (params.get("phone") == null || !params.get("phone").matches(MOBILE)) {
            throw new ReplacementServer.Failure("预留手机号格式不正确！");
        }
        if (bin.get("credit").getAsBoolean() && (params.get("cvv2") == null || !params.get("cvv2").matches("\\d{3}")
                || params.get("validDate") == null || !params.get("validDate").matches("\\d{4}"))) {
            throw new ReplacementServer.Failure("请输入正确的信用卡有效期和CVV2！");
        }
        Card card = card(o.mId, params.get("cardNo"), null);
        if (card == null) {
            card = new Card();
            card.bindingCardId = String.valueOf(nextCard++);
            card.mId = o.mId;
            card.cardNo = params.get("cardNo");
            card.bin = bin;
            cards.put(card.bindingCardId, card);
        }
        card.phone = params.get("phone");
        return cardJson(card);
    }

    private String authorizationPage(Map<String, String> params) {
        try {
            bind(params);
            String back = RETURN_URL + "?orderNo=" + params.get("orderNo");
            return html("银联快捷支付授权", "<meta http-equiv=\"refresh\" content=\"0;url=" + back + "\"><p>授权成功，<a href=\""
                    + back + "\">返回支付</a></p>");
        } catch (ReplacementServer.Failure f) {
            return html("银联快捷支付授权", "<p>" + f.getMessage() + "</p>");
        }
    }

    /** S034: "0" with pay type and time when paid, "1" not paid yet, "2" cancelled. */
    private JsonObject payResult(Map<String, String> params) throws ReplacementServer.Failure {
        server.orders.expire();
        OrderServices.Order o = server.orders.orders.get(params.get("orderNo"));
        if (o == null) {
            throw new ReplacementServer.Failure("订单不存在！");
        }
        JsonObject result = new JsonObject();
        result.addProperty("orderNo", o.orderId);
        if (OrderServices.CANCELLED.equals(o.state)) {
            result.addProperty("code", "2");
            throw new ReplacementServer.Failure("订单已取消！", result);
        }
        if (OrderServices.UNPAID.equals(o.state)) {
            throw new ReplacementServer.Failure("订单尚未支付！", result);
        }
        result.addProperty("payType", o.payType);
        result.addProperty("payTime", o.payTime);
        return result;
    }

    /** S035: unbinds a card of the user (userIdentifier: the mobile). */
    private JsonObject remove(Map<String, String> params) throws ReplacementServer.Failure {
        Card card = card(userOf(params.get("userIdentifier")), null, params.get("bindingCardId"));
        if (card == null) {
            throw new ReplacementServer.Failure("银行卡不存在！");
        }
        cards.remove(card.bindingCardId);
        return new JsonObject();
    }

    /** S037: sends a pay code to the card's phone; its answer names the payment that S040 completes. */
    private JsonObject sendCode(Map<String, String> params) throws ReplacementServer.Failure {
        OrderServices.Order o = order(params);
        Card card = card(o.mId, null, params.get("bindingCardId"));
        if (card == null) {
            throw new ReplacementServer.Failure("银行卡不存在！");
        }
        server.sms(card.phone, "pay");
        JsonObject answer = new JsonObject();
        answer.addProperty("packageId", UUID.randomUUID().toString().replace("-", ""));
        answer.addProperty("bingdingCardId", card.bindingCardId);
        answer.addProperty("submitTime", String.valueOf(System.currentTimeMillis()));
        answer.addProperty("request_sno", o.orderId + answer.get("submitTime").getAsString());
        answer.addProperty("authId", card.bindingCardId + o.orderId);
        pending.put(o.orderId, answer.deepCopy());
        return answer;
    }

    /** S040: a card payment with the code sent; accepted, the order stays unpaid (the bank's answer never comes). */
    private JsonObject pay(Map<String, String> params) throws ReplacementServer.Failure {
        OrderServices.Order o = order(params);
        JsonObject sent = pending.get(o.orderId);
        if (sent == null || !sent.get("packageId").getAsString().equals(params.get("packageId"))
                || !sent.get("bingdingCardId").getAsString().equals(params.get("bindingCardId"))) {
            throw new ReplacementServer.Failure("请先获取验证码！");
        }
        Card card = cards.get(params.get("bindingCardId"));
        if (card == null || !params.getOrDefault("smsCode", "").equals(server.smsCode(card.phone, "pay"))) {
            throw new ReplacementServer.Failure("验证码错误！");
        }
        pending.remove(o.orderId);
        o.payTry = card.bin.get("channel").getAsString();
        JsonObject result = new JsonObject();
        result.addProperty("orderNo", o.orderId);
        result.addProperty("payType", o.payTry);
        return result;
    }

    /** S038: WeChat prepay arguments for the order, signed. */
    private JsonObject weChat(Map<String, String> params) throws ReplacementServer.Failure {
        OrderServices.Order o = order(params);
        o.payTry = "4";
        JsonObject arg = new JsonObject();
        arg.add("partnerid", gateway.get("weChatPartnerId"));
        arg.addProperty("prepayid", "wx" + o.orderId + System.currentTimeMillis());
        arg.addProperty("packageName", "Sign=WXPay");
        arg.addProperty("noncestr", UUID.randomUUID().toString().replace("-", ""));
        arg.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        // The sign is the MD5 of these five fields alone, with no appid and no merchant key;
        // WeChat Pay's v2 app signing also includes appid and appends &key= and the merchant API
        // key before hashing.
        String text = "noncestr=" + arg.get("noncestr").getAsString() + "&package=Sign=WXPay&partnerid="
                + arg.get("partnerid").getAsString() + "&prepayid=" + arg.get("prepayid").getAsString()
                + "&timestamp=" + arg.get("timestamp").getAsString();
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            arg.addProperty("sign", String.format("%032X", new BigInteger(1, md5)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        return arg;
    }

    /** S039: the cards of the order's user, under key. */
    private JsonObject list(String key, Map<String, String> params) throws ReplacementServer.Failure {
        OrderServices.Order o = order(params);
        JsonArray list = new JsonArray();
        for (Card card : cards.values()) {
            if (card.mId.equals(o.mId)) {
                list.add(cardJson(card));
            }
        }
        JsonObject answer = new JsonObject();
        answer.add(key, list);
        return answer;
    }

    /** S041: the bound card with this number, to pay the order with. */
    private JsonObject boundCard(Map<String, String> params) throws ReplacementServer.Failure {
        Card card = card(order(params).mId, params.get("cardNo"), null);
        if (card == null) {
            throw new ReplacementServer.Failure("该银行卡尚未绑定！");
        }
        return cardJson(card);
    }

    /** S042: the user's cards (userIdentifier: the mobile), credit and debit. */
    private JsonObject myCards(Map<String, String> params) throws ReplacementServer.Failure {
        String mId = userOf(params.get("userIdentifier"));
        JsonArray credits = new JsonArray();
        JsonArray debits = new JsonArray();
        for (Card card : cards.values()) {
            if (card.mId.equals(mId)) {
                (credit(card) ? credits : debits).add(cardJson(card));
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("credits", credits);
        answer.add("debits", debits);
        return answer;
    }

    /** S032 / S036: the web pay page of an order; paying there ends at the return URL (the order stays unpaid). */
    private String payPage(Map<String, String> params, String payType, String title, String back) {
        try {
            OrderServices.Order o = order(params);
            o.payTry = payType;
            return html(title, "<p>" + o.sailing.get("name") + "-" + o.sailing.get("portName") + " 订单号 " + o.orderId
                    + "</p><p>应付金额 ¥" + yuan(o.total()) + "</p><a href=\"" + back + "?orderNo=" + o.orderId + "\">确认支付</a>");
        } catch (ReplacementServer.Failure f) {
            return html(title, "<p>" + f.getMessage() + "</p>");
        }
    }
}
