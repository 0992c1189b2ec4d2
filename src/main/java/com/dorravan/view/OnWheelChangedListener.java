/*
 * Callback for a WheelView whose value changes, given the old and new values.
 */
package com.dorravan.view;

public interface OnWheelChangedListener {
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
