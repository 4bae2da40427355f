package com.belraro.m53m513usb;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.os.Looper;

import com.belraro.m53m513usb.beans.M513Data;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import m513.device.M513Reader;

/**
 * Does the host's part for tests and the example: starts the app as Android would, and makes the
 * reader's replies.
 */
final class M513TestHost {

    static final String ACK = "02020100002000";
    static final String FOUND = "aaaaaa9669000800009f0000000097";
    static final String SELECTED = "aaaaaa9669000c00009000000000000000009c";
    static final String STILL_THERE = "aaaaaa9669000400009195";
    static final String GONE = "aaaaaa9669000400008084";

    private M513TestHost() {
    }

    /**
     * The app's start: USB host present, the manifest's provider created, the main looper idle,
     * and ch34x.reader naming the reader (none when it is null). The instance an earlier start
     * made is dropped first, as a new process would.
     */
    static M513Helper startApp(M513Reader reader, boolean usbHost) throws Exception {
        Field instance = M513Helper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        M513UsbContentProvider.mContext = null;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_USB_HOST, usbHost);
        Robolectric.setupContentProvider(M513UsbContentProvider.class);
        shadowOf(Looper.getMainLooper()).idle();
        if (reader == null) System.clearProperty("ch34x.reader");
        else System.setProperty("ch34x.reader", reader.address());
        return M513Helper.getInstance();
    }

    /** Fields of the card's 256 text bytes, each UCS-2 little-endian padded with spaces. */
    static byte[] text(Object... sizeThenValue) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < sizeThenValue.length; i += 2) {
            StringBuilder value = new StringBuilder((String) sizeThenValue[i + 1]);
            while (value.length() * 2 < (Integer) sizeThenValue[i]) value.append(' ');
            out.writeBytes(value.toString().getBytes(StandardCharsets.UTF_16LE));
        }
        return out.toByteArray();
    }

    static byte[] residentText(String name, String gender, String nation, String born, String address,
                               String idNumber, String authority, String start, String end) {
        return text(30, name, 2, gender, 4, nation, 16, born, 70, address, 36, idNumber, 30, authority,
                16, start, 16, end, 36, "");
    }

    /** The reader's reply to a card read, with the fingerprint's part where one is given. */
    static String cardReply(byte[] text, byte[] fingerprint) {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        body.writeBytes(new byte[]{0, 0, (byte) 0x90, 1, 0, 4, 0});
        if (fingerprint != null) body.writeBytes(new byte[]{(byte) (fingerprint.length >> 8), (byte) fingerprint.length});
        body.writeBytes(text);
        body.writeBytes(new byte[1024]);
        if (fingerprint != null) body.writeBytes(fingerprint);
        int length = body.size() + 1;
        byte[] frame = body.toByteArray();
        int checksum = (length >> 8) ^ (length & 0xFF);
        for (byte b : frame) checksum ^= b & 0xFF;
        StringBuilder hex = new StringBuilder(String.format("aaaaaa9669%04x", length));
        for (byte b : frame) hex.append(String.format("%02x", b & 0xFF));
        return hex.append(String.format("%02x", checksum)).toString();
    }

    /** Keeps every result's message in order, and the data of each success. */
    static final class Results implements M513Callback<Object> {
        final List<String> messages = new ArrayList<>();
        final List<Object> data = new ArrayList<>();

        @Override
        public void onSucceed(M513Data<?> msg) {
            messages.add(msg.getMessage());
            data.add(msg.getData());
        }

        @Override
        public void onFail(Exception e) {
            messages.add(e.getMessage());
        }

        /** Idles the main looper until count results came, five seconds at most. */
        Results await(int count) throws InterruptedException {
            idleUntil(() -> messages.size() >= count);
            return this;
        }

        /** Idles the main looper until done, five seconds at most. */
        void idleUntil(BooleanSupplier done) throws InterruptedException {
            long end = System.currentTimeMillis() + 5000;
            while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            }
        }
    }
}
