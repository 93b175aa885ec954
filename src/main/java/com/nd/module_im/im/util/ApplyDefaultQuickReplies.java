/*
 * Turns the quick-reply list loaded from storage into the list that callers receive, and seeds a
 * default set the first time. It does this only while the settings flag is still unset. In that
 * case a null or empty list is replaced by entries built from a string-array resource, and those
 * entries are saved through the manager singleton. The flag is then set, so every later call
 * returns the list unchanged, even if it has become empty since.
 */
package com.nd.module_im.im.util;

import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.R;
import com.nd.module_im.common.singleton.ImSettings;
import com.nd.module_im.im.bean.QuickReply;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func1;

class ApplyDefaultQuickReplies implements Func1<List<QuickReply>, List<QuickReply>> {

    final QuickReplyManager manager;

    ApplyDefaultQuickReplies(QuickReplyManager _manager) {
        manager = _manager;
    }

    @Override
    public List<QuickReply> call(List<QuickReply> quickReplies) {
        return applyDefaultReplies(quickReplies);
    }

    public List<QuickReply> applyDefaultReplies(List<QuickReply> quickReplies) {
        ImSettings settings = ImSettings.getInstance();
        // The flag is read from the settings singleton on every call, so only the first call after
        // install can inject defaults.
        if (!settings.isQuickRepliesInitialized()) {
            if (quickReplies == null || quickReplies.size() == 0) {
                String[] defaultList = IMGlobalVariable.getContext().getResources().
                        getStringArray(R.array.im_chat_default_quick_reply);
                quickReplies = new ArrayList<>();
                for (int i = 0, len = defaultList.length; i < len; i++) {
                    String text = defaultList[i];
                    QuickReply defaultReply = new QuickReply();
                    defaultReply.setText(text);
                    // Order and resource id both take the array index; for example, the third
                    // default text gets order 2 and resId 2.
                    defaultReply.setOrder(i);
                    defaultReply.setResId(i);
                    quickReplies.add(defaultReply);
                }
                // The save runs asynchronously on an IO thread, and this method returns the
                // freshly built list without waiting for it.
                QuickReplyManager.INSTANCE.saveQuickReplies(quickReplies);
            }
            // This is set even when stored replies already existed, so defaults are never added
            // later.
            settings.setQuickRepliesInitialized(true);
        }

        return quickReplies;
    }
}
