/*
 * Checks that the IC-card commands stored in InstructionsMode equal their order bytes framed by
 * Crc16Helper, and that CodingHelper splits and converts hex the way those frames and the reader's
 * replies need.
 */
package com.belraro.m53m513usb.Helpers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.belraro.m53m513usb.enums.InstructionsMode;

import org.junit.Test;

public class CodingHelperTest {

    /**
     * Builds a full command as the enum stores it, the "02 02 " prefix before the CRC frame,
     * uppercased because byteTo16String writes lowercase.
     */
    private static String frame(String order) {
        return "02 02 " + Crc16Helper.byteTo16String(Crc16Helper.getData(CodingHelper.getIcStrings(order))).toUpperCase();
    }

    @Test
    public void everyIcCommandIsItsOrderWithCrcAndEndByte() {
        int icCommands = 0;
        for (InstructionsMode mode : InstructionsMode.values()) {
            String hex = mode.getHexCode();
            if (!hex.startsWith("02 02 ")) continue;
            icCommands++;
            // Strips the 6-character "02 02 " prefix and the last 9 characters, the CRC's two
            // bytes and the 55 with their spaces, so "02 02 03 00 08 02 00 E0 A2 55" leaves "03 00
            // 08 02 00".
            String order = hex.substring(6, hex.length() - 9);
            assertEquals(mode.name(), hex.toUpperCase(), frame(order));
        }
        // Exactly six modes start with "02 02 "; a new IC command changes this count.
        assertEquals(6, icCommands);
        // intToHex(0) gives "00", and the order 03 00 08 02 00 gets CRC low byte E0, high byte A2,
        // then 55.
        assertEquals("02 02 03 00 08 02 00 E0 A2 55", frame("03 00 08 02 " + CodingHelper.intToHex(0)));
    }

    @Test
    public void ordersSplitIntoBytesWhateverTheirSpacing() {
        // Spaces do not matter: the unspaced key "a1b2c3d4e5f6" still splits into six pieces.
        String[] order = CodingHelper.getIcStrings("0a 00 07 02 60 " + CodingHelper.intToHex(63) + "a1b2c3d4e5f6");
        assertArrayEquals(new String[]{"0a", "00", "07", "02", "60", "3f", "a1", "b2", "c3", "d4", "e5", "f6"}, order);
        assertArrayEquals(new String[]{"a1", "b2", "c3", "d4", "e5", "f6"},
                CodingHelper.getIcStrings(CodingHelper.getIcSecretKey("a1b2c3d4e5f6")));
    }

    @Test
    public void hexOfEitherCaseBecomesBytesAndRepliesLowercaseHex() {
        // Case is ignored on input, while toHexString writes lowercase and stops after the first 3
        // bytes, so the trailing 00 is left out.
        byte[] bytes = CodingHelper.toByteArray("AA 0b Ff 00");
        assertArrayEquals(new byte[]{(byte) 0xAA, 0x0B, (byte) 0xFF, 0}, bytes);
        assertEquals("aa0bff", CodingHelper.toHexString(bytes, 3));
    }
}
