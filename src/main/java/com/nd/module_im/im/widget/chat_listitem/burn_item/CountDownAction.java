/*
 * Writes countdown ticks from an Rx stream into the picture overlay's time view and closes the
 * preview fragment once a tick is zero or below.
 */
package com.nd.module_im.im.widget.chat_listitem.burn_item;

import rx.functions.Action1;

class CountDownAction implements Action1 {

    final ChatItemViewBurn_Picture.BurnPictureOverlay holder;

    CountDownAction(ChatItemViewBurn_Picture.BurnPictureOverlay holder) {
        this.holder = holder;
    }

    @Override
    public void call(Object o) {
        updateCountDown((Integer) o);
    }
    /**
     * 设置倒计时文字
     *
     * @param time 倒计时的时间
     */
    public void updateCountDown(Integer time) {
        // A null tick is ignored. For example, 3 shows "3", while 0 shows "0" and then exits.
        if (time != null) {
            holder.timeView.setText(String.valueOf(time));
            // 图片过期
            if (time <= 0) {
                // 退出
                holder.fragment.exit();
            }
        }
    }
}
