/*
 * Jackson-mapped response holding one notebook and a page of its notes, taken from the
 * note_book_vo and note_pager_result fields.
 */
package com.nd.ele.android.note.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

public class NoteBookAndNotesVo {

    @JsonProperty("note_book_vo")
    private NoteBookVo noteBookVo;

    /**
     * The field name and the JSON key differ (page versus pager); only this annotation maps one to
     * the other.
     */
    @JsonProperty("note_pager_result")
    private PageResult<NoteVo> notePageResult;

    public NoteBookAndNotesVo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public NoteBookVo getNoteBookVo() {
        return noteBookVo;
    }

    public void setNoteBookVo(NoteBookVo noteBookVo) {
        this.noteBookVo = noteBookVo;
    }

    public PageResult<NoteVo> getNotePageResult() {
        return notePageResult;
    }

    public void setNotePageResult(PageResult<NoteVo> notePageResult) {
        this.notePageResult = notePageResult;
    }

}
