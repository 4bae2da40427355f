/*
 * Drives M513Helper end to end under Robolectric against an M513Reader that answers each command
 * with the next of its scripted replies. M513TestHost.startApp drops the helper singleton, creates
 * the content provider and points the ch34x.reader property at the reader, and started then opens
 * the reader. Replies arrive on the main looper, so Results idles it until the expected number of
 * results has come, for at most five seconds. Each test checks the messages and data handed to the
 * callback, and reader.received() shows the commands sent, as uppercase hex, in order.
 */
package com.belraro.m53m513usb;

import static com.belraro.m53m513usb.M513TestHost.ACK;
import static com.belraro.m53m513usb.M513TestHost.FOUND;
import static com.belraro.m53m513usb.M513TestHost.GONE;
import static com.belraro.m53m513usb.M513TestHost.SELECTED;
import static com.belraro.m53m513usb.M513TestHost.STILL_THERE;
import static com.belraro.m53m513usb.M513TestHost.cardReply;
import static com.belraro.m53m513usb.M513TestHost.residentText;
import static com.belraro.m53m513usb.M513TestHost.startApp;
import static com.belraro.m53m513usb.M513TestHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Log;

import com.belraro.m53m513usb.M513TestHost.Results;
import com.belraro.m53m513usb.beans.IdCard;
import com.belraro.m53m513usb.enums.InstructionsMode;
import com.belraro.m53m513usb.enums.M513ApiMode;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import m513.device.M513Reader;

@RunWith(RobolectricTestRunner.class)
public class M513HelperTest {

    /**
     * Field sizes 30, 2, 4, 16, 70, 36, 30, 16, 16 and 36 add up to the 256 text bytes and start
     * at the offsets of CodingHelper's resident branch; byte 248 falls inside the last blank
     * field, so it is a space and the default "C" kind is chosen.
     */
    private static final byte[] RESIDENT = residentText("张三", "1", "01", "19900101", "北京市东城区某街1号",
            "110101199001011234", "北京市公安局东城分局", "20200101", "长期");

    private M513Reader reader;
    private M513Helper helper;

    /**
     * The helper is unbound before the reader is closed; either stays null when a test did not
     * create it.
     */
    @After
    public void tearDown() throws Exception {
        if (helper != null) helper.unBindM513();
        if (reader != null) reader.close();
    }

    /** The app's start with a reader giving these replies, then the reader opened. */
    private M513Helper started(String... replies) throws Exception {
        // Each reply answers one command, in the order given, so a test has to list one reply for
        // every command it expects to be sent.
        reader = new M513Reader(replies);
        helper = startApp(reader, true);
        Results results = new Results();
        // A successful open yields exactly one message, and that is the only result this chain is
        // expected to produce.
        helper.initUsbPermission().startM513Driver(RuntimeEnvironment.getApplication()).request(results);
        assertEquals(List.of("读卡器开启成功"), results.messages);
        return helper;
    }

    private Results request(M513ApiMode api, int results) throws InterruptedException {
        Results callback = new Results();
        // The API is set before the request, and the wait ends after the given number of results
        // or after five seconds.
        helper.setM513DriverApi(api).request(callback);
        return callback.await(results);
    }

    private static String command(InstructionsMode mode) {
        // Uppercased so it compares equal to what reader.received() records.
        return mode.getHexCode().toUpperCase();
    }

    @Test
    public void getInstanceNeedsTheProviderAndKeepsOneInstance() throws Exception {
        // Without the provider's context getInstance throws IllegalStateException, and once
        // startApp has created the provider every later call returns the same instance.
        M513UsbContentProvider.mContext = null;
        assertThrows(IllegalStateException.class, M513Helper::getInstance);
        helper = startApp(null, true);
        assertSame(helper, M513Helper.getInstance());
    }

