/*
 * EditText that hands key events to an optional listener before the input method sees them. This
 * lets a caller take, for example, the back key while the keyboard is up.
 */
package com.nd.module_im.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

import com.nd.sdp.imapp.fix.Hack;

public class SearchBarEditText extends EditText {
	private OnKeyPreImeListener keyPreImeListener;
	public void setOnKeyPreIme(OnKeyPreImeListener l)
	{
		keyPreImeListener=l;
	}
	public SearchBarEditText(Context context) {
		super(context);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public SearchBarEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SearchBarEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onKeyPreIme(int keyCode, KeyEvent event) {
		// A true return from the listener consumes the event; with no listener, or a false return,
		// normal EditText handling runs.
		if( (keyPreImeListener!=null) && keyPreImeListener.onKeyPreIme2(keyCode, event) )
		{
			return true;
		}
		return super.onKeyPreIme(keyCode, event);
	}
	
	public interface OnKeyPreImeListener
	{
		public boolean onKeyPreIme2(int keyCode, KeyEvent event);
	}
}
