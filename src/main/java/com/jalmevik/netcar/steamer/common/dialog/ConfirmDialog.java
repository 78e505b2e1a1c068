/*
 * Generic two-button dialog that shows a message, with an optional title and button labels set
 * through chained setters before it is shown. Both buttons report to the listener with a boolean.
 * Cancel also dismisses the dialog; submit leaves it open so the listener decides when to close
 * it.
 */
package com.jalmevik.netcar.steamer.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jalmevik.netcar.steamer.common.R;

/**
 * @desc 通用对话框提示窗
 */
public class ConfirmDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private String message;
    private ConfirmDialogListener listener;
    private String submitText;
    private String cancelText;
    private String title;

    private TextView contentText;
    private TextView titleText;
    private TextView submitButton;
    private TextView cancelButton;

    /**
     * The listener may be null; then cancel only dismisses and submit does nothing.
     */
    public ConfirmDialog(Context context, int theme, String message, ConfirmDialogListener listener) {
        super(context, theme);
        this.context = context;
        this.message = message;
        this.listener = listener;
    }
    /**
     * These chained setters take effect only before the first show, because initViews reads them
     * once in onCreate.
     */
    public ConfirmDialog setDialogTitle(String title){
        this.title = title;
        return this;
    }
    public ConfirmDialog setSubmitText(String submitText){
        this.submitText = submitText;
        return this;
    }
    public ConfirmDialog setCancelText(String cancelText){
        this.cancelText = cancelText;
        return this;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_commom);
        this.setCanceledOnTouchOutside(false);//点击外部Dialog不取消
        initViews();
    }

    private void initViews() {
        contentText = (TextView) findViewById(R.id.content);
        titleText = (TextView) findViewById(R.id.title);
        submitButton = (TextView) findViewById(R.id.submit);
        submitButton.setOnClickListener(this);
        cancelButton = (TextView) findViewById(R.id.cancel);
        cancelButton.setOnClickListener(this);
        contentText.setText(message);

        // Null or empty overrides keep the layout's default labels and title.
        if (!TextUtils.isEmpty(submitText)) {
            submitButton.setText(submitText);
        }
        if (!TextUtils.isEmpty(cancelText)) {
            cancelButton.setText(cancelText);
        }
        if (!TextUtils.isEmpty(title)) {
            titleText.setText(title);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.cancel) {
            if (listener != null) {
                listener.onResult(this, false);
            }
            dismiss();
        } else if (view.getId() == R.id.submit) {
            if (listener != null) {
                this.listener.onResult(this, true);
            }
        }
    }

    public interface ConfirmDialogListener {
        void onResult(Dialog dialog, boolean confirmed);
    }
}
