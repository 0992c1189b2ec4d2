package com.dorravan.util;

import android.content.Context;
import android.content.SharedPreferences;

/**本地保存的字符串,重启后仍在
 */
public class SharePreferUtil {
	private static SharedPreferences sp;

	/** 由MyApplication在启动时调用 */
	public static void init(Context context) {
		sp = context.getSharedPreferences("kaixinwa", Context.MODE_PRIVATE);
	}

	public static String getString(String key, String defValue) {
		return sp.getString(key, defValue);
	}

	public static void putString(String key, String value) {
		sp.edit().putString(key, value).commit();
	}
}
