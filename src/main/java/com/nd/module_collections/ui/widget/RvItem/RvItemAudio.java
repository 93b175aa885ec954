/*
 * View holder for a voice favorite. RvItemBase fills the avatar, date and highlighted title, this
 * class adds the formatted duration, and a click opens CollectionsAudioDetailActivity with the
 * favorite as an extra.
 */
package com.nd.module_collections.ui.widget.RvItem;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.nd.module_collections.R;
import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.ui.activity.CollectionsAudioDetailActivity;
import com.nd.module_collections.ui.utils.CommonUtils;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 负责显示 [语音]的数据
 */
public class RvItemAudio extends RvItemBase {
    public static final float DURA = 1000;

    public TextView tvVoiceTime;

    public RvItemAudio(Context context, View convertView) {
        super(context, convertView);
        initView();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Runs from this constructor after the base constructor has run its own private initView.
     * Because the base method is private, this one does not override it.
     */
    public void initView() {
        tvVoiceTime = (TextView) mConvertView.findViewById(R.id.tv_collections_item_voicetime);
    }

    @Override
    public void setData(Favorite favorite,String key) {
        // Without content there is no duration to show, so the whole row, base fields included,
        // keeps its earlier binding.
        if (favorite == null || favorite.content == null){
            return;
        }
        super.setData(favorite,key);
        tvVoiceTime.setText( CommonUtils.formatDuration(favorite.content.dura));
    }

    @Override
    public void setClickListener(View v) {
        super.setClickListener(v);
        Favorite favorite = getData();
        Intent intent = new Intent(mContext,CollectionsAudioDetailActivity.class);
        intent.putExtra(EXTRA_FAVORITE,favorite);
        // Lets startActivity work even when mContext is not an Activity, which Android otherwise
        // rejects.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

}
