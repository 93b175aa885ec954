/*
 * Supplies the answer rows of a question's detail list to a RecyclerViewHeaderFooterAdapter: it
 * holds its own list of replies, inflates one row layout and binds each reply into a ViewHolder. A
 * row shows the author, content, time, an accepted mark, an adopt or unadopt button, like and
 * comment counts and a grid of attached images. Taps on those views go to the OnItemClickListener
 * with the bound reply and its position, and an image tap opens a full-screen viewer.
 * setmScreenWidth must be called before holders are created, because grid cell width is computed
 * once per holder. setDatas and addData only change the list and do not notify any adapter.
 */
package com.nd.hy.android.sdp.qa.view.qa.detail;

import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nd.hy.android.image.viewer.ImageConfig;
import com.nd.hy.android.image.viewer.ImageViewerActivity;
import com.nd.hy.android.sdp.qa.R;
import com.nd.hy.android.sdp.qa.view.adapter.WithoutAddPicGridAdapter;
import com.nd.hy.android.sdp.qa.view.glide.GlideCircleTransform;
import com.nd.hy.android.sdp.qa.view.model.AttachImageUrl;
import com.nd.hy.android.sdp.qa.view.model.QuestionReplyList;
import com.nd.hy.android.sdp.qa.view.utils.DateUtil;
import com.nd.hy.android.sdp.qa.view.utils.ViewUtil;
import com.nd.hy.android.sdp.qa.view.widget.FullyShowGridView;
import com.nd.hy.android.sdp.qa.view.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.sdp.android.gcl.glide.FixedEbpUrl;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * 问题详情回答列表intermediary
 */
public class QuestionDetailIntermediary implements RecyclerViewHeaderFooterAdapter.IRecyclerViewIntermediary<QuestionDetailIntermediary.ViewHolder> {

    private FragmentActivity mContext;
    private OnItemClickListener mItemClickListener;
    /**
     * The constructor and setDatas copy the given list into a new ArrayList, so later changes to
     * the caller's list are not seen here.
     */
    private List<QuestionReplyList.ReplyItem> mDatas;
    /**
     * Screen width in pixels, read only in findViews; changing it later does not resize cells in
     * holders that already exist.
     */
    private int mScreenWidth;
    /**
     * When true, the adopt button shows on every row; when false, it shows only on accepted
     * answers to the user's own question.
     */
    private boolean mShowAccepted;
    private boolean isSelfQuestion = false;

    public void setSelfQuestion(boolean selfQuestion) {
        isSelfQuestion = selfQuestion;
    }



    public void setmScreenWidth(int mScreenWidth) {
        this.mScreenWidth = mScreenWidth;
    }


    public void setShowAccepted(boolean showAccepted) {
        mShowAccepted = showAccepted;
    }

    public QuestionDetailIntermediary(FragmentActivity context, List<QuestionReplyList.ReplyItem> datas,
                                      OnItemClickListener listener, boolean showAccepted) {
        mContext = context;
        // datas must be non-null, since the ArrayList copy constructor throws on null.
        mDatas = new ArrayList<>(datas);
        mItemClickListener = listener;
        mShowAccepted = showAccepted;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent for layout params but not attached, because the RecyclerView
        // attaches item views itself.
        View v = LayoutInflater.from(mContext).inflate(R.layout.ele_qa_item_question_detail_answer, parent, false);
        return new ViewHolder(v);

    }

    @Override
    public void populateViewHolder(ViewHolder holder, int position) {
        holder.populateView(mDatas.get(position), position);
    }

    @Override
    public int getItemViewType(int position) {

        // Every answer row uses the same single view type.
        return 0;
    }

    @Override
    public int getItemCount() {
        return null == mDatas ? 0 : mDatas.size();
    }


    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    //初始化是数据
    public void setDatas(List<QuestionReplyList.ReplyItem> datas) {
        // Replaces the whole list with a copy of datas.
        mDatas = new ArrayList<>(datas);
    }

    //刷新数据
    public void addData(List<QuestionReplyList.ReplyItem> replyItems) {
        // Appends to the current copy, after the rows already held.
        mDatas.addAll(replyItems);
    }

    /**
     * Each holder owns one image grid adapter and one image list, both reused on every bind.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivAvatar;
        private ImageView ivHasAdopted;
        private TextView tvUserName;
        private View rootView;
        private TextView tvAnswerContent;
        private TextView tvAnswerTime;
        private TextView tvCommentCount;
        private TextView tvAdopt;
        private TextView tvPraiseCount;
        private WithoutAddPicGridAdapter withoutAddPicGridAdapter;
        private FullyShowGridView fullyShowGridView;
        /**
         * The same list object is passed to the grid adapter and refilled on each bind.
         */
        private List<String> listImgs = new ArrayList<>();



