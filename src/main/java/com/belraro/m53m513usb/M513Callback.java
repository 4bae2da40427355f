package com.belraro.m53m513usb;

import com.belraro.m53m513usb.beans.M513Data;

/**
 * M513 请求回调：每个 api 的结果都以 M513Data（code、message、data）交给 onSucceed。
 * T names the data an api hands over (IdCard, String, or none); M513Helper passes the M513Data
 * through M513Callback&lt;?&gt;, so onSucceed takes any M513Data.
 */
public interface M513Callback<T> extends OnM513Listener<M513Data<?>> {
}
