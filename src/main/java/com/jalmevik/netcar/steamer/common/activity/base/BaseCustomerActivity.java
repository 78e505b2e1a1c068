/*
 * Base activity that paints the status bar black and either paints the navigation bar black
 * (Android 5.0 and up) or makes it translucent (older releases). It also keeps a static list of
 * activities registered through addActivity, so that clearActivity can finish all of them at once.
 */
package com.jalmevik.netcar.steamer.common.activity.base;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.Window;
import android.view.WindowManager;

import com.rensano.common.base.activity.BaseActiivty;
import com.rensano.common.utils.LogUtils;
import com.rensano.common.utils.StatusBarUtil;
import com.jalmevik.netcar.steamer.common.R;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseCustomerActivity extends BaseActiivty {

   /**
    * Static, so one list is shared by every subclass and instance; it keeps its activities until
    * clearActivity empties it.
    */
   protected static List<Activity> mManagerActivity = new ArrayList<>();

    @Override
    protected void initView() {
        //状态栏颜色
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.black));
        //设置虚拟按键的颜色 Android 5.0之后
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setNavigationBarColor exists only from API 21, so older releases get the translucent
            // flag instead.
            Window window = getWindow();
            window.setNavigationBarColor(Color.BLACK);
            LogUtils.d(getClass(),"Android 5.0 以上 全透明");
        }else{
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            LogUtils.d(getClass(),"Android 4.4 以上 半透明");
        }
    }
    /**
     * 添加Activity
     */
    protected void addActivity(Activity activity){
        if (mManagerActivity == null) {
            mManagerActivity =  new ArrayList<Activity>();
        }
        // Skips an activity already in the list, so registering it twice still finishes it once.
        if (!mManagerActivity.contains(activity)) {
            mManagerActivity.add(activity);
        }
    }
    /**
     * 清除所有Activity
     */
    protected void clearActivity(){
        if (mManagerActivity != null) {
            for(Activity activity : mManagerActivity){
                activity.finish();
            }
            // Cleared after the loop rather than inside it, because removing during the for-each
            // would throw ConcurrentModificationException.
            mManagerActivity.clear();
        }
    }
}
