/*
 * Assertion failure type for the tester, built on Mockito's MockitoAssertionError. One constructor
 * formats its message with String.format. Another keeps the exception thrown by a reflectively
 * invoked method, and getTargetException returns it; the other two constructors leave it null.
 */
package com.nd.sdp.android.unclemock.tester;

import com.nd.sdp.imapp.fix.Hack;

import java.lang.reflect.InvocationTargetException;

import org.mockito.exceptions.base.MockitoAssertionError;

public class UncleTestError extends MockitoAssertionError {
    private Throwable mTargetException;

    public UncleTestError(String message) {
        super(message);
        if(Boolean.FALSE){
            System.out.println(Hack.class);
        }
    }

    public UncleTestError(String message, Object... args) {
        super(String.format(message,args));
    }

    public UncleTestError(InvocationTargetException ex) {
        super(ex.getMessage());
        mTargetException = ex.getTargetException();
    }



    public Throwable getTargetException() {
        return mTargetException;
    }



}
