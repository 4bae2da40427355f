/*
 * Callback pair reporting either a typed result or an exception.
 */
package com.belraro.m53m513usb;

/**
 * M53 监听接口
 */
public interface OnM513Listener<T> {
    void onSucceed(T msg);

    void onFail(Exception e);
}
