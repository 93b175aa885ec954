package com.nd.ele.android.exp.wq.utils;

import android.content.Context;

import com.nd.ele.android.exp.core.common.utils.CmpUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.HashMap;
import java.util.Map;

public class NoteUtil {
    public static final String EVENT_RECEIVE_NOTE_CONTENT = "event_receive_note_content";

    public NoteUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void cmpLaunchAddNote(Context context, String wrongQuestionId) {
        Map<String, String> map = new HashMap<>();
        // The note is attached to the prefixed id built by getTargetId, while other_data keeps the
        // raw id.
        map.put(CmpConstants.AddNoteCmp.PARAM_TARGET_ID, getTargetId(wrongQuestionId));
        map.put(CmpConstants.AddNoteCmp.PARAM_TRIGGER_EVENT_NAME, EVENT_RECEIVE_NOTE_CONTENT);
        map.put(CmpConstants.AddNoteCmp.PARAM_OTHER_DATA, wrongQuestionId);
        String baseUrl = CmpConstants.AddNoteCmp.HOST;
        String destUrl = CmpUtils.montageCmpParam(baseUrl, map);
        AppFactory.instance().goPage(context, destUrl);
    }

    public static void cmpLaunchEditNote(Context context, String noteId, String wrongQuestionId) {
        Map<String, String> map = new HashMap<>();
        map.put(CmpConstants.EditNoteCmp.PARAM_NOTE_ID, noteId);
        map.put(CmpConstants.EditNoteCmp.PARAM_TRIGGER_EVENT_NAME, EVENT_RECEIVE_NOTE_CONTENT);
        map.put(CmpConstants.EditNoteCmp.PARAM_OTHER_DATA, wrongQuestionId);
        String baseUrl = CmpConstants.EditNoteCmp.HOST;
        String destUrl = CmpUtils.montageCmpParam(baseUrl, map);
        AppFactory.instance().goPage(context, destUrl);
    }

    /**
     * Prefixes the id, so "abc" becomes "wrongquestion:abc"; a null id gives "wrongquestion:null"
     * because StringBuffer appends null as text.
     */
    public static String getTargetId(String wrongQuestionId) {
        StringBuffer stringBuffer = new StringBuffer("wrongquestion:");
        return stringBuffer.append(wrongQuestionId).toString();
    }
}
