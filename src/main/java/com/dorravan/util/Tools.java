/*
 * Reports whether external storage is mounted by comparing the state Environment returns with
 * MEDIA_MOUNTED.
 */
package com.dorravan.util;

import android.os.Environment;

public class Tools {

	/**
	 * 判断是否有SD卡
	 * @return
	 */
	public static boolean hasSdcard() {
		String state = Environment.getExternalStorageState();
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			return true;
		} else {
			return false;
		}
	}

}
