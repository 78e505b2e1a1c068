/*
 * Answers account routes from in-memory state: the constructor seeds users and their passengers
 * from server.data, then registers one handler per route in server.services. Each handler reads
 * the request's string params and returns an object for the server to write, returns null, or
 * throws Failure with a message. Seeding reads password and friends by hand because gson skips
 * transient fields, numbers every seeded passenger from 1 across all users, and moves nextUserId
 * past the largest seeded mId, so users and passengers added later get unused ids. Routes for a
 * logged-in user find them by the mId param, while mobile lookups scan all users in turn. Codes
 * are checked against server.smsCode(mobile, type), so a sys/send_sms of the matching type must
 * come first: type 1 for code login and password recovery, type 2 (or 1) for registration, and
 * type 3 for a mobile change.
 */
package replacement;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * member/* and sys/* account services: users (seeded from data.json "users") with their passengers,
 * SMS codes, the about/disclaimer/protocol texts and the messages.
 */
class AccountServices {

    /** The text LoginActivity compares against to register an unknown mobile on the spot. */
    static final String NOT_REGISTERED = "该手机号未注册，请您注册后操作！";
    private static final String MOBILE = "^1[3-9]\\d{9}$";
    private static final String ID_CARD = "^\\d{15}$|^\\d{17}[\\dXx]$";

    /** Written as the app's LoginUserEntity; password and passengers stay on the server. */
    static class User {
        String mId;
        String status = "1";
        String mobile;
        String proName = "";
        String certType = "1";
        String certNo = "";
        transient String password = "";
        transient List<Friend> friends = new ArrayList<>();
    }

    /** Written as the app's LinkManEntity. */
    static class Friend {
        String mfId;
        String mfName;
        String mfMobile;
        String mfCertNo;
        String mfCertType;
    }

    private final ReplacementServer server;
    final Map<String, User> users = new LinkedHashMap<>();
    private int nextUserId = 10001;
    private int nextFriendId = 1;

    AccountServices(ReplacementServer server) {
        this.server = server;
        for (JsonElement element : server.data.getAsJsonArray("users")) {
            User user = server.gson.fromJson(element, User.class);
            user.password = element.getAsJsonObject().get("password").getAsString();
            user.friends = new ArrayList<>();
            for (JsonElement friend : element.getAsJsonObject().getAsJsonArray("friends")) {
                Friend f = server.gson.fromJson(friend, Friend.class);
                f.mfId = String.valueOf(nextFriendId++);
                user.friends.add(f);
            }
            users.put(user.mId, user);
            nextUserId = Math.max(nextUserId, Integer.parseInt(user.mId) + 1);
        }
        Map<String, ReplacementServer.Service> s = server.services;
        s.put("sys/send_sms", this::sendSms);
        s.put("member/user_login", this::login);
        s.put("member/verifpass", this::verifyPassword);
        s.put("member/recover_password", this::recoverPassword);
        s.put("member/user_checkmobile", this::checkMobile);
        s.put("member/user_register", this::register);
        s.put("member/modify_info", this::modifyInfo);
        s.put("member/modify_password", this::modifyPassword);
        s.put("member/modify_mobile", this::modifyMobile);
        s.put("sys/register_protocol", params -> content(text("registerProtocol")));
        s.put("sys/getabout", params -> content(text("about")));
        s.put("sys/getdisclaimer", params -> content(text("disclaimer")));
        s.put("member/pull_msgs", this::pullMessages);
        s.put("member/get_msgdetail", this::messageDetail);
        s.put("member/pull_mfriend", this::pullFriends);
        s.put("member/add_mfriend", params -> saveFriend(params, false));
        s.put("member/modify_mfriend", params -> saveFriend(params, true));
        s.put("member/del_friend", this::deleteFriend);
    }

    /** The logged-in user named by the request's mId. */
    User user(Map<String, String> params) throws ReplacementServer.Failure {
        User user = users.get(params.get("mId"));
        if (user == null) {
            throw new ReplacementServer.Failure("请先登录！");
        }
        return user;
    }

    private User byMobile(String mobile) {
        for (User user : users.values()) {
            if (user.mobile.equals(mobile)) {
                return user;
            }
        }
        return null;
    }

    private static void checkMobile(String mobile) throws ReplacementServer.Failure {
        if (mobile == null || !mobile.matches(MOBILE)) {
            throw new ReplacementServer.Failure("手机号码格式不正确！");
        }
    }

    private static void checkPassword(String password) throws ReplacementServer.Failure {
        if (password == null || password.length() < 6) {
            throw new ReplacementServer.Failure("密码长度不能少于6位！");
        }
    }

