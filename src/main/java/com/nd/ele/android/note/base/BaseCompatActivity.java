/*
 * Base activity for note screens that gets the note data layer injected from the shared app
 * component in afterCreate and exposes it through getDataLayer; until afterCreate runs, the field
 * is still null.
 */
package com.nd.ele.android.note.base;

import android.os.Bundle;

import com.nd.ele.android.note.inject.component.NoteAppComponent;
import com.nd.ele.android.note.service.NoteDataLayer;
import com.nd.ele.android.view.base.BaseEleCompatActivity;
import com.nd.sdp.imapp.fix.Hack;

import javax.inject.Inject;

public abstract class BaseCompatActivity extends BaseEleCompatActivity {
    @Inject
    NoteDataLayer mNoteDataLayer;

    public BaseCompatActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        NoteAppComponent.Instance.get().inject(this);
    }

    public NoteDataLayer getDataLayer() {
        return mNoteDataLayer;
    }
}
