/*
 * Displays a PDF with MuPDF and keeps its page in step with a shared document session.
 * onCreateView builds an empty RelativeLayout and a reader view, then doSyncOpenFile shows a
 * progress dialog and opens the file on a background thread, which writes core and posts a message
 * to mHandler. The handler either asks for a password, which loops until it is accepted and then
 * posts the completion message, or on completion attaches the page adapter, adds the reader and
 * page counter to the layout and jumps to pageNum. Page moves made here are sent to the session
 * when isCaller is set, and pages from the session arrive through doPageChange.
 */
package com.nd.conference.fragment.docFragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.artifex.mupdfdemo.MuPDFCore;
import com.artifex.mupdfdemo.MuPDFPageAdapter;
import com.artifex.mupdfdemo.MuPDFReaderView;
import com.artifex.mupdfdemo.OutlineActivityData;
import com.justalk.cloud.sample.android.R;
import com.nd.android.syncdoc.sdk._SyncDocManager;
import com.nd.common.utils.DebugUtils;
import com.nd.sdp.imapp.fix.Hack;

public class PdfFragment extends DocBaseFragment {
    private static final String TAG = "PdfFragment";
    RelativeLayout layout;
    private MuPDFCore core;
    private String mFileName;
    private MuPDFReaderView mDocView;
    private TextView tvPageCount;
    private AlertDialog.Builder mAlertBuilder;
    private Bundle mSavedInstanceState;
    private EditText mPasswordView;
    private boolean isActivityForeGround = false;

    private ProgressDialog mProgressDialog;

