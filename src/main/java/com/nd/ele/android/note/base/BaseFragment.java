/*
 * Fragment base that injects the note data layer in afterCreate and supplies a transformer that
 * moves a stream's work to the I/O scheduler and delivers its results on the UI scheduler.
 */
package com.nd.ele.android.note.base;

import android.os.Bundle;

import com.nd.ele.android.note.inject.component.NoteAppComponent;
import com.nd.ele.android.note.service.NoteDataLayer;
import com.nd.ele.collection.view.base.schedulers.SchedulerProvider;
import com.nd.sdp.imapp.fix.Hack;

import javax.inject.Inject;

import rx.Observable;

public abstract class BaseFragment extends BaseCoreFragment {

    @Inject
    NoteDataLayer mNoteDataLayer;

    public BaseFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Until this runs, getDataLayer returns null.
        NoteAppComponent.Instance.get().inject(this);
    }

    public NoteDataLayer getDataLayer() {
        return mNoteDataLayer;
    }

    /**
     * 获取一个transformer将Observable订阅到主线程上
     *
     * @param <T>
     */
    public <T> Observable.Transformer<T, T> transformSchedulers() {
        return new Observable.Transformer<T, T>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public Observable<T> call(Observable<T> tObservable) {
                // The inherited transformer() is applied first, then the scheduler switches;
                // because observeOn comes last, subscribers receive items on the UI scheduler.
                return tObservable.compose(BaseFragment.this.<T>transformer())
                        .subscribeOn(SchedulerProvider.getInstance().io())
                        .observeOn(SchedulerProvider.getInstance().ui());
            }
        };

    }

}
