/*
 * Sends one sample link favorite to the collections feature when the attached view is clicked. The
 * click handler fills a MapScriptable with content fields, picks a random letter to prefix the
 * title and to use as the score, and fires the collection_add_event_sync_new event through
 * AppFactory for the stored context. Any exception is only printed.
 */
package com.nd.module_collections;

import android.content.Context;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.Random;

/**
 * 简单的发送收藏功能测试
 */
class AddDictionarySampleListener implements View.OnClickListener {
    private final MainActivity activity;
    private final Context context;

    AddDictionarySampleListener(MainActivity activity, Context context)
    {
        this.activity = activity;
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        String[] letters = new String[] {"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
                "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

        Random rand = new Random();
        // nextInt(26) returns 0 to 25, so letters[letterIndex] is one of the first 26 entries. For
        // example, 0 gives "#" and 1 gives "A".
        int letterIndex = rand.nextInt(26);

        try {
            MapScriptable socialContent = new MapScriptable();
            socialContent.put("link_title", letters[letterIndex] + "不作死就不会死<sub>3</sub>");
            socialContent.put("content_type", "LINK");
            socialContent.put("text", "bu zuo si jiu bu hui si");
            socialContent.put("link", "http://www.baidu.com");
            socialContent.put("source", "com.nd.android.sdp.dictionary_123456_1");
            // The same index feeds the title prefix and the score, so the two fields always carry
            // the same letter for one click.
            socialContent.put("score", letters[letterIndex]);
            socialContent.put("tags", new String[]{"成语"});
            AppFactory.instance().triggerEvent(this.context,
                    "collection_add_event_sync_new", socialContent);
        } catch (Exception e) {
            // Failures from building or firing the event give the user no feedback beyond the
            // stack trace.
            e.printStackTrace();
        }
    }
}
