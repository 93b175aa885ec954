package com.nd.sdp.android.unclemock.mock;

import org.powermock.api.mockito.PowerMockito;
import org.powermock.reflect.Whitebox;

import rx.Observable;

/**
 * The mocking the testers use, on PowerMockito: mocks, spies, static mocks, constructor stubs,
 * and reading / writing fields (of objects, or static fields when the target is a Class).
 */
public final class UncleMock {
    private UncleMock() {
    }

    public static <T> T mock(Class<T> clazz) {
        return PowerMockito.mock(clazz);
    }

    /** Mocks the static methods of the class (it must be prepared for test). */
    public static void mockStatic(Class<?> clazz) {
        PowerMockito.mockStatic(clazz);
    }

    public static <T> T spy(T object) {
        return PowerMockito.spy(object);
    }

    /** Spies the static methods of the class (it must be prepared for test). */
    public static void spyStatic(Class<?> clazz) {
        // Given a Class, PowerMockito.spy partially mocks its static methods and keeps their real
        // behaviour.
        PowerMockito.spy(clazz);
    }

    /** A spy of the only instance of a single-constant enum (or singleton) class. */
    @SuppressWarnings("unchecked")
    public static <T> T spyInstance(Class<T> clazz) {
        Object instance = null;
        // For an enum the first constant is taken, so when there are several constants only the
        // first is spied.
        if (clazz.isEnum()) {
            Object[] constants = clazz.getEnumConstants();
            if (constants != null && constants.length > 0) {
                instance = constants[0];
            }
        } else {
            // Only a static field whose type is exactly the class is found. A field declared as a
            // subtype or interface is not.
            for (java.lang.reflect.Field f : clazz.getDeclaredFields()) {
                if (java.lang.reflect.Modifier.isStatic(f.getModifiers()) && f.getType() == clazz) {
                    instance = getValue(clazz, f.getName());
                    break;
                }
            }
        }
        if (instance == null) {
            throw new UncleMockException("no instance of " + clazz.getName() + " to spy");
        }
        // Only the spy is returned. The static field or enum constant is not replaced here;
        // setValue can put the spy there.
        return (T) PowerMockito.spy(instance);
    }

    /** The field's value; target may be a Class for a static field. */
    public static Object getValue(Object target, String fieldName) {
        return Whitebox.getInternalState(target, fieldName);
    }

    /** Sets the field; target may be a Class for a static field. */
    public static void setValue(Object target, String fieldName, Object value) {
        Whitebox.setInternalState(target, fieldName, value);
    }

    /** Starts stubbing the constructor of clazz. */
    public static <T> NewStubbing<T> whenNew(Class<T> clazz) {
        return new NewStubbing<>(clazz);
    }

    /**
     * Subscribes to the observable and waits (at most 10 seconds) until it completes or fails,
     * recording what it emitted; the observable may work on other threads.
     */
    public static UncleSubscriber mockSubscriber(Observable<?> observable) throws InterruptedException {
        // The latch is released on completion or error through doOnTerminate. After 10 seconds the
        // method returns anyway, so a subscriber that is neither completed nor failed means a
        // timeout.
        final java.util.concurrent.CountDownLatch done = new java.util.concurrent.CountDownLatch(1);
        UncleSubscriber subscriber = new UncleSubscriber();
        observable.doOnTerminate(new rx.functions.Action0() {
            @Override
            public void call() {
                done.countDown();
            }
        }).subscribe(subscriber);
        done.await(10, java.util.concurrent.TimeUnit.SECONDS);
        return subscriber;
    }

    /**
     * Stubs "new clazz(...)" with any arguments inside the class under test (which must be prepared
     * for test) to return a given object.
     */
    public static final class NewStubbing<T> {
        private final Class<T> mClazz;
        private Class<?> mInClass;

        NewStubbing(Class<T> clazz) {
            mClazz = clazz;
        }

        /** The class whose code makes the object. */
        public NewStubbing<T> inClass(Class<?> inClass) {
            mInClass = inClass;
            return this;
        }

        public void thenReturn(T value) {
            try {
                // withAnyArguments matches every constructor call of clazz. inClass is used only
                // in the error message.
                PowerMockito.whenNew(mClazz).withAnyArguments().thenReturn(value);
            } catch (Exception e) {
                throw new UncleMockException("can't stub new " + mClazz.getName()
                        + (mInClass == null ? "" : " in " + mInClass.getName()), e);
            }
        }
    }
}
