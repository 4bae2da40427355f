package com.belraro.m53m513usb.beans;

/**
 * One result of an M513 request: a code (0 on success), a readable message, and the data the api
 * returns, null where it returns none.
 */
public class M513Data<T> {
    private final int code;
    private final String message;
    private final T data;

    public M513Data(int code, String message) {
        this(code, message, null);
    }

    public M513Data(int code, String message, T data) {
        this.code = code;
        this.message = message;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
