package com.jalmevik.common.net.request;

/**
 * 接口链接管理类
 */
public class RequestURLs {

    /**
     * 基地址
     */
    private final static String BASE_URL = "http://app.ticketservice.example/service-mobile/interface?";

    /**
     * 获取站台可达的其他站点地址
     */
    final public static String SITE_END_CITY_URL = BASE_URL + "service=search/searchEndCityList";

    /**
     *获取热门站点列表接口
     */
    final public static String SITE_HOT_CITY_URL = BASE_URL + "service=search/getHotStartCityList";

    /**
     * 获取站点列表接口
     */
    final public static String SITE_START_CITY_URL = BASE_URL + "service=search/searchStartCityList";

    /**
     * 拉取用户订单
     */
    final public static String ORDER_LIST_URL = BASE_URL + "service=order/pull_orders";
}