        public ViewHolder(View itemView) {
            super(itemView);
            findViews(itemView);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }


        private void findViews(View v) {
            rootView = v;
            ivAvatar = (ImageView) v.findViewById(R.id.iv_answer_avatar);
            ivHasAdopted = (ImageView) v.findViewById(R.id.iv_has_adopted);
            tvUserName = (TextView) v.findViewById(R.id.ele_qa_tv_user_name);
            tvAnswerContent = (TextView) v.findViewById(R.id.ele_qa_tv_answer_content);
            tvAnswerTime = (TextView) v.findViewById(R.id.tv_anser_time);
            tvCommentCount = (TextView) v.findViewById(R.id.tv_comment_count);
            tvAdopt = (TextView) v.findViewById(R.id.tv_adopt);
            tvPraiseCount = (TextView) v.findViewById(R.id.tv_praise_count);
            fullyShowGridView = (FullyShowGridView) v.findViewById(R.id.fsgv_answer_pics);

            // Three cells share the width left after 80dp. For example, with a 1080px screen and
            // 80dp at 240px, each cell is (1080 - 240) / 3 = 280px.
            int itemWidth = (mScreenWidth - ViewUtil.dpToPx(mContext, 80.0F)) / 3;


            listImgs.clear();
            withoutAddPicGridAdapter = new WithoutAddPicGridAdapter(mContext, listImgs, itemWidth);
            fullyShowGridView.setAdapter(withoutAddPicGridAdapter);
            // The grid listener is bound once per holder; it reads the adapter's data at click
            // time, so it follows later rebinds.
            bindListener();
        }

