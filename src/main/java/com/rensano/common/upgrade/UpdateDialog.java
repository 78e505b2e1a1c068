/*
 * Shows an upgrade prompt with HTML content and two buttons, and on confirmation starts the
 * download service and tracks its progress. The builder-style setters must be called before the
 * dialog is first shown, because onCreate reads the texts once when it builds the views. Submit
 * notifies the listener, starts the service with the URL, and registers an inner receiver for the
 * download action. That receiver moves the progress bar, and on completion or error it closes the
 * dialog, stops the service and unregisters itself. Cancel notifies the listener and dismisses.
 */
package com.rensano.common.upgrade;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.rensano.common.widget.landscapebar.NumberProgressBar;
import com.jalmevik.common.library.R;

public class UpdateDialog extends Dialog implements View.OnClickListener {

    private Context context;

    private String content;

    private TextView titleView;

    private TextView contentView;

    private TextView submitButton;

    private TextView cancelButton;

    private String submitText;

    private String cancelText;

    private OnDialogButtonListener listener;

    /**
     * Registered on submit and kept so completion or error can unregister this same instance.
     */
    private ProgressReceiver downloadReceiver;

    /**
     * Kept from submit so the same service can be stopped later.
     */
    private Intent downloadIntent;

    /**
     * Sent to the service as the "downUrl" extra; it stays null if setDownloadUrl is never called.
     */
    private String downloadUrl;

    private NumberProgressBar progressBar;

    public UpdateDialog(Context context, String content, OnDialogButtonListener listener) {
        super(context, R.style.HaveDialogBgStyle);
        this.context = context;
        this.content = content;
        this.listener = listener;
    }

    public UpdateDialog setSubmitText(String submitText) {
        this.submitText = submitText;
        return this;
    }

    public UpdateDialog setCancelText(String cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    public UpdateDialog setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_update);
        // Touches outside the window do not dismiss the prompt.
        setCanceledOnTouchOutside(false);
        initViews();
    }

    private void initViews() {
        progressBar = (NumberProgressBar) findViewById(R.id.dialog_update_progress);

        contentView = (TextView) findViewById(R.id.context);
        titleView = (TextView) findViewById(R.id.title);
        submitButton = (TextView) findViewById(R.id.submit);
        submitButton.setOnClickListener(this);
        cancelButton = (TextView) findViewById(R.id.cancel);
        cancelButton.setOnClickListener(this);

        // The content is parsed as HTML, so markup in the message is rendered rather than shown as
        // text.
        contentView.setText(Html.fromHtml(content));

        // A null or empty text keeps the label defined in the layout.
        if (!TextUtils.isEmpty(submitText)) {
            submitButton.setText(submitText);
        }

        if (!TextUtils.isEmpty(cancelText)) {
            cancelButton.setText(cancelText);
        }
    }

    @Override
    public void onClick(View view) {
        // Cancel reports false to the listener and always dismisses, whether or not a listener is
        // set.
        if (view.getId() == R.id.cancel) {
            if (listener != null) {
                listener.onButtonClick(this, false);
            }
            dismiss();
        } else if (view.getId() == R.id.submit) {
            // The download starts only when a listener is set; without one, submit does nothing.
            if (listener != null) {
                // Disabling the button stops repeated taps from starting the service again and
                // registering more receivers.
                submitButton.setClickable(false);
                listener.onButtonClick(this, true);
                downloadIntent = new Intent(context, DownLoadService.class);
                downloadIntent.putExtra("downUrl", downloadUrl);
                downloadIntent.putExtra("appName", "港行");
                context.startService(downloadIntent);
                downloadReceiver = new ProgressReceiver();
                IntentFilter filter = new IntentFilter();
                // The receiver listens for this one action; the base receiver reads the type and
                // progress from the extras.
                filter.addAction("android.intent.action.DOWNLOAD_RECEIVER");
                // Android 13 added an export flag for runtime receivers; marking this one not
                // exported keeps other apps' broadcasts out.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    context.registerReceiver(downloadReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
                } else {
                    context.registerReceiver(downloadReceiver, filter);
                }
            }
        }
    }

    private class ProgressReceiver extends DownloadReceiver {
        @Override
        protected void onDownloadComplete() {
            if (isShowing()) {
                dismiss();
            }
            // Stopping and unregistering are wrapped so a failure, such as unregistering a
            // receiver already removed, is printed instead of thrown out of onReceive.
            try {
                if (context != null && downloadIntent != null) {
                    context.stopService(downloadIntent);
                }
                if (context != null && downloadReceiver != null) {
                    context.unregisterReceiver(downloadReceiver);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onProgress(int progress) {
            // The bar is null until onCreate has built the views.
            if (progressBar != null) {
                progressBar.setProgress(progress);
            }
        }

        @Override
        protected void onError(String err) {
            // Does the same teardown as completion, then shows a short failure toast.
            if (isShowing()) {
                dismiss();
            }
            context.stopService(downloadIntent);
            context.unregisterReceiver(downloadReceiver);
            Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
        }
    }

    public interface OnDialogButtonListener {
        void onButtonClick(Dialog dialog, boolean isSubmit);
    }

}
