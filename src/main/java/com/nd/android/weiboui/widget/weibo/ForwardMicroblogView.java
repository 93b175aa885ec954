package com.nd.android.weiboui.widget.weibo;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.nd.android.weiboui.R;
import com.nd.android.weiboui.WeiboNavigator;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.MicroblogInterActionExt;
import com.nd.android.weiboui.widget.ProTextView;

/**
 * A forwarded microblog: the forwarder's text on top, and below it, in a grey box, the root
 * microblog (author and text). Tapping the box opens the root microblog. Subclasses show the
 * root's pictures, link or vote under its text.
 *
 * The view also serves the interaction lists (someone praised or commented a microblog): there
 * rootFlag is cleared, the header shows the interaction and the box the microblog it is about.
 */
public class ForwardMicroblogView extends MicroblogView implements MicroblogViewContract.RooMicroblogListener,
        MicroblogViewFactory.InterActionItemView {

    /** The microblog shown in the box. */
    protected MicroblogInfoExt rootMicroblog;

    /** True while this item is a microblog; false while it shows an interaction. */
    protected boolean rootFlag = true;

    /**
     * The root microblog's text inside the box.
     */
    protected ProTextView forwardContentView;

    /** Where the header's user part goes. */
    protected View ll_dynamic_panel;

    private View forwardBox;
    private View forwardDynamicRoot;

    public ForwardMicroblogView(Context context, ViewConfig config) {
        super(context, config);
    }

    @Override
    protected void afterInit() {
        super.afterInit();
        forwardBox = getForwardContainer();
        forwardContentView = (ProTextView) forwardBox.findViewById(R.id.tv_forward_content);
        // Lets links in the root's text react to taps.
        forwardContentView.setMovementMethod(ProTextView.LinkTouchHandler.obtainInstance());
        // The same view as extendContainer, under the name the header code uses.
        ll_dynamic_panel = extendContainer;
        forwardBox.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap does nothing until a root microblog is set.
                if (rootMicroblog != null) {
                    WeiboNavigator.openMicroblogDetailCloseCircle(context, rootMicroblog, false, false,
                            viewConfig.forceCloseSelectCircle);
                }
            }
        });
    }

    /**
     * The box below the root's text, where subclasses put its pictures, link or vote.
     */
    protected final View getForwardDynamicRoot() {
        // A ViewStub can be inflated only once, as it leaves its parent then, so the inflated view
        // is kept and returned on later calls.
        if (forwardDynamicRoot == null) {
            ViewStub viewStub = (ViewStub) getForwardContainer().findViewById(R.id.vs_forward_dynamic);
            forwardDynamicRoot = viewStub.inflate();
        }
        return forwardDynamicRoot;
    }

    @Override
    public void setRooMicroblog(MicroblogInfoExt rooMicroblog) {
        // Only stores the root; the views change on the next bind or refresh.
        this.rootMicroblog = rooMicroblog;
    }

    /**
     * Shows an interaction: its header, and the microblog it is about in the box.
     */
    @Override
    public void setMicroblogInterAction(MicroblogInterActionExt interActionExt) {
        // A null interaction leaves the item as it was.
        if (interActionExt != null) {
            setRooMicroblog(interActionExt.getMicroblogInfoExt());
            // Nothing in this class sets the flag back to true, so a reused view stays in
            // interaction mode.
            rootFlag = false;
            // Refreshed only after the root and the flag are set, since the header and content
            // read both.
            refreshViews();
        }
    }

    @Override
    protected void refreshHeader() {
        if (rootFlag) {
            super.refreshHeader();
        } else {
            bindInteraction();
        }
    }

    @Override
    protected void refreshContent() {
        if (rootFlag) {
            super.refreshContent();
        } else {
            setHintText();
        }
    }

    @Override
    protected void afterBind() {
        super.afterBind();
        // A null root clears the text so a reused view does not keep the previous root's.
        if (rootMicroblog != null) {
            bindTextContent(rootMicroblog, true, forwardContentView);
        } else {
            forwardContentView.setText("");
        }
    }

    /**
     * The text of an interaction item, in place of a microblog's text.
     */
    protected void setHintText() {
    }

    /**
     * The header of an interaction item: who did it and when.
     */
    protected void bindInteraction() {
    }

    protected final ViewGroup getForwardBox() {
        // Null before afterInit has run.
        return (ViewGroup) forwardBox;
    }
}
