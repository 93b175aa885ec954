/*
 * Picks and sets up a document viewer fragment from a file path: newInstance chooses a PDF or
 * image subclass by the file extension, and init stores the path, start page and caller flag,
 * rejecting empty or missing paths. The three fields are written to the saved-state bundle and
 * read back in onCreate, so a fragment rebuilt by the system through its no-argument constructor,
 * without init, still has them. Subclasses read path, pageNum and isCaller while building their
 * views, and may override doPageChange to follow page changes received from the sync session.
 */
package com.nd.conference.fragment.docFragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.justalk.cloud.sample.android.R;
import com.nd.android.syncdoc.sdk._SyncDocManager;
import com.nd.filesystem.utils.PdfUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.io.File;
import java.util.Locale;

public abstract class DocBaseFragment extends Fragment {

    protected String path;
    protected int pageNum;
    /**
     * isCaller marks the side that drives the shared document: subclasses send page syncs only
     * when it is set, and doExit closes the session for it rather than only exiting.
     */
    protected boolean isCaller = false;

    // 保存在bundle中的key
    private static final String KEY_PATH = "KEY_PATH";
    private static final String KEY_PAGE_NUM = "KEY_PAGE_NUM";
    private static final String KEY_ISCALLER = "KEY_ISCALLER";

    public DocBaseFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns null when the name has no extension, or one outside pdf, jpg, jpeg, png, bmp and
     * gif. The match ignores case, so "Slide.PDF" gives a PdfFragment. Because init can throw for
     * an empty or missing path, the caller gets a ready fragment, null or an error.
     */
    public static DocBaseFragment newInstance(String path,int pageNum,boolean isCaller) {
        DocBaseFragment fragment = null;

        File file = new File(path);
        String extName = PdfUtils.getExtensionName(file.getName());
        if (extName != null) {
            switch (extName.toLowerCase(Locale.US)) {
                case "pdf":
                    fragment = new PdfFragment();
                    fragment.init(path, pageNum, isCaller);
                    break;
                case "jpg":
                case "jpeg":
                case "png":
                case "bmp":
                case "gif":
                    fragment = new ImageFragment();
                    fragment.init(path, pageNum, isCaller);
                    break;
                default:
                    break;
            }
        }

        return fragment;
    }


    /**
     * Runs before the fragment is attached, so getActivity() is still null here. If the file is
     * missing, the toast is shown with the app's context before the intended error is thrown.
     */
    private void init(@NonNull String path, int pageNum,boolean isCaller) {
        this.path = path;
        this.pageNum = pageNum;
        this.isCaller = isCaller;
        if (StringUtils.isEmpty(path)) {
            throw new ExceptionInInitializerError("filePath is empty");
        }

        File fi = new File(path);
        if (!fi.exists()) {
            Toast.makeText(AppContextUtils.getContext(), R.string.doc_nofile,
                    Toast.LENGTH_SHORT).show();
            throw new ExceptionInInitializerError("filePath is error file");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            path = savedInstanceState.getString(KEY_PATH);
            pageNum = savedInstanceState.getInt(KEY_PAGE_NUM);
            isCaller = savedInstanceState.getBoolean(KEY_ISCALLER);
        }
    }

    public String getFilePath() {
        return path;
    }


    /**
     * Switching to another document leaves the sync session open. Otherwise the caller closes it
     * and any other participant only exits it.
     */
    public void doExit(boolean isSwitchDoc) {
        if (!isSwitchDoc) {
            if (isCaller) {
                _SyncDocManager.instance.closeSyncDoc();
            } else {
                _SyncDocManager.instance.exitSyncDoc();
            }
        }
    }


    /**
     * Does nothing here; PdfFragment overrides it to move to a page received from the sync
     * session.
     */
    public void doPageChange(int pageNum) {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // 保存参数
        outState.putString(KEY_PATH, path);
        outState.putInt(KEY_PAGE_NUM, pageNum);
        outState.putBoolean(KEY_ISCALLER, isCaller);
    }
}
