// Stand-in for the public NTP servers that com.selmedex.time.NtpClient asks (time1.aliyun.com, pool.ntp.org, ...):
// an SNTP server on UDP 127.0.0.1:123 that answers each 48-byte request with its own clock, which a test may set off
// from this machine's by a given offset.
package stubs;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;

public class NtpStub implements Runnable {
    /** The port NtpClient sends to. */
    static final int PORT = 123;
    /** Seconds from 1900 (NTP's epoch) to 1970. */
    private static final long EPOCH_1900 = 2208988800L;

    private DatagramSocket socket;
    private volatile long offsetMs;

    void start() throws IOException {
        socket = new DatagramSocket(new InetSocketAddress("127.0.0.1", PORT));
        Thread t = new Thread(this, "ntp-stub");
        t.setDaemon(true);
        t.start();
    }

    void stop() {
        if (socket != null) socket.close();
    }

    /** This server's clock: the machine's clock moved by offsetMs (tests only). */
    public void setOffset(long offsetMs) {
        this.offsetMs = offsetMs;
    }

    public long now() {
        return System.currentTimeMillis() + offsetMs;
    }

    public void run() {
        byte[] buf = new byte[48];
        while (!socket.isClosed()) {
            try {
                DatagramPacket p = new DatagramPacket(buf, buf.length);
                socket.receive(p);
                if (p.getLength() < 48) continue;
                long received = now();
                byte[] reply = new byte[48];
                reply[0] = 0x1C; // no leap warning, version 3, mode 4 (server)
                reply[1] = 1;    // stratum 1
                // originate = the client's transmit timestamp; then receive and transmit of this server
                System.arraycopy(buf, 40, reply, 24, 8);
                timestamp(reply, 32, received);
                timestamp(reply, 40, now());
                socket.send(new DatagramPacket(reply, 48, p.getSocketAddress()));
            } catch (IOException e) {
                // closed by stop(), or one bad packet
            }
        }
    }

    /** Big-endian seconds since 1900 and a 32-bit binary fraction of a second. */
    static void timestamp(byte[] b, int off, long ms) {
        long seconds = ms / 1000 + EPOCH_1900;
        long fraction = (ms % 1000) * 0x100000000L / 1000;
        for (int i = 0; i < 4; i++) {
            b[off + i] = (byte) (seconds >> (24 - 8 * i));
            b[off + 4 + i] = (byte) (fraction >> (24 - 8 * i));
        }
    }
}
