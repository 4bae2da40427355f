/*
 * Names each fixed command frame for the reader: the frame bytes as a hex string, plus a short
 * label.
 */
package com.belraro.m53m513usb.enums;

public enum InstructionsMode {
    /**
     * 寻卡
     */
    FIND_CARD("AA AA AA 96 69 00 03 20 01 22", "寻卡"),
    /**
     * 选卡
     */
    SELECTED_CARD("AA AA AA 96 69 00 03 20 02 21", "选卡"),
    /**
     * 读卡不带指纹
     */
    READCARD_NO("AA AA AA 96 69 00 03 30 01 32", "读卡不带指纹"),
    /**
     * 读卡带指纹
     */
    READCARD_YES("AA AA AA 96 69 00 03 30 10 23", "读卡带指纹"),
    /**
     * 追加读卡
     */
    CONTINUOUS_READ_ID_CARD("AA AA AA 96 69 00 03 30 03 30", "追加读卡"),
    /**
     * 读取证件卡UID
     */
    READ_ID_CARD_UID("02 02 03 00 01 03 52 b0 cd 55", "读取证件卡UID"),
    /**
     * 读取IC卡UID
     */
    READ_IC_CARD_UID("02 02 03 00 12 02 52 40 98 55", "读取IC卡UID"),
    /**
     * 开启天线
     */
    OPEN_ANTENNA("02 02 03 00 0c 01 01 60 53 55", "开启天线"),
    /**
     * 关闭天线
     */
    CLOSE_ANTENNA("02 02 03 00 0c 01 00 a1 93 55", "关闭天线"),
    /**
     * 协议A
     */
    TYPE_A("02 02 03 00 08 01 41 20 62 55", "协议A"),
    /**
     * 协议B
     */
    TYPE_B("02 02 03 00 08 01 42 60 63 55", "协议B"),
    /**
     * SAM号
     */
    SAM("AA AA AA 96 69 00 03 12 FF EE", "SAM号");

    /**
     * Two-digit hex bytes separated by single spaces, in both upper case (AA) and lower case (b0);
     * whatever turns this text into bytes must accept both cases, and the enum checks neither
     * length nor content.
     */
    private final String hexCode;
    /**
     * Human-readable label only; it never changes the bytes sent.
     */
    private final String codeHint;

    InstructionsMode(String hexCode, String codeHint) {
        this.hexCode = hexCode;
        this.codeHint = codeHint;
    }

    public String getHexCode() {
        return hexCode;
    }

    public String getCodeHint() {
        return codeHint;
    }
}
