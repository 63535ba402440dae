/*
 * Defines background work that has no result, along with the callbacks that receive its outcome.
 * NoErrorCallback sends every error to Help.failer() and wraps checked exceptions in
 * RuntimeException first. NoErrorDefaultCallback also ignores success.
 */
package com.lorlalin.core.background;

import com.lorlalin.core.Help;

public interface Action {

    void run() throws Exception;

    public static interface Callback {

        void onResult();

        void onError(Exception exception);
    }

    public static class NoErrorDefaultCallback extends NoErrorCallback {

        @Override
        public void onResult() {}
    }

    public static abstract class NoErrorCallback implements Callback {

        public void onError(Exception e) {
            if(e instanceof RuntimeException) {
                Help.failer().failWithException(((RuntimeException) e));
            } else {
                Help.failer().failWithException(new RuntimeException(e));
            }
        }
    }
}
