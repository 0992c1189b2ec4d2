/*
 * Callbacks fired when a WheelView starts and finishes scrolling.
 */
package com.dorravan.view;

public interface OnWheelScrollListener {
	void onScrollingStarted(WheelView wheel);
	void onScrollingFinished(WheelView wheel);
}
