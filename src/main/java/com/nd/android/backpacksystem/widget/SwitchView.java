/*
 * Two-tab switch in which a floating bar, a TextView showing the selected tab's label, slides over
 * a row of two labels. The side changes through the public setters, a release past half the width,
 * a tap on the bar, or a drag that pushes the bar to either end. The setters and releases go
 * through switchToSide; drags go through the scroll handler. currentSide stays null until the
 * first layout copies initSide into it. scrollOffset is the bar's x position: onLayout places the
 * bar there and drags move it. When AppUtils.isArabicLanguage is true, the roles of the left and
 * right labels are mirrored.
 */
package com.nd.android.backpacksystem.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.backpacksystem.R;
import com.nd.android.backpacksystem.util.AppUtils;
import com.nd.sdp.imapp.fix.Hack;

public class SwitchView extends FrameLayout {
	private Context context;
	public enum TabSide {
		LEFT(0),
		RIGHT(1);

		private int val;

		private TabSide(int val) {
			this.val = val;
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		public int value() {
			return val;
		}
	}

	public interface OnSwitchListener {
		void onSwitched(SwitchView view, TabSide side);
	}

	/**
	 * Splits a slide into 10 ms steps of equal integer size. Example: delta 130 over 100 ms gives
	 * 10 steps of 13 px, and delta 135 also gives 13 px steps because the division's remainder is
	 * dropped.
	 */
	static class ScrollAnimator {
		private int steps;
		private int stepSize;
		private int currentStep;

		ScrollAnimator(int delta, long duration) {
			steps = (int) (duration / 10L);
			stepSize = delta / steps;
			currentStep = 0;
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		public boolean isFinished() {
			return currentStep == steps;
		}

		public int nextDelta() {
			currentStep++;
			return stepSize;
		}
	}

	private LinearLayout tabContainer;
	private TextView floatBar;
	private TextView leftText;
	private TextView rightText;

	private int barWidth;
	private int viewWidth;
	private TabSide currentSide;
	private TabSide initSide;
	private OnSwitchListener switchListener;

	int scrollOffset = 0;
	private GestureDetector gestureDetector = null;
	private boolean switchedOnRelease = false;

	public SwitchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		gestureDetector = new GestureDetector(getContext(), new GestureListener());
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		tabContainer = (LinearLayout) findViewById(R.id.sv_tab_container);
		floatBar = (TextView) findViewById(R.id.sv_iv_floatbar);
		leftText = (TextView) findViewById(R.id.sv_tv_left);
		rightText = (TextView) findViewById(R.id.sv_tv_right);

		if(AppUtils.isArabicLanguage(getContext())) {
			setInitSwitchSide(TabSide.RIGHT);
		} else {
			setInitSwitchSide(TabSide.LEFT);
		}
	}

	public void setInitSwitchSide(TabSide side) {
		initSide = side;
		applySide(initSide);
	}

	/**
	 * Makes the selected label transparent and the other white, and copies the selected label's
	 * text into the bar; for Arabic, the label read for each side is swapped.
	 */
	final void applySide(TabSide side) {
		if (side == TabSide.LEFT) {
			if(AppUtils.isArabicLanguage(getContext())) {
				leftText.setTextColor(Color.WHITE);
				rightText.setTextColor(Color.TRANSPARENT);
				floatBar.setText(rightText.getText());
			} else {
				leftText.setTextColor(Color.TRANSPARENT);
				rightText.setTextColor(Color.WHITE);
				floatBar.setText(leftText.getText());
			}
		} else {
			if(AppUtils.isArabicLanguage(getContext())) {
				rightText.setTextColor(Color.WHITE);
				leftText.setTextColor(Color.TRANSPARENT);
				floatBar.setText(leftText.getText());
			} else {
				leftText.setTextColor(Color.WHITE);
				rightText.setTextColor(Color.TRANSPARENT);
				floatBar.setText(rightText.getText());
			}
		}
	}

	public void setLeftTabText(String text) {
		leftText.setText(text);
		// Before the first layout currentSide is null, so the initial side decides whether the bar
		// currently shows this label and needs the new text.
		TabSide side = currentSide != null ? currentSide : initSide;
		if(side == (AppUtils.isArabicLanguage(getContext()) ? TabSide.RIGHT : TabSide.LEFT)) {
			floatBar.setText(leftText.getText());
		}
	}

	public void setRightTabText(String text) {
		rightText.setText(text);
		TabSide side = currentSide != null ? currentSide : initSide;
		if(side == (AppUtils.isArabicLanguage(getContext()) ? TabSide.LEFT : TabSide.RIGHT)) {
			floatBar.setText(rightText.getText());
		}
	}

	public void setOnSwitchListener(OnSwitchListener lis) {
		switchListener = lis;
	}

	/**
	 * switch sides
	 * @param notifyChange if notify the side change
	 */
	public void toggleSide(boolean notifyChange) {
		// Does nothing before the first layout, while currentSide is still null.
		if (currentSide == TabSide.LEFT) {
			switchToSide(TabSide.RIGHT, notifyChange);
		} else if (currentSide == TabSide.RIGHT) {
			switchToSide(TabSide.LEFT, notifyChange);
		}
	}

	public void setSide(TabSide side, boolean notifyChange) {
		switchToSide(side, notifyChange);
	}

	public void selectSide(TabSide side) {
		switchToSide(side, false);
	}

	/**
	 * 0 while the left tab is selected, 1 while the right one is; before the first layout the
	 * initial side counts.
	 */
	public int getSelectedIndex() {
		TabSide side = currentSide != null ? currentSide : initSide;
		return side == TabSide.RIGHT ? 1 : 0;
	}

