/*
 * Holds process-wide static references to the app context, a main-thread Handler, an EventBus and
 * a Failer, so any code can reach them without passing them around. The setters must run first.
 * Until then the getters return null, and postEvent, registerSubscriber and unregisterSubscriber
 * throw NullPointerException.
 */
package com.lorlalin.core;

import android.content.Context;
import android.os.Handler;

import com.lorlalin.utils.Failer;

import de.greenrobot.event.EventBus;

public class Help {

    public static void setFailer(Failer failer) {
        Help.failer = failer;
    }

    public static Failer failer() {
        return failer;
    }

    public static Context context() {
        return APP_CTX;
    }

    public static Handler mainHandler() {
        return MAIN_LOOPER_HANDLER;
    }

    public static void setContext(Context context) {
        APP_CTX = context;
    }

    public static void setMainThreadHandler(Handler mainHandler) {
        MAIN_LOOPER_HANDLER = mainHandler;

    }

    public static void setEventBus(EventBus eventBus){
        EVENT_BUS = eventBus;
    }

    public static void postEvent(Object object) {
        EVENT_BUS.post(object);
    }


    public static void registerSubscriber(Object subscriber) {
        EVENT_BUS.register(subscriber);
    }

    public static void unregisterSubscriber(Object subscriber) {
        EVENT_BUS.unregister(subscriber);
    }


    /**
     * Each field keeps whatever its setter last stored for the life of the process.
     */
    private static Context APP_CTX;
    private static Handler MAIN_LOOPER_HANDLER;
    private static EventBus EVENT_BUS;
    private static Failer failer;
}
