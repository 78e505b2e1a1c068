/*
 * Common fields sent with every request, filled by field initializers when an instance is
 * constructed: timestamp, device and version identifiers, channel, OS version, location, phone
 * model and maker. Each value is read once per instance, so a reused entity keeps its original
 * stamp and coordinates.
 */
package com.rensano.common.base.entity.request;

import com.rensano.common.base.application.BaseApplication;
import com.rensano.common.utils.DeviceUtils;
import com.rensano.common.utils.SYSInfomationUtils;
import com.rensano.common.utils.TimeUtils;
import com.jalmevik.common.config.Channel;
import com.jalmevik.common.config.LocationConf;

import java.io.Serializable;

public class BaseRequestEntitiy implements Serializable {
    public String stamp = TimeUtils.getCurrentTime(); //请求时间戳
    public String imei = DeviceUtils.getDeviceId(); //移动设备国际识别码（手机序列号）
    /**
     * Build an entity only after Application.onCreate has set the instance, because before that
     * these calls receive null.
     */
    public String upgrade = SYSInfomationUtils.getVersionName(BaseApplication.getInstance()); //软件版本号
    public String diu = DeviceUtils.getDeviceId();       //设备唯一标识，用手机序列号代替
    public String dic = Channel.getChannel(SYSInfomationUtils.getChannel()); //设备渠道号
    public String div = "android" + SYSInfomationUtils.getVersionName(BaseApplication.getInstance()); //设备版本号
    public String osVersion = "android" + DeviceUtils.getAndroidOSVersion();      //设备系统版本号
    public String lon = LocationConf.instance(BaseApplication.getInstance()).geLon(); // 定位经度
    public String lat = LocationConf.instance(BaseApplication.getInstance()).geLat(); // 定位纬度
    public String model = DeviceUtils.getPhoneModel();  //手机型号
    public String manufacture = DeviceUtils.getPhoneManufacture();  //手机生产厂商
    public String monitor = "monitor";  //监控端标识

    private String mId;

    public String getmId() {
        return mId;
    }

    public void setmId(String mId) {
        this.mId = mId;
    }
}
