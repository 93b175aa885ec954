/*
 * Holds fixed int identifiers for property names used by the note screens, assigned as consecutive
 * values from 0 to 18 in alphabetical order, so other code can refer to a property by one of these
 * constants rather than by its string name.
 */
package com.nd.ele.android.note;

import com.nd.sdp.imapp.fix.Hack;

public class BR {
    /**
     * _all is 0, the value ahead of every named property.
     */
    public static final int _all = 0;
    public static final int actionHandler = 1;
    public static final int addNote = 2;
    public static final int content = 3;
    public static final int coureTab = 4;
    public static final int createTime = 5;
    public static final int formalStatus = 6;
    public static final int iExcerpted = 7;
    public static final int iPraised = 8;
    public static final int myNote = 9;
    public static final int myNoteAndFromExcerpted = 10;
    public static final int myNoteAndReportedMoreThanFour = 11;
    public static final int noteId = 12;
    public static final int noteItem = 13;
    public static final int num = 14;
    public static final int open = 15;
    public static final int praiseText = 16;
    public static final int startStudyYet = 17;
    public static final int updateTime = 18;
    
    public BR() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class); 
        
    }
}
}
