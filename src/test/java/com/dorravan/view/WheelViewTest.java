package com.dorravan.view;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WheelViewTest {
	private final List<String> calls = new ArrayList<String>();
	private final WheelView wheel = new WheelView(RuntimeEnvironment.getApplication());

	private WheelView listenedWheel() {
		wheel.setItems("一", "二", "三", "四", "五");
		wheel.addOnWheelChangedListener((w, oldValue, newValue) -> calls.add("changed " + oldValue + ">" + newValue));
		wheel.addOnWheelClickedListener((w, index) -> calls.add("clicked " + index));
		wheel.addOnWheelScrollListener(new OnWheelScrollListener() {
			public void onScrollingStarted(WheelView w) {
				calls.add("started");
			}

			public void onScrollingFinished(WheelView w) {
				calls.add("finished");
			}
		});
		wheel.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		wheel.layout(0, 0, 200, wheel.getMeasuredHeight());
		return wheel;
	}

	private void touch(int action, float y) {
		MotionEvent event = MotionEvent.obtain(0, 0, action, 100, y, 0);
		wheel.dispatchTouchEvent(event);
		event.recycle();
	}

	@Test
	public void dragMovesOneItemPerItemHeightAndTapClicksTheItemUnderTheFinger() {
		listenedWheel();
		float middle = wheel.getHeight() / 2f;
		int h = wheel.itemHeight;
		assertEquals(3 * h, wheel.getHeight());

		touch(MotionEvent.ACTION_DOWN, middle);
		touch(MotionEvent.ACTION_MOVE, middle - 2.5f * h);
		touch(MotionEvent.ACTION_MOVE, middle - 0.5f * h);
		touch(MotionEvent.ACTION_UP, middle - 0.5f * h);
		assertEquals(Arrays.asList("started", "changed 0>1", "changed 1>2", "changed 2>1", "finished"), calls);
		assertEquals(1, wheel.getCurrentItem());

		calls.clear();
		touch(MotionEvent.ACTION_DOWN, middle + h);
		touch(MotionEvent.ACTION_UP, middle + h);
		wheel.setCurrentItem(4);
		// past the last item: no change
		touch(MotionEvent.ACTION_DOWN, middle);
		touch(MotionEvent.ACTION_MOVE, middle - 2 * h);
		touch(MotionEvent.ACTION_UP, middle - 2 * h);
		assertEquals(Arrays.asList("clicked 2", "changed 1>4", "started", "finished"), calls);
	}
}
