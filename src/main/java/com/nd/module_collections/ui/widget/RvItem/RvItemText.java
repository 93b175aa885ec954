/*
 * View holder for a text favorite. After the base header it shows the text with emotion codes
 * decoded at the text view's size and search matches colored. A click opens
 * CollectionsTextDetailActivity with the favorite.
 */
package com.nd.module_collections.ui.widget.RvItem;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.module_collections.R;
import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.ui.activity.CollectionsTextDetailActivity;
import com.nd.module_collections.ui.utils.CommonUtils;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 负责处理文字类 [内容]内的数据
 */
public class RvItemText extends RvItemBase {

    public TextView tvContent;

    public RvItemText(Context context, View convertView) {
        super(context, convertView);
        initView();
        // Sets up the EmotionManager singleton that setData decodes with; it runs again for every
        // new holder.
        EmotionManager.getInstance().init();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void initView() {
        tvContent = (TextView) mConvertView.findViewById(R.id.tv_collections_item_content);
    }

    @Override
    public void setData(Favorite favorite,String key) {
        if (favorite == null || favorite.content == null){
            return;
        }
        super.setData(favorite,key);
        int color = mContext.getResources().getColor(R.color.color3);
        // Coloring runs on the decoded CharSequence rather than a plain string, so the decoded
        // emotion spans are kept.
        CharSequence decodeStr =  EmotionManager.getInstance().decode(favorite.content.text, (int)tvContent.getTextSize(), (int) tvContent.getTextSize());
        tvContent.setText(CommonUtils.colorAllMatchesInSequence(decodeStr, key, color));
    }

    @Override
    public void setClickListener(View v) {
        super.setClickListener(v);
        Favorite favorite = getData();
        Intent intent = new Intent(mContext, CollectionsTextDetailActivity.class);
        intent.putExtra(EXTRA_FAVORITE,favorite);
        // The new-task flag lets the detail screen start even when mContext is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }
}
