/*
 * Edits the option list of a vote, where a radio group switches between text options and
 * picture-plus-text options. It keeps one list of option rows for each type, so switching types
 * shows the other list without losing what was typed. refreshItemViews rebuilds the visible layout
 * from the list that matches isPicType. setData fills both lists from a VoteInfo, getData writes
 * the current type's rows back into it, and isValid checks those rows and shows a toast on
 * failure. Tapping a picture opens a photo picker from the host Activity, and onPictureChosen
 * applies the chosen path to the row that was tapped, found through pendingHolder or a position
 * saved in prefs.
 */
package com.nd.android.weiboui.widget.vote;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.sdp.common.photopicker.PhotoPickerActivity;
import com.nd.android.sdp.common.photopicker.PickerConfig;
import com.nd.android.weibo.bean.vote.VoteInfo;
import com.nd.android.weibo.bean.vote.VoteItem;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.LimitTextWatcher;
import com.nd.android.weiboui.WeiboLogger;
import com.nd.android.weiboui.WeiboPrefs;
import com.nd.android.weiboui.utils.common.MessageUtils;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.weibo.WeiboUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

import utils.DisplayUtil;

/**
 * 同时处理图片和文本编辑选项
 */

public class VoteEditItemView extends LinearLayout {

    private Context context;

    // 已有的选项ViewHolder
    private static class ItemHolder {
        /**
         * Its tag holds the chosen image path or dentry id. getData and isValid read that tag, and
         * a null or empty tag means no picture.
         */
        public ImageView picView;
        public ImageView deleteView;
        public EditText textEdit;
    }

    private LinearLayout itemLayout;
    private RadioGroup radioGroup;
    private RadioButton textRadio;
    private RadioButton picRadio;
    private TextView addItemBtn;

    // 投票内容
    private VoteInfo voteInfo;
    // 两种Type各自的子View列表
    private List<View> textItemViews = new ArrayList<>(2);
    private List<View> picItemViews = new ArrayList<>(2);
    // 当前选择类型
    private boolean isPicType;
    // 等待刷新的ItemHolder
    private ItemHolder pendingHolder;
    // 已经选择过的图片
    private ArrayList<String> selectedPaths = new ArrayList<>(1);

