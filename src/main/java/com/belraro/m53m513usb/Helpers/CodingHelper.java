package com.belraro.m53m513usb.Helpers;

import android.graphics.Bitmap;

import com.belraro.m53m513usb.beans.IdCard;
import com.dornevio.BYYJ;

import java.nio.charset.StandardCharsets;

/**
 * Turns commands into bytes and the reader's replies into text and cards.
 */
public class CodingHelper {

    // The card's text is 256 bytes of UCS-2, then 1024 bytes of WLT photo.
    private static final int TEXT_CHARS = 256 * 2;
    private static final int PHOTO_CHARS = 1024 * 2;
    // Byte 248 of the text tells the card's kind.
    private static final int KIND_BYTE = 248;

    /**
     * Space-separated hex of either case, "AA 0b", to bytes.
     */
    public static byte[] toByteArray(String hex) {
        String[] pieces = getIcStrings(hex);
        byte[] bytes = new byte[pieces.length];
        for (int i = 0; i < pieces.length; i++) {
            bytes[i] = (byte) Integer.parseInt(pieces[i], 16);
        }
        return bytes;
    }

    /**
     * The first length bytes as lowercase two-digit hex with no spaces.
     */
    public static String toHexString(byte[] bytes, int length) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < length; i++) {
            builder.append(String.format("%02x", bytes[i] & 0xFF));
        }
        return builder.toString();
    }

    /**
     * A block number as two hex digits, 5 gives "05".
     */
    public static String intToHex(int n) {
        return String.format("%02x", n);
    }

    /**
     * An order's bytes as two-digit pieces, whatever its spacing: "0a 00 0702" gives 0a, 00, 07, 02.
     */
    public static String[] getIcStrings(String order) {
        String hex = order.replaceAll("\\s", "");
        String[] pieces = new String[hex.length() / 2];
        for (int i = 0; i < pieces.length; i++) {
            pieces[i] = hex.substring(i * 2, i * 2 + 2);
        }
        return pieces;
    }

    /**
     * The 12 hex digits of a password as its six key bytes, " ff ff ff ff ff ff".
     */
    public static String getIcSecretKey(String password) {
        StringBuilder key = new StringBuilder();
        for (String piece : getIcStrings(password)) key.append(' ').append(piece);
        return key.toString();
    }

    /**
     * A card read without fingerprint: the hex of the 256 text bytes, then the 1024 photo bytes.
     */
    public static IdCard getIdCardNo(String hex) {
        return getIdCard(hex, null);
    }

    /**
     * A card read with fingerprint: the fingerprint length (two bytes), the 256 text bytes, the
     * 1024 photo bytes, then the fingerprint.
     */
    public static IdCard getIdCardYes(String hex) {
        int fingerprintChars = Integer.parseInt(hex.substring(0, 4), 16) * 2;
        int fingerprintStart = 4 + TEXT_CHARS + PHOTO_CHARS;
        return getIdCard(hex.substring(4), hex.substring(fingerprintStart, fingerprintStart + fingerprintChars));
    }

    private static IdCard getIdCard(String hex, String fingerprint) {
        byte[] text = toByteArray(hex.substring(0, TEXT_CHARS));
        Bitmap photo = new BYYJ().BYYJ_GetBitmap(toByteArray(hex.substring(TEXT_CHARS, TEXT_CHARS + PHOTO_CHARS)));
        IdCard idCard = new IdCard();
        switch (text[KIND_BYTE]) {
            case 'I':
                IdCard.IIdCard iIdCard = new IdCard.IIdCard();
                iIdCard.setI_EName(field(text, 0, 120));
                iIdCard.setI_Gender(GenderHelper.getGender(field(text, 120, 2)));
                iIdCard.setI_IdNumber(field(text, 122, 30));
                iIdCard.setI_National(NationalityHelper.getNationCodes(field(text, 152, 6)));
                iIdCard.setI_CName(field(text, 158, 30));
                iIdCard.setI_StartTime(field(text, 188, 16));
                iIdCard.setI_EndTime(field(text, 204, 16));
                iIdCard.setI_Born(field(text, 220, 16));
                iIdCard.setI_Version(field(text, 236, 4));
                iIdCard.setI_AuthorityCode(field(text, 240, 8));
                iIdCard.setI_IdCardBitmap(photo);
                iIdCard.setI_Fingerprint(fingerprint);
                idCard.setIdCardType("I");
                idCard.setiIdCard(iIdCard);
                break;
            case 'J':
                IdCard.JIdCard jIdCard = new IdCard.JIdCard();
                jIdCard.setJ_Name(field(text, 0, 30));
                jIdCard.setJ_Gender(GenderHelper.getGender(field(text, 30, 2)));
                jIdCard.setJ_Born(field(text, 36, 16));
                jIdCard.setJ_Address(field(text, 52, 70));
                jIdCard.setJ_IdNumber(field(text, 122, 36));
                jIdCard.setJ_IssuingAuthority(field(text, 158, 30));
                jIdCard.setJ_StartTime(field(text, 188, 16));
                jIdCard.setJ_EndTime(field(text, 204, 16));
                jIdCard.setJ_PassNumber(field(text, 220, 18));
                jIdCard.setJ_IssueNumber(field(text, 238, 4));
                jIdCard.setJ_IdCardBitmap(photo);
                jIdCard.setJ_Fingerprint(fingerprint);
                idCard.setIdCardType("J");
                idCard.setjIdCard(jIdCard);
                break;
            default:
                IdCard.CIdCard cIdCard = new IdCard.CIdCard();
                cIdCard.setC_Name(field(text, 0, 30));
                cIdCard.setC_Gender(GenderHelper.getGender(field(text, 30, 2)));
                cIdCard.setC_National(NationalHelper.getNational(field(text, 32, 4)));
                cIdCard.setC_Born(field(text, 36, 16));
                cIdCard.setC_Address(field(text, 52, 70));
                cIdCard.setC_IdNumber(field(text, 122, 36));
                cIdCard.setC_IssuingAuthority(field(text, 158, 30));
                cIdCard.setC_StartTime(field(text, 188, 16));
                cIdCard.setC_EndTime(field(text, 204, 16));
                cIdCard.setC_IdCardBitmap(photo);
                cIdCard.setC_Fingerprint(fingerprint);
                idCard.setIdCardType("C");
                idCard.setcIdCard(cIdCard);
                break;
        }
        return idCard;
    }

    // A UCS-2 little-endian field with its padding spaces trimmed.
    private static String field(byte[] text, int offset, int size) {
        return new String(text, offset, size, StandardCharsets.UTF_16LE).trim();
    }
}
