/*
 * Shows a list of an activity's images as full-screen pictures in a swipeable pager, lets the user
 * save the current picture, and offers deletion when the current user may delete it. onCreate logs
 * an analytics event and sets the layout, then getIntentData reads the image list, start position
 * and activity object and runs initComponent, initEvent and initData in that order, because the
 * later steps use the views found by initComponent. The position field is shared: page selection
 * updates it, the delete dialog reads it and a failed delete adjusts it. A delete goes through a
 * confirm dialog to an async task whose result returns in processOnPostExecute.
 */
package com.nd.sdf.activityui.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import com.nd.android.sdp.im.common.lib.pictureviewer.PhotoViewPager;
import com.nd.ent.EntMobClickAgentUtil;
import com.nd.sdf.activity.module.images.ActActivityImageModule;
import com.nd.sdf.activityui.ActUICfg;
import com.nd.sdf.activityui.R;
import com.nd.sdf.activityui.base.ActAsyncTaskCallback;
import com.nd.sdf.activityui.base.ActBaseTask;
import com.nd.sdf.activityui.base.ActCallStyle;
import com.nd.sdf.activityui.base.BaseActivity;
import com.nd.sdf.activityui.business.task.ActActivityProcessTask;
import com.nd.sdf.activityui.common.constant.ActAuthority;
import com.nd.sdf.activityui.ui.fragment.CustomDialogFragment;
import com.nd.sdf.activityui.util.ToastUtil;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModule;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 大图浏览页
 */
public class ActActivityImagePageActivity extends BaseActivity implements ActAsyncTaskCallback {
    /**
     * Also used as the fragment tag of the confirm dialog, so hideConfirmDialog can find the
     * dialog that showConfirmDialog added.
     */
    public static final String TAG = ActActivityImagePageActivity.class.getSimpleName();

    /* UI对象 */
    private PhotoViewPager vpImage;
    private ImageView mDeleteBtn; // 删除按钮

    /* 数据 */
    private ArrayList<ActActivityImageModule> images;

    /**
     * Index into both images and fileUrlPaths; the code relies on the two lists holding the same
     * image at the same index.
     */
    private int position = 0; // 当前显示的图片位置
    /**
     * Filled by getImageArray in the same order as images and handed to the pager in initData.
     */
    private ArrayList<String> fileUrlPaths = new ArrayList<>();
    /**
     * Read unchecked by updateDeleteBtn, so the launching intent is expected to carry the
     * "activity" extra.
     */
    private ActivityModule mActivityModule; // 活动对象

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Analytics payload holding only the host IP.
        Map<String, String> ipMap = new ConcurrentHashMap<>();
        ipMap.put("ip", ActUICfg.getHostIP());
        EntMobClickAgentUtil.triggerEventValue(this, "ACT_BuriedPoint_skim_activity_image_page", ipMap);

        setContentView(R.layout.act_activity_image_page_activity);

