// Part of the socket stand-ins (ImStub, TradeStub): their listening loop, the byte layout the app's two socket protocols
// share and their body cipher, written from the app's PacketCodec / PacketCipher rules.
package stubs;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.function.Function;

/** The byte layout both socket protocols share (little-endian numbers, fixed ASCII fields) and their body cipher. */
final class Wire {
    private Wire() {
    }

    static long le(byte[] b, int off, int len) {
        long v = 0;
        for (int i = 0; i < len; i++) {
            v |= (long) (b[off + i] & 0xFF) << (8 * i);
        }
        return v;
    }

    static byte[] le(long v, int len) {
        byte[] r = new byte[len];
        for (int i = 0; i < len; i++) {
            r[i] = (byte) (v >> (8 * i));
        }
        return r;
    }

    /** A little-endian IEEE double (8 bytes). */
    static double f64(byte[] b, int off) {
        return Double.longBitsToDouble(le(b, off, 8));
    }

    static long crc32(byte[] b) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(b);
        return crc.getValue();
    }

    static byte[] slice(byte[] b, int off, int len) {
        byte[] r = new byte[len];
        System.arraycopy(b, off, r, 0, len);
        return r;
    }

    /** A fixed-width ASCII field, cut at the first zero byte. */
    static String ascii(byte[] b, int off, int len) {
        int end = off;
        while (end < off + len && end < b.length && b[end] != 0) end++;
        return new String(b, off, end - off, StandardCharsets.US_ASCII).trim();
    }

    /** ASCII text left-aligned in a zero-padded field of len bytes (cut if longer). */
    static byte[] field(String s, int len) {
        byte[] r = new byte[len];
        byte[] a = s == null ? new byte[0] : s.getBytes(StandardCharsets.US_ASCII);
        System.arraycopy(a, 0, r, 0, Math.min(a.length, len));
        return r;
    }

    static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        for (byte[] p : parts) {
            o.write(p, 0, p.length);
        }
        return o.toByteArray();
    }

    /** An IM frame: u16 type, u64 time, u32 tid, u32 length, then the body enciphered with the type as key. */
    static byte[] imFrame(int type, long tid, byte[] body) {
        byte[] enc = body.length > 0 ? encrypt(body, type) : body;
        return concat(le(type, 2), le(System.currentTimeMillis(), 8), le(tid, 4), le(enc.length, 4), enc);
    }

    /** Body cipher: byte i is XORed with the nibble (key >> (4 - i % 4)) & 0xF, each byte chained into the next, then the last folded into the first. */
    static byte[] encrypt(byte[] in, long key) {
        int n = in.length;
        byte[] r = new byte[n];
        for (int i = 0; i < n; i++) {
            r[i] = (byte) (in[i] ^ (0xF & (key >> (4 - (i % 4)))));
        }
        for (int i = 0; i < n - 1; i++) {
            r[i + 1] ^= r[i];
        }
        r[0] ^= r[n - 1];
        return r;
    }

    static byte[] decrypt(byte[] in, long key) {
        int n = in.length;
        byte[] b = in.clone();
        b[0] ^= b[n - 1];
        for (int i = n - 1; i > 0; i--) {
            b[i] ^= b[i - 1];
        }
        byte[] r = new byte[n];
        for (int i = 0; i < n; i++) {
            r[i] = (byte) (b[i] ^ (0xF & (key >> (4 - (i % 4)))));
        }
        return r;
    }

    /** Listens on 127.0.0.1:port and runs each accepted connection on a daemon thread of its own. */
    static ServerSocket serve(int port, final String name, final Function<Socket, Runnable> connection) throws IOException {
        final ServerSocket server = new ServerSocket();
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress("127.0.0.1", port), 50);
        daemon(name + "-accept", () -> {
            while (!server.isClosed()) {
                try {
                    daemon(name + "-conn", connection.apply(server.accept()));
                } catch (IOException e) {
                    // closed
                }
            }
        });
        return server;
    }

    static void daemon(String name, Runnable run) {
        Thread t = new Thread(run, name);
        t.setDaemon(true);
        t.start();
    }
}
