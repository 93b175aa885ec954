/*
 * Swaps a target view for an inflated progress-and-message view that is placed in the target's
 * parent. The loader view is inserted on the first loading or recovery call, and only if the
 * target then has a ViewGroup parent; otherwise both calls do nothing and later calls try again.
 * loading posts the swap to the target's message queue. recovery swaps back at once.
 */
package com.nd.hy.android.commons.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 动态Loading 在View加上{@link android.widget.ProgressBar}
 *
 */
public class ActiveLoader {

    /**
     * Stays false while the target has no ViewGroup parent, so each later call retries the
     * insertion.
     */
    boolean hasInit = false;
    private final View target;
    private LoaderHolder holder;
    private View loader;
    /**
     * Holds only the most recently posted runnable; recovery can cancel only that one.
     */
    private Runnable pendingLoading;

    public ActiveLoader(View target) {
        this.target = target;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void preLoad () {
        if (!hasInit) {
            ViewParent parent = target.getParent();
            if (parent instanceof ViewGroup) {
                ViewGroup group = ((ViewGroup)parent);
                loader = LayoutInflater.from(target.getContext()).inflate(R.layout.widget_active_loader, null);
                holder = new LoaderHolder(loader);
                ViewGroup.LayoutParams lp2 = target.getLayoutParams();
                // Inserting at the target's current index shifts the target one slot later, so the
                // loader sits just before it and reuses the same layout params object.
                group.addView(loader, group.indexOfChild(target), lp2);
                hasInit = true;
            }
        }
    }

    public void loading() {
        loading("加载中，请稍候");
    }

    public void loading(final CharSequence message) {
        preLoad();
        if (hasInit) {
            // Posted rather than run now. When it runs, the target's measured height becomes the
            // loader's minimum height, so the area keeps roughly its size while the target is
            // gone.
            target.post(pendingLoading = new Runnable() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void run() {
                    loader.setMinimumHeight(target.getHeight());
                    target.setVisibility(View.GONE);
                    loader.setVisibility(View.VISIBLE);
                    holder.message.setText(message);
                }
            });
        }
    }

    private static class LoaderHolder {
        private TextView message;
        private ProgressBar progressBar;

        public LoaderHolder(View root) {
            message = (TextView) root.findViewById(R.id.tv_loader_message);
            progressBar = (ProgressBar) root.findViewById(R.id.pb_loader_progress);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public void recovery() {
        preLoad();
        if (hasInit) {
            // Runs at once, not posted; a loading call still queued is cancelled first so it
            // cannot hide the target again.
            target.removeCallbacks(pendingLoading);
            loader.setVisibility(View.GONE);
            target.setVisibility(View.VISIBLE);
        }
    }
}
