/*
 * A screen for writing a new question or editing an existing one, with a title chosen in a search
 * dialog, body text of up to 2000 characters and up to nine attached pictures. Pressing post first
 * fetches an upload session, then uploads any locally picked pictures one by one and only posts
 * the question once every upload has reported back. In edit mode the fragment also loads the
 * question's current pictures from the server into the same grid adapter, so the adapter holds
 * both server pictures and newly picked local paths. A successful create or edit posts a sticky
 * event and closes the hosting activity.
 */
package com.nd.hy.android.sdp.qa.view.qa.ask;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.sdp.common.photopicker.PhotoPickerActivity;
import com.nd.android.sdp.common.photopicker.PickerConfig;
import com.nd.android.sdp.common.photopicker.PreviewActivity;
import com.nd.android.sdp.common.photopicker.entity.PhotoPickerResult;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.sdp.qa.R;
import com.nd.hy.android.sdp.qa.uploadimg.CsContext;
import com.nd.hy.android.sdp.qa.uploadimg.CsSessionVo;
import com.nd.hy.android.sdp.qa.uploadimg.UploadAsyncTask;
import com.nd.hy.android.sdp.qa.view.adapter.PicGridAdapter;
import com.nd.hy.android.sdp.qa.view.base.BaseFragment;
import com.nd.hy.android.sdp.qa.view.model.AttachImageUrl;
import com.nd.hy.android.sdp.qa.view.model.CreateQuestionVo;
import com.nd.hy.android.sdp.qa.view.model.QuestionList;
import com.nd.hy.android.sdp.qa.view.qa.search.QuestionSearchDialogFragment;
import com.nd.hy.android.sdp.qa.view.utils.InputMethodManageUtil;
import com.nd.hy.android.sdp.qa.view.utils.ToastUtil;
import com.nd.hy.android.sdp.qa.view.utils.ViewUtil;
import com.nd.hy.android.sdp.qa.view.widget.FullyShowGridView;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.model.Dentry;
import com.nd.smartcan.datatransfer.listener.IDataProcessListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class CreateQuestionFragment extends BaseFragment implements View.OnClickListener, QuestionSearchDialogFragment.OnConfirmListener {
    private TextView mTvTitle;
    private ImageView mIvBack;
    private TextView mTvPost;
    private TextView mTvSource;

    private EditText mEtContent;

    private static final String TAG = "CreateQuestionFragment";

    /**
     * The input filter below cuts text at this many characters, and the watcher warns once the
     * text reaches exactly this length, so the warning shows as soon as the limit is hit rather
     * than after it is passed.
     */
    private static final int CONTENT_MAX_WORD = 2000;

    /**
     * Only picker results are handled in onActivityResult; results for REQUEST_CODE_PREVIEW fall
     * through without effect.
     */
    private static final int REQUEST_CODE_PHOTOPICKER = 100;
    private static final int REQUEST_CODE_PREVIEW = 200;

    private View mViewAddPic;
    private FullyShowGridView fsgvQuestionPics;
    private PicGridAdapter mAdapter;

    private String questionTitle;

    /**
     * Set from the upload session before any upload starts, and used as the prefix of each
     * uploaded picture's download URL.
     */
    private String uploadImgBaseUrl = "";
    /**
     * Filled by the upload callbacks with one entry per uploaded picture whose result parsed to a
     * Dentry; its size is compared against the number of local pictures to decide when to post.
     */
    private List<AttachImageUrl> listAttachImageUrls = new ArrayList<AttachImageUrl>();

    /**
     * The restore keys match the bundle keys written by newInstance, and showTargetName and
     * getQuestionDetailFromServer dereference this value without a null check.
     */
    @Restore("create_question_vo")
    private CreateQuestionVo createQuestionVo;

    @Restore("is_alter_question")
    private boolean isAlterQuestion = false;

    public CreateQuestionFragment() {
        // Boolean.FALSE unboxes to false, so this print never runs; the same block appears in
        // every anonymous class below.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static CreateQuestionFragment newInstance(CreateQuestionVo createQuestionVo) {
        CreateQuestionFragment qaFragment = new CreateQuestionFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("create_question_vo", createQuestionVo);
        qaFragment.setArguments(bundle);
        return qaFragment;
    }

    /**
     * Passing true makes afterCreate load the question's pictures and makes postQuestion call the
     * edit service with the question id instead of creating a question.
     */
    public static CreateQuestionFragment newInstance(CreateQuestionVo createQuestionVo, boolean isAlterQuestion) {
        CreateQuestionFragment qaFragment = new CreateQuestionFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("create_question_vo", createQuestionVo);
        bundle.putBoolean("is_alter_question", isAlterQuestion);
        qaFragment.setArguments(bundle);
        return qaFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_qa_fragment_create_question;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Views must be looked up before listeners are attached and before showTargetName writes
        // to them, so this order must not change.
        initView();
        initEvent();
        showTargetName();
        if (isAlterQuestion) {
            getQuestionDetailFromServer();
        }
    }

    private void showTargetName() {
        // In edit mode a non-empty title enables the post button at once, since onConfirm is
        // otherwise the only place that enables it.
        if (!TextUtils.isEmpty(createQuestionVo.getTargetName())) {
            mTvSource.setText(createQuestionVo.getTargetName());
        }
        if (isAlterQuestion) {
            if (!TextUtils.isEmpty(createQuestionVo.getTitle())) {
                questionTitle = createQuestionVo.getTitle();
                mTvTitle.setText(questionTitle);
                mTvPost.setEnabled(true);
            }
            if (!TextUtils.isEmpty(createQuestionVo.getContent())) {
                mEtContent.setText(createQuestionVo.getContent());
            }
        }
    }

    private void initEvent() {
        mIvBack.setOnClickListener(this);
        mTvPost.setOnClickListener(this);
        mTvTitle.setOnClickListener(this);
        mViewAddPic.setOnClickListener(this);
    }

    private void initView() {
        mIvBack = (ImageView) getViewWithoutButterKnife(R.id.ele_qa_iv_cancel);
        mTvPost = (TextView) getViewWithoutButterKnife(R.id.ele_qa_tv_right_post);
        mTvSource = (TextView) getViewWithoutButterKnife(R.id.tv_source);
        mTvTitle = (TextView) getViewWithoutButterKnife(R.id.tv_question_title);
        mEtContent = (EditText) getViewWithoutButterKnife(R.id.et_question_content);
        mViewAddPic = getViewWithoutButterKnife(R.id.layout_pic_add);
        fsgvQuestionPics = (FullyShowGridView) getViewWithoutButterKnife(R.id.fsgv_question_pics);

        // The screen width is passed to the adapter, which sizes the grid cells from it.
        int screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        mAdapter = new PicGridAdapter(getContext(), null, screenWidth);
        fsgvQuestionPics.setAdapter(mAdapter);

        InputFilter[] filters = {new InputFilter.LengthFilter(CONTENT_MAX_WORD)};
        mEtContent.setFilters(filters);
        mEtContent.addTextChangedListener(new TextWatcher() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Because the length filter caps the text at 2000, this check only fires when the
                // text is exactly at the limit.
                if (s.length() >= CONTENT_MAX_WORD) {
                    showMessage(getString(R.string.ele_qa_content_too_long));
                }
            }
        });

        mEtContent.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The add-picture bar is visible only while the content field has focus.
                if (hasFocus) {
                    mViewAddPic.setVisibility(View.VISIBLE);
                } else {
                    mViewAddPic.setVisibility(View.GONE);
                }
            }
        });

        fsgvQuestionPics.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A position past the last data item is the extra cell after the pictures, so it
                // opens the picker; any other position previews the tapped picture.
                if (position > mAdapter.getDatas().size() - 1) {
                    startPhotoPicker((ArrayList<String>) mAdapter.getNativePicUrls());
                } else{
                    PreviewActivity.start(CreateQuestionFragment.this,mAdapter.getDatas().get(position).getResourcePath(),REQUEST_CODE_PREVIEW);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.ele_qa_iv_cancel) {
            // The keyboard is hidden before going back so it does not stay open over the previous
            // screen.
            InputMethodManageUtil.hideSoftInput(getContext(), mEtContent);
            getActivity().onBackPressed();
        } else if (viewId == R.id.ele_qa_tv_right_post) {
            // Posting starts by fetching an upload session; the rest of the chain runs from its
            // callback.
            getCsSessionFromService();
        } else if (viewId == R.id.tv_question_title) {
            ViewUtil.safeShowDialogFragment(getChildFragmentManager(), new ViewUtil.IDialogBuilder<QuestionSearchDialogFragment>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public QuestionSearchDialogFragment build() {
                    // The dialog is seeded with the current title and reports the chosen text back
                    // through onConfirm.
                    QuestionSearchDialogFragment dialogFragment = QuestionSearchDialogFragment.newInstance(questionTitle);
                    dialogFragment.setConfirmListener(CreateQuestionFragment.this);
                    return dialogFragment;
                }
            }, QuestionSearchDialogFragment.TAG);
        } else if (viewId == R.id.layout_pic_add) {
            ArrayList<String> listPics = new ArrayList<String>();
            if (mAdapter.getDatas() != null) {
                // Items with an empty resource id are treated as local paths and passed to the
                // picker as already chosen, so they show as selected there; pictures with a
                // resource id are left out.
                for (AttachImageUrl attachImageUrl : mAdapter.getDatas()) {
                    if (TextUtils.isEmpty(attachImageUrl.getResourceId())) {
                        listPics.add(attachImageUrl.getResourcePath());
                    }
                }
            }
            startPhotoPicker(listPics);
        }
    }

    private void startPhotoPicker(ArrayList<String> hasChooseImgs) {
        // Server pictures count against the limit of nine, so with three already on the server the
        // picker allows at most six choices.
        int maxCount = 9 - mAdapter.getNetWorkPicUrls().size();
        if (maxCount <= 0) {
            ToastUtil.toast(getContext(), getResources().getString(R.string.ele_qa_pic_select_tips));
        } else {
            PickerConfig config = new PickerConfig.Builder()
                    .setMaxCount(maxCount)
                    .setNeedOriginal(true)
                    .setSelectImagesOriginal(true)
                    .setShowCamera(true)
                    .setVideo(false)
                    .setChooseImages(hasChooseImgs)
                    .build();
            PhotoPickerActivity.startWithConfig(this, REQUEST_CODE_PHOTOPICKER, config);
        }
    }

    private void getCsSessionFromService() {
        showLoadingDialog();
        // The loading dialog shown here is dismissed on a session error, an upload failure, or
        // when the post succeeds or fails.
        bindLifecycle(getDataLayer().getQaWebService().getCsSession()).subscribe(new Action1<CsSessionVo>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(CsSessionVo csSessionVo) {
                // The server URL must be stored before uploads start, because the upload callbacks
                // build each picture's URL from it.
                uploadImgBaseUrl = csSessionVo.getServerUrl();
                remoteData(csSessionVo.getSession(), csSessionVo.getPath());
            }
        }, new Action1<Throwable>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Throwable throwable) {
                dismissLoadingDialog();
                showMessage(getString(R.string.ele_qa_net_err_hint));
            }
        });
    }

    private void remoteData(String session, String path) {
        List<String> nativePicUrls = mAdapter.getNativePicUrls();
        // With no local pictures there is nothing to upload, so the question is posted straight
        // away with only the server pictures.
        if (nativePicUrls != null && nativePicUrls.size() > 0) {
            uploadSelectImags(session, path);
        } else {
            postQuestion();
        }
    }
    private  void uploadSelectImags(String session,String path){
        // Clearing first drops results from an earlier attempt, so the count check below compares
        // only this round's uploads.
        listAttachImageUrls.clear();
        CsContext csContext = new CsContext(session, path);
        UploadAsyncTask uploadAsyncTask = new UploadAsyncTask(csContext, mAdapter.getNativePicUrls(),
                new IDataProcessListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onNotifyBeginExecute(String filePath, String localFilePath, boolean isLocalFile) {

            }

            @Override
            public void onNotifyPostExecute(String filePath, String localFilePath, boolean isLocalFile, Object object) {

                Log.i(TAG, filePath + "   " + localFilePath + "   " + object);

                // The local file reported by the upload task is removed whether the upload
                // succeeds or fails.
                delCompressImage(localFilePath);

                Dentry dentry = readResultDentry(object);
                if (dentry != null && dentry.getDentryId() != null) {
                    // The picture URL is the session's server URL followed by /download?dentryId=
                    // and the returned id.
                    String imgUrl = uploadImgBaseUrl + "/" + "download" + "?dentryId=" + dentry.getDentryId();
                    listAttachImageUrls.add(new AttachImageUrl(dentry.getDentryId() + "", imgUrl));
                }
                // Posting waits until the number of collected results equals the number of local
                // pictures; with three pictures, the third successful callback triggers
                // postQuestion.
                if (listAttachImageUrls.size() == mAdapter.getNativePicUrls().size()) {
                    postQuestion();
                }

            }

            @Override
            public void onNotifyProgress(String filePath, String localFilePath, boolean isLocalFile, long l, long l2) {

            }

            @Override
            public void onNotifyPostFail(String remoteUrl, String localFilePath, boolean isDownFile, Exception e) {
                // One failed upload stops the loading dialog and shows an error, and the question
                // is not posted from this path.
                delCompressImage(localFilePath);
                dismissLoadingDialog();
                ToastUtil.toast(getContext(),getString(R.string.ele_qa_load_img_fail));
            }
        });

        uploadAsyncTask.execute();
    }

    /**
     * An empty path is ignored, and any exception during deletion is logged rather than thrown.
     */
    private void delCompressImage(String filePath) {
        if (!TextUtils.isEmpty(filePath)) {
            try {
                File outputFile = new File(filePath);
                if (outputFile.exists()) {
                    outputFile.delete();
                }
                Log.i(TAG, "delCompressImage");
            } catch (Exception e) {
                Log.e(TAG, e.toString());
            }
        }
    }


    /**
     * The upload result's text form is parsed as JSON into a Dentry; a null result or a parse
     * failure both return null.
     */
    private Dentry readResultDentry(Object object) {
        if (object == null) {
            return null;
        }
        Dentry dentry = null;

        String strObject = object.toString();
        try {
            dentry = ObjectMapperUtils.getMapperInstance().readValue(
                    strObject, Dentry.class);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return dentry;
    }

    private void postQuestion() {
        // buildQuestionVo reuses the restored value object, so an edit keeps its question id and
        // other fields while title, content and pictures are overwritten.
        CreateQuestionVo vo = buildQuestionVo();
        if (isAlterQuestion) {
            bindLifecycle(getDataLayer().getQaService().alterQuestion(vo.getQuestionId(), vo)).subscribe(new Action1<CreateQuestionVo>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void call(CreateQuestionVo createQuestionVo) {
                    showMessage(getString(R.string.ele_qa_submit_success));
                    dismissLoadingDialog();
                    InputMethodManageUtil.hideSoftInput(getContext(), mEtContent);
                    // The sticky event lets a screen that subscribes later still receive the
                    // success notice after this activity finishes.
                    EventBus.postEventSticky("submit_question_success");
                    getActivity().finish();
                }
            }, new Action1<Throwable>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void call(Throwable throwable) {
                    dismissLoadingDialog();
                    // On failure the loading dialog closes and the screen stays open, so the user
                    // can press post again, which starts over from the session fetch.
                    showMessage(throwable.getMessage());
                }
            });
        } else {
            bindLifecycle(getDataLayer().getQaService().createQuestion(vo)).subscribe(new Action1<Void>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void call(Void aVoid) {
                    showMessage(getString(R.string.ele_qa_submit_success));
                    dismissLoadingDialog();
                    InputMethodManageUtil.hideSoftInput(getContext(), mEtContent);
                    // Creation sends the same success event and closes the activity, just as an
                    // edit does.
                    EventBus.postEventSticky("submit_question_success");
                    getActivity().finish();
                }
            }, new Action1<Throwable>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void call(Throwable throwable) {
                    dismissLoadingDialog();
                    showMessage(throwable.getMessage());
                }
            });
        }
    }

    private CreateQuestionVo buildQuestionVo() {
        // A new value object is created only if none was passed in, which lets buildQuestionVo run
        // even without arguments.
        if (createQuestionVo == null) {
            createQuestionVo = new CreateQuestionVo();
        }
        createQuestionVo.setTitle(questionTitle);
        createQuestionVo.setContent(mEtContent.getText().toString());
        // This copies the list that holds the uploaded images, so the question carries the new
        // uploads followed by the pictures already on the server, and a second call, such as
        // after a failed post, does not add the server pictures again.
        List<AttachImageUrl> attachImageUrls = new ArrayList<AttachImageUrl>(listAttachImageUrls);
        attachImageUrls.addAll(mAdapter.getNetWorkPicUrls());
        createQuestionVo.setAttachImageUrls(attachImageUrls);

        return createQuestionVo;
    }

    @Override
    public void onConfirm(String content) {
        // An empty result resets the title text to its hint in the muted color and disables
        // posting.
        if (TextUtils.isEmpty(content)) {
            mTvTitle.setText(R.string.ele_qa_question_title_hint);
            mTvTitle.setTextColor(getResources().getColor(R.color.color5));
            mTvPost.setEnabled(false);
        } else {
            // A non-empty result is kept as the title that will be posted and shows in the normal
            // text color.
            questionTitle = content;
            mTvTitle.setText(content);
            mTvTitle.setTextColor(getResources().getColor(R.color.color1));
            mTvPost.setEnabled(true);
        }
    }

    private void getQuestionDetailFromServer() {
        // Runs only in edit mode; the question id comes from the value object passed to
        // newInstance.
        bindLifecycle(getDataLayer().getQaService().getQuestion(createQuestionVo.getQuestionId())).subscribe(new Action1<QuestionList.QuestionItem>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(QuestionList.QuestionItem questionItem) {
                // An empty or missing picture list leaves the adapter as it is.
                if (questionItem != null && questionItem.getAttachImageUrls() != null && questionItem.getAttachImageUrls().size() > 0) {
                    mAdapter.setDatas(questionItem.getAttachImageUrls());
                    mAdapter.notifyDataSetChanged();
                }
            }
        }, new Action1<Throwable>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Throwable throwable) {
                showMessage(throwable.getMessage());
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i(TAG, requestCode + "   " + resultCode);
        // Only a successful picker result with data is handled; canceling the picker leaves the
        // grid unchanged.
        if (data != null && requestCode == REQUEST_CODE_PHOTOPICKER && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // The picker returns its chosen paths in a PhotoPickerResult under this extra key,
                // and they are handed to the adapter as local pictures for the next upload.
                PhotoPickerResult selectedImageResult = data.getParcelableExtra("SELECTED_PHOTOS_V2");
                ArrayList<String> imagePathList = selectedImageResult.getPathList();
                mAdapter.addNativePicUrls(imagePathList);
                mAdapter.notifyDataSetChanged();
                Log.i(TAG, imagePathList.toString());
            }
        }
    }

}
