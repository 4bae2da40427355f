/*
 * Checks how the three lookup helpers turn the codes found in a card's text into readable values,
 * including what each one returns for a code it does not know.
 */
package com.belraro.m53m513usb.Helpers;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Arrays;

public class CodeHelpersTest {

    @Test
    public void genderComesFromItsCode() {
        // Codes 0, 1, 2 and 9 each have their own text, and 5, which is not listed, gives the same
        // "未说明" as 9.
        assertEquals(Arrays.asList("未知", "男", "女", "未说明", "未说明"), Arrays.asList(GenderHelper.getGender("0"),
                GenderHelper.getGender("1"), GenderHelper.getGender("2"), GenderHelper.getGender("9"),
                GenderHelper.getGender("5")));
    }

    @Test
    public void nationComesFromItsTwoDigitCode() {
        // Two-digit codes up to 56 and from 81 to 98 resolve, while 57, the one-digit "0" and a
        // non-numeric value each come back as the text "null".
        assertEquals(Arrays.asList("汉", "基诺", "null", "穿青衣", "其他", "外国血统中国籍人士", "null", "null"),
                Arrays.asList(NationalHelper.getNational("01"), NationalHelper.getNational("56"),
                        NationalHelper.getNational("57"), NationalHelper.getNational("81"),
                        NationalHelper.getNational("97"), NationalHelper.getNational("98"),
                        NationalHelper.getNational("0"), NationalHelper.getNational("汉")));
    }

    @Test
    public void nationalityComesFromTheExactThreeLetterCode() {
        // The lookup matches the code exactly: a lowercase code or one with a trailing space gives
        // the empty string.
        assertEquals(Arrays.asList("中国", "加拿大", "美国", "津巴布韦", "", ""), Arrays.asList(
                NationalityHelper.getNationCodes("CHN"), NationalityHelper.getNationCodes("CAN"),
                NationalityHelper.getNationCodes("USA"), NationalityHelper.getNationCodes("ZWE"),
                NationalityHelper.getNationCodes("chn"),
                NationalityHelper.getNationCodes("CHN ")));
    }
}