    @Test
    public void usbPermissionIsCheckedAfterInit() throws Exception {
        reader = new M513Reader();
        helper = startApp(reader, true);
        // The codes are only checked as the test lists them: -4 before initUsbPermission, 0 after
        // it, and -1 once the reader property is cleared.
        assertEquals(-4, helper.checkUsbPermission());
        assertEquals(0, helper.initUsbPermission().checkUsbPermission());
        System.clearProperty("ch34x.reader");
        assertEquals(-1, helper.checkUsbPermission());
    }

    @Test
    public void startOpensTheReaderOnce() throws Exception {
        started();
        Results again = new Results();
        // A second start on an open reader reports that it is already open instead of opening it
        // again.
        helper.startM513Driver(RuntimeEnvironment.getApplication()).request(again);
        assertEquals(List.of("读卡器已开启"), again.messages);
    }

    @Test
    public void startFailsWithoutUsbHostInitOrReader() throws Exception {
        Results results = new Results();
        // USB host is present but no reader is named, so opening can only fail.
        helper = startApp(null, true);
        // Starting before initUsbPermission asks whether USB permission was initialised.
        helper.startM513Driver(RuntimeEnvironment.getApplication()).request(results);
        // The request after initialising reruns the start set before it, and with no reader that
        // fails.
        helper.initUsbPermission().request(results);
        // Without the USB host feature, initUsbPermission does not count as done, so the same
        // start is refused again with the first message.
        helper = startApp(null, false);
        helper.initUsbPermission().startM513Driver(RuntimeEnvironment.getApplication()).request(results);
        assertEquals(Arrays.asList("是否初始化设备USB权限", "开启读卡器失败", "是否初始化设备USB权限"), results.messages);
    }

    @Test
    public void stopClosesTheReader() throws Exception {
        started();
        // The first stop closes the reader, a second reports it is not open, and after unBindM513
        // a stop asks whether the helper was initialised.
        assertEquals(List.of("读卡器关闭成功"), request(M513ApiMode.STOP_DRIVER, 1).messages);
        assertEquals(List.of("读卡器未开启"), request(M513ApiMode.STOP_DRIVER, 1).messages);
        helper.unBindM513();
        assertEquals(List.of("是否初始化"), request(M513ApiMode.STOP_DRIVER, 1).messages);
    }

    @Test
    public void unBindDropsAReplyStillPending() throws Exception {
        // ACK is queued so the antenna request gets a reply that is then posted to the main
        // looper.
        started(ACK);
        Results results = new Results();
        helper.setM513DriverApi(M513ApiMode.OPEN_ANTRNNA).request(results);
        long end = System.currentTimeMillis() + 5000;
        // Polls every 20 ms, for up to five seconds, until the main looper has a task scheduled,
        // meaning the reply is waiting to be delivered.
        while (shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().isZero()
                && System.currentTimeMillis() < end) Thread.sleep(20);
        // Unbinding while that task is pending must keep it from reaching the callback, which the
        // empty message list confirms after 200 ms of idling.
        helper.unBindM513();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(List.of(), results.messages);
    }

    @Test
    public void requestWithoutApiFails() throws Exception {
        helper = startApp(null, true);
        Results results = new Results();
        // With no API set the request fails with a message asking for one to be set.
        helper.request(results);
        assertEquals(List.of("请设置读卡api"), results.messages);
    }

