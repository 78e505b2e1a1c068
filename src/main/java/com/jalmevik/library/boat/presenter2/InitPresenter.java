/*
 * Runs the start-up check and prompts for an app update when the server reports a newer version.
 * loadInit sends a new InitRequest with no fields set to the initVerify URL through a
 * BoatPresenter model. onData compares the server version with the installed version name. When
 * the server is ahead, it passes the url, description and force flag to the view. The loading and
 * error callbacks do nothing, so the check shows no progress and errors delivered through onError
 * are dropped.
 */
package com.jalmevik.library.boat.presenter2;

import android.content.Context;

import com.rensano.common.base.entity.gson.BaseGsonResponseEntity;
import com.rensano.common.utils.LogUtils;
import com.rensano.common.utils.SYSInfomationUtils;
import com.jalmevik.common.net.response.ResponseUtils;
import com.jalmevik.library.boat.contract.BoatView;
import com.jalmevik.library.boat.presenter.BoatPresenter;
import com.jalmevik.library.boat.callback.InitTrigger;
import com.jalmevik.library.boat.callback2.BaseBoatCallback;
import com.jalmevik.library.boat.view.InitView;
import com.jalmevik.netcar.steamer.common.api.ApiUrls;
import com.jalmevik.netcar.steamer.common.entity.gson.GsonInit;
import com.jalmevik.netcar.steamer.common.entity.request.InitRequest;
import com.jalmevik.netcar.steamer.common.entity.response.ResponseInitResults;

public class InitPresenter implements BaseBoatCallback, InitTrigger {

    private BoatView model;
    private InitView view;
    private Context context;

    public InitPresenter(Context context, InitView initView) {
        this.view = initView;

        this.context = context;

        this.model = new BoatPresenter(context);
    }

    @Override
    public void loadInit() {
        InitRequest initRequest = new InitRequest();
        model.request(ApiUrls.initVerify(), initRequest, GsonInit.class, this);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onLoading() {

    }

    @Override
    public void onError(String error) {

    }

    @Override
    public void onEnd() {

    }

    @Override
    public void onData(BaseGsonResponseEntity baseGsonResponseEntity, String uniquenessURL) {
        LogUtils.d(getClass(), "唯一uniquenessURL:" + uniquenessURL);
        LogUtils.d(getClass(), "是否成功:" + baseGsonResponseEntity.getIs_success());
        // A failed reply shows a fixed message and skips the version check.
        if (!ResponseUtils.isSuccess(baseGsonResponseEntity.getIs_success())) {
            view.showError("请求失败~");
            return;
        }

        if (ApiUrls.initVerify().equals(uniquenessURL)) {
            if (baseGsonResponseEntity instanceof GsonInit) {
                GsonInit gsonInit = (GsonInit) baseGsonResponseEntity;

                if (gsonInit.getResponse() != null) {
                    ResponseInitResults results = gsonInit.getResponse();
                    // Versions are compared number by number, so "1.10" is newer than "1.9". Any
                    // exception here (e.g. a non-numeric part) is only printed, and no prompt appears.
                    try {
                        LogUtils.d(getClass(), "服务器版本号：" + results.getVersion());
                        LogUtils.d(getClass(), "客户端版本号：" + SYSInfomationUtils.getVersionName(context));

                        // 服务器版本较新时提示更新
                        if (compareVersion(results.getVersion(), SYSInfomationUtils.getVersionName(context)) > 0) {
                            // Both branches report an update; the last argument is true only when
                            // the server marks the update as forced.
                            if (results.isForceUpdate())
                                view.onInitObserver(true, results.getUrl(), results.getVersionDesc(), true);
                            else
                                view.onInitObserver(true, results.getUrl(), results.getVersionDesc(), false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * 按数字逐段比较版本号
     */
    private static int compareVersion(String version1, String version2) {
        // Each string is split on dots; split takes a regex, hence the escaped dot.
        String[] parts1 = version1.split("\\.");
        String[] parts2 = version2.split("\\.");
        // The loop runs to the longer array and treats missing parts as 0, so "1.2" equals
        // "1.2.0". For "2.1" against "2.1.3", the third step compares 0 with 3 and returns -3.
        for (int i = 0; i < Math.max(parts1.length, parts2.length); i++) {
            int part1 = i < parts1.length ? Integer.parseInt(parts1[i]) : 0;
            int part2 = i < parts2.length ? Integer.parseInt(parts2[i]) : 0;
            if (part1 != part2) {
                // Only the sign matters to the caller: a positive result means version1 is newer.
                return part1 - part2;
            }
        }
        return 0;
    }
}
