/*
 * Base for the SDK's fragments. It holds a cached root view, a loading dialog and an error dialog.
 * Any message posted to messageHandler hides the loading dialog and, unless dialogs are disabled,
 * shows msg.obj as an error. onDestroy drops the cached view.
 */
package com.garrefen.paysdk.fragment;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.View;

import com.garrefen.paysdk.view.dialog.ErrorWarningDialog;
import com.garrefen.paysdk.view.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    // 用于复用碎片的视图
    public View rootView;
    public LoadingDialog loadingDialog;
    public ErrorWarningDialog errorDialog;
    /**
     * Static, so setting it true silences error dialogs for every fragment in the process.
     */
    public static boolean dialogDisabled = false;
    public static List<Activity> activities = new ArrayList<Activity>();

    /**
     * msg.obj must be a String, or the casts below throw ClassCastException.
     */
    public Handler messageHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // 隐藏loading框
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            // 显示提示信息框
            if (!dialogDisabled) {
                if (errorDialog == null) {
                    errorDialog = new ErrorWarningDialog(getActivity(), (String) msg.obj, true);
                } else {
                    // A new dialog is built only when none exists or the old one is hidden. A
                    // message that arrives while a dialog is showing keeps the old text and just
                    // calls show again.
                    if (!errorDialog.isShowing()) {
                        errorDialog = new ErrorWarningDialog(getActivity(), (String) msg.obj, true);
                    }
                }
                errorDialog.show();
            }

        };
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        rootView = null;
    }

}