    @Test
    public void singleReadDecodesAResidentCard() throws Exception {
        // A single read takes three replies: card found, card selected, then the card data, with
        // no fingerprint part.
        started(FOUND, SELECTED, cardReply(RESIDENT, null));
        Results results = request(M513ApiMode.SINGLE_READ_ID_CARD, 1);
        assertEquals(List.of("读卡成功"), results.messages);
        IdCard card = (IdCard) results.data.get(0);
        assertEquals("C", card.getIdCardType());
        IdCard.CIdCard c = card.getcIdCard();
        assertEquals(Arrays.asList("张三", "男", "汉", "19900101", "北京市东城区某街1号", "110101199001011234",
                        "北京市公安局东城分局", "20200101", "长期"),
                Arrays.asList(c.getC_Name(), c.getC_Gender(), c.getC_National(), c.getC_Born(), c.getC_Address(),
                        c.getC_IdNumber(), c.getC_IssuingAuthority(), c.getC_StartTime(), c.getC_EndTime()));
        // The photo part in cardReply is all zero bytes, yet it still decodes to a 102 by 126
        // bitmap.
        assertEquals(102, c.getC_IdCardBitmap().getWidth());
        assertEquals(126, c.getC_IdCardBitmap().getHeight());
        // Fingerprint reading is off unless setFingerprint(true) is called, so the card carries
        // null.
        assertNull(c.getC_Fingerprint());
        // The three commands go out in order: find, select, and the read without fingerprint.
        assertEquals(Arrays.asList(command(InstructionsMode.FIND_CARD), command(InstructionsMode.SELECTED_CARD),
                command(InstructionsMode.READCARD_NO)), reader.received());
    }

    @Test
    public void singleReadDecodesForeignAndResidencePermitCards() throws Exception {
        // Sizes add up to 256 with the two-byte "I" at byte 248, so CodingHelper takes the
        // foreign-card branch; "CAN" in the 6-byte nationality field becomes 加拿大.
        byte[] foreign = text(120, "SMITH JOHN", 2, "1", 30, "CAN110190010101", 6, "CAN", 30, "约翰",
                16, "20200101", 16, "20300101", 16, "19900101", 4, "01", 8, "1100", 2, "I", 6, "");
        // Again 256 bytes with "J" at byte 248; the 4 blank bytes at 32 and the 6 at 242 lie
        // between fields the residence-permit branch reads.
        byte[] permit = text(30, "陈大文", 2, "2", 4, "", 16, "19900101", 70, "香港九龙", 36, "810000199001011234",
                30, "公安部出入境管理局", 16, "20200101", 16, "20250101", 18, "H01234567", 4, "01", 6, "", 2, "J", 6, "");
        // Two single reads in a row, each using its own find, select and data reply.
        started(FOUND, SELECTED, cardReply(foreign, null), FOUND, SELECTED, cardReply(permit, null));
        IdCard.IIdCard i = ((IdCard) request(M513ApiMode.SINGLE_READ_ID_CARD, 1).data.get(0)).getiIdCard();
        assertEquals(Arrays.asList("SMITH JOHN", "男", "CAN110190010101", "加拿大", "约翰", "20200101", "20300101",
                        "19900101", "01", "1100"),
                Arrays.asList(i.getI_EName(), i.getI_Gender(), i.getI_IdNumber(), i.getI_National(), i.getI_CName(),
                        i.getI_StartTime(), i.getI_EndTime(), i.getI_Born(), i.getI_Version(), i.getI_AuthorityCode()));
        IdCard card = (IdCard) request(M513ApiMode.SINGLE_READ_ID_CARD, 1).data.get(0);
        assertEquals("J", card.getIdCardType());
        IdCard.JIdCard j = card.getjIdCard();
        assertEquals(Arrays.asList("陈大文", "女", "19900101", "香港九龙", "810000199001011234", "公安部出入境管理局",
                        "20200101", "20250101", "H01234567", "01"),
                Arrays.asList(j.getJ_Name(), j.getJ_Gender(), j.getJ_Born(), j.getJ_Address(), j.getJ_IdNumber(),
                        j.getJ_IssuingAuthority(), j.getJ_StartTime(), j.getJ_EndTime(), j.getJ_PassNumber(),
                        j.getJ_IssueNumber()));
        assertEquals(126, j.getJ_IdCardBitmap().getHeight());
    }

