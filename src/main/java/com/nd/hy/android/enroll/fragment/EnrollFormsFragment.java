/*
 * Shows an enrollment form for one learning unit and either lets the user fill and submit it or
 * shows a previous submission read-only. Setup runs in afterCreate (intent extras, then list and
 * adapter, then listeners, then the first fetch); refreshEnrollForm puts the fetched items into
 * the adapter, merging saved answers and image URLs. submitEnroll checks each item, may verify a
 * phone code, creates the enrollment if none exists, uploads picked pictures one after another,
 * rewrites their values, then sends the form and opens the result screen. The loading dialog field
 * is shared by every async step and must be hidden on each failure path.
 */
package com.nd.hy.android.enroll.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.nd.android.sdp.common.photopicker.entity.PhotoPickerResult;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.commons.util.SafeAsyncTask;
import com.nd.hy.android.enroll.R;
import com.nd.hy.android.enroll.adapter.RecyclerViewHeaderFooterAdapter;
import com.nd.hy.android.enroll.adapter.intermediary.EnrollFromIntermediary;
import com.nd.hy.android.enroll.base.BaseEnrollFragment;
import com.nd.hy.android.enroll.depend.EnrollServiceManager;
import com.nd.hy.android.enroll.dialogfragment.EnrollLoadingDialogFragment;
import com.nd.hy.android.enroll.model.EnrollForm;
import com.nd.hy.android.enroll.model.EnrollFormItem;
import com.nd.hy.android.enroll.model.EnrollSessions;
import com.nd.hy.android.enroll.model.PhoneCode;
import com.nd.hy.android.enroll.model.SettingFile;
import com.nd.hy.android.enroll.model.UserEnroll;
import com.nd.hy.android.enroll.model.UserEnrollForm;
import com.nd.hy.android.enroll.model.UserEnrollFormDetail;
import com.nd.hy.android.enroll.model.UserEnrollFormParam;
import com.nd.hy.android.enroll.store.ActionEnrollStore;
import com.nd.hy.android.enroll.store.EnrollFormsDetailStore;
import com.nd.hy.android.enroll.store.EnrollFormsStore;
import com.nd.hy.android.enroll.store.EnrollLatestEnrollmentsStore;
import com.nd.hy.android.enroll.store.EnrollUploadSessionsStore;
import com.nd.hy.android.enroll.store.UpdateEnrollFormsStore;
import com.nd.hy.android.enroll.utils.CompressImageUtil;
import com.nd.hy.android.enroll.utils.EnrollDialogUtil;
import com.nd.hy.android.enroll.utils.EnrollMatcherUtil;
import com.nd.hy.android.enroll.utils.StartActivityUtil;
import com.nd.hy.android.enroll.utils.ToastUtil;
import com.nd.hy.android.enroll.utils.TriggerEventUtil;
import com.nd.hy.android.enroll.view.EnrollHeaderView;
import com.nd.hy.android.enroll.view.EnrollStateView;
import com.nd.hy.android.image.viewer.ImageConfig;
import com.nd.hy.android.image.viewer.ImageViewerActivity;
import com.nd.smartcan.content.model.Dentry;
import com.nd.smartcan.content.model.ExtendUploadData;
import com.nd.smartcan.datatransfer.listener.IDataProcessListener;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 报名表单
 */
public class EnrollFormsFragment extends BaseEnrollFragment {

    /**
     * Enrollment passed in by the launching intent; when null, submitting first creates one
     * through ActionEnrollStore and stores the result here before the form is updated.
     */
    private UserEnroll mUserEnroll;

    private EnrollStateView mCommonState;
    private EnrollHeaderView mEhvHead;
    private RecyclerView mRvFormList;
    private Button mEnroll;

    private RecyclerViewHeaderFooterAdapter mRecyclerViewHeaderFooterAdapter;
    private EnrollFromIntermediary mEnrollFromIntermediary;
    /**
     * Unit id from the "unit_id" extra, used as the key for fetching the form, creating the
     * enrollment and reading the latest enrollment.
     */
    private String mLearningUnitId;

