/*
 * Provides a numeric payment keypad that inflates its own layout, forwards each key tap to one
 * ActionListener and slides itself in and out vertically. Digit keys call onError with their digit
 * as a string, delete calls onCancel and clear calls onComplete. The slide distance is the view's
 * own natural height, measured on first need and cached in moveLength. showKeyboard, hideKeyboard
 * and the cancel button all animate translationY between 0 (shown) and that height (hidden). The
 * listener must be set before any key is tapped.
 */
package com.garrefen.paysdk.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.garrefen.paysdk.R;
import com.garrefen.paysdk.callback.ActionListener;
import com.nineoldandroids.animation.ObjectAnimator;

/**
 * 支付键盘
 *
 */
public class KeyBoardView extends LinearLayout implements View.OnClickListener {

    private RelativeLayout key0Layout, key1Layout, key2Layout, key3Layout,
            key4Layout, key5Layout, key6Layout, key7Layout, key8Layout,
            key9Layout, deleteLayout, clearLayout;
    private ImageView cancelButton;
    private ActionListener listener;
    /**
     * Natural height in pixels, used as the hidden translationY; 0 means not measured yet, so the
     * next animation measures first.
     */
    private int moveLength = 0;
    /**
     * Only showKeyboard reads this flag, which keeps it from replaying the slide-in when the
     * keypad is already shown.
     */
    private boolean keyboardVisible = false;

    @SuppressLint("NewApi")
    public KeyBoardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public KeyBoardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KeyBoardView(Context context) {
        this(context, null);
    }



    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 初始化布局
     */
    public void initView(Context context) {
        // Inflating with this view as the root attaches the layout's views as its children, which
        // is why the findViewById calls below can find them here.
        inflate(context, R.layout.dialog_paykeyboard, this);
        cancelButton = (ImageView) findViewById(R.id.canclebtn);
        clearLayout = (RelativeLayout) findViewById(R.id.keyboardnum_clear);
        key0Layout = (RelativeLayout) findViewById(R.id.keyboardnum_0);
        key1Layout = (RelativeLayout) findViewById(R.id.keyboardnum_1);
        key2Layout = (RelativeLayout) findViewById(R.id.keyboardnum_2);
        key3Layout = (RelativeLayout) findViewById(R.id.keyboardnum_3);
        key4Layout = (RelativeLayout) findViewById(R.id.keyboardnum_4);
        key5Layout = (RelativeLayout) findViewById(R.id.keyboardnum_5);
        key6Layout = (RelativeLayout) findViewById(R.id.keyboardnum_6);
        key7Layout = (RelativeLayout) findViewById(R.id.keyboardnum_7);
        key8Layout = (RelativeLayout) findViewById(R.id.keyboardnum_8);
        key9Layout = (RelativeLayout) findViewById(R.id.keyboardnum_9);
        deleteLayout = (RelativeLayout) findViewById(R.id.keyboardnum_delete);
        // Every key shares this one listener; onClick tells the keys apart by view id.
        cancelButton.setOnClickListener(this);
        key0Layout.setOnClickListener(this);
        key1Layout.setOnClickListener(this);
        key2Layout.setOnClickListener(this);
        key3Layout.setOnClickListener(this);
        key4Layout.setOnClickListener(this);
        key5Layout.setOnClickListener(this);
        key6Layout.setOnClickListener(this);
        key7Layout.setOnClickListener(this);
        key8Layout.setOnClickListener(this);
        key9Layout.setOnClickListener(this);
        deleteLayout.setOnClickListener(this);
        clearLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The cancel button hides the keypad over 400 ms. Unlike showKeyboard it does not check
        // keyboardVisible, so tapping it while hidden replays the slide from 0 down to moveLength.
        if (v.getId() == R.id.canclebtn) {
            if (moveLength == 0) {
                getMoveLength();
            }
            ObjectAnimator animator = ObjectAnimator.ofFloat(this, "translationY", 0f, moveLength);
            animator.setDuration(400);
            animator.start();
            keyboardVisible = false;
        } else if (v.getId() == R.id.keyboardnum_0) {
            // The listener is used without a null check, so setOnKeyBoardClickListener must be
            // called first; key 7, for example, sends "7".
            listener.onError("0");
        } else if (v.getId() == R.id.keyboardnum_1) {
            listener.onError("1");
        } else if (v.getId() == R.id.keyboardnum_2) {
            listener.onError("2");
        } else if (v.getId() == R.id.keyboardnum_3) {
            listener.onError("3");
        } else if (v.getId() == R.id.keyboardnum_4) {
            listener.onError("4");
        } else if (v.getId() == R.id.keyboardnum_5) {
            listener.onError("5");
        } else if (v.getId() == R.id.keyboardnum_6) {
            listener.onError("6");
        } else if (v.getId() == R.id.keyboardnum_7) {
            listener.onError("7");
        } else if (v.getId() == R.id.keyboardnum_8) {
            listener.onError("8");
        } else if (v.getId() == R.id.keyboardnum_9) {
            listener.onError("9");
        } else if (v.getId() == R.id.keyboardnum_delete) {
            // Delete maps to onCancel and clear maps to onComplete, so receivers handle those two
            // keys through these callbacks.
            listener.onCancel();
        } else if (v.getId() == R.id.keyboardnum_clear) {
            listener.onComplete();
        }
    }

    /**
     * 设置键盘点击监听
     */
    public void setOnKeyBoardClickListener(ActionListener listener) {
        this.listener = listener;
    }

    /**
     * 获取自己的高度以便动画使用
     */

    public int getMoveLength() {
        // UNSPECIFIED specs let the view report the height its content wants regardless of parent
        // limits. For example, a 600 px keypad gives moveLength 600, and translating by 600 moves
        // it down by its full height.
        measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        moveLength = getMeasuredHeight();
        return moveLength;
    }

    /**
     * Slides the keypad up from moveLength to 0 over 400 ms, measuring first if needed, and does
     * nothing when keyboardVisible is already true.
     */
    public void showKeyboard() {
        if (moveLength == 0) {
            getMoveLength();
        }
        if (!keyboardVisible) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(this, "translationY", (float) moveLength, 0);
            animator.setDuration(400);
            animator.start();
            keyboardVisible = true;
        }
    }

    /**
     * A zero-length animation moves the keyboard off screen at once and, like the cancel button,
     * marks it hidden.
     */
    public void hideKeyboard() {
        if (moveLength == 0) {
            getMoveLength();
        }
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "translationY", 0, moveLength);
        animator.setDuration(0);
        animator.start();
        keyboardVisible = false;
    }

}
