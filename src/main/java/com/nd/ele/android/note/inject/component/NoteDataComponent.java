/*
 * Declares BaseManager injection and keeps one NoteDataComponent per process, supplied through
 * init() or built with a default NoteDataClientModule on the first get().
 */
package com.nd.ele.android.note.inject.component;

import android.support.annotation.NonNull;

import com.nd.ele.android.note.service.manager.BaseManager;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Component 单例，自己维护生命周期
 *
 */
public interface NoteDataComponent
{

    void inject(BaseManager baseManager);

    class Instance
    {

        /**
         * volatile, so a component stored by init() is visible to threads calling get().
         */
        private static volatile NoteDataComponent sComponent;

        public Instance()
        {
            if (Boolean.FALSE)
            {
                System.out.println(Hack.class);
            }
        }

        public static void init(@NonNull NoteDataComponent component)
        {
            sComponent = component;
        }

        public static NoteDataComponent get()
        {
            if (sComponent == null)
            {
                // Without a prior init(), the default DaggerProNoteDataComponent is created and
                // stored until init() replaces it.
                sComponent = DaggerProNoteDataComponent.builder().build();
            }

            return sComponent;
        }
    }
}
