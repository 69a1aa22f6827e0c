/*
 * Makes one SNTP-style UDP exchange and computes the current network time in milliseconds.
 * requestTime stamps the local send time into a 48-byte packet and reads the reply into the same
 * buffer. The helpers convert between Java milliseconds and the packet's 32-bit seconds plus
 * 32-bit fraction form. Each successful call overwrites networkTime, which getNetworkTime returns.
 */
package com.selmedex.time;

import android.os.SystemClock;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

public class NtpClient {
    private long networkTime; // 校准后的时间
    private long syncElapsed; // 本地开机到校时时的时间
    private long roundTripDelay; // 服务器往返间隔

    private long readUnsignedInt(byte[] b, int offset) {
        // Java bytes are signed. Masking to 7 bits and adding 0x80 turns a negative byte back into
        // 0..255: 0xC8 (-56) becomes 72+128 = 200. The four bytes are then combined big-endian.
        int f0 = b[offset];
        int f1 = b[offset+1];
        int f2 = b[offset+2];
        int f3 = b[offset+3];

        // 必须处理成无符号整型，但是java要保持int为有符号. 处理方法是把大于0x80的部分+0x80个128， 加减是等效的.
        if ((f0 & 0x80) == 0x80)
            f0 = (f0 & 0x7F) + 0x80;
        if ((f1 & 0x80) == 0x80)
            f1 = (f1 & 0x7F) + 0x80;
        if ((f2 & 0x80) == 0x80)
            f2 = (f2 & 0x7F) + 0x80;
        if ((f3 & 0x80) == 0x80)
            f3 = (f3 & 0x7F) + 0x80;

        return (((long) f0) << 24) + (((long) f1) << 16) + (((long) f2) << 8) + f3;
    }

    private void writeTimestamp(byte[] b, int offset, long timestamp ) {
        long seconds = timestamp / 1000L;

        // The offset added here is subtracted again in readTimestamp, so the two conversions stay
        // inverse.
        long seconds1601 = seconds + 0x83AA7E80L; // 1900
        b[offset++] = (byte) (seconds1601 >> 24);
        b[offset++] = (byte) (seconds1601 >> 16);
        b[offset++] = (byte) (seconds1601 >> 8);
        b[offset++] = (byte) (seconds1601 >> 0);

        // The millisecond remainder is scaled to a 2^32 fraction, so 500 ms gives 0x80000000.
        // readTimestamp reverses this with fraction*1000/2^32.
        long fraction = ((timestamp - seconds * 1000L) * 0x100000000L) / 1000L;  // 秒的小数点部分
        b[offset++] = (byte) (fraction >> 24);
        b[offset++] = (byte) (fraction >> 16);
        b[offset++] = (byte) (fraction >> 8);

        // Part of this fraction could be random
        b[offset++] = (byte) (Math.random() * 255.0);
    }

    private long readTimestamp(byte[] b, int offset) {
        long time = readUnsignedInt(b, offset) - 0x83AA7E80L; // 1900
        long fraction = readUnsignedInt(b, offset + 4);
        return time*1000L + (fraction*1000L)/0x100000000L;
    }

    public long getNetworkTime() {
        return networkTime;
    }

    /**
     * 请求时间，发送到timeServer的时候有可能服务器已经没有响应了
     * @param host timeServer的地址
     * @param timeout 超时设置，单位是毫秒
     * @return 是否成功获取时间
     */
    public boolean requestTime(String host, int timeout) {
        DatagramSocket socket = null;

        try {
            socket = new DatagramSocket();
            socket.setSoTimeout(timeout);
            InetAddress address = InetAddress.getByName(host);
            byte[] buffer = new byte[48];
            DatagramPacket request = new DatagramPacket(buffer, buffer.length, address, 123);

            /* 客户端发出请求数据包 */
            buffer[0] = 0x1B;

            long requestTicks = System.currentTimeMillis();
            long requestTime = SystemClock.elapsedRealtime();
            writeTimestamp(buffer, 40, requestTicks);

            socket.send(request);

            /* 获取应答数据包 */
            DatagramPacket response = new DatagramPacket(buffer, buffer.length);
            socket.receive(response);

            // The receive time is requestTicks plus the elapsedRealtime progress, so a wall-clock
            // change during the wait does not skew it.
            long responseTicks = requestTicks;
            long responseTime = SystemClock.elapsedRealtime(); // 计算时间差

            /* 解析应答数据(48个字节)*/
            responseTicks += (responseTime - requestTime);

            long originateTicks = readTimestamp(buffer, 24);
            long receiveTicks = readTimestamp(buffer, 32);
            long transmitTicks = readTimestamp(buffer, 40);

            // Averages the two one-way offsets and adds the result to the local receive time. For
            // originate 1000, receive 1600, transmit 1610 and responseTicks 1020: (600+590)/2 =
            // 595, so networkTime = 1615.
            networkTime = (receiveTicks - originateTicks) + (transmitTicks - responseTicks);
            networkTime /= 2;
            networkTime += responseTicks;

            syncElapsed = responseTime;  // 记录下当时的开机时间戳
            // Local elapsed time minus the time the server held the request (transmit - receive).
            roundTripDelay = (responseTime-requestTime) - (transmitTicks-receiveTicks);

        } catch (Exception e) {
            // Any failure, such as lookup, timeout or I/O, reports false and leaves networkTime
            // unchanged.
            return false;
        } finally {
            if (socket != null)
                socket.close();
        }

        return true;
    }
}
