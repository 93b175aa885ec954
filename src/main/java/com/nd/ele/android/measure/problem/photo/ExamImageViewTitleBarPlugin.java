/*
 * Extends the image viewer's title bar so that back closes the viewer and delete asks for
 * confirmation first. onClick routes the two buttons. showConfirmDialog builds a
 * ProblemConfirmDialog through DialogUtils, and a positive answer calls deleteImage. The page
 * number and page count passed on are the ones captured when delete was pressed.
 */
package com.nd.ele.android.measure.problem.photo;

import android.content.Context;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.nd.ele.android.measure.problem.R;
import com.nd.hy.android.commons.view.util.DialogUtils;
import com.nd.hy.android.image.viewer.plugin.TitleBarPlugin;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.hy.android.problem.extras.view.dialog.OnConfirmClickListener;
import com.nd.hy.android.problem.extras.view.dialog.ProblemConfirmDialog;
import com.nd.hy.android.problem.util.ui.FastClickUtil;
import com.nd.sdp.imapp.fix.Hack;

public class ExamImageViewTitleBarPlugin extends TitleBarPlugin {
    public ExamImageViewTitleBarPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        // Buttons are matched by reference against the inherited mBtnBack and mBtnDelete, and any
        // other view is ignored.
        if (v == mBtnBack) {
            getPluginContext().finish();
        } else if (v == mBtnDelete) {
            // Rapid repeat taps on delete are dropped, so a double tap opens at most one
            // confirmation dialog.
            if (FastClickUtil.isFastDoubleClick()) {
                return;
            }
            showConfirmDialog(getCurrentPageNumber(), getPageCount());
        }
    }


    /**
     * The context is cast to FragmentActivity to get its support fragment manager, so the plugin
     * must run inside such an activity or the cast throws. The dialog is shown under the tag
     * "showConfirmDialog".
     */
    private void showConfirmDialog(final int curPage, final int totalPage) {
        Context context = getContext();
        DialogUtils.safeShowDialogFragment((((FragmentActivity) context).getSupportFragmentManager()),
                new DialogUtils.IDialogBuilder<DialogFragment>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public DialogFragment build() {
                        ProblemConfirmDialog dialog = ProblemConfirmDialog.newInstance(true, true);
                        dialog.setOnConfirmClickListener(new OnConfirmClickListener() {
                            {
                                if (Boolean.FALSE) {
                                    System.out.println(Hack.class);
                                }
                            }

                            @Override
                            public void onClick(boolean sure) {
                                // A negative answer (sure is false) leaves the image untouched.
                                if (sure) {
                                    deleteImage(curPage, totalPage);
                                }
                            }
                        });

                        // The title and message are read from string resources each time the
                        // dialog is built.
                        dialog.setTitle(getContext().getString(R.string.hyee_delete_image_title));
                        dialog.setContent(getContext().getString(R.string.hyee_delete_image));
                        return dialog;
                    }
                }, "showConfirmDialog");
    }
}
