/*
 * Drives a card reader attached through the CH34x USB-serial driver by writing hex command frames
 * and matching the hex replies. A caller sets up the singleton with fluent setters, picks an
 * M513ApiMode and calls request, which either answers at once or writes the first command of that
 * mode and stores the callback. A START_DRIVER request opens and configures the UART and starts a
 * background loop that turns each received chunk into a hex string and posts it, after a delay, to
 * readDataOutput. readDataOutput is a state machine keyed on m513ApiMode and mInstructionsMode: an
 * expected reply advances mInstructionsMode and writes the next command, while any other reply
 * either reports failure or, in continuous and mixture modes, restarts the sequence. Calls must
 * run in order: initUsbPermission, then a START_DRIVER request, then requests in other modes, all
 * of which share this instance's fields.
 */
package com.belraro.m53m513usb;

import android.annotation.SuppressLint;
import android.content.Context;
import android.hardware.usb.UsbManager;
import android.text.TextUtils;
import android.util.Log;

import cn.wch.ch34xuartdriver.CH34xUARTDriver;

import com.belraro.m53m513usb.Helpers.CodingHelper;
import com.belraro.m53m513usb.Helpers.Crc16Helper;
import com.belraro.m53m513usb.beans.IdCard;
import com.belraro.m53m513usb.beans.M513Data;
import com.belraro.m53m513usb.enums.InstructionsMode;
import com.belraro.m53m513usb.enums.M513ApiMode;
import com.belraro.m53m513usb.m53action.HandlerAction;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Implements HandlerAction, whose postDelayed the reader loop uses to hand every received chunk to
 * readDataOutput.
 */
public class M513Helper implements HandlerAction {

    /**
     * Shared instance built lazily by getInstance from the provider's Context; the public
     * constructor can still create more, each with its own driver.
     */
    @SuppressLint("StaticFieldLeak")
    private static M513Helper instance;

    private final Context mContext;

    /**
     * Created only in the constructor and cleared by unBindM513; every command goes out through
     * it, and the reader loop keeps the instance it saw at start.
     */
    private CH34xUARTDriver mDriver;

    /**
     * Set only by initUsbPermission, and true only when a driver exists and reports
     * UsbFeatureSupported; START_DRIVER and checkUsbPermission refuse to proceed while it is
     * false.
     */
    private boolean mUsbPermission;

    /**
     * Read right after a card is selected, to choose between the READCARD_YES and READCARD_NO
     * steps, which differ in how they decide a record is complete.
     */
    private boolean mIsFingerprint;

    /**
     * Used only by MIXTURE_READ_CARD to alternate protocols: a TYPE_B acknowledgement sets it, a
     * TYPE_A acknowledgement clears it, and OPEN_ANTENNA picks TYPE_A while it is set. It starts
     * false, so the first cycle uses TYPE_B, and it is never reset between requests.
     */
    private boolean mIsIdCard;

    private boolean mIsDeBug;

    /**
     * One builder shared by the check, read and write requests; whichever of the three setters ran
     * last supplies section, block, type, password and data, and it must be set before any of
     * those requests.
     */
    private IcCardBuilder mCardBuilder;

    /**
     * Selects which execute method request runs and which branch of readDataOutput handles
     * replies; when null, request reports failure and readDataOutput drops every reply.
     */
    private M513ApiMode m513ApiMode;

    /**
     * Step within the current sequence, assigned just before its command is written so the reply
     * to that command lands in the matching case of readDataOutput.
     */
    private InstructionsMode mInstructionsMode;

    /**
     * Collect reply chunks for the READCARD_NO and READCARD_YES steps, because the reader loop
     * delivers each read separately and a card record can span several reads; both are cleared
     * when a card is selected.
     */
    private StringBuffer stringBufferNo;
    private StringBuffer stringBufferYes;
    /**
     * Expected total length, in hex characters, of the READCARD_YES record; recomputed from the
     * buffer header on each chunk and otherwise left at its last value.
     */
    private int infoSize;

    /**
     * Callback of the last request that expects replies; readDataOutput reports to it, and while
     * it is null most branches report nothing, and the continuous branches also stop re-sending
     * after failures.
     */
    private M513Callback<?> callback;

    /**
     * Builds the driver from the system USB service with a fixed permission action string; a null
     * Context throws before any driver is created.
     */
    public M513Helper(Context context) {
        this.mContext = context;
        String ACTION_USB_PERMISSION = "cn.wch.wchusbdriver.USB_PERMISSION";
        if (mDriver == null) {
            if (this.mContext == null) {
                throw new IllegalStateException("context == null");
            }
            mDriver = new CH34xUARTDriver(
                    (UsbManager) mContext.getSystemService(Context.USB_SERVICE), mContext,
                    ACTION_USB_PERMISSION);
        }
    }

    /**
     * Locking on the class makes concurrent first calls create a single instance; the provider's
     * Context must be set, and is checked even when an instance already exists, otherwise an
     * IllegalStateException is thrown.
     */
    public static M513Helper getInstance() {
        synchronized (M513Helper.class) {
            if (M513UsbContentProvider.mContext == null) {
                throw new IllegalStateException("context == null");
            }
            if (instance == null) {
                instance = new M513Helper(M513UsbContentProvider.mContext);
            }
            return instance;
        }
    }

    /**
     * Logs only while debugging is on and the message text is non-empty; a null M513Data is
     * skipped.
     */
    private void printM513Log(M513Data msg) {
        if (mIsDeBug && msg != null && !TextUtils.isEmpty(msg.getMessage())) {
            Log.d(M513Helper.class.getSimpleName(), msg.getMessage());
        }
    }

    private void printM513Log(String msg) {
        if (mIsDeBug && !TextUtils.isEmpty(msg)) {
            Log.d(M513Helper.class.getSimpleName(), msg);
        }
    }

    /**
     * 释放M513
     */
    public void unBindM513() {

        // Closes the device only when it is open, then drops the driver and the mode so later
        // requests fail and readDataOutput ignores late replies. The driver is created only in the
        // constructor, so after this a START_DRIVER request on the same instance reports 是否初始化.
        if (isDriverConnected()) mDriver.CloseDevice();

        if (mDriver != null) {

            mDriver = null;
        }
        if (m513ApiMode != null) m513ApiMode = null;
    }

    /**
     * 设置是否拥有指纹信息（默认无指纹信息）
     */
    public M513Helper setFingerprint(boolean isFingerprint) {
        mIsFingerprint = isFingerprint;
        return this;
    }

    /**
     * 设置已经USB权限
     */
    public M513Helper initUsbPermission() {
        // Records whether the driver supports USB rather than requesting permission; with no
        // driver the flag becomes false, and a START_DRIVER request will then fail.
        mUsbPermission = mDriver != null && mDriver.UsbFeatureSupported();
        return this;
    }

    /**
     * Negative codes returned by checkUsbPermission before the driver itself is asked.
     */
    private static final int PER_NOT = -4;
    private static final int DRIVER_NOT_EXIST = -3;

