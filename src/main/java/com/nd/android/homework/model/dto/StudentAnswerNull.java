/*
 * Marks a question with no answer by its id and order number only; both strings start null, and no
 * annotation renames them.
 */
package com.nd.android.homework.model.dto;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class StudentAnswerNull implements Serializable{

    private static final long serialVersionUID = 12345712254L;

    public String questionId;

    public String orderNum;

    public StudentAnswerNull() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
