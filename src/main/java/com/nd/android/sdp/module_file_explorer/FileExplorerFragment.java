/*
 * Lets the user browse the device file tree below "/" and check up to nine non-empty files, then
 * hands their paths back to the hosting activity. onCreateView wires the views, reads the start
 * path from the activity intent and loads the first listing. Every later path change (list tap,
 * back arrow, breadcrumb dropdown, onBack) sets mCurrentPath and calls refreshFileList, which
 * updates the path bar and rebuilds mFileNameList from disk. The checked list and its byte total
 * persist across directory changes. computeScrollPosition keeps a stack of ancestor scroll
 * positions so that returning to a parent restores where it was. setArguments must run before
 * onCreateView for its flags to apply.
 */
package com.nd.android.sdp.module_file_explorer;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nd.android.sdp.module_file_explorer.adapter.FileListAdapter;
import com.nd.android.sdp.module_file_explorer.helper.FileSortHelper;
import com.nd.android.sdp.module_file_explorer.utils.FileExplorerInfo;
import com.nd.android.sdp.module_file_explorer.utils.FileExplorerUtil;
import com.nd.android.sdp.module_file_explorer.utils.FileUtil;
import com.nd.android.sdp.module_file_explorer.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class FileExplorerFragment extends Fragment {

    private static final int MAX_UPLOAD_FILES = 9; //最多上传文件个数
    /**
     * 1024 * 1024 * 200 = 209,715,200 bytes; onListItemClick refuses to check a file strictly
     * larger than this.
     */
    private static final int MAX_UPLOAD_SIZE = 1024 * 1024 * 200; //最大上传文件大小 200MB
    /**
     * Intent extra key read by getIntentData; its value replaces the SD card path as the starting
     * directory.
     */
    public static final String CUR_PATH = "CUR_PATH";
    private TextView mTvCurPath;
    private ImageView mIvBackUpLevel;
    private ListView mLvFileList;
    /**
     * Entries of the directory being shown; the adapter holds this same list, so it is cleared and
     * refilled in place rather than replaced.
     */
    private ArrayList<FileExplorerInfo> mFileNameList = new ArrayList<FileExplorerInfo>();

    //every time change path before refresh file list
    //store current view top file position
    //get it out, when back to corresponding path
    private ArrayList<PathScrollPositionItem> mScrollPositionList = new ArrayList<PathScrollPositionItem>();

    private FileSortHelper mFileSortHelper;
    private FileListAdapter mAdapter;
    private String mCurrentPath;
    /**
     * Top of the browsable tree, set to "/" by getIntentData; at this path the back arrow is
     * hidden and doBackUpLevel does nothing.
     */
    private String mRoot;
    /**
     * Last path passed to computeScrollPosition, used to tell whether the next path goes deeper or
     * back up.
     */
    private String mPreviousPath;
    private Button mBtnSendFiles;
    private TextView mTvCheckSize;
    /**
     * Files the user has checked, in check order; it survives directory changes and is what the
     * send button and getCheckedPath report.
     */
    private ArrayList<FileExplorerInfo> mCheckedFileNameList = new ArrayList<FileExplorerInfo>();
    private Activity mActivity;
    private View mRootView;
    private LinearLayout mLlDropDownList;
    private ScrollView mSvDropDownList;
    private OnCheckFileChange mOnCheckFileChange;
    /**
     * Set from the arguments in setArguments; only initView reads these two flags, so they must be
     * set before the view is created.
     */
    private boolean mShowBottomInfo = true;
    private boolean mShowHead = true;

    /**
     * Running sum of the fileSize of checked files, in bytes; the send button is enabled only
     * while it is above zero.
     */
    private long mCheckedFileSize;

    public static final String PARAM_SHOW_BOTTOM_INFO = "show_bottom_info";
    public static final String PARAM_SHOW_HEAD = "show_head";

    /**
     * One stack entry: an ancestor directory and the first visible list position it had when the
     * user went deeper.
     */
    private static class PathScrollPositionItem {
        String path;
        int pos;

        PathScrollPositionItem(String s, int p) {
            path = s;
            pos = p;
        }
    }

    public void setOnCheckFileChange(OnCheckFileChange pOnCheckFileChange) {
        mOnCheckFileChange = pOnCheckFileChange;
    }

    /**
     * Handles a breadcrumb item whose tag holds an ancestor path; the first item's tag is empty
     * (the text before the leading slash), so it maps to mRoot.
     */
    private View.OnClickListener onNavigationClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String lPath = (String) v.getTag();
            showDropdownNavigation(false);

            if (lPath != null) {
                if (lPath.isEmpty()) {
                    mCurrentPath = mRoot;
                } else {
                    mCurrentPath = lPath;
                }
                refreshFileList();
            }
        }
    };

    /**
     * Shared listener for the path bar, back arrow and send button, dispatched by view id.
     */
    private View.OnClickListener onClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (v.getId() == R.id.tvCurPath) {
                onNavigationBarClick();
            }

            if (id == R.id.ivBackUpLevel) {
                doBackUpLevel();
            }

            if (id == R.id.btnSendFiles) {
                if (mCheckedFileNameList.size() > 0) {
                    // Returns the checked paths under the "paths" extra with RESULT_OK and closes
                    // the host activity; with nothing checked the tap does nothing.
                    ArrayList<String> lPaths = new ArrayList<String>();
                    for (FileExplorerInfo path : mCheckedFileNameList) {
                        lPaths.add(path.filePath);
                    }

                    Intent lData = new Intent();
                    lData.putStringArrayListExtra("paths", lPaths);
                    mActivity.setResult(Activity.RESULT_OK, lData);
                    mActivity.finish();
                }
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mActivity = getActivity();
        mRootView = LayoutInflater.from(getActivity()).inflate(R.layout.file_explorer_fragment_file_explorer, container, false);

        mFileSortHelper = new FileSortHelper();

        // Order matters: initView finds the views the later steps use, getIntentData sets mRoot
        // and mCurrentPath, initData builds the adapter and lists mCurrentPath, and initEvent
        // attaches listeners last.
        initView();
        getIntentData();
        initData();
        initEvent();

        return mRootView;
    }

    private void initView() {
        initNaivgationBar();
        mLvFileList = (ListView) getViewById(R.id.lvFileList);
        mBtnSendFiles = (Button) getViewById(R.id.btnSendFiles);

        mTvCheckSize = (TextView) getViewById(R.id.tvCheckSize);

        Toolbar mToolbar = (Toolbar) getViewById(R.id.toolbar);
        mToolbar.setTitle(R.string.file_explorer_action_bar_title_file_pick);
        // A host activity implementing FileExplorerInterface receives the toolbar to install.
        if (getActivity() instanceof FileExplorerInterface) {
            FileExplorerInterface mFileExplorerInterface = (FileExplorerInterface) getActivity();
            mFileExplorerInterface.setToolbar(mToolbar);
        }
        if (!mShowBottomInfo) {
            getViewById(R.id.rlBottomInfo).setVisibility(View.GONE);
        }

        if (!mShowHead) {
            getViewById(R.id.appbar).setVisibility(View.GONE);
        }
    }

    private void initNaivgationBar() {
        mTvCurPath = (TextView) getViewById(R.id.tvCurPath);
        mSvDropDownList = (ScrollView) getViewById(R.id.svDropDownList);
        mLlDropDownList = (LinearLayout) getViewById(R.id.llDropDownList);
        mIvBackUpLevel = (ImageView) getViewById(R.id.ivBackUpLevel);
    }

    private void getIntentData() {
        Intent lData = mActivity.getIntent();
        // The root is fixed at "/", while the start path defaults to the SD card path and is
        // replaced by the CUR_PATH extra when present.
        setRootPath("/");
        mCurrentPath = FileUtil.getSdCardPath();

        Bundle bundle = lData.getExtras();
        if (null != bundle) {
            if (bundle.containsKey(CUR_PATH)) {
                mCurrentPath = lData.getStringExtra(CUR_PATH);
            }
        }
    }

    @Override
    public void setArguments(Bundle bundle) {
        super.setArguments(bundle);
        // Missing keys default to true, so the bottom bar and the header both show unless turned
        // off explicitly.
        mShowBottomInfo = bundle.getBoolean(PARAM_SHOW_BOTTOM_INFO, true);
        mShowHead = bundle.getBoolean(PARAM_SHOW_HEAD, true);
    }

    private void initData() {
        //初始化选择文件总大小
        mTvCheckSize.setText(String.format(getString(R.string.file_explorer_curr_select_size), FileExplorerUtil.
                convertStorage(0)));
        //设置确定按钮状态
        if (mCheckedFileSize > 0) {
            mBtnSendFiles.setEnabled(true);
        } else {
            mBtnSendFiles.setEnabled(false);
        }

        // The adapter shares mFileNameList, so later refreshes only need notifyDataSetChanged.
        mAdapter = new FileListAdapter(mActivity, mFileNameList);
        mLvFileList.setAdapter(mAdapter);

        refreshFileList();
    }

    private void initEvent() {
        mTvCurPath.setOnClickListener(onClick);
        mIvBackUpLevel.setOnClickListener(onClick);
        mBtnSendFiles.setOnClickListener(onClick);
        mLvFileList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // onListItemClick updates mCheckedFileSize first, so the button state below
                // reflects the tap just handled.
                onListItemClick(parent, view, position, id);
                //设置确认按钮状态
                if (mCheckedFileSize > 0) {
                    mBtnSendFiles.setEnabled(true);
                } else {
                    mBtnSendFiles.setEnabled(false);
                }
            }
        });
    }

    private void setRootPath(String path) {
        mRoot = path;
        mCurrentPath = mRoot;
    }

    /**
     * Toggles a file's checked state or enters a directory. A name containing ".rc" anywhere, or a
     * file name with no dot, is refused with a toast. Deselecting always succeeds, while selecting
     * is refused when nine files are already checked, the file is 0 bytes, or it exceeds
     * MAX_UPLOAD_SIZE, tested in that order. For example, with eight files checked, a 0-byte file
     * is refused for its size, not for the count.
     */
    private void onListItemClick(AdapterView<?> parent, View view, int position, long id) {
        FileExplorerInfo lFileInfo = getItem(position);
        showDropdownNavigation(false);

        if (lFileInfo != null) {
            if (lFileInfo.fileName.contains(".rc")) {
                ToastUtils.display(getActivity(), R.string.file_explorer_upload_warning);
                return;
            }
            if (!lFileInfo.IsDir) {
                //获取后缀名前的分隔符"."
                if (!lFileInfo.fileName.contains(".")) {
                    ToastUtils.display(getActivity(), R.string.file_explorer_file_without_ext);
                    return;
                }

                // The flag is flipped only after the list and total are updated, and refused
                // selections return before reaching it, so Selected stays in step with
                // mCheckedFileNameList.
                boolean lPreSelected = lFileInfo.Selected;
                if (lPreSelected) {
                    mCheckedFileSize = mCheckedFileSize - lFileInfo.fileSize;
                    mCheckedFileNameList.remove(lFileInfo);

                    if (mOnCheckFileChange != null) {
                        // The listener receives the fragment's own list object, not a copy.
                        mOnCheckFileChange.onChange(mCheckedFileNameList);
                    }
                } else {
                    //添加文件时，进行条件检测
                    if (mCheckedFileNameList.size() >= MAX_UPLOAD_FILES) {
                        ToastUtils.display(getActivity(), R.string.file_explorer_upload_max);
                        return;
                    }
                    if (lFileInfo.fileSize == 0) {
                        ToastUtils.display(getActivity(), R.string.file_explorer_file_zero);
                        return;
                    }
                    if (lFileInfo.fileSize > MAX_UPLOAD_SIZE) {
                        ToastUtils.display(getActivity(), R.string.file_explorer_file_max);
                        return;
                    }
                    mCheckedFileSize = mCheckedFileSize + lFileInfo.fileSize;
                    mCheckedFileNameList.add(lFileInfo);

                    if (mOnCheckFileChange != null) {
                        mOnCheckFileChange.onChange(mCheckedFileNameList);
                    }
                }
                //计算选择文件总大小
                mTvCheckSize.setText(String.format(getString(R.string.file_explorer_curr_select_size), FileExplorerUtil.
                        convertStorage(mCheckedFileSize)));

                lFileInfo.Selected = !lPreSelected;
                mAdapter.notifyDataSetChanged();
            } else {
                // Entering a directory only changes mCurrentPath; refreshFileList then records the
                // scroll position and lists the new directory.
                mCurrentPath = getAbsoluteName(mCurrentPath, lFileInfo.fileName);
                refreshFileList();
            }
        }
    }

    @Override
    public void onDestroy() {
        mFileSortHelper = null;
        mActivity = null;
        if (mFileNameList != null) {
            mFileNameList.clear();
            mFileNameList = null;
        }
        if (mScrollPositionList != null) {
            mScrollPositionList.clear();
            mScrollPositionList = null;
        }
        if (mCheckedFileNameList != null) {
            mCheckedFileNameList.clear();
            mCheckedFileNameList = null;
        }
        mOnCheckFileChange = null;
        mAdapter = null;
        mCurrentPath = null;
        mRoot = null;
        mPreviousPath = null;
        super.onDestroy();
    }

    /**
     * Every path change goes through here, updating the path bar before the listing.
     */
    private void refreshFileList() {
        updateNavigationPane();

        onRefreshFileList();
    }

    private void updateNavigationPane() {
        // At the root there is no parent to go to, so the back arrow is hidden and the path bar
        // shows no dropdown arrow.
        mIvBackUpLevel.setVisibility(mRoot.equals(mCurrentPath) ? View.INVISIBLE : View.VISIBLE);
        mTvCurPath.setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                mRoot.equals(mCurrentPath) ? 0 : R.drawable.file_explorer_path_arrow_down,
                0);

        mTvCurPath.setText(mCurrentPath);
    }

    /**
     * Avoids a doubled slash at the root: "/" plus "sdcard" gives "/sdcard", while "/sdcard" plus
     * "DCIM" gives "/sdcard/DCIM".
     */
    private String getAbsoluteName(String Path, String itemName) {
        if (Path.equals("/")) {
            return Path + itemName;
        } else {
            return Path + File.separator + itemName;
        }
    }

    //按进入目录前，需要存储该目录的滚屏状态，当按后退操作的时候，恢复该状态
    //此函数调用先于实际目录变化，调用的时候mPreviousPath还没有改变
    //path为将访问的目录的全路径名
    private int computeScrollPosition(String path) {
        // Returns the list position to show for path. Going deeper pushes mPreviousPath with the
        // current first visible position, or updates it if it is already on top. Going elsewhere
        // pops back to the deepest stored ancestor of path and returns its position. Example: with
        // stack [("/",3), ("/sdcard",5)], going from "/sdcard/DCIM" back to "/sdcard" finds both
        // entries are prefixes, so i = 2 and the result is 5. Entries from index 1 on are removed,
        // leaving [("/",3)].
        int lPos = 0;

        if (mPreviousPath == null) {
            //initial status, do nothing
        } else if (path.startsWith(mPreviousPath)) {//enter sub-dir page
            // Read before the list data is cleared and reloaded, so it is the position within the
            // directory being left.
            int lCurrentPos = mLvFileList.getFirstVisiblePosition();

            //check if previous path in the list, and if it is the last item in the list
            if (mScrollPositionList.size() != 0
                    && mPreviousPath.equals(mScrollPositionList.get(mScrollPositionList.size() - 1).path)) {
                // Re-entering from the same parent overwrites its stored position, and that
                // position is also returned as the new list's start.
                mScrollPositionList.get(mScrollPositionList.size() - 1).pos = lCurrentPos;
                lPos = lCurrentPos;
            } else {//this is a new path
                mScrollPositionList.add(new PathScrollPositionItem(mPreviousPath, lCurrentPos));
            }
        } else {
            int i = 0;
            for (; i < mScrollPositionList.size(); i++) {
                if (!path.startsWith(mScrollPositionList.get(i).path)) {
                    break;
                }
            }

            // i is 0 when not even the first entry is an ancestor of path; the list then starts at
            // the top and the loop below removes every entry.
            if (i > 0) {
                lPos = mScrollPositionList.get(i - 1).pos;
            }

            //remove all positions from index i - 1 on
            for (int j = mScrollPositionList.size() - 1; j >= i - 1 && j >= 0; j--) {
                mScrollPositionList.remove(j);
            }
        }

        mPreviousPath = path;

        return lPos;
    }

    /**
     * Returns false and leaves the list hidden when mCurrentPath is empty, missing or not a
     * directory.
     */
    private boolean onRefreshFileList() {
        boolean result = false;
        mLvFileList.setVisibility(View.INVISIBLE);

        if (TextUtils.isEmpty(mCurrentPath)) {
            return result;
        } else if (!new File(mCurrentPath).exists()) {
            return result;
        } else if (!new File(mCurrentPath).isDirectory()) {
            return result;
        }

        // Only reached for an existing directory, so a failed navigation neither moves nor trims
        // the scroll stack.
        final int lPos = computeScrollPosition(mCurrentPath);

        result = true;
        //generate file list for adapter
        ArrayList<FileExplorerInfo> lFileList = mFileNameList;

        lFileList.clear();

        File lCurrentFile = new File(mCurrentPath);
        File[] lCurrentFileNameList = lCurrentFile.listFiles();
        // an unreadable directory leaves the list hidden
        if (lCurrentFileNameList != null) {
            boolean lIsEmpty = false;
            for (File f : lCurrentFileNameList) {
                String lName = f.getAbsolutePath();
                // Only entries accepted by FileExplorerUtil.isNormalFile are listed, and a null
                // info is skipped.
                if (FileExplorerUtil.isNormalFile(lName)) {
                    FileExplorerInfo lInfo = FileExplorerUtil.getFileInfo(f);
                    if (lInfo != null) {
                        // Re-applies the check mark to entries the checked list contains, so
                        // earlier selections still show after returning to a directory.
                        if (mCheckedFileNameList.contains(lInfo)) {
                            lInfo.Selected = true;
                        }
                        lFileList.add(lInfo);
                    }
                }
            }
            // Sorting also notifies the adapter, which is what makes the new entries appear.
            sortCurrentList(mFileSortHelper);


            if (lFileList.size() == 0) {
                lIsEmpty = true;
            }

            showEmptyView(lIsEmpty);

            // Posted so the selection and unhiding happen after the list has processed the new
            // data.
            mLvFileList.post(new Runnable() {
                @Override
                public void run() {
                    mLvFileList.setSelection(lPos);
                    mLvFileList.setVisibility(View.VISIBLE);
                }
            });
        } else {
            // The already cleared list is pushed to the adapter and the empty view is shown.
            onDataChanged();
            showEmptyView(true);
        }

        return result;
    }

    /**
     * Toggles the breadcrumb dropdown and rebuilds it each time it opens. Each item is an ancestor
     * of mCurrentPath, cut at a slash. For "/sdcard/DCIM", the slashes at 0 and 7 yield "/" (tag
     * "") and "sdcard" (tag "/sdcard"), and since no slash follows "DCIM" the current directory
     * gets no item. At the root no item is made and the dropdown stays closed.
     */
    protected void onNavigationBarClick() {
        boolean lIsHidden = mSvDropDownList.getVisibility() != View.VISIBLE;
        if (lIsHidden) {
            mLlDropDownList.removeAllViews();

            int lStart = 0;
            if (null == mCurrentPath) {
                getIntentData();
            }
            String lPathCopy = mCurrentPath;
            int lEnd;
            boolean lIsRoot = true;
            int lLeftMargin = 0;
            while (lStart != -1 && !lPathCopy.equals("/")) {
                lEnd = lPathCopy.indexOf("/", lStart);
                if (lEnd == -1) {
                    break;
                }

                View mDropDownItemView = LayoutInflater.from(mActivity).inflate(R.layout.file_explorer_dropdown_item, null);
                View lview = mDropDownItemView.findViewById(R.id.llDropDownItem);
                if (Build.VERSION.SDK_INT >= 17) {
                    lview.setPaddingRelative(lLeftMargin, 0, 0, 0);
                } else {
                    lview.setPadding(lLeftMargin, 0, 0, 0);
                }
                // Each deeper item is indented 20 more pixels than its parent.
                lLeftMargin += 20;

                ImageView lIvIcon = (ImageView) mDropDownItemView.findViewById(R.id.ivItemIcon);
                lIvIcon.setImageResource(lIsRoot ? R.drawable.file_explorer_dropdown_icon_root : R.drawable.file_explorer_dropdown_icon_folder);
                lIsRoot = false;
                TextView lTvPathName = (TextView) mDropDownItemView.findViewById(R.id.tvPathName);
                String lPathName = lPathCopy.substring(lStart, lEnd);
                if (lPathName.isEmpty()) {
                    lPathName = "/";
                }
                lTvPathName.setText(lPathName);
                lTvPathName.setTextColor(getResources().getColor(R.color.file_explorer_cur_path_list_text_color));
                mDropDownItemView.setOnClickListener(onNavigationClick);
                mDropDownItemView.setTag(lPathCopy.substring(0, lEnd));
                lStart = lEnd + 1;

                mLlDropDownList.addView(mDropDownItemView);
            }

            if (mLlDropDownList.getChildCount() > 0) {
                showDropdownNavigation(true);
            }
        } else {
            showDropdownNavigation(false);
        }
    }

    //return true if handled without close the Activity
    private boolean doBackUpLevel() {
        boolean lResult = false;

        showDropdownNavigation(false);

        // Moves to File.getParent of the current path, for example from "/sdcard" to "/"; at mRoot
        // or with an empty path nothing changes and false is returned.
        if (!TextUtils.isEmpty(mCurrentPath)
                && !mRoot.equals(mCurrentPath)) {
            File f = new File(mCurrentPath);
            mCurrentPath = f.getParent();
            refreshFileList();

            lResult = true;
        }

        return lResult;
    }

    /**
     * The path bar arrow is then set from the visibility just applied.
     */
    private void showDropdownNavigation(boolean pShow) {
        mSvDropDownList.setVisibility(pShow ? View.VISIBLE : View.GONE);

        //update the toggle button status
        mTvCurPath.setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                mSvDropDownList.getVisibility() == View.VISIBLE
                        ? R.drawable.file_explorer_path_arrow_up
                        : R.drawable.file_explorer_path_arrow_down,
                0);
    }

    private void showEmptyView(boolean isShow) {
        // Looked up on each call; if the layout has no empty_view, nothing happens.
        View view = mRootView.findViewById(R.id.empty_view);
        if (view != null) {
            view.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Public back hook: it closes an open dropdown first, otherwise goes up one level. It returns
     * false only when the dropdown was closed and the path was at the root or empty.
     */
    public boolean onBack() {
        return onBackPressed();
    }

    private boolean onBackPressed() {
        boolean lHandled = false;
        if (mSvDropDownList.getVisibility() == View.VISIBLE) {
            mSvDropDownList.setVisibility(View.GONE);
            lHandled = true;
        } else if (!doBackUpLevel()) {
            return false;
        } else {
            lHandled = true;
        }

        return lHandled;
    }

    /**
     * True while at least one file is checked.
     */
    private boolean isInSelection() {
        return mCheckedFileNameList.size() > 0;
    }

    private View getViewById(int id) {
        return mRootView.findViewById(id);
    }


    private void onDataChanged() {
        mAdapter.notifyDataSetChanged();
    }

    private FileExplorerInfo getItem(int position) {
        // Out-of-range positions give null, which onListItemClick ignores.
        if (position < 0 || position > mFileNameList.size() - 1) {
            return null;
        }

        return mFileNameList.get(position);
    }


    private void sortCurrentList(FileSortHelper sort) {
        // Sorts with the comparator from FileSortHelper, then notifies the adapter.
        Collections.sort(mFileNameList, sort.getComparator());
        onDataChanged();
    }

    /**
     * Builds a new list of the checked files' paths, in the order they were checked.
     */
    public ArrayList<String> getCheckedPath() {
        ArrayList<String> checked_path = new ArrayList<>();
        for (FileExplorerInfo path : mCheckedFileNameList) {
            checked_path.add(path.filePath);
        }
        return checked_path;
    }

    /**
     * Called after each successful check or uncheck, with the live checked list.
     */
    public interface OnCheckFileChange {
        void onChange(ArrayList<FileExplorerInfo> checkedFileNameList);
    }

    /**
     * Implemented by a host activity that wants to receive the fragment's toolbar.
     */
    public interface FileExplorerInterface {
        public void setToolbar(Toolbar toolbar);
    }


}
