/*
 * A TextView twin of ProEditText that handles taps on link and image spans through its own nested
 * LinkTouchHandler, whose single instance holds one pending link and one pending image across
 * events. DOWN or MOVE over a span presses the image and records the link, UP releases the image
 * and clicks the link, and any other action releases without clicking. The view's onTouchEvent
 * returns whether a link was touched, and setTextViewHTML loads HTML as spannable text.
 */
package com.nd.android.weiboui.widget;

import android.content.Context;
import android.text.Html;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.method.Touch;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import com.nd.sdp.imapp.fix.Hack;

import utils.ContentUtils;

public class ProTextView extends TextView {

	public ProTextView(Context context) {
		super(context);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public ProTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ProTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

    
	/**
	 * When true, onTouchEvent answers with linkTouched in place of the base result.
	 */
	boolean keepResult = true;
	/**
	 * Reset at the start of every onTouchEvent; set here or by LinkTouchHandler when a link was
	 * touched or pending spans were flushed.
	 */
	boolean linkTouched = false;
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		//前一次有点击到URL，则直接同步；
		linkTouched = false;
        // Without a layout no offset can be found, so pending spans are flushed, clicking only on
        // ACTION_UP; the cast is needed because TextView.getText() returns a plain CharSequence.
        if (getLayout() == null && getText() instanceof Spannable){
            LinkTouchHandler.obtainInstance().finishPendingSpans(this, (Spannable)getText(), event.getAction() == MotionEvent.ACTION_UP);	
            linkTouched = true;
        }
		
		//默认处理结果
        boolean res = super.onTouchEvent(event);
        // With keepResult true, a touch away from any link returns false even if the base view
        // consumed it.
        if (keepResult)
        	res = linkTouched;

        return res;
    }
	
	@Override
	public boolean performLongClick(){
		// Returns true without calling the base method, so no OnLongClickListener or default
		// long-press handling runs.
		return true;
	}	
	
	/**
	 * Movement method separate from ProEditText's, with its own instance and pending state; it
	 * clicks links on release and keeps a touched image pressed.
	 */
	public static class LinkTouchHandler extends LinkMovementMethod {

        /**
         * Lazily created by obtainInstance and shared by all its callers.
         */
        static LinkTouchHandler instance = null;

        public LinkTouchHandler() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public static LinkTouchHandler obtainInstance() {
            if (instance == null)
                instance = new LinkTouchHandler();
            return instance;
        }

        /**
         * Link waiting for the next ACTION_UP; null if none.
         */
        private ContentUtils.URLSpanNoUnderline pendingLink;
        /**
         * Pressed image span as returned by ContentUtils.setUrlImageSpan; null if none.
         */
        private ContentUtils.UrlImageSpan pendingImage;

        /**
         * Passes the pending image back with false to undo the press, clicks the link only when
         * doClick, and always clears the link, so calling twice has no further effect.
         */
        public void finishPendingSpans(TextView widget, Spannable buffer, boolean doClick) {
            if (pendingImage != null) {
                ContentUtils.setUrlImageSpan(widget, pendingImage, buffer, false, null);
                pendingImage = null;
            }
            if (doClick && pendingLink != null)
                pendingLink.onClick(widget);
            pendingLink = null;
        }
        
        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
            boolean manualResult = false;
            //给每个调用到此处的系统APi做保护，直接返回 false
            try {
                // Checked without masking, so CANCEL and multi-finger pointer actions all reach
                // the final branch.
                int action = event.getAction();
                if (action == MotionEvent.ACTION_DOWN
                    || action == MotionEvent.ACTION_MOVE) {
                    int x = (int) event.getX();
                    int y = (int) event.getY();
                    // Moves from view to layout coordinates: y=80 with 10px top padding and
                    // scrollY 50 becomes y=120.
                    x -= widget.getTotalPaddingLeft();
                    y -= widget.getTotalPaddingTop();
                    x += widget.getScrollX();
                    y += widget.getScrollY();
                    Layout layout = widget.getLayout();
                    int line = layout.getLineForVertical(y);
                    int off = layout.getOffsetForHorizontal(line, x);
                    // Empty when no link covers the touched character.
                    ContentUtils.URLSpanNoUnderline[] link = buffer.getSpans(off, off, ContentUtils.URLSpanNoUnderline.class);
                    if (action == MotionEvent.ACTION_DOWN) {
                        if (link.length != 0) {
                            ContentUtils.UrlImageSpan[] image = buffer.getSpans(off, off, ContentUtils.UrlImageSpan.class);
                            // For an image link the image is pressed and the first
                            // URLImageClickSpan at this offset becomes the pending link.
                            if (image.length != 0) {
                                pendingImage = ContentUtils.setUrlImageSpan(widget, image[0], buffer, true,null);
                                
                                for (int idx = 0; idx < link.length; idx++) {
                                    if (link[idx] instanceof ContentUtils.URLImageClickSpan) {
                                        pendingLink = link[idx];
                                        break;
                                    }
                                }
                            } else {
                                pendingLink = link[0];
                            }
                            // Makes the owning view report this event as handled.
                            if (widget instanceof ProTextView)
                                ((ProTextView)widget).linkTouched = true;
                            manualResult = true;
                        } else
                            manualResult = Touch.onTouchEvent(widget, buffer, event);
                    } else if (action == MotionEvent.ACTION_MOVE) {
                        ContentUtils.UrlImageSpan[] image = buffer.getSpans(off, off, ContentUtils.UrlImageSpan.class);
                        // Drops the press without clicking when the finger leaves the image or
                        // lands on one with a different URL.
                        if (pendingImage != null) {
                            if (image.length == 0 || !pendingImage.getUrl().equals(image[0].getUrl()))
                                finishPendingSpans(widget, buffer, false);
                        }
                        // The image under the finger is pressed again on each MOVE; with no span
                        // there the pending link is cleared so release clicks nothing.
                        if (image.length != 0) {
                            pendingImage = ContentUtils.setUrlImageSpan(widget, image[0], buffer, true,null);
                            for (int idx = 0; idx < link.length; idx++) {
                                if (link[idx] instanceof ContentUtils.URLImageClickSpan) {
                                    pendingLink = link[idx];
                                    break;
                                }
                            }
                        } else if (link.length != 0) {
                            pendingLink = link[0];
                        } else
                            pendingLink = null;
                        // Each MOVE is reported as a link touch, on a span or not.
                        if (widget instanceof ProTextView)
                            ((ProTextView)widget).linkTouched = true;
                        manualResult = true;
                    }
                } else if (action == MotionEvent.ACTION_UP) {
                    // Release clicks the link left pending after any moves.
                    finishPendingSpans(widget, buffer, true);
                    if (widget instanceof ProTextView)
                        ((ProTextView)widget).linkTouched = true;
                    manualResult = true;
                } else {
                    // Undoes any press without clicking and defers to Touch.
                    finishPendingSpans(widget, buffer, false);
                    manualResult = Touch.onTouchEvent(widget, buffer, event);
                }
            } catch (NullPointerException e) {
                // Any null pointer above, for example from a missing layout, makes the event
                // unhandled.
                manualResult = false;
            }

            return manualResult;
        }
    }
	
	//增加直接设置格式化文本的方法；
    public void setTextViewHTML(String msg_content)
    {
    	// Wrapping the Spanned from Html.fromHtml in a SpannableStringBuilder keeps its link spans
    	// in a mutable Spannable.
    	CharSequence charSequence = Html.fromHtml(msg_content);
    	SpannableStringBuilder strBuilder = new SpannableStringBuilder(charSequence);
    	setText(strBuilder);
    }
}
