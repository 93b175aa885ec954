/*
 * Declares the two injection targets of the note app graph and holds one process-wide
 * NoteAppComponent, which is either set by init() or built with defaults on the first get().
 */
package com.nd.ele.android.note.inject.component;

import android.support.annotation.NonNull;

import com.nd.ele.android.note.base.BaseCompatActivity;
import com.nd.ele.android.note.base.BaseFragment;
import com.nd.sdp.imapp.fix.Hack;

public interface NoteAppComponent
{

    void inject(BaseFragment baseFragment);

    void inject(BaseCompatActivity baseCompatActivity);

    class Instance
    {

        /**
         * volatile, so a component stored by one thread is seen by threads calling get().
         */
        private static volatile NoteAppComponent sComponent;

        public Instance()
        {
            if (Boolean.FALSE)
            {
                System.out.println(Hack.class);
            }
        }

        public static void init(@NonNull NoteAppComponent component)
        {
            sComponent = component;
        }

        public static NoteAppComponent get()
        {
            // If init() has not run, a default DaggerProNoteAppComponent is built and stored; a
            // later init() replaces it.
            if (sComponent == null)
            {
                sComponent = DaggerProNoteAppComponent.builder().build();
            }

            return sComponent;
        }
    }
}
