/*
 * Opens a chat room from a scanned QR code URL. action strips a fixed URL prefix, splits the rest
 * on &, and expects at least three segments in the order roomId=, convId=, roomType=. Each key
 * prefix is removed by plain text replacement. Nothing happens if there are fewer than three
 * segments or any of them is empty. An unparsable roomType leaves the type at 0, but the room is
 * still opened.
 */
package com.nd.android.im.chatroom_ui.handlers;

import android.content.Context;
import android.text.TextUtils;

import com.nd.android.im.chatroom_ui.view.activity.room.ChatRoomOpener;
import com.nd.module_im.qrcode.action.IQrCodeAction;
import com.nd.sdp.imapp.fix.Hack;

/**
 * action of chat room to handle qr code
 */
public class ChatRoomQrCodeAction implements IQrCodeAction{

    public ChatRoomQrCodeAction() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void action(Context context, String url) {
        // url must be non-null. A URL without the prefix passes through unchanged and is split
        // as-is.
        String param = url.replace("http://im.example/s/chatRoom/","");
        // 数据是使用&符号分割出来的，需要转为对应的格式
        int roomType = 0;
        String[] splitArray = param.split("&");
        // splitArray内容为{roomId=1,convId=1,roomType=1}
        if(splitArray.length > 2){
            String roomId = splitArray[0];
            String convId = splitArray[1];
            String roomTypeStr = splitArray[2];
            if(!TextUtils.isEmpty(roomId) && !TextUtils.isEmpty(convId) && !TextUtils.isEmpty(roomTypeStr)){
                roomId = roomId.replace("roomId=","");
                convId = convId.replace("convId=","");
                roomTypeStr = roomTypeStr.replace("roomType=","");
                try {
                    // For roomType=abc the parse fails, the stack trace is printed and roomType
                    // remains 0.
                    roomType = Integer.parseInt(roomTypeStr);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                // 开始执行聊天室页面跳转
                ChatRoomOpener.open(context,convId,roomId,roomType);
            }

        }
    }

}
