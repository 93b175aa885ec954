/*
 * Supplies rows to a header/footer RecyclerView adapter for the reply list of one answer. Position
 * 0 shows the answer itself (replyItem), and every later position shows a reply from mDatas
 * shifted by one. Each ViewHolder binds the avatar through Glide with a circle transform, the
 * name, the time, the text and the praise count. Long-press and praise taps go to
 * OnItemClickListener with the item and its index in the data. Only the header row fills the image
 * grid, and tapping an image opens ImageViewerActivity. setmScreenWidth must be called before
 * holders are created, because the grid cell width is computed once per holder.
 */
package com.nd.hy.android.sdp.qa.view.qa.reply;

import android.graphics.Color;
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
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.nd.hy.android.image.viewer.ImageConfig;
import com.nd.hy.android.image.viewer.ImageViewerActivity;
import com.nd.hy.android.sdp.qa.R;
import com.nd.hy.android.sdp.qa.view.adapter.WithoutAddPicGridAdapter;
import com.nd.hy.android.sdp.qa.view.glide.GlideCircleTransform;
import com.nd.hy.android.sdp.qa.view.model.AttachImageUrl;
import com.nd.hy.android.sdp.qa.view.model.QuestionReplyList;
import com.nd.hy.android.sdp.qa.view.model.ReplyReturnVo;
import com.nd.hy.android.sdp.qa.view.utils.DateUtil;
import com.nd.hy.android.sdp.qa.view.utils.KeywordUtil;
import com.nd.hy.android.sdp.qa.view.utils.ViewUtil;
import com.nd.hy.android.sdp.qa.view.widget.FullyShowGridView;
import com.nd.hy.android.sdp.qa.view.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.sdp.android.gcl.glide.FixedEbpUrl;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论回复界面列表的适配器
 */
public class AnswerReplyIntermediary implements RecyclerViewHeaderFooterAdapter.IRecyclerViewIntermediary<AnswerReplyIntermediary.ViewHolder> {

    private List<ReplyReturnVo> mDatas;
    private FragmentActivity mContext;
    private OnItemClickListener mItemClickListener;
    private QuestionReplyList.ReplyItem replyItem;
    /**
     * Read only when a ViewHolder is built, to size the image grid. For example, 1080 px minus
     * 80dp at density 3 (240 px) gives (1080-240)/3 = 280 px per cell. If it is left at 0, the
     * width comes out negative.
     */
    private int mScreenWidth;


    public int getmScreenWidth() {
        return mScreenWidth;
    }

    public void setmScreenWidth(int mScreenWidth) {
        this.mScreenWidth = mScreenWidth;
    }

