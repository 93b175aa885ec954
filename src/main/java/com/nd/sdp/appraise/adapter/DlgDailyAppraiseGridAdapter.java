/*
 * Feeds a grid of appraisal options, each row showing an image loaded by dentry id, the option
 * text, and a check marker when the entry's isCheck flag is set. The adapter only reads isCheck;
 * changing that flag on an entry and refreshing the adapter is what moves the marker. Rows are
 * recycled through a ViewHodler stored as the row's tag.
 */
package com.nd.sdp.appraise.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.sdp.appraise.R;
import com.nd.sdp.appraise.entity.DailyAppraiseContentExt;
import com.nd.sdp.appraise.util.AppraiseImageLoader;
import com.nd.sdp.appraise.view.CircleImageView;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.CsManager;

import java.util.List;

public class DlgDailyAppraiseGridAdapter extends BaseAdapter {

    private Context mContext;
    private List<DailyAppraiseContentExt> mList;             
    private LayoutInflater inflater;
    private int mIntImgSize = 0;

    public DlgDailyAppraiseGridAdapter(Context context,List<DailyAppraiseContentExt> list) {
        mContext = context;
        mList = list;   
        // Same inflater LayoutInflater.from would return, taken from the system service.
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setImgSize(int size) {
        mIntImgSize = size;
    }

    public int getCount() {
        return mList != null ? mList.size() : 0;
    }

    public Object getItem(int position) {
        return (mList != null && mList.size() > 0) ? mList.get(position) : null;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHodler holder = null;
         
        // Child views are looked up once per inflated row and reused from the tag afterwards.
        if (convertView == null) {           
            convertView = inflater.inflate(R.layout.appraise_item_dlg_daily_appraise, null);
            holder = new ViewHodler();
            holder.rlContent = (LinearLayout) convertView.findViewById(R.id.rl_appraise_daily_appraise_item);
            holder.ivHead = (CircleImageView) convertView.findViewById(R.id.iv_appraise_daily_appraise_item);
            holder.ivHeadChoose = (ImageView) convertView.findViewById(R.id.iv_appraise_daily_appraise_item_choose);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_appraise_daily_appraise_item);                                 
            convertView.setTag(holder);
        } else {          
            holder = (ViewHodler) convertView.getTag();
        }
        
        
        DailyAppraiseContentExt node = mList.get(position);
        // A null entry skips binding, so a recycled row keeps the previous option's text, image
        // and marker.
        if( null != node ) {
            holder.tvName.setText(node.getmOptionContent());
            // The image is requested at the 160 size by dentry id on every bind, so recycled rows
            // get the new option's picture.
            AppraiseImageLoader.loadByDentryId(mContext, holder.ivHead, node.getmDentryId(),CsManager.CS_FILE_SIZE.SIZE_160);
            
            // Both branches set visibility, so a recycled row never keeps a marker from another
            // option.
            if( node.isCheck){
                holder.ivHeadChoose.setVisibility(View.VISIBLE);
            }else{
                holder.ivHeadChoose.setVisibility(View.GONE); 
            }
        }      
        
        return convertView;
    }
    
    
    /**
     * Holds one row's child views; an inner class, so each instance keeps a reference to its
     * adapter.
     */
    public class ViewHodler {
        public LinearLayout rlContent;
        public CircleImageView ivHead;
        public ImageView ivHeadChoose; 
        public TextView tvName;

        public ViewHodler() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }    

}
