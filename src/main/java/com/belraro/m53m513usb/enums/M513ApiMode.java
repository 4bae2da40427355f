/*
 * Lists the operations the reader API offers, each with a descriptive label.
 */
package com.belraro.m53m513usb.enums;

public enum M513ApiMode {
    START_DRIVER("开启读卡设备"),
    SINGLE_READ_ID_CARD("单次读证件卡"),
    CONTINUOUS_READ_ID_CARD("连续读证件卡"),
    STOP_CONTINUOUS_READ_CARD("停止连续读证件卡"),
    READ_ID_CARD_UID("读取证件卡UID"),
    READ_IC_CARD_UID("读取IC卡UID"),
    CHECK_IC_CARD("核验IC卡密码"),
    READ_IC_CARD("读取IC卡信息"),
    WRITE_IC_CARD("写入IC卡信息"),
    MIXTURE_READ_CARD("混合读卡"),
    SAM("获取设备SAM号"),
    OPEN_ANTRNNA("打开天线"),
    CLOSE_ANTRNNA("关闭天线"),
    TYPE_A("协议A"),
    TYPE_B("协议B"),
    STOP_DRIVER("关闭读卡设备");

    M513ApiMode(String apiMode) {
        this.apiMode = apiMode;
    }

    /**
     * Set once in the constructor and final, so each constant's label is fixed.
     */
    private final String apiMode;


    public String getApiMode() {
        return apiMode;
    }
}
