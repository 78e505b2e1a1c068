/*
 * Central table of the HTTP endpoint strings the app calls, with one static method per server
 * operation. Every method returns a string literal with the same base path, differing only in the
 * service query parameter, which reads group/action with groups member, search, sys and order.
 * Nothing is cached or configured at run time, so changing the host or path means editing every
 * return line.
 */
package com.jalmevik.netcar.steamer.common.api;

public class ApiUrls {

    //好友
    public static String pullFriends() {
        return "https://app.transit.example/mobile/interface?service=member/pull_mfriend";
    }

    //登录
    public static String userLogin() {
        return "https://app.transit.example/mobile/interface?service=member/user_login";
    }
    /**
     * Add, modify and pull use the _mfriend action suffix, while delete below uses del_friend, so
     * the friend actions do not share one naming pattern.
     */
    public static String addFriend() {
        return "https://app.transit.example/mobile/interface?service=member/add_mfriend";
    }
    public static String deleteFriend() {
        return "https://app.transit.example/mobile/interface?service=member/del_friend";
    }
    public static String modifyFriend() {
        return "https://app.transit.example/mobile/interface?service=member/modify_mfriend";
    }
    //搜索
    public static String getLines() {
        // Search actions mix camelCase (getLines) and underscore style (pull_shifts,
        // get_realdata); each value is sent as written, so keep the exact spelling when editing.
        return "https://app.transit.example/mobile/interface?service=search/getLines";
    }

    public static String pullShifts() {
        return "https://app.transit.example/mobile/interface?service=search/pull_shifts";
    }

    public static String getRealData() {
        return "https://app.transit.example/mobile/interface?service=search/get_realdata";
    }

    /**
     * The sys group covers fixed texts here (about, disclaimer, registration protocol) and also
     * SMS sending and ticket verification setup further down.
     */
    public static String getAbout() {
        return "https://app.transit.example/mobile/interface?service=sys/getabout";
    }

    public static String getDisclaimer() {
        return "https://app.transit.example/mobile/interface?service=sys/getdisclaimer";
    }

    /**
     * Password and account changes sit in the member group beside login and registration, not
     * under sys.
     */
    public static String modifyPassword() {
        return "https://app.transit.example/mobile/interface?service=member/modify_password";
    }

    //- 注册
    public static String checkMobile() {
        return "https://app.transit.example/mobile/interface?service=member/user_checkmobile";
    }

    /**
     * Registration spans two groups: user_checkmobile and user_register are under member, and
     * register_protocol is under sys.
     */
    public static String register() {
        return "https://app.transit.example/mobile/interface?service=member/user_register";
    }

    public static String registerProtocol() {
        return "https://app.transit.example/mobile/interface?service=sys/register_protocol";
    }

    //    - 修改帐号(手机号)
    public static String modifyMobile() {
        return "https://app.transit.example/mobile/interface?service=member/modify_mobile";
    }

    //    - 验证密码是否正确
    public static String verifyPassword() {
        return "https://app.transit.example/mobile/interface?service=member/verifpass";
    }

    public static String recoverPassword() {
        return "https://app.transit.example/mobile/interface?service=member/recover_password";
    }

    //- 发送短信
    public static String sendSms() {
        return "https://app.transit.example/mobile/interface?service=sys/send_sms";
    }

    //    - 修改用户资料
    public static String modifyInfo() {
        return "https://app.transit.example/mobile/interface?service=member/modify_info";
    }

    //    - 拉取信息列表
    public static String pullMessages() {
        return "https://app.transit.example/mobile/interface?service=member/pull_msgs";
    }

    //    - 获取消息详情
    public static String getMessageDetail() {
        return "https://app.transit.example/mobile/interface?service=member/get_msgdetail";
    }

    //    - 初始验票信息接口
    public static String initVerify() {
        return "https://app.transit.example/mobile/interface?service=sys/init_verify";
    }

    //    - 确认订单
    public static String confirmOrder() {
        // Order actions are confirm_order, cancel_order, pull_orders and get_orderdetail, plus
        // paired actions for refunds (refund_tckinfo, refund_tck) and for changes
        // (pull_changeshifts, confirm_change).
        return "https://app.transit.example/mobile/interface?service=order/confirm_order";
    }

    //    - 取消订单
    public static String cancelOrder() {
        return "https://app.transit.example/mobile/interface?service=order/cancel_order";
    }

    //    - 拉取订单信息列表
    public static String pullOrders() {
        return "https://app.transit.example/mobile/interface?service=order/pull_orders";
    }

    //    - 退票前车票信息获取接口
    public static String refundTicketInfo() {
        return "https://app.transit.example/mobile/interface?service=order/refund_tckinfo";
    }

    // - 退票接口
    public static String refundTicket() {
        return "https://app.transit.example/mobile/interface?service=order/refund_tck";
    }

    //    - 换票确认接口
    public static String confirmChange() {
        return "https://app.transit.example/mobile/interface?service=order/confirm_change";
    }

    // - 拉取订单换票班次列表
    public static String pullChangeShifts() {
        return "https://app.transit.example/mobile/interface?service=order/pull_changeshifts";
    }

    public static String getOrderDetail() {
        return "https://app.transit.example/mobile/interface?service=order/get_orderdetail";
    }

}
