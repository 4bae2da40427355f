package com.belraro.m53m513usb.Helpers;

/**
 * Frames IC-card orders for the reader: the order's bytes, their CRC-16/MODBUS (low byte first)
 * and the end byte 0x55.
 */
public class Crc16Helper {

    private static final byte END = 0x55;

    /**
     * @param order the order's bytes as two-digit hex pieces, as CodingHelper.getIcStrings gives them
     * @return the bytes, the CRC low byte, the CRC high byte, then 0x55
     */
    public static byte[] getData(String[] order) {
        byte[] data = new byte[order.length + 3];
        int crc = 0xFFFF;
        for (int i = 0; i < order.length; i++) {
            data[i] = (byte) Integer.parseInt(order[i], 16);
            crc ^= data[i] & 0xFF;
            for (int bit = 0; bit < 8; bit++) {
                crc = (crc & 1) != 0 ? (crc >>> 1) ^ 0xA001 : crc >>> 1;
            }
        }
        data[order.length] = (byte) crc;
        data[order.length + 1] = (byte) (crc >>> 8);
        data[order.length + 2] = END;
        return data;
    }

    /**
     * Bytes as space-separated two-digit hex, "02 0a 55".
     */
    public static String byteTo16String(byte[] bytes) {
        StringBuilder builder = new StringBuilder();
        for (byte b : bytes) {
            if (builder.length() > 0) builder.append(' ');
            builder.append(String.format("%02x", b & 0xFF));
        }
        return builder.toString();
    }
}
