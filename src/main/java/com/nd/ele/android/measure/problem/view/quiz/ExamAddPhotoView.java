/*
 * Builds the photo-attachment row for one quiz answer. It shows the photos already attached and,
 * while answering, lets the user add up to four compressed photos through a picker and delete them
 * through an image viewer. Picked photos are compressed on a background task, appended to the
 * attachment list, stored in the answer and queued for upload. Upload events then copy each
 * returned id onto its attachment and toggle the success or fail markers. Picker and viewer
 * results arrive as events through the DramaViewer registered in onCreateView, gated by flags set
 * just after each activity is launched. The layout's children follow the attachment list's order,
 * with the add button appended last, because several methods index one by the other.
 */
package com.nd.ele.android.measure.problem.view.quiz;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.nd.android.sdp.common.photopicker.PhotoPickerActivity;
import com.nd.android.sdp.common.photopicker.PickerConfig;
import com.nd.android.sdp.common.photopicker.entity.PhotoPickerResult;
import com.nd.ele.android.measure.problem.R;
import com.nd.ele.android.measure.problem.manager.ExamAnswerTransformManager;
import com.nd.ele.android.measure.problem.manager.ExamCacheManager;
import com.nd.ele.android.measure.problem.manager.ExamPaperManager;
import com.nd.ele.android.measure.problem.photo.CompressImageHelper;
import com.nd.ele.android.measure.problem.photo.CsUploadPhoto;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.commons.util.SafeAsyncTask;
import com.nd.hy.android.commons.util.device.AndroidUtil;
import com.nd.hy.android.cs.wrap.CsContext;
import com.nd.hy.android.cs.wrap.CsWrapperManager;
import com.nd.hy.android.cs.wrap.model.UploadTask;
import com.nd.hy.android.ele.exam.data.model.UploadInfo;
import com.nd.hy.android.ele.exam.data.model.UserAnswerAttachment;
import com.nd.hy.android.image.viewer.ImageConfig;
import com.nd.hy.android.image.viewer.ImageViewerActivity;
import com.nd.hy.android.problem.core.event.FlowEvent;
import com.nd.hy.android.problem.core.event.IEvent;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.theatre.DramaViewer;
import com.nd.hy.android.problem.core.theatre.NotifyListener;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.core.util.Arguments;
import com.nd.hy.android.problem.patterns.config.ProblemDataConfig;
import com.nd.hy.android.problem.patterns.view.quiz.QuizView;
import com.nd.hy.android.problem.util.ui.FastClickUtil;

import java.util.ArrayList;
import java.util.List;

public class ExamAddPhotoView implements QuizView {
    /**
     * Holds one thumbnail per attachment in list order, optionally followed by mAddPhotoView;
     * child i must match attachment i for deletion and upload-marker updates.
     */
    private LinearLayout mllPhotoLayout;
    /**
     * Add button, inflated once on first need and then moved to the end of the row or dropped from
     * it.
     */
    private View mAddPhotoView;

    private ProblemContext mProblemContext;
    private Context mContext;
    private int mQuizPosition;
    private int mSubQuizPosition;
    /**
     * quizPosition + 1, so picker results can be matched to this quiz; for example, quiz 0 uses 1
     * and quiz 3 uses 4.
     */
    private int mPickerPhotoRequestCode;
    private Answer mUserAnswer;
    /**
     * Edited in place and written back into the answer under "USER_ANSWER_ATTACHMENT", so every
     * change must be followed by putSerialExpand or updateUserAnswerChange.
     */
    private ArrayList<UserAnswerAttachment> mAnswerAttachmentList;
    /**
     * Caps the attachments per answer and also sets the four slots used to size each thumbnail.
     */
    private final static int MAX_PHOTO_NUM = 4;
    /**
     * Set after launching the picker or viewer; the next ON_ACTIVITY_RESULT clears it whatever its
     * codes, so a result arriving while it is false is ignored.
     */
    private boolean mIsPhotoReceive;
    /**
     * Set once an upload task is queued so upload events refresh this view's attachment states;
     * cleared once every attachment has an id.
     */
    private boolean mIsUploadReceive;
    /**
     * Set only when the context implements NotifyListener; it both feeds events to mDramaViewer
     * and receives ON_UPDATE_ANSWER posts.
     */
    private NotifyListener mNotifyListener;