    /**
     * 继续获取设备USB权限，初始化设备USB选项变量
     */
    public int checkUsbPermission() {
        // Checks run in a fixed order: the permission flag first, giving -4, then the driver,
        // giving -3; only when both pass is the driver's ResumeUsbPermission result returned
        // unchanged.
        if (!mUsbPermission) {
            return PER_NOT;
        }
        if (mDriver == null) {
            return DRIVER_NOT_EXIST;
        }
        return mDriver.ResumeUsbPermission();
    }

    /**
     * 开启M513，打开读卡器
     */
    public M513Helper startM513Driver(Context mContext) {
        // Only selects START_DRIVER; nothing is opened until request runs.
        m513ApiMode = M513ApiMode.START_DRIVER;
        return this;
    }

    /**
     * 设置读卡Api
     */
    public M513Helper setM513DriverApi(M513ApiMode m513ApiMode) {
        // Any mode is accepted, including null, which makes the next request fail; changing it
        // mid-sequence reroutes the replies still to come.
        this.m513ApiMode = m513ApiMode;
        return this;
    }

    /**
     * 判断连接状态
     */
    public boolean isDriverConnected() {
        // A null driver, as after unBindM513, counts as disconnected, so every request that sends
        // a command reports failure instead of writing.
        if (mDriver == null) {
            Log.i("", "");
            return false;
        }
        return mDriver.isConnected();

    }

    /**
     * M513请求
     */
    public M513Helper request(M513Callback<?> onM513Listener) {
        // A null listener turns the call into a no-op that still returns this; a missing mode is
        // reported to the listener without touching the device.
        if (onM513Listener != null) {
            if (m513ApiMode == null) {
                onM513Listener.onFail(new IllegalAccessException("请设置读卡api"));
            } else {
                executeApi(onM513Listener);
            }
        }
        return this;
    }

    /**
     * Both report helpers log first and then forward to the stored callback; with no callback the
     * result is dropped, which is how late replies stay silent after a continuous read is stopped.
     */
    private void sendM513FailListener(Exception e) {
        if (callback != null) {
            printM513Log(e.getMessage());
            callback.onFail(e);
        }
    }

    private void sendM513SucceedListener(M513Data data) {
        if (callback != null) {
            printM513Log(data);
            callback.onSucceed(data);
        }
    }

    /**
     * 执行读卡Api
     */
    private void executeApi(M513Callback<?> m513Callback) {

        // START_DRIVER, STOP_DRIVER and STOP_CONTINUOUS_READ_CARD answer the given callback before
        // returning; every other case writes a command, stores the callback and leaves the answer
        // to readDataOutput.
        switch (m513ApiMode) {

            case START_DRIVER:

                this.executeStartDriverApi(m513Callback);
                break;
            case SINGLE_READ_ID_CARD:

                this.executeSingleReadCardApi(m513Callback);
                break;
            case CONTINUOUS_READ_ID_CARD:

                this.executeContinuousReadCardApi(m513Callback);
                break;
            case STOP_CONTINUOUS_READ_CARD:

                this.executeStopContinuousReadCardApi(m513Callback);
                break;
            case READ_ID_CARD_UID:

                this.executeReadIdCardUIDApi(m513Callback);
                break;
            case READ_IC_CARD_UID:

                this.executeReadIcCardUIDApi(m513Callback);
                break;
            case CHECK_IC_CARD:

                this.executeCheckIcCard(m513Callback);
                break;
            case READ_IC_CARD:

                this.executeReadIcCard(m513Callback);
                break;
            case WRITE_IC_CARD:

                this.executeWriteIcCard(m513Callback);
                break;
            case MIXTURE_READ_CARD:

                this.executeMixtureReadCardApi(m513Callback);
                break;
            case SAM:

                this.executeSAMApi(m513Callback);
                break;
            case OPEN_ANTRNNA:

                this.executeOpenAntrnnaApi(m513Callback);
                break;
            case CLOSE_ANTRNNA:

                this.executeCloseAntrnnaApi(m513Callback);
                break;
            case TYPE_A:

                this.executeTypeAAntrnnaApi(m513Callback);
                break;
            case TYPE_B:

                this.executeTypeBAntrnnaApi(m513Callback);
                break;
            case STOP_DRIVER:

                this.executeStopDriverApi(m513Callback);
                break;
            // Reached for any M513ApiMode constant that has no case above.
            default:
                m513Callback.onFail(new IllegalAccessException("请设置读卡api"));
                break;
        }
    }

    /**
     * SAM
     */
    private void executeSAMApi(M513Callback<?> m513Callback) {
        // One command and one reply, handled by the SAM branch of readDataOutput.
        if (isDriverConnected()) {
            mInstructionsMode = InstructionsMode.SAM;
            this.writeDataToM513(mInstructionsMode.getHexCode());
            callback = m513Callback;
        } else {
            m513Callback.onFail(new IllegalAccessException("请检查读卡器是否开启"));
        }
    }

    /**
     * TYPE-B
     */
    private void executeTypeBAntrnnaApi(M513Callback<?> m513Callback) {
        // Starts with CLOSE_ANTENNA rather than TYPE_B: the TYPE_B branch of readDataOutput steps
        // through close, open and TYPE_B, and success is reported only after the third
        // acknowledgement.
        if (isDriverConnected()) {
            mInstructionsMode = InstructionsMode.CLOSE_ANTENNA;
            this.writeDataToM513(mInstructionsMode.getHexCode());
            callback = m513Callback;
        } else {
            m513Callback.onFail(new IllegalAccessException("请检查读卡器是否开启"));
        }
    }

    /**
     * TYPE-A
     */
    private void executeTypeAAntrnnaApi(M513Callback<?> m513Callback) {
        // Same three-step start as TYPE_B: CLOSE_ANTENNA first, then the TYPE_A branch of
        // readDataOutput sends open and TYPE_A.
        if (isDriverConnected()) {
            mInstructionsMode = InstructionsMode.CLOSE_ANTENNA;
            this.writeDataToM513(mInstructionsMode.getHexCode());
            callback = m513Callback;
        } else {
            m513Callback.onFail(new IllegalAccessException("请检查读卡器是否开启"));
        }
    }

    /**
     * CLOSE ANTRNNA
     */
    private void executeCloseAntrnnaApi(M513Callback<?> m513Callback) {
        // Single step: CLOSE_ANTRNNA succeeds only when the reply equals the fixed
        // acknowledgement.
        if (isDriverConnected()) {
            mInstructionsMode = InstructionsMode.CLOSE_ANTENNA;
            this.writeDataToM513(mInstructionsMode.getHexCode());
            callback = m513Callback;
        } else {
            m513Callback.onFail(new IllegalAccessException("请检查读卡器是否开启"));
        }
    }

    /**
     * OPEN ANTRNNA
     */
    private void executeOpenAntrnnaApi(M513Callback<?> m513Callback) {
        // Single step: OPEN_ANTRNNA succeeds only when the reply equals the fixed acknowledgement.
        if (isDriverConnected()) {
            mInstructionsMode = InstructionsMode.OPEN_ANTENNA;
            this.writeDataToM513(mInstructionsMode.getHexCode());
            callback = m513Callback;
        } else {
            m513Callback.onFail(new IllegalAccessException("请检查读卡器是否开启"));
        }
    }

