/*
 * Runs one whole card read through M513Helper against a reader on loopback that answers from a
 * fixed list of replies. M513TestHost builds those replies and starts the app. The test then
 * starts the driver, switches to single-read mode, runs the main looper until two messages arrive
 * or five seconds pass, and stops the driver. One callback records every success message and
 * failure text in order, so the last assertion checks the whole start, read and stop sequence.
 */
package com.belraro.m53m513usb;

import static com.belraro.m53m513usb.M513TestHost.FOUND;
import static com.belraro.m53m513usb.M513TestHost.SELECTED;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.belraro.m53m513usb.beans.IdCard;
import com.belraro.m53m513usb.beans.M513Data;
import com.belraro.m53m513usb.enums.M513ApiMode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import m513.device.M513Reader;

/**
 * Example: an app starts the reader, reads one resident ID card, prints it and stops the reader.
 * Run it with: mvn -B test -Dtest=ReadIdCardExample
 * Robolectric is the host: this does the host's part (the app's start), and the stand-in reader
 * answers with a card made from the values below.
 */
@RunWith(RobolectricTestRunner.class)
public class ReadIdCardExample {

    @Test
    public void readOneCard() throws Exception {
        // Card fields go in the order print shows them: name, gender, nation, birth date, address,
        // ID number, issuing authority, validity start and end.
        byte[] text = M513TestHost.residentText("李四", "2", "03", "19851224", "上海市黄浦区某路2号",
                "310101198512240028", "上海市公安局黄浦分局", "20150601", "20350601");
        // The reader answers the commands it receives with FOUND, then SELECTED, then the card
        // reply, and gives no answer after that.
        try (M513Reader reader = new M513Reader(FOUND, SELECTED, M513TestHost.cardReply(text, null))) {
            M513TestHost.startApp(reader, true);
            Context context = RuntimeEnvironment.getApplication();
            List<String> messages = new ArrayList<>();
            M513Callback<IdCard> callback = new M513Callback<IdCard>() {
                @Override
                public void onSucceed(M513Data<?> msg) {
                    messages.add(msg.getMessage());
                    System.out.println(msg.getCode() + " " + msg.getMessage());
                    // Only a reply carrying an IdCard is printed; other replies only add their
                    // message.
                    if (msg.getData() instanceof IdCard) print(((IdCard) msg.getData()).getcIdCard());
                }

                @Override
                public void onFail(Exception e) {
                    messages.add(e.getMessage());
                    System.out.println("failed: " + e.getMessage());
                }
            };

            // The driver is started first, and the read request below uses the same callback, so
            // its messages come after the start message.
            M513Helper.getInstance().initUsbPermission().startM513Driver(context).request(callback);
            M513Helper.getInstance().setM513DriverApi(M513ApiMode.SINGLE_READ_ID_CARD).request(callback);
            long end = System.currentTimeMillis() + 5000;
            // Each pass sleeps 20 ms of real time and moves the main looper on by 200 ms so that
            // posted callbacks run; after 5000 ms the loop gives up and the assertion fails on the
            // short list.
            while (messages.size() < 2 && System.currentTimeMillis() < end) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            }
            M513Helper.getInstance().setM513DriverApi(M513ApiMode.STOP_DRIVER).request(callback);
            M513Helper.getInstance().unBindM513();
            // Exactly three messages are expected, in this order; a failure text in any place
            // makes the test fail.
            assertEquals(List.of("读卡器开启成功", "读卡成功", "读卡器关闭成功"), messages);
        }
    }

    /**
     * The card must carry a photo bitmap, or the size lookup throws.
     */
    private static void print(IdCard.CIdCard card) {
        System.out.println("姓名 " + card.getC_Name() + "  性别 " + card.getC_Gender() + "  民族 " + card.getC_National());
        System.out.println("出生 " + card.getC_Born() + "  住址 " + card.getC_Address());
        System.out.println("公民身份号码 " + card.getC_IdNumber() + "  签发机关 " + card.getC_IssuingAuthority());
        System.out.println("有效期限 " + card.getC_StartTime() + " - " + card.getC_EndTime() + "  照片 "
                + card.getC_IdCardBitmap().getWidth() + "x" + card.getC_IdCardBitmap().getHeight());
    }
}
