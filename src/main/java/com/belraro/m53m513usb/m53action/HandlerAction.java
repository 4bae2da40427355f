package com.belraro.m53m513usb.m53action;

import android.os.Handler;
import android.os.Looper;

/**
 * Posts work to the main thread, so replies read on the reader loop reach the callbacks there.
 */
public interface HandlerAction {

    default boolean postDelayed(Runnable runnable, long delayMillis) {
        return new Handler(Looper.getMainLooper()).postDelayed(runnable, delayMillis);
    }
}