    /**
     * MIXTURE READ CARD
     */
    private void executeMixtureReadCardApi(M513Callback<?> m513Callback) {
        // Mixture reading also begins with CLOSE_ANTENNA, the entry point of its close, open,
        // protocol cycle in readDataOutput.
        if (isDriverConnected()) {
            mInstructionsMode = InstructionsMode.CLOSE_ANTENNA;
            this.writeDataToM513(mInstructionsMode.getHexCode());
            callback = m513Callback;
        } else {
            m513Callback.onFail(new IllegalAccessException("请检查读卡器是否开启"));
        }
    }

    /**
     * WRITE IC CARD 写IC卡
     */
    private void executeWriteIcCard(M513Callback<?> m513Callback) {

        // Validation runs in the order section, block, data and stops at the first failure, each
        // reported to the callback if one is given.
        if (isDriverConnected()) {

            if (TextUtils.isEmpty(icCardSection())) {
                if (m513Callback != null)
                    m513Callback.onFail(new IllegalAccessException("请设置IC卡写入扇区（1 ~ 16）"));
                return;
            }

            if (TextUtils.isEmpty(icCardBlock())) {
                if (m513Callback != null)
                    m513Callback.onFail(new IllegalAccessException("请设置IC卡写入扇区块区（1 ~ 4）"));
                return;
            }
            // Data that is missing or longer than 32 characters is refused; exactly 32 passes
            // unchanged and anything shorter is padded below.
            if (TextUtils.isEmpty(mCardBuilder.mIcCardInfo) || mCardBuilder.mIcCardInfo.length() > 32) {
                if (m513Callback != null)
                    m513Callback.onFail(new IllegalAccessException("请设置IC卡写入信息（32-bit string）"));
                return;
            }

            StringBuffer icCardInfo = new StringBuffer(mCardBuilder.mIcCardInfo);
            // Right-pads with '0' to exactly 32 characters: "1234" gets 28 zeros appended.
            if (icCardInfo.length() < 32) {
                int padCount = 32 - icCardInfo.length();
                for (int index = 0; index < padCount; index++) icCardInfo.append("0");
            }

            //指令转换tag
            String WriteOrder = "13 00 09" + " 02 "
                    + CodingHelper.intToHex(getSectorTag(Integer.parseInt(icCardSection()), Integer.parseInt(icCardBlock()))) +
                    icCardInfo.toString();

            // The body joins the fixed header, the block index from getSectorTag written by
            // intToHex, and the 32 data characters; it passes through getIcStrings and the
            // Crc16Helper calls, is upper-cased and gets the "02 02 " prefix. For sector 2, block
            // 3 the index is 6.
            String Write = "02 02 " + Crc16Helper.byteTo16String(Crc16Helper.getData(CodingHelper.getIcStrings(WriteOrder))).toUpperCase();

            this.writeDataToM513(Write);
            // The reply to this frame is judged by the WRITE_IC_CARD branch of readDataOutput,
            // which reports to this callback.
            callback = m513Callback;
        } else {
            if (m513Callback != null)
                m513Callback.onFail(new IllegalAccessException("请检查读卡器是否开启"));
        }
    }

    /**
     * READ IC CARD
     */
    private void executeReadIcCard(M513Callback<?> m513Callback) {
        // Same section and block checks as writing, with no data; the messages quote 0-based
        // ranges but icCardSection and icCardBlock accept only 1..16 and 1..4.
        if (isDriverConnected()) {

            if (TextUtils.isEmpty(icCardSection())) {
                if (m513Callback != null)
                    m513Callback.onFail(new IllegalAccessException("请设置IC卡核验扇区下标（0 ~ 16）"));
                return;
            }

            if (TextUtils.isEmpty(icCardBlock())) {
                if (m513Callback != null)
                    m513Callback.onFail(new IllegalAccessException("请设置IC卡核验扇区块区下标（0 ~ 3）"));
                return;
            }

            // The read body is the fixed header plus the block index, so sector 1, block 1 gives
            // index 0; it goes through the same Crc16Helper path as writing.
            String ReadOrder = "03 00 08 02 " +
                    CodingHelper.intToHex(getSectorTag(Integer.parseInt(icCardSection()), Integer.parseInt(icCardBlock())));
            String Read = "02 02 " + Crc16Helper.byteTo16String(Crc16Helper.getData(CodingHelper.getIcStrings(ReadOrder))).toUpperCase();

            this.writeDataToM513(Read);
            callback = m513Callback;
        } else {
            if (m513Callback != null)
                m513Callback.onFail(new IllegalAccessException("请检查读卡器是否开启"));
        }
    }

    /**
     * CHECK IC CARD
     */
    private void executeCheckIcCard(M513Callback<?> m513Callback) {
        // Checks run in the order type, section, block, password and stop at the first failure.
        if (isDriverConnected()) {

            if (TextUtils.isEmpty(icCardType())) {
                if (m513Callback != null)
                    m513Callback.onFail(new IllegalAccessException("请设置IC卡核验模式（A or B）"));
                return;
            }

            if (TextUtils.isEmpty(icCardSection())) {
                if (m513Callback != null)
                    m513Callback.onFail(new IllegalAccessException("请设置IC卡核验扇区（1 ~ 16）"));
                return;
            }

            if (TextUtils.isEmpty(icCardBlock())) {
                if (m513Callback != null)
                    m513Callback.onFail(new IllegalAccessException("请设置IC卡核验扇区块区（1 ~ 4）"));
                return;
            }

            // The password must be exactly 12 characters; CodingHelper.getIcSecretKey turns it
            // into the key part of the command.
            if (TextUtils.isEmpty(mCardBuilder.mIcCardPassword) || mCardBuilder.mIcCardPassword.length() != 12) {
                if (m513Callback != null)
                    m513Callback.onFail(new IllegalAccessException("请设置IC卡核验密码（12-bit string）"));
                return;
            }

            // The body joins the fixed header, the type token from icCardType, the block index and
            // the converted key, then goes through the same Crc16Helper path as read and write.
            String VerificationOrder = "0a 00 07 02 " + icCardType() +
                    CodingHelper.intToHex(getSectorTag(Integer.parseInt(icCardSection()), Integer.parseInt(icCardBlock()))) +
                    CodingHelper.getIcSecretKey(mCardBuilder.mIcCardPassword);
            String Verification = "02 02 " + Crc16Helper.byteTo16String(Crc16Helper.getData(CodingHelper.getIcStrings(VerificationOrder))).toUpperCase();

            this.writeDataToM513(Verification);
            callback = m513Callback;
        } else {
            if (m513Callback != null)
                m513Callback.onFail(new IllegalAccessException("请检查读卡器是否开启"));
        }
    }

    //获取sector
    //sector = (sector -1) * 4 + block -1
    private int getSectorTag(int sector, int block) {
        // Maps a 1-based sector of 1..16 and block of 1..4 onto a 0-based index of 0..63: sector
        // 16, block 4 gives 15 * 4 + 3 = 63.
        return (sector - 1) * 4 + block - 1;
    }

