package com.nd.module_im.im.widget.popView;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.nd.module_im.im.activity.QuickReplyAcitivty;
import com.nd.module_im.im.bean.QuickReply;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;

class PopupItemClickListener implements AdapterView.OnItemClickListener {
    final QuickReplyPopup owner;

    PopupItemClickListener(QuickReplyPopup owner) {
        this.owner = owner;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The last row is the settings entry when showSettingItem is set and no presets are set;
        // presets are built without that entry, so their last row is a reply.
        if (owner.showSettingItem && !owner.hasPresetReplies() && position == owner.replies.size() - 1) {// 快捷回复设置
            Intent intent = new Intent(owner.context, QuickReplyAcitivty.class);
            // The context is passed through StyleUtils before startActivity, which is then called
            // on the returned context.
            Context themeContext = StyleUtils.contextThemeWrapperToActivity(owner.context);
            themeContext.startActivity(intent);
        } else {
            if (owner.listener != null) {
                owner.listener.onReplySelected(position, owner.replies.get(position).getText());
            }
        }

        // The popup always closes after a click, whichever branch ran.
        owner.dismiss();
    }
}
