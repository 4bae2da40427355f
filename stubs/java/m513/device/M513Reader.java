package m513.device;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Stand-in for the M513 reader device. It listens on loopback, answers each command it receives
 * with the next reply from the list its caller gives it (nothing once the list is used up), and
 * keeps the commands it received. It answers nothing of its own.
 */
public class M513Reader implements Closeable {

    private final ServerSocket server;
    private final ConcurrentLinkedQueue<String> replies;
    private final List<String> received = Collections.synchronizedList(new ArrayList<>());
    private volatile Socket client;

    /**
     * @param hexReplies the replies in order, as hex text (spaces allowed)
     */
    public M513Reader(String... hexReplies) throws IOException {
        replies = new ConcurrentLinkedQueue<>(Arrays.asList(hexReplies));
        server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(this::serve, "m513-reader");
        thread.setDaemon(true);
        thread.start();
    }

    /** host:port, for the system property ch34x.reader. */
    public String address() {
        return server.getInetAddress().getHostAddress() + ":" + server.getLocalPort();
    }

    /** The commands received so far, each as upper-case space-separated hex. */
    public List<String> received() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    private void serve() {
        while (!server.isClosed()) {
            try (Socket socket = server.accept()) {
                client = socket;
                InputStream in = socket.getInputStream();
                OutputStream out = socket.getOutputStream();
                byte[] buf = new byte[4096];
                int n;
                while ((n = in.read(buf)) > 0) {
                    received.add(hex(buf, n));
                    String reply = replies.poll();
                    if (reply != null) {
                        out.write(bytes(reply));
                        out.flush();
                    }
                }
            } catch (IOException e) {
                // the connection or the server closed: wait for the next connection
            }
        }
    }

    private static String hex(byte[] buf, int n) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < n; i++) {
            if (i > 0) builder.append(' ');
            builder.append(String.format(Locale.ROOT, "%02X", buf[i] & 0xFF));
        }
        return builder.toString();
    }

    private static byte[] bytes(String hex) {
        String digits = hex.replaceAll("\\s", "");
        byte[] bytes = new byte[digits.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(digits.substring(i * 2, i * 2 + 2), 16);
        }
        return bytes;
    }

    @Override
    public void close() throws IOException {
        server.close();
        Socket socket = client;
        if (socket != null) socket.close();
    }
}