    /**
     * IC卡核验Block
     */
    private String icCardBlock() {
        // Returns the block as a plain decimal string, or "" when it is missing, not a number or
        // outside 1..4; "03" comes back as "3", and callers treat "" as not set.
        if (TextUtils.isEmpty(mCardBuilder.mIcCardBlockPosition)) {
            return "";
        }
        try {
            int icBlock = Integer.parseInt(mCardBuilder.mIcCardBlockPosition);
            if (icBlock <= 0 || icBlock >= 5) return "";
            return String.valueOf(icBlock);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * IC卡核验Section
     */
    private String icCardSection() {
        // Returns the section as a plain decimal string, or "" when it is missing, not a number or
        // outside 1..16; "07" comes back as "7".
        if (TextUtils.isEmpty(mCardBuilder.mIcCardSectionPosition)) {
            return "";
        }
        try {
            int icSection = Integer.parseInt(mCardBuilder.mIcCardSectionPosition);
            if (icSection <= 0 || icSection >= 17) return "";
            return String.valueOf(icSection);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * IC校验类型
     */
    private String icCardType() {
        // The match ignores case, so "a" gives "60 " and "b" gives "61 "; any other value, null
        // included, gives "", which fails the check request. The trailing space keeps the token
        // apart from the index that follows it.
        String[] icType = {"60 ", "61 "};
        if ("A".equalsIgnoreCase(mCardBuilder.mIcCheckIcCardType)) {
            return icType[0];
        } else if ("B".equalsIgnoreCase(mCardBuilder.mIcCheckIcCardType)) {
            return icType[1];
        }
        return "";
    }


    /**
     * READ ICCARD UID
     */
    private void executeReadIcCardUIDApi(M513Callback<?> m513Callback) {

        // Starts at CLOSE_ANTENNA; the READ_IC_CARD_UID branch of readDataOutput then sends open
        // and the UID command, one per acknowledgement.
        if (isDriverConnected()) {
            mInstructionsMode = InstructionsMode.CLOSE_ANTENNA;
            this.writeDataToM513(mInstructionsMode.getHexCode());
            callback = m513Callback;
        } else {
            m513Callback.onFail(new IllegalAccessException("请检查读卡器是否开启"));
        }
    }

    /**
     * READ IDCARD UID
     */
    private void executeReadIdCardUIDApi(M513Callback<?> m513Callback) {
        // Starts at CLOSE_ANTENNA; readDataOutput sends READ_ID_CARD_UID only after the close is
        // acknowledged.
        if (isDriverConnected()) {
            mInstructionsMode = InstructionsMode.CLOSE_ANTENNA;
            this.writeDataToM513(mInstructionsMode.getHexCode());
            callback = m513Callback;
        } else {
            m513Callback.onFail(new IllegalAccessException("请检查读卡器是否开启"));
        }
    }

    /**
     * STOP CONTINUOUS READ CARD
     */
    private void executeStopContinuousReadCardApi(M513Callback<?> m513Callback) {

        // Sends nothing: clearing callback mutes the continuous branch, and because this request
        // has already replaced m513ApiMode, readDataOutput no longer matches
        // CONTINUOUS_READ_ID_CARD for later replies.
        if (isDriverConnected()) {
            callback = null;
            m513Callback.onSucceed(new M513Data<Object>(0, "已关闭连续读卡"));
        } else {
            m513Callback.onFail(new IllegalAccessException("请检查读卡器是否开启"));
        }
    }

    /**
     * CONTINUOUS READ CARD
     */
    private void executeContinuousReadCardApi(M513Callback<?> m513Callback) {

        // Same first command as a single read; the difference lies in readDataOutput, which loops
        // back to look for cards instead of stopping.
        if (isDriverConnected()) {
            mInstructionsMode = InstructionsMode.FIND_CARD;
            this.writeDataToM513(mInstructionsMode.getHexCode());
            callback = m513Callback;
        } else {
            m513Callback.onFail(new IllegalAccessException("请检查读卡器是否开启"));
        }
    }

    /**
     * SINGLE READ CARD
     */
    private void executeSingleReadCardApi(M513Callback<?> m513Callback) {
        // Sends FIND_CARD; readDataOutput then chains select and read, ending at the first failure
        // or at one complete card record.
        if (isDriverConnected()) {
            mInstructionsMode = InstructionsMode.FIND_CARD;
            this.writeDataToM513(mInstructionsMode.getHexCode());
            callback = m513Callback;
        } else {
            m513Callback.onFail(new IllegalAccessException("请检查读卡器是否开启"));
        }
    }

    /**
     * 向M513写入数据
     */
    private void writeDataToM513(String hexCommand) {
        // Precondition: mDriver is non-null; the execute methods check isDriverConnected first,
        // and readDataOutput only runs while the reader loop is connected.
        byte[] writeBuffer = CodingHelper.toByteArray(hexCommand);
        mDriver.WriteData(writeBuffer, writeBuffer.length);
    }

    /**
     * 关闭M513读卡器
     */

    private void executeStopDriverApi(M513Callback<?> m513Callback) {
        // The two guards tell a missing driver from a closed device; the driver object is kept, so
        // a later START_DRIVER request can reopen it.
        if (mDriver == null) {
            m513Callback.onFail(new IllegalAccessException("是否初始化"));
            return;
        }
        if (!isDriverConnected()) {
            m513Callback.onFail(new IllegalAccessException("读卡器未开启"));
            return;
        }
        mDriver.CloseDevice();
        m513Callback.onSucceed(new M513Data<Object>(0, "读卡器关闭成功"));
    }

    /**
     * 开启M513读卡器
     */
    private void executeStartDriverApi(M513Callback<?> m513Callback) {

        // Guards run in order: driver present, permission flag from initUsbPermission, device not
        // already open; each failure is reported without touching the device.
        if (mDriver == null) {
            m513Callback.onFail(new IllegalAccessException("是否初始化"));
            return;
        }
        if (!mUsbPermission) {
            m513Callback.onFail(new IllegalAccessException("是否初始化设备USB权限"));
            return;
        }
        if (isDriverConnected()) {
            m513Callback.onFail(new IllegalAccessException("读卡器已开启"));
            return;
        }

        // The steps short-circuit: list the device, require a connection, initialise the UART,
        // then configure it at 115200 baud; if any step fails, no reader loop is started.
        if (mDriver.ResumeUsbList() != 0 || mDriver.mDeviceConnection == null || !mDriver.UartInit()
                || !mDriver.SetConfig(115200, (byte) 0, (byte) 1, (byte) 0, (byte) 0)) {
            m513Callback.onFail(new IllegalAccessException("开启读卡器失败"));
            return;
        }

        // Each successful start submits a new reader loop, which runs until the connection drops;
        // its thread ends with it.
        // Success is reported as soon as the loop is submitted, not after any reply.
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        executorService.execute(new M513Runnable());
        executorService.shutdown();

        m513Callback.onSucceed(new M513Data<Object>(0, "读卡器开启成功"));
    }

    public M513ApiMode getM513Api() {
        return m513ApiMode;
    }

    /**
     * 开启/关闭Log打印
     */
    public M513Helper setIsDeBug(boolean isDeBug) {
        // Gates both printM513Log overloads, and so all logging of results.
        mIsDeBug = isDeBug;
        return this;
    }

    /**
     * 核验IC卡
     */
    public M513Helper setCheckIcCardBuilder(IcCardBuilder iccardBuilder) {
        // The three builder setters assign the same field, so a read after a check uses the
        // check's builder unless another one is set in between.
        this.mCardBuilder = iccardBuilder;
        return this;
    }

    /**
     * 读取IC卡信息
     */
    public M513Helper setReadIcCardBuilder(IcCardBuilder iccardBuilder) {
        this.mCardBuilder = iccardBuilder;
        return this;
    }

    /**
     * 写入IC卡信息
     */
    public M513Helper setWriteIcCardBuilder(IcCardBuilder iccardBuilder) {
        this.mCardBuilder = iccardBuilder;
        return this;
    }

    /**
     * Reader loop run on the single-thread executor created by executeStartDriverApi; it only
     * reads and posts, leaving all parsing to readDataOutput.
     */
    private class M513Runnable implements Runnable {

        @Override
        public void run() {
            // The loop ends once its driver is closed, by CloseDevice or unBindM513, which also
            // clears mDriver.
            CH34xUARTDriver driver = mDriver;
            while (driver.isConnected()) {
                // Each read gets a fresh 4096-byte buffer, the most that one ReadData call is
                // asked to fill.
                byte[] usbBytes = new byte[4096];
                int length = driver.ReadData(usbBytes, 4096);
                // Reads that return no bytes post nothing and the loop polls again.
                if (length > 0) {
                    String recd = CodingHelper.toHexString(usbBytes, length);
                    if (!TextUtils.isEmpty(recd)) {
                        // Each chunk is posted on its own with a delay of 150, so a reply longer
                        // than one read reaches readDataOutput as several calls, and the READCARD
                        // steps must accumulate them.
                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // 发送监听数据
                                readDataOutput(recd);
                            }
                        }, 150);
                    }
                }
            }
        }
    }

    /**
     * 读取不同Api发回来的数据
     */
    private void readDataOutput(final String recv) {


        // Replies are routed by two fields: m513ApiMode picks the request being served and
        // mInstructionsMode the step within it. Changing either while a sequence runs redirects
        // its remaining replies; after unBindM513 they are dropped.
        if (m513ApiMode == null) return;
        // Every branch strips spaces before comparing against fixed hex strings; modes with no
        // case here, such as START_DRIVER, STOP_DRIVER and STOP_CONTINUOUS_READ_CARD, ignore
        // replies.
        switch (m513ApiMode) {
            case SINGLE_READ_ID_CARD://单次读卡
                // Single read: any mismatch reports failure and ends the sequence, because no
                // further command is written.
                switch (mInstructionsMode) {
                    case FIND_CARD:
                        String findCard = recv.replaceAll(" ", "");
                        // Only this exact reply advances to SELECTED_CARD.
                        if ("aaaaaa9669000800009f0000000097".equals(findCard)) {
                            mInstructionsMode = InstructionsMode.SELECTED_CARD;
                            this.writeDataToM513(mInstructionsMode.getHexCode());
                        } else {
                            sendM513FailListener(new IllegalAccessException("寻卡失败"));
                        }
                        break;
                    case SELECTED_CARD:
                        String selectedCard = recv.replaceAll(" ", "");
                        if ("aaaaaa9669000c00009000000000000000009c".equals(selectedCard)) {
                            // The fingerprint setting chooses the read command, and both buffers
                            // are cleared so chunks from an earlier card are not mixed into this
                            // one.
                            if (mIsFingerprint) {
                                mInstructionsMode = InstructionsMode.READCARD_YES;
                            } else {
                                mInstructionsMode = InstructionsMode.READCARD_NO;
                            }
                            stringBufferNo = null;

                            stringBufferYes = null;

                            this.writeDataToM513(mInstructionsMode.getHexCode());
                        } else {
                            sendM513FailListener(new IllegalAccessException("选卡失败"));
                        }
                        break;
                    case READCARD_NO:
                        String readCardNo = recv.replaceAll(" ", "");
                        // A chunk of 22 characters or fewer counts as a failure reply. Longer
                        // chunks accumulate until the buffer holds 2590 characters; characters
                        // 28..2590 go to getIdCardNo and anything beyond is ignored, while a
                        // shorter total waits for the next chunk.
                        if (readCardNo.length() > 22) {
                            if (stringBufferNo == null) stringBufferNo = new StringBuffer();
                            stringBufferNo.append(readCardNo);
                            if (stringBufferNo.length() >= 2590) {
                                IdCard idCardInfo = CodingHelper.getIdCardNo(stringBufferNo.substring(28, 2590));
                                sendM513SucceedListener(new M513Data<>(0, "读卡成功", idCardInfo));
                            }
                        } else {
                            sendM513FailListener(new IllegalAccessException("读卡失败"));
                        }
                        break;
                    case READCARD_YES:
                        String readCardYes = recv.replaceAll(" ", "");
                        if (readCardYes.length() > 22) {
                            if (stringBufferYes == null) stringBufferYes = new StringBuffer();
                            stringBufferYes.append(readCardYes);

                            // The header sets infoSize: characters 10..14 read as hex, plus 7,
                            // times 2. For "0100" that is (256 + 7) * 2 = 526, so the record is
                            // complete at 526 characters and characters 28..526 go to
                            // getIdCardYes. The prefix test ignores case.
                            if ("aaaaaa".equalsIgnoreCase(stringBufferYes.substring(0, 6))) {
                                infoSize = (int) (Long.parseLong(stringBufferYes.substring(10, 14), 16) + 7) * 2;
                            }

                            if (stringBufferYes.length() >= infoSize) {
                                IdCard idCardInfoYes = CodingHelper.getIdCardYes(stringBufferYes.substring(28, infoSize));
                                sendM513SucceedListener(new M513Data<>(0, "读卡成功", idCardInfoYes));
                            }
                        } else {
                            sendM513FailListener(new IllegalAccessException("读卡失败"));
                        }
                        break;
                }
                break;
            case CONTINUOUS_READ_ID_CARD:
                // Continuous read: failures are reported but, while callback is set, restart from
                // FIND_CARD instead of ending the sequence.
                switch (mInstructionsMode) {
                    case FIND_CARD:
                        String findCard = recv.replaceAll(" ", "");
                        if ("aaaaaa9669000800009f0000000097".equals(findCard)) {
                            mInstructionsMode = InstructionsMode.SELECTED_CARD;
                            this.writeDataToM513(mInstructionsMode.getHexCode());
                        } else {
                            if (callback != null) {
                            callback.onFail(new IllegalAccessException("寻卡失败"));
                            mInstructionsMode = InstructionsMode.FIND_CARD;
                            this.writeDataToM513(mInstructionsMode.getHexCode());
                            }
                        }
                        break;
                    case SELECTED_CARD:
                        String selectedCard = recv.replaceAll(" ", "");
                        if ("aaaaaa9669000c00009000000000000000009c".equals(selectedCard)) {
                            if (mIsFingerprint) {
                                mInstructionsMode = InstructionsMode.READCARD_YES;
                            } else {
                                mInstructionsMode = InstructionsMode.READCARD_NO;
                            }
                            stringBufferNo = null;
                            stringBufferYes = null;
                            this.writeDataToM513(mInstructionsMode.getHexCode());
                        } else {
                            if (callback != null) {
                                callback.onFail(new IllegalAccessException("选卡失败"));
                                mInstructionsMode = InstructionsMode.FIND_CARD;
                            this.writeDataToM513(mInstructionsMode.getHexCode());
                            }
                        }
                        break;
                    case READCARD_NO:
                        String readCardNo = recv.replaceAll(" ", "");
                        if (readCardNo.length() > 22) {
                            if (stringBufferNo == null) stringBufferNo = new StringBuffer();
                            stringBufferNo.append(readCardNo);
                            if (stringBufferNo.length() >= 2590) {
                                IdCard idCardInfo = CodingHelper.getIdCardNo(stringBufferNo.substring(28, 2590));
                                // After each record the sequence moves on to the
                                // CONTINUOUS_READ_ID_CARD command instead of returning straight to
                                // FIND_CARD.
                                if (callback != null) {
                                    callback.onSucceed(new M513Data<>(0, "读卡成功", idCardInfo));
                                    mInstructionsMode = InstructionsMode.CONTINUOUS_READ_ID_CARD;
                                    this.writeDataToM513(mInstructionsMode.getHexCode());

                                }
                            }
                        } else {
                            if (callback != null) {
                                callback.onFail(new IllegalAccessException("读卡失败"));
                                mInstructionsMode = InstructionsMode.FIND_CARD;
                            this.writeDataToM513(mInstructionsMode.getHexCode());
                            }
                        }
                        break;
                    case READCARD_YES:
                        String readCardYes = recv.replaceAll(" ", "");
                        if (readCardYes.length() > 22) {
                            if (stringBufferYes == null) stringBufferYes = new StringBuffer();
                            stringBufferYes.append(readCardYes);

                            if ("aaaaaa".equalsIgnoreCase(stringBufferYes.substring(0, 6))) {
                                infoSize = (int) (Long.parseLong(stringBufferYes.substring(10, 14), 16) + 7) * 2;
                            }

                            if (stringBufferYes.length() >= infoSize) {
                                IdCard idCardInfoYes = CodingHelper.getIdCardYes(stringBufferYes.substring(28, infoSize));
                                // The buffer is cleared as soon as a record is parsed, so the next
                                // card starts from an empty buffer.
                                stringBufferYes = null;
                                if (callback != null) {
                                    callback.onSucceed(new M513Data<>(0, "读卡成功", idCardInfoYes));
                                    mInstructionsMode = InstructionsMode.CONTINUOUS_READ_ID_CARD;
                                this.writeDataToM513(mInstructionsMode.getHexCode());
                                }
                            }
                        } else {
                            if (callback != null) {
                                callback.onFail(new IllegalAccessException("读卡失败"));
                                mInstructionsMode = InstructionsMode.FIND_CARD;
                            this.writeDataToM513(mInstructionsMode.getHexCode());
                            }
                        }
                        break;
                    case CONTINUOUS_READ_ID_CARD:
                        String continuousReadIdCard = recv.replaceAll(" ", "");
                        // While replies equal this fixed string the same command is re-sent; any
                        // other reply returns to FIND_CARD to look for a card. Neither path checks
                        // callback, so polling goes on for as long as the mode stays
                        // CONTINUOUS_READ_ID_CARD.
                        if ("aaaaaa9669000400009195".equals(continuousReadIdCard)) {
                            mInstructionsMode = InstructionsMode.CONTINUOUS_READ_ID_CARD;
                            this.writeDataToM513(mInstructionsMode.getHexCode());
                        } else {
                            mInstructionsMode = InstructionsMode.FIND_CARD;
                            this.writeDataToM513(mInstructionsMode.getHexCode());
                        }
                        break;
                }
                break;
            case READ_ID_CARD_UID://读取证件卡ID
                // Two steps: the close acknowledgement triggers READ_ID_CARD_UID, whose reply must
                // differ from the fixed failure reply and have at least 34 characters; characters
                // 10..26, 16 hex characters, are returned as the UID.
                if (mInstructionsMode == InstructionsMode.CLOSE_ANTENNA) {
                    String readIdCardUid = recv.replaceAll(" ", "");
                    if ("02020100002000".equals(readIdCardUid)) {
                        mInstructionsMode = InstructionsMode.READ_ID_CARD_UID;
                        this.writeDataToM513(mInstructionsMode.getHexCode());
                    } else {
                        sendM513FailListener(new IllegalAccessException("读取证件卡UID失败"));
                    }
                } else if (mInstructionsMode == InstructionsMode.READ_ID_CARD_UID) {
                    String readIdCardUid = recv.replaceAll(" ", "");
                    if ("0202010014200f".equals(readIdCardUid)) {
                        sendM513FailListener(new IllegalAccessException("读取证件卡UID失败"));
                    } else if (readIdCardUid.length() < 34) {
                        sendM513FailListener(new IllegalAccessException("读取证件卡UID失败"));
                    } else {
                        sendM513SucceedListener(new M513Data<>(0, "读取证件卡UID成功", readIdCardUid.substring(10, 26)));
                    }

                } else {
                    // Replies arriving while another step is recorded are reported as failures.
                    sendM513FailListener(new IllegalAccessException("读取证件卡UID失败"));
                }
                break;
            case READ_IC_CARD_UID://读取IC卡ID
                // Three steps: close and open must each return the fixed acknowledgement before
                // READ_IC_CARD_UID is sent.
                if (mInstructionsMode == InstructionsMode.CLOSE_ANTENNA) {
                    String readIcCardUid = recv.replaceAll(" ", "");
                    if ("02020100002000".equals(readIcCardUid)) {
                        mInstructionsMode = InstructionsMode.OPEN_ANTENNA;
                        this.writeDataToM513(mInstructionsMode.getHexCode());
                    } else {
                        sendM513FailListener(new IllegalAccessException("读取IC卡UID失败"));
                    }
                } else if (mInstructionsMode == InstructionsMode.OPEN_ANTENNA) {
                    String readIcCardUid = recv.replaceAll(" ", "");
                    if ("02020100002000".equals(readIcCardUid)) {
                        mInstructionsMode = InstructionsMode.READ_IC_CARD_UID;
                        this.writeDataToM513(mInstructionsMode.getHexCode());
                    } else {
                        sendM513FailListener(new IllegalAccessException("读取IC卡UID失败"));
                    }
                } else if (mInstructionsMode == InstructionsMode.READ_IC_CARD_UID) {
                    String readIcCardUid = recv.replaceAll(" ", "");
                    if ("0202010015e1cf".equals(readIcCardUid)) {
                        sendM513FailListener(new IllegalAccessException("读取IC卡UID失败"));
                    } else if (readIcCardUid.startsWith("00", 8)) {
                        try {
                            sendM513SucceedListener(new M513Data<>(0, "读取IC卡UID成功", readIcCardUid.substring(14, 14 + Integer.valueOf(readIcCardUid.substring(12, 14), 16) * 2)));
                        } catch (Exception e) {
                            sendM513FailListener(e);
                        }
                    } else {
                        sendM513FailListener(new IllegalAccessException("读取IC卡UID失败"));
                    }
                } else {
                    sendM513FailListener(new IllegalAccessException("读取IC卡UID失败"));
                }
                break;
            case CHECK_IC_CARD://核验IC卡
                // One reply: only the fixed acknowledgement counts as a passed check, and the
                // result carries text rather than card data.
                String checkIcCard = recv.replaceAll(" ", "");
                if ("02020100002000".equals(checkIcCard)) {
                    sendM513SucceedListener(new M513Data<>(0, "核验IC卡成功", "核验通过"));
                } else {
                    sendM513FailListener(new IllegalAccessException("核验IC卡失败"));
                }
                break;
            case READ_IC_CARD://读取卡内容
                String readIcCard = recv.replaceAll(" ", "");
                if (readIcCard.startsWith("00", 8)) {
                    // The status at characters 8..10 must be "00". The data returned is one byte
                    // shorter than the length at 4..6: 0x11 gives 16 bytes, returned as characters
                    // 10..42. A reply too short for that is reported as a failure.
                    try {
                        sendM513SucceedListener(new M513Data<>(0, "读取IC卡成功", readIcCard.substring(10, 10 + (Integer.valueOf(readIcCard.substring(4, 6), 16) - 1) * 2)));
                    } catch (Exception e) {
                        sendM513FailListener(new IllegalAccessException("读取IC卡失败"));
                    }
                } else {
                    sendM513FailListener(new IllegalAccessException("读取IC卡失败"));
                }
                break;
            case WRITE_IC_CARD://写入IC卡
                String writeIcCard = recv.replaceAll(" ", "");
                // One reply: only the fixed acknowledgement counts as a successful write.
                if ("02020100002000".equals(writeIcCard)) {
                    sendM513SucceedListener(new M513Data<>(0, "写入IC卡成功", "写入IC卡成功"));
                } else {
                    sendM513FailListener(new IllegalAccessException("写入IC卡失败"));
                }
                break;
            /*****   混合读卡
             *  连续读证件卡
             *  读取IC卡UID（多次读取）
             *  */
            case MIXTURE_READ_CARD:
                // Mixture read reports a failure only when a read step receives a short chunk;
                // every other unexpected reply quietly sends CLOSE_ANTENNA and restarts the
                // antenna cycle. Each case writes a next command except the read steps while a
                // record is incomplete or callback is null, so the loop otherwise runs until the
                // mode changes or the connection drops.
                switch (mInstructionsMode) {
                    case FIND_CARD:
                        String findCard = recv.replaceAll(" ", "");
                        if ("aaaaaa9669000800009f0000000097".equals(findCard)) {
                            mInstructionsMode = InstructionsMode.SELECTED_CARD;
                        } else {
                            // No card on this pass: restart the antenna cycle, which, with
                            // mIsIdCard now set, tries TYPE_A next.
                            mInstructionsMode = InstructionsMode.CLOSE_ANTENNA;
                        }
                        this.writeDataToM513(mInstructionsMode.getHexCode());
                        break;
                    case SELECTED_CARD:
                        String selectedCard = recv.replaceAll(" ", "");
                        if ("aaaaaa9669000c00009000000000000000009c".equals(selectedCard)) {
                            if (mIsFingerprint) {
                                mInstructionsMode = InstructionsMode.READCARD_YES;
                            } else {
                                mInstructionsMode = InstructionsMode.READCARD_NO;
                            }
                            // Buffers are cleared for the new card, as in the other read modes.
                            stringBufferNo = null;
                            stringBufferYes = null;
                        } else {
                            mInstructionsMode = InstructionsMode.CLOSE_ANTENNA;
                        }
                        this.writeDataToM513(mInstructionsMode.getHexCode());
                        break;
                    case READCARD_NO:
                        String readCardNo = recv.replaceAll(" ", "");
                        if (readCardNo.length() > 22) {
                            if (stringBufferNo == null) stringBufferNo = new StringBuffer();
                            stringBufferNo.append(readCardNo);
                            if (stringBufferNo.length() >= 2590) {
                                IdCard idCardInfo = CodingHelper.getIdCardNo(stringBufferNo.substring(28, 2590));
                                if (callback != null) {
                                    callback.onSucceed(new M513Data<>(0, "读卡成功", idCardInfo));
                                    // After a record, poll with CONTINUOUS_READ_ID_CARD; once the
                                    // poll reply changes, the cycle restarts at CLOSE_ANTENNA.
                                    mInstructionsMode = InstructionsMode.CONTINUOUS_READ_ID_CARD;
                                    this.writeDataToM513(mInstructionsMode.getHexCode());
                                }
                            }
                        } else {
                            if (callback != null) {
                                callback.onFail(new IllegalAccessException("读卡失败"));
                                mInstructionsMode = InstructionsMode.CLOSE_ANTENNA;
                                this.writeDataToM513(mInstructionsMode.getHexCode());
                            }
                        }
                        break;
                    case READCARD_YES:
                        String readCardYes = recv.replaceAll(" ", "");
                        if (readCardYes.length() > 22) {
                            if (stringBufferYes == null) stringBufferYes = new StringBuffer();
                            stringBufferYes.append(readCardYes);

                            if ("aaaaaa".equalsIgnoreCase(stringBufferYes.substring(0, 6))) {
                                infoSize = (int) (Long.parseLong(stringBufferYes.substring(10, 14), 16) + 7) * 2;
                            }

                            if (stringBufferYes.length() >= infoSize) {
                                IdCard idCardInfoYes = CodingHelper.getIdCardYes(stringBufferYes.substring(28, infoSize));
                                stringBufferYes = null;
                                if (callback != null) {
                                    callback.onSucceed(new M513Data<>(0, "读卡成功", idCardInfoYes));
                                    mInstructionsMode = InstructionsMode.CONTINUOUS_READ_ID_CARD;
                                    this.writeDataToM513(mInstructionsMode.getHexCode());
                                }
                            }
                        } else {
                            if (callback != null) {
                                callback.onFail(new IllegalAccessException("读卡失败"));
                                mInstructionsMode = InstructionsMode.CLOSE_ANTENNA;
                                this.writeDataToM513(mInstructionsMode.getHexCode());
                            }
                        }
                        break;
                    case CONTINUOUS_READ_ID_CARD:
                        String continuousReadIdCard = recv.replaceAll(" ", "");
                        if ("aaaaaa9669000400009195".equals(continuousReadIdCard)) {
                            // Polls while the fixed reply repeats; otherwise it returns to the
                            // antenna cycle, not to FIND_CARD as the continuous mode does.
                            mInstructionsMode = InstructionsMode.CONTINUOUS_READ_ID_CARD;
                        } else {
                            mInstructionsMode = InstructionsMode.CLOSE_ANTENNA;
                        }
                        this.writeDataToM513(mInstructionsMode.getHexCode());
                        break;
                    case CLOSE_ANTENNA:
                        String closeAntenna = recv.replaceAll(" ", "");
                        // A failed close is simply retried with another CLOSE_ANTENNA.
                        if ("02020100002000".equals(closeAntenna)) {
                            mInstructionsMode = InstructionsMode.OPEN_ANTENNA;
                        } else {
                            mInstructionsMode = InstructionsMode.CLOSE_ANTENNA;
                        }
                        this.writeDataToM513(mInstructionsMode.getHexCode());
                        break;
                    case OPEN_ANTENNA:
                        String openAntenna = recv.replaceAll(" ", "");
                        if ("02020100002000".equals(openAntenna)) {
                            // Alternation point. From the start, false picks TYPE_B, whose
                            // acknowledgement sets the flag and moves on to FIND_CARD; the next
                            // cycle then picks TYPE_A, which clears it and reads an IC UID.
                            if (mIsIdCard) mInstructionsMode = InstructionsMode.TYPE_A;
                            else mInstructionsMode = InstructionsMode.TYPE_B;
                        } else {
                            mInstructionsMode = InstructionsMode.CLOSE_ANTENNA;
                        }
                        this.writeDataToM513(mInstructionsMode.getHexCode());
                        break;
                    case TYPE_A:
                        String typeA = recv.replaceAll(" ", "");
                        if ("02020100002000".equals(typeA)) {
                            mIsIdCard = false;
                            mInstructionsMode = InstructionsMode.READ_IC_CARD_UID;
                        } else {
                            mInstructionsMode = InstructionsMode.CLOSE_ANTENNA;
                        }
                        this.writeDataToM513(mInstructionsMode.getHexCode());
                        break;
                    case TYPE_B:
                        String typeB = recv.replaceAll(" ", "");
                        if ("02020100002000".equals(typeB)) {
                            mIsIdCard = true;
                            mInstructionsMode = InstructionsMode.FIND_CARD;
                        } else {
                            mInstructionsMode = InstructionsMode.CLOSE_ANTENNA;
                        }
                        this.writeDataToM513(mInstructionsMode.getHexCode());
                        break;
                    case READ_IC_CARD_UID:

                        String readIcCardUid = recv.replaceAll(" ", "");
                        // The fixed failure reply restarts the cycle; a good reply is reported and
                        // the UID command is sent again, so successful reads repeat until one
                        // fails or throws.
                        if ("0202010015e1cf".equals(readIcCardUid)) {

                            mInstructionsMode = InstructionsMode.CLOSE_ANTENNA;
                        } else if (readIcCardUid.startsWith("00", 8)) {
                            try {
                                sendM513SucceedListener(new M513Data<>(0, "读取IC卡UID成功", readIcCardUid.substring(14, 14 + Integer.valueOf(readIcCardUid.substring(12, 14), 16) * 2)));
                                mInstructionsMode = InstructionsMode.READ_IC_CARD_UID;
                            } catch (Exception e) {
                                mInstructionsMode = InstructionsMode.CLOSE_ANTENNA;
                            }
                        } else {
                            mInstructionsMode = InstructionsMode.CLOSE_ANTENNA;
                        }
                        this.writeDataToM513(mInstructionsMode.getHexCode());
                        break;
                }
                break;
            /** 获取读卡器SAM号 */
            case SAM:
                // The reply must have at least 22 characters and start with the fixed 20-character
                // header, compared ignoring case; the SAM value is everything after the header
                // except the last two characters, so a 60-character reply yields characters
                // 20..58.
                if (mInstructionsMode == InstructionsMode.SAM) {
                    String sam = recv.replaceAll(" ", "");
                    if (sam.length() >= 22 && "aaaaaa96690014000090".equalsIgnoreCase(sam.substring(0, 20))) {
                        sendM513SucceedListener(new M513Data<>(0, "获取读卡设备SAM号成功", sam.substring(20, sam.length() - 2)));
                    } else {
                        sendM513FailListener(new IllegalAccessException("获取读卡设备SAM号失败"));
                    }
                }
                break;
            /** OPEN ANTRNNA 打开天线 */
            case OPEN_ANTRNNA:
                // Replies that arrive while a different step is recorded are ignored without any
                // report.
                if (mInstructionsMode == InstructionsMode.OPEN_ANTENNA) {
                    String openAntenna = recv.replaceAll(" ", "");
                    if ("02020100002000".equals(openAntenna)) {
                        sendM513SucceedListener(new M513Data<>(0, "打开天线成功", "打开天线成功"));
                    } else {
                        sendM513FailListener(new IllegalAccessException("打开天线失败"));
                    }
                }
                break;
            /** CLOSE ANTRNNA 关闭天线 */
            case CLOSE_ANTRNNA:
                if (mInstructionsMode == InstructionsMode.CLOSE_ANTENNA) {
                    String closeAntenna = recv.replaceAll(" ", "");
                    if ("02020100002000".equals(closeAntenna)) {
                        sendM513SucceedListener(new M513Data<>(0, "关闭天线成功", "关闭天线成功"));
                    } else {
                        sendM513FailListener(new IllegalAccessException("关闭天线失败"));
                    }
                }
                break;
            /** TYPE_A 设置通信协议为TYPE-A */
            case TYPE_A:
                // Steps close, open and TYPE_A; each must return the fixed acknowledgement, and a
                // mismatch at any step reports failure and ends the sequence.
                switch (mInstructionsMode) {
                    case CLOSE_ANTENNA:
                        String closeAntenna = recv.replaceAll(" ", "");
                        if ("02020100002000".equals(closeAntenna)) {
                            mInstructionsMode = InstructionsMode.OPEN_ANTENNA;
                            this.writeDataToM513(mInstructionsMode.getHexCode());
                        } else {
                            sendM513FailListener(new IllegalAccessException("设置协议A失败"));
                        }
                        break;
                    case OPEN_ANTENNA:
                        String openAntenna = recv.replaceAll(" ", "");
                        if ("02020100002000".equals(openAntenna)) {
                            mInstructionsMode = InstructionsMode.TYPE_A;
                            this.writeDataToM513(mInstructionsMode.getHexCode());
                        } else {
                            sendM513FailListener(new IllegalAccessException("设置协议A失败"));
                        }
                        break;
                    case TYPE_A:
                        String typeA = recv.replaceAll(" ", "");
                        if ("02020100002000".equals(typeA)) {
                            sendM513SucceedListener(new M513Data<>(0, "设置协议A成功", "设置协议A成功"));
                        } else {
                            sendM513FailListener(new IllegalAccessException("设置协议A失败"));
                        }
                        break;
                }
                break;
            /** TYPE_B 设置通信协议为TYPE-B */
            case TYPE_B:
                // Mirrors the TYPE_A branch, with TYPE_B as the final command.
                switch (mInstructionsMode) {
                    case CLOSE_ANTENNA:
                        String closeAntenna = recv.replaceAll(" ", "");
                        if ("02020100002000".equals(closeAntenna)) {
                            mInstructionsMode = InstructionsMode.OPEN_ANTENNA;
                            this.writeDataToM513(mInstructionsMode.getHexCode());
                        } else {
                            sendM513FailListener(new IllegalAccessException("设置协议B失败"));
                        }
                        break;
                    case OPEN_ANTENNA:
                        String openAntenna = recv.replaceAll(" ", "");
                        if ("02020100002000".equals(openAntenna)) {
                            mInstructionsMode = InstructionsMode.TYPE_B;
                            this.writeDataToM513(mInstructionsMode.getHexCode());
                        } else {
                            sendM513FailListener(new IllegalAccessException("设置协议B失败"));
                        }
                        break;
                    case TYPE_B:
                        String typeB = recv.replaceAll(" ", "");
                        if ("02020100002000".equals(typeB)) {
                            sendM513SucceedListener(new M513Data<>(0, "设置协议B成功", "设置协议B成功"));
                        } else {
                            sendM513FailListener(new IllegalAccessException("设置协议B失败"));
                        }
                        break;
                }
                break;
        }
    }
}
