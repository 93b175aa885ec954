/*
 * Grid cell for one official account. initViews inflates the layout, and setData fills in the
 * name, the verified badge, the cancelled state and the avatar from an OfficialAccountDetail. The
 * inflated root carries an ItemClickListener, which reads the package-private context and data
 * fields to open the account's chat.
 */
package com.nd.module_im.psp.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.module_im.R;
import com.nd.module_im.common.singleton.AvatarManger;

import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

public class PspItemView extends LinearLayout{
    private ImageView iconView;
    private ImageView authView;
    private TextView nameView;
    private TextView dismissedView;
    Context context;
    OfficialAccountDetail data;
    /**
     * Created in a field initialiser, which runs before the constructor body, so it already exists
     * when initViews attaches it.
     */
    private OnClickListener clickListener = new ItemClickListener(this);

    public PspItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
        this.context = context;
    }

    public PspItemView(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        // With attachToRoot true, inflate returns this view itself, so the lookups and the click
        // listener apply to this PspItemView.
        View view = inflater.inflate(R.layout.im_psp_gridlist_item, this, true);
        iconView = (ImageView) view.findViewById(R.id.psp_icon);
        authView = (ImageView)view.findViewById(R.id.psp_auth_public);
        nameView = (TextView) view.findViewById(R.id.psp_name);

        dismissedView = (TextView) view.findViewById(R.id.tvDismissed);

        view.setOnClickListener(clickListener);
    }

    public void setData(OfficialAccountDetail data) {
        this.data = data;
        // With no name, the id is shown instead, and the text colour and the cancelled label are
        // left unchanged.
        if(TextUtils.isEmpty(data.getPsp_name())) {
            nameView.setText("" + data.getPsp_id());
        }else{
            // Status "CANCELLED" turns the name grey and shows the dismissed label. Any other
            // status uses black and hides the label with INVISIBLE, so its space is kept.
            if("CANCELLED".equals(this.data.getStatus())){
                nameView.setTextColor(0xFFBABABA);
                dismissedView.setVisibility(VISIBLE);
            } else {
                nameView.setTextColor(Color.BLACK);
                dismissedView.setVisibility(INVISIBLE);
            }
            nameView.setText(data.getPsp_name());
        }
        nameView.setVisibility(VISIBLE);
        // is_auth 1 shows the badge; any other value removes it from the layout with GONE.
        if(data.getIs_auth() == 1) {
            authView.setVisibility(VISIBLE);
        }else{
            authView.setVisibility(GONE);
        }

        //显示头像
        AvatarManger.instance.displayAvatar(MessageEntity.PUBLIC_NUMBER, data.getUri() + "", iconView, true);
    }

    public OfficialAccountDetail getData() {
        return data;
    }
}
