/*
 * Shows the app version and plays a two-stage intro: the logo scales and slides into place, then
 * the app name fades in. When the fade ends, the home screen opens and this screen finishes, so it
 * is no longer on the back stack. The stages are chained by animation listeners, so the whole
 * intro lasts about 3000 ms: 1500 for the logo set's longest part and 1500 for the fade.
 */
package com.jalmevik.library.boat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.rensano.common.utils.SYSInfomationUtils;
import com.jalmevik.library.boat.R;
import com.jalmevik.netcar.steamer.common.activity.base.BaseCustomerActivity;

public class SplashActivity extends BaseCustomerActivity {

    private TextView   versionText;
    private TextView   appTextView;
    private ImageView  launcherImage;

    private AnimationSet logoAnimation;
    private AnimationSet fadeAnimation;

    /**
     * Used by both the logo slide and the text fade.
     */
    private static int ANIMATION_DURATION = 1500;

    @Override
    protected void initView() {
        super.initView();
        hideActionBar();
        versionText = (TextView) findViewById(R.id.app_version);
        launcherImage = (ImageView) findViewById(R.id.app_launcher_img);
        appTextView = (TextView) findViewById(R.id.app_text);

        initAnimations();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        versionText.setText("v " + SYSInfomationUtils.getVersionName(this));
        launcherImage.startAnimation(logoAnimation);
    }

    @Override protected void initListener() {

    }

    @Override protected int getContentID() {
        return R.layout.activity_splash;
    }

    @Override protected View customTitleView(LayoutInflater inflate) {
        return null;
    }

    @Override protected Toolbar getCustomToolbar(LayoutInflater inflater) {
        return (Toolbar) inflater.inflate(R.layout.common_actionbar_title, null);
    }

    private void initAnimations() {
        logoAnimation = new AnimationSet(true);
        // Scales from 1.5 to 1.2 around the image's centre over 1000 ms, which finishes inside the
        // 1500 ms slide.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.5f, 1.2f, 1.5f, 1.2f, Animation.RELATIVE_TO_SELF,
                                                           0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(1000);

        // Moves the image from half its own height below its place up to its place.
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                                                                       Animation.RELATIVE_TO_SELF, 0.0f,
                                                                       Animation.RELATIVE_TO_SELF, 0.5f,
                                                                       Animation.RELATIVE_TO_SELF, 0.0f);
        translateAnimation.setDuration(ANIMATION_DURATION);

        logoAnimation.addAnimation(scaleAnimation);
        logoAnimation.addAnimation(translateAnimation);
        // Keeps the logo at its end scale of 1.2 instead of snapping back to its unscaled size.
        logoAnimation.setFillAfter(true);

        logoAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override public void onAnimationStart(Animation animation) {

            }

            // The app name stays hidden until the logo finishes.
            @Override public void onAnimationEnd(Animation animation) {
                appTextView.setVisibility(View.VISIBLE);
                appTextView.startAnimation(fadeAnimation);
            }

            @Override public void onAnimationRepeat(Animation animation) {

            }
        });

        fadeAnimation = new AnimationSet(true);
        // Fades from 0.1 to full opacity.
        Animation alpha = new AlphaAnimation(0.1f, 1.0f);
        alpha.setDuration(ANIMATION_DURATION);

        fadeAnimation.addAnimation(alpha);
        fadeAnimation.setFillAfter(true);
        fadeAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override public void onAnimationStart(Animation animation) {

            }

            @Override public void onAnimationEnd(Animation animation) {
                Intent intent = new Intent(SplashActivity.this, HomeBoatActivity.class);
                startActivity(intent);
                finish();
            }

            @Override public void onAnimationRepeat(Animation animation) {

            }
        });
    }

}
