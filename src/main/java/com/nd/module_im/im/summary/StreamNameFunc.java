/*
 * Formats the self-sent summary of a file or folder transfer once the display name is known:
 * StreamSummary maps the contact-cache result through call, which forwards to formatFileMessage.
 * The message, context and preformatted time string are captured at construction, so the mapping
 * needs only the NameValue.
 */
package com.nd.module_im.im.summary;

import android.content.Context;
import android.support.v4.util.Pair;

import com.nd.im.contactscache.NameValue;
import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.message.IStreamMessage;

import rx.functions.Func1;

class StreamNameFunc implements Func1<NameValue,Pair<Boolean, CharSequence>> {
    final StreamSummary parent;
    final IStreamMessage message;
    final Context context;
    final String timeString;

    StreamNameFunc(StreamSummary parent, IStreamMessage message, Context context, String timeString){
        this.parent = parent;
        this.message = message;
        this.context = context;
        this.timeString = timeString;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    @Override
    public Pair<Boolean, CharSequence> call(NameValue nameValue) {
        return formatFileMessage(nameValue);
    }
    public Pair<Boolean, CharSequence> formatFileMessage(NameValue nameValue) {
        String selfName = nameValue.second.toString();

        // Type 0 picks the file text and any other type the folder text; both take time, name and
        // file name in that order and keep the lookup's Boolean flag.
        if(message.getType() == 0){
            return Pair.create(nameValue.first, (CharSequence) context.getString(R.string.im_chat_file_received_other,
                    timeString, selfName, message.getFileName()));
        }else{//文件夹传输
            return Pair.create(nameValue.first, (CharSequence) context.getString(R.string.im_chat_folder_received_other,
                    timeString, selfName, message.getFileName()));
        }

    }
}
