package com.quarador.android.byjk.plugins.aboutme;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.quarador.android.byjk.R;
import com.quarador.common.base.BaseActivity;
import com.quarador.common.utils.DZZWTools;

public class AboutBBTLFView extends BaseActivity implements View.OnClickListener {

    @Override
    public int getContentViewId(@Nullable Bundle savedInstanceState) {
        return R.layout.lfview_aboutbbt;
    }

    @Override
    public void initView() {
        TextView mTextVersion = (TextView) findViewById(R.id.text_version);
        // The version text comes from getVersionCode, which returns versionName and gives an empty
        // string if the package lookup fails, so the label can read just the prefix.
        mTextVersion.setText("保宝 "+getVersionCode());
        TextView mTextDate = (TextView) findViewById(R.id.aboutbbt_text_year);
        setCopyright(mTextDate);
        initTitle();

    }

    /**
     * 初始化标题栏
     */
    private void initTitle() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.byjk_toolbar);
        toolbar.setTitle("关于保宝");
        // The navigation button only finishes this activity, returning to whatever screen opened
        // it.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 设置版权信息
     */
    private void setCopyright(TextView textView) {
        String year = DZZWTools.getSystemTime("yyyy");
        textView.setText("示例软件集团　版权所有\n"+""+"copyright @ 1998-"+year+" 示例软件集团");
    }

    /**
     * 获取版本
     */
    private String getVersionCode(){
        // Starts empty so a NameNotFoundException still yields a non-null string for the label.
        String versionString= "";
        try {
            PackageManager manager = this.getPackageManager();
            PackageInfo infor = manager.getPackageInfo(getPackageName(),0);
            versionString = infor.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionString;
    }
    @Override
    public void onClick(View view) {

    }
}
