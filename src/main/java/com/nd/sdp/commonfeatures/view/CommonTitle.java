/*
 * A custom RelativeLayout title bar that inflates a layout holding a left button, a title TextView
 * and a right button, then styles them from XML attributes. Each constructor runs init, which
 * inflates the layout, finds the child views, reads and recycles the styled attributes, and only
 * then wires click listeners and enlarged touch areas. initEvent has to run after initAttributes
 * because it chooses each touch delegate from the visibility those attributes set. Both buttons
 * share one click listener that passes a left or right constant to a single registered callback.
 * Public setters change text, colors, backgrounds and button state later; showing, hiding or
 * enabling a button also rebuilds its touch delegate.
 */
package com.nd.sdp.commonfeatures.view;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Build;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.TouchDelegate;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.sdp.commonfeatures.R;
import com.nd.sdp.commonfeatures.utils.LengthFilterWithEllipsis;
import com.nd.sdp.commonfeatures.utils.Utils;

import java.util.List;

public class CommonTitle extends RelativeLayout {

	private Context mContext;
	private Button mBtnTitleLeft;

	private Button mBtnTitleRight;

	private TextView mTvTitleText;

	private RelativeLayout rlCommonActivityTitle;

	/**
	 * Null until setTitleBtnCallback is called; while it is null, clicks on either button are
	 * silently ignored.
	 */
	private TitleBtnCallback mTitleBtnCallback; // 按钮点击的回调

	/**
	 * Values passed to TitleBtnCallback.onBtnClick so a single callback can tell which button was
	 * pressed.
	 */
	public static final int ON_LEFT_CLICK_CALL_BACK = 0x101;
	public static final int ON_RIGHT_CLICK_CALL_BACK = 0x102;

	public interface TitleBtnCallback {
		/**
		 * 按钮点击的回调
		 * 
		 * @param type
		 *            0x101 ： ON_LEFT_CLICK_CALL_BACK 0x102 ：
		 *            ON_RIGHT_CLICK_CALL_BACK
		 */
		void onBtnClick(int type);
	}

	public CommonTitle(Context context) {
		super(context);
		init(context, null, 0);
	}

