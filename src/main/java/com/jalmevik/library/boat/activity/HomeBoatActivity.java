/*
 * Runs the home search screen for boat routes. The user picks a departure city and port through a
 * route picker, and a date through DateRangeController or a calendar screen. A search is then
 * checked field by field, saved into a search history capped at six rows, and passed to the flight
 * list. The fields mCityId, mCityName, mPortName, mStationId and mSendDate hold the current search
 * and are written by picker results, history taps and date callbacks. initView must run before
 * initData and initListener, because both use the views it finds. A left drawer offers orders,
 * passengers, customer service, settings and WeChat sharing; startup also checks for an upgrade
 * and asks for permissions.
 */
package com.jalmevik.library.boat.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.rensano.common.base.activity.BaseActiivty;
import com.rensano.common.upgrade.UpdateDialog;
import com.rensano.common.utils.LogUtils;
import com.rensano.common.utils.StringUtils;
import com.rensano.common.utils.ToastUtil;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.jalmevik.common.config.LocationConf;
import com.jalmevik.common.location.AMapLocationManager;
import com.jalmevik.common.permission.PermissionFail;
import com.jalmevik.common.permission.PermissionHelper;
import com.jalmevik.common.permission.PermissionSucceed;
import com.jalmevik.library.boat.R;
import com.jalmevik.library.boat.adapter.SearchHistoryAdapter;
import com.jalmevik.library.boat.callback.InitTrigger;
import com.jalmevik.library.boat.presenter2.InitPresenter;
import com.jalmevik.library.boat.view.InitView;
import com.jalmevik.netcar.steamer.common.MessageActivity;
import com.jalmevik.netcar.steamer.common.PassengerListActivity;
import com.jalmevik.netcar.steamer.common.SettingActivity;
import com.jalmevik.netcar.steamer.common.dialog.ConfirmDialog;
import com.jalmevik.netcar.steamer.common.db.manager.SearchHistoryManager;
import com.jalmevik.netcar.steamer.common.entity.SearchEntity;
import com.jalmevik.netcar.steamer.common.entity.SearchHistoryEntity;
import com.jalmevik.netcar.steamer.common.helper.DateRangeController;
import com.jalmevik.netcar.steamer.common.helper.DateUtils2;
import com.jalmevik.netcar.steamer.common.helper.LoginGuard;
import com.jalmevik.netcar.steamer.wx.share.WxShareHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * @说明：首页航线添加
 */

public class HomeBoatActivity extends BaseActiivty implements AMapLocationManager.OnLocationListener, InitView, DateRangeController.DateChangeListener {

    /**
     * 首页
     **/
    private TextView mCurrDate;
    private TextView mDestination, mDepart;
    /**
     * Current search conditions. They are filled from a route picker result, a history tap, or the
     * first history entry on load, and skipSearchShift copies them into a SearchEntity.
     */
    private String mSendDate, mCityId, mStationId, mCityName, mPortName;

    /**
     * Maximum number of rows kept in the search history; writeSearchHistory trims to
     * DEFAULT_HIS_COUNT - 1 older rows before inserting the new one.
     */
    private static final int DEFAULT_HIS_COUNT = 6;

    // 参数
    private static final int REQUEST_ALL_PERMISSTION_CODE = 24680;
    private static final int REQUEST_PHONE_PERMISSTION_CODE = 24681;
    private static final int REQUEST_LOCATION_PERMISSTION_CODE = 24682;
    private static final int REQUEST_SDCARD_PERMISSTION_CODE = 24683;
    private TextView mPreDate, mNextDate, mMessageIcon;
    private Button mSearch;
    private DrawerLayout mDrawerLayout;
    private TextView mDrawerControl;
    private DateRangeController rangeManager;
    private LinearLayout mLLorder, mLLpressager, mLLcustomer, mLLsetting, mCallLL;
    private ImageView mShareWeChatIcon, mShareFirendsCircleIcon;
    private ImageView mPersonCenter;
    private GridView mHistoryGV;
    private SearchHistoryAdapter mHistoryLineAdapter;
    private InitTrigger mInitPresenter;
    private SearchHistoryManager mSearchHistoryDaoControl;
    private IWXAPI mWxInstance;

