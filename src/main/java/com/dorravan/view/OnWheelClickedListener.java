/*
 * Callback for a tap on a WheelView item, given its index.
 */
package com.dorravan.view;

public interface OnWheelClickedListener {
    void onItemClicked(WheelView wheel, int itemIndex);

}
