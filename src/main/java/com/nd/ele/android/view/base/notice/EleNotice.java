/*
 * Shows project-level notices (project unavailable, upgrade required) to the user, but only on
 * pages that are showing. The static show overloads decide whether a notice may appear, then hand
 * off to an INotice such as a Type constant. The constant picks the title and body text, then
 * shows either a confirm dialog or a long toast. For a FragmentActivity the dialog is kept single:
 * an existing one found by tag suppresses a new one, and dismissing it dismisses every dialog with
 * that tag.
 */
package com.nd.ele.android.view.base.notice;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.nd.ele.android.view.R;
import com.nd.hy.ele.common.widget.CommonConfirmDialogFragment;
import com.nd.hy.ele.common.widget.callback.OnDialogDismissListener;

import java.util.List;

public class EleNotice {
    // 项目不可用
    public static final String EVENT_PROJECT_NOT_AVAILABLE = "EleProjectNotAvailable";
    // 必须升级
    public static final String EVENT_PROJECT_MUST_UPGRADE = "EleProjectMustUpgrade";


    /**
     * Only activities implementing INoticePage can show notices, and only while isPageShow returns
     * true; any other activity is silently ignored.
     */
    public static void show(@NonNull Activity container, @NonNull INotice type, @Nullable CharSequence message) {
        if (container instanceof INoticePage) {
            if (((INoticePage) container).isPageShow()) {
                type.show(container, message);
            }
        }
    }

    /**
     * The fragment route runs only when the fragment is visible and its host activity is not an
     * INoticePage, so notices for INoticePage hosts go through the activity overload alone.
     */
    public static void show(@NonNull Fragment container, @NonNull INotice type, @Nullable CharSequence message) {
        if (container.isVisible()) {
            Activity activity = container.getActivity();
            if (!(activity instanceof INoticePage)) {
                type.show(container, message);
            }
        }
    }

    public interface INotice {

        @StringRes
        int getTitleRes();

        void show(@NonNull Activity container, @Nullable CharSequence message);

        void show(@NonNull Fragment container, @Nullable CharSequence message);

    }


    /**
     * Each constant pairs a title string with default body text, which is used when the caller
     * passes no message.
     */
    public enum Type implements INotice {
        PROJECT_NOT_AVAILABLE(R.string.ele_project_not_available, R.string.ele_project_not_available_content),
        PROJECT_MUST_UPGRADE(R.string.ele_project_must_upgrade, R.string.ele_project_must_upgrade_content);

        private int mTitleRes;
        private int mContentRes;

        Type(@StringRes int title, @StringRes int content) {
            mTitleRes = title;
            mContentRes = content;
        }

        @Override
        @StringRes
        public int getTitleRes() {
            return mTitleRes;
        }

        @Override
        public void show(@NonNull Activity container, @Nullable CharSequence message) {
            CharSequence title = container.getString(getTitleRes());
            CharSequence content;
            // A null or empty message falls back to the constant's default content; for example,
            // PROJECT_MUST_UPGRADE with "" shows ele_project_must_upgrade_content.
            if (TextUtils.isEmpty(message)) {
                content = container.getString(mContentRes);
            } else {
                content = message;
            }

            // A plain Activity has no support fragment manager, so it gets a long toast showing
            // the title only.
            if (container instanceof FragmentActivity) {
                showDialog((FragmentActivity) container, title, content);
            } else {
                Toast.makeText(container, title, Toast.LENGTH_LONG).show();
            }
        }

        /**
         * Synchronized on the enum constant, so the find-then-build sequence for this constant
         * runs on one thread at a time.
         */
        private synchronized void showDialog(@NonNull final FragmentActivity container, CharSequence title, CharSequence content) {
            final FragmentManager fm = container.getSupportFragmentManager();

            // If a DialogFragment tagged CommonConfirmFragment already exists, this call shows
            // nothing, so repeated notices do not stack up.
            DialogFragment dialog = findDialog(fm);
            if (null == dialog) {
                CommonConfirmDialogFragment.Builder builder = new CommonConfirmDialogFragment.Builder(fm);

                builder.setTitle(title).setMessage(content).setPositiveButton(container.getString(android.R.string.ok), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog is looked up again at click time because the instance
                        // returned by build is not kept.
                        DialogFragment dialog = findDialog(fm);
                        if (null != dialog) {
                            dialog.dismiss();
                        }
                    }
                }).setDialogDismissListener(new OnDialogDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        // Closing one dialog also dismisses every other DialogFragment in this
                        // manager that carries the same tag.
                        dismissAll(fm, "CommonConfirmFragment");
                    }
                }).build().show();
            }
        }

        private void dismissAll(FragmentManager fm, String tag) {
            List<Fragment> fragments = fm.getFragments();
            for (Fragment frg : fragments) {
                if ((frg instanceof DialogFragment) && tag.equals(frg.getTag())) {
                    ((DialogFragment) frg).dismiss();
                }
            }
        }

        private DialogFragment findDialog(FragmentManager fm) {
            Fragment efragment = fm.findFragmentByTag("CommonConfirmFragment");
            // Yields null both when no fragment has the tag and when the tagged fragment is not a
            // DialogFragment.
            efragment = (efragment == null) ? null : (efragment instanceof DialogFragment) ? (DialogFragment) efragment : null;
            return (DialogFragment) efragment;
        }

        @Override
        public void show(@NonNull Fragment container, @Nullable CharSequence message) {
            CharSequence title = container.getString(getTitleRes());
            CharSequence content;
            if (TextUtils.isEmpty(message)) {
                content = container.getString(R.string.ele_project_not_available_content);
            }

            // Fragments get only a toast of the title, and only once their view exists; a fragment
            // without a view shows nothing.
            View view = container.getView();
            if (null != view) {
                Toast.makeText(view.getContext(), title, Toast.LENGTH_LONG).show();
            }
        }
    }
}