    /**
     * Read-only mode: hides the submit button, uses the info title and, when an enrollment exists,
     * loads the saved answers with their files.
     */
    private boolean isJustShow;

    /**
     * Non-null only while the loading dialog is shown, so it doubles as the "dialog visible" flag
     * for showLoadingDialog and hideLoadingDialog.
     */
    private EnrollLoadingDialogFragment mEnrollLoadingDialogFragment;

    /**
     * Passed unchanged to the result screen after a successful submit.
     */
    private int type;

    public static final int RESULT_CODE_PICKER_PHOTO = 105;
    /**
     * Size limit handed to CompressImageUtil for each picked photo.
     */
    private static final int MAXSIZE = 100 * 1024; // 100K

    @Override
    protected int getLayoutId() {
        return R.layout.e_enroll_fragment_enroll_forms;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Order matters: initView reads isJustShow set by initData, and setView starts a fetch
        // whose callback uses the adapter and intermediary built by initView.
        initData();
        initView();
        initListener();
        setView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picker results are compressed off the main thread and then added to the intermediary;
        // results from the image viewer report which shown images the user deleted.
        switch (requestCode) {
            case RESULT_CODE_PICKER_PHOTO:
                if (resultCode == Activity.RESULT_OK) {
                    showLoadingDialog();
                    new CompressUrlPhotoAsyncTask(data).execute();
                }
                break;
            // This branch reads its data with ImageViewerActivity.getImageData, so it handles
            // results returned by the image viewer.
            case 8192:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    ImageConfig imageConfig = ImageViewerActivity.getImageData(data);
                    if (imageConfig != null) {
                        List<ImageConfig.Image> images = imageConfig.getImages();
                        List<String> deletedImages = new ArrayList<String>();
                        for (ImageConfig.Image image : images) {
                            // Only images marked DELETED are collected, by URL; kept images are
                            // ignored and the intermediary is told just the removals.
                            if (image.getImageState() == ImageConfig.ImageState.DELETED) {
                                deletedImages.add(image.getUrl());
                            }
                        }
                        if (mEnrollFromIntermediary != null) {
                            mEnrollFromIntermediary.onImageDeleted(deletedImages);
                        }
                    }

                }
                break;
            default:
                ;
        }
    }

    /**
     * Sticky event handler: clearing the sticky copy first keeps it from being delivered again on
     * a later registration. The first item whose code equals the changed item's code gets the new
     * value, and the whole list is redrawn; if no code matches, nothing changes.
     */
    @ReceiveEvents(name = "event_form_item_change")
    public void formItemChange(EnrollFormItem changeEnrollFormItem) {
        EventBus.clearStickyEvents("event_form_item_change");
        List<EnrollFormItem> enrollFormItems = mEnrollFromIntermediary.getItems();
        for (EnrollFormItem enrollFormItem : enrollFormItems) {
            if (enrollFormItem.getCode().equals(changeEnrollFormItem.getCode())) {
                enrollFormItem.setValue(changeEnrollFormItem.getValue());
                mRecyclerViewHeaderFooterAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * The launching intent must carry "is_just_show" and "type"; both are cast and unboxed, so a
     * missing extra throws NullPointerException here.
     */
    private void initData() {
        Intent intent = this.getActivity().getIntent();
        Bundle bundle = intent.getExtras();
        mLearningUnitId = (String) bundle.get("unit_id");
        mUserEnroll = (UserEnroll) intent.getSerializableExtra("key_user_enroll");
        isJustShow = (Boolean) bundle.get("is_just_show");
        type = (Integer) bundle.get("type");
    }

    private void initView() {
        Context context = getContext();
        mEhvHead = (EnrollHeaderView) findViewCall(R.id.e_enroll_head);
        mCommonState = (EnrollStateView) findViewCall(R.id.enroll_common_state);
        mRvFormList = (RecyclerView) findViewCall(R.id.e_enroll_form_list);
        mEnroll = (Button) findViewCall(R.id.e_enroll_enroll);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        // The intermediary holds the form items and is wrapped by the header/footer adapter, which
        // shares the same layout manager as the RecyclerView.
        mEnrollFromIntermediary = new EnrollFromIntermediary(this);
        mEnrollFromIntermediary.setJustShow(isJustShow);
        mRecyclerViewHeaderFooterAdapter = new RecyclerViewHeaderFooterAdapter(linearLayoutManager, mEnrollFromIntermediary);
        mRvFormList.setLayoutManager(linearLayoutManager);
        mRvFormList.setAdapter(mRecyclerViewHeaderFooterAdapter);
    }

    private void initListener() {
        mEhvHead.setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        mEnroll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitEnroll();
            }
        });
        // Retry after a load failure switches the state view back to loading and repeats the form
        // fetch.
        mCommonState.setmLoadFailViewOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCommonState.showLoading();
                requestEnrollForms();
            }
        });
    }

    private void setView() {
        if (isJustShow) {
            mEnroll.setVisibility(View.GONE);
            mEhvHead.setTitle(R.string.e_enroll_enroll_forms_info_title);
        } else {
            mEnroll.setVisibility(View.VISIBLE);
            mEhvHead.setTitle(R.string.e_enroll_enroll_forms_title);
        }
        // The first fetch always starts here, in both display modes.
        requestEnrollForms();
    }

    /**
     * A null form shows the empty state. Otherwise each form item's value is overwritten with the
     * saved answer under its code, so an item with no saved answer gets null. For picture items,
     * when settingFiles is given, each saved entry such as "CS:42" is cut after the first ':' to
     * "42", looked up in settingFiles, and its first URL is appended to the item's current list.
     * Without settingFiles, or without a saved enrollment, values pass through unchanged.
     */
    private void refreshEnrollForm(EnrollForm enrollForm, List<SettingFile> settingFiles) {
        if (enrollForm != null) {
            mRvFormList.setVisibility(View.VISIBLE);
            mCommonState.showContent();
            List<EnrollFormItem> enrollFormItems = enrollForm.getSettings();
            if (mUserEnroll != null) {
                UserEnrollForm userEnrollForm = mUserEnroll.getUserEnrollForm();
                if (userEnrollForm != null) {
                    Map<String, Object> settings = userEnrollForm.getSettings();
                    if (settings != null && enrollFormItems != null) {
                        for (EnrollFormItem enrollFormItem : enrollFormItems) {
                            Object value = settings.get(enrollFormItem.getCode());
                            // Picture values are replaced by display URLs only when files were
                            // loaded; otherwise the raw saved entries are set as the value.
                            if (settingFiles != null && enrollFormItem.getInputType().equals("picture")) {
                                List<String> imgs = null;
                                if (value == null) {
                                    imgs = new ArrayList<String>();
                                } else {
                                    imgs = (List<String>) value;
                                }
                                List<String> ImageInfos = (List<String>) enrollFormItem.getValue();
                                if (ImageInfos == null) {
                                    ImageInfos = new ArrayList<String>();
                                }
                                for (String id : imgs) {
                                    // indexOf returns -1 when there is no ':', so the +1 keeps the
                                    // whole string, e.g. "42" stays "42".
                                    id = id.substring(id.indexOf(":") + 1);
                                    String url = getUrl(id, settingFiles);
                                    // Entries whose id has no matching file or no URL are dropped,
                                    // so the list can end up shorter than the saved one.
                                    if (url != null) {
                                        ImageInfos.add(url);
                                    }
                                }
                                value = ImageInfos;
                            }
                            enrollFormItem.setValue(value);
                        }
                    }
                }
            }
            // Setting files go to the intermediary too, so item views can use them alongside the
            // items.
            mEnrollFromIntermediary.setItems(enrollFormItems);
            mEnrollFromIntermediary.setSettingFiles(settingFiles);
            mRecyclerViewHeaderFooterAdapter.notifyDataSetChanged();
        } else {
            mCommonState.showEmpty();
        }
    }

    /**
     * Scans in list order and returns the first URL of the first file with this id that has a
     * non-empty URL list; returns null when none does.
     */
    private String getUrl(String id, List<SettingFile> settingFiles) {
        for (SettingFile settingFile : settingFiles) {
            if (settingFile.getId().equals(id)) {
                List<String> urls = settingFile.getUrls();
                if (urls != null && !urls.isEmpty()) {
                    return urls.get(0);
                }
            }
        }
        return null;
    }

    /**
     * 刷新报名表单
     *
     * @param enrollForm 报名表单
     */
    private void refreshEnrollForm(EnrollForm enrollForm) {
        // Null files means picture items keep their saved values as stored, without URL lookup.
        refreshEnrollForm(enrollForm, null);
    }

    /**
     * Validates every item in list order and stops at the first problem with a toast; the
     * hideLoadingDialog calls there do nothing unless a dialog is already up. Valid values are
     * collected by code into settings, and picture lists also go into imageInfosMap for upload.
     * Then it takes one of three paths: verify a phone code, update an existing enrollment, or
     * create the enrollment first and then update it.
     */
    private void submitEnroll() {
        final Map<String, List<String>> imageInfosMap = new HashMap<>();
        final UserEnrollFormParam userEnrollFormParam = new UserEnrollFormParam();
        final Map<String, Object> settings = new HashMap<String, Object>();
        List<EnrollFormItem> mEnrollFormItems = mEnrollFromIntermediary.getItems();
        boolean isCodeCheck = false;
        String code;
        PhoneCode phoneCode = null;
        for (EnrollFormItem enrollFormItem : mEnrollFormItems) {
            Object value = enrollFormItem.getValue();
            if (value != null) {
                code = enrollFormItem.getCode();
                String inputType = enrollFormItem.getInputType();
                if (inputType.equals("e-mail")) {
                    // A non-null e-mail value is assumed to be a String; a value that fails
                    // matcherEmail aborts the whole submit.
                    if (!EnrollMatcherUtil.matcherEmail((String) value)) {
                        ToastUtil.showSignToast(R.string.e_enroll_email_matcher_error);
                        hideLoadingDialog();
                        return;
                    }
                } else if (inputType.equals("picture")) {
                    List<String> imageInfos = (List<String>) value;
                    // The local image paths are stored for upload; settings still holds the same
                    // list until the upload step replaces it with uploaded ids.
                    imageInfosMap.put(code, imageInfos);
                }
                // The value of a code-checked item must be a Long (the cast throws otherwise); if
                // several items need a code, the last one wins.
                if (enrollFormItem.isNeedCode()) {
                    isCodeCheck = true;
                    phoneCode = new PhoneCode(((Long) value).longValue(), enrollFormItem.getPhoneCode());
                }
                settings.put(code, value);
            } else if (!enrollFormItem.getInputType().equals("attachment") && enrollFormItem.isRequired()) {// 必填项没有填写的时候
                String name = enrollFormItem.getName();
                ToastUtil.showSignToast(getContext().getString(R.string.e_enroll_not_filled_tip, name));
                hideLoadingDialog();
                return;
            }
        }
        userEnrollFormParam.setSettings(settings);
        // The dialog is shown only once validation passed, and stays up until an async step ends
        // in failure or the result screen opens.
        showLoadingDialog();
        if (isCodeCheck) {
            checkCodeAndUpdateEnrollForms(phoneCode, imageInfosMap, settings, userEnrollFormParam);
        } else {
            if (mUserEnroll != null) {
                updateEnrollForms(imageInfosMap, settings, userEnrollFormParam);
            } else {
                // With no enrollment yet, one is created first on an io thread; the callback
                // stores it in mUserEnroll so requestUpdateEnrollForms has an id to update.
                ActionEnrollStore.get(mLearningUnitId).network().subscribeOn(Schedulers.io()).
                        observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<UserEnroll>() {
                    @Override
                    public void call(UserEnroll userEnroll) {
                        // Announces the state change right after creation, before the form update,
                        // so listeners learn of the new enrollment even if a later step fails.
                        TriggerEventUtil.triggerEnrollStateChange(getActivity());
                        mUserEnroll = userEnroll;
                        updateEnrollForms(imageInfosMap, settings, userEnrollFormParam);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ToastUtil.showSignToast(throwable.getMessage());
                        hideLoadingDialog();
                    }
                });
            }
        }
    }

    /**
     * 校验code 并且更新报名表单
     *
     * @param phoneCode 手机验证码
     */
    private void checkCodeAndUpdateEnrollForms(final PhoneCode phoneCode, final Map<String, List<String>> imageInfosMap, final Map<String, Object> settings, final UserEnrollFormParam userEnrollFormParam) {
        // A missing PhoneCode or empty code text stops here, since the code is required before
        // anything is sent.
        if (phoneCode == null || TextUtils.isEmpty(phoneCode.getCode())) {
            ToastUtil.showSignToast(R.string.e_enroll_not_filled_phonecode);
            hideLoadingDialog();
            return;
        }
        EnrollServiceManager.INSTANCE.getEnrollGateway().verifyCode(phoneCode).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<String>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.showSignToast(e.getMessage());
                hideLoadingDialog();
            }

            @Override
            public void onNext(String response) {
                // An empty response counts as successful verification; any non-empty body is
                // treated as an error, and its JSON "message" field is shown.
                if (!TextUtils.isEmpty(response)) {
                    try {
                        JSONObject json = new JSONObject(response);
                        String message = json.optString("message");
                        ToastUtil.showSignToast(message);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    hideLoadingDialog();
                } else {
                    // After verification this follows the same create-then-update steps as the
                    // no-code path in submitEnroll.
                    if (mUserEnroll != null) {
                        updateEnrollForms(imageInfosMap, settings, userEnrollFormParam);
                    } else {
                        ActionEnrollStore.get(mLearningUnitId).network().subscribeOn(Schedulers.io()).
                                observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<UserEnroll>() {
                            @Override
                            public void call(UserEnroll userEnroll) {
                                TriggerEventUtil.triggerEnrollStateChange(getActivity());
                                mUserEnroll = userEnroll;
                                updateEnrollForms(imageInfosMap, settings, userEnrollFormParam);
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                ToastUtil.showSignToast(throwable.getMessage());
                                hideLoadingDialog();
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * 更新报名表单
     */
    private void updateEnrollForms(final Map<String, List<String>> imageInfosMap, final Map<String, Object> settings, final UserEnrollFormParam userEnrollFormParam) {
        // With no picture items the form is sent right away; otherwise an upload session is
        // fetched first and every picture list is uploaded before sending.
        if (imageInfosMap.isEmpty()) {
            requestUpdateEnrollForms(userEnrollFormParam);
        } else {
            // 获取上传session
            EnrollUploadSessionsStore.get().network().subscribeOn(Schedulers.io()).
                    observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<EnrollSessions>() {
                @Override
                public void call(final EnrollSessions enrollSessions) {
                    final String path = enrollSessions.getPath();
                    // The session string is parsed as a UUID; the same path and session are reused
                    // for every image in this submit.
                    final UUID session = UUID.fromString(enrollSessions.getSession());
                    // The iterator is shared by the recursive calls below, so codes are processed
                    // one at a time, each starting only after the previous one finishes.
                    Iterator<Map.Entry<String, List<String>>> iter = imageInfosMap.entrySet().iterator();
                    updateImage(iter, path, session, settings, new UpdateAllImgListener() {
                        @Override
                        public void updateAllImgEnd() {
                            requestUpdateEnrollForms(userEnrollFormParam);
                        }
                    });
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    ToastUtil.showSignToast(throwable.getMessage());
                    hideLoadingDialog();
                }
            });
        }
    }

    /**
     * 更新所有图片
     */
    private void updateImage(final Iterator<Map.Entry<String, List<String>>> iter, final String path, final UUID session, final Map<String, Object> settings, final UpdateAllImgListener updateAllImgListener) {
        // Recursion over the picture entries: each code's list is uploaded, then settings[code] is
        // replaced by the new "CS:" ids before moving on. When the iterator is empty, the final
        // listener sends the form. If an upload fails, the chain stops and the form is never sent.
        if (iter.hasNext()) {
            Map.Entry<String, List<String>> entry = iter.next();
            final String code = entry.getKey();
            final List<String> imageInfos = entry.getValue();
            updateImage(path, session, imageInfos, new UpdateImgListener() {
                @Override
                public void updateImgEnd(List<String> newValues) {
                    // Writes into the same settings map passed to userEnrollFormParam.setSettings
                    // in submitEnroll.
                    settings.put(code, newValues);
                    updateImage(iter, path, session, settings, updateAllImgListener);
                }
            });
        } else {
            if (updateAllImgListener != null) {
                updateAllImgListener.updateAllImgEnd();
            }
        }
    }

    /**
     * 更新imgInfos 所有imageInfo
     */
    private void updateImage(final String path, final UUID session, final List<String> urls, final UpdateImgListener updateImgListener) {
        // Each code starts with a new, empty result list, so ids from one picture item never mix
        // with another's.
        updateImage(path, session, new ArrayList<String>(urls), new ArrayList<String>(), updateImgListener);
    }

    /**
     * 更新imgInfos 所有imageInfo
     */
    private void updateImage(final String path, final UUID session, final List<String> urls, final List<String> newValues, final UpdateImgListener updateImgListener) {
        // Consumes the given list in place: each step removes the head and uploads it, so the list
        // (a copy of the form item's paths) is empty when updateImgEnd fires. Uploads run one at
        // a time, in list order, so newValues keeps the same order as the original images.
        if (!urls.isEmpty()) {
            updateImage(path, session, urls.remove(0), new UpLoadImageSuccess() {
                @Override
                public void onSuccess(String dentryId) {
                    // Stored ids get a "CS:" prefix, e.g. dentry id "d1" becomes "CS:d1";
                    // refreshEnrollForm strips everything up to the first ':' to look it up again.
                    newValues.add("CS:" + dentryId);
                    updateImage(path, session, urls, newValues, updateImgListener);
                }
            });
        } else {
            if (updateImgListener != null) {
                updateImgListener.updateImgEnd(newValues);
            }
        }
    }

    /**
     * 更新图片
     *
     * @param path               路径
     * @param session            id
     * @param imageInfo          内容
     * @param upLoadImageSuccess 成功
     */
    private void updateImage(final String path, final UUID session, final String imageInfo, final UpLoadImageSuccess upLoadImageSuccess) {
        // The file name is the last path segment of the local path or URI, e.g. "/sdcard/a/b.jpg"
        // gives "b.jpg".
        String fileName = Uri.parse(imageInfo).getLastPathSegment();
        Dentry dentry = new Dentry.DentryBuilder().
                setName(fileName).
                setScope(1).
                setPath(path).build();

        try {
            // Upload progress and results arrive through the listener; only a successful result
            // calls upLoadImageSuccess, which carries the chain on.
            dentry.upload(imageInfo, new ExtendUploadData(), getContext(), session, new IDataProcessListener() {
                @Override
                public void onNotifyBeginExecute(String fromUrl, String toPath, boolean isUpload) {
                }

                @Override
                public void onNotifyProgress(String fromUrl, String toPath, boolean isUpload, long progressValue, long maxValue) {
                }

                @Override
                public void onNotifyPostFail(String fromUrl, String toPath, boolean isUpload, Exception e) {
                    ToastUtil.showSignToast(e.getMessage());
                    hideLoadingDialog();
                }

                @Override
                public void onNotifyPostExecute(String fromUrl, String toPath, boolean isUpload, Object object) {
                    if (object != null) {
                        // A Boolean result is treated as a failed upload; any other non-null
                        // object is parsed as the uploaded Dentry.
                        if (object instanceof Boolean) {
                            ToastUtil.showSignToast(R.string.e_enroll_update_image_fail);
                            hideLoadingDialog();
                        } else {
                            // A result that cannot be parsed into a Dentry is reported as an
                            // upload failure.
                            Dentry dentry = readResultDentry(object);
                            if (dentry != null) {
                                String dentryId = dentry.getDentryId().toString();
                                if (upLoadImageSuccess != null) {
                                    upLoadImageSuccess.onSuccess(dentryId);
                                }
                            } else {
                                ToastUtil.showSignToast(R.string.e_enroll_update_image_fail);
                                hideLoadingDialog();
                            }
                        }
                    } else {
                        ToastUtil.showSignToast(R.string.e_enroll_update_image_fail);
                        hideLoadingDialog();
                    }
                }
            });
        } catch (DaoException e) {
            ToastUtil.showSignToast(R.string.e_enroll_update_image_fail);
            hideLoadingDialog();
        }
    }

    /**
     * Serializes the upload result with toString and reads it as JSON into a Dentry using the
     * shared object mapper; returns null for null input or when parsing throws IOException.
     */
    private Dentry readResultDentry(Object object) {
        if (object == null) {
            return null;
        }
        String result = object.toString();
        Dentry dentry = null;
        try {
            dentry = ObjectMapperUtils.getMapperInstance().readValue(result, Dentry.class);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return dentry;
    }

    /**
     * 更新报名表单
     *
     * @param userEnrollFormParam 报名表单
     */
    private void requestUpdateEnrollForms(UserEnrollFormParam userEnrollFormParam) {
        // Needs mUserEnroll to be non-null; every caller reaches this only after checking it or
        // after setting it from a newly created enrollment.
        UpdateEnrollFormsStore.get(mUserEnroll.getId(), userEnrollFormParam).network().subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<UserEnrollForm>() {
            @Override
            public void call(UserEnrollForm userEnrollForm) {
                // On success the state change is announced, then the latest enrollment is fetched
                // to open the result screen; the dialog stays up until that fetch ends.
                TriggerEventUtil.triggerEnrollStateChange(getActivity());
                enrollLatestEnrollments();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                hideLoadingDialog();
                ToastUtil.showSignToast(throwable.getMessage());
            }
        });
    }

    /**
     * 获取报名表单
     */
    private void requestEnrollForms() {
        EnrollFormsStore.get(mLearningUnitId).network()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<EnrollForm>() {
                    @Override
                    public void call(EnrollForm enrollForm) {
                        // The saved answers with their files are loaded only in read-only mode
                        // with an existing enrollment; otherwise the form is shown as fetched.
                        if (isJustShow && mUserEnroll != null) {
                            requestEnrollFormsDetail(enrollForm);
                        } else {
                            refreshEnrollForm(enrollForm);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Any fetch error shows the load-fail view, whose click handler retries
                        // the fetch.
                        mCommonState.showLoadFail();
                    }
                });
    }

    /**
     * 获取报名表单详情
     */
    private void requestEnrollFormsDetail(final EnrollForm enrollForm) {
        // Repeats the caller's condition, so calling this outside read-only mode or without an
        // enrollment does nothing.
        if (isJustShow && (mUserEnroll != null)) {
            EnrollFormsDetailStore.get(mUserEnroll.getId()).network().subscribeOn(Schedulers.io()).
                    observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<UserEnrollFormDetail>() {
                @Override
                public void call(UserEnrollFormDetail userEnrollFormDetail) {
                    refreshEnrollForm(enrollForm, userEnrollFormDetail.getSettingFiles());
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    // If the detail request fails, the form is still shown with saved answers but
                    // without file URLs.
                    refreshEnrollForm(enrollForm);
                }
            });
        }
    }

    /**
     * 获取上一次报名
     */
    private void enrollLatestEnrollments() {
        // Final step of a successful submit: gets the newest enrollment for the unit to pass to
        // the result screen.
        EnrollLatestEnrollmentsStore.get(mLearningUnitId).network().subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<UserEnroll>() {
            @Override
            public void call(UserEnroll userEnroll) {
                // The fragment may have been detached while the request ran; without an activity
                // there is nothing to navigate from, so the result is dropped.
                if (getActivity() == null) {
                    return;
                }
                hideLoadingDialog();
                // Opens the result screen with the fetched enrollment and the type from the
                // intent, then closes this form.
                StartActivityUtil.gotoEnrollResult(getActivity(), userEnroll, type);
                finishActivity();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                hideLoadingDialog();
                ToastUtil.showSignToast(throwable.getMessage());
            }
        });
    }

    private void finishActivity() {
        getActivity().finish();
    }

    /**
     * Skips when a dialog is already tracked, so nested async steps never stack dialogs; the field
     * is set inside build, only when the builder is used.
     */
    private void showLoadingDialog() {
        if (mEnrollLoadingDialogFragment == null) {
            final FragmentActivity activity = getActivity();
            EnrollDialogUtil.safeShowDialogFragment(activity.getSupportFragmentManager(), new EnrollDialogUtil.IDialogBuilder<EnrollLoadingDialogFragment>() {

                @Override
                public EnrollLoadingDialogFragment build() {
                    mEnrollLoadingDialogFragment = new EnrollLoadingDialogFragment();
                    return mEnrollLoadingDialogFragment;
                }
            }, EnrollLoadingDialogFragment.TAG);
        }
    }

    /**
     * Clearing the field after dismiss lets a later showLoadingDialog create a new dialog and
     * makes repeated hides harmless.
     */
    private void hideLoadingDialog() {
        if (mEnrollLoadingDialogFragment != null) {
            mEnrollLoadingDialogFragment.dismiss();
            mEnrollLoadingDialogFragment = null;
        }
    }

    /**
     * Callback for one uploaded image, given the new dentry id.
     */
    interface UpLoadImageSuccess {
        /**
         * 成功
         *
         * @param dentryId dentryId
         */
        void onSuccess(String dentryId);
    }

    /**
     * Callback for one picture item, given the ids of all its uploaded images in their original
     * order.
     */
    interface UpdateImgListener {
        /**
         * 更新后的数据
         *
         * @param newValues 更新后的数据
         */
        void updateImgEnd(List<String> newValues);
    }

    /**
     * Callback fired once every picture item has been uploaded and written back into settings.
     */
    interface UpdateAllImgListener {
        /**
         * 更新所有图片结束
         */
        void updateAllImgEnd();
    }

    /**
     * Compresses the picked photos in the background and then adds the resulting paths to the form
     * while the dialog shown in onActivityResult is up.
     */
    private class CompressUrlPhotoAsyncTask extends SafeAsyncTask<List<String>> {
        private Intent intent;

        public CompressUrlPhotoAsyncTask(Intent intent) {
            this.intent = intent;
        }

        @Override
        public List<String> call() throws Exception {
            // Reads the picker result from the "SELECTED_PHOTOS_V2" extra; with no intent or no
            // result it returns null, and onSuccess then adds nothing.
            if (intent != null) {
                PhotoPickerResult photoResult = (PhotoPickerResult) intent.getParcelableExtra("SELECTED_PHOTOS_V2");
                if (photoResult != null) {
                    List<String> srcUrlList = photoResult.getPathList();
                    List<String> list = new ArrayList<String>();
                    for (String srcUrl : srcUrlList) {
                        // Each photo is compressed against MAXSIZE; photos whose compression gives
                        // an empty path are skipped, so the list can be shorter than the
                        // selection.
                        String compressUrl = CompressImageUtil.CompressImage(getContext(), srcUrl, MAXSIZE);
                        if (!TextUtils.isEmpty(compressUrl)) {
                            list.add(compressUrl);
                        }
                    }
                    return list;
                }
            }
            return null;
        }

        protected void onSuccess(final List<String> compressUrlList) throws Exception {
            // The dialog is hidden before the add, so it is closed even when the result is null.
            hideLoadingDialog();
            if (compressUrlList != null && mEnrollFromIntermediary != null) {
                mEnrollFromIntermediary.onImageAdd(compressUrlList);
            }
        }
    }
}