    @Test
    public void singleReadWithFingerprintKeepsIt() throws Exception {
        // Only the first and last bytes are set so the ends of the hex string can be checked.
        byte[] fingerprint = new byte[1024];
        fingerprint[0] = 0x43;
        fingerprint[1023] = (byte) 0xAB;
        started(FOUND, SELECTED, cardReply(RESIDENT, fingerprint));
        // Set after the reader is open and before the request; it changes which read command is
        // sent.
        helper.setFingerprint(true);
        IdCard.CIdCard c = ((IdCard) request(M513ApiMode.SINGLE_READ_ID_CARD, 1).data.get(0)).getcIdCard();
        assertEquals("110101199001011234", c.getC_IdNumber());
        // cardReply writes the 1024-byte length before the text, and getIdCardYes turns it into
        // 2048 hex characters kept as a lowercase string.
        assertEquals(2048, c.getC_Fingerprint().length());
        assertTrue(c.getC_Fingerprint().startsWith("4300") && c.getC_Fingerprint().endsWith("00ab"));
        // The third command sent is the read with fingerprint in place of the plain read.
        assertEquals(command(InstructionsMode.READCARD_YES), reader.received().get(2));
    }

    @Test
    public void singleReadReportsAFailedStep() throws Exception {
        // GONE in answer to the find fails the first read; FOUND then GONE lets the find pass and
        // fails the select in the second.
        started(GONE, FOUND, GONE);
        assertEquals(List.of("寻卡失败"), request(M513ApiMode.SINGLE_READ_ID_CARD, 1).messages);
        assertEquals(List.of("选卡失败"), request(M513ApiMode.SINGLE_READ_ID_CARD, 1).messages);
    }

    @Test
    public void continuousReadReportsEachCardUntilStopped() throws Exception {
        String card = cardReply(RESIDENT, null);
        // Each card needs find, select and data; STILL_THERE then GONE come between cards before
        // the next is found.
        started(FOUND, SELECTED, card, STILL_THERE, GONE, FOUND, SELECTED, card,
                STILL_THERE, GONE, FOUND, SELECTED, card);
        Results results = request(M513ApiMode.CONTINUOUS_READ_ID_CARD, 2);
        assertEquals(Arrays.asList("读卡成功", "读卡成功"), results.messages);
        // Stopping reports its own message on the callback passed with it, not on the reading one.
        assertEquals(List.of("已关闭连续读卡"), request(M513ApiMode.STOP_CONTINUOUS_READ_CARD, 1).messages);
        // This waits the full five seconds, because after the stop no third card is reported even
        // though its replies are queued.
        results.await(3);
        assertEquals(2, results.messages.size());
    }

    @Test
    public void uidReadsReturnTheUid() throws Exception {
        // READ_ID_CARD_UID uses an ACK and then its UID reply; each READ_IC_CARD_UID uses two ACKs
        // and then its reply, and the short final reply "020207" makes the second one fail.
        started(ACK, "02020b000001020304050607089000abcd", ACK, ACK, "0202070000080412345678abcd", ACK, ACK, "020207");
        assertEquals(List.of("0102030405060708"), request(M513ApiMode.READ_ID_CARD_UID, 1).data);
        assertEquals(List.of("12345678"), request(M513ApiMode.READ_IC_CARD_UID, 1).data);
        assertEquals(List.of("读取IC卡UID失败"), request(M513ApiMode.READ_IC_CARD_UID, 1).messages);
        // Reading the ID card UID closes the antenna first, while the IC card UID closes and
        // reopens it before reading.
        assertEquals(Arrays.asList(command(InstructionsMode.CLOSE_ANTENNA), command(InstructionsMode.READ_ID_CARD_UID),
                command(InstructionsMode.CLOSE_ANTENNA), command(InstructionsMode.OPEN_ANTENNA),
                command(InstructionsMode.READ_IC_CARD_UID)), reader.received().subList(0, 5));
    }

