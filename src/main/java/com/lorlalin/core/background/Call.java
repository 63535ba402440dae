/*
 * Defines background work that returns an R, along with the callbacks that receive it.
 * NoErrorCallback sends every error to Help.failer() and wraps checked exceptions in
 * RuntimeException first. NoErrorDefaultCallback also ignores the result.
 */
package com.lorlalin.core.background;

import com.lorlalin.core.Help;

public interface Call<R> {

    R call() throws Exception;

    public static interface Callback<R> {

        void onResult(R result);

        void onError(Exception exception);
    }

    public static class NoErrorDefaultCallback<R> extends NoErrorCallback<R> {

        @Override
        public void onResult(R result) {}
    }


    public static abstract class NoErrorCallback<R> implements Callback<R> {

        public void onError(Exception e) {
            if(e instanceof RuntimeException) {
                Help.failer().failWithException(((RuntimeException) e));
            } else {
                Help.failer().failWithException(new RuntimeException(e));
            }
        }
    }
}