    @LayoutRes
    protected int getLayoutId() {
        return R.layout.hyee_view_add_photo;
    }

    @Override
    public View onCreateView(Context context, ProblemContext problemContext, ProblemDataConfig dataConfig
            , int quizPosition, int subQuizPosition) {

        mUserAnswer = problemContext.getUserAnswerIfNullCreate(quizPosition, subQuizPosition);
        mAnswerAttachmentList = ExamAnswerTransformManager.getUserAnswerAttachmentList(mUserAnswer);

        //IsRespondType is allow to Add attach image ,IsResponseType is show user attach image.
        if (problemContext.isResponseType(quizPosition)) {
            // When answering, an absent list becomes empty so photos can be added; in review, no
            // photos means nothing to show.
            if (mAnswerAttachmentList == null) {
                mAnswerAttachmentList = new ArrayList<>();
            }
        } else {
            if (mAnswerAttachmentList == null || mAnswerAttachmentList.isEmpty()) {
                // Returns before any field is set, so no viewer is registered and the host gets no
                // view.
                return null;
            }
        }

        mContext = context;
        mProblemContext = problemContext;
        mQuizPosition = quizPosition;
        mSubQuizPosition = subQuizPosition;
        mPickerPhotoRequestCode = quizPosition + 1;

        View rootView = LayoutInflater.from(context).inflate(getLayoutId(), null);
        mllPhotoLayout = (LinearLayout) rootView.findViewById(R.id.ll_photo_view);

        // Registration is what routes activity results and upload events into mDramaViewer for
        // this quiz.
        if (context instanceof NotifyListener) {
            mNotifyListener = (NotifyListener) context;
            mNotifyListener.registerViewer(mDramaViewer);
        }

        // Must run after mllPhotoLayout and mProblemContext are assigned, since it reads both.
        initPhotoView();

        return rootView;
    }

    /**
     * Adds a thumbnail per existing attachment, counting an empty id as not yet uploaded; in
     * normal response mode it refreshes pending ones from the upload tasks once, then appends the
     * add button.
     */
    private void initPhotoView() {

        if (!mAnswerAttachmentList.isEmpty()) {
            boolean isHasFailUpload = false;
            for (UserAnswerAttachment answerAttachment : mAnswerAttachmentList) {
                boolean isUploadSuccess = (!TextUtils.isEmpty(answerAttachment.getAttachmentId()));
                updatePhotoView(answerAttachment.getAttachmentUrl(), isUploadSuccess);
                if (!isUploadSuccess){

                    isHasFailUpload = true;
                }
            }
            if(mProblemContext.isNormalResponseType()&&isHasFailUpload){

                updateAnswerAttachments();
            }
        }
        if (mProblemContext.isNormalResponseType()) {
            checkAddPhotoBtn();
        }
    }

