/*
 * Jackson-mapped pair of one notebook and its child notebooks, read from the note_book_vo and
 * children_note_book_vos JSON fields.
 */
package com.nd.ele.android.note.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class NoteBookAndChildrenVo {

    @JsonProperty("note_book_vo")
    private NoteBookVo noteBookVo;

    /**
     * Stays null when the JSON omits the field, so callers can't assume an empty list.
     */
    @JsonProperty("children_note_book_vos")
    private List<NoteBookVo> childrenNoteBookVos;

    public NoteBookAndChildrenVo() {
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

    public List<NoteBookVo> getChildrenNoteBookVos() {
        return childrenNoteBookVos;
    }

    public void setChildrenNoteBookVos(List<NoteBookVo> childrenNoteBookVos) {
        this.childrenNoteBookVos = childrenNoteBookVos;
    }

}