    @Test
    public void icCardIsCheckedReadAndWritten() throws Exception {
        started(ACK, "0202110000000102030405060708090a0b0c0d0e0fabcd", ACK, "02021100", "020211000000010203");
        // The lowercase type "a" is accepted, and the password is 12 hex digits, matching
        // getIcSecretKey's six key bytes.
        helper.setCheckIcCardBuilder(new IcCardBuilder().setIcCheckIcCardType("a")
                .setIcCardSectionPosition("2").setIcCardBlockPosition("3").setIcCardPassword("ffffffffffff"));
        // A successful check hands its message text over as data.
        assertEquals(List.of("核验通过"), request(M513ApiMode.CHECK_IC_CARD, 1).data);
        helper.setReadIcCardBuilder(new IcCardBuilder().setIcCardSectionPosition("1").setIcCardBlockPosition("1"));
        // The read returns the 16 data bytes as lowercase hex with no spaces.
        assertEquals(List.of("000102030405060708090a0b0c0d0e0f"), request(M513ApiMode.READ_IC_CARD, 1).data);
        helper.setWriteIcCardBuilder(new IcCardBuilder().setIcCardSectionPosition("2").setIcCardBlockPosition("3")
                .setIcCardInfo("0123456789abcdef"));
        assertEquals(List.of("写入IC卡成功"), request(M513ApiMode.WRITE_IC_CARD, 1).messages);
        // The two short replies queued last each make a read fail.
        assertEquals(List.of("读取IC卡失败"), request(M513ApiMode.READ_IC_CARD, 1).messages);
        assertEquals(List.of("读取IC卡失败"), request(M513ApiMode.READ_IC_CARD, 1).messages);
        // In these frames sector 2, block 3 appears as 06 and sector 1, block 1 as 00; the write's
        // 8 info bytes are followed by eight 00 bytes, filling 16 before the CRC and 55.
        assertEquals(Arrays.asList("02 02 0A 00 07 02 60 06 FF FF FF FF FF FF B5 07 55",
                "02 02 03 00 08 02 00 E0 A2 55",
                "02 02 13 00 09 02 06 01 23 45 67 89 AB CD EF 00 00 00 00 00 00 00 00 EE 60 55"),
                reader.received().subList(0, 3));
    }

    @Test
    public void icCardFieldsAreValidated() throws Exception {
        started();
        Results results = new Results();
        // The same builder is changed between requests, and each request reports on its current
        // values.
        IcCardBuilder card = new IcCardBuilder().setIcCheckIcCardType("C").setIcCardSectionPosition("1")
                .setIcCardBlockPosition("1").setIcCardPassword("ffffffffffff");
        helper.setCheckIcCardBuilder(card).setM513DriverApi(M513ApiMode.CHECK_IC_CARD).request(results);
        // B is now a valid type, so the sector of 17, outside 1 to 16, is the first field found
        // wrong.
        card.setIcCheckIcCardType("B").setIcCardSectionPosition("17");
        helper.request(results);
        // Sector 16 is the top of its range; block 0 is below the check's 1 to 4.
        card.setIcCardSectionPosition("16").setIcCardBlockPosition("0");
        helper.request(results);
        // Block 4 is the top of its range; a 5-digit password is not the required 12.
        card.setIcCardBlockPosition("4").setIcCardPassword("fffff");
        helper.request(results);
        // A non-numeric sector fails the read's 0 to 16 range.
        card.setIcCardSectionPosition("x");
        helper.setM513DriverApi(M513ApiMode.READ_IC_CARD).request(results);
        // Block 5 is beyond the read's 0 to 3.
        card.setIcCardSectionPosition("1").setIcCardBlockPosition("5");
        helper.request(results);
        // 33 characters of write info are one more than the 32 allowed.
        card.setIcCardBlockPosition("1").setIcCardInfo("0123456789abcdef0123456789abcdef0");
        helper.setM513DriverApi(M513ApiMode.WRITE_IC_CARD).request(results);
        // An empty sector fails the write's 1 to 16 range.
        card.setIcCardSectionPosition("");
        helper.request(results);
        assertEquals(Arrays.asList("请设置IC卡核验模式（A or B）", "请设置IC卡核验扇区（1 ~ 16）", "请设置IC卡核验扇区块区（1 ~ 4）",
                "请设置IC卡核验密码（12-bit string）", "请设置IC卡核验扇区下标（0 ~ 16）", "请设置IC卡核验扇区块区下标（0 ~ 3）",
                "请设置IC卡写入信息（32-bit string）", "请设置IC卡写入扇区（1 ~ 16）"), results.messages);
        // Every failure is found before anything is sent to the reader.
        assertEquals(List.of(), reader.received());
    }

