/*
 * Shows a modal loading message in a dialog that fills the screen width and wraps its content
 * height, centered, and that outside touches don't cancel. setMessage may be called before or
 * after onCreate: it always stores the text, and once onCreate has inflated the layout it also
 * updates the TextView; onCreate itself applies whatever text was stored.
 */
package com.rensano.common.widget.loading;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalmevik.common.library.R;

public class LoadingDialog extends Dialog {
	private Context context;
    private TextView tipView;
    private String message;

    public LoadingDialog(Context context) {
        // Uses HaveDialogBgStyle as the default theme.
        this(context, R.style.HaveDialogBgStyle);
        this.context=context;
    }

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
        this.context=context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent, so setContentView supplies the container.
        View v = LayoutInflater.from(context).inflate(
                R.layout.dialog_common_loading, null);
        tipView = (TextView) v.findViewById(R.id.tipTextView);
        AnimationUtils.loadAnimation(context,
                R.anim.rotate_animation);

        // Applies any text stored by an earlier setMessage.
        tipView.setText(message);
        setContentView(v);
        setCanceledOnTouchOutside(false);
        // Runs after setContentView so the window attributes apply to the shown layout.
        applyWindowLayout();
    }

  
    private void applyWindowLayout() {
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Full width and content height; MATCH_PARENT and WRAP_CONTENT share the same values
        // across LayoutParams classes.
        lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
        lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setAttributes(lp);
        dialogWindow.setWindowAnimations(R.style.PopWindowAnimStyle);
    }

    public void setMessage(String message) {
        this.message = message;
        // tipView stays null until onCreate, so earlier calls only store the text.
        if (tipView != null) {
            tipView.setText(message);
        }
    }
}
