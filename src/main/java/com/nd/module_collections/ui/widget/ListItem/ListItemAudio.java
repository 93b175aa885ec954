/*
 * Renders one saved voice favorite as a list row. initView inflates the voice layout and binds the
 * duration label before handing setup to the base class. setData fills that label from the
 * favorite's content. setClickListener opens the audio detail screen for a result. getData returns
 * the base class field mFavorite.
 */
package com.nd.module_collections.ui.widget.ListItem;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.nd.module_collections.R;
import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.ui.activity.CollectionsAudioDetailActivity;
import com.nd.module_collections.ui.utils.CommonUtils;
import com.nd.sdp.imapp.fix.Hack;

/***
 * 收藏语音项Item
 *
 */
public class ListItemAudio extends ListItemBase {
    public static final float DURA = 1000f;
    public TextView tvVoiceTime;

    public ListItemAudio(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void initView(Context context) {
        LayoutInflater inflater = getLayoutInflater(context);
        inflater.inflate(R.layout.listitem_collections_voice, this, true);
        // The label can only be found after the inflate call above has attached the layout's views
        // to this row.
        tvVoiceTime = (TextView) findViewById(R.id.tv_collections_item_voicetime);
        super.initView(context);
    }

    @Override
    public void setData(Favorite favorite, boolean status, boolean statusCheck) {
        super.setData(favorite, status, statusCheck);
        // When content is null the label keeps whatever text it already had.
        if (favorite.content != null) {
            tvVoiceTime.setText(CommonUtils.formatDuration(favorite.content.dura));
        }
    }

    @Override
    public Favorite getData() {
        return mFavorite;
    }

    @Override
    public void setClickListener(Fragment context, int position) {
        Favorite favorite = getData();
        Intent intent = new Intent(getContext(), CollectionsAudioDetailActivity.class);
        // The row position is sent along with the favorite. The detail screen's result comes back
        // to the given fragment's onActivityResult under REQUEST_CODE_DETAIL.
        intent.putExtra("favorite", favorite);
        intent.putExtra("position", position);
        context.startActivityForResult(intent, REQUEST_CODE_DETAIL);
    }
}
