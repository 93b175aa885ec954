/*
 * Reply editor dialog that creates a new reply (with optional pictures) or edits an existing
 * reply's text. Each mode comes from its own newInstance factory, which stores the value object
 * and an image flag under the same keys as the @Restore fields. In create mode a picture grid is
 * filled from a photo picker. On submit the text-only path saves at once. Otherwise it fetches an
 * upload session, uploads every picked path, and turns each uploaded dentry into a download URL.
 * It saves only when the collected URLs match the picked count. Saving calls createReply or
 * editReply, and success posts a mode-specific event.
 */
package com.nd.hy.android.sdp.qa.view.qa;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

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
import com.nd.hy.android.sdp.qa.view.adapter.CreateAndReplayPicGridAdapter;
import com.nd.hy.android.sdp.qa.view.common.CommonReplyDialogFragment;
import com.nd.hy.android.sdp.qa.view.model.AttachImageUrl;
import com.nd.hy.android.sdp.qa.view.model.CreateReplyVo;
import com.nd.hy.android.sdp.qa.view.model.EditReplyVo;
import com.nd.hy.android.sdp.qa.view.utils.ToastUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.model.Dentry;
import com.nd.smartcan.datatransfer.listener.IDataProcessListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;

public class CreateAndEditReplyDialogFragment extends CommonReplyDialogFragment {

    /**
     * Returned by getMaxLength for the base dialog's length limit, so replies may hold up to 2000
     * characters.
     */
    private static final int MAX_LENGTH = 2000;
    /**
     * Request codes let onActivityResult tell picker results from preview results; only the picker
     * code has a branch there.
     */
    private static final int REQUEST_CODE_PHOTOPICKER = 100;
    private static final int REQUEST_CODE_PREVIEW = 200;
    public static final String TAG = CreateAndEditReplyDialogFragment.class.getSimpleName();
    /**
     * Keys match those written by the newInstance factories; exactly one of the two value objects
     * is set per instance.
     */
    @Restore("create_reply_vo")
    private CreateReplyVo createReplyVo;
    @Restore("edit_reply_vo")
    private EditReplyVo editReplyVo;
    /**
     * Only the create factory sets this to true, so only create mode builds the picture adapter.
     */
    @Restore("is_support_trans_img")
    private boolean isSupportTransImg = false;//是否需要发送图片

    private CreateAndReplayPicGridAdapter mPicGridAdapter;
    /**
     * Filled from the upload session before any upload starts, then used as the prefix of every
     * attachment download URL.
     */
    private String uploadImgBaseUrl = "";
    //回复的图片文件列表
    private List<AttachImageUrl> listAttachImageUrls = new ArrayList<>();

    public CreateAndEditReplyDialogFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static CreateAndEditReplyDialogFragment newInstance(CreateReplyVo replyVo) {
        final CreateAndEditReplyDialogFragment fragment = new CreateAndEditReplyDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("create_reply_vo", replyVo);
        bundle.putBoolean("is_support_trans_img", true);
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * Edit mode disables images, so mPicGridAdapter stays null and doSubmit always takes the
     * text-only path.
     */
    public static CreateAndEditReplyDialogFragment newInstance(EditReplyVo editReplyVo) {
        final CreateAndEditReplyDialogFragment fragment = new CreateAndEditReplyDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("edit_reply_vo", editReplyVo);
        bundle.putBoolean("is_support_trans_img", false);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected void initView() {
        super.initView();

        // Prefills the editor with the reply's current text so the user edits rather than retypes
        // it.
        if (editReplyVo != null) {
            mEtContent.setText(editReplyVo.getContent());
        }

        if (isSupportTransImg) {
            fsgvQuestionPics.setVisibility(View.VISIBLE);
            mViewAddPic.setVisibility(View.VISIBLE);
            int screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
            // Starts with no data; onActivityResult fills it after the picker returns.
            mPicGridAdapter = new CreateAndReplayPicGridAdapter(getContext(), null, screenWidth);
            fsgvQuestionPics.setAdapter(mPicGridAdapter);
        } else {
            fsgvQuestionPics.setVisibility(View.GONE);
            mViewAddPic.setVisibility(View.GONE);
        }
    }

    @Override
    protected void bindListener() {
        super.bindListener();
        fsgvQuestionPics.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions past the last picked image hit the extra add cell. For example, with 3
                // images position 3 opens the picker, passing the current list so those images
                // stay selected.
                if (position > mPicGridAdapter.getDatas().size() - 1) { // 点击“+”，打开图片选择器
                    startPhotoPicker((ArrayList<String>) mPicGridAdapter.getDatas());
                } else {//点击图片，跳转预览
                    PreviewActivity.start(CreateAndEditReplyDialogFragment.this, mPicGridAdapter.getDatas().get(position), REQUEST_CODE_PREVIEW);
                }
            }
        });

