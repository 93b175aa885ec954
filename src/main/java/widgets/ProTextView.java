/*
 * A TextView whose link handling highlights one pressed image link at a time and fires a link's
 * click only when the finger lifts on it. LocalLinkMovementMethod, used as the view's movement
 * method through its shared instance, keeps the pressed image span and click span between events:
 * DOWN records them, MOVE updates them, UP clears the highlight and clicks, and other actions
 * clear without clicking. It sets the view's linkHit flag, and ProTextView.onTouchEvent returns
 * that flag, so touches that miss every link stay unconsumed for parent views.
 */
package widgets;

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
	boolean dontConsumeNonUrlClicks = true;
	boolean linkHit;

    public ProTextView(Context context)
    {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    
    public ProTextView(Context context, AttributeSet attrs){
		super(context, attrs);
	}
    
    public ProTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
    	linkHit = false;    
		// Without a layout the movement method cannot locate spans, so the selection is cleared
		// here, firing the stored click on ACTION_UP, and the touch counts as a link hit.
		if (this.getLayout() == null && getText() instanceof Spannable) {
			LocalLinkMovementMethod.getInstance().cleanSelectSpan(this, (Spannable) getText(), (event.getAction() == MotionEvent.ACTION_UP) ? true : false);
			linkHit = true;
		}
		boolean res = super.onTouchEvent(event);

    	// By default the view reports only link hits as consumed, whatever the parent returned, so
    	// taps on plain text reach the enclosing views.
    	if (dontConsumeNonUrlClicks)
    		return linkHit;

    	return res;

    }


	@Override
	public boolean performLongClick() {
		// 不执行默认的长按处理，直接返回已消费
		return true;
	}

	/** 在TextView中显示HTML文本 */
	public void setTextViewHTML(String result) {
		CharSequence sequence = Html.fromHtml(result);
		SpannableStringBuilder strBuilder = new SpannableStringBuilder(sequence);
		ProTextView.this.setText(strBuilder);
	}

	/**
	 * 自定义textview url点击事件
	 * 限制每次点击时只有一个ImageSpan可以变色
	 */
	static public class LocalLinkMovementMethod extends LinkMovementMethod {
		/**
		 * Shared by every view using getInstance, so the selection below belongs to whichever view
		 * was touched last.
		 */
		static LocalLinkMovementMethod sInstance; //实例
		private ContentUtils.UrlImageSpan mSelectImageSpan; //选中的图片span
		private ContentUtils.URLSpanNoUnderline mSelectClickSpan; //image点击span

		public LocalLinkMovementMethod() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		public static LocalLinkMovementMethod getInstance() {
			if (sInstance == null) {
				sInstance = new LocalLinkMovementMethod();
			}
			return sInstance;
		}

		/** 清除选择样式 */
		public void cleanSelectSpan(TextView widget, Spannable buffer, boolean doClick) {
			if (mSelectImageSpan != null) {
				ContentUtils.setUrlImageSpan(widget, mSelectImageSpan, buffer, false, null);
				mSelectImageSpan = null;
			}

			if (doClick &&  mSelectClickSpan != null) {
				mSelectClickSpan.onClick(widget);
			}
			// The click span is forgotten in every case, so a click fires at most once per press.
			mSelectClickSpan = null;
		}

		@Override
		public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
			try {
				int action = event.getAction();

				if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
					int x = (int) event.getX();
					int y = (int) event.getY();

					// Maps the touch into layout coordinates, so x 50 with left padding 10 and no
					// scroll becomes 40; the line and character offset under that point are then
					// found.
					x -= widget.getTotalPaddingLeft();
					y -= widget.getTotalPaddingTop();

					x += widget.getScrollX();
					y += widget.getScrollY();

					Layout layout = widget.getLayout();
					int line = layout.getLineForVertical(y);
					int off = layout.getOffsetForHorizontal(line, x);

					ContentUtils.URLSpanNoUnderline[] link = buffer.getSpans(off, off, ContentUtils.URLSpanNoUnderline.class);

					if (action == MotionEvent.ACTION_DOWN) {
						if (link.length != 0) {
							// On an image link the URLImageClickSpan among the links becomes the
							// click target; on a plain link the first link does.
							ContentUtils.UrlImageSpan[] image = buffer.getSpans(off, off, ContentUtils.UrlImageSpan.class);
							if (image.length != 0) {
								mSelectImageSpan = ContentUtils.setUrlImageSpan(widget, image[0], buffer, true, null);

								for (ContentUtils.URLSpanNoUnderline temp : link) {
									if (temp instanceof ContentUtils.URLImageClickSpan) {
										mSelectClickSpan = temp;
										break;
									}
								}
							} else {
								mSelectClickSpan = link[0];
							}
							if (widget instanceof ProTextView) {
								((ProTextView)widget).linkHit = true;
							}
							return true;
						}
					} else { //MotionEvent.ACTION_MOVE
						ContentUtils.UrlImageSpan[] image = buffer.getSpans(off, off, ContentUtils.UrlImageSpan.class);
						// Moving off the selected image, onto no image or onto one with a
						// different URL, clears it without clicking.
						if (mSelectImageSpan != null && (image.length == 0 || mSelectImageSpan.getUrl().equals(image[0].getUrl()) == false)) {
							cleanSelectSpan(widget, buffer, false);
						}

						if (image.length != 0) {
							mSelectImageSpan = ContentUtils.setUrlImageSpan(widget, image[0], buffer, true, null);

							for (ContentUtils.URLSpanNoUnderline temp : link) {
								if (temp instanceof ContentUtils.URLImageClickSpan) {
									mSelectClickSpan = temp;
									break;
								}
							}
						} else if (link.length != 0) {
							mSelectClickSpan = link[0];
						} else {
							// With nothing under the finger the click target is dropped, so
							// lifting there clicks nothing.
							mSelectClickSpan = null;
						}

						if (widget instanceof ProTextView) {
							((ProTextView)widget).linkHit = true;
						}
						return true;
					}
				} else if (action == MotionEvent.ACTION_UP) {
					cleanSelectSpan(widget, buffer, true);

					if (widget instanceof ProTextView) {
						((ProTextView)widget).linkHit = true;
					}
					return true;
				} else {
					cleanSelectSpan(widget, buffer, false);
				}

				// DOWN on no link and actions other than DOWN, MOVE and UP fall through to the
				// default scrolling handling.
				return Touch.onTouchEvent(widget, buffer, event);
			} catch (NullPointerException e) {
				return false;
			}
		}
	}
}