    public static final int PDF_READ_COMPLETE = 1;
    public static final int PDF_HAS_PASSWORD = 2;
    /**
     * Built without an explicit looper, so it uses the looper of the thread that creates the
     * fragment. The loader thread posts here so that dialogs and views are touched on that thread
     * instead of the background one.
     */
    private Handler mHandler = new Handler() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case PDF_READ_COMPLETE:
                    if (mProgressDialog != null) {
                        mProgressDialog.dismiss();
                    }
                    // A null core means openFile hit an exception or ran out of memory. The
                    // alert's buttons and its cancel do nothing beyond closing it, and the layout
                    // stays empty.
                    if (core == null) {
                        AlertDialog alert = mAlertBuilder.create();
                        alert.setTitle(R.string.cannot_open_document);
                        alert.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.dismiss),
                                new DialogInterface.OnClickListener() {
                                    {
                                        if (Boolean.FALSE) {
                                            System.out.println(Hack.class);
                                        }
                                    }

                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                });
                        alert.setOnCancelListener(new DialogInterface.OnCancelListener() {
                            {
                                if (Boolean.FALSE) {
                                    System.out.println(Hack.class);
                                }
                            }

                            public void onCancel(DialogInterface dialog) {
                            }
                        });
                        alert.show();
                        return;
                    }

                    // Views are added only now, so the layout is blank while loading. pageNum may
                    // have been changed by doPageChange during the load, so the document opens at
                    // the latest page received.
                    mDocView.setAdapter(new MuPDFPageAdapter(getActivity(), null, core));
                    layout.addView(mDocView);
                    if (tvPageCount != null) {
                        layout.addView(tvPageCount);
                    }

                    mDocView.setDisplayedViewIndex(pageNum);

                    break;
                case PDF_HAS_PASSWORD:
                    requestPassword(mSavedInstanceState);
                    break;
            }

        }
    };

    public PdfFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Kept only to be handed to requestPassword, which runs later from the handler.
        mSavedInstanceState = savedInstanceState;

        if (savedInstanceState != null && savedInstanceState.containsKey("FileName"))
            mFileName = savedInstanceState.getString("FileName");

        mAlertBuilder = new AlertDialog.Builder(getActivity());

        View currentView = createUI(savedInstanceState);
        doSyncOpenFile();
        return currentView;
    }

    /**
     * The counter is created here but added to the layout only after the document loads. Its text
     * is set on each page move.
     */
    private void initPageCount() {
        tvPageCount = new TextView(getActivity());
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        tvPageCount.setLayoutParams(lp);
        tvPageCount.setTextColor(getResources().getColor(R.color.color_gray_text));
        tvPageCount.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        tvPageCount.setPadding(10, 10, 10, 10);
    }


    private View createUI(Bundle savedInstanceState) {
        initPageCount();

        // Subclassed to hook page moves. For example, moving to index 2 of a 10-page document
        // sends 2 to the session if this side is the caller and shows "3 / 10".
        mDocView = new MuPDFReaderView(getActivity()) {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            protected void onMoveToChild(int i) {
                super.onMoveToChild(i);

                // 同步文档翻页
                if (isCaller) {
                    _SyncDocManager.instance.syncSyncDoc(i);
                }

                // The adapter is set only after loading, so moves before then skip the counter.
                if (tvPageCount != null && mDocView != null && mDocView.getAdapter() != null) {
                    tvPageCount.setText((i + 1) + " / " + mDocView.getAdapter().getCount());
                }
            }
        };
        layout = new RelativeLayout(getActivity());
        layout.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

        return layout;
    }


    /**
     * Dismisses any earlier progress dialog so only one is shown; the new one can be cancelled by
     * the user. The worker thread only opens the file and posts one message, leaving all UI work
     * to mHandler.
     */
    private void doSyncOpenFile() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }

        mProgressDialog = ProgressDialog.show(
                getActivity(),
                getResources().getString(R.string.conf_common_notify),
                getResources().getString(R.string.conf_file_loading),
                false, true);
        Thread mFileTask = new Thread() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void run() {
                core = openFile(path);
                // A protected document asks for its password before it is shown.
                if (core != null && core.needsPassword()) {
                    mHandler.sendEmptyMessage(PDF_HAS_PASSWORD);
                    return;
                }
                mHandler.sendEmptyMessage(PDF_READ_COMPLETE);
            }
        };

        mFileTask.start();

    }

    private MuPDFCore openFile(String path) {
        // mFileName takes the text after the last '/', or the whole path if there is none:
        // "/sdcard/docs/a.pdf" gives "a.pdf".
        int lastSlashPos = path.lastIndexOf('/');

        mFileName = new String(lastSlashPos == -1 ? path : path.substring(lastSlashPos + 1));

        // Both failures return null, which the handler reports as a document that cannot be
        // opened. The outline data is cleared only on success.
        try {
            core = new MuPDFCore(getActivity(), path);
            // New file: drop the old outline data
            OutlineActivityData.set(null);
        } catch (Exception e) {
            System.out.println(e);
            return null;
        } catch (OutOfMemoryError e) {
            //  out of memory is not an Exception, so we catch it separately.
            System.out.println(e);
            return null;
        }
        return core;
    }

    /**
     * Each wrong password opens a fresh dialog through a recursive call, so the prompt repeats
     * until the password is correct or the user cancels. Cancel does nothing else, so no document
     * is shown.
     */
    public void requestPassword(final Bundle savedInstanceState) {
        mPasswordView = new EditText(getActivity());
        mPasswordView.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
        mPasswordView.setTransformationMethod(new PasswordTransformationMethod());

        AlertDialog alert = mAlertBuilder.create();
        alert.setTitle(R.string.enter_password);
        alert.setView(mPasswordView);
        alert.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.okay),
                new DialogInterface.OnClickListener() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    public void onClick(DialogInterface dialog, int which) {
                        // Success posts the same completion message as for an unprotected file.
                        if (core.authenticatePassword(mPasswordView.getText().toString())) {
                            mHandler.sendEmptyMessage(PDF_READ_COMPLETE);
                        } else {
                            requestPassword(savedInstanceState);
                        }
                    }
                });
        alert.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        alert.show();
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Go back to the current sync page
        if (mDocView != null) {
            // Reads the current page from the link parameters rather than from pageNum, so after a
            // configuration change the view follows the session's page.
            mDocView.setDisplayedViewIndex(_SyncDocManager.instance.getSyncDocLink().getLinkParameter().getCurrentPage());
        }
    }


    @Override
    public void onResume() {
        // Set before super.onResume and doPageChange, so the flag is already true when a page
        // change is applied.
        isActivityForeGround = true;
        super.onResume();
        doPageChange(pageNum);
    }

    @Override
    public void onPause() {
        isActivityForeGround = false;
        super.onPause();
    }

    /**
     * A page equal to pageNum is ignored. Otherwise pageNum is always updated, but the view moves
     * only while the fragment is resumed and the adapter is set. For example, page 4 received
     * while paused is only stored in pageNum, which the load-complete handler uses as its start
     * page.
     */
    @Override
    public void doPageChange(int pageNum) {
        DebugUtils.logd(TAG, "receive page:" + pageNum);

        if (this.pageNum != pageNum) {
            if (!isActivityForeGround) {
                this.pageNum = pageNum;
            } else {
                if (mDocView != null && mDocView.getAdapter() != null) {
                    this.pageNum = pageNum;
                    mDocView.setDisplayedViewIndex(this.pageNum);
                    DebugUtils.logd(TAG, "doPageChange:" + this.pageNum);
                } else {
                    this.pageNum = pageNum;
                }
            }
        }
    }

    /**
     * Adds nothing to the base class's saved state of path, pageNum and isCaller.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}
