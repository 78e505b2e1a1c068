/*
 * Shows the app's version name and two rows, each of which opens the shared web page screen with a
 * title and an integer code. The activity is its own click listener: initListener registers it on
 * both rows, and onClick dispatches on the clicked view's id.
 */
package com.jalmevik.netcar.steamer.common;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalmevik.netcar.steamer.common.activity.base.BaseCustomerActivity;
import com.jalmevik.netcar.steamer.common.helper.VersionUtils;

public class MoreActivity extends BaseCustomerActivity {
    private LinearLayout aboutLayout;
    private LinearLayout declarationLayout;
    private TextView versionText;

    @Override
    protected int getContentID() {
        return R.layout.activity_more;
    }

    @Override
    protected View customTitleView(LayoutInflater inflater) {
        return null;
    }

    @Override
    protected Toolbar getCustomToolbar(LayoutInflater inflater) {
        return (Toolbar) inflater.inflate(R.layout.common_actionbar_title, null);
    }

    @Override
    protected void initView() {
        super.initView();
        aboutLayout = (LinearLayout) findViewById(R.id.activity_more_about_ll);
        declarationLayout = (LinearLayout) findViewById(R.id.activity_more_declaration_ll);
        versionText = (TextView) findViewById(R.id.activity_more_version_tv);
        setTitle("更多");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The label is "V:" followed by whatever version name VersionUtils returns for this
        // context.
        versionText.setText("V:" + VersionUtils.getVersionName(this));
    }

    @Override
    protected void initListener() {
        aboutLayout.setOnClickListener(this);
        declarationLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The base class's click handling runs first for every view. Only the two rows matched
        // below start a new screen; other ids fall through untouched.
        super.onClick(v);

        if (v.getId() == R.id.activity_more_about_ll) {
            // 关于我们
            Intent intent = new Intent(MoreActivity.this, CommonWebActivity.class);
            Bundle bundle = new Bundle();
            // CommonWebActivity receives a single Bundle under the "COMMON_WEBVIEW" key, holding
            // the title and an integer under "COMMON_WEBVIEW_URL". The two rows differ only in
            // those values: 1 here and 2 for the disclaimer.
            bundle.putString("COMMON_WEBVIEW_TITLE", "关于我们");
            bundle.putInt("COMMON_WEBVIEW_URL", 1);
            intent.putExtra("COMMON_WEBVIEW", bundle);
            startActivity(intent);
        } else if (v.getId() == R.id.activity_more_declaration_ll) {
            // 免责声明
            Intent intent = new Intent(MoreActivity.this, CommonWebActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("COMMON_WEBVIEW_TITLE", "免责声明");
            bundle.putInt("COMMON_WEBVIEW_URL", 2);
            intent.putExtra("COMMON_WEBVIEW", bundle);
            startActivity(intent);
        }
    }
}
