// Stand-in for rxlifecycle-navi (com.trello.rxlifecycle.navi), not the original library.
package com.trello.rxlifecycle.navi;

import com.trello.navi.Event;
import com.trello.navi.NaviComponent;
import com.trello.navi.rx.RxNavi;
import com.trello.rxlifecycle.ActivityEvent;
import com.trello.rxlifecycle.ActivityLifecycleProvider;
import com.trello.rxlifecycle.FragmentEvent;
import com.trello.rxlifecycle.FragmentLifecycleProvider;
import com.trello.rxlifecycle.LifecycleTransformer;
import com.trello.rxlifecycle.RxLifecycle;

import rx.Observable;
import rx.functions.Func1;
import rx.subjects.BehaviorSubject;

/** Turns the lifecycle events of a Navi component into an rxlifecycle provider. */
public final class NaviLifecycle {

    private NaviLifecycle() {
    }

    public static ActivityLifecycleProvider createActivityLifecycleProvider(NaviComponent source) {
        return new ActivityProvider(source);
    }

    public static FragmentLifecycleProvider createFragmentLifecycleProvider(NaviComponent source) {
        return new FragmentProvider(source);
    }

    private static final class FragmentProvider implements FragmentLifecycleProvider {
        private final BehaviorSubject<FragmentEvent> lifecycleSubject = BehaviorSubject.create();

        FragmentProvider(NaviComponent source) {
            if (!source.handlesEvents(Event.ATTACH, Event.CREATE, Event.CREATE_VIEW, Event.START, Event.RESUME,
                    Event.PAUSE, Event.STOP, Event.DESTROY_VIEW, Event.DESTROY, Event.DETACH)) {
                throw new IllegalArgumentException("NaviComponent does not handle all required events");
            }
            RxNavi.observe(source, Event.ALL)
                    .filter(new Func1<Event.Type, Boolean>() {
                        @Override
                        public Boolean call(Event.Type type) {
                            return toFragmentEvent(type) != null;
                        }
                    })
                    .map(new Func1<Event.Type, FragmentEvent>() {
                        @Override
                        public FragmentEvent call(Event.Type type) {
                            return toFragmentEvent(type);
                        }
                    })
                    .subscribe(lifecycleSubject);
        }

        private static FragmentEvent toFragmentEvent(Event.Type type) {
            switch (type) {
                case ATTACH:
                    return FragmentEvent.ATTACH;
                case CREATE:
                    return FragmentEvent.CREATE;
                case CREATE_VIEW:
                    return FragmentEvent.CREATE_VIEW;
                case START:
                    return FragmentEvent.START;
                case RESUME:
                    return FragmentEvent.RESUME;
                case PAUSE:
                    return FragmentEvent.PAUSE;
                case STOP:
                    return FragmentEvent.STOP;
                case DESTROY_VIEW:
                    return FragmentEvent.DESTROY_VIEW;
                case DESTROY:
                    return FragmentEvent.DESTROY;
                case DETACH:
                    return FragmentEvent.DETACH;
                default:
                    return null;
            }
        }

        @Override
        public Observable<FragmentEvent> lifecycle() {
            return lifecycleSubject.asObservable();
        }

        @Override
        public <T> LifecycleTransformer<T> bindUntilEvent(FragmentEvent event) {
            return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
        }

        @Override
        public <T> LifecycleTransformer<T> bindToLifecycle() {
            return RxLifecycle.bindFragment(lifecycleSubject);
        }
    }

    private static final class ActivityProvider implements ActivityLifecycleProvider {
        private final BehaviorSubject<ActivityEvent> lifecycleSubject = BehaviorSubject.create();

        ActivityProvider(NaviComponent source) {
            if (!source.handlesEvents(Event.CREATE, Event.START, Event.RESUME, Event.PAUSE, Event.STOP,
                    Event.DESTROY)) {
                throw new IllegalArgumentException("NaviComponent does not handle all required events");
            }
            RxNavi.observe(source, Event.ALL)
                    .filter(new Func1<Event.Type, Boolean>() {
                        @Override
                        public Boolean call(Event.Type type) {
                            return toActivityEvent(type) != null;
                        }
                    })
                    .map(new Func1<Event.Type, ActivityEvent>() {
                        @Override
                        public ActivityEvent call(Event.Type type) {
                            return toActivityEvent(type);
                        }
                    })
                    .subscribe(lifecycleSubject);
        }

        private static ActivityEvent toActivityEvent(Event.Type type) {
            switch (type) {
                case CREATE:
                    return ActivityEvent.CREATE;
                case START:
                    return ActivityEvent.START;
                case RESUME:
                    return ActivityEvent.RESUME;
                case PAUSE:
                    return ActivityEvent.PAUSE;
                case STOP:
                    return ActivityEvent.STOP;
                case DESTROY:
                    return ActivityEvent.DESTROY;
                default:
                    return null;
            }
        }

        @Override
        public Observable<ActivityEvent> lifecycle() {
            return lifecycleSubject.asObservable();
        }

        @Override
        public <T> LifecycleTransformer<T> bindUntilEvent(ActivityEvent event) {
            return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
        }

        @Override
        public <T> LifecycleTransformer<T> bindToLifecycle() {
            return RxLifecycle.bindActivity(lifecycleSubject);
        }
    }
}
