/*
 * Places image attachments in a GridLayout following a LayoutBean that gives the row and column
 * counts plus one cell per image, each cell with a top/left grid position and a width/height in
 * grid units. layoutAttachmentsWithInfo rebuilds all children: it numbers the attachments, sizes
 * cells from the screen width, creates one AttachPrivilegeImageView per cell that has an
 * attachment, and ties each view's lock checkbox to its AttachInfo. attachInfos, imageViews and
 * imageConfig hold the state of the last layout. setPictureLockData merges lock flags into that
 * list by URI and rebinds the views.
 */
package com.nd.android.weiboui.widget.privilege;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.nd.android.weiboui.R;
import com.nd.android.weiboui.adapter.AttachAdapter;
import com.nd.android.weiboui.bean.AttachInfo;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.multipicture.CellBean;
import com.nd.android.weiboui.bean.multipicture.LayoutBean;
import com.nd.android.weiboui.widget.weibo.attachView.AttachPrivilegeImageView;
import com.nd.android.weiboui.widget.weibo.attachView.AttachViewFactory;
import com.nd.android.weiboui.widget.weibo.attachView.AttachViewFactory.AttachViewConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片组合
 */
public class MultiPictureLayout extends GridLayout {
    private static final String TAG = MultiPictureLayout.class.getName();

    /**
     * After a layout this is the caller's own list, so index, lock and cover changes made here act
     * on the caller's AttachInfo objects.
     */
    private ArrayList<AttachInfo> attachInfos = new ArrayList<>();
    private AttachViewConfig imageConfig;
    /**
     * Screen width minus the large margin on both sides, computed once when the view is created.
     */
    private int fullWidth;
    private int cellWidth;
    private int spacing;
    /**
     * Once enabled it stays on; every later layout marks all attachments as secret-visible.
     */
    private boolean secretVisible;
    private AttachAdapter.SecretLockListener secretLockListener;
    /**
     * Views in attachment order, parallel to attachInfos by position; updateImageViews relies on
     * that pairing.
     */
    private List<AttachPrivilegeImageView> imageViews = new ArrayList<>();

    public MultiPictureLayout(Context context) {
        super(context);
        initView(context);
    }

    public MultiPictureLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MultiPictureLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public void setOnSecretLockChangedListener(AttachAdapter.SecretLockListener secretLockChangedListener){
        this.secretLockListener = secretLockChangedListener;
    }

    private void initView(Context context)
    {
        fullWidth = computeColumnWidth(context);
        spacing = context.getResources().getDimensionPixelOffset(R.dimen.weibo_margin_small);
    }

    public void enableSecretVisible(){
        secretVisible = true;
    }
    /*
     * 图片位置布局
     */
    public void layoutAttachments(@NonNull LayoutBean layoutParams,
                                  @NonNull ArrayList<AttachInfo> attachInfos,
                                  @Nullable OnLongClickListener onLongClickListener,
                                  @Nullable AttachViewFactory.AttachActionListener attachActionListener,
                                  boolean isLocal)
    {
        layoutAttachmentsWithInfo(layoutParams, null, attachInfos, onLongClickListener, attachActionListener, isLocal);
    }

