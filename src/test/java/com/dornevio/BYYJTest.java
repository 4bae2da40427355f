/*
 * Checks BYYJ's serial-port calls against a named pipe, which hands back whatever is written to
 * it. Also checks that its photo decoder returns a fixed-size, mutable bitmap.
 */
package com.dornevio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class BYYJTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void serialPortWritesReadsAndCloses() throws Exception {
        File port = new File(folder.getRoot(), "port");
        // The host must have mkfifo, and a zero exit code means the pipe was made.
        assertEquals(0, new ProcessBuilder("mkfifo", port.getPath()).start().waitFor());
        BYYJ byyj = new BYYJ();
        // Opening a path that does not exist must fail.
        assertFalse(byyj.BYYJ_UartOpen(new File(folder.getRoot(), "none").getPath()));
        assertTrue(byyj.BYYJ_UartOpen(port.getPath()));
        byte[] command = {(byte) 0xAA, (byte) 0xAA, (byte) 0xAA, (byte) 0x96, 0x69};
        assertEquals(5, byyj.BYYJ_UartWrite(command));
        assertArrayEquals(command, byyj.BYYJ_UartRead());
        // Once the pipe is drained, a read returns an empty array instead of waiting.
        assertEquals(0, byyj.BYYJ_UartRead().length);
        assertTrue(byyj.BYYJ_UartClose());
        // Closing twice returns false, and writing after the close returns -1.
        assertFalse(byyj.BYYJ_UartClose());
        assertEquals(-1, byyj.BYYJ_UartWrite(command));
    }

    @Test
    public void photoIsAPlaceholderBitmap() {
        // A 1024-byte buffer of zeros must still decode to a 102 by 126 bitmap.
        Bitmap photo = new BYYJ().BYYJ_GetBitmap(new byte[1024]);
        assertEquals(102, photo.getWidth());
        assertEquals(126, photo.getHeight());
        assertTrue(photo.isMutable());
    }
}