    /**
     * 航线界面跳转
     **/
    public static final int FLIGHT_LINE_REQUEST_CODE = 21640;
    /**
     * 日历界面跳转
     **/
    public static final int CALENDAR_LINE_REQUEST_CODE = 21610;

    @Override
    protected void initView() {
        hideActionBar(); //隐藏头部


        mSearch = (Button) findViewById(R.id.activity_home_search_btn);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerControl = (TextView) findViewById(R.id.drawer_controller);
        mMessageIcon = (TextView) findViewById(R.id.drawer_message);
        mLLorder = (LinearLayout) findViewById(R.id.left_order);
        mLLpressager = (LinearLayout) findViewById(R.id.left_passenger);
        mLLcustomer = (LinearLayout) findViewById(R.id.left_service);
        mLLsetting = (LinearLayout) findViewById(R.id.left_setting);

        mDestination = (TextView) findViewById(R.id.activity_home_context_destination);
        mDepart = (TextView) findViewById(R.id.activity_home_context_depart);
        mPreDate = (TextView) findViewById(R.id.activity_home_context_date_pre);
        mCurrDate = (TextView) findViewById(R.id.activity_home_context_date_current);
        mNextDate = (TextView) findViewById(R.id.activity_home_context_date_next);
        mCallLL = (LinearLayout) findViewById(R.id.left_ll_call);
        mPersonCenter = (ImageView) findViewById(R.id.left_header_iv);

        mHistoryGV = (GridView) findViewById(R.id.activity_home_context_gv);
        mShareWeChatIcon = (ImageView) findViewById(R.id.share_WeChat);
        mShareFirendsCircleIcon = (ImageView) findViewById(R.id.share_Firends);

        // Must run after drawer_layout is found, because it reads the drawer's child views.
        setLayoutPadding(this, mDrawerLayout);
    }

    /**
     * 为主内容区域加上状态栏高度的上边距
     *
     * @param mDrawerLayout
     */
    public void setLayoutPadding(Activity activity, DrawerLayout mDrawerLayout) {
        // Assumes the drawer's first child is a ViewGroup with at least two children; the second
        // child is the one that gets padded.
        ViewGroup contentLayout = (ViewGroup) mDrawerLayout.getChildAt(0);
        View mainContent = contentLayout.getChildAt(1);

        // The top padding is the status bar height plus the container's own top padding, so the
        // content starts below the status bar. The other three sides copy the container's padding.
        mainContent.setPadding(contentLayout.getPaddingLeft(), getStatusBarHeight() + contentLayout.getPaddingTop(), contentLayout.getPaddingRight(), contentLayout.getPaddingBottom());
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // 初始化请求
        mInitPresenter = new InitPresenter(this, this);
        // The presenter reports back through onInitObserver, which may show the upgrade dialog.
        mInitPresenter.loadInit();

        // 初始化历史处理类
        mSearchHistoryDaoControl = new SearchHistoryManager(this);

        // 注册微信
        mWxInstance = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        mWxInstance.registerApp("YOUR_WECHAT_APP_ID");

        // 操作日期的帮助类
        rangeManager = new DateRangeController(this, this);
        // The date views must be bound before any date is set on the controller.
        rangeManager.bindViews(mNextDate, mCurrDate, mPreDate);
        // setCurrentDate writes mSendDate and the label first, so setSelectedDate below receives a
        // non-stale value.
        setCurrentDate(DateUtils2.getCutoffDate());
        // mSendDate changes only through setCurrentDate, which is called here and from notifyDate.
        rangeManager.setSelectedDate(mSendDate);

        // 加载历史记录
        loadHistory();

        // 抽取权限获取
        requestPermissions(REQUEST_ALL_PERMISSTION_CODE);
    }

