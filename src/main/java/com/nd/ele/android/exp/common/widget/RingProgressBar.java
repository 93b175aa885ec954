/*
 * Draws a circular progress ring behind centred text, and animates the ring from its current value
 * toward a target percentage. Layout attributes are read by setTypedArray before initView builds
 * the child views, because initView uses the sizes, colours, labels and showPercent flag that it
 * sets. setPerCent and setProgress set the target and post mDrawRunnable. On each frame the
 * runnable moves mDrawPerCent closer, updates the percent text and calls invalidate, so onDraw
 * redraws the ring. Either a large percent text or a current/total value pair is shown, chosen by
 * showPercent.
 */
package com.nd.ele.android.exp.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Spannable;
import android.text.style.CharacterStyle;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.ele.android.common.R;
import com.nd.sdp.imapp.fix.Hack;

import java.math.BigDecimal;

public class RingProgressBar extends RelativeLayout {

	// 圆环画笔
	private Paint mPaint;
	// 圆环线条宽度
	private float strokeWidth;
	// 前景色和背景色
	private int mFgColor, mBgColor;
	// 扇形进度画笔颜色，文本百分比颜色
	private final static int DEFAULT_FG_COLOR = 0xFFFFB819,
			DEFAULT_BG_COLOR = 0x4DD9D9D9;
	// 文本百分比大小
	private float mPerCentTextSize;
	// 目标百分比和文本百分比颜色
	private int mPerCent, mPerCentTextColor;
	private String mPercentLabel; // 当前进度标签文本
	private String mPercentTotalLabel; // 总进度标签文本
	private boolean isShowTxtAnim; // 显示数字信息时，是否需要动画
	/**
	 * Percentage the ring is drawn at during animation; mDrawRunnable moves it toward mPerCent and
	 * drawSectorProgressBar reads it.
	 */
	private int mDrawPerCent; // 显示的百分比值
	private LinearLayout percentLayoutView;
	private LinearLayout innerTextLayout;
	private TextView mTvPerCent;
	private TextView txtProgressValue;
	private TextView txtProgressLabel;
	private TextView txtTotalProgressValue;
	private TextView txtTotalProgressLabel;
	private float mProgressValueTextSize = 37; // 进度数值字体大小
	private float mProgressLabelTextSize = 11; // 进度标签字体大小
	private boolean showPercent = false; // 是否显示百分比
	private boolean onlyShowCurrentProgress = false; // 只显示当前进度
	/**
	 * True while mDrawRunnable is rescheduling itself; setPerCent posts a new runnable only when
	 * this is false, so a running animation just picks up the new target.
	 */
	private boolean isPlaying; // 动画正在播放
	private final Runnable mDrawRunnable = new Runnable() {
		{
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		@Override
		public void run() {
			// Each frame closes one eighth of the remaining gap plus one, so the ring moves fast
			// at first and slows near the end. For example, 0 toward 100 steps to 13, then 24, 34
			// and so on, and the final steps are 1 each. The clamp keeps it from passing the
			// target.
			if (mDrawPerCent < mPerCent) {
				mDrawPerCent += (((mPerCent - mDrawPerCent) >> 3) + 1);
				if (mDrawPerCent > mPerCent) {
					mDrawPerCent = mPerCent;
				}
			} else if (mDrawPerCent > mPerCent) {
				mDrawPerCent -= (((mDrawPerCent - mPerCent) >> 3) + 1);
				if (mDrawPerCent < mPerCent) {
					mDrawPerCent = mPerCent;
				}
			}

			// With isShowTxtAnim false the text jumps straight to the target while the ring still
			// animates.
			setPerText(isShowTxtAnim ? mDrawPerCent : mPerCent);
			invalidate();

			if (mDrawPerCent != mPerCent) {
				// 1000 / 33 is integer division, which gives a 30 ms frame delay, about 33 frames
				// per second.
				postDelayed(this, 1000 / 33);
			} else {
				isPlaying = false;
			}
		}
	};

	public RingProgressBar(Context context) {
		this(context, null);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public RingProgressBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RingProgressBar(Context context, AttributeSet attrs, int defStyle) {

		super(context, attrs, defStyle);
		// A ViewGroup skips onDraw by default, and this call is needed for the ring to be painted
		// at all.
		setWillNotDraw(false);
		TypedArray mTypedArray = context.obtainStyledAttributes(attrs,
				R.styleable.RingProgressBar);
		// Must run before initView, which reads the fields that setTypedArray fills.
		setTypedArray(mTypedArray);

		initView(context);
	}

	protected void initView(Context context) {

		RelativeLayout.LayoutParams outerParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		outerParams.addRule(RelativeLayout.CENTER_IN_PARENT);

		// Holds the large percent text; this and innerTextLayout are both centred in the ring.
		percentLayoutView = new LinearLayout(context);
		percentLayoutView.setLayoutParams(outerParams);
		percentLayoutView.setOrientation(LinearLayout.VERTICAL);

		// %数字
		mTvPerCent = new TextView(context);
		mTvPerCent.setLayoutParams(getDefaultLayoutParams());
		mTvPerCent.setTextSize(TypedValue.COMPLEX_UNIT_PX, mPerCentTextSize);
		mTvPerCent.setTextColor(mPerCentTextColor);
		percentLayoutView.addView(mTvPerCent);

		addView(percentLayoutView);

		// 信息文本
		innerTextLayout = new LinearLayout(context);
		innerTextLayout.setLayoutParams(outerParams);
		innerTextLayout.setOrientation(LinearLayout.VERTICAL);

		// 当前进度数字
		txtProgressValue = new TextView(context);
		txtProgressValue.setTextSize(mProgressValueTextSize);
		txtProgressValue.setTextColor(getResources().getColor(android.R.color.white));
		txtProgressValue.setLayoutParams(getDefaultLayoutParams());
		innerTextLayout.addView(txtProgressValue);

		// 当前进度标签
		txtProgressLabel = new TextView(context);
		txtProgressLabel.setText(this.mPercentLabel);
		txtProgressLabel.setTextSize(mProgressLabelTextSize);
		txtProgressLabel.setTextColor(getResources().getColor(android.R.color.white));
		txtProgressLabel.setLayoutParams(getDefaultLayoutParams());
		innerTextLayout.addView(txtProgressLabel);

		// 总进度数字
		txtTotalProgressValue = new TextView(context);
		txtTotalProgressValue.setTextSize(mProgressValueTextSize);
		txtTotalProgressValue.setTextColor(getResources().getColor(android.R.color.white));
		txtTotalProgressValue.setLayoutParams(getDefaultLayoutParams());
		innerTextLayout.addView(txtTotalProgressValue);
		// Depends on showPercent, which setTypedArray has already read from attributes and which
		// defaults to true.
		innerTextLayout.setVisibility(showPercent ? View.GONE : View.VISIBLE);
		addView(innerTextLayout);

		// 总进度标签
		txtTotalProgressLabel = new TextView(context);
		txtTotalProgressLabel.setText(this.mPercentTotalLabel);
		txtTotalProgressLabel.setTextSize(mProgressLabelTextSize);
		txtTotalProgressLabel.setTextColor(getResources().getColor(android.R.color.white));
		txtTotalProgressLabel.setLayoutParams(getDefaultLayoutParams());

		// The total label is added to this RelativeLayout directly, not to innerTextLayout, and
		// has only a horizontal-centre rule, so it sits at the top centre.
		LayoutParams params2 = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params2.addRule(RelativeLayout.CENTER_HORIZONTAL, 1);
		addView(txtTotalProgressLabel, params2);

	}

	/**
	 * 获取配置属性
	 */
	private void setTypedArray(TypedArray types) {

		mFgColor = types.getColor(R.styleable.RingProgressBar_rpb_fgColor,
				DEFAULT_FG_COLOR);
		mBgColor = types.getColor(R.styleable.RingProgressBar_rpb_bgColor,
				DEFAULT_BG_COLOR);
		strokeWidth = types
				.getDimension(R.styleable.RingProgressBar_rpb_strokeWidth,
						TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5,
								getResources().getDisplayMetrics()));
		showPercent = types.getBoolean(R.styleable.RingProgressBar_rpb_showPercent,
				true);

		// getDimension returns pixels, which matches the COMPLEX_UNIT_PX that initView uses for
		// mTvPerCent.
		mPerCentTextSize = types.getDimension(
				R.styleable.RingProgressBar_rpb_perTextSize, 10);
		mPerCentTextColor = types.getColor(
				R.styleable.RingProgressBar_rpb_perTextColor, mFgColor);

		mPercentLabel = types
				.getString(R.styleable.RingProgressBar_rpb_percent_label);
		mPercentTotalLabel = types
				.getString(R.styleable.RingProgressBar_rpb_percent_total_label);

		isShowTxtAnim = types.getBoolean(
				R.styleable.RingProgressBar_rpb_showTxtAnim, true);

		int per = types.getInteger(R.styleable.RingProgressBar_rpb_per, 0);
		// Runs while the constructor is still executing; post defers the first frame, so
		// mTvPerCent, created later in initView, exists when setPerText runs.
		setPerCent(per);

		// The TypedArray is recycled here, so it must not be read after this call.
		types.recycle();
	}

	private LinearLayout.LayoutParams getDefaultLayoutParams() {
		LinearLayout.LayoutParams defaultParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		defaultParams.gravity = Gravity.CENTER;
		return defaultParams;
	}

	public void setShowPercent(boolean showPercent) {

		this.showPercent = showPercent;
		this.percentLayoutView
				.setVisibility(showPercent ? View.VISIBLE : View.GONE);
		this.innerTextLayout
				.setVisibility(showPercent ? View.GONE : View.VISIBLE);

	}

	public void setOnlyShowCurrentProgress(boolean onlyShowCurrentProgress) {

		this.onlyShowCurrentProgress = onlyShowCurrentProgress;
		this.txtTotalProgressValue
				.setVisibility(onlyShowCurrentProgress ? View.GONE
						: View.VISIBLE);
		this.txtTotalProgressLabel
				.setVisibility(onlyShowCurrentProgress ? View.GONE
						: View.VISIBLE);

	}

	public boolean isOnlyShowCurrentProgress() {
		return this.onlyShowCurrentProgress;
	}

	public boolean isShowPercent() {
		return showPercent;
	}

	// 自定义字体效果
	private void setPerText(int per) {
		// 文字
		String text = per + "%";
		// When the percent view is hidden, the text is not updated.
		if (isShowPercent()) {// 显示百分比
			Spannable spannable = new Spannable.Factory().newSpannable(text);
			CharacterStyle span = null;

			// The span covers every character except the trailing percent sign. For 42, "42%" gets
			// the span on "42", which is drawn at twice the size.
			span = new RelativeSizeSpan(2f);// 数字部分放大，百分号保持原大小
			spannable.setSpan(span, 0, text.length() - 1,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			mTvPerCent.setText(spannable);
		}
	}

	/**
	 * 1.画扇形百分比进度条
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		if (mPaint == null) {
			mPaint = new Paint();
			// 抗锯齿
			mPaint.setAntiAlias(true);
			// 只画线条
			mPaint.setStyle(Paint.Style.STROKE);
			mPaint.setFilterBitmap(true);
		}

		drawSectorProgressBar(canvas, mPaint);
		// The ring is painted before super.onDraw, and children are drawn afterwards, so the text
		// always appears on top of the ring.
		super.onDraw(canvas);
	}

	private void drawSectorProgressBar(Canvas canvas, Paint paint) {
		// Maps a percentage to a sweep angle: 25 gives 90 degrees and 100 gives 360. The arc
		// rectangle below is inset by the full stroke width on every side, and the line is drawn
		// centred on that rectangle.
		int angle = ((int) (mDrawPerCent * 360) / 100);
		// strokeWidth is already in pixels, since setTypedArray read it with getDimension.
		int sWidth = (int) strokeWidth;
		// 外层圈的矩形
		RectF rectf = new RectF(sWidth, sWidth, getWidth() - sWidth, getHeight()
				- sWidth);
		paint.setStrokeWidth(sWidth);

		// 先从0点方向开始，背景先画完，前景再画上去
		// 绘制背景
		paint.setColor(mBgColor);
		// 扇形圈
		drawCornerArc(rectf, -90, 360, (sWidth >> 1), canvas, paint);
		// 绘制进度条
		paint.setColor(mFgColor);
		// Both arcs start at -90, which is 12 o'clock, and sweep clockwise. The foreground is
		// drawn after the full background circle so it covers it.
		drawCornerArc(rectf, -90, angle, (sWidth >> 1), canvas, paint);
	}

	/**
	 * 绘制圆形或扇形的进度条
	 */
	private void drawCornerArc(RectF rectF, float startAngle, float angle,
			int cornerSize, Canvas canvas, Paint paint) {
		if (angle >= 360 && cornerSize >= 1) {// 绘制圆环
			canvas.drawArc(rectF, startAngle, angle, false, paint);
		} else {
			canvas.drawArc(rectF, startAngle, angle, false, paint);
		}
	}

	/**
	 * 2.设置百分比
	 */
	public void setPerCent(int perCent) {

		// Only the target changes here; a running animation reads mPerCent on its next frame.
		mPerCent = perCent;
		if (!isPlaying) {
			// A target of 0 still posts one frame to update the text, but isPlaying stays false.
			if (perCent > 0) {
				isPlaying = true;
			}
			post(mDrawRunnable);
		}
	}

	public void setProgress(float currentProgress, float totalProgress) {

		this.txtProgressValue.setText(getFloatDec(currentProgress));
		this.txtTotalProgressValue.setText(getFloatDec(totalProgress));

		// Example: current 3 and total 4 give 75. A total of 0 makes the float division infinite
		// or NaN before the int cast.
		setPerCent((int) (100 * currentProgress / totalProgress));

	}

	/**
	 * Rounds to two decimals half-up. Whole values print without a fraction, so 3.0 gives "3" and
	 * 3.25 gives "3.25".
	 */
	public static String getFloatDec(float value) {
		BigDecimal bd = new BigDecimal(value);
		BigDecimal decimal = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
		float fDec = decimal.floatValue();
		return isDec(fDec) ? (int) value + "" : fDec + "";
	}

	/**
	 * Compares the integer part times 100 with the value times 100 truncated. For 3.0 both are 300
	 * and the result is true; for 3.25 they are 300 and 325 and the result is false.
	 */
	private static boolean isDec(float fvalue) {
		int value = (int) fvalue * 100;
		int temp = (int) (fvalue * 100);
		return value == temp;
	}
	/**
	 * 3.设置百分率字体大小
	 */
	public void setPerCentTextSize(int dimenId) {
		// The resource dimension is resolved to pixels and applied with COMPLEX_UNIT_PX, so it is
		// not scaled a second time.
		mTvPerCent.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
				.getDimension(dimenId));
	}
}
