/*
 * A popup listing areas, with a fixed "all" entry at the top. Construction inflates the list,
 * attaches the adapter and at once starts a load through loadCacheData (task code 2).
 * processOnPostExecute receives both task results: a code 2 result is shown and, when missing,
 * empty or older than the refresh interval, followed by loadData (task code 1) for mParentId; a
 * code 1 result is shown and its time stored in shared preferences under KEY_AREA_INFO_REFRESH.
 * Item clicks go to the listener given to setOnItemClickListener, and each row is tagged with its
 * Area.
 */
package com.nd.sdf.activityui.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nd.sdf.activity.module.area.Area;
import com.nd.sdf.activity.module.area.ResultAreaList;
import com.nd.sdf.activityui.R;
import com.nd.sdf.activityui.base.ActAsyncTaskCallback;
import com.nd.sdf.activityui.base.ActCallStyle;
import com.nd.sdf.activityui.business.task.ActAreaProcessTask;
import com.nd.sdf.activityui.common.util.ActAppSpUtil;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class ActAreaListPopupWin extends PopupWindow implements ActAsyncTaskCallback {

    public static final String KEY_AREA_INFO_REFRESH = "area_info_refresh_time";

    /**
     * Refresh interval in days; isNeedRefreshAreaInfo multiplies it into milliseconds in int
     * arithmetic, which overflows for values above 24.
     */
    public static final int AREA_INFO_REFRESH_TIME_SPACE = 1;

    private ListView mAreaListView;

    private AreaListAdapter areaAdapter;

    private AdapterView.OnItemClickListener onItemClickListener;
    
    private Context mCtx ;
    
    private String mParentId ;
    
    public ActAreaListPopupWin(Context ctx, View contentView,int width,int height,String parentId)
    {
        // The contentView argument only initialises PopupWindow; initPopupwindow replaces it with
        // the inflated area list layout.
        super(contentView,width,height);
        mCtx = ctx;
        initPopupwindow();
        
        loadCacheData(ActCallStyle.CALL_STYLE_NONE);
        
        this.mParentId = parentId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    
    /**
     * Delegates to the adapter's isEmpty, whose count includes the fixed "all" entry.
     */
    public boolean isLoaded(){
	    if(areaAdapter != null){
	        return areaAdapter.isEmpty();
	    }
	    return false;
	}
    
    private void initPopupwindow(){
        setOutsideTouchable(true);
        // A background is set together with outside touchability so that touches outside the popup
        // can dismiss it.
        setBackgroundDrawable(mCtx.getResources().getDrawable(
                R.drawable.act_bg_pop));
        
        View contentView = LayoutInflater.from(mCtx).inflate(R.layout.act_popup_area_list, null);
        
        
        setContentView(contentView);
        areaAdapter = new AreaListAdapter(mCtx);
        
        mAreaListView = (ListView) getContentView().findViewById(R.id.listView_area_list);
        
        // placeholder listener until setOnItemClickListener supplies one
        mAreaListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id)
            {
            }
        });
        
        mAreaListView.setAdapter(areaAdapter);
    }
    
    /**
     * Replaces the placeholder listener; the clicked row's tag and getItem both hold its Area,
     * with id -1 for the "all" entry.
     */
    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClick){
        this.onItemClickListener = onItemClick;
        mAreaListView.setOnItemClickListener(this.onItemClickListener);
    }
    
    private void loadData(String parentAreaId, ActCallStyle callStyle){
        // Task code 1 marks this load; processOnPostExecute uses the code to tell the two loads
        // apart.
        ActAreaProcessTask areaTask = new ActAreaProcessTask(mCtx,null, 1, callStyle, this);
        areaTask.doExecute(parentAreaId);
    }
    
    public void loadCacheData(ActCallStyle callStyle){
        // Task code 2 with no parent id; its result decides whether loadData must follow.
        ActAreaProcessTask areaTask = new ActAreaProcessTask(mCtx,null, 2, callStyle, this);
        areaTask.doExecute(null);
    }
    
    private void buildAreaListPopup(ResultAreaList resultAreaList)
    {
        areaAdapter.setData(resultAreaList.getList());
    }

    @Override
    public void processOnPostExecute(int taskCode, ActCallStyle actCallStyle, Object result) {
        if(taskCode == 1){
            if(result != null && result instanceof ResultAreaList){
                ResultAreaList resultAreaList = (ResultAreaList) result;
                
                buildAreaListPopup(resultAreaList);
                
                // Only a code 1 result holding a ResultAreaList records the refresh time, so any
                // other outcome leaves the next cached load due for another refresh.
                ActAppSpUtil.getInstatce(mCtx).setValue(KEY_AREA_INFO_REFRESH, System.currentTimeMillis());
            }
        }else if(taskCode == 2){
            if(result != null && result instanceof ResultAreaList){
                ResultAreaList resultAreaList = (ResultAreaList) result;
                
                buildAreaListPopup(resultAreaList);
                
                // The cached list is shown first even when a refresh follows, so it stays visible
                // while loadData runs.
                if(isNeedRefreshAreaInfo() || resultAreaList.getList() == null || resultAreaList.getList().isEmpty()){
                    loadData(mParentId,ActCallStyle.CALL_STYLE_NONE);
                }
            }else{
                // No usable cached result, so loadData is called directly.
                loadData(mParentId,ActCallStyle.CALL_STYLE_NONE);
            }
        }
    }
    
    private boolean isNeedRefreshAreaInfo(){
        long lastRefreshTime = ActAppSpUtil.getInstatce(mCtx).getLong(KEY_AREA_INFO_REFRESH, 0l);
        // With the interval at 1, spaceTime is 1 × 24 × 3600 × 1000 = 86,400,000 ms.
        long spaceTime = AREA_INFO_REFRESH_TIME_SPACE * 24 * 3600 * 1000;
        // A missing timestamp reads as 0 and forces a refresh; likewise 90,000,000 ms since the
        // last refresh exceeds 86,400,000 and refreshes.
        if(lastRefreshTime <= 0 || ((System.currentTimeMillis()-(lastRefreshTime)) > spaceTime)){
            return true;
        }
        return false;
    }

    /**
     * Backs the list with the "all" entry at position 0 followed by the loaded areas.
     */
    private static class AreaListAdapter extends BaseAdapter
    {
        private Context mCtx;
        private List<Area> mList;

        private AreaListAdapter(Context ctx)
        {
            mCtx = ctx;
            mList = new ArrayList<Area>();

            Area a = new Area();
            a.setAreaId(-1);
            a.setAreaName(mCtx.getString(R.string.act_str_area_all));

            mList.add(a);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * A null list leaves only the "all" entry. The list is notified after the data changes.
         */
        public void setData(List<Area> list)
        {
            mList.clear();

            // The "all" entry is rebuilt on each call because clear removed it, keeping it at
            // position 0.
            Area a = new Area();
            a.setAreaId(-1);
            a.setAreaName(mCtx.getString(R.string.act_str_area_all));

            mList.add(a);
            if (list != null) {
                mList.addAll(list);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount()
        {
            return mList.size();
        }

        @Override
        public Object getItem(int position)
        {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            // Every row reports id 0; callers identify rows by position or by the Area from
            // getItem or the view tag.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            // Rows are plain TextViews created once and reused through convertView; text size 20
            // is in scaled pixels, padding in pixels.
            if (convertView == null)
            {
                TextView txt = new TextView(mCtx);
                txt.setTextSize(20);
                txt.setPadding(10, 5, 5, 5);
                AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,AbsListView.LayoutParams.WRAP_CONTENT);
                txt.setLayoutParams(params);
                convertView = txt;
            }
            ((TextView) convertView).setText(mList.get(position).getAreaName());
            convertView.setTag(mList.get(position));
            return convertView;
        }

    }
}