    private void loadHistory() {
        // 加载历史记录
        List<SearchHistoryEntity> searchHistoryEntities = mSearchHistoryDaoControl.queryAll();
        // Reverses the list so the row that queryAll returns last is shown first and used as the
        // default below.
        Collections.reverse(searchHistoryEntities);
        // hisGvState also toggles the grid's visibility, and guarantees that get(0) below has at
        // least one element.
        if (hisGvState(searchHistoryEntities)) {
            mHistoryLineAdapter = new SearchHistoryAdapter(this, searchHistoryEntities, R.layout.activity_home_context_gv_item);
            mHistoryGV.setAdapter(mHistoryLineAdapter);

            // Fills the search only when no city has been chosen yet. After a search, mCityId is
            // always set, so reloading the history keeps the user's choice.
            if (StringUtils.isEmpty(mCityId)) {
                LogUtils.d(getClass(), "使用默认搜索条件");
                resetSearchConditions(searchHistoryEntities.get(0));
            }
        }

    }

    /**
     * Returns true and shows the grid when the list has entries; with an empty list it hides the
     * grid and returns false.
     */
    private boolean hisGvState(List<SearchHistoryEntity> searchHistoryEntities) {
        boolean isFire;
        if (searchHistoryEntities.size() > 0) {
            isFire = true;
            showHistoryGV();
        } else {
            isFire = false;
            hideHistoryGV();
        }
        return isFire;
    }

    private void hideHistoryGV() {
        mHistoryGV.setVisibility(View.GONE);
    }

    private void showHistoryGV() {
        mHistoryGV.setVisibility(View.VISIBLE);
    }

    @Override
    public void notifyDate(String notifyDate) {
        // Callback from DateRangeController; it keeps mSendDate and the middle date label in step
        // with the controller.
        setCurrentDate(notifyDate);
    }


