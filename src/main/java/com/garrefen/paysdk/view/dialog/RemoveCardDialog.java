/*
 * Asks the user to confirm removing a bank card, in a single-button or two-button form, using its
 * own removecard layout at four fifths of the screen width. Only the ok button reports back, by
 * dismissing and then calling SimpleCallback.onDismiss. Cancel and the single button close the
 * dialog without any callback.
 */
package com.garrefen.paysdk.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrefen.paysdk.R;
import com.garrefen.paysdk.callback.SimpleCallback;
import com.garrefen.paysdk.util.DisplayUtils;

/**
 * 移除银行卡Dialog
 */
public class RemoveCardDialog extends Dialog implements android.view.View.OnClickListener {
    private TextView okButton, cancelButton, singleButton, messageView;
    private LinearLayout singleLayout;
    private SimpleCallback callback;
    private Activity activity;

    public RemoveCardDialog(Activity activity, String msg,
                            boolean isSingle, SimpleCallback callback) {
        super(activity, R.style.selectTimeDialog);
        this.activity = activity;
        this.callback = callback;
        Window window = getWindow();
        activity.getWindowManager();
        WindowManager.LayoutParams p = window.getAttributes();
        p.width = DisplayUtils.getScreenWidth(activity) * 4 / 5;
        window.setAttributes(p);
        setContentView(R.layout.dialog_removecard);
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
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_ok) {
            dismiss();
            // The dialog is already dismissed when onDismiss runs, so the callback runs with this
            // dialog closed.
            callback.onDismiss();
        } else if (v.getId() == R.id.tv_cancle) {
            // Cancel closes without notifying the caller, and because cancelability is left at its
            // default, the back key does the same.
            dismiss();
        } else if (v.getId() == R.id.tv_singlebtn) {
            dismiss();
        }
    }
}
