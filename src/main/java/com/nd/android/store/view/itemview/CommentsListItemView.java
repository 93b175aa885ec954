/*
 * Shows one product comment: avatar, user name, relative time, content, selected attributes and,
 * in list mode, the first customer-service reply. Every constructor chains to the three-argument
 * one, which inflates the layout and binds the children in initViews. setDataSingle sets mMode and
 * then delegates to setData, which reads mMode to choose between showing the reply line and hiding
 * the divider.
 */
package com.nd.android.store.view.itemview;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.cmtirt.bean.comment.CmtIrtComment;
import com.nd.android.store.R;
import com.nd.android.store.businiss.bean.StoreCommentExt;
import com.nd.android.store.util.DateUtils;
import com.nd.contentService.ContentServiceAvatarManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.CsManager;

/**
 * 评论列表子view
 * 
 */
public class CommentsListItemView extends RelativeLayout {
    ImageView mAvatorIv; // 头像；
    TextView mNameTv; // 用户名；
    TextView mTimeTv; //时间；
    TextView mContentTv; // 评论内容；
    TextView mArgsTv; //商品属性；
    TextView mSubComment; //客服回复；
    View mBreakLineView;
    /**
     * Starts at 0 for list mode. Only setDataSingle sets it to MODE_SINGLE, and nothing resets it,
     * so later setData calls on the same view still use single mode.
     */
    private int mMode; // 显示模式，默认作为列表中每条item；MODE_SINGLE：单个评论；

    private static final int MODE_SINGLE = 1;

    /**
     * Instantiates a new comments list item view.
     * 
     * @param context the context
     */
    public CommentsListItemView(Context context) {
        // Chains through the two-argument constructor to the three-argument one with defStyleAttr
        // 0.
        this(context, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Instantiates a new comments list item view.
     * 
     * @param context the context
     * @param attrs the attrs
     */
    public CommentsListItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Instantiates a new comments list item view.
     * 
     * @param context the context
     * @param attrs the attrs
     * @param defStyleAttr the def style attr
     */
    public CommentsListItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * 单独显示一条评论；
     * 
     * @param data
     */
    public void setDataSingle(StoreCommentExt data) {
        mMode = MODE_SINGLE;
        setData(data);
    }

    /**
     * 普通评论，在评论列表显示；
     * 
     * @param data
     */
    public void setData(StoreCommentExt data) {
        // With null data every view keeps its previous content.
        if (data != null) {
            // A new listener is made on each call so it carries the current comment.
            mAvatorIv.setOnClickListener(new AvatarClickListener(CommentsListItemView.this, data));

            // For anonymous comments the avatar is loaded for uid 0 and a fixed name is shown, so
            // the real uid and name are never displayed.
            if (data.isAnonym()) {
                ContentServiceAvatarManager.displayAvatar(0, mAvatorIv, CsManager.CS_FILE_SIZE.SIZE_120);
                mNameTv.setText(getContext().getString(R.string.store_anonym_name));
            } else {
                ContentServiceAvatarManager.displayAvatar(data.getUid(), mAvatorIv, CsManager.CS_FILE_SIZE.SIZE_120);
                mNameTv.setText(data.getUserName());
            }
            // A null time leaves the previous time text in place.
            if (data.getOpTime() != null) {
                mTimeTv.setText(DateUtils.formatRelativeTime(getContext(), data.getOpTime().getTime()));
            }

            mContentTv.setText(data.getContent());
            // TextUtils.isEmpty treats null as empty, so a null attribute string hides the line
            // too.
            if (!TextUtils.isEmpty(data.getAttrs())) {
                mArgsTv.setText(data.getAttrs());
                mArgsTv.setVisibility(View.VISIBLE);
            } else {
                mArgsTv.setVisibility(View.GONE);
            }

            // List mode updates only the reply line and single mode updates only the divider, so
            // each mode leaves the other view as it was.
            if (mMode != MODE_SINGLE) {
                if (data.getSubCmt() == null || data.getSubCmt().isEmpty()) {
                    mSubComment.setVisibility(View.GONE);
                } else {
                    SpannableStringBuilder ssb = new SpannableStringBuilder(
                            getContext().getString(R.string.store_customer_service_reply));
                    // The color span covers only the prefix, from 0 to its length, because it is
                    // set before appending; SPAN_EXCLUSIVE_EXCLUSIVE keeps the appended text
                    // uncolored. For example, a 5-character prefix is colored over 0 to 5, and the
                    // space and reply after it use the default color.
                    ssb.setSpan(new ForegroundColorSpan(getContext().getResources()
                            .getColor(R.color.store_comment_list_service_hint_text)), 0, ssb.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // Only the first sub-comment is shown, and it is cast to CmtIrtComment to read
                    // its content.
                    ssb.append(" ").append(((CmtIrtComment) data.getSubCmt().get(0)).getContent());
                    mSubComment.setText(ssb);
                    mSubComment.setVisibility(View.VISIBLE);
                }

            } else {
                mBreakLineView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Inits the views.
     */
    private void initViews() {
        // Passing true attaches the layout to this view, so v is this view and the lookups below
        // search its children.
        View v = LayoutInflater.from(getContext()).inflate(R.layout.store_list_item_comment, this, true);
        mAvatorIv = (ImageView) v.findViewById(R.id.iv_comment_list_avator);
        mNameTv = (TextView) v.findViewById(R.id.tv_comment_list_user_name);
        mTimeTv = (TextView) v.findViewById(R.id.tv_comment_list_time);
        mContentTv = (TextView) v.findViewById(R.id.tv_comment_list_content);
        mArgsTv = (TextView) v.findViewById(R.id.tv_comment_list_arg_selected);
        mSubComment = (TextView) v.findViewById(R.id.tv_comment_list_sub_comment);
        mBreakLineView = (View) v.findViewById(R.id.break_line_comment_list_item);
    }

}
