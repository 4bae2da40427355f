/*
 * Maps a gender code string to a Chinese label from the gender array: "1", "2" and "0" pick their
 * own entries, while "9" and any other string share the last one.
 */
package com.belraro.m53m513usb.Helpers;

public class GenderHelper {
    static final String[] gender = {"未知", "男", "女", "未说明"};
    public static String getGender(String code) {
        switch (code) {
            case "1":
                return gender[1];
            case "2":
                return gender[2];
            case "0":
                return gender[0];
            case "9":
                return gender[3];
            default:
                return gender[3];

        }
    }
}