    /**
     * The code must be the last one sent to mobile for type; where loginCode is allowed, the last login
     * code sent to mobile also does (LoginActivity's auto-register sends the login code the user typed).
     */
    private void checkCode(String mobile, String type, String code, boolean loginCode) throws ReplacementServer.Failure {
        if (code == null || !(code.equals(server.smsCode(mobile, type)) || loginCode && code.equals(server.smsCode(mobile, "1")))) {
            throw new ReplacementServer.Failure("验证码错误！");
        }
    }

    /** sys/send_sms: type 1 login, 2 register, 3 new mobile (the last two for unregistered mobiles only). */
    private Object sendSms(Map<String, String> params) throws ReplacementServer.Failure {
        String mobile = params.get("mobile");
        String type = params.get("type");
        checkMobile(mobile);
        if (!"1".equals(type) && !"2".equals(type) && !"3".equals(type)) {
            throw new ReplacementServer.Failure("验证码类型错误！");
        }
        if (!"1".equals(type) && byMobile(mobile) != null) {
            throw new ReplacementServer.Failure("该手机号已注册！");
        }
        server.sms(mobile, type);
        return null;
    }

    /** member/user_login: loginName with password, or with a login code. */
    private Object login(Map<String, String> params) throws ReplacementServer.Failure {
        User user = byMobile(params.get("loginName"));
        if (params.get("verifyCode") != null) {
            if (user == null) {
                throw new ReplacementServer.Failure(NOT_REGISTERED);
            }
            checkCode(user.mobile, "1", params.get("verifyCode"), false);
        } else if (user == null || user.password.isEmpty() || !user.password.equals(params.get("password"))) {
            throw new ReplacementServer.Failure("用户名或密码错误！");
        }
        return user;
    }

    /** member/verifpass: flag "1" when the user has no password yet. */
    private Object verifyPassword(Map<String, String> params) throws ReplacementServer.Failure {
        User user = byMobile(params.get("mobile"));
        if (user == null) {
            throw new ReplacementServer.Failure(NOT_REGISTERED);
        }
        JsonObject response = new JsonObject();
        response.addProperty("flag", user.password.isEmpty() ? "1" : "0");
        return response;
    }

    /** member/recover_password: sets a new password with a login code. */
    private Object recoverPassword(Map<String, String> params) throws ReplacementServer.Failure {
        User user = byMobile(params.get("mobile"));
        if (user == null) {
            throw new ReplacementServer.Failure(NOT_REGISTERED);
        }
        checkCode(user.mobile, "1", params.get("verifyCode"), false);
        checkPassword(params.get("newPassword"));
        user.password = params.get("newPassword");
        return null;
    }

    /** member/user_checkmobile: flag "1" when the mobile is registered. */
    private Object checkMobile(Map<String, String> params) throws ReplacementServer.Failure {
        checkMobile(params.get("mobile"));
        JsonObject response = new JsonObject();
        response.addProperty("flag", byMobile(params.get("mobile")) != null ? "1" : "0");
        response.addProperty("origin", "");
        return response;
    }

    /** member/user_register: a new user for an unregistered mobile; the password may come later. */
    private Object register(Map<String, String> params) throws ReplacementServer.Failure {
        String mobile = params.get("mobile");
        checkMobile(mobile);
        if (byMobile(mobile) != null) {
            throw new ReplacementServer.Failure("该手机号已注册！");
        }
        checkCode(mobile, "2", params.get("verifyCode"), true);
        if (params.get("password") != null) {
            checkPassword(params.get("password"));
        }
        User user = new User();
        user.mId = String.valueOf(nextUserId++);
        user.mobile = mobile;
        user.password = params.getOrDefault("password", "");
        users.put(user.mId, user);
        JsonObject response = new JsonObject();
        response.addProperty("mId", user.mId);
        return response;
    }

    /** member/modify_info: name and ID number; answers the whole user. */
    private Object modifyInfo(Map<String, String> params) throws ReplacementServer.Failure {
        User user = user(params);
        if (params.get("proName") == null || params.get("proName").trim().isEmpty()) {
            throw new ReplacementServer.Failure("姓名不能为空！");
        }
        if (params.get("certNo") == null || !params.get("certNo").matches(ID_CARD)) {
            throw new ReplacementServer.Failure("身份证号码不合法！");
        }
        user.proName = params.get("proName");
        user.certNo = params.get("certNo");
        user.certType = params.getOrDefault("certType", "1");
        return user;
    }