    public VoteEditItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VoteEditItemView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        initViews();
    }

    private void initViews() {
        // Inflating with this view as the attached root makes the layout's children direct
        // children of this LinearLayout, so the findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.weibo_vote_edit_item_view, this);
        itemLayout = (LinearLayout) findViewById(R.id.item_layout);
        radioGroup = (RadioGroup) findViewById(R.id.radio_group);
        textRadio = (RadioButton) findViewById(R.id.radio_btn1);
        picRadio = (RadioButton) findViewById(R.id.radio_btn2);
        addItemBtn = (TextView) findViewById(R.id.vote_add_item_btn);
        addItemBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                addItem();
            }
        });
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            // Any checked id other than radio_btn1 counts as picture type. Switching only changes
            // which list refreshItemViews shows; the rows of both lists are kept.
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                if (checkedId == R.id.radio_btn1) {
                    isPicType = false;
                } else {
                    isPicType = true;
                }
                refreshItemViews();
            }
        });
    }

    /**
     * Null input is replaced by an empty VoteInfo, and itemType 1 means picture options while any
     * other value means text. Checking the buttons can fire the group's listener, which refreshes
     * from the old lists; bindItems then rebuilds both lists and refreshes again.
     */
    public void setData(VoteInfo voteInfo) {
        if (voteInfo == null) {
            voteInfo = new VoteInfo();
        }
        this.voteInfo = voteInfo;
        isPicType = (voteInfo.getItemType() == 1);
        textRadio.setChecked(!isPicType);
        picRadio.setChecked(isPicType);
        bindItems(voteInfo.getItems());
    }

    /**
     * Returns the same VoteInfo given to setData, or a new one, with its type and items
     * overwritten. Only rows of the selected type are written, so the other type's rows are
     * dropped from the result. Text is stored untrimmed and may be empty, and rows without a
     * holder are skipped.
     */
    public VoteInfo getData() {
        if (voteInfo == null) {
            voteInfo = new VoteInfo();
        }
        voteInfo.setItemType(isPicType ? 1 : 0);
        List<View> itemList = getCheckedItemViewList();
        if (itemList == null) {
            voteInfo.setItems(null);
        } else {
            List<VoteItem> voteItems = new ArrayList<>();
            VoteItem voteItem;
            for (View item : itemList) {
                ItemHolder holder;
                if ((item != null) && (item.getTag() != null)) {
                    holder = (ItemHolder) item.getTag();
                } else {
                    holder = null;
                }
                if (holder != null) {
                    voteItem = new VoteItem();
                    if (isPicType) {
                        // Left empty when no picture was chosen for this row.
                        String dentryId = "";
                        if (holder.picView.getTag() != null) {
                            dentryId = holder.picView.getTag().toString();
                        }
                        voteItem.setDentryId(dentryId);
                    }
                    voteItem.setItemText(holder.textEdit.getText().toString());
                    voteItems.add(voteItem);
                }
            }
            voteInfo.setItems(voteItems);
        }
        return voteInfo;
    }

    /**
     * Checks the selected type's rows in order and stops at the first failure with its toast: an
     * empty list, a row without a holder, a picture row without an image tag, or an option whose
     * trimmed text is empty. For text options only, trimmed texts must also be unique; for example
     * "A" followed by " A " fails on the second row because it trims to "A". Picture options may
     * share the same text.
     */
    public boolean isValid() {
        boolean result = false;
        List<View> itemList = getCheckedItemViewList();
        if ((itemList != null) && (itemList.size() > 0)) {
            List<String> ckList = new ArrayList<>();
            for (View item : itemList) {
                ItemHolder holder = (ItemHolder) item.getTag();
                if (holder == null) {
                    MessageUtils.showLongToast(context, R.string.weibo_vote_create_item_null);
                    return false;
                }
                // 图片选项要验证图片是否选中
                if (isPicType) {
                    if ((holder.picView.getTag() == null) || TextUtils.isEmpty(holder.picView.getTag()
                            .toString())) {
                        MessageUtils.showLongToast(context, R.string.weibo_vote_create_pic_null);
                        return false;
                    }
                }
                String itemText = holder.textEdit.getText().toString().trim();
                if (TextUtils.isEmpty(itemText)) {
                    MessageUtils.showLongToast(context, R.string.weibo_vote_create_item_null);
                    return false;
                }
                if (!isPicType) {
                    // 文本选项不能有重复
                    if (ckList.contains(itemText)) {
                        MessageUtils.showLongToast(context, R.string.weibo_vote_create_text_repeat);
                        return false;
                    } else {
                        ckList.add(itemText);
                    }
                }
            }
            ckList.clear();
            result = true;
        } else {
            MessageUtils.showLongToast(context, R.string.weibo_vote_create_item_null);
        }
        return result;
    }

    /**
     * Rebuilds both lists from scratch. The given items go into the list for the current type, and
     * the other type gets two blank rows. With no items, both types start with two blank rows.
     */
    private void bindItems(List<VoteItem> voteItemList) {
        textItemViews.clear();
        picItemViews.clear();
        if ((voteItemList != null) && (voteItemList.size() > 0)) {
            if (isPicType) {
                addEmptyItems(textItemViews);
                for (VoteItem vi : voteItemList) {
                    picItemViews.add(createItemView(vi));
                }
            } else {
                for (VoteItem vi : voteItemList) {
                    textItemViews.add(createItemView(vi));
                }
                addEmptyItems(picItemViews);
            }
        } else {
            // 默认两个选项
            addEmptyItems(textItemViews);
            addEmptyItems(picItemViews);
        }
        refreshItemViews();
    }

    /**
     * Appends exactly two blank rows to the given list.
     */
    private void addEmptyItems(List<View> itemList) {
        if (itemList != null) {
            for (int i = 0; i < 2; i++) {
                itemList.add(createItemView((VoteItem) null));
            }
        }
    }

    /**
     * Removes every row and divider, then re-adds the current type's rows in order, each followed
     * by a divider. Delete buttons show only when there are more than two rows, so the UI cannot
     * bring the list below two options. For example, with 3 rows all three show delete, and after
     * one is deleted the remaining 2 hide it.
     */
    private void refreshItemViews() {
        List<View> itemViewList = getCheckedItemViewList();
        boolean hasDeleteBtn;
        itemLayout.removeAllViews();
        if ((itemViewList != null) && (itemViewList.size() > 0)) {
            hasDeleteBtn = false;
            if (itemViewList.size() > 2) {
                hasDeleteBtn = true;
            }
            for (int i = 0; i < itemViewList.size(); i++) {
                showItem(itemViewList.get(i), i, hasDeleteBtn);
            }
        }
    }

    /**
     * The index is the row's position in the current list, so the 1-based hint number is
     * recomputed on every refresh and stays in sequence after a deletion. Rows can be added again
     * here because removeAllViews detached them earlier.
     */
    private void showItem(View itemView, int index, boolean hasDeleteBtn) {
        ItemHolder holder;
        if ((itemView != null) && (itemView.getTag() != null)) {
            holder = (ItemHolder) itemView.getTag();
        } else {
            holder = null;
        }
        if (holder == null) {
            return;
        }
        // 提示文本按选项序号显示
        holder.textEdit.setHint(context.getResources().getString(R.string.weibo_vote_item_text_hit, (index + 1)));
        if (isPicType) {
            holder.picView.setVisibility(VISIBLE);
        } else {
            holder.picView.setVisibility(GONE);
        }
        if (hasDeleteBtn) {
            holder.deleteView.setVisibility(VISIBLE);
        } else {
            holder.deleteView.setVisibility(GONE);
        }
        itemLayout.addView(itemView);
        itemLayout.addView(createDivider());
    }

    /**
     * Returns the live field, not a copy, so callers that add or remove rows change the stored
     * list directly.
     */
    private List<View> getCheckedItemViewList() {
        List<View> itemList;
        if (isPicType) {
            itemList = picItemViews;
        } else {
            itemList = textItemViews;
        }
        return itemList;
    }

    /**
     * Appends a blank row to the selected type's list. No upper limit on the number of options is
     * enforced here.
     */
    private void addItem() {
        List<View> itemList = getCheckedItemViewList();
        if (itemList != null) {
            View itemView = createItemView((VoteItem) null);
            itemList.add(itemView);
            refreshItemViews();
        }
    }

    /**
     * Builds one row and wires its listeners. The listeners capture this row's layout and holder,
     * so a picture tap or a delete always acts on this exact row.
     */
    private View createItemView(VoteItem vi) {
        final View layout = createItemContainer();
        final ItemHolder holder = (ItemHolder) layout.getTag();

        holder.textEdit.addTextChangedListener(new LimitTextWatcher(holder.textEdit, 50));
        holder.picView.setImageResource(R.drawable.weibo_add_photo_selector);
        holder.picView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // onPictureChosen applies the picker result to this holder.
                pendingHolder = holder;
                // 缓存待刷新View的位置
                WeiboPrefs.putGlobalInt(context,
                        "vote_pic_click_pos",
                        indexOfPicView(layout));
                // 调用图片选择器
                Activity activity = null;
                // If the context cannot be unwrapped to an Activity, the error is logged and no
                // picker opens, but pendingHolder and the saved position stay set.
                try {
                    activity = StyleUtils.contextThemeWrapperToActivity(context);
                } catch (IllegalArgumentException e1) {
                    e1.printStackTrace();
                    WeiboLogger.warn("VoteEditItemView", "Context 无法转换成Activity");
                }
                if (activity != null) {
                    // The preselection is reset to this row's current image, or left empty, so the
                    // picker shows only this row's choice. Request code 1001 marks this pick in
                    // the Activity's result.
                    selectedPaths.clear();
                    if ((pendingHolder != null)
                            && (pendingHolder.picView.getTag() != null)) {
                        selectedPaths.add(pendingHolder.picView.getTag().toString());
                    }
                    PickerConfig config = new PickerConfig.Builder()
                            .setMaxCount(1)
                            .setChooseImages(selectedPaths)
                            .setShowCamera(true).setVideo(false)
                            .setDoneTextRes(R.string.weibo_finish).build();
                    PhotoPickerActivity.startWithConfig(activity, 1001, config);
                }
            }
        });
        holder.deleteView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion first asks for confirmation, and the row is removed from the current
                // list only on the positive button; refreshItemViews then renumbers the hints and
                // may hide the delete buttons.
                new MaterialDialog.Builder(context)
                        .content(R.string.weibo_vote_item_del_confirm)
                        .negativeText(R.string.weibo_cancel)
                        .positiveText(R.string.weibo_confirm)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                                List<View> itemList = getCheckedItemViewList();
                                if (itemList != null) {
                                    itemList.remove(layout);
                                    refreshItemViews();
                                }
                            }
                        }).build().show();
            }
        });
        // Only non-empty fields are prefilled. The dentry id goes into the picture tag, so getData
        // returns it unchanged unless a new picture replaces it.
        if (vi != null) {
            if (!TextUtils.isEmpty(vi.getItemText())) {
                holder.textEdit.setText(vi.getItemText());
            }
            if (!TextUtils.isEmpty(vi.getDentryId())) {
                holder.picView.setTag(vi.getDentryId());
                loadImage(holder.picView, vi.getDentryId());
            }
        }
        layout.setTag(holder);
        return layout;
    }

    // 选项容器：图片、输入框、删除按钮
    private View createItemContainer() {
        ItemHolder holder = new ItemHolder();

        final RelativeLayout container = new RelativeLayout(context);
        LayoutParams cLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        container.setMinimumHeight(DisplayUtil.dip2px(context, 80.0F));
        int cPadding = context.getResources().getDimensionPixelSize(R.dimen.weibo_vote_left_padding_more);
        container.setPadding(cPadding, cPadding, cPadding, cPadding);
        container.setLayoutParams(cLp);

        holder.picView = new ImageView(context);
        // RIGHT_OF and LEFT_OF below anchor the text field to its siblings by id, so each child
        // gets an id here.
        holder.picView.setId(getRandomId());
        holder.picView.setScaleType(ScaleType.CENTER_CROP);
        final int imageSize = DisplayUtil.dip2px(context, 70.0F);
        RelativeLayout.LayoutParams iLp = new RelativeLayout.LayoutParams(imageSize, imageSize);
        iLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        iLp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        iLp.setMargins(0, 0, context.getResources().getDimensionPixelSize(R.dimen.weibo_vote_left_padding_base), 0);
        container.addView(holder.picView, iLp);

        holder.deleteView = new ImageView(context);
        holder.deleteView.setId(getRandomId());
        holder.deleteView.setScaleType(ScaleType.CENTER_CROP);
        holder.deleteView.setImageResource(R.drawable.social_publish_icon_delete);
        final RelativeLayout.LayoutParams dLp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        dLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        dLp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        dLp.setMargins(0, 0, DisplayUtil.dip2px(context, 5.0F), 0);
        container.addView(holder.deleteView, dLp);

        holder.textEdit = new EditText(context);
        holder.textEdit.setId(getRandomId());
        holder.textEdit.setBackgroundColor(context.getResources().getColor(R.color.weibo_vote_edtext_bg_color));
        holder.textEdit.setHintTextColor(context.getResources().getColor(R.color.weibo_vote_title_hint));
        holder.textEdit.setTextColor(context.getResources().getColor(R.color.weibo_vote_common_text_color));
        // Reads font_medium from the theme's FontSize attributes and falls back to 16 when it is
        // absent. The value is a pixel dimension, which is why it is applied with COMPLEX_UNIT_PX.
        TypedArray textAttrs = context.obtainStyledAttributes(com.nd.android.weiboui.R.styleable.FontSize);
        float textSize = textAttrs.getDimension(com.nd.android.weiboui.R.styleable.FontSize_font_medium, 16);
        holder.textEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        holder.textEdit.setSingleLine(true);
        holder.textEdit.setGravity(Gravity.CENTER_VERTICAL);
        RelativeLayout.LayoutParams eLp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(context, 70.0F));
        eLp.addRule(RelativeLayout.RIGHT_OF, holder.picView.getId());
        eLp.addRule(RelativeLayout.LEFT_OF, holder.deleteView.getId());
        eLp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        container.addView(holder.textEdit, eLp);
        container.setTag(holder);
        return container;
    }

    /**
     * Joins a random number from 100 to 999 with the last three digits of the current time in
     * milliseconds, giving a six-digit id from 100000 to 999999. For example, 347 and a time
     * ending in 052 become "347052" and then 347052.
     */
    private int getRandomId() {
        int randomId = (int) (Math.random() * 900) + 100;
        long currentTime = System.currentTimeMillis();
        String suffix = String.valueOf(currentTime);
        if (!TextUtils.isEmpty(suffix)) {
            suffix = suffix.substring(suffix.length() - 3, suffix.length());
        }
        try {
            randomId = Integer.parseInt(randomId + suffix);
        } catch (NumberFormatException nbe) {
            nbe.printStackTrace();
        }
        return randomId;
    }

    /**
     * A 0.5dp line in the divider color; showItem adds one after every row, including the last.
     */
    private View createDivider() {
        View lineView = new View(context);
        lineView.setBackgroundColor(context.getResources().getColor(R.color.weibo_vote_divide_line_color));
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(context, 0.5F));
        lineView.setLayoutParams(lp);
        return lineView;
    }

    /**
     * With a pending row, the path becomes its picture tag, which getData then returns as
     * dentryId, and the image is loaded. A non-empty path also becomes the picker's preselection.
     * A null or empty path still overwrites the tag, so isValid will report a missing picture.
     */
    public void onPictureChosen(String imagePath) {
        if (pendingHolder != null) {
            pendingHolder.picView.setTag(imagePath);
            loadImage(pendingHolder.picView, imagePath);
            if (!TextUtils.isEmpty(imagePath)) {
                selectedPaths.clear();
                selectedPaths.add(imagePath);
            }
        } else { // 待刷新的ItemHolder丢失时，按缓存的位置找回
            // If the pending row was lost, this reads the saved position (default -1), takes that
            // row from the picture list, sets it as pending and calls itself once; the second call
            // takes the first branch. It is skipped when the Activity is finishing, and a missing
            // or out-of-range position applies nothing.
            Activity myActivity = null;
            if (context != null) {
                try {
                    myActivity = StyleUtils.contextThemeWrapperToActivity(context);
                } catch (IllegalArgumentException e1) {
                    e1.printStackTrace();
                    WeiboLogger.warn("VoteEditItemView", "Context 无法转换成Activity");
                }
            }
            if ((myActivity == null) || !myActivity.isFinishing()) {
                int pos = WeiboPrefs.getGlobalInt(context, "vote_pic_click_pos", -1);
                View targetView = getItemViewAt(pos);
                ItemHolder holder = null;
                if (targetView != null) {
                    if ((targetView.getTag() != null)
                            && (targetView.getTag() instanceof ItemHolder)) {
                        holder = (ItemHolder) targetView.getTag();
                    }
                }
                if (holder != null) {
                    pendingHolder = holder;
                    onPictureChosen(imagePath);
                }
            }
        }
    }

    /**
     * Compares by identity and returns -1 when the row is not in the picture list.
     */
    private int indexOfPicView(View iv) {
        int index = -1;
        if ((picItemViews != null) && (picItemViews.size() > 0)) {
            for (int i = 0; i < picItemViews.size(); i++) {
                View childView = picItemViews.get(i);
                if (childView == iv) {
                    index = i;
                    break;
                }
            }
        }
        return index;
    }

    /**
     * Returns null for an empty list or an out-of-range position, such as the default -1.
     */
    private View getItemViewAt(int pos) {
        View itemView = null;
        if ((picItemViews != null) && (picItemViews.size() > 0)) {
            if ((pos >= 0) && (picItemViews.size() > pos)) {
                itemView = picItemViews.get(pos);
            }
        }
        return itemView;
    }

    private void loadImage(ImageView iv, String imagePath) {
        final DisplayImageOptions options = WeiboUtils.getImageOptions();
        final ImageLoadingListener listener = null;
        final ImageLoader imageLoader = ImageLoader.getInstance();
        imageLoader.displayImage("File:///" + imagePath, iv, options,
                listener);
    }
}
