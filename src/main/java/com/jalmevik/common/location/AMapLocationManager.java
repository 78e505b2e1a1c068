/*
 * Gets a device location through the AMap location client, reverse-geocodes it into a short
 * street-level address, and hands both results to registered listeners. A caller takes the shared
 * instance from get(), adds listeners, then calls beginLocate, which builds a client with the
 * default options, starts continuous locating and sets up the geocode search. Each fix is stored,
 * sent to the location listeners and queued for an asynchronous reverse-geocode within 50 metres.
 * When a geocode result arrives, the trimmed address is delivered, then locating is stopped and
 * the client destroyed, which also empties both listener lists.
 */
package com.jalmevik.common.location;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.rensano.common.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class AMapLocationManager implements AMapLocationListener, GeocodeSearch.OnGeocodeSearchListener{

    private Context mContext;

    /**
     * Shared instance, created lazily by get().
     */
    private static AMapLocationManager sLocManager;

    /**
     * Latest fix from onLocationChanged; null until the first callback, and kept after
     * destroyLocation.
     */
    private AMapLocation aMapLocation = null;

    /**
     * Created in registerGeoSearchListener; onLocationChanged queries through it, so beginLocate
     * must have run first.
     */
    private GeocodeSearch geocodeSearch;

    private AMapLocationClient locationClient = null;

    /**
     * Replaced by getDefaultOption in initLocation and set to null by destroyLocation.
     */
    private AMapLocationClientOption locationOption = new AMapLocationClientOption();

    /**
     * Receive the trimmed address string; emptied by destroyLocation, so they must be added again
     * before the next beginLocate.
     */
    private List<RegeocodeListener> regeocodeListeners = new ArrayList<RegeocodeListener>();

    /**
     * Receive every non-null fix; also emptied by destroyLocation.
     */
    private List<OnLocationListener> listListeners = new ArrayList<OnLocationListener>();

    /**
     * 注册定位回调
     * @param listener
     */
    public void addOnLocationListener(OnLocationListener listener){
        // contains compares with equals, so adding the same listener twice keeps one entry.
        if (!listListeners.contains(listener)){
            listListeners.add(listener);
        }
    }

    /**
     * 解除定位监听
     */
    public void removeOnLocationListener(OnLocationListener listener){
        if (listListeners.contains(listener)){
            listListeners.remove(listener);
        }
    }

    /**
     * Creates the single instance on the first call; later calls return that same object.
     */
    public static AMapLocationManager get(){
        if (sLocManager == null){
            sLocManager = new AMapLocationManager();
        }
        return sLocManager;
    }

    /**
     * 注册回调
     */
    public void registerGeoSearchListener(Context context){
        // Each beginLocate builds a new search object, replacing any earlier one.
        geocodeSearch = new GeocodeSearch(context);
        geocodeSearch.setOnGeocodeSearchListener(this);
    }

    /**
     * 开启定位
     * @param context
     */
    public void beginLocate(Context context){
        mContext = context;
        // initLocation must run first: it creates the client that the following lines configure
        // and start.
        initLocation(context);
        locationClient.setLocationOption(locationOption);
        // 设置定位参数
        locationClient.startLocation();
        LogUtils.d(getClass(),"---开启回调");
        // onLocationChanged sends its reverse-geocode query through the search object created
        // here.
        registerGeoSearchListener(context);
    }

    /**
     * 初始化定位
     */
    private void initLocation(Context context){
        // A fresh client each time, because destroyLocation drops the previous one.
        locationClient = new AMapLocationClient(context);
        //设置定位参数
        locationOption = getDefaultOption();
        locationClient.setLocationOption(locationOption);
        // 设置定位监听
        locationClient.setLocationListener(this);
    }

    /**
     *  定位回调
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        LogUtils.d(getClass(),"---定位回调error_code:" + aMapLocation.getErrorCode());
        if (null != aMapLocation) {
            this.aMapLocation = aMapLocation;
            LatLonPoint latLonPoint = new LatLonPoint(this.aMapLocation.getLatitude(), this
                    .aMapLocation.getLongitude());
            // 逆地理编码查询条件：逆地理编码查询的地理坐标点、查询范围、地理坐标类型
            RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 50, GeocodeSearch.AMAP);
            // 执行异步查询
            geocodeSearch.getFromLocationAsyn(query);
            // Location listeners are told right after the geocode query is queued, before its
            // address result comes back.
            if (!listListeners.isEmpty()){
                for (OnLocationListener listener : listListeners){
                    listener.onLocation(aMapLocation);
                }
            }
        }
    }

    /**
     * Returns null if no fix has been received yet.
     */
    public AMapLocation getaMapLocation() {
        return aMapLocation;
    }

    /**
     * 停止定位
     */
    public void stopLocation(){
        // Needs the client that beginLocate created.
        locationClient.stopLocation();
        LogUtils.d(getClass(),"---暂停定位");
    }

    /**
     * 销毁定位
     */
    public void destroyLocation(){
        // Releases the client and its option so the next beginLocate builds new ones.
        if (null != locationClient) {
            locationClient.unRegisterLocationListener(this);
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
        // Listeners added before this call get nothing from a later beginLocate.
        if (!regeocodeListeners.isEmpty()){
            regeocodeListeners.clear();
        }
        if (!listListeners.isEmpty()){
            listListeners.clear();
        }
        LogUtils.d(getClass(),"---销毁定位");
    }

    /**
     * 默认的定位参数
     */
    private AMapLocationClientOption getDefaultOption(){
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//设置定位模式为高精度模式
        mOption.setGpsFirst(false);//不优先使用gps
        mOption.setHttpTimeOut(30000);//网络请求超时时间30秒
        // 60 * 1000 = 60000 ms between fixes, since setOnceLocation(false) keeps locating
        // continuously.
        mOption.setInterval(60 * 1000);//定位间隔60秒
        mOption.setNeedAddress(true);//返回逆地理地址信息
        mOption.setOnceLocation(false);//持续定位
        mOption.setOnceLocationLatest(false);//不等待wifi刷新
        // setLocationProtocol is a static setter, so it sets the protocol for the class as a
        // whole, not only for mOption.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);//网络请求协议使用HTTP
        mOption.setSensorEnable(false);//不使用传感器
        mOption.setWifiScan(true); //开启wifi扫描
        mOption.setLocationCacheEnable(true); //使用缓存定位
        return mOption;
    }


    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {

        // Keeps the street-level remainder by removing the province, city, district and township
        // text. For example, P+C+D+T+"Road 5" gives "Road 5". replace also removes any repeat of
        // those strings inside the remainder.
        // A failed search (no result) gives an empty address, and a part the address lacks removes
        // nothing.
        RegeocodeAddress regeocodeAddress = regeocodeResult == null ? new RegeocodeAddress() : regeocodeResult.getRegeocodeAddress();
        String formatAddress = regeocodeAddress.getFormatAddress() == null ? "" : regeocodeAddress.getFormatAddress();
        String province = regeocodeAddress.getProvince();
        String city = regeocodeAddress.getCity();
        String district = regeocodeAddress.getDistrict();
        String township = regeocodeAddress.getTownship();
        formatAddress = formatAddress.replace(province == null ? "" : province,"");
        formatAddress = formatAddress.replace(city == null ? "" : city,"");
        formatAddress = formatAddress.replace(district == null ? "" : district,"");
        formatAddress = formatAddress.replace(township == null ? "" : township,"");
        LogUtils.d(getClass(),"逆地理编码：" + formatAddress);
        // Listeners get the address first; the stop and destroy that follow make one geocode
        // result end the whole locating session.
        if (! regeocodeListeners.isEmpty()){
            for (RegeocodeListener o : regeocodeListeners) {
                o.reGeocodeSearch(formatAddress);
            }
        }
        // stopLocation must come before destroyLocation, which sets to null the client that
        // stopLocation uses.
        stopLocation();
        destroyLocation();
    }

    /**
     * This class only requests reverse geocoding, so forward-geocode results are ignored.
     */
    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    public interface RegeocodeListener{
        /**
         * Receives the address with the province, city, district and township text removed.
         */
        void reGeocodeSearch(String ordredLocation);
    }

    /**
     * Same duplicate rule as addOnLocationListener.
     */
    public void addOnRegeoListener(RegeocodeListener listeners){
        if (!regeocodeListeners.contains(listeners)){
            regeocodeListeners.add(listeners);
        }
    }

    public void removeOnRegeoListener(RegeocodeListener listeners){
        if (regeocodeListeners.contains(listeners)){
            regeocodeListeners.remove(listeners);
        }
    }

    public interface OnLocationListener{
        /**
         * Called for each non-null fix, before its address has been resolved.
         */
        void onLocation(AMapLocation aMapLocation);
    }
}
