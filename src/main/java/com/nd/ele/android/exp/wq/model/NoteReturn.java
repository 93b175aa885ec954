package com.nd.ele.android.exp.wq.model;

/**
 * The note that the note page returns for a wrong question: the wrong question's id, the note's
 * id and its content (null content means the note was deleted).
 */
public class NoteReturn {
    private String wrongQuestionId;
    private String noteId;
    private String content;

    /**
     * Values are stored as given, nulls included; a null content is how a deletion is reported.
     */
    public NoteReturn(String wrongQuestionId, String noteId, String content) {
        this.wrongQuestionId = wrongQuestionId;
        this.noteId = noteId;
        this.content = content;
    }

    public String getWrongQuestionId() {
        return wrongQuestionId;
    }

    public String getNoteId() {
        return noteId;
    }

    public String getContent() {
        return content;
    }
}