    @Test
    public void mixtureReadsAnIdCardThenAnIcCardUid() throws Exception {
        // The mixed read gives two results, the ID card first and then the IC card UID, from these
        // twelve replies in order.
        started(ACK, ACK, ACK, FOUND, SELECTED, cardReply(RESIDENT, null), GONE, ACK, ACK, ACK,
                "0202070000080412345678abcd", "020207");
        Results results = request(M513ApiMode.MIXTURE_READ_CARD, 2);
        assertEquals("张三", ((IdCard) results.data.get(0)).getcIdCard().getC_Name());
        assertEquals("12345678", results.data.get(1));
        List<String> received = reader.received();
        // The third command switches to protocol B for the ID card, and the tenth switches to A
        // for the IC card.
        assertEquals(command(InstructionsMode.TYPE_B), received.get(2));
        assertEquals(command(InstructionsMode.TYPE_A), received.get(9));
        // The final command goes out after both results, so the test idles until thirteen commands
        // have been sent and checks that the last one closes the antenna.
        results.idleUntil(() -> reader.received().size() == 13);
        assertEquals(command(InstructionsMode.CLOSE_ANTENNA), reader.received().get(12));
    }

    @Test
    public void samAntennaAndProtocolCommandsReportTheirResult() throws Exception {
        // The first SAM reply carries 16 data bytes and the short second one fails; the ACKs cover
        // the commands up to TYPE_B, and the last reply, GONE, makes TYPE_B fail.
        started("aaaaaa96690014000090000102030405060708090a0b0c0d0e0f2c", "aaaaaa966900", ACK, ACK, ACK, ACK, ACK,
                ACK, ACK, GONE);
        assertEquals(List.of("000102030405060708090a0b0c0d0e0f"), request(M513ApiMode.SAM, 1).data);
        assertEquals(List.of("获取读卡设备SAM号失败"), request(M513ApiMode.SAM, 1).messages);
        assertEquals(List.of("打开天线成功"), request(M513ApiMode.OPEN_ANTRNNA, 1).messages);
        assertEquals(List.of("关闭天线成功"), request(M513ApiMode.CLOSE_ANTRNNA, 1).messages);
        assertEquals(List.of("设置协议A成功"), request(M513ApiMode.TYPE_A, 1).messages);
        assertEquals(List.of("设置协议B失败"), request(M513ApiMode.TYPE_B, 1).messages);
        // TYPE_A is the seventh command sent, not the fifth, so more than one command is sent for
        // that request.
        assertEquals(command(InstructionsMode.TYPE_A), reader.received().get(6));
    }

    @Test
    public void debugModeLogsResultsAndFailures() throws Exception {
        started(ACK, GONE);
        // Debug mode logs each result's message under the tag "M513Helper", a failure included.
        helper.setIsDeBug(true);
        request(M513ApiMode.OPEN_ANTRNNA, 1);
        request(M513ApiMode.CLOSE_ANTRNNA, 1);
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("M513Helper");
        assertEquals(Arrays.asList("打开天线成功", "关闭天线失败"), Arrays.asList(logs.get(0).msg, logs.get(1).msg));
        // Only the success's level is checked, DEBUG.
        assertEquals(Log.DEBUG, logs.get(0).type);
    }
}
