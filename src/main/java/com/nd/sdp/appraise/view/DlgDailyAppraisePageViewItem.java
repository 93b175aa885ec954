/*
 * Builds one page of a daily-appraise picker: a grid of appraisal options whose image size is the
 * screen width split evenly across the columns. Clicking a cell makes it the single checked item
 * in the shared list, passes it to the page callback and redraws the grid. The constructor
 * inflates the view and reads the screen width. setData must run before the grid shows anything,
 * and getCurrentView hands the root view to the caller to place.
 */
package com.nd.sdp.appraise.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;

import com.nd.sdp.appraise.R;
import com.nd.sdp.appraise.adapter.DlgDailyAppraiseGridAdapter;
import com.nd.sdp.appraise.entity.DailyAppraiseContentExt;
import com.nd.sdp.appraise.viewInterface.IDlgAppraisePageViewItemView;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class DlgDailyAppraisePageViewItem {

    private Context mContext;

    private View mView;

    private DlgDailyAppraiseGridAdapter mAdapter;

    private GridView mGridView;

    /**
     * Screen width in pixels, read once in initView; setData divides it by the column count.
     */
    private int SCREENWIDTH = 0;

    private IDlgAppraisePageViewItemView mDlgAppraisePageViewItemView;

    public DlgDailyAppraisePageViewItem(Context context,IDlgAppraisePageViewItemView dlgAppraisePageViewItemView){
        mContext = context;
        mDlgAppraisePageViewItemView = dlgAppraisePageViewItemView;
        initView();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void initView(){
        // With a null parent the attach flag has no effect, and the inflated root is kept for
        // getCurrentView.
        mView = LayoutInflater.from(mContext).inflate(R.layout.appraise_item_dlg_daily_appraise_pageview, null, true);
        mGridView = (GridView) mView.findViewById(R.id.gv_appraise_dlg_daily_appraise_praise);

        //屏幕宽度
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        SCREENWIDTH = wm.getDefaultDisplay().getWidth();
    }

    public View getCurrentView(){
        return mView;
    }

    /**
     * clumn_count must not be zero, since the screen width is divided by it. The list is kept by
     * reference, and its isCheck flags are rewritten on each click.
     */
    public void setData(final List<DailyAppraiseContentExt> list, int clumn_count){
        //Grid填充
        mAdapter = new DlgDailyAppraiseGridAdapter(mContext, list);
        //设置图片大小
        int imgSize = (int) Math.floor(SCREENWIDTH / clumn_count);
        mAdapter.setImgSize(imgSize);
        mGridView.setAdapter(mAdapter);
        mGridView.setNumColumns(clumn_count);
        //事件监听
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tag is the adapter's view holder. Showing the check mark here makes it
                // appear at once, and notifyDataSetChanged then redraws every cell from its
                // isCheck flag.
                DlgDailyAppraiseGridAdapter.ViewHodler viewHolder = (DlgDailyAppraiseGridAdapter.ViewHodler) view.getTag();
                //选中状态
                viewHolder.ivHeadChoose.setVisibility(View.VISIBLE);

                //所有设为非选中状态
                for(DailyAppraiseContentExt tmp:list){
                    tmp.isCheck = false;
                }
                //当前项设为选中
                DailyAppraiseContentExt daily = list.get(position);
                if(daily != null){
                    daily.isCheck = true;
                }

                mDlgAppraisePageViewItemView.chooseDailyAppraiseCallback(daily);

                //刷新
                mAdapter.notifyDataSetChanged();
            }
        });
    }
}
