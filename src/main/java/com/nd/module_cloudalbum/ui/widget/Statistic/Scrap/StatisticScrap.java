/*
 * Presents a statistics card: a coloured prompt header with an icon and a message, a cancel area,
 * and four chips for view, like, comment and download counts. Construction inflates the card
 * layout, looks up the children and wires the cancel area to the listener's ignore callback.
 * Callers should call setIsFirstHot before setHotLevelDisplay, because the HOT branch reads that
 * flag when choosing its message. setHotLevelDisplay restyles the card and binds a click on the
 * whole card that reports the level. The count setters only forward numbers to the matching chip.
 */
package com.nd.module_cloudalbum.ui.widget.Statistic.Scrap;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.module_cloudalbum.R;

/**
 * 统计的碎片,展示各种统计数据
 */
public class StatisticScrap extends LinearLayout {
    /**
     * These are the levels setHotLevelDisplay distinguishes; any other value is styled the same as
     * IGNORE.
     */
    public static final int HOT = 1;
    public static final int ORDINARY = 2;
    public static final int IGNORE = 3;
    public static final String FISRT_HOT_KEY = "first_hot";

    /**
     * The listener is read when a click happens, not when the handlers are installed, so it may be
     * set before or after them. While it is null, clicks are dropped.
     */
    private OnStatisticScrapClickListener mOnStatisticScrapClickListener;
    private ImageView mIvIcon;
    private RelativeLayout mLlPrompterContent;
    private LinearLayout mLlCancel;
    private LinearLayout mLlChipContent;
    private OperatedChipView mOcLook;
    private OperatedChipView mOcLike;
    private OperatedChipView mOcComment;
    private OperatedChipView mOcDownload;
    private TextView mTvPrompter;
    /**
     * Chooses between the two HOT prompt strings; it stays false until setIsFirstHot is called.
     */
    private boolean isFirstHot;
    private TextView mTvLookData;

    public StatisticScrap(Context context) {
        this(context, null);
    }

