/*
 * Detects the end of scrolling in an NDHorizontalScrollView by polling. Each check message
 * compares the current scrollX with the last recorded scrollFlag. If the two match,
 * scrollEndListener is called with the MotionEvent carried in the message. If they differ, the new
 * position is recorded and the check is sent again after 1 ms.
 */
package com.nd.social.component.news.views;

import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;

import com.nd.sdp.imapp.fix.Hack;

class ScrollCheckHandler extends Handler {
	final NDHorizontalScrollView scrollView;

	ScrollCheckHandler(NDHorizontalScrollView scrollView) {
		this.scrollView = scrollView;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void handleMessage(Message m) {
		super.handleMessage(m);

		switch(m.what) {
		// scroll check message of NDHorizontalScrollView
		case -9983761 : {
			// 如果位置没有变，check回调，否则不回调
			if(scrollView.scrollFlag == scrollView.getScrollX()) {
				if( scrollView.scrollEndListener != null) {
					scrollView.scrollEndListener.onScrollEnd(scrollView, (MotionEvent) m.obj);
				}
			}else {
				// The check repeats until two consecutive checks read the same scrollX; the
				// original event is passed along each time.
				scrollView.handler.sendMessageDelayed(scrollView.handler.obtainMessage(-9983761, m.obj), 1);
				scrollView.scrollFlag = scrollView.getScrollX();
			}
			break;
		}
		}


	}
}
