/*
 * Shows a title, a message and an icon resource in a dialog three quarters of the screen wide,
 * e.g. 1080 px gives 810 px. It has no buttons or click handling and leaves cancelability at its
 * default, so the caller or the back key closes it.
 */
package com.garrefen.paysdk.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrefen.paysdk.R;
import com.garrefen.paysdk.util.DisplayUtils;

/**
 * 卡消息Dialog
 */
public class CardPromptDialog extends Dialog {

    private ImageView iconView;
    private TextView titleView, messageView;


    public CardPromptDialog(Activity activity, String title, String message,
                            int iconId) {
        super(activity, R.style.selectTimeDialog);
        setContentView(R.layout.dialog_cardprompt);
        Window window = getWindow();
        activity.getWindowManager();
        WindowManager.LayoutParams p = window.getAttributes();
        p.width = DisplayUtils.getScreenWidth(activity) * 3 / 4;
        window.setAttributes(p);

        titleView = (TextView) findViewById(R.id.bankprompt_title);
        messageView = (TextView) findViewById(R.id.bankprompt_message);
        iconView = (ImageView) findViewById(R.id.bankPrompt_img);

        titleView.setText(title);
        messageView.setText(message);
        // iconId must be a drawable resource id, since it goes straight to setImageResource.
        iconView.setImageResource(iconId);
    }
}