    public StatisticScrap(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StatisticScrap(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
        initEvent();
    }

    /**
     * The cancel area has its own click listener, so it consumes its taps. Those taps reach ignore
     * and never the card's onClick.
     */
    private void initEvent() {
        mLlCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnStatisticScrapClickListener != null) {
                    mOnStatisticScrapClickListener.ignore(v);
                }
            }
        });
    }

    /**
     * Must run before initEvent, which uses mLlCancel found here. The vertical orientation applies
     * to the inflated children, which become direct children of this view.
     */
    private void initView(Context context) {
        this.setOrientation(LinearLayout.VERTICAL);
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.cloudalbum_statistic_scrap,this);

        mLlPrompterContent = (RelativeLayout) findViewById(R.id.ll_prompter_content);
        mIvIcon = (ImageView) findViewById(R.id.iv_statistic_icon);
        mTvPrompter = (TextView) findViewById(R.id.tv_prompter);
        mTvLookData = (TextView) findViewById(R.id.tv_prompter_look_data);
        mLlCancel = (LinearLayout) findViewById(R.id.ll_cancel);
        mLlChipContent = (LinearLayout) findViewById(R.id.ll_chip_content);
        mOcLook = (OperatedChipView) findViewById(R.id.operated_chip_look);
        mOcLike = (OperatedChipView) findViewById(R.id.operated_chip_like);
        mOcComment = (OperatedChipView) findViewById(R.id.operated_chip_comment);
        mOcDownload = (OperatedChipView) findViewById(R.id.operated_chip_download);
    }

    /**
     * Each call replaces the card's previous click listener. The level reported is therefore the
     * one from the latest setHotLevelDisplay call, which is the only caller.
     */
    private void setClickEvent(final int hotLevel) {
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnStatisticScrapClickListener != null) {
                    mOnStatisticScrapClickListener.onClick(v, hotLevel);
                }
            }
        });
    }

    /**
     * 显示主题色和背景色
     *
     * @param themeColor  主题色
     * @param icon        图标
     * @param contentBack 内容背景
     */
    private void setDisplay(int themeColor, int icon, int contentBack) {
        mIvIcon.setImageResource(icon);
        // themeColor is a colour resource id, so it is resolved to a colour value here. icon and
        // contentBack are drawable resource ids applied directly.
        mLlPrompterContent.setBackgroundColor(getResources().getColor(themeColor));
        mLlChipContent.setBackgroundResource(contentBack);
    }

    private void setPrompter(int prompter) {
        // prompter is a string resource id, which the TextView resolves itself.
        mTvPrompter.setText(prompter);
    }

    /**
     * 设置评论数量
     *
     * @param commentCount 评论数量
     */
    public void setCommentCount(int commentCount) {
        mOcComment.setOperatedCount(commentCount);
    }

    /**
     * 设置各种计数
     *
     * @param lookCount     浏览次数
     * @param likeCount     赞个数
     * @param commentCount  评论个数
     * @param downloadCount 下载个数
     */
    public void setCounts(int lookCount, int likeCount, int commentCount, int downloadCount) {
        // These are four independent updates, each touching only its own chip, so their order does
        // not matter.
        setLookCount(lookCount);
        setLikeCount(likeCount);
        setCommentCount(commentCount);
        setDownloadCount(downloadCount);
    }

    /**
     * 设置下载数量
     *
     * @param downloadCount 下载数量
     */
    public void setDownloadCount(int downloadCount) {
        mOcDownload.setOperatedCount(downloadCount);
    }

    /**
     * 设置热度等级对应的显示样式
     *
     * @param hotLevel 热度等级
     */
    public void setHotLevelDisplay(int hotLevel) {
        // Each branch sets the header colour, icon, chip-area background and prompt, then shows or
        // hides the look-data text. HOT and ORDINARY show that text; IGNORE and unknown levels
        // hide it. For example, level 5 falls to default and looks exactly like IGNORE.
        switch (hotLevel) {
            case HOT:
                setDisplay(R.color.color16,R.drawable.cloudalbum_monthly_reminder_greet,R.drawable.cloudalbum_chip_content_hot_bg);
                // The flag is read only at this point, so changing isFirstHot later has no effect
                // until setHotLevelDisplay runs again.
                if(isFirstHot){
                    setPrompter(R.string.cloudalbum_statistic_hot_prompter1);
                }else {
                    setPrompter(R.string.cloudalbum_statistic_hot_prompter2);
                }
                mTvLookData.setVisibility(VISIBLE);
                break;
            case ORDINARY:
                setDisplay(R.color.color19,R.drawable.cloudalbum_monthly_reminder_attention,R.drawable.cloudalbum_chip_content_ordinary_bg);
                setPrompter(R.string.cloudalbum_statistic_ordinary_prompter);
                mTvLookData.setVisibility(VISIBLE);
                break;
            case IGNORE:
                setDisplay(R.color.color14,R.drawable.cloudalbum_monthly_reminder_upload,R.drawable.cloudalbum_chip_content_ignore_bg);
                setPrompter(R.string.cloudalbum_statistic_ignore_prompter);
                mTvLookData.setVisibility(GONE);
                break;
            default:
                setDisplay(R.color.color14,R.drawable.cloudalbum_monthly_reminder_upload,R.drawable.cloudalbum_chip_content_ignore_bg);
                setPrompter(R.string.cloudalbum_statistic_ignore_prompter);
                mTvLookData.setVisibility(GONE);
                break;
        }

        // Installed for every level, including unknown ones, with the raw argument. A card styled
        // by the default branch with level 5 still reports 5 when clicked.
        setClickEvent(hotLevel);
    }

    /**
     * 设置是否是首次HOT,打开之前
     *
     * @param isFirstHot true;首次进入 false:不是
     */
    public void setIsFirstHot(boolean isFirstHot) {
        this.isFirstHot = isFirstHot;
    }

    /**
     * 设置点赞数量
     *
     * @param likeCount 点赞数量
     */
    public void setLikeCount(int likeCount) {
        mOcLike.setOperatedCount(likeCount);
    }

    /**
     * 设置浏览数量
     *
     * @param lookCount 浏览数量
     */
    public void setLookCount(int lookCount) {
        mOcLook.setOperatedCount(lookCount);
    }

    /**
     * 设置集锦碎片的监听器
     *
     * @param onStatisticScrapClickListener
     */
    public void setOnStatisticScrapClickListener(OnStatisticScrapClickListener onStatisticScrapClickListener) {
        mOnStatisticScrapClickListener = onStatisticScrapClickListener;
    }

    /**
     * 集锦碎片点击事件的回调接口
     */
    public interface OnStatisticScrapClickListener {
        /**
         * Receives the card view and the level passed to the most recent setHotLevelDisplay call.
         */
        void onClick(View v, int hotLevel);

        /**
         * Receives the cancel area view, not the card.
         */
        void ignore(View v);
    }
}