    /*
     * 图片位置布局
     */
    public void layoutAttachmentsWithInfo(@NonNull LayoutBean layoutParams,
                                          MicroblogInfoExt microblogInfoExt,
                                          @NonNull ArrayList<AttachInfo> attachInfos,
                                          @Nullable OnLongClickListener onLongClickListener,
                                          @Nullable AttachViewFactory.AttachActionListener attachActionListener,
                                          boolean isLocal) {
        // Children are cleared before the input check, so a null or empty list leaves an empty
        // grid rather than the old pictures.
        this.removeAllViews();
        imageViews.clear();
        if (layoutParams == null || attachInfos == null || attachInfos.size() == 0) {
            return;
        }

        if(secretVisible){
            for(AttachInfo info : attachInfos){
                info.setSecretVisible(true);
            }
        }
        // Each attachment's index is set to its position in the list.
        for (int i = 0; i < attachInfos.size(); i++) {
            AttachInfo attachInfo = attachInfos.get(i);
            attachInfo.setIndex(i);
        }

        this.attachInfos = attachInfos;
        // Gaps sit only between columns, and integer division drops the remainder, e.g. fullWidth
        // 1000, spacing 10 and 3 columns give (1000 - 20) / 3 = 326.
        cellWidth = (fullWidth - spacing * (layoutParams.getColumCount() - 1)) / layoutParams.getColumCount();
        this.setColumnCount(layoutParams.getColumCount());
        this.setRowCount(layoutParams.getRowCount());
        for (int i = 0; i < layoutParams.getCellLayouts().size(); i++) {
            AttachPrivilegeImageView imageView = new AttachPrivilegeImageView(getContext());
            GridLayout.LayoutParams param = new GridLayout.LayoutParams();
            CellBean cell = (CellBean) layoutParams.getCellLayouts().get(i);
            // A spanning cell also covers the gaps it crosses, e.g. 2 columns with cellWidth 326
            // and spacing 10 give 326*2 + 10 = 662; height follows the same rule.
            param.width = cellWidth * cell.getWidth() + spacing * (cell.getWidth() - 1);
            param.height = cellWidth * cell.getHeight() + spacing * (cell.getHeight() - 1);
            // Every cell gets a right gap except those reaching the last column (left 1 and width
            // 2 in a 3-column grid end at 3). The bottom gap is always added.
            int right = spacing;
            if (cell.getLeft() + cell.getWidth() == layoutParams.getColumCount()) {
                right = 0;
            }
            param.setMargins(0, 0, right, spacing);
            param.rowSpec = GridLayout.spec(cell.getTop(), cell.getHeight());
            param.columnSpec = GridLayout.spec(cell.getLeft(), cell.getWidth());

            imageView.setLayoutParams(param);
            if(onLongClickListener != null){
                imageView.setOnLongClickListener(onLongClickListener);
            }
            if(attachActionListener != null){
                imageView.setAttachActionListener(attachActionListener);
            }
            // imageConfig keeps the size of the last cell built, and updateImageViews later reuses
            // it for every view.
            imageConfig = buildImageConfig(param.width, param.height, isLocal);
            // Cells beyond the number of attachments are skipped; their view is built but never
            // added or tracked.
            if (attachInfos.size() <= i){
                continue;
            }
            imageView.setMicroblogInfo(microblogInfoExt);
            imageView.setAttachInfo(attachInfos.get(i), buildImageConfig(param.width, param.height, isLocal));
            imageViews.add(imageView);
            addView(imageView);
            final AttachInfo attachInfo = attachInfos.get(i);
            imageView.setOnLockCbCheckdListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // A checked box means locked: unlock is the inverse, and a locked picture
                    // needs the secret cover. The listener is told after the flags change.
                    attachInfo.setUnlock(!isChecked);
                    if(!attachInfo.isUnlock()){
                        attachInfo.setNeedSecretCover(true);
                    } else {
                        attachInfo.setNeedSecretCover(false);
                    }
                    if(secretLockListener != null){
                        secretLockListener.onSecretLockChanged();
                    }
                }
            });
        }
    }

    public void setPictureLockData(List<AttachInfo> attachInfoList) {
        // No-op when the incoming list is null; otherwise the lists are compared pairwise by URI.
        if(attachInfoList == null || attachInfos == null){
            return;
        }
        for (AttachInfo attachInfo : attachInfos) {
            for (AttachInfo info : attachInfoList) {
                boolean b1 = attachInfo.getUri() != null;
                boolean b2 = info.getUri() != null;
                // Attachments with a null URI on either side never match. When several incoming
                // entries share a URI, the last one's values win.
                if (b1 & b2 && attachInfo.getUri().equals(info.getUri())) {
                    attachInfo.setNeedSecretCover(info.isNeedSecretCover());
                    attachInfo.setMicroblogVisibility(info.getMicroblogVisibility());
                }
            }
        }
        // Rebinds every tracked view so the new cover and visibility flags show up at once.
        updateImageViews();
    }

    /**
     * Rebinds views to attachments by position, all with the shared imageConfig from the last
     * layout.
     */
    private void updateImageViews(){
        for (int i = 0; i < imageViews.size(); i++) {
            AttachPrivilegeImageView imageView = imageViews.get(i);
            if(attachInfos.size() > i){
                imageView.setAttachInfo(attachInfos.get(i), imageConfig);
            }
        }
    }

    public ArrayList<AttachInfo> getAttachinfos() {
        return attachInfos;
    }

    /**
     * Screen width minus the large margin on each side, e.g. 1080 - 2*30 = 1020 pixels.
     */
    private int computeColumnWidth(Context context) {
        Resources resources = context.getResources();
        int selfpadding = resources.getDimensionPixelOffset(R.dimen.weibo_margin_large);
        return resources.getDisplayMetrics().widthPixels - 2 * selfpadding;
    }

    /**
     * Only the size and isLocal vary; every cell is center-cropped, fills its parent, cannot be
     * deleted and prefers neither the thumbnail nor the original.
     */
    private AttachViewFactory.AttachViewConfig buildImageConfig(int mColumnWidth, int mColumnHeight, boolean isLocal) {
        AttachViewConfig config = new AttachViewFactory.AttachViewConfig();
        config.deletable = false;
        config.scaleType = ImageView.ScaleType.CENTER_CROP;
        config.width = mColumnWidth;
        config.height = mColumnHeight;
        config.preferThumb = false;
        config.useOriginal = false;
        config.isLocal = isLocal;
        config.withTopMargin = false;
        config.fillParent = true;
        return config;
    }
}
