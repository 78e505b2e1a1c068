/*
 * Shows a non-cancelable message dialog in either a single-button or a two-button form, reusing
 * the error-warning layout. The single button closes the dialog and hands the stored value back
 * through the StringCallback. In the two-button form, ok opens the pay home screen with payType 4
 * and cancel just closes.
 */
package com.garrefen.paysdk.view.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrefen.paysdk.R;
import com.garrefen.paysdk.activity.BaseActivity;
import com.garrefen.paysdk.activity.PayHomeActivity;
import com.garrefen.paysdk.callback.StringCallback;
import com.garrefen.paysdk.util.DisplayUtils;

/**
 * 卡提示Dialog
 */
public class CardActionDialog extends Dialog implements android.view.View.OnClickListener {


    private TextView okButton, cancelButton, singleButton, messageView;
    private LinearLayout singleLayout;
    private String value;
    private StringCallback callback;

    private BaseActivity activity;

    public CardActionDialog(BaseActivity activity, String msg, boolean isSingle, String value, StringCallback callback) {
        super(activity, R.style.selectTimeDialog);
        this.activity = activity;
        this.callback = callback;
        this.value = value;
        Window window = getWindow();
        activity.getWindowManager();
        WindowManager.LayoutParams p = window.getAttributes();
        // Width is four fifths of the screen, e.g. 1080 px becomes 864 px; multiplying before
        // dividing means the integer division rounds down only once.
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
        // isSingle shows tv_singlebtn alone and hides the nosingle container; otherwise the
        // reverse.
        if (isSingle) {
            singleButton.setVisibility(View.VISIBLE);
            singleLayout.setVisibility(View.GONE);
        } else {
            singleButton.setVisibility(View.GONE);
            singleLayout.setVisibility(View.VISIBLE);
        }
        messageView.setText(msg);
        // The back key and outside taps cannot close the dialog, so the user must close it with
        // one of the buttons.
        setCancelable(false);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_ok) {
            // Starts the pay home screen but leaves this dialog showing.
            activity.startActivity(new Intent(activity, PayHomeActivity.class).putExtra("payType", 4));
        } else if (v.getId() == R.id.tv_cancle) {
            dismiss();
        } else if (v.getId() == R.id.tv_singlebtn) {
            // The dialog is dismissed before the callback, so the callback runs with the dialog
            // already closed.
            dismiss();
            callback.onResult(value);
        }
    }
}
