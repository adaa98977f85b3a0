/*
 * Launcher screen of the module app itself: it runs the shared setup for this process first, then
 * shows the brand dialog over the activity.
 */
package com.sky.xposed.share.ui.activity;

import android.app.Activity;
import android.os.Bundle;

import app.common.ui.DialogUtils;

import com.sky.xposed.share.ModuleSetup;

/**
 * 模块自身的启动界面：显示模块说明
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ModuleSetup.init(this);
        DialogUtils.showBrandDialog(this);
    }
}