    private void requestPermissions(int requestCode) {
        // This array is the default for REQUEST_ALL_PERMISSTION_CODE and for any unmatched code.
        // The switch narrows it to the permissions a single feature needs.
        String[] premissions = new String[]{Manifest.permission.CALL_PHONE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        switch (requestCode) {
            case REQUEST_PHONE_PERMISSTION_CODE:
                premissions = new String[]{Manifest.permission.CALL_PHONE};
                break;
            case REQUEST_LOCATION_PERMISSTION_CODE:
                premissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
                break;
            case REQUEST_SDCARD_PERMISSTION_CODE:
                premissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
                break;

            case REQUEST_ALL_PERMISSTION_CODE:
                // 在执行默认的就可以
                break;
        }
        PermissionHelper.with(this).requestCode(requestCode).requestPermissionList(premissions).request();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LogUtils.d(getClass(), "---------onRequestPermissionsResult:" + requestCode);
        // Passes the result to PermissionHelper, so it reaches the annotated success or fail
        // method whose requestCode matches.
        PermissionHelper.requestPermissionResult(this, requestCode, permissions);
    }

    @PermissionSucceed(requestCode = REQUEST_PHONE_PERMISSTION_CODE)
    private void ringUpSuccess() {
        LogUtils.d(getClass(), "拨打成功");
        // ACTION_CALL places the call directly, which requires the CALL_PHONE permission this
        // callback confirms.
        launchCallPhone();
    }

    @PermissionFail(requestCode = REQUEST_PHONE_PERMISSTION_CODE)
    private void ringUpFail() {
        LogUtils.d(getClass(), "拨打失败");
        Toast.makeText(this, "请打开拨打电话相关权限!", Toast.LENGTH_LONG).show();
    }

    @PermissionSucceed(requestCode = REQUEST_ALL_PERMISSTION_CODE)
    private void locationSuccess() {
        LogUtils.d(getClass(), "获取定位权限成功");
        // 注册地理位置
        AMapLocationManager.get().addOnLocationListener(this);
        AMapLocationManager.get().beginLocate(this);
    }

    @PermissionFail(requestCode = REQUEST_ALL_PERMISSTION_CODE)
    private void locationFail() {
        LogUtils.d(getClass(), "获取定位权限失败");
        Toast.makeText(this, "权限未开启，部分功能将不能使用!", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onLocation(AMapLocation aMapLocation) {
        LogUtils.d(getClass(), "定位成功~");
        // A null location is ignored and keeps the previously stored coordinates.
        if (null != aMapLocation) {
            LogUtils.d(getClass(), "经度：" + aMapLocation.getLongitude());
            LogUtils.d(getClass(), "纬度：" + aMapLocation.getLatitude());
            // Coordinates are stored as strings, made by concatenating the double with an empty
            // string.
            LocationConf.instance(this).seLat(aMapLocation.getLatitude() + "");
            LocationConf.instance(this).seLon(aMapLocation.getLongitude() + "");
        }

    }

    private void launchCallPhone() {
        if (!StringUtils.isEmpty("400-000-0000")) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_CALL);

            intent.setData(Uri.parse("tel:" + "400-000-0000"));
            startActivity(intent);
        } else {
            Toast.makeText(this, "号码不能为空！", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    protected void initListener() {
        mSearch.setOnClickListener(this);
        mDrawerControl.setOnClickListener(this);
        mMessageIcon.setOnClickListener(this);
        mLLorder.setOnClickListener(this);
        mLLpressager.setOnClickListener(this);
        mLLcustomer.setOnClickListener(this);
        mLLsetting.setOnClickListener(this);
        mDestination.setOnClickListener(this);
        mDepart.setOnClickListener(this);


        mPreDate.setOnClickListener(this);
        mCurrDate.setOnClickListener(this);
        mNextDate.setOnClickListener(this);
        mCallLL.setOnClickListener(this);
        mPersonCenter.setOnClickListener(this);
        mShareWeChatIcon.setOnClickListener(this);
        mShareFirendsCircleIcon.setOnClickListener(this);
        // Each history cell carries its entity as a view tag under tag_search_history_adapter_id,
        // so the click does not look it up by position.
        mHistoryGV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SearchHistoryEntity searchHistoryEntity = (SearchHistoryEntity) view.getTag(R.id.tag_search_history_adapter_id);
                resetSearchConditions(searchHistoryEntity);
            }
        });
    }

    /**
     * Sets all four route fields from one history entry and updates the depart and destination
     * labels. The date is left unchanged.
     */
    private void resetSearchConditions(SearchHistoryEntity searchHistoryEntity) {
        mCityId = searchHistoryEntity.getCityId();
        mCityName = searchHistoryEntity.getCityName();
        mPortName = searchHistoryEntity.getPortName();
        mStationId = searchHistoryEntity.getStationId();
        mDepart.setText(mCityName);
        mDestination.setText(mPortName);
        LogUtils.d(getClass(), "重置搜索条件~");
    }

    @Override
    protected int getContentID() {
        return R.layout.activity_home_main;
    }


    @Override
    protected View customTitleView(LayoutInflater inflater) {
        return null;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.activity_home_search_btn) {
            skipSearchShift();

        } else if (v.getId() == R.id.drawer_controller) {
            openDrawer();

        } else if (v.getId() == R.id.drawer_message) {
            skipMessager();

        } else if (v.getId() == R.id.left_order) {
            skipOrderList();

        } else if (v.getId() == R.id.left_passenger) {
            skipPassengerList();

        } else if (v.getId() == R.id.left_service) {
            skipCustomerService();

        } else if (v.getId() == R.id.left_setting) {
            skipSetting();

        } else if (v.getId() == R.id.activity_home_context_depart ||
                v.getId() == R.id.activity_home_context_destination) {
            skipFlightLine();

        } else if (v.getId() == R.id.activity_home_context_date_pre) {
            skipPrevious();

        } else if (v.getId() == R.id.activity_home_context_date_current) {
            skipCalendar();

        } else if (v.getId() == R.id.activity_home_context_date_next) {
            skipNext();

        } else if (v.getId() == R.id.left_ll_call) {
            skipCallMobile();

        } else if (v.getId() == R.id.left_header_iv) {
            // The header image and the settings row lead to the same screen.
            skipSetting();

        } else if (v.getId() == R.id.share_WeChat) {
            shareWeChat();

        } else if (v.getId() == R.id.share_Firends) {
            shareFirendsCircle();
        }
    }


