/*
 * Shows a student's answer image under a drawing overlay so a marker can scrawl annotations on it,
 * then flattens the image and strokes into a JPEG file. onCreateView reads the answer and position
 * from the arguments, builds the save path, inflates the layout and starts a Glide load that keeps
 * the path view locked until the image arrives, with up to four attempts. Listeners passed to the
 * setters are handed to the path view only inside initView, so they must be set before the view is
 * created. When the fragment stops being visible, a changed scrawl is saved through saveCurrentPic
 * and savePic, which snapshot the content layout's drawing cache and write it on a posted
 * RequestCommand.
 */
package com.nd.android.homework.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.nd.android.homework.R;
import com.nd.android.homework.model.dto.StudentAnswer;
import com.nd.android.homework.utils.FileUtils;
import com.nd.android.homework.view.widget.PathView;
import com.nd.smartcan.frame.command.CommandCallback;
import com.nd.smartcan.frame.command.RequestCommand;

import java.io.File;
import java.io.FileOutputStream;

public class ScrawlFragment extends Fragment {

    /**
     * Bundle keys shared by newInstance, which writes them, and onCreateView, which reads them
     * back.
     */
    private static final String STUDENT_ANSWER_TAG = "student_answer";
    private static final String POSITION_TAG = "position";
    private View mRootView;
    private PathView mPathPv;
    private FrameLayout mContentLayout;
    private ImageView mAnswerIv;
    private StudentAnswer mStudentAnswer;
    /**
     * Target JPEG path, for example subCardDetailId 12 and answerId 7 give
     * ".../annotations/12/7.jpg" under the directory FileUtils returns; deletePic removes the same
     * file.
     */
    private String mFileSavePath;
    /**
     * Only appears in the save log lines, together with subCardDetailId.
     */
    private int mPosition;
    private PathView.CanRevokeListener mCanRevokeListener;
    private PathView.OnPathDrawListener mOnPathDrawListener;
    private ProgressBar mImageLoadingProgressBar;
    private final String TAG = "ScrawlFragment";
    /**
     * Cleared after a successful save when the fragment is hidden; the setter and getter let
     * outside code track upload state.
     */
    boolean isDataUpload = false;
    /**
     * Failure counters for the two Glide loads; each is reset on success, after the final failure,
     * or when the activity is gone.
     */
    int initImageFailedCount = 0;
    int setOriginImageFailedCount = 0;
    /**
     * A null answer returns a fragment with no arguments set.
     */
    public static ScrawlFragment newInstance(StudentAnswer studentAnswer, int position) {
        ScrawlFragment scrawlFragment = new ScrawlFragment();
        if (studentAnswer == null) {
            return scrawlFragment;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable(STUDENT_ANSWER_TAG, studentAnswer);
        bundle.putInt(POSITION_TAG, position);
        scrawlFragment.setArguments(bundle);
        return scrawlFragment;
    }

    public void setDataUpload(boolean dataUpload) {
        isDataUpload = dataUpload;
    }

    public boolean isDataUpload() {
        return isDataUpload;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            mStudentAnswer = (StudentAnswer) args.getSerializable(STUDENT_ANSWER_TAG);
            mPosition = args.getInt(POSITION_TAG);
        }
        // Needs mStudentAnswer, so the arguments must hold an answer before the view is created.
        mFileSavePath = FileUtils.getFilesDirWithTag(getActivity(), "annotations" + File.separator + mStudentAnswer.subCardDetailId )
                + File.separator + mStudentAnswer.answerId + ".jpg";
        mRootView =  inflater.inflate(R.layout.hkc_fragment_scrawl,container, false);
        // Runs after mRootView is assigned, because the local findViewById throws while the root
        // view is still null.
        initView();
        return mRootView;
    }

    private void initView() {
        mPathPv = (PathView) findViewById(R.id.pv_path);
        mContentLayout = (FrameLayout) findViewById(R.id.fl_content);
        mAnswerIv = (ImageView) findViewById(R.id.iv_scrawl_answer);
        mImageLoadingProgressBar = (ProgressBar) findViewById(R.id.pb_image_loading);
        // The listeners are read here, so values set by the setters after this point do not reach
        // the path view.
        mPathPv.setOnPathDrawListener(mOnPathDrawListener);
        mPathPv.setCanRevokeListener(mCanRevokeListener);
        Log.d("ScrawlActivity", "SDCard:" + Environment.getExternalStorageDirectory().getPath());
        initImage();
    }


