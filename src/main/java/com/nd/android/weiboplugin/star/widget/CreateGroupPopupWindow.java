/*
 * Shows a fixed-width popup where the user types a group name, used to create a group or, when the
 * constructor flag is set, to rename one. Construction inflates the layout, wires the text watcher
 * and both buttons, and dims the host activity at once; dismissal restores full opacity and drops
 * the listener. The watcher flags names over the word limit and disables confirm, while confirm
 * rejects blank names and otherwise hands the text to the listener before dismissing.
 * setOriginalGroupName can prefill the field after construction.
 */
package com.nd.android.weiboplugin.star.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nd.android.weiboplugin.star.R;

import utils.ContentUtils;
import utils.DisplayUtil;

/**
 * 创建分组PopupWindow
 * 
 */
public class CreateGroupPopupWindow extends PopupWindow implements View.OnClickListener {
	/**
	 * Upper bound compared against the first value returned by the word counter; a name counting 9
	 * makes confirm unclickable.
	 */
	public static final int GROUP_NAME_WORD_LIMIT = 8;

	TextView tvConfirm;
	TextView tvCancel;
	TextView tvWordHint;
	EditText editText;
	TextView tvTitle;
	View contentview;
	/**
	 * Host activity; its window is the one dimmed here and restored on dismiss.
	 */
	private Activity mContext;
	// 创建后通知上层回调接口
	ICreateGroupPopupWindow createListener;

	/**
	 * Replaces the callback; a dismissal clears the listener, so a reused window needs it set
	 * again.
	 */
	public void setCreateListener(ICreateGroupPopupWindow listener) {
		createListener = listener;
	}

	public CreateGroupPopupWindow(Activity context, ICreateGroupPopupWindow l, boolean ischanged) {
		super(context);
		mContext = context;
		createListener = l;

		// init reads mContext, so it must run after the field is assigned.
		init(ischanged);
	}

	// 输入监听
	private TextWatcher mEditTextWatcher = new TextWatcher() {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Only the first element of the returned array is used, as the count checked against
			// the limit.
			float[] strlength = ContentUtils.getWordCount(s.toString(), false, GROUP_NAME_WORD_LIMIT);
			if (strlength[0] > GROUP_NAME_WORD_LIMIT) {
				tvWordHint.setText(mContext.getResources().getString(R.string.weibo_plugin_star_popup_word_exceed_hint));
				tvWordHint.setVisibility(View.VISIBLE);
				tvConfirm.setClickable(false);
			} else {
				// Clickability is reset on every edit, so shortening the name back under the limit
				// hides the hint and re-enables confirm.
				tvWordHint.setVisibility(View.INVISIBLE);
				tvConfirm.setClickable(true);
			}
		}
	};

	private void init(boolean ischanged) {
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Inflated without a parent because the popup becomes its parent through setContentView.
		contentview = inflater.inflate(R.layout.weibo_plugin_star_window_create_group, null);

		editText = (EditText) contentview.findViewById(R.id.edit_name);
		editText.setFocusable(true);
		editText.addTextChangedListener(mEditTextWatcher);

		tvCancel = (TextView) contentview.findViewById(R.id.tv_cancel);
		tvCancel.setOnClickListener(this);

		tvConfirm = (TextView) contentview.findViewById(R.id.tv_confirm);
		tvConfirm.setOnClickListener(this);

		tvWordHint = (TextView) contentview.findViewById(R.id.tv_word_exceed_hint);

		tvTitle = (TextView) contentview.findViewById(R.id.tv_popup_title);
		// Without the flag the title text from the layout is kept.
		if (ischanged) {
			// 修改分组
			tvTitle.setText(mContext.getResources().getString(R.string.weibo_plugin_star_title_edit_group_name));
		}

		this.setContentView(contentview);

		this.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
				// Nulling the listener means a window closed by cancel or an outside touch never
				// calls back afterwards; alpha 1 undoes the 0.5 dim set in init.
				createListener = null;
				backgroundAlpha(mContext, 1f);
			}
		});

		// 设置宽高
		this.setWidth(DisplayUtil.dip2px(mContext, 270));
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// Input-method mode, resize and focus let the EditText receive keystrokes with the soft
		// keyboard open.
		this.setInputMethodMode(INPUT_METHOD_NEEDED);
		this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		this.setFocusable(true);
		ColorDrawable dw = new ColorDrawable(0x00000000);
		// The host is dimmed here at construction time; the dismiss listener is the only place
		// that restores it.
		backgroundAlpha(mContext, 0.5f);
		this.setBackgroundDrawable(new BitmapDrawable());
	}

	/**
	 * Sets the activity window's alpha (0.5 while the popup is up, 1 afterwards), adds the
	 * dim-behind flag, then writes the attributes back so the change takes effect.
	 */
	public void backgroundAlpha(Activity context, float bgAlpha) {
		WindowManager.LayoutParams lp = context.getWindow().getAttributes();
		lp.alpha = bgAlpha; // 0.0-1.0
		context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		context.getWindow().setAttributes(lp);
	}

	@Override
	public void onClick(View v) {

		int i = v.getId();
		if (i == R.id.tv_cancel) {
			this.dismiss();

		} else if (i == R.id.tv_confirm) {
			// 分组名为空时提示，否则回调创建
			if (editText.getEditableText().toString().length() == 0
					|| editText.getEditableText().toString().trim().length() == 0) {
				// A whitespace-only name such as three spaces trims to length 0 and gets the
				// cannot-be-empty hint; the popup stays open.
				tvWordHint.setText(mContext.getResources().getString(R.string.weibo_plugin_star_popup_word_cannot_be_null));
				tvWordHint.setVisibility(View.VISIBLE);
			} else {
				if (createListener != null) {
					// The untrimmed text is passed, so surrounding spaces reach the listener.
					createListener.createRelationshipGroup(editText.getEditableText().toString());
				}
				this.dismiss();
			}
		}
	}

	public void setOriginalGroupName(String groupName) {
		// setText fires the text watcher, so an over-limit original name immediately shows the
		// hint and disables confirm.
		editText.setText(groupName);
		if (!TextUtils.isEmpty(groupName)) {
			// Places the cursor after the last character; skipped for null or empty names, since
			// null has no length to read.
			editText.setSelection(groupName.length());
		}
	}

	/**
	 * Callback receiving the confirmed name; it fires at most once per assigned listener because
	 * dismissal clears it.
	 */
	public interface ICreateGroupPopupWindow {

		/**
		 * 新增分组
		 * 
		 * @param groupName
		 *            分组名称
		 */
		void createRelationshipGroup(String groupName);
	}
}
