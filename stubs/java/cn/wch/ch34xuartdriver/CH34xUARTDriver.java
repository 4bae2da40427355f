package cn.wch.ch34xuartdriver;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.usb.UsbManager;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;

/**
 * Stand-in for WCH's CH34x USB-serial driver, whose jar no registry serves. It has only the
 * members M513Helper calls, and reaches the reader over TCP at the host:port named by the system
 * property ch34x.reader; with no such property no reader is attached.
 */
public class CH34xUARTDriver {

    private static final int READ_TIMEOUT_MS = 100;

    private final Context mContext;

    /** The open connection to the reader, null while none is open. */
    public Socket mDeviceConnection;

    public CH34xUARTDriver(UsbManager usbManager, Context context, String actionUsbPermission) {
        this.mContext = context;
    }

    public boolean UsbFeatureSupported() {
        return mContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_USB_HOST);
    }

    public int ResumeUsbPermission() {
        return readerAddress() != null ? 0 : -1;
    }

    /**
     * Opens the connection to the named reader: 0 on success, -1 otherwise.
     */
    public int ResumeUsbList() {
        String address = readerAddress();
        if (address == null) return -1;
        int colon = address.lastIndexOf(':');
        Socket socket = new Socket();
        try {
            socket.connect(new InetSocketAddress(address.substring(0, colon),
                    Integer.parseInt(address.substring(colon + 1))), 2000);
            socket.setSoTimeout(READ_TIMEOUT_MS);
            socket.setTcpNoDelay(true);
        } catch (IOException | RuntimeException e) {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
            return -1;
        }
        mDeviceConnection = socket;
        return 0;
    }

    public boolean UartInit() {
        return isConnected();
    }

    public boolean SetConfig(int baudRate, byte dataBit, byte stopBit, byte parity, byte flowControl) {
        return isConnected();
    }

    public boolean isConnected() {
        Socket socket = mDeviceConnection;
        return socket != null && !socket.isClosed();
    }

    /**
     * @return n once the bytes are sent, -1 on error
     */
    public int WriteData(byte[] buf, int n) {
        Socket socket = mDeviceConnection;
        if (socket == null) return -1;
        try {
            socket.getOutputStream().write(buf, 0, n);
            socket.getOutputStream().flush();
            return n;
        } catch (IOException e) {
            return -1;
        }
    }

    /**
     * @return how many bytes arrived, 0 when none came within the read timeout, -1 once closed
     */
    public int ReadData(byte[] buf, int n) {
        Socket socket = mDeviceConnection;
        if (socket == null) return -1;
        try {
            InputStream in = socket.getInputStream();
            int read = in.read(buf, 0, n);
            if (read < 0) CloseDevice();
            return read;
        } catch (SocketTimeoutException e) {
            return 0;
        } catch (IOException e) {
            CloseDevice();
            return -1;
        }
    }

    public void CloseDevice() {
        Socket socket = mDeviceConnection;
        mDeviceConnection = null;
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    private static String readerAddress() {
        return System.getProperty("ch34x.reader");
    }
}