	public CommonTitle(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs, 0);
	}

	public CommonTitle(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs, defStyle);
	}

	/**
	 * The layout is attached to this view, so the children must exist before initView looks them
	 * up, and attributes are read only after the fields point at real views.
	 */
	private void init(Context c, AttributeSet attrs, int defStyle) {
		mContext = c;
		// 载入布局
		LayoutInflater.from(c).inflate(R.layout.common_title, this, true);
		initView();

		// With the one-argument constructor attrs is null, so the array holds only style defaults
		// and every getter below falls back to its default value.
		TypedArray a = getContext().obtainStyledAttributes(attrs,
				R.styleable.CommonTitle, defStyle, 0);

		initAttributes(a);

		// The TypedArray is recycled right after use and must not be read again; initEvent does
		// not touch it.
		a.recycle();
		initEvent();

	}

	private void initView() {
		// The container is this view itself, so backgrounds set through rlCommonActivityTitle
		// cover the whole title bar.
		rlCommonActivityTitle = (RelativeLayout) this;
		mBtnTitleLeft = (Button) findViewById(R.id.btnTitleLeft);
		mTvTitleText = (TextView) findViewById(R.id.tvTitleText);
		mBtnTitleRight = (Button) findViewById(R.id.btnTitleRight);
		Utils.dipToPx(mContext, 10);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	private boolean mbAnimateOver = true;

	@TargetApi(Build.VERSION_CODES.CUPCAKE)
	private void initAttributes(TypedArray a) {
		// One default pixel size serves as both width and height for both buttons whenever the
		// matching attribute is absent.
		int DEFALUT_BTN_W_H_DIMENSION = mContext.getResources()
				.getDimensionPixelSize(R.dimen.skin_maincomponent_dp25);
		boolean showLeftBtn = a.getBoolean(R.styleable.CommonTitle_common_showLeftBtn,
				false);
		if (showLeftBtn)
			mBtnTitleLeft.setVisibility(View.VISIBLE);
		else
			mBtnTitleLeft.setVisibility(View.GONE);

		String titleText = a.getString(R.styleable.CommonTitle_common_titleText);
		// A missing attribute yields null; it is turned into an empty string so the title is
		// cleared rather than left holding layout text.
		titleText = titleText == null ? "" : titleText;
		mTvTitleText.setText(titleText);

		// -1 marks an absent attribute, so the background from the inflated layout is kept unless
		// a resource is given.
		int titleTextBgResId = a.getResourceId(
				R.styleable.CommonTitle_common_titleTextBackground, -1);
		if (titleTextBgResId >= 0) {
			mTvTitleText.setBackgroundResource(titleTextBgResId);
		}

		String leftBtnText = a.getString(R.styleable.CommonTitle_common_leftBtnText);
		if (!TextUtils.isEmpty(leftBtnText)) { 
			mBtnTitleLeft.setText(leftBtnText);
		}

		int leftBtnHeight;
		// getLayoutDimension also accepts match_parent and wrap_content, which come back as the
		// negative LayoutParams constants instead of pixel sizes.
		if (a.hasValue(R.styleable.CommonTitle_common_leftBtnHeight)) {
			leftBtnHeight = a.getLayoutDimension(
					R.styleable.CommonTitle_common_leftBtnHeight,
					DEFALUT_BTN_W_H_DIMENSION);
		} else
			leftBtnHeight = DEFALUT_BTN_W_H_DIMENSION;

		int leftBtnWidth;
		if (a.hasValue(R.styleable.CommonTitle_common_leftBtnWidth)) {
			leftBtnWidth = a.getLayoutDimension(
					R.styleable.CommonTitle_common_leftBtnWidth,
					DEFALUT_BTN_W_H_DIMENSION);
		} else
			leftBtnWidth = DEFALUT_BTN_W_H_DIMENSION;
		// These write straight into the layout params created by inflation; this runs before the
		// first layout pass, so no extra layout request is made here.
		mBtnTitleLeft.getLayoutParams().height = leftBtnHeight;
		mBtnTitleLeft.getLayoutParams().width = leftBtnWidth;

		int leftBtnBgResId = a.getResourceId(
				R.styleable.CommonTitle_common_leftBtnBackground, -1);
		if (leftBtnBgResId >= 0) {
			mBtnTitleLeft.setBackgroundResource(leftBtnBgResId);
		}


		// The default is the white color resource; if the id does not resolve to a color state
		// list, the catch falls back to plain white.
		int leftBtnTextColorId = a.getResourceId(
				R.styleable.CommonTitle_common_leftBtnTextColor,
				R.color.skin_maincomponent_white);
		try {
			mBtnTitleLeft.setTextColor(getResources().getColorStateList(
					leftBtnTextColorId));
		} catch (Resources.NotFoundException e) {
			mBtnTitleLeft.setTextColor(getResources().getColor(
					R.color.skin_maincomponent_white));
		}

		int titleBgResId = a.getResourceId(
				R.styleable.CommonTitle_common_titleBackground, -1);
		if (titleBgResId >= 0) {
			rlCommonActivityTitle.setBackgroundResource(titleBgResId);
		}

		int titleTextColorId = a.getResourceId(
				R.styleable.CommonTitle_common_titleTextColor,
				R.color.skin_maincomponent_white);
		try {
			mTvTitleText.setTextColor(getResources().getColorStateList(
					titleTextColorId));
		} catch (Resources.NotFoundException e) {
			mTvTitleText.setTextColor(getResources().getColor(
					R.color.skin_maincomponent_white));
		}

		// The right button is configured exactly like the left one, with the same defaults and
		// fallbacks.
		boolean showRightBtn = a.getBoolean(R.styleable.CommonTitle_common_showRightBtn,
				false);
		if (showRightBtn)
			mBtnTitleRight.setVisibility(View.VISIBLE);
		else
			mBtnTitleRight.setVisibility(View.GONE);

		String rightBtnText = a.getString(R.styleable.CommonTitle_common_rightBtnText);
		if (!TextUtils.isEmpty(rightBtnText)) {
			mBtnTitleRight.setText(rightBtnText);
		}

		int rightBtnHeight;
		if (a.hasValue(R.styleable.CommonTitle_common_rightBtnHeight)) {
			rightBtnHeight = a.getLayoutDimension(
					R.styleable.CommonTitle_common_rightBtnHeight,
					DEFALUT_BTN_W_H_DIMENSION);
		} else
			rightBtnHeight = DEFALUT_BTN_W_H_DIMENSION;

		int rightBtnWidth;
		if (a.hasValue(R.styleable.CommonTitle_common_rightBtnWidth)) {
			rightBtnWidth = a.getLayoutDimension(
					R.styleable.CommonTitle_common_rightBtnWidth,
					DEFALUT_BTN_W_H_DIMENSION);
		} else
			rightBtnWidth = DEFALUT_BTN_W_H_DIMENSION;
		mBtnTitleRight.getLayoutParams().height = rightBtnHeight;
		mBtnTitleRight.getLayoutParams().width = rightBtnWidth;

		int rightBtnBgResId = a.getResourceId(
				R.styleable.CommonTitle_common_rightBtnBackground, -1);
		if (rightBtnBgResId >= 0) {
			mBtnTitleRight.setBackgroundResource(rightBtnBgResId);
		}


		int rightBtnTextColorId = a.getResourceId(
				R.styleable.CommonTitle_common_rightBtnTextColor,
				R.color.skin_maincomponent_white);
		try {
			mBtnTitleRight.setTextColor(getResources().getColorStateList(
					rightBtnTextColorId));
		} catch (Resources.NotFoundException e) {
			mBtnTitleRight.setTextColor(getResources().getColor(
					R.color.skin_maincomponent_white));
		}
	}

	/**
	 * Touch delegates are only installed for buttons that initAttributes left visible; hidden ones
	 * get their parent's delegate cleared.
	 */
	private void initEvent() {
		mBtnTitleLeft.setOnClickListener(mOnClickListener);
		if (mBtnTitleLeft.getVisibility() == View.VISIBLE) {
			setLeftTouchDelegate(true);
		} else {
			setLeftTouchDelegate(false);
		}
		mBtnTitleRight.setOnClickListener(mOnClickListener);
		if (mBtnTitleRight.getVisibility() == View.VISIBLE) {
			setRightTouchDelegate(true);
		} else {
			setRightTouchDelegate(false);
		}

	}

	/**
	 * The delegate is installed on the button's parent, and a View keeps only one TouchDelegate,
	 * so each call replaces whatever that parent held before.
	 */
	private void setLeftTouchDelegate(boolean canTouch) {
		final View llBtnLeftParent = (View) mBtnTitleLeft.getParent();
		if (canTouch) {
			// Posting delays the work until after layout, when getHitRect returns real bounds
			// instead of an empty rect.
			llBtnLeftParent.post(new Runnable() {
				@Override
				public void run() {
					Rect r = new Rect();
					mBtnTitleLeft.getHitRect(r);
					// The hit area grows by 50 raw pixels on every side, not dp; a button at
					// (0,0)-(75,75) in its parent accepts touches from (-50,-50) to (125,125).
					r.top -= 50;
					r.bottom += 50;
					r.left -= 50;
					r.right += 50;
					llBtnLeftParent.setTouchDelegate(new TouchDelegate(r,
							mBtnTitleLeft));
				}
			});
		} else {
			llBtnLeftParent.setTouchDelegate(null);
		}
	}

	private void setRightTouchDelegate(boolean canTouch) {
		final View llBtnRightParent = (View) mBtnTitleRight.getParent();
		if (canTouch) {
			llBtnRightParent.post(new Runnable() {
				@Override
				public void run() {
					Rect r = new Rect();
					mBtnTitleRight.getHitRect(r);
					r.top -= 50;
					r.bottom += 50;
					r.left -= 50;
					r.right += 50;
					llBtnRightParent.setTouchDelegate(new TouchDelegate(r,
							mBtnTitleRight));
				}
			});
		} else {
			llBtnRightParent.setTouchDelegate(null);
		}
	}

	private final long duration = 500;

	/**
	 * 点击事件
	 */
	private OnClickListener mOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Dispatch is by view id, so only the two inflated buttons produce callbacks.
			int vId = v.getId();
			if (R.id.btnTitleLeft == vId) {
				if (mTitleBtnCallback != null) {
					mTitleBtnCallback.onBtnClick(ON_LEFT_CLICK_CALL_BACK);
				}
			} else if (R.id.btnTitleRight == vId) {
				if (mTitleBtnCallback != null) {
					mTitleBtnCallback.onBtnClick(ON_RIGHT_CLICK_CALL_BACK);
				}
			}
		}
	};

	/**
	 * @param resid
	 *            res中的string资源的id
	 */
	public void setTitleText(int resid) {
		// The string resource is resolved with the stored context and then sent through the
		// ellipsizing path.
		String title = mContext.getString(resid);
		setTitleText(title);
	}

	/**
	 * @param str
	 *            要显示的title字符串
	 */
	public void setTitleText(String str) {
		// Null and empty input both become an empty string before the width calculation.
		String title = TextUtils.isEmpty(str) ? "" : str;
		initTitleText(title);
	}

	/**
	 * 设置标题字体颜色
	 * 
	 * @param resid
	 *            构造color的Id（R.color.*）
	 */

	public void setTitleTextColor(int resid) {
		// The argument is a color resource id, resolved here; passing a raw ARGB value instead
		// would be looked up as a resource id.
		mTvTitleText.setTextColor(getResources().getColor(resid));
	}

	/**
	 * 设置TitleText的形式，支持省略，可用宽度为屏幕宽度减去标题左右两侧的宽度
	 * 
	 * @param content
	 *            标题的文本
	 */
	private void initTitleText(String content) {
		// Both measure specs are UNSPECIFIED, so each button's parent reports its natural width
		// regardless of the space this view actually has.
		int w = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		int margin = (int) mContext.getResources().getDimension(R.dimen.skin_maincomponent_dp10);
		final View rlBtnLeftParent = (View) mBtnTitleLeft.getParent();
		rlBtnLeftParent.measure(w, h);
		int leftWidth = rlBtnLeftParent.getMeasuredWidth();
		// Each side reserves its measured width plus two margins; with a 1080 px screen, 150 px
		// parents and a 30 px margin, each side takes 210 px, leaving 660 px for the title.
		leftWidth += margin * 2;
		final View rlBtnRightParent = (View) mBtnTitleRight.getParent();
		rlBtnRightParent.measure(w, h);
		int rightWidth = rlBtnRightParent.getMeasuredWidth();
		rightWidth += margin * 2;
		// The screen width comes from the display metrics of the context's resources, so any
		// Context works, not only an Activity.
		DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();
		int width = displayMetrics.widthPixels - leftWidth - rightWidth;
		// The title is cut at the end to fit that pixel width measured with the TextView's own
		// paint, so font size changes take effect on the next call.
		CharSequence charSequence = TextUtils.ellipsize(content,
				mTvTitleText.getPaint(), (float) width,
				TextUtils.TruncateAt.END);
		mTvTitleText.setText(charSequence);
	}

	/**
	 * 设置标题栏的背景色
	 * 
	 * @param ResId
	 *            构造color的Id
	 */
	public void setTitleBackgroundColor(int ResId) {
		// Takes a color resource id, not a color value, and replaces any drawable background set
		// earlier.
		rlCommonActivityTitle.setBackgroundColor(mContext.getResources()
				.getColor(ResId));
	}

	/**
	 * 设置标题栏的背景图片
	 * 
	 * @param Id
	 *            构造Drawable的Id
	 */
	public void setTitlebackgourndResource(int Id) {
		rlCommonActivityTitle.setBackgroundResource(Id);
	}

	/**
	 * 设置按钮的点击事件
	 */
	public void setTitleBtnCallback(TitleBtnCallback titleBtnCallBack) {
		mTitleBtnCallback = titleBtnCallBack;
	}

	public void showLeftBtn() {
		mBtnTitleLeft.setVisibility(android.view.View.VISIBLE);
		// Visibility is changed before the delegate is rebuilt so the posted hit rect reflects the
		// shown button.
		setLeftTouchDelegate(true);
	}

	public void hideLeftBtn() {
		mBtnTitleLeft.setVisibility(android.view.View.GONE);
		setLeftTouchDelegate(false);
	}

	/**
	 * Disabling also clears the parent's touch delegate, so the enlarged area stops forwarding
	 * touches; enabling reinstalls it.
	 */
	public void setLeftBtnEnabel(boolean enable) {
		mBtnTitleLeft.setEnabled(enable);
		setLeftTouchDelegate(enable);
	}

	public void setLeftBtnBackground(int resid) {
		mBtnTitleLeft.setBackgroundResource(resid);
	}

	public void setLeftBtnTextColor(int color) {
		mBtnTitleLeft.setTextColor(getResources().getColor(color));
	}

	public void setLeftBtnTextSize(int dimenId) {
		// setTextSize(float) interprets the value as sp units.
		mBtnTitleLeft.setTextSize(Utils.getDiminesSpValue(mContext, dimenId));
	}

	public void setLeftBtnText(CharSequence content){
		mBtnTitleLeft.setText(content);
	}
	
	public void showRightBtn() {
		mBtnTitleRight.setVisibility(android.view.View.VISIBLE);
		setRightTouchDelegate(true);
	}

	public void hideRightBtn() {
		mBtnTitleRight.setVisibility(android.view.View.GONE);
		setRightTouchDelegate(false);
	}

	public void setRightBtnEnabel(boolean enable) {
		mBtnTitleRight.setEnabled(enable);
		// Same as the left button: enabled state and the enlarged touch area change together.
		setRightTouchDelegate(enable);
	}

	public void setRightBtnBackground(int resid) {
		mBtnTitleRight.setBackgroundResource(resid);
	}

	public void setRightBtnTextColor(int color) {
		mBtnTitleRight.setTextColor(getResources().getColor(color));
	}

	public void setRightBtnTextSize(int dimenId) {
		mBtnTitleRight.setTextSize(Utils.getDiminesSpValue(mContext, dimenId));
	}

	public void setRightBtnText(CharSequence content){
		mBtnTitleRight.setText(content);
	}

	public void setTitleMaxLength(int lenght) {
		// setFilters replaces any filters already on the TextView; text set afterward, including
		// by setTitleText, passes through this length filter.
		mTvTitleText.setFilters(new InputFilter[]{new LengthFilterWithEllipsis(lenght)});
	}

	/**
	 * 判断当前视图Activity是否在栈顶，或者其父Activity在栈顶
	 */
	@SuppressWarnings("deprecation")
	private boolean satisfyToAnimate(Context context) {
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> runningTasks = am
				.getRunningTasks(1);
		for (ActivityManager.RunningTaskInfo task : runningTasks) {
			String strTopName = task.topActivity.getClassName();
			if (strTopName.equals(mContext.getClass().getName())) {
				return true;
			} else if (mContext instanceof Activity) {
				Activity activityParent = ((Activity) mContext).getParent();
				if (null != activityParent) {
					String strParentName = activityParent.getClass().getName();
					if (strTopName.equalsIgnoreCase(strParentName)) {
						return true;
					}
				}
			}
			break;
		}

		return false;
	}

	/**
	 * @param resid
	 *            res中的string资源的id
	 */
	public void setTitleTextWithoutEllipsize(int resid) {
		// Resolves the string resource and shows it without the width-based truncation.
		String title = mContext.getString(resid);
		setTitleTextWithoutEllipsize(title);
	}

	/**
	 * 直接不使用省略号显示标题文字
	 * 
	 * @param str
	 *            要显示的标题
	 */
	public void setTitleTextWithoutEllipsize(String str) {
		// Null and empty input become an empty string, as in setTitleText.
		String title = TextUtils.isEmpty(str) ? "" : str;
		initTitleTextWithoutEllipsize(title);
	}

	/**
	 * 直接不使用省略号显示标题文字
	 * 
	 * @param titleTextString
	 *            标题文字
	 */
	private void initTitleTextWithoutEllipsize(String titleTextString) {
		// No width is computed here; the text is set as is, though any filter from
		// setTitleMaxLength still applies.
		mTvTitleText.setText(titleTextString);
	}
}