    private Object modifyPassword(Map<String, String> params) throws ReplacementServer.Failure {
        User user = user(params);
        if (!user.password.equals(params.get("oldPassword"))) {
            throw new ReplacementServer.Failure("原密码错误！");
        }
        checkPassword(params.get("newPassword"));
        user.password = params.get("newPassword");
        return null;
    }

    /** member/modify_mobile: the login password and a code sent to the new, unregistered mobile. */
    private Object modifyMobile(Map<String, String> params) throws ReplacementServer.Failure {
        User user = user(params);
        String mobile = params.get("mobile");
        if (user.password.isEmpty() || !user.password.equals(params.get("pwd"))) {
            throw new ReplacementServer.Failure("登录密码错误！");
        }
        checkMobile(mobile);
        if (byMobile(mobile) != null) {
            throw new ReplacementServer.Failure("该手机号已注册！");
        }
        checkCode(mobile, "3", params.get("verifyCode"), false);
        user.mobile = mobile;
        return null;
    }

    private String text(String name) {
        return server.data.getAsJsonObject("texts").get(name).getAsString();
    }

    private static Object content(String html) {
        JsonObject response = new JsonObject();
        response.addProperty("content", html);
        return response;
    }

    /** member/pull_msgs: the announcements, newest first, paged (pageNo from 1). */
    private Object pullMessages(Map<String, String> params) {
        JsonArray all = server.data.getAsJsonArray("messages");
        int pageSize = Integer.parseInt(params.getOrDefault("pageSize", "10"));
        int start = (Integer.parseInt(params.getOrDefault("pageNo", "1")) - 1) * pageSize;
        JsonArray msgList = new JsonArray();
        for (int i = Math.max(start, 0); i < all.size() && i < start + pageSize; i++) {
            JsonObject message = all.get(i).getAsJsonObject().deepCopy();
            message.remove("content");
            msgList.add(message);
        }
        JsonObject response = new JsonObject();
        response.add("msgList", msgList);
        return response;
    }

    private Object messageDetail(Map<String, String> params) throws ReplacementServer.Failure {
        for (JsonElement message : server.data.getAsJsonArray("messages")) {
            if (message.getAsJsonObject().get("msgId").getAsString().equals(params.get("msgId"))) {
                return content(message.getAsJsonObject().get("content").getAsString());
            }
        }
        throw new ReplacementServer.Failure("消息不存在！");
    }

    private Object pullFriends(Map<String, String> params) throws ReplacementServer.Failure {
        JsonObject response = new JsonObject();
        response.add("friendList", server.gson.toJsonTree(user(params).friends));
        return response;
    }

    private Friend friend(User user, String mfId) throws ReplacementServer.Failure {
        for (Friend friend : user.friends) {
            if (friend.mfId.equals(mfId)) {
                return friend;
            }
        }
        throw new ReplacementServer.Failure("乘客不存在！");
    }

    /** member/add_mfriend, member/modify_mfriend: name, optional mobile, an ID number not used by another passenger of the user. */
    private Object saveFriend(Map<String, String> params, boolean modify) throws ReplacementServer.Failure {
        User user = user(params);
        Friend friend = modify ? friend(user, params.get("mfId")) : new Friend();
        String name = params.get("mfName");
        String mobile = params.getOrDefault("mfMobile", "");
        String certNo = params.get("mfCertNo");
        if (name == null || name.trim().isEmpty()) {
            throw new ReplacementServer.Failure("乘客姓名不能为空！");
        }
        if (!mobile.isEmpty() && !mobile.matches(MOBILE)) {
            throw new ReplacementServer.Failure("乘客手机号码不合法！");
        }
        if (certNo == null || !certNo.matches(ID_CARD)) {
            throw new ReplacementServer.Failure("乘客身份证号码不合法！");
        }
        for (Friend other : user.friends) {
            if (other != friend && other.mfCertNo.equalsIgnoreCase(certNo)) {
                throw new ReplacementServer.Failure("该证件号码的乘客已存在！");
            }
        }
        friend.mfName = name;
        friend.mfMobile = mobile;
        friend.mfCertNo = certNo;
        friend.mfCertType = params.getOrDefault("mfCertType", "1");
        if (!modify) {
            friend.mfId = String.valueOf(nextFriendId++);
            user.friends.add(friend);
        }
        return null;
    }

    private Object deleteFriend(Map<String, String> params) throws ReplacementServer.Failure {
        User user = user(params);
        user.friends.remove(friend(user, params.get("mfId")));
        return null;
    }
}
