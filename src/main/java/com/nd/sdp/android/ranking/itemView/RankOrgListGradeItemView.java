/*
 * Fills one organisation ranking card from a RankingItemData entry: medal by rank, name, icon text
 * and honors. setData picks the self style or the normal style by comparing the entry's uid with
 * the uid set through setCurUid, which should be called before binding. Only the first position
 * shows the reserved top blank area. One click listener separates taps on the medal image from
 * taps on the whole card by view id.
 */
package com.nd.sdp.android.ranking.itemView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.sdp.android.ranking.R;
import com.nd.sdp.android.ranking.entiy.GoPageParam;
import com.nd.sdp.android.ranking.entiy.RankingItemData;
import com.nd.sdp.android.ranking.util.RankingUtils;
import com.nd.sdp.android.ranking.widget.view.RankingIconTextView;
import com.nd.sdp.imapp.fix.Hack;

public class RankOrgListGradeItemView extends LinearLayout {
    private ImageView               mivPortrait;
    private TextView                name;
    private RankingIconTextView     mIconTextView;
    private RankingHonorView        mHonorView;

    // 上下文
    private Context mContext;
    /**
     * Never null, so the equals call in setData works before setCurUid runs.
     */
    private String mstrCurUid = "";

    private RankingItemData mData;
    private LinearLayout    rootLayout;
    // 最上 预留的空白区域
    private View            mTopBlankView;
    // 最下 分割线
    private View            mBottomLine;

    /**
     * Indexed by rank minus one: rank "1" is index 0, "2" is 1 and "3" is 2.
     */
    int[] drawableIcons = { R.drawable.mine_ranking_organization_card_champion,
            R.drawable.mine_ranking_organization_card_second, R.drawable.mine_ranking_organization_card_third };

    public RankOrgListGradeItemView(Context context) {
        super(context);
        initView(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public RankOrgListGradeItemView(Context context, AttributeSet attr) {
        super(context, attr);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;

        // Attaches the layout under this view, so the lookups below search its children.
        LayoutInflater.from(mContext).inflate(R.layout.ranking_org_list_grade_item_view, this, true);

        mivPortrait = (ImageView) findViewById(R.id.ranking_org_rank);
        mIconTextView = (RankingIconTextView) findViewById(R.id.ranking_org_icon_view);
        name = (TextView) findViewById(R.id.ranking_org_name);
        rootLayout = (LinearLayout) findViewById(R.id.ranking_org_root);
        mTopBlankView = findViewById(R.id.ranking_top_divide);
        mBottomLine = findViewById(R.id.ranking_org_bottom_line);
        mHonorView = (RankingHonorView) findViewById(R.id.ranking_honor_view);

        // Vertical orientation stacks the inflated content inside this view.
        setOrientation(LinearLayout.VERTICAL);

        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setLayoutParams(lp);

        // The medal image and the card share one listener, which tells them apart by id.
        mivPortrait.setOnClickListener(mOnClickListener);
        this.setOnClickListener(mOnClickListener);
    }

    public void setData(int iPos, RankingItemData data, boolean bShowBelowLine) {
        // Kept for the click listener, which reads the last bound entry.
        mData = data;

        // GONE rather than INVISIBLE, so rows after the first take no space for the blank area.
        if (0 == iPos) {
            // 0项目时需要空白区域
            mTopBlankView.setVisibility(VISIBLE);
        } else {
            // 其他时没有空白区域
            mTopBlankView.setVisibility(GONE);
        }

        name.setText(mData.getNickName()); // 名称

        mIconTextView.setData(0, data);

        // The constant goes first, so a null rank matches no case and does not throw. A rank
        // outside 1 to 3 leaves the medal background from any earlier binding.
        if ("1".equals(mData.getRank())) {
            mivPortrait.setBackgroundResource(drawableIcons[0]);
        } else if ("2".equals(mData.getRank())) {
            mivPortrait.setBackgroundResource(drawableIcons[1]);
        } else if ("3".equals(mData.getRank())) {
            mivPortrait.setBackgroundResource(drawableIcons[2]);
        }

        // Applied on every bind, so a reused card switches fully between the two styles.
        if (mstrCurUid.equals(mData.getUid())) {
            // 自己 的排名奖牌常用样式
            setMeGradeMode();
        } else {
            // 别人 的排名奖牌常用样式
            setNormalGradeMode();
        }

        // 荣誉图标，行尾
        if (null != data.getRankingHonorses() && data.getRankingHonorses().length > 0) {
            mHonorView.setVisibility(View.VISIBLE);
            mHonorView.setDataAndType(data, 18);
        } else {
            mHonorView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * 别人 的排名奖牌常用样式
     */
    private void setNormalGradeMode() {
        // Other users get the plain background, a visible bottom line and the normal name colour.
        rootLayout.setBackgroundResource(R.drawable.ranking_org_card_background);
        mBottomLine.setVisibility(VISIBLE);

        name.setTextColor(getResources().getColor(R.color.ranking_item_name_color));
    }

    /**
     * 自己 的排名奖牌常用样式
     */
    private void setMeGradeMode() {
        // The viewer's own card drops the bottom line and uses the gold name colour.
        rootLayout.setBackgroundResource(R.drawable.ranking_org_card_me_background);
        mBottomLine.setVisibility(GONE);

        name.setTextColor(getResources().getColor(R.color.ranking_me_gold_font));
    }

    public void setCurUid(String strCurUid) {
        mstrCurUid = strCurUid;

        // Null is normalised to an empty string.
        if (mstrCurUid == null) {
            mstrCurUid = "";
        }
    }

    /** 内部接口，点击（头像和整条）的处理 */
    OnClickListener mOnClickListener = new OnClickListener() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onClick(View v) {
            // A tap on the medal image goes to the user handling. Any other source opens the
            // entry's click target with uid, rank and the tag "card".
            if (v.getId() == R.id.ranking_org_rank) {
                // 点击头像
                RankingUtils.dealClickAvatar(mContext, mData);
            } else {
                // 点击了整条
                GoPageParam param = new GoPageParam(mData.getUid(), mData.getRank(), "card");
                RankingUtils.commonGoPage(mContext, mData.getClickCmp(), param);
            }
        }
    };
}
