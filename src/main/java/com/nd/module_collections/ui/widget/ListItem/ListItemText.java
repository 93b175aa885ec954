/*
 * Renders one saved text favorite as a list row and opens the text detail screen when the row is
 * clicked. The constructor initialises the shared EmotionManager singleton after the base
 * constructor returns. initView inflates the text layout and binds the content view, then defers
 * to the base class. setData turns the favorite's text into clickable styled text sized to that
 * view. Clicks follow the same detail-for-result pattern as the audio row.
 */
package com.nd.module_collections.ui.widget.ListItem;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.module_collections.R;
import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.ui.activity.CollectionsTextDetailActivity;
import com.nd.module_collections.ui.utils.CommonUtils;
import com.nd.sdp.imapp.fix.Hack;

/***
 * 收藏文本项Item
 *
 */
public class ListItemText extends ListItemBase {
    public TextView tvContent;

    public ListItemText(Context context) {
        super(context);
        EmotionManager.getInstance().init();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void initView(Context context) {
        LayoutInflater inflater = getLayoutInflater(context);
        inflater.inflate(R.layout.listitem_collections_text, this, true);
        tvContent = (TextView) findViewById(R.id.tv_collections_item_content);
        super.initView(context);
    }

    @Override
    public void setData(Favorite favorite, boolean status, boolean statusCheck) {
        super.setData(favorite, status, statusCheck);
        // When content is null the text view is left unchanged.
        if (favorite.content != null) {
            // getTextSize returns pixels as a float, and the cast truncates it, so 14.7 becomes
            // 14. That size is passed on so the built text matches the view's font.
            int textSize = (int) tvContent.getTextSize();
            // The colour comes from the collections_link_num_color resource and is handed to
            // buildClickableText for styling the text.
            int numberColor = getResources().getColor(R.color.collections_link_num_color);

            CharSequence content = CommonUtils.buildClickableText(this.getContext(), favorite.content.text, textSize, numberColor);

            tvContent.setText(content);
        }
    }

    @Override
    public Favorite getData() {
        return mFavorite;
    }

    @Override
    public void setClickListener(Fragment context, int position) {
        Favorite favorite = getData();
        Intent intent = new Intent(getContext(), CollectionsTextDetailActivity.class);
        // The result returns to the given fragment under REQUEST_CODE_DETAIL, with the position
        // identifying the row.
        intent.putExtra("favorite", favorite);
        intent.putExtra("position", position);
        context.startActivityForResult(intent, REQUEST_CODE_DETAIL);
    }
}
