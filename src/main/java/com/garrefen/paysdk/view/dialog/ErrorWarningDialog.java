/*
 * Shows an error message in a single-button or two-button dialog whose ok button acts on
 * actionType. Type 1 passes the payload to PayResultActivity.resultHandler, type 3 opens a fixed
 * web page through a browser chooser, and any other type opens the pay home screen with payType 4.
 * Cancel and the single button only close the dialog, and because the dialog is not made
 * non-cancelable, the back key also closes it.
 */
package com.garrefen.paysdk.view.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrefen.paysdk.R;
import com.garrefen.paysdk.activity.BaseActivity;
import com.garrefen.paysdk.activity.PayHomeActivity;
import com.garrefen.paysdk.activity.PayResultActivity;
import com.garrefen.paysdk.util.DisplayUtils;

/**
 * 错误警告Dialog
 */
public class ErrorWarningDialog extends Dialog implements android.view.View.OnClickListener {

    //确定按钮的动作  1-交给支付结果处理，3-打开微信网页，其它-跳转到支付首页
    private int actionType;
    private TextView okButton, cancelButton, singleButton, messageView;
    private LinearLayout singleLayout;
    /**
     * Only the BaseActivity constructor sets this, and actionType 1 and 3 use it, so those types
     * need that constructor.
     */
    private BaseActivity baseActivity;
    /**
     * Both constructors set this; the default ok branch starts PayHomeActivity from it.
     */
    private FragmentActivity activity;
    private String payload;

    public ErrorWarningDialog(BaseActivity activity, String msg,
                              boolean isSingle, int actionType, String payload) {
        super(activity, R.style.selectTimeDialog);
        this.baseActivity = activity;
        // The same object fills both fields, giving the ok handler a BaseActivity for types 1 and
        // 3 and a FragmentActivity for the rest.
        this.activity = activity;
        this.actionType = actionType;
        this.payload = payload;
        Window window = getWindow();
        activity.getWindowManager();
        WindowManager.LayoutParams p = window.getAttributes();
        p.width = DisplayUtils.getScreenWidth(activity) * 4 / 5;
        window.setAttributes(p);
        setContentView(R.layout.dialog_errorwarning);
        singleButton = (TextView) findViewById(R.id.tv_singlebtn);
        okButton = (TextView) findViewById(R.id.tv_ok);
        cancelButton = (TextView) findViewById(R.id.tv_cancle);
        messageView = (TextView) findViewById(R.id.tv_msg);
        singleLayout = (LinearLayout) findViewById(R.id.nosingle);
        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        singleButton.setOnClickListener(this);
        if (isSingle) {
            singleButton.setVisibility(View.VISIBLE);
            singleLayout.setVisibility(View.GONE);
        } else {
            singleButton.setVisibility(View.GONE);
            singleLayout.setVisibility(View.VISIBLE);
        }
        messageView.setText(msg);
    }

    /**
     * With no actionType parameter, the assignments below leave actionType at 0 and payload at
     * null, so ok always takes the pay home branch.
     */
    public ErrorWarningDialog(FragmentActivity activity, String msg,
                              boolean isSingle) {
        super(activity, R.style.selectTimeDialog);
        this.activity = activity;
        this.actionType = actionType;
        this.payload = payload;
        Window window = getWindow();
        activity.getWindowManager();
        WindowManager.LayoutParams p = window.getAttributes();
        p.width = DisplayUtils.getScreenWidth(activity) * 4 / 5;
        window.setAttributes(p);
        setContentView(R.layout.dialog_errorwarning);
        singleButton = (TextView) findViewById(R.id.tv_singlebtn);
        okButton = (TextView) findViewById(R.id.tv_ok);
        cancelButton = (TextView) findViewById(R.id.tv_cancle);
        messageView = (TextView) findViewById(R.id.tv_msg);
        singleLayout = (LinearLayout) findViewById(R.id.nosingle);
        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        singleButton.setOnClickListener(this);
        if (isSingle) {
            singleButton.setVisibility(View.VISIBLE);
            singleLayout.setVisibility(View.GONE);
        } else {
            singleButton.setVisibility(View.GONE);
            singleLayout.setVisibility(View.VISIBLE);
        }
        messageView.setText(msg);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_ok) {
            // dismiss runs only after handle returns, so the dialog is still showing while the
            // handler works.
            if (actionType == 1) {
                PayResultActivity.resultHandler.handle(baseActivity, payload);
                dismiss();
            } else if (actionType == 3) {
                Intent openUrl = new Intent();
                openUrl.setAction("android.intent.action.VIEW");
                Uri u = Uri.parse("http://weixin.qq.com/m"); // 指定网址
                openUrl.setData(u); // 设置Uri
                // createChooser always shows a picker with the given title rather than going
                // straight to a default app.
                baseActivity.startActivity(Intent.createChooser(openUrl, "请选择浏览器"));
                dismiss();
            } else {
                activity.startActivity(new Intent(activity, PayHomeActivity.class).putExtra("payType", 4));
                dismiss();
            }
        } else if (v.getId() == R.id.tv_cancle) {
            dismiss();
        } else if (v.getId() == R.id.tv_singlebtn) {
            dismiss();
        }
    }


}