	/** Selects the right tab (true) or the left one (false). */
	public void changeState(boolean right, boolean notifyChange) {
		switchToSide(right ? TabSide.RIGHT : TabSide.LEFT, notifyChange);
	}

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int wmode = MeasureSpec.getMode(widthMeasureSpec);

        int height = MeasureSpec.getSize(heightMeasureSpec);
        int hmode = MeasureSpec.getMode(heightMeasureSpec);

        viewWidth = width;

        int wspec = MeasureSpec.makeMeasureSpec(width, wmode);
        int hspec = MeasureSpec.makeMeasureSpec(height, hmode);

        barWidth = computeFloatBarWidth(width);
        floatBar.measure(MeasureSpec.makeMeasureSpec(barWidth, wmode), hspec);
        tabContainer.measure(wspec, hspec);

        setMeasuredDimension(wspec, hspec);
    }

	private int computeFloatBarWidth(int parentWidth) {
		// Example: width 300 gives 150 + 20 = 170, so the RIGHT offset is 300 - 170 = 130.
		return parentWidth / 2 + parentWidth / 15;
	}

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Only the first layout takes the initial side; later layouts keep whatever offset a drag
        // or animation left.
        if (currentSide == null) {
            currentSide = initSide;
            scrollOffset = getSideOffset(initSide);
        }

        layoutAt(floatBar, scrollOffset);
    }

    private void layoutAt(View v, int xOffset) {
        v.layout(xOffset, 0, xOffset + v.getMeasuredWidth(), v.getMeasuredHeight());
	}

	private void switchToSide(TabSide side, boolean notifyChange) {
		int cur = scrollOffset;
		int dst = getSideOffset(side);

		// A bar left between the ends by a drag also slides back to the side.
		if (currentSide != side || cur != dst) {
			// The animation is posted through a new Handler, but currentSide changes at once, so
			// listeners and getSelectedIndex see the new side before the bar arrives.
			final ScrollAnimator animtor = new ScrollAnimator(dst - cur, 100);
			Handler handler = new Handler();
			handler.post(new SwitchScrollRunnable(this, animtor, dst, side));
		}
		// Re-selecting the current side never notifies, even when notifyChange is true.
		if (currentSide != side) {
			currentSide = side;

			if (notifyChange) {
				notifySwitch(side);
			}
		}
	}

    private int getSideOffset(TabSide side) {

        int xOffset = 0;
        if (side == TabSide.LEFT) {
            xOffset = 0;
        } else if (side == TabSide.RIGHT) {
            // Values come from the last onMeasure and are 0 before it, which makes both offsets 0.
            xOffset = viewWidth - barWidth;
        }
        return xOffset;
    }

    private void notifySwitch(TabSide side) {
		if (switchListener != null) {
			switchListener.onSwitched(this, side);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		super.onTouchEvent(event);

		int x = (int) event.getX();
		if (event.getAction() == MotionEvent.ACTION_UP) {
			// Every release chooses a side by comparing x against half the width, including the
			// end of a drag; for example, with width 300 a release at x 151 selects RIGHT.
			TabSide side = x > viewWidth / 2 ? TabSide.RIGHT : TabSide.LEFT;
			TabSide before = currentSide;
			setSide(side, true);
			// Records whether this release already changed the side, so onSingleTapUp, fired
			// afterwards by the detector on the same release, does not toggle it back.
			switchedOnRelease = currentSide != before;
		}

		return gestureDetector.onTouchEvent(event);
	}

	class GestureListener extends GestureDetector.SimpleOnGestureListener {
		GestureListener() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		@Override
		public boolean onDown(MotionEvent e) {
			// Returning true on down makes onTouchEvent return true for ACTION_DOWN, so the view
			// keeps receiving the gesture that scroll and tap detection need.
			return true;
		}

		@Override
		public boolean onSingleTapUp(MotionEvent event) {
			int x = (int) event.getX();
			int y = (int) event.getY();

			Rect frame = new Rect();
			floatBar.getHitRect(frame);
			// The bar toggles only when the release left the side unchanged, for example on a tap
			// on the bar while it sits on the tapped half.
			if (!switchedOnRelease && frame.contains(x, y)) {
				toggleSide(true);
			}
			return super.onSingleTapUp(event);
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			// Once the bar reaches either end it is clamped there and selects that side; comparing
			// the bar text to the tab label stops repeat notifications while the finger stays at
			// the edge.
			// Moving left gives a positive distanceX, so subtracting moves the bar with the
			// finger; the result is clamped to the ends below.
			scrollOffset -= distanceX;
			// The compound subtraction truncates to int, so 40 - 12.7 gives 27; a result at or
			// below zero pins the bar to the left end.
			if (scrollOffset <= 0) {
				scrollOffset = 0;
				if (!floatBar.getText().equals((AppUtils.isArabicLanguage(getContext()) ? rightText : leftText).getText())) {
					applySide(TabSide.LEFT);
					// The listener is told before currentSide changes, so a getSelectedIndex call
					// inside it still returns the old side.
					notifySwitch(TabSide.LEFT);
					currentSide = TabSide.LEFT;
				}
			} else if (scrollOffset >= viewWidth - barWidth) {
				scrollOffset = viewWidth - barWidth;
				if (!floatBar.getText().equals((AppUtils.isArabicLanguage(getContext()) ? leftText : rightText).getText())) {
					applySide(TabSide.RIGHT);
					notifySwitch(TabSide.RIGHT);
					currentSide = TabSide.RIGHT;
				}
			}
			// The new offset takes effect through onLayout, which places the bar at scrollOffset.
			requestLayout();
			return true;
		}
	}
}
