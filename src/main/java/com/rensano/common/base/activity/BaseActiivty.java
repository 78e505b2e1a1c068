/*
 * Builds each screen as a vertical LinearLayout with the toolbar first and the subclass layout
 * inflated below it, then makes this activity the click listener for the toolbar's back,
 * right-text and right-image views. The toolbar view fields stay null until initToolbar runs
 * inside onCreate, so the right-view setters only work after that. The loading dialog is created
 * lazily and then reused.
 */
package com.rensano.common.base.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalmevik.common.library.R;
import com.rensano.common.utils.DensityUtils;
import com.rensano.common.widget.loading.LoadingDialog;

/**
 * Activity template: the content layout sits below a toolbar holding a back arrow, the title and
 * a right text/image. Subclasses fill initView, initData and initListener, called in that order
 * after the content is set.
 */
public abstract class BaseActiivty extends AppCompatActivity implements View.OnClickListener {

    protected Toolbar toolbar;
    private ImageView backView;
    private TextView titleView;
    private TextView rightText;
    private ImageView rightImage;
    /**
     * Created on the first call to showDefaultLoadingDialog and reused after that.
     */
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = LayoutInflater.from(this);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        toolbar = getCustomToolbar(inflater);
        root.addView(toolbar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // attachToRoot true appends the content after the toolbar, so the toolbar must be added
        // first to sit on top.
        inflater.inflate(getContentID(), root, true);
        setContentView(root);
        // The toolbar views are looked up after setContentView and before initView, so subclasses
        // can call setRightTitle or setTitle from initView.
        initToolbar(inflater);
        initView();
        initData(savedInstanceState);
        initListener();
    }

    private void initToolbar(LayoutInflater inflater) {
        backView = (ImageView) toolbar.findViewById(R.id.common_actionbar_back);
        titleView = (TextView) toolbar.findViewById(R.id.common_actionbar_title_tv);
        rightText = (TextView) toolbar.findViewById(R.id.common_actionbar_right_tv);
        rightImage = (ImageView) toolbar.findViewById(R.id.common_actionbar_right_iv);
        backView.setOnClickListener(this);
        rightText.setOnClickListener(this);
        rightImage.setOnClickListener(this);
        // A setTitle made before this point changed only the activity title, because titleView was
        // still null; copying getTitle here carries it over.
        titleView.setText(getTitle());
        View customTitle = customTitleView(inflater);
        // A custom title view replaces the text title: the TextView is hidden and the view is
        // appended to the toolbar.
        if (customTitle != null) {
            titleView.setVisibility(View.GONE);
            toolbar.addView(customTitle);
        }
    }

    protected abstract void initView();

    protected abstract void initData(Bundle savedInstanceState);

    protected abstract void initListener();

    protected abstract int getContentID();

    protected abstract View customTitleView(LayoutInflater inflater);

    protected Toolbar getCustomToolbar(LayoutInflater inflater) {
        // Inflated with a null parent, so onCreate's addView supplies the layout params. An
        // overriding toolbar must still contain the four common_actionbar ids, or initToolbar
        // fails on a null view.
        return (Toolbar) inflater.inflate(R.layout.common_actionbar_title, null);
    }

    @Override
    public void onClick(View v) {
        // Views are compared by identity, so a subclass that overrides onClick must call super to
        // keep the back and right-click handling.
        if (v == backView) {
            finish();
        } else if (v == rightText || v == rightImage) {
            onRightClickListener(v);
        }
    }

    /**
     * Called when the toolbar's right text or image is clicked.
     */
    public void onRightClickListener(View v) {
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        // Null before initToolbar; the title is still stored by super and picked up there.
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void setRightTitle(String title) {
        // Throws if called before onCreate has set rightText.
        rightText.setText(title);
        rightText.setVisibility(View.VISIBLE);
    }

    public void setRightTextSize(int size) {
        // Example: a size of 16 becomes 16sp, which scales with the user's font setting.
        rightText.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    /**
     * @param colorRes colour resource id
     */
    public void setRightTextColor(int colorRes) {
        rightText.setTextColor(ContextCompat.getColor(this, colorRes));
    }

    public void setRightImage(int drawableRes) {
        rightImage.setImageResource(drawableRes);
        rightImage.setVisibility(View.VISIBLE);
    }

    /**
     * Gives the right image a fixed 24dp square.
     */
    public void setRightImageParam() {
        ViewGroup.LayoutParams params = rightImage.getLayoutParams();
        params.width = DensityUtils.dp2px(this, 24);
        params.height = DensityUtils.dp2px(this, 24);
        rightImage.setLayoutParams(params);
    }

    /**
     * Hides the right text and image, until setRightTitle or setRightImage shows one again.
     */
    public void hideRightView() {
        rightText.setVisibility(View.GONE);
        rightImage.setVisibility(View.GONE);
    }

    public void hideActionBar() {
        // GONE releases the toolbar's space, so the content below moves up.
        toolbar.setVisibility(View.GONE);
    }

    public int getStatusBarHeight() {
        // Looks up the platform's status_bar_height dimen by name and falls back to 0 when the id
        // is not found.
        int resId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? getResources().getDimensionPixelSize(resId) : 0;
    }

    public void showDefaultLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
            loadingDialog.setMessage("加载中...");
        }
        // The isFinishing check avoids showing the dialog on a closing activity, and the isShowing
        // check avoids a second show.
        if (!isFinishing() && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void hideLoadingDialog() {
        // Does nothing if the dialog was never created or is already hidden.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
