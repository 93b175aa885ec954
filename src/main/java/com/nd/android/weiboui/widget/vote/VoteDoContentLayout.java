/*
 * Shows the options of a vote in one of two inflated containers, a list or a two-column grid, and
 * reports which options the user has checked. setData picks the container and an adapter from the
 * vote info: a non-empty result list or text items go to the list, and any other item type goes to
 * the grid. The chosen adapter is kept so getCheckList can ask it for checked items later. List
 * item taps are forwarded to the listener given through setOnClickListener.
 */
package com.nd.android.weiboui.widget.vote;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.nd.android.weibo.bean.vote.VoteInfo;
import com.nd.android.weibo.bean.vote.VoteItem;
import com.nd.android.weibo.bean.vote.VoteResInfo;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.VoteAdapter;
import com.nd.android.weiboui.VoteGridAdapter;
import com.nd.android.weiboui.VoteListAdapter;
import com.nd.android.weiboui.VotePictureAdapter;
import com.nd.android.weiboui.widget.WrapContentGridView;
import com.nd.android.weiboui.widget.WrapContentListView;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class VoteDoContentLayout extends LinearLayout {
    private Context context;
    private VoteResInfo resInfo;
    private WrapContentGridView gridView;
    private WrapContentListView listView;
    /**
     * True only when the vote type is 1. It is passed unchanged to whichever adapter setData
     * creates.
     */
    private boolean isMultiSelect;
    private boolean isTextItem;
    /**
     * Set by setData: true only when the result list is non-null and has at least one entry.
     * hasResults returns it.
     */
    private boolean hasResultList;
    private OnClickListener itemClickListener;
    private VoteAdapter adapter;

    public VoteDoContentLayout(Context context) {
        super(context);
        init(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public VoteDoContentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        initView();
    }

    private void initView() {
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.weibo_vote_do_content_layout, this);
        listView = (WrapContentListView) findViewById(R.id.list_view);
        gridView = (WrapContentGridView) findViewById(R.id.grid_view);
    }

    /**
     * When resInfo or its vote info is null, nothing else happens: the previous adapter and
     * container visibility stay in place, though the resInfo field is still overwritten.
     */
    public void setData(VoteResInfo resInfo) {
        this.resInfo = resInfo;

        if (resInfo != null && resInfo.getVoteInfo() != null) {
            VoteInfo info = resInfo.getVoteInfo();
            this.isMultiSelect = (info.getVoteType() == 1);
            if(resInfo.getVoteResList()!=null&&resInfo.getVoteResList().size()>0){
                hasResultList = true;
            }
            else {
                hasResultList = false;
            }
            // A non-empty result list selects the list view whatever the item type. Item type 0
            // selects it even without results.
            isTextItem =  (info.getItemType() == 0);
            if(hasResultList||isTextItem){
                listView.setVisibility(View.VISIBLE);
                gridView.setVisibility(View.GONE);
                Drawable divier = new ColorDrawable(context.getResources().getColor(R.color.weibo_vote_divide_line_color));
                // With results the divider is an empty bitmap drawable, so no line shows between
                // rows. Text items get a one-pixel line in the divide-line color.
                listView.setDivider(hasResultList?new BitmapDrawable():divier);
                listView.setDividerHeight(1);
                // Example: item type 0 with an empty result list gives VoteListAdapter, while any
                // item type with two results gives VotePictureAdapter.
                if(hasResultList){
                    adapter = new VotePictureAdapter(context);
                }
                else {
                    adapter = new VoteListAdapter(context);
                }
                adapter.setData(resInfo.getVoteInfo().getItems(),isMultiSelect,resInfo.getVoteResList(),info.getVotesCount());
                listView.setAdapter(adapter);
                // Tap forwarding is attached only when results exist. It passes this layout to the
                // listener rather than the tapped row or its position.
                if(hasResults()){
                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            if(itemClickListener!=null){
                                itemClickListener.onClick(VoteDoContentLayout.this);
                            }
                        }
                    });
                }
            }
            else {
                listView.setVisibility(View.GONE);
                gridView.setVisibility(View.VISIBLE);
                gridView.setNumColumns(2);
                // The width is read at call time, so its value depends on whether this view has
                // already been laid out.
                adapter = new VoteGridAdapter(context,getWidth());
                adapter.setData(resInfo.getVoteInfo().getItems(),isMultiSelect,resInfo.getVoteResList(),info.getVotesCount());
                gridView.setAdapter(adapter);
            }

        }
    }

    public void setIsAllExplain(boolean isAllExplain) {
        listView.setIsAllExplain(isAllExplain);
        gridView.setIsAllExplain(isAllExplain);
    }
    @Override
    public void setOnClickListener(OnClickListener l) {
        super.setOnClickListener(l);
        itemClickListener = l;
    }
    /**
     * Returns null until setData has created an adapter.
     */
    public List<VoteItem> getCheckList(){
        return (adapter!=null?adapter.getCheckedItems():null);
    }

    public boolean hasResults() {
        return hasResultList;
    }
}
