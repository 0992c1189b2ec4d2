package com.dorravan.common;

import android.app.Activity;
import android.app.Application;

import com.dorravan.util.SharePreferUtil;

import java.util.ArrayList;
import java.util.List;

/**应用入口,保存打开的页面并初始化本地存储
 */
public class MyApplication extends Application {
	/** 打开过的页面 */
	public static List<Activity> activityList = new ArrayList<Activity>();

	@Override
	public void onCreate() {
		super.onCreate();
		SharePreferUtil.init(this);
	}
}
