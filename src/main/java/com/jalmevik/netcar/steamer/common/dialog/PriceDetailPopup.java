/*
 * Popup that lists price-detail rows beneath a transparent top area, which closes the popup when
 * tapped. Callers fill it through setPrices, then show it with showAt or showAsDropDown.
 * showAsDropDown dims the host activity window to 0.4 alpha, and every dismiss restores it to 1.
 * showAt sizes the top area so the list sits in the lower part of the screen, then places the
 * popup at the window origin.
 */
package com.jalmevik.netcar.steamer.common.dialog;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.rensano.common.utils.DensityUtils;
import com.rensano.common.utils.LogUtils;
import com.rensano.common.utils.ScreenUtils;
import com.jalmevik.netcar.steamer.common.R;
import com.jalmevik.netcar.steamer.common.adapter.PriceDetailAdapter;
import com.jalmevik.netcar.steamer.common.entity.PriceDetailEntity;
import com.jalmevik.netcar.steamer.common.helper.VirtualKeyboardUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @decs: 费用明细卡片
 */
public class PriceDetailPopup extends PopupWindow implements View.OnClickListener {
    private Activity activity;

    private PriceDetailPopupListener listener;//事件回调
    private View contentView;
    private ListView detailList;
    private PriceDetailAdapter adapter;
    /**
     * Owned list rendered by the adapter. setPrices refills it in place rather than swapping the
     * reference, so the adapter keeps seeing the same list.
     */
    private List<PriceDetailEntity> prices;
    private View topView;
    private int contentHeight;
    private int contentWidth;

    /**
     * Declares no methods; the listener is only stored.
     */
    public interface PriceDetailPopupListener {
    }

    /**
     * 构造方法
     *
     * @param activity 调用的activity
     * @param listener 事件监听器
     */
    public PriceDetailPopup(Activity activity,  PriceDetailPopupListener listener) {
        this.activity = activity;
        this.contentView = (LayoutInflater.from(activity)).inflate(R.layout.dialog_prices_detail, null);
        this.listener = listener;
        setContentView(this.contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Not focusable but touchable outside, with a background set, so touches outside the popup
        // close it.
        setFocusable(false);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x10000000));
        initViews();
    }

    private void initViews() {
        topView = contentView.findViewById(R.id.dialog_prices_detail_top);
        detailList = contentView.findViewById(R.id.dialog_prices_detail_lv);
        prices = new ArrayList<>();
        adapter = new PriceDetailAdapter(activity, prices, R.layout.dialog_prices_detail_item);
        detailList.setAdapter(adapter);
        topView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PriceDetailPopup.this.dismiss();
            }
        });
    }

    /**
     * An empty list clears the rows; a null list throws in addAll.
     */
    public PriceDetailPopup setPrices(List<PriceDetailEntity> detailList){
        this.prices.clear();
        this.prices.addAll(detailList);
        adapter.notifyDataSetChanged();
        return this;
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void showAsDropDown(View anchor) {
        //先获取anchor在窗口的可见区域
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            //设置popupwindow显示的可用高度，即anchor底部到屏幕底部
            setHeight(h);
        }
        // The dim is applied before showing, and the dismiss override undoes it.
        setWindowAlpha(activity,0.4f);
        super.showAsDropDown(anchor);
    }

    @Override
    public void dismiss() {
        // Every dismissal passes through this override, including outside touches and taps on the
        // top area, so the alpha is always restored.
        setWindowAlpha(activity,1f);
        super.dismiss();
    }

    /**
     * Changes the host window's alpha. FLAG_DIM_BEHIND is added on each call and never cleared
     * here.
     */
    private void setWindowAlpha(Activity context,float alpha) {
        WindowManager.LayoutParams params = context.getWindow().getAttributes();
        params.alpha = alpha;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(params);
    }


    /**
     * 显示
     *
     * @param parent     父组件
     * @param marginDown 显示起始位置距离底端
     */
    public void showAt(View parent,int marginDown) {
        contentHeight = contentView.getMeasuredHeight();
        contentWidth = contentView.getMeasuredWidth();
        int[] location = new int[2];
        //获取当前view在整个屏幕内的绝对位置
        parent.getLocationOnScreen(location);

        LogUtils.d(getClass(),"状态栏高度："+ScreenUtils.getStatusHeight(activity));
        LogUtils.d(getClass(),"屏幕高度："+ScreenUtils.getScreenHeight(activity));
        LogUtils.d(getClass(),"联系人高度："+ScreenUtils.getScreenHeight(activity));

        // Top-area height is the screen height minus marginDown dp and a further 45 dp. For
        // example, a 1920 px screen at density 3 with marginDown 200 gives 1920 - 600 - 135 = 1185
        // px.
        int contentHeight = ScreenUtils.getScreenHeight(activity) - DensityUtils.dp2px(activity,marginDown)- DensityUtils.dp2px(activity,45f);

        int popHeight = contentHeight;
        // From API 22 on, the status bar height is subtracted as well, since the check is strictly
        // above LOLLIPOP.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            popHeight = popHeight - ScreenUtils.getStatusHeight(activity);
        }
        LinearLayout.LayoutParams linearParams =new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, popHeight);
        // Giving the transparent top area this height pushes the price list down to the bottom of
        // the screen.
        topView.setLayoutParams(linearParams);

        // Placed at the window origin; unlike showAsDropDown, this path does not dim the activity.
        this.showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0);
        LogUtils.d(getClass(),"虚拟按键："+VirtualKeyboardUtils.checkVirtualKeys(activity));
        LogUtils.d(getClass(),"虚拟按键高度："+VirtualKeyboardUtils.getVirtualKeyHeight(activity));
    }
}