    /**
     * 判断搜索条件准备好没
     *
     * @param searchEntity
     * @return
     */
    private int judgeSearchIsEmpty(SearchEntity searchEntity) {
        int conditionState;

        if (StringUtils.isEmpty(searchEntity.getCityName())) {
            conditionState = 1;
        } else if (StringUtils.isEmpty(searchEntity.getPortName())) {
            conditionState = 2;
        } else if (StringUtils.isEmpty(searchEntity.getSendDate())) {
            conditionState = 3;
        } else if (StringUtils.isEmpty(searchEntity.getCityId())) {
            conditionState = 4;
        } else {
            conditionState = 0;
        }

        return conditionState;
    }


    /**
     * 处理搜索实体类状态
     *
     * @param conditionState
     * @return
     */
    private boolean handlerSearchEnrtity(int conditionState) {
        boolean isEmpty;
        switch (conditionState) {
            case 0:
                isEmpty = false;
                break;
            case 1:
                isEmpty = true;
                ToastUtil.show(this, "出发地址为空!");
                break;
            case 2:
                isEmpty = true;
                ToastUtil.show(this, "到达地址为空!");
                break;
            case 3:
                isEmpty = true;
                ToastUtil.show(this, "出发时间为空!");
                break;
            case 4:
                isEmpty = true;
                ToastUtil.show(this, "出发id为空!");
                break;
            default:
                isEmpty = true;
                break;
        }
        return isEmpty;
    }


    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String errorMsg) {

    }

    @Override
    public void onInitObserver(boolean needUpgrade, final String downloadUrl, String upgradeDesc, final boolean needForceUpgrade) {
        // The dialog's right button only shows a toast here; the left button closes the whole
        // activity when the upgrade is forced, and otherwise just dismisses the dialog.
        if (needUpgrade) {
            new UpdateDialog(HomeBoatActivity.this, upgradeDesc, new UpdateDialog.OnDialogButtonListener() {
                @Override
                public void onButtonClick(Dialog dialog, boolean rightButtonClicked) {
                    if (rightButtonClicked) {
                        ToastUtil.show(HomeBoatActivity.this, "开始下载~");
                    } else {
                        if (needForceUpgrade) {
                            finish();
                        } else {
                            dialog.dismiss();
                        }
                    }
                }
            }).setSubmitText("更新").setCancelText("暂不更新").setDownloadUrl(downloadUrl).show();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.d(getClass(), "---requestCode:" + requestCode + "---resultCode:" + resultCode);

        // Both the request code and the specific result code must match. Any other result, such as
        // leaving the picker without a choice, leaves the search unchanged.
        if (FLIGHT_LINE_REQUEST_CODE == requestCode && 25640 == resultCode) {
            // 航线回调操作
            resultOfLine(data);

        } else if (CALENDAR_LINE_REQUEST_CODE == requestCode && 11340 == resultCode) {
            // 日历回调操作
            resultOfCalendar(data);
        }

    }


    /**
     * 根据回调的intent数据,处理业务逻辑
     *
     * @param intent
     */
    private void resultOfLine(Intent intent) {
        // A missing extra makes the field null, which judgeSearchIsEmpty will then reject before
        // any search starts.
        mCityId = intent.getStringExtra("FLIGHT_LINE_CITY_ID");
        mStationId = intent.getStringExtra("FLIGHT_LINE_STATION_ID");
        mCityName = intent.getStringExtra("FLIGHT_LINE_DEPART");
        mPortName = intent.getStringExtra("FLIGHT_LINE_DESTINATION");

        LogUtils.d(getClass(), "mCityId:" + mCityId);
        LogUtils.d(getClass(), "mStationId:" + mStationId);
        LogUtils.d(getClass(), "mCityName:" + mCityName);
        LogUtils.d(getClass(), "mPortName:" + mPortName);

        mDepart.setText(mCityName);
        mDestination.setText(mPortName);
    }

    private void resultOfCalendar(Intent intent) {
        // Only tells the date controller. mSendDate changes once the controller reports back
        // through notifyDate.
        rangeManager.setSelectedDate(intent.getStringExtra("sendDate"));
    }

    private void shareWeChat() {
        new ConfirmDialog(this, R.style.BaseDialogTheme_Basic, "分享给朋友~", new ConfirmDialog.ConfirmDialogListener() {

            @Override
            public void onResult(Dialog dialog, boolean confirm) {
                if (confirm) {
                    // The request is sent only when WeChat is installed. The dialog is dismissed
                    // after any confirm, so a missing app closes it silently.
                    if (WxShareHelper.isInstalled(HomeBoatActivity.this)) {
                        mWxInstance.sendReq(WxShareHelper.createRequest(HomeBoatActivity.this, WxShareHelper.SCENE_SESSION));
                    }
                    dialog.dismiss();

                }
            }
        }).setSubmitText("分享").setDialogTitle("温馨提示").show();
        // Runs right after show(), so the drawer closes while the dialog is still open.
        closeDrawer();
    }


    private void shareFirendsCircle() {
        new ConfirmDialog(this, R.style.BaseDialogTheme_Basic, "分享到朋友圈~", new ConfirmDialog.ConfirmDialogListener() {

            @Override
            public void onResult(Dialog dialog, boolean confirm) {
                if (confirm) {
                    if (WxShareHelper.isInstalled(HomeBoatActivity.this)) {
                        mWxInstance.sendReq(WxShareHelper.createRequest(HomeBoatActivity.this, WxShareHelper.SCENE_TIMELINE));
                    }
                    dialog.dismiss();

                }
            }
        }).setSubmitText("分享").setDialogTitle("温馨提示").show();
        closeDrawer();
    }

    /**
     * 跳轉至航班列表
     */
    private void skipSearchShift() {

        SearchEntity searchEntity = new SearchEntity();
        searchEntity.setCityId(mCityId);
        searchEntity.setCityName(mCityName);
        searchEntity.setPortName(mPortName);
        searchEntity.setSendDate(mSendDate);
        searchEntity.setStationId(mStationId);
        // handlerSearchEnrtity returns true when a field is missing. History is written and the
        // list opened only when every checked field is present.
        if (!handlerSearchEnrtity(judgeSearchIsEmpty(searchEntity))) {
            writeSearchHistory(searchEntity);
            Intent intent = new Intent(this, FlightListActivity.class);
            intent.putExtra("HOME_LINE_PARAM", searchEntity);
            startActivity(intent);
        }
    }

    /**
     * 写入历史搜索纪录.
     * 如果达到6个条目则只保留最新的五个
     *
     * @param searchEntity
     */
    private void writeSearchHistory(SearchEntity searchEntity) {

        // Removes an earlier row with the same city and port, so a repeated route moves to the
        // newest position instead of appearing twice.
        if (mSearchHistoryDaoControl.exists(searchEntity.getCityName(), searchEntity.getPortName())) {
            LogUtils.d(getClass(), "此航线已经添加过,进行删除....");
            mSearchHistoryDaoControl.deleteByCityAndPort(searchEntity.getCityName(), searchEntity.getPortName());
        }

        List<SearchHistoryEntity> searchHistoryEntities = mSearchHistoryDaoControl.queryAll();
        LogUtils.d(getClass(), "历史数据：" + searchHistoryEntities.toString());
        // Caps the stored history at DEFAULT_HIS_COUNT. With 6 rows stored, all are deleted and
        // the last (newest) five in queryAll order are reinserted, so adding the new row brings the
        // total back to 6.
        if (searchHistoryEntities.size() >= DEFAULT_HIS_COUNT) {
            mSearchHistoryDaoControl.deleteAll(SearchHistoryEntity.class);
            mSearchHistoryDaoControl.insertAll(topOfSixWithSearchHistory(searchHistoryEntities));
        }
        SearchHistoryEntity searchHistoryEntity = new SearchHistoryEntity();
        searchHistoryEntity.setCityId(searchEntity.getCityId());
        searchHistoryEntity.setCityName(searchEntity.getCityName());
        searchHistoryEntity.setPortName(searchEntity.getPortName());
        searchHistoryEntity.setStationId(searchEntity.getStationId());
        LogUtils.d(getClass(), "待插入的数据：" + searchHistoryEntity.toString());
        mSearchHistoryDaoControl.insert(searchHistoryEntity);
        // Refreshes the grid. mCityId is already set here, so the default-condition branch in
        // loadHistory is skipped.
        loadHistory();
    }

    /**
     * 取最新的五条历史纪录
     *
     * @param list
     * @return
     */
    private List<SearchHistoryEntity> topOfSixWithSearchHistory(List<SearchHistoryEntity> list) {
        List<SearchHistoryEntity> searchHistoryEntities = new ArrayList<>();
        // Returns the last five rows of the list. For example, with six rows the indices are 6 - 5
        // + i = 1 to 5, dropping row 0. The list must hold at least five rows.
        for (int i = 0; i < DEFAULT_HIS_COUNT - 1; i++) {
            searchHistoryEntities.add(list.get(list.size() - (DEFAULT_HIS_COUNT - 1) + i));
        }
        return searchHistoryEntities;
    }


    private void openDrawer() {
        if (!mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {
            mDrawerLayout.openDrawer(Gravity.LEFT);
        }
    }

    /**
     * 进入消息中心
     */
    private void skipMessager() {
        startActivity(new Intent(this, MessageActivity.class));
    }

    /**
     * 跳转到订单列表
     */
    private void skipOrderList() {
        // The drawer closes whether or not the login check passes.
        if (LoginGuard.checkLogin(this)) {
            Intent intent = new Intent(this, OrderListActivity.class);
            startActivity(intent);
        }
        closeDrawer();
    }

    /**
     * 跳转到乘客列表
     */
    private void skipPassengerList() {
        if (LoginGuard.checkLogin(this)) {
            Intent intent = new Intent(this, PassengerListActivity.class);
            startActivity(intent);
        }
        closeDrawer();
    }

    /**
     * 联系客服
     */
    private void skipCustomerService() {
        // Opens the same call confirmation as the drawer's call row, but only for a logged-in
        // user.
        if (LoginGuard.checkLogin(this)) {
            skipCallMobile();
        }
        closeDrawer();
    }

    /**
     * 设置界面
     */
    private void skipSetting() {
        if (LoginGuard.checkLogin(this)) {
            Intent intent = new Intent(this, SettingActivity.class);
            startActivity(intent);
        }
        closeDrawer();
    }

    /**
     * 跳转至航线列表
     */
    private void skipFlightLine() {
        Intent intent = new Intent(this, FlightLineActivity.class);
        startActivityForResult(intent, FLIGHT_LINE_REQUEST_CODE);
    }

    /**
     * 日历上一天
     */
    private void skipPrevious() {
        rangeManager.decreaseDay();

    }

    /**
     * 日历下一天
     */
    private void skipNext() {
        rangeManager.increaseDay();
    }

    /**
     * 日历详情
     */
    private void skipCalendar() {

        Intent intent = new Intent(this, CalendarActivity.class);
        // Sends the current date so the calendar opens on it; the chosen date returns through
        // resultOfCalendar.
        intent.putExtra("flag", "1");
        intent.putExtra("sendDate", mSendDate);
        startActivityForResult(intent, CALENDAR_LINE_REQUEST_CODE);
    }

    /**
     * 拨打电话
     */
    private void skipCallMobile() {
        new ConfirmDialog(this, R.style.BaseDialogTheme_Basic, "400-000-0000", new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onResult(Dialog dialog, boolean confirm) {
                if (confirm) {
                    // The call starts only after CALL_PHONE is granted, in ringUpSuccess.
                    requestPermissions(REQUEST_PHONE_PERMISSTION_CODE);
                    dialog.dismiss();
                }
            }
        }).setSubmitText("拨打").setDialogTitle("温馨提示").show();
        closeDrawer();
    }

    private void closeDrawer() {
        if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
            mDrawerLayout.closeDrawer(Gravity.START);
        }
    }

    private void setCurrentDate(String currDate) {
        // The single writer of mSendDate; it keeps the field and the middle date label equal.
        mSendDate = currDate;
        mCurrDate.setText(mSendDate);
    }

    @Override
    public void onBackPressed() {
        // The first back press closes an open drawer; only a back press with the drawer closed
        // leaves the screen.
        if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
            mDrawerLayout.closeDrawer(Gravity.START);
        } else {
            super.onBackPressed();
        }

    }

}
