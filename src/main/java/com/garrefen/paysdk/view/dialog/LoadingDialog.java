/*
 * Shows a non-cancelable loading dialog a third of the screen wide. Its image background must be
 * an AnimationDrawable for the cast to work, and it starts animating as soon as the dialog is
 * built.
 */
package com.garrefen.paysdk.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.AnimationDrawable;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.garrefen.paysdk.R;
import com.garrefen.paysdk.util.DisplayUtils;

/**
 * 加载Dialog
 */
public class LoadingDialog extends Dialog {

    private ImageView loadingImage;

    public LoadingDialog(Activity activity) {
        super(activity, R.style.selectTimeDialog);
        setContentView(R.layout.dialog_loading);
        Window window = getWindow();
        activity.getWindowManager();
        WindowManager.LayoutParams p = window.getAttributes();
        p.width = DisplayUtils.getScreenWidth(activity) / 3;
        window.setAttributes(p);
        // The back key and outside taps cannot close it, so the caller must dismiss it when
        // loading ends.
        setCancelable(false);
        loadingImage = (ImageView) findViewById(R.id.loadingimg);
        AnimationDrawable animation = (AnimationDrawable) loadingImage.getBackground();
        animation.start();
    }
}