        private void bindListener() {
            fullyShowGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                // Opens the viewer on the tapped cell's images, using the grid adapter's current
                // data.
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    //点击查看图片
                    startPreviewImgs(withoutAddPicGridAdapter.getDatas(), i);
                }
            });
        }

        /**
         * Rebinds every view and replaces every click listener, so each listener captures this
         * reply and this position rather than those of an earlier row.
         */
        public void populateView(final QuestionReplyList.ReplyItem replyItem, final int position) {

            // A null reply leaves the holder showing whatever row it last displayed.
            if (replyItem == null) {
                return;
            }
            // Without user info, the avatar and name keep their previous values.
            if (replyItem.getUserInfo() != null) {
                Glide.with(mContext).load(FixedEbpUrl.from(replyItem.getUserInfo().getIcon()))
                        .placeholder(R.drawable.ele_qa_default_user_avatar).transform(
                        new GlideCircleTransform(mContext)).into(ivAvatar);
                tvUserName.setText(replyItem.getUserInfo().getUcName()); // 用户昵称
            }

            ivHasAdopted.setVisibility(replyItem.isAnswerAccepted() ? View.VISIBLE : View.GONE);
            tvAnswerContent.setText(replyItem.getContent());
            tvAnswerTime.setText(DateUtil.transferDate(replyItem.getCreateTime()));


            // && binds tighter than ||, so this reads mShowAccepted || (accepted &&
            // isSelfQuestion). For example, with mShowAccepted false and a self question, an
            // accepted answer shows "unadopt" and an unaccepted answer hides the button.
            if (mShowAccepted || replyItem.isAnswerAccepted()&&isSelfQuestion) {
                tvAdopt.setVisibility(View.VISIBLE);
                Drawable drawable;
                if (replyItem.isAnswerAccepted()) {
                    tvAdopt.setText(R.string.ele_qa_unadopt);

                    drawable = mContext.getResources().getDrawable(R.drawable.ele_qa_icon_dis_adopt);
                    // 这一步必须要做,否则不会显示.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                } else {
                    tvAdopt.setText(R.string.ele_qa_adopt);
                    drawable = mContext.getResources().getDrawable(R.drawable.ele_qa_icon_adopt);
                    // 这一步必须要做,否则不会显示.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                }

                tvAdopt.setCompoundDrawables(drawable, null, null, null);
                // The selected state mirrors acceptance, so the text can style itself by state.
                tvAdopt.setSelected(replyItem.isAnswerAccepted());
            } else {
                tvAdopt.setVisibility(View.GONE);
            }

            Drawable drawable;
            // The liked or unliked icon and the selected state both follow is_current_user_like.
            if (replyItem.is_current_user_like()) {
                drawable = mContext.getResources().getDrawable(R.drawable.ele_qa_icon_praised);
                // 这一步必须要做,否则不会显示.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            } else {
                drawable = mContext.getResources().getDrawable(R.drawable.ele_qa_icon_praise);
                // 这一步必须要做,否则不会显示.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            }
            tvPraiseCount.setCompoundDrawables(drawable, null, null, null);
            tvPraiseCount.setSelected(replyItem.is_current_user_like());

            tvPraiseCount.setText(getDisplayNumString(replyItem.getLike_count()));

            // A reply count of zero or less shows a fixed placeholder string instead of a number.
            tvCommentCount.setText(replyItem.getReply_count() > 0 ? getDisplayNumString(replyItem.getReply_count()) : mContext.getString(R.string.ele_qa_mins_reply));


            // Returning true consumes the long press. The position passed to the listener is the
            // one captured at bind time, not looked up again later.
            rootView.setOnLongClickListener(new View.OnLongClickListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public boolean onLongClick(View view) {
                    mItemClickListener.onLongItemClick(replyItem, position);
                    return true;
                }
            });
            tvPraiseCount.setOnClickListener(new View.OnClickListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onClick(View view) {
                    //喜欢或不喜欢
                    mItemClickListener.onLikeAnswerClick(replyItem, position);
                }
            });
            tvCommentCount.setOnClickListener(new View.OnClickListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onClick(View view) {
                    //跳转到回复
                    mItemClickListener.onAnswerReplyClick(replyItem, position);
                }
            });
            tvAdopt.setOnClickListener(new View.OnClickListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onClick(View v) {
                    //采纳  取消采纳
                    mItemClickListener.adoptAnswer(replyItem);
                }
            });

            listImgs.clear();

            // Each attachment is cast to AttachImageUrl and only its resource path is kept; any
            // other element type would throw ClassCastException.
            if (replyItem.getAttachImageUrls() != null && replyItem.getAttachImageUrls().size() > 0) {
                int len = replyItem.getAttachImageUrls().size();
                for (int i = 0; i < len; i++) {
                    listImgs.add(((AttachImageUrl) replyItem.getAttachImageUrls().get(i)).getResourcePath());
                }
            }
            withoutAddPicGridAdapter.setDatas(listImgs);
            withoutAddPicGridAdapter.notifyDataSetChanged();

            // The grid is hidden when the reply has no images, so an empty grid takes no space.
            if (listImgs.size() == 0) {
                fullyShowGridView.setVisibility(View.GONE);
            } else {
                fullyShowGridView.setVisibility(View.VISIBLE);
            }
        }

        //预览图片
        private void startPreviewImgs(List<String> imgs, int postion) {
            // Wraps each URL as a viewer image. The index passed is the tapped cell plus one, so a
            // tap on cell 0 passes 1.
            List<ImageConfig.Image> listImages = new ArrayList<>();
            for (String imgUrl : imgs) {
                listImages.add(new ImageConfig.Image(imgUrl));
            }
            ImageConfig imageConfig = new ImageConfig.Builder().addImages(listImages).setCurrentIndex(postion + 1).setDeletable(
                    false).setFitWidth(true).build();
            ImageViewerActivity.launch(mContext, imageConfig);
        }

        /**
         * Counts below 10000 print as they are; larger counts use integer division with a "W"
         * suffix, so 25600 becomes "2W" and 9999 stays "9999".
         */
        private String getDisplayNumString(int num) {
            if (num < 10000) {
                return String.valueOf(num);
            } else {
                return (num / 10000) + "W";
            }
        }

    }


    /**
     * Receives the row actions; an instance must be supplied, because bound rows call it without a
     * null check.
     */
    public interface OnItemClickListener {
        /**
         * Item长按事件
         *
         * @param parent   no null
         * @param position
         */
        void onLongItemClick(QuestionReplyList.ReplyItem parent, int position);

        /**
         * 点赞或取消点赞
         *
         * @param parent   no null
         * @param position
         */
        void onLikeAnswerClick(QuestionReplyList.ReplyItem parent, int position);

        /**
         * 回复
         *
         * @param parent   no null
         * @param position
         */
        void onAnswerReplyClick(QuestionReplyList.ReplyItem parent, int position);

        /**
         * 采纳
         *
         * @param replyItems
         */
        void adoptAnswer(QuestionReplyList.ReplyItem replyItems);


    }


}
