/*
 * Shows one extra article of a multi-article official-account message as a row with a title and a
 * square thumbnail. The layout is inflated with the IM module theme, and the thumbnail size is
 * fixed at construction from the screen width; setData then fills in the title and picture.
 */
package com.nd.module_im.psp.IMRelevant;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.module_im.FileSizeLimits;
import com.nd.module_im.R;
import com.nd.module_im.common.utils.DisplayUtil;
import com.nd.module_im.im.util.OfficialAccountUtils;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.message.ArticleItem;

/**
 * 公众号图文消息item
 *
 */
public class ChatListItemView_PspArticleItem extends RelativeLayout {
    private TextView titleView;
    private ImageView imageView;

    public ChatListItemView_PspArticleItem(Context context) {
        super(context);
        initView(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Constructor for inflation from XML; it runs the same setup.
     */
    public ChatListItemView_PspArticleItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater mInflater = StyleUtils.getThemeInflater(context,
                R.style.im_chat_IMModuleTheme);
        mInflater.inflate(R.layout.im_chat_list_item_psparticle_label, this);
        titleView = (TextView) findViewById(R.id.tvSubTitle);
        imageView = (ImageView) findViewById(R.id.imgSubPic);

        // Multiplying before dividing keeps precision: a 1080-pixel-wide screen gives 1080*75/480
        // = 168 pixels (168.75 truncated).
        LayoutParams layoutParams = (LayoutParams) imageView.getLayoutParams();
        // square thumbnail sized relative to the screen width
        layoutParams.width = DisplayUtil.getScreenWidth(context) * 75 / 480;
        layoutParams.height = layoutParams.width;
        imageView.setLayoutParams(layoutParams);
    }

    public void setData(ArticleItem head) {
        titleView.setText(head.title);
        // Requests the medium size, smaller than the large size the main entry uses.
        OfficialAccountUtils.displayPicture(head.getImg(), imageView, FileSizeLimits.MEDIUM_SIZE);
    }
}