        mViewAddPic.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // This view is only visible when isSupportTransImg is true, so the adapter already
                // exists when it is clicked.
                startPhotoPicker((ArrayList<String>) mPicGridAdapter.getDatas());
            }
        });
    }


    @Override
    protected int getStringResourceId() {
        return R.string.ele_qa_my_reply;
    }

    @Override
    protected int getHintResourceId() {
        return R.string.ele_qa_add_reply_hint;
    }

    @Override
    protected int getMaxLength() {
        return MAX_LENGTH;
    }

    @Override
    protected void doSubmit(final String content) {
        // in edit mode no picture adapter exists
        if (mPicGridAdapter == null || mPicGridAdapter.getDatas() == null || mPicGridAdapter.getDatas().size() == 0) {
            // Text-only submits show the inline spinner and hide the send button; the error
            // callback of remoteReplayVo restores them.
            mPbSending.setVisibility(View.VISIBLE);
            mTvSend.setVisibility(View.GONE);
            remoteReplayVo(content);
            return;
        }
        // Cleared so URLs from an earlier, partly failed attempt do not count toward this
        // attempt's completion check.
        listAttachImageUrls.clear();
        getCsSessionFromService(content);
    }


    /**
     * Create takes priority: createReply runs when createReplyVo is set, otherwise editReply runs
     * with editReplyVo.
     */
    private Observable saveReply(CreateReplyVo createReplyVo, EditReplyVo editReplyVo) {
        //一个界面同时只会保存一种vo
        return createReplyVo != null ? getDataLayer().getQaService().createReply(createReplyVo) : getDataLayer().getQaService().editReply(editReplyVo);
    }


    private void startPhotoPicker(ArrayList<String> hasChooseImgs) {
        // Allows up to 9 images, with camera and originals but no video, preselecting what is
        // already in the grid.
        PickerConfig config = new PickerConfig.Builder().setMaxCount(9).setNeedOriginal(true).setSelectImagesOriginal(true).setShowCamera(true).setVideo(false).setChooseImages(hasChooseImgs).build();
        PhotoPickerActivity.startWithConfig(this, REQUEST_CODE_PHOTOPICKER, config);
    }


    private void getCsSessionFromService(final String content) {
        showLoadingDialog();
        bindLifecycle(getDataLayer().getQaWebService().getCsSession()).subscribe(new Action1<CsSessionVo>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(CsSessionVo csSessionVo) {
                // Must be stored before uploads start, because each success callback builds its
                // URL from this base.
                uploadImgBaseUrl = csSessionVo.getServerUrl();
                uploadSelectImags(csSessionVo.getSession(), csSessionVo.getPath(), content);
            }

        }, new Action1<Throwable>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Throwable throwable) {
                // A session failure ends the image path with a network error message; nothing is
                // uploaded or saved.
                dismissLoadingDialog();
                showMessage(getString(R.string.ele_qa_net_err_hint));
            }
        });
    }


    private void uploadSelectImags(String session, String path, final String content) {
        CsContext csContext = new CsContext(session, path);
        // Uploads every path in the grid with the session context; the listener below runs once
        // per file.
        new UploadAsyncTask(csContext, mPicGridAdapter.getDatas(), new IDataProcessListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onNotifyBeginExecute(String remoteUrl, String localFilePath, boolean isDownFile) {

            }

            @Override
            public void onNotifyProgress(String remoteUrl, String localFilePath, boolean isDownFile, long process, long count) {
            }

            @Override
            public void onNotifyPostFail(String remoteUrl, String localFilePath, boolean isDownFile, Exception ex) {
                // On a failed file the local file is removed and the loading dialog closed, and
                // the reply is not sent. Entries already collected stay until the next submit
                // clears them.
                delCompressImage(localFilePath);
                dismissLoadingDialog();
                ToastUtil.toast(getContext(), getString(R.string.ele_qa_load_img_fail));
            }

            @Override
            public void onNotifyPostExecute(String remoteUrl, String localFilePath, boolean isDownFile, Object result) {
                Log.i(TAG, remoteUrl + "   " + localFilePath + "   " + result);
                delCompressImage(localFilePath);
                // The upload result text is parsed into a Dentry; for dentry id 42 the URL becomes
                // base + "/download?dentryId=42".
                Dentry dentry = readResultDentry(result);
                if (dentry != null && dentry.getDentryId() != null) {
                    String imgUrl = uploadImgBaseUrl + "/download?dentryId=" + dentry.getDentryId();
                    listAttachImageUrls.add(new AttachImageUrl(dentry.getDentryId() + "", imgUrl));
                }
                // Saves only once the collected count reaches the picked count. For example, with
                // 3 images the third successful callback triggers remoteReplayVo.
                if (listAttachImageUrls.size() == mPicGridAdapter.getDatas().size()) {
                    remoteReplayVo(content);
                }
            }
        }).execute();
    }


    /**
     * Skips empty paths and only logs exceptions, so cleanup never interrupts the upload
     * callbacks.
     */
    private void delCompressImage(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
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


    /**
     * Returns null when the result is null or its text cannot be read as a Dentry; callers check
     * for null.
     */
    private Dentry readResultDentry(Object result) {
        Dentry dentry = null;
        if (result != null) {
            String content = result.toString();
            try {
                dentry = ObjectMapperUtils.getMapperInstance().readValue(content, Dentry.class);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return dentry;
    }


    /**
     * <P>Title:remoteReplayVo</P>
     * <P>Description:提交 或者 重新编辑回复问题 </P>
     */
    private void remoteReplayVo(String content) {
        // Attachments are set only in create mode; edit mode updates just the content.
        if (createReplyVo != null) {
            createReplyVo.setContent(content);
            createReplyVo.setmAttachImageUrls(listAttachImageUrls);
        } else {
            editReplyVo.setContent(content);
        }
        bindLifecycle(saveReply(createReplyVo, editReplyVo)).subscribe(new Action1<Object>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Object value) {
                // Create success posts an event with no payload, while edit success passes the
                // updated editReplyVo to listeners.
                onDismiss(false);
                dismissLoadingDialog();
                if (createReplyVo != null) {
                    EventBus.postEvent("submit_reply_success");
                } else {
                    EventBus.postEvent("edit_reply_success", editReplyVo);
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
                // Restores the send button hidden by the text-only path and shows the service's
                // error text.
                dismissLoadingDialog();
                mPbSending.setVisibility(View.GONE);
                mTvSend.setVisibility(View.VISIBLE);
                showMessage(throwable.getMessage());
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i(TAG, requestCode + "   " + resultCode);
        // A cancelled picker or preview returns no data and leaves the grid unchanged.
        if (data == null) {
            return;
        }

        if (requestCode == REQUEST_CODE_PHOTOPICKER && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // The picker returns the full selection, including images passed in as
                // preselected, so the grid data is replaced rather than appended to.
                PhotoPickerResult selectedImageResult = data.getParcelableExtra("SELECTED_PHOTOS_V2");
                final ArrayList<String> imagePathList = selectedImageResult.getPathList();
                mPicGridAdapter.setDatas(imagePathList);
                mPicGridAdapter.notifyDataSetChanged();
                Log.i(TAG, imagePathList.toString());
            } else {
                mPicGridAdapter.setDatas(null);
                mPicGridAdapter.notifyDataSetChanged();
            }
        }
    }
}
