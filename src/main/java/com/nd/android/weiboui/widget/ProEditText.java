/*
 * An EditText that handles taps on link and image spans itself through a shared LinkTouchHandler,
 * which remembers one pending link and one pending image between touch events. On DOWN or MOVE
 * over a span the handler presses the image through ContentUtils.setUrlImageSpan and remembers the
 * link. On UP it releases the image and clicks the link, and on other actions it releases without
 * clicking. The view's own onTouchEvent reports whether a link was touched rather than the base
 * result, and setTextViewHTML loads HTML as spannable text.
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
import android.widget.EditText;
import android.widget.TextView;

import com.nd.sdp.imapp.fix.Hack;

import utils.ContentUtils;

public class ProEditText extends EditText {

	public ProEditText(Context context) {
		super(context);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public ProEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ProEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
    
	/**
	 * While true, onTouchEvent returns linkTouched instead of the base class's result.
	 */
	boolean keepResult = true;
	/**
	 * Cleared at the start of each onTouchEvent, then set by this view or by LinkTouchHandler when
	 * the event touched a link or flushed pending spans.
	 */
	boolean linkTouched = false;
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		//前一次有点击到URL，则直接同步；
		linkTouched = false;
        // With no layout the handler cannot map the touch to a text offset, so the pending image
        // is released here and the pending link clicked only on ACTION_UP; an EditText's getText()
        // is an Editable, itself a Spannable, so no cast is needed.
        if (getLayout() == null && getText() instanceof Spannable){
            LinkTouchHandler.obtainInstance().finishPendingSpans(this, getText(), event.getAction() == MotionEvent.ACTION_UP);	
            linkTouched = true;
        }
		
		//默认处理结果
        boolean res = super.onTouchEvent(event);
        // With keepResult true, a touch away from any link returns false whatever the base view
        // returned.
        if (keepResult)
        	res = linkTouched;

        return res;
    }
	
	@Override
	public boolean performLongClick(){
		// Reports the long click as handled without calling the base method, so neither a
		// registered OnLongClickListener nor the default long-press selection runs.
		return true;
	}	
	
	/**
	 * Movement method that delays link clicks until ACTION_UP and keeps a touched image pressed
	 * while the finger stays on it.
	 */
	public static class LinkTouchHandler extends LinkMovementMethod {

        /**
         * Created lazily on the first obtainInstance call; its pending link and image are shared
         * by every caller of obtainInstance.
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
         * Link to click on the next ACTION_UP; null when none is pending.
         */
        private ContentUtils.URLSpanNoUnderline pendingLink;
        /**
         * The span returned by ContentUtils.setUrlImageSpan when the image was pressed; null when
         * none is pending.
         */
        private ContentUtils.UrlImageSpan pendingImage;

        /**
         * Hands the pending image back with the flag false, the opposite of the true used when
         * pressing it, then clicks the link only if doClick; the link is cleared either way, so a
         * repeat call does nothing.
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
                // Compared unmasked, so any action other than DOWN, MOVE and UP, such as CANCEL or
                // a second finger's pointer action, takes the last branch.
                int action = event.getAction();
                if (action == MotionEvent.ACTION_DOWN
                    || action == MotionEvent.ACTION_MOVE) {
                    int x = (int) event.getX();
                    int y = (int) event.getY();
                    // Converts view coordinates to layout coordinates: a touch at x=120 with 20px
                    // total left padding and scrollX 30 gives x=130.
                    x -= widget.getTotalPaddingLeft();
                    y -= widget.getTotalPaddingTop();
                    x += widget.getScrollX();
                    y += widget.getScrollY();
                    Layout layout = widget.getLayout();
                    int line = layout.getLineForVertical(y);
                    int off = layout.getOffsetForHorizontal(line, x);
                    // Spans covering the touched character; an empty array means no link there.
                    ContentUtils.URLSpanNoUnderline[] link = buffer.getSpans(off, off, ContentUtils.URLSpanNoUnderline.class);
                    if (action == MotionEvent.ACTION_DOWN) {
                        if (link.length != 0) {
                            // On an image link the image is pressed and the link taken is the
                            // first URLImageClickSpan at this offset, not simply the first link.
                            ContentUtils.UrlImageSpan[] image = buffer.getSpans(off, off, ContentUtils.UrlImageSpan.class);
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
                            // Lets the owning view's onTouchEvent return true for this event.
                            if (widget instanceof ProEditText)
                                ((ProEditText)widget).linkTouched = true;
                            manualResult = true;
                        } else
                            manualResult = Touch.onTouchEvent(widget, buffer, event);
                    } else if (action == MotionEvent.ACTION_MOVE) {
                        ContentUtils.UrlImageSpan[] image = buffer.getSpans(off, off, ContentUtils.UrlImageSpan.class);
                        // Releases the pressed image without clicking once the finger leaves it or
                        // reaches an image with another URL.
                        if (pendingImage != null) {
                            if (image.length == 0 || !pendingImage.getUrl().equals(image[0].getUrl()))
                                finishPendingSpans(widget, buffer, false);
                        }
                        // The image under the finger is pressed again on each MOVE, and the link
                        // is chosen as on DOWN; with no span under the finger pendingLink is
                        // cleared, so a later UP clicks nothing.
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
                        // Every MOVE counts as a link touch, even one away from any span.
                        if (widget instanceof ProEditText)
                            ((ProEditText)widget).linkTouched = true;
                        manualResult = true;
                    }
                } else if (action == MotionEvent.ACTION_UP) {
                    // The only place a click fires: on release, for whichever link is still
                    // pending after the moves.
                    finishPendingSpans(widget, buffer, true);
                    if (widget instanceof ProEditText)
                        ((ProEditText)widget).linkTouched = true;
                    manualResult = true;
                } else {
                    // Releases the image without clicking and lets Touch handle the event.
                    finishPendingSpans(widget, buffer, false);
                    manualResult = Touch.onTouchEvent(widget, buffer, event);
                }
            } catch (NullPointerException e) {
                // Reached on any null pointer above, such as a null layout; the event is reported
                // as not handled.
                manualResult = false;
            }

            return manualResult;
        }
    }
	
	//增加直接设置格式化文本的方法；
    public void setTextViewHTML(String msg_content)
    {
    	// Html.fromHtml gives a Spanned; copying it into a SpannableStringBuilder keeps its spans
    	// in a mutable Spannable for the link handling above.
    	CharSequence charSequence = Html.fromHtml(msg_content);
    	SpannableStringBuilder strBuilder = new SpannableStringBuilder(charSequence);
    	setText(strBuilder);
    }
}