    /**
     * @param imageUrl        Picture path
     * @param isUploadSuccess Whether upload success
     */
    private void updatePhotoView(String imageUrl, final boolean isUploadSuccess) {
        // Removing the add button first lets the new thumbnail land right after the existing ones,
        // keeping child indexes aligned with the list; checkAddPhotoBtn puts the button back at
        // the end.
        mllPhotoLayout.removeView(mAddPhotoView);
        final View photoView = LayoutInflater.from(mContext).inflate(R.layout.hyee_view_photo, null);
        ImageView ivPhoto = (ImageView) photoView.findViewById(R.id.iv_photo);
        initPhotoViewSize(ivPhoto);
        // The success tick appears only after the image loads, only in answering mode, and only if
        // the attachment already had an id when this was called.
        Glide.with(mContext).load(imageUrl).placeholder(R.drawable.hyee_default_photo).into(new GlideDrawableImageViewTarget(ivPhoto) {
            @Override
            public void onResourceReady(GlideDrawable drawable, GlideAnimation anim) {
                super.onResourceReady(drawable, anim);
                if (isUploadSuccess && mProblemContext.isResponseType(mQuizPosition)) {
                    photoView.findViewById(R.id.iv_upload_success).setVisibility(View.VISIBLE);
                }
            }
        });
        // The tag holds the URL instead of an index, so a click still finds the right position
        // after deletions shift the row.
        ivPhoto.setTag(imageUrl);
        ivPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!FastClickUtil.isFastDoubleClick()) {
                    int position = getPhotoViewPosition((String) v.getTag());
                    if (position >= 0) {

                        startPhotoViewer(position);
                    } else {

                        Ln.e("localImageUrl is no exit int mSubUserAnswer.getAttachments()");
                    }
                }
            }
        });

        mllPhotoLayout.addView(photoView);
    }

    /**
     * check if need add add attachment image button
     */
    private void checkAddPhotoBtn() {

        // Shown only while answering with fewer than four attachments; for example, 3 attachments
        // leave the button in place, while at 4 it stays out because updatePhotoView already
        // removed it.
        boolean isRespondType = mProblemContext.isResponseType(mQuizPosition);
        if (isRespondType && mAnswerAttachmentList.size() < MAX_PHOTO_NUM) {
            if (mAddPhotoView == null) {

                mAddPhotoView = LayoutInflater.from(mContext).inflate(R.layout.hyee_view_photo, null);
                ImageView addPhoto = (ImageView) mAddPhotoView.findViewById(R.id.iv_photo);
                initPhotoViewSize(addPhoto);
                addPhoto.setImageResource(R.drawable.hyee_ic_add_attachment);
                addPhoto.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!FastClickUtil.isFastDoubleClick()) {
                            startTakePhoto(mContext);
                        }
                    }
                });
            }
            // Removing and then adding moves an existing button to the end of the row.
            mllPhotoLayout.removeView(mAddPhotoView);
            mllPhotoLayout.addView(mAddPhotoView);
        }
    }

    /**
     * Removes the first attachment with this URL together with the child at the same index,
     * relying on the list and row being aligned, and then publishes the change.
     */
    private void deleteUserAnswerImageUrl(String deleteImageUrl) {
        for (int i = 0; i < mAnswerAttachmentList.size(); i++) {

            UserAnswerAttachment answerAttachment = mAnswerAttachmentList.get(i);
            if (answerAttachment != null && deleteImageUrl.equals(answerAttachment.getAttachmentUrl())) {

                mAnswerAttachmentList.remove(i);
                mllPhotoLayout.removeViewAt(i);
                updateUserAnswerChange();
                break;
            }
        }
    }

    /**
     * Matches each attachment to the cached session's upload tasks by local file path. A
     * successful task supplies the id and shows the tick, a failed task shows the fail mark, and
     * any other task changes nothing. Without a session or tasks the method returns quietly.
     */
    private void updateAnswerAttachments() {

        String csUploadSession = ExamCacheManager.getInstance().getUploadSession();
        if (!TextUtils.isEmpty(csUploadSession)) {

            List<UploadTask> uploadTasks = CsUploadPhoto.getUploadTask(csUploadSession);
            if (mAnswerAttachmentList != null && uploadTasks != null && !uploadTasks.isEmpty()) {

                for (int i = 0; i < mAnswerAttachmentList.size(); i++) {

                    UserAnswerAttachment answerAttachment = mAnswerAttachmentList.get(i);
                    for (UploadTask task : uploadTasks) {
                        if (task == null) {
                            continue;
                        }

                        if (answerAttachment.getAttachmentUrl().equals(task.getLocalFile()))
                        {

                            ImageView ivUploadSuccess = null;
                            ImageView ivUploadFail = null;

                            // Markers are only touched while the row is visible, but the id is
                            // still stored either way.
                            if (mllPhotoLayout != null && mllPhotoLayout.getVisibility() == View.VISIBLE) {

                                View photoView = mllPhotoLayout.getChildAt(i);
                                if (photoView != null) {

                                    ivUploadSuccess = (ImageView) photoView.findViewById(R.id.iv_upload_success);
                                    ivUploadFail = (ImageView) photoView.findViewById(R.id.iv_upload_fail);
                                }
                            }
                            if (task.isSuccess())
                            {
                                // The answer is republished for every matching successful task,
                                // including on repeat events.
                                mAnswerAttachmentList.get(i).setAttachmentId(task.getDentryId());
                                updateUserAnswerChange();

                                if (ivUploadSuccess != null) {
                                    ivUploadSuccess.setVisibility(View.VISIBLE);
                                }
                                if (ivUploadFail != null) {
                                    ivUploadFail.setVisibility(View.GONE);
                                }
                            } else if (task.isFail())
                            {
                                if (ivUploadSuccess != null) {
                                    ivUploadSuccess.setVisibility(View.GONE);
                                }
                                if (ivUploadFail != null) {
                                    ivUploadFail.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * True while any non-null attachment still lacks an id; an empty list gives false.
     */
    private boolean hasPendingUpload() {
        for (UserAnswerAttachment answerAttachment : mAnswerAttachmentList) {
            if (answerAttachment != null && TextUtils.isEmpty(answerAttachment.getAttachmentId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Stores the list in the sub-answer, flags the quiz-level answer as changed, then posts
     * ON_UPDATE_ANSWER with both positions so listeners can refresh.
     */
    private void updateUserAnswerChange() {

        mUserAnswer.putSerialExpand("USER_ANSWER_ATTACHMENT", mAnswerAttachmentList);

        Answer parentUserAnswer = mProblemContext.getUserAnswer(mQuizPosition);
        if (parentUserAnswer != null) {
            parentUserAnswer.updateDataChange();
        }
        Arguments arguments = Arguments.create();
        arguments.putInt("problem.core.QUIZ_POSITION", mQuizPosition);
        arguments.putInt("problem.core.SUB_QUIZ_POSITION", mSubQuizPosition);
        mNotifyListener.postEvent(FlowEvent.create("problem.ON_UPDATE_ANSWER", arguments.get()));
    }

    /**
     * @param localImageUrl Local picture path
     * @return Cs Task Key
     */
    private String createCsKey(int position, String examId, String questionId, String localImageUrl) {

        // For example, batch index 0, exam "e1", question "q7" and path "/a.jpg" give
        // "0_e1_q7_/a.jpg"; the position is the index within the picked batch, not within the
        // attachment list.
        return position + "_" + examId + "_" + questionId + "_" + localImageUrl;
    }

    private DramaViewer mDramaViewer = new DramaViewer() {

        @Override
        protected void onReceiveEvent(ProblemContext context, IEvent event) {

            switch (event.getName()) {
                case "problem.ON_ACTIVITY_RESULT":
                    // The flag is cleared before the codes are checked, so one launch consumes
                    // exactly one result.
                    if (mIsPhotoReceive)
                    {
                        mIsPhotoReceive = false;
                        Bundle bundle = event.getData();
                        int requestCode = bundle.getInt("ProblemHomeActivity.KEY_REQUEST_CODE");
                        int resultCode = bundle.getInt("ProblemHomeActivity.KEY_RESULT_CODE");
                        Intent intent = bundle.getParcelable("ProblemHomeActivity.KEY_RESULT_DATA");
                        if (intent != null)
                        {

                            if (requestCode == mPickerPhotoRequestCode && resultCode == Activity.RESULT_OK)
                            {

                                // Compression runs off the main thread; onSuccess then adds and
                                // uploads the photos.
                                new UpdatePhotoAsyncTask(intent).execute();
                            } else if (requestCode == 8192 && resultCode == Activity.RESULT_OK)
                            {

                                // Viewer result: each image marked DELETED is removed from both
                                // the list and the row.
                                ImageConfig imageConfig = ImageViewerActivity.getImageData(intent);
                                if (imageConfig != null) {

                                    List<ImageConfig.Image> images = imageConfig.getImages();
                                    for (ImageConfig.Image image : images) {

                                        if (image.getImageState() == ImageConfig.ImageState.DELETED) {

                                            deleteUserAnswerImageUrl(image.getUrl());
                                        }
                                    }
                                    // Four images means the list was full and the button hidden;
                                    // for example, deleting 1 of 4 leaves 3, and the button comes
                                    // back.
                                    if (images.size() == MAX_PHOTO_NUM) {

                                        checkAddPhotoBtn();
                                    }
                                }
                            }
                        }
                    }
                    break;

                case "ele.exam.ON_CS_UPLOAD_TASK":
                    // Keeps listening only while some attachment still lacks an id.
                    if (mIsUploadReceive) {
                        updateAnswerAttachments();
                        mIsUploadReceive = hasPendingUpload();
                    }
                    break;
            }
        }
    };

    /**
     * Background thread processing pictures
     **/
    private class UpdatePhotoAsyncTask extends SafeAsyncTask<List<String>> {

        /**
         * The picker result intent read on the background thread.
         */
        Intent intent;

        public UpdatePhotoAsyncTask(Intent data) {
            intent = data;
        }

        @Override
        public List<String> call() throws Exception {

            // A missing result yields null, which onSuccess skips.
            PhotoPickerResult photoResult = intent.getParcelableExtra("SELECTED_PHOTOS_V2");
            if (photoResult == null) {
                return null;
            }
            List<String> srcUrlList = photoResult.getPathList();
            List<String> compressUrlList = new ArrayList<>();

            for (String srcUrl : srcUrlList) {
                // remainder size to 150K
                String compressUrl = CompressImageHelper.CompressImage(mContext, srcUrl, 153600);
                // Photos that fail to compress are dropped from the batch.
                if (!TextUtils.isEmpty(compressUrl)) {

                    compressUrlList.add(compressUrl);
                }
            }

            return compressUrlList;
        }

        @Override
        protected void onSuccess(List<String> compressUrlList) throws Exception {
            UploadInfo uploadInfo = ExamCacheManager.getInstance().getUploadInfo();
            // The size is checked once before the loop; the batch itself is bounded by the picker
            // having been opened with the remaining slot count.
            if (compressUrlList != null && !compressUrlList.isEmpty() && uploadInfo != null
                    && mAnswerAttachmentList.size() < MAX_PHOTO_NUM) {
                CsContext csContext = new CsContext(uploadInfo.getSession(), uploadInfo.getPath());

                for (int i = 0; i < compressUrlList.size(); i++) {
                    String compressUrl = compressUrlList.get(i);
                    if (!TextUtils.isEmpty(compressUrl)) {

                        Ln.d("compressUrl:" + compressUrl);

                        mAnswerAttachmentList.add(new UserAnswerAttachment(compressUrl));
                        // The answer is updated per photo, but no ON_UPDATE_ANSWER is posted here;
                        // that happens once an upload succeeds.
                        mUserAnswer.putSerialExpand("USER_ANSWER_ATTACHMENT", mAnswerAttachmentList);

                        // The quiz position is converted to a quiz index before the question id is
                        // looked up.
                        String questionId = ExamPaperManager.getQuizIdByIndex(mProblemContext.getQuizIndexByPosition(mQuizPosition));
                        String taskKey = createCsKey(i, uploadInfo.getExamId(), questionId, compressUrl);

                        Ln.d("taskKey:" + taskKey);

                        CsWrapperManager.putUploadTask(csContext, taskKey, compressUrl);
                        // Enables upload-event handling until hasPendingUpload turns false.
                        mIsUploadReceive = true;
                        // New thumbnails start without the success tick until their upload reports
                        // back.
                        updatePhotoView(compressUrl, false);
                    }
                }

                // Puts the add button back at the end, or leaves it out once four are attached.
                checkAddPhotoBtn();
            }
        }

        @Override
        protected void onThrowable(Throwable t) throws RuntimeException {
            super.onThrowable(t);
        }
    }

    /**
     * Returns the first index whose URL equals the given one, or -1 when none does.
     */
    private int getPhotoViewPosition(String localImageUrl) {

        for (int i = 0; i < mAnswerAttachmentList.size(); i++) {

            UserAnswerAttachment answerAttachment = mAnswerAttachmentList.get(i);

            if (answerAttachment != null) {

                String imageUrl = answerAttachment.getAttachmentUrl();
                if (imageUrl != null && localImageUrl.equals(imageUrl)) {

                    return i;
                }
            }
        }

        return -1;
    }

    /**
     * Open the photo picker
     */
    private void startTakePhoto(Context context) {

        // Only an Activity can start the picker; otherwise the click does nothing.
        if (context instanceof Activity) {

            //Configure picker with camera enabled
            PickerConfig pickerConfig = new PickerConfig.Builder()
                    .setShowCamera(true)
                    .setVideo(false)
                    .setSelectImagesOriginal(false)
                    .setMaxCount(MAX_PHOTO_NUM - mAnswerAttachmentList.size())
                    .setDoneTextRes(R.string.hy_pbm_confirm)
                    .build();

            PhotoPickerActivity.startWithConfig((Activity) context, mPickerPhotoRequestCode, pickerConfig);
            mIsPhotoReceive = true;
        }
    }

    /**
     * Enter picture preview mode
     *
     * @param startPosition Picture position
     */
    private void startPhotoViewer(int startPosition) {

        // The viewer lists every attachment, and deleting is enabled only while answering.
        if (mContext instanceof Activity) {

            List<ImageConfig.Image> images = new ArrayList<>();
            for (UserAnswerAttachment answerAttachment : mAnswerAttachmentList) {

                images.add(new ImageConfig.Image(answerAttachment.getAttachmentUrl()));
            }

            //Deleting is allowed only when answering
            ImageConfig imageConfig = new ImageConfig.Builder()
                    .addImages(images)
                    .setCurrentIndex(startPosition + 1)
                    .setDeletable(mProblemContext.isResponseType(mQuizPosition))
                    .build();

            ImageViewerActivity.launch((Activity) mContext, imageConfig);
            // Lets the viewer's result, including any deletions, be handled on return.
            mIsPhotoReceive = true;
        }
    }

    private void initPhotoViewSize(ImageView ivImagView) {

        if (ivImagView != null) {

            Context context = ivImagView.getContext();
            // Square size = (screen width − 2 outer margins − 8 item margins) / 4; for example,
            // width 1080, outer 16 and item 4 give (1080 − 32 − 32) / 4 = 254.
            int screenWidth = AndroidUtil.getScreenDimention(context)[0];
            int margeLeftright = context.getResources().getDimensionPixelSize(R.dimen.hyee_photo_view_marge) * 2;
            int margeItem = context.getResources().getDimensionPixelSize(R.dimen.hyee_photo_view_item_marge) * 4 * 2;
            int ivWidth = (screenWidth - margeLeftright - margeItem) / 4;

            ViewGroup.LayoutParams params = ivImagView.getLayoutParams();
            params.width = ivWidth;
            params.height = ivWidth;
            ivImagView.setLayoutParams(params);
        }
    }

}
