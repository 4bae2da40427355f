/*
 * Declares an enum with no constants; a variable of this type can only hold null.
 */
package com.belraro.m53m513usb.enums;

public enum M513DriverMode {

}