    public AnswerReplyIntermediary(FragmentActivity context, List<ReplyReturnVo> datas, OnItemClickListener itemClickListener, QuestionReplyList.ReplyItem replyItem) {
        mContext = context;
        // Copied into a new ArrayList, so addData appends to this adapter's own list and not to
        // the caller's.
        mDatas = new ArrayList<>(datas);
        this.replyItem = replyItem;
        mItemClickListener = itemClickListener;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public ViewHolder getViewHolder(ViewGroup viewGroup, int type) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.ele_qa_item_question_detail_answer, viewGroup, false));
    }

    public void setReplyItem(QuestionReplyList.ReplyItem replyItem) {
        this.replyItem = replyItem;
    }

    @Override
    public void populateViewHolder(ViewHolder viewHolder, int position) {
        if (position == 0) {
            viewHolder.populateQuestionReplyView(replyItem, 0);
        } else {
            // The header takes slot 0, so position 3 shows mDatas index 2. That index 2 is also
            // the position passed to the click callbacks.
            viewHolder.populateView(mDatas.get(position - 1), position - 1);
        }

    }

    @Override
    public int getItemViewType(int position) {

        // Type 0 is the header answer and type 1 is a reply. Both inflate the same layout, but the
        // separate types keep RecyclerView from recycling a header holder into a reply row or the
        // other way round.
        return position == 0 ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        // The header row is always counted. For example, 4 replies give 5 items.
        return mDatas == null ? 1 : mDatas.size() + 1;
    }

    /**
     * This indexes mDatas with the same header offset used in populateViewHolder; position 0
     * returns the header answer.
     */
    @Override
    public Object getItem(int position) {
        return position == 0 ? replyItem : mDatas.get(position - 1);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivAvatar;
        private ImageView ivHasAdopted;
        private TextView tvUserName;
        private TextView tvAnswerContent;
        private TextView tvAnswerTime;
        private TextView tvCommentCount;
        private TextView tvAdopt;
        private TextView tvPraiseCount;
        private FullyShowGridView fullyShowGridView;
        private WithoutAddPicGridAdapter withoutAddPicGridAdapter;
        /**
         * This same list instance is handed to the grid adapter. populateQuestionReplyView refills
         * it in place for the header row.
         */
        private List<String> listImgs = new ArrayList<>();
        private View rootView;

        public ViewHolder(View itemView) {
            super(itemView);
            findViews(itemView);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        private void findViews(View view) {
            rootView = view;

            ivAvatar = (ImageView) view.findViewById(R.id.iv_answer_avatar);
            ivHasAdopted = (ImageView) view.findViewById(R.id.iv_has_adopted);
            tvUserName = (TextView) view.findViewById(R.id.ele_qa_tv_user_name);
            tvAnswerContent = (TextView) view.findViewById(R.id.ele_qa_tv_answer_content);
            tvAnswerTime = (TextView) view.findViewById(R.id.tv_anser_time);
            tvCommentCount = (TextView) view.findViewById(R.id.tv_comment_count);
            tvAdopt = (TextView) view.findViewById(R.id.tv_adopt);
            tvPraiseCount = (TextView) view.findViewById(R.id.tv_praise_count);
            // The comment count and the adopt button are hidden on every row of this list, header
            // included.
            tvCommentCount.setVisibility(View.GONE);
            tvAdopt.setVisibility(View.GONE);
            fullyShowGridView = (FullyShowGridView) view.findViewById(R.id.fsgv_answer_pics);
            // Three columns share the screen width after 80dp is taken off for margins.
            int itemWidth = (mScreenWidth - ViewUtil.dpToPx(mContext, 80.0F)) / 3;

            withoutAddPicGridAdapter = new WithoutAddPicGridAdapter(mContext, listImgs, itemWidth);
            fullyShowGridView.setAdapter(withoutAddPicGridAdapter);
            bindListener();
        }

        private void bindListener() {
            fullyShowGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Reads the adapter's current data, so the preview shows the images of the row
                    // that is bound now.
                    startPreviewImgs(withoutAddPicGridAdapter.getDatas(), position);
                }
            });
        }

        public void populateView(final ReplyReturnVo replyItem, final int position) {
            if (replyItem != null) {
                if (replyItem.getReplyUserInfo() != null) {
                    Glide.with(mContext).load(FixedEbpUrl.from(replyItem.getReplyUserInfo().getIcon())).placeholder(R.drawable.ele_qa_default_user_avatar).transform(new BitmapTransformation[]{new GlideCircleTransform(mContext)}).into(ivAvatar);
                    tvUserName.setText(replyItem.getReplyUserInfo().getUcName());
                }
                if (replyItem.getReplyToUserInfo() != null) {
                    // The text is the formatted "@name" prefix followed by the reply content. It
                    // is passed with the key "@name" and the colour #38adff to
                    // KeywordUtil.matcherSearchTitle.
                    String replaykey = "@" + replyItem.getReplyToUserInfo().getUcName();
                    String atname = mContext.getString(R.string.ele_qa_reply_answer_for_at, replyItem.getReplyToUserInfo().getUcName());
                    tvAnswerContent.setText(KeywordUtil.matcherSearchTitle(Color.parseColor("#38adff"), atname + replyItem.getContent(), replaykey));
                } else {
                    tvAnswerContent.setText(replyItem.getContent());
                }
                tvAnswerTime.setText(DateUtil.transferDate(replyItem.getCreateTime()));
                Drawable drawable;
                // setCompoundDrawables draws using the drawable's bounds, so bounds are set to the
                // minimum size in both branches. Without them, the icon would have empty bounds.
                if (replyItem.isCurrentUserLike()) {
                    drawable = mContext.getResources().getDrawable(R.drawable.ele_qa_icon_praised);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                } else {
                    drawable = mContext.getResources().getDrawable(R.drawable.ele_qa_icon_praise);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                }
                tvPraiseCount.setCompoundDrawables(drawable, null, null, null);
                tvPraiseCount.setSelected(replyItem.isCurrentUserLike());
                tvPraiseCount.setText(getDisplayNumString(replyItem.getLikeCount().intValue()));

                // Listeners are replaced on every bind, so a recycled holder always reports the
                // item and position it shows now.
                rootView.setOnLongClickListener(new View.OnLongClickListener() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public boolean onLongClick(View v) {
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
                        mItemClickListener.onLikeAnswerClick(replyItem, position);
                    }
                });


            }
        }

        public void populateQuestionReplyView(final QuestionReplyList.ReplyItem replyItem, final int position) {
            if (replyItem != null) {
                if (replyItem.getUserInfo() != null) {
                    Glide.with(mContext).load(FixedEbpUrl.from(replyItem.getUserInfo().getIcon())).placeholder(R.drawable.ele_qa_default_user_avatar).transform(new BitmapTransformation[]{new GlideCircleTransform(mContext)}).into(ivAvatar);
                    tvUserName.setText(replyItem.getUserInfo().getUcName());
                }

                tvAnswerContent.setText(replyItem.getContent());
                tvAnswerTime.setText(DateUtil.transferDate(replyItem.getCreateTime()));
                // Unlike reply rows, the header only sets the selected state and does not swap the
                // praise icon drawable.
                tvPraiseCount.setSelected(replyItem.is_current_user_like());
                tvPraiseCount.setText(getDisplayNumString(replyItem.getLike_count()));

                rootView.setOnLongClickListener(new View.OnLongClickListener() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public boolean onLongClick(View v) {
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
                        mItemClickListener.onLikeAnswerClick(replyItem, position);
                    }
                });
                // Clearing first keeps images of an earlier bound answer from staying in the grid.
                // Reply rows never call this, so their grid stays empty.
                listImgs.clear();
                if (replyItem.getAttachImageUrls() != null && replyItem.getAttachImageUrls().size() > 0) {
                    int len = replyItem.getAttachImageUrls().size();
                    for (int i = 0; i < len; i++) {
                        listImgs.add(((AttachImageUrl) replyItem.getAttachImageUrls().get(i)).getResourcePath());
                    }
                }
                withoutAddPicGridAdapter.setDatas(listImgs);
                withoutAddPicGridAdapter.notifyDataSetChanged();
            }
        }

        /**
         * The tapped grid index is passed to the viewer plus one. Tapping the first image (0) sets
         * current index 1.
         */
        private void startPreviewImgs(List<String> imgs, int postion) {
            List<ImageConfig.Image> listImages = new ArrayList<>();
            for (String imgUrl : imgs) {
                listImages.add(new ImageConfig.Image(imgUrl));
            }
            ImageConfig imageConfig = new ImageConfig.Builder()
                    .addImages(listImages)
                    .setCurrentIndex(postion + 1)
                    .setDeletable(false)
                    .setFitWidth(true)
                    .build();
            ImageViewerActivity.launch(mContext, imageConfig);
        }


        /**
         * 获取点赞个数的字符串
         */
        private String getDisplayNumString(int num) {
            // Counts of 10000 or more are shown in units of ten thousand with a "W" suffix and the
            // rest dropped. For example, 25000 becomes "2W" and 9999 stays "9999".
            if (num < 10000) {
                return String.valueOf(num);
            } else {
                return ((int) (num / 10000)) + "W";
            }
        }
    }

    /**
     * setDatas and addData only change the list. Nothing here notifies the RecyclerView, so the
     * caller has to refresh it afterwards.
     */
    public void setDatas(List<ReplyReturnVo> mDatas) {
        this.mDatas = new ArrayList<>(mDatas);
    }

    public void addData(List<ReplyReturnVo> mDatas) {
        this.mDatas.addAll(mDatas);
    }


    /**
     * Each callback comes in two overloads. The ReplyReturnVo versions serve reply rows, and the
     * ReplyItem versions serve the header, which always passes position 0.
     */
    public interface OnItemClickListener {

        /**
         * 长按回复的回调监听
         *
         * @param replyItem 回复对象
         * @param postion   回复的位置
         */
        void onLongItemClick(ReplyReturnVo replyItem, int postion);

        void onLongItemClick(QuestionReplyList.ReplyItem replyItem, int postion);

        /**
         * 点赞评论的回调监听
         *
         * @param replyItem 需要点赞的回复对象
         * @param position  需要点赞的回复对象的位置
         */
        void onLikeAnswerClick(ReplyReturnVo replyItem, int position);

        void onLikeAnswerClick(QuestionReplyList.ReplyItem replyItem, int position);

    }
}