    private void initImage() {
        String url;
        // An existing annotation image wins so earlier markings are shown again; with no
        // annotation detail or an empty image URL, the plain answer URL is used.
        if (mStudentAnswer.annotationDetail == null || TextUtils.isEmpty(mStudentAnswer.annotationDetail.imageUrl)) {
            url = mStudentAnswer.answerUrl;
        } else {
            url = mStudentAnswer.annotationDetail.imageUrl;
        }

        mImageLoadingProgressBar.setVisibility(View.VISIBLE);
        // Kept locked while the image is loading and unlocked in onResourceReady.
        mPathPv.setIsLock(true);
        Glide.with(getActivity()).load(url).crossFade().listener(new RequestListener<String, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                Log.e("ScrawlFragment", "Load Image Failed!");
                if (e != null) {
                    e.printStackTrace();
                }
                // A detached fragment has no activity to retry or toast with, so the counter is
                // reset and loading stops.
                if (getActivity() == null) {
                    initImageFailedCount = 0;
                    return false;
                }
                initImageFailedCount++;
                // Failures 1 to 3 retry, and the 4th hides the progress bar and shows a toast, so
                // there are at most four attempts.
                if (initImageFailedCount < 4) {
                    initImage();
                } else {
                    mImageLoadingProgressBar.setVisibility(View.GONE);
                    Toast.makeText(getActivity(), R.string.hkc_load_image_failed, Toast.LENGTH_SHORT).show();
                    initImageFailedCount = 0;
                }
                // Returning false leaves Glide's default failure handling for the target in place.
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                mImageLoadingProgressBar.setVisibility(View.GONE);
                mPathPv.setIsLock(false);
                initImageFailedCount = 0;
                // False lets Glide set the drawable into mAnswerIv itself.
                return false;
            }
        }).into(mAnswerIv);
    }

    private View findViewById(int id) {
        if (mRootView == null) {
            throw new NullPointerException("mRootView must not be null!");
        }
        return mRootView.findViewById(id);
    }

    /**
     * Reports false before the view exists, so callers can use it at any time.
     */
    public boolean pathHasChange() {
        return mPathPv != null ? mPathPv.isChange() : false;
    }

    /**
     * Saves only when the path view has both changed and contains scrawl; the current path is
     * stored first so the captured bitmap includes it.
     */
    public void saveCurrentPic(final CommandCallback callback, boolean forceCallSuccess) {
        if (mPathPv != null && mPathPv.isChange() && mPathPv.hasScrawl()) {
            //先保存路径
            mPathPv.saveCurrentPath();
            savePic(callback);
        } else {
            // With forceCallSuccess the callback gets an empty success result even though nothing
            // was written, so callers waiting on it can go on; without it the callback is never
            // called on this branch.
            if (forceCallSuccess) {
                callback.onSuccess("");
            }
        }
    }

    /**
     * The drawing cache of the whole content layout is captured, so the result is the answer image
     * with the strokes drawn over it.
     */
    public void savePic(final CommandCallback callback) {
        mContentLayout.setDrawingCacheEnabled(true);
        mContentLayout.setDrawingCacheQuality(1024 * 1024);
        mContentLayout.buildDrawingCache();
        final Bitmap bitmap = mContentLayout.getDrawingCache();

        // execute runs as a RequestCommand posted with the caller's callback; it returns an empty
        // string once the file has been written.
        new RequestCommand<String>() {
            @Override
            public String execute() throws Exception {
                String fname = mFileSavePath;
                File file = new File(mFileSavePath);
                // On first save the per-subcard directory and the empty file are created before
                // writing.
                if (!file.exists()) {
                    File files = new File(FileUtils.getFilesDirWithTag(getActivity(), "annotations" + File.separator + mStudentAnswer.subCardDetailId)
                            + File.separator);
                    if (!files.exists()) {
                        files.mkdirs();
                    }
                    mFileSavePath = FileUtils.getFilesDirWithTag(getActivity(), "annotations" + File.separator + mStudentAnswer.subCardDetailId)
                            + File.separator + mStudentAnswer.answerId + ".jpg";
                    file.createNewFile();
                }
                Log.d("ScrawlFragment", "mFileSavePath:" + mFileSavePath);
                FileOutputStream out = new FileOutputStream(file);
                // JPEG at quality 90 overwrites any earlier save at the same path.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                out.flush();
                out.close();
                Log.d("ScrawlFragment", "file " + fname + "output done.");
                // The cache built at the start of savePic is released only after the bitmap has
                // been written.
                mContentLayout.destroyDrawingCache();
                return "";
            }
        }.post(callback);
    }

    /**
     * Loads answerUrl directly, showing the unannotated answer even when an annotation image
     * exists, and locks the path view while loading, as initImage does.
     */
    public void loadOriginPic() {
        if (mStudentAnswer != null && mAnswerIv != null) {
            mImageLoadingProgressBar.setVisibility(View.VISIBLE);
            mPathPv.setIsLock(true);
            Glide.with(getActivity()).load(mStudentAnswer.answerUrl).crossFade().listener(new RequestListener<String, GlideDrawable>() {
                @Override
                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                    Log.e("ScrawlFragment", "Load Image Failed!");
                    if (e != null) {
                        e.printStackTrace();
                    }
                    if (getActivity() == null) {
                        setOriginImageFailedCount = 0;
                        return false;
                    }
                    // Uses its own counter, so failures here do not add to initImageFailedCount.
                    setOriginImageFailedCount++;
                    if (setOriginImageFailedCount < 4) {
                        initImage();
                    } else {
                        mImageLoadingProgressBar.setVisibility(View.GONE);
                        Toast.makeText(getActivity(), R.string.hkc_load_image_failed, Toast.LENGTH_SHORT).show();
                        setOriginImageFailedCount = 0;
                    }
                    return false;
                }

                @Override
                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    mImageLoadingProgressBar.setVisibility(View.GONE);
                    mPathPv.setIsLock(false);
                    setOriginImageFailedCount = 0;
                    return false;
                }
            }).into(mAnswerIv);
        }
    }

    public boolean hasScrawl() {
        return mPathPv == null ? false : mPathPv.hasScrawl();
    }

    /**
     * Does nothing when the path is unset or no file exists yet.
     */
    public void deletePic() {
        if (mFileSavePath != null) {
            File picFile = new File(mFileSavePath);
            if (picFile.exists()) {
                picFile.delete();
            }
        }
    }


    /**
     * Revoke, cancelRevoke and clearAllPath are forwarded to the path view and do nothing before
     * the view is created.
     */
    public void revoke() {
        if (mPathPv != null) {
            mPathPv.revoke();
        }
    }

    public void cancelRevoke() {
        if (mPathPv != null) {
            mPathPv.cancelRevoke();
        }
    }


    /**
     * Must be called before onCreateView, since initView hands the listener to the path view once.
     */
    public void setOnPathListener(PathView.OnPathDrawListener onPathListener) {
        mOnPathDrawListener = onPathListener;
    }

    public void setCanRevokeListener(PathView.CanRevokeListener canRevokeListener) {
        mCanRevokeListener = canRevokeListener;
    }

    public void clearAllPath() {
        if (mPathPv != null) {
            mPathPv.clearAllPath();
        }
    }

    /**
     * 当Fragment变为可见不可见时调用
     *
     * @param isVisibleToUser Fragment变为可见为true，否则为false
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // On becoming visible the revoke state is refreshed; on becoming hidden the current scrawl
        // is saved.
        if (isVisibleToUser) {
            if (mPathPv != null) {
                mPathPv.refreshRevokeStatus();
            }
        } else {
            // forceCallSuccess is false, so an unchanged or empty page triggers neither the save
            // nor the callback.
            saveCurrentPic(new CommandCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    Log.d(TAG, mStudentAnswer.subCardDetailId + "-" + mPosition + ":Save pic success");
                    setDataUpload(false);
                }

                @Override
                public void onFail(Exception e) {
                    Log.e(TAG, mStudentAnswer.subCardDetailId + "-" + mPosition + ":Save pic failed!");
                    e.printStackTrace();
                }
            }, false);
        }
    }
}