        getWindow().setBackgroundDrawable(null);
        getIntentData();

    }

    /**
     * Reads the extras first because initData needs images, fileUrlPaths and position before the
     * pager and delete button can be set up.
     */
    private void getIntentData() {

        final Intent intent = getIntent();
        Serializable i = intent.getSerializableExtra("ACT_IMAGEMODLE_OBJLIST");
        // An extra that is missing or not a list is skipped, leaving images null and fileUrlPaths
        // empty.
        if (i != null && i instanceof ArrayList<?>) {
            images = (ArrayList<ActActivityImageModule>) i;
            getImageArray(images, fileUrlPaths);
        }
        // Starts at page 0 when "POSITION" is absent.
        position = intent.getIntExtra("POSITION", 0);

        mActivityModule = intent.getParcelableExtra("activity");
        initComponent();
        initEvent();
        initData();
    }

    /**
     * Appends each module's file path to tList in list order and returns that same tList; a null
     * source leaves tList unchanged.
     */
    private ArrayList<String> getImageArray(ArrayList<ActActivityImageModule> sList, ArrayList<String> tList) {
        if (sList != null) {
            for (ActActivityImageModule m : sList) {
                tList.add(m.getFilePath());
            }
        }
        return tList;
    }

    /**
     * Shows the button when the role check passes for the activity creator, the image's uploader
     * uid and the current uid (turned into a string by adding ""), or when the activity says the
     * user is admin or creator; otherwise hides it.
     */
    private void updateDeleteBtn(String imgCreateUid) {
        // 判断是否显示删除按钮
        if (ActAuthority.ImageOptRole.hasDeleteImgRole(mActivityModule.getCreator(), imgCreateUid, ActUICfg.getUid() + "")
                || mActivityModule.isAdmin()
                || mActivityModule.isCreater()) {
            mDeleteBtn.setVisibility(View.VISIBLE);
        } else {
            mDeleteBtn.setVisibility(View.GONE);
        }
    }

    private void initComponent() {
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.act_activity_images);

        // 删除按钮
        mDeleteBtn = (ImageView) findViewById(R.id.btn_act_delete_image);
        // 大图ViewPager
        vpImage = (PhotoViewPager) findViewById(R.id.vpImage);

        // Keeps position in step with the visible page and re-evaluates the delete button for the
        // image now shown.
        vpImage.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int selectedPosition) {
                position = selectedPosition;
                if(images.get(position) != null) {
                    updateDeleteBtn(images.get(position).getUid());
                }
            }

            // When scrolling settles on an edge page a hint toast appears; e.g. with 5 pages,
            // settling on index 4 shows the last-page toast, and a single page never shows either
            // toast.
            @Override
            public void onPageScrollStateChanged(int state) {
                int count = vpImage.getAdapter().getCount();
                if (state == ViewPager.SCROLL_STATE_IDLE && count > 1) {
                    if (position == 0) {
                        ToastUtil.showSingleToast(mCtx.getApplicationContext() , 0, R.string.act_str_isfirstpage);
                    } else if (position == count - 1) {
                        ToastUtil.showSingleToast(mCtx.getApplicationContext() , 0, R.string.act_str_islastpage);
                    }
                }
            }

        });
        // A tap on the picture closes the page.
        vpImage.setOnPhotoViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
            @Override
            public void onViewTap(View view, float v, float v2) {
                finish();
            }
        });

    }

    /**
     * The toolbar up arrow simply closes the page.
     */
    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    /**
     * bind all event handlers
     */
    private void initEvent() {
        // delete
        mDeleteBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onDelete();
            }
        });

        // save image
        findViewById(R.id.btn_act_save_image).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        vpImage.saveCurrentPhoto();

                    }
                }
        );

        // Returning false leaves the long press unconsumed.
        vpImage.setOnPhotoLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return false;
            }
        });
    }

    /**
     * 删除事件
     */
    public void onDelete() {
        CustomDialogFragment.OnNegativeButtonClickListener negativeButtonClickListener = new CustomDialogFragment.OnNegativeButtonClickListener() {
            @Override
            public void onNegativeButtonClick() {
                hideConfirmDialog(TAG);
            }
        };
        CustomDialogFragment.OnPositiveButtonClickListener positiveButtonClickListener = new CustomDialogFragment.OnPositiveButtonClickListener() {
            @Override
            public void onPositionButtonClick() {
                // The image id is taken from the page shown when the user confirms;
                // processOnPostExecute later reads the live position field instead.
                int currentPosition = position;

                // 19: delete image task code
                new ActActivityProcessTask(mCtx, null,
                        19,
                        ActCallStyle.CALL_STYLE_SUBMIT,
                        ActActivityImagePageActivity.this).doExecute(images.get(currentPosition).getImage_id()
                );

                // The dialog is removed right after the task starts, without waiting for the
                // result.
                hideConfirmDialog(TAG);
            }
        };

        // Builds the two listeners above and shows the dialog under TAG so the negative and
        // positive paths can both remove it.
        showConfirmDialog(this.mCtx.getString(R.string.act_str_activity_is_delete_image), this.mCtx, TAG, negativeButtonClickListener, positiveButtonClickListener);


    }

    /**
     * show dialog widget
     */
    public void showConfirmDialog(String content, Context context, String TAG, CustomDialogFragment.OnNegativeButtonClickListener negativeButtonClickListener, CustomDialogFragment.OnPositiveButtonClickListener positiveButtonClickListener) {
        // commitAllowingStateLoss lets the dialog be added even after the activity state has been
        // saved, where a plain commit would throw.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        CustomDialogFragment dialogFragment = CustomDialogFragment.newInstance("", content, context.getString(R.string.act_str_common_dialog_tips_cancel), context.getString(R.string.act_str_common_dialog_tips_sure));
        dialogFragment.setOnNegativeButtonClickListener(negativeButtonClickListener);
        dialogFragment.setOnPositiveButtonClickListener(positiveButtonClickListener);
        fragmentTransaction.add(dialogFragment, TAG);
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * hidden dialog widget
     */
    public void hideConfirmDialog(String TAG) {
        // Finds the dialog by tag; if none is attached, no transaction is committed.
        CustomDialogFragment dialogFragment = (CustomDialogFragment) (getSupportFragmentManager().findFragmentByTag(TAG));
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (dialogFragment != null) {
            fragmentTransaction.remove(dialogFragment);
            fragmentTransaction.commitAllowingStateLoss();
        }
    }


    /**
     * Passes the paths and start index to the pager, then sets the delete button for the starting
     * image; this needs images to be non-null and position to be within its range.
     */
    private void initData() {

        // 初始化图片集合
        vpImage.init(fileUrlPaths, position);
        updateDeleteBtn(images.get(position).getUid());

    }


    /**
     * Logs page-start analytics; onPause logs the matching end events.
     */
    protected void onResume() {
        super.onResume();
        EntMobClickAgentUtil.triggerEvent(this, "onResume", "");
        EntMobClickAgentUtil.triggerEvent(this, "onPageStart", this.getClass().getSimpleName());
    }

    @Override
    protected void onPause() {
        // The end events are logged before super.onPause runs.
        EntMobClickAgentUtil.triggerEvent(this, "onPause", "");
        EntMobClickAgentUtil.triggerEvent(this, "onPageEnd", this.getClass().getSimpleName());
        super.onPause();
    }

    /**
     * Empties and drops the image list and the pager reference when the page is destroyed.
     */
    protected void onDestroy() {
        super.onDestroy();

        if (images != null) {
            images.clear();
        }
        images = null;
        vpImage = null;
    }

    /**
     * Result callback of the async task; only task code 19, the delete, is handled.
     */
    @Override
    public void processOnPostExecute(int CallTaskCode, ActCallStyle call_style, Object ResObj) {
        switch (CallTaskCode) {
            case 19: // delete image
                // A non-null result that is not an exception counts as success: toast, post a
                // Message with what 260 on the default EventBus, then close.
                if (ResObj != null && !(ResObj instanceof Exception)) {
                    ToastUtil.showShortToast(mCtx, R.string.act_str_img_delete_success);
                    Message msg = new Message();
                    msg.what = 260;
                    EventBus.getDefault().post(msg);
                    finish();
                } else {
                    // When the server reports the image is gone, it is removed from the pager and
                    // from images, and position is clamped; e.g. 3 images with position 2 leave 2
                    // images and position 1.
                    if ("ACT/IMAGE_NOT_FOUND".equals(ActBaseTask.mErrorCode)) {
                        vpImage.removePictureFromView(fileUrlPaths.get(position));
                        images.remove(position);

                        if (position >= images.size()) {
                            position = images.size() - 1;
                        }
                        // With no images left there is nothing to delete, so the button is hidden;
                        // the failure toast below shows in every failure case.
                        if (images.isEmpty()) {
                            mDeleteBtn.setVisibility(View.GONE);
                        }
                    }
                    ToastUtil.showShortToast(mCtx, R.string.act_str_img_delete_fail);

                }
                break;
        }
    }
}
