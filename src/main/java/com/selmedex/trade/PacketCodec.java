/*
 * Encodes and decodes a binary framed protocol. Each frame built here is an 18-byte little-endian
 * header followed by a body passed through PacketCipher. The header holds a 2-byte type flag, an
 * 8-byte server time in milliseconds, a 4-byte session or transaction id and a 4-byte body length.
 * The build and encode methods assemble bodies mostly from fixed 32-byte ASCII fields and small
 * integers, then hand them to buildPacket, which encrypts the body and prefixes the header.
 * decodeHead reverses this: it splits one frame off a receive buffer, keeps leftover bytes as
 * surplus, decrypts the body and dispatches on the type to a decoder that fills an IMHead.
 */
package com.selmedex.trade;

import com.selmedex.entity.IMClsResult;
import com.selmedex.entity.IMHead;
import com.selmedex.util.Logger;
import com.selmedex.util.UserSession;

import java.io.ByteArrayOutputStream;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.Date;
import java.util.zip.CRC32;

public class PacketCodec implements Serializable {
	private static int sendFlag = 1;
	/**
	 * Mutable public statics, so a change is seen by every caller in the same JVM.
	 */
	public static int protocolVersion = 1;
	private static int receiveFlag = 2;
	public static long timeoutMillis = 5000;
	public static int encodingType = 2;

	/**
	 * Reads up to len bytes as an unsigned little-endian number, stopping early if the array is
	 * shorter. For example, bytes {0x34, 0x12} with len 2 give 0x1234; a null array throws
	 * NullPointerException.
	 */
	public static long bytesToLong(final byte[] b, final int len) {
		long result = 0L;
		for (int i = 0; i < len && i < b.length; ++i) {
			// The mask drops sign extension so a byte such as 0xFF adds 255, not -1, before being
			// shifted into place.
			result |= (long) (b[i] & 0xFF) * 1L << i * 8;
		}
		return result;
	}

	/**
	 * Builds a string from the bytes up to the first zero byte, so zero-padded fields lose their
	 * padding; null gives an empty string.
	 */
	public static String bytesToString(final byte[] retBytes) {
		String result = "";
		try {
			if (retBytes == null) {
				result = "";
			} else {
				final StringBuffer sbuff = new StringBuffer("");
				for (int i = 0; i < retBytes.length; ++i) {
					if (retBytes[i] == 0) {
						break;
					}
					// Each byte is cast straight to char, so only single-byte ASCII text
					// round-trips; a negative byte becomes a char in the 0xFF80 to 0xFFFF range.
					sbuff.append((char) retBytes[i]);
				}
				result = sbuff.toString();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return result;
	}

	/**
	 * Body layout is 1 byte message type, 32 bytes message id, 32 bytes class id, then text
	 * filling the rest of bodyLength. A null or empty body leaves head untouched.
	 */
	public static void decodeMessageHead(final byte[] body, final int bodyLength, final IMHead head) {
		if (body == null || body.length <= 0) {
			return;
		}
		final int msgType = Long.valueOf(bytesToLong(subBytes(0, 1, body), 1)).intValue();
		// new String uses the platform default charset and keeps any zero padding as NUL
		// characters.
		final String messageId = new String(subBytes(1, 32, body));
		final String classId = new String(subBytes(33, 32, body));
		// When bodyLength is 65 or less the count is not positive and subBytes returns an empty
		// array, so the text is empty.
		final String messageText = new String(subBytes(65, bodyLength - 65, body));
		head.setMsgID(messageId);
		final IMClsResult result = new IMClsResult();
		result.setClassID(classId);
		result.setMessage(messageText);
		result.setMessageType(msgType);
		head.setResult(result);
	}

	/**
	 * Timestamp for the header: the session's server time as 8 little-endian bytes of epoch
	 * milliseconds. It throws NullPointerException if the session has no server time.
	 */
	public static byte[] currentTimeBytes() {
		final Date serverTime = UserSession.getInstance().getServerTime();
		return longToBytes(serverTime.getTime(), 8);
	}

	/**
	 * Writes the IEEE 754 bit pattern of d; bytesToDouble reads it back when len is 8.
	 */
	public static byte[] doubleToBytes(final double d, final int len) {
		final long bits = Double.doubleToLongBits(d);
		return longToBytes(bits, len);
	}

	/**
	 * Produces a bare 18-byte header with type 512 and a zero length field.
	 */
	public static byte[] buildEmptyPacket(final int sessionId) {
		return buildPacket(512, sessionId, 0, new byte[0]);
	}

	/**
	 * Header fields are written in the order decodeHead reads them back (offsets 0, 2, 10 and 14).
	 * Any exception is printed and null is returned.
	 */
	public static byte[] buildPacket(final int flag, final int sessionId, final int bodyLen, final byte[] body) {
		byte[] reqPacket = null;
		final ByteArrayOutputStream bout = new ByteArrayOutputStream();
		try {
			int encryLen = 0;
			byte[] enryBuff = new byte[0];
			if (body != null && bodyLen > 0) {
				// The flag is passed to the cipher, and decodeHead passes the header type to
				// decrypt, so both sides must use the same flag value.
				enryBuff = PacketCipher.encrypt(body, bodyLen, flag);
				encryLen = enryBuff.length;
			}
			bout.write(longToBytes(flag, 2));
			bout.write(currentTimeBytes());
			bout.write(longToBytes(sessionId, 4));
			// The length field carries the encrypted size, not bodyLen, because the receiver
			// slices exactly this many bytes before decrypting.
			bout.write(longToBytes(encryLen, 4));
			if (bodyLen > 0) {
				bout.write(enryBuff);
			}
			reqPacket = bout.toByteArray();
			bout.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return reqPacket;
	}

	/**
	 * Body is str right-aligned in 32 bytes followed by extraLen as 4 bytes, 36 bytes in all.
	 */
	public static byte[] buildStringPacket(final int senderId, final int packetFlags, final String str,
			final int extraLen) {
		byte[] body = null;
		final ByteArrayOutputStream bout = new ByteArrayOutputStream();
		try {
			final byte[] cmp = str.getBytes("US-ASCII");
			final ByteBuffer buf = ByteBuffer.allocate(32);
			// Right-aligns by writing at offset 32 minus the length. A string over 32 bytes gives
			// a negative offset; the exception is logged, body stays null and the frame is built
			// with an empty body.
			buf.put(cmp, 32 - cmp.length, cmp.length);
			bout.write(buf.array());
			bout.write(longToBytes(extraLen, 4));
			body = bout.toByteArray();
			bout.close();
		} catch (Exception e) {
			Logger.info(e.getMessage());
		}
		final int bodyLen = 36;
		return buildPacket(packetFlags, senderId, bodyLen, body);
	}

	/**
	 * Copies count bytes starting at start, clamping count to what remains. For example, a 10-byte
	 * buffer with start 8 and count 5 yields 2 bytes. An out-of-range start or a count of zero or
	 * less yields an empty array; a null buffer throws.
	 */
	public static byte[] subBytes(final int start, int count, final byte[] buf) {
		if (start < 0 || start >= buf.length || count <= 0) {
			return new byte[0];
		}
		if (count > buf.length - start) {
			count = buf.length - start;
		}
		final byte[] result = new byte[count];
		int x = 0;
		for (int i = start; i < start + count; ++i) {
			result[x] = buf[x + start];
			++x;
		}
		return result;
	}

	/**
	 * Body is a 1-byte value 1, the username and authenticator each left-aligned and zero-padded
	 * to 32 bytes, then a 2-byte value 257, which adds up to the 67 bytes passed below.
	 */
	public static byte[] buildAuthPacket(final int senderId, final String username, final String authenticator) {
		byte[] requestBody = null;
		final ByteArrayOutputStream bout = new ByteArrayOutputStream();
		try {
			bout.write(longToBytes(1L, 1));
			// stringToBytes throws outside its try block when a value exceeds 32 bytes, so an
			// over-long username or authenticator propagates to the caller.
			bout.write(stringToBytes(username, 32));
			bout.write(stringToBytes(authenticator, 32));
			final int flags = 257;
			bout.write(longToBytes(flags, 2));
			requestBody = bout.toByteArray();
			bout.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		int bodyLength = 67;
		final int packetHeader = 256;
		final byte[] requestPacket = buildPacket(packetHeader, senderId, bodyLength, requestBody);
		return requestPacket;
	}

	/**
	 * Body is a zero byte, futureId and orderType each right-aligned in 32 bytes, then orderData
	 * in the platform default charset with no length prefix. A null orderData yields an empty
	 * array, and so does a missing US-ASCII charset.
	 */
	public static byte[] buildOrderPacket(final int senderId, final String futureId, final String orderType,
			final String orderData) {
		if (orderData != null) {
			try {
				final byte[] futureBuffer = futureId.getBytes("US-ASCII");
				final ByteBuffer futureTempBuffer = ByteBuffer.allocate(32);
				// An id longer than 32 bytes makes the offset negative, and the resulting
				// IndexOutOfBoundsException is not caught here.
				futureTempBuffer.put(futureBuffer, 32 - futureBuffer.length, futureBuffer.length);

				final byte[] orderTypeBuffer = orderType.getBytes("US-ASCII");
				final ByteBuffer orderTypeTempBuffer = ByteBuffer.allocate(32);
				orderTypeTempBuffer.put(orderTypeBuffer, 32 - orderTypeBuffer.length, orderTypeBuffer.length);

				final byte[] flagBuffer = longToBytes(0L, 1);
				final byte[] orderDataBuffer = orderData.getBytes();
				final byte[] bodyBuffer = concatBytes(flagBuffer, futureTempBuffer.array(),
						orderTypeTempBuffer.array(), orderDataBuffer);
				final int bodyLength = bodyBuffer.length;
				// Body length is taken from the assembled array because orderData has no fixed
				// size; for example, 10 order bytes give 1 + 32 + 32 + 10 = 75.
				return buildPacket(2048, senderId, bodyLength, bodyBuffer);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		return new byte[0];
	}

	/**
	 * Writes the low len bytes of value least significant first; higher bytes are dropped. For
	 * example, 258 with len 2 gives {0x02, 0x01}. A len of zero or less gives an empty array.
	 */
	public static byte[] longToBytes(final long value, final int len) {
		final byte[] result = (len <= 0) ? new byte[0] : new byte[len];
		for (int i = 0; i < len; ++i) {
			result[i] = (byte) ((value >> i * 8) & 0xFFL);
		}
		return result;
	}

	/**
	 * Builds a reply frame from a decoded head, chosen by head type, with head.getTid() in the
	 * session field. Fixed body sizes are 66 (two 32-byte fields plus 2 zero bytes), 34 (one field
	 * plus 2) or 98 (three fields plus 2). A type not listed gives an empty array.
	 */
	public static byte[] encodeMessage(final IMHead head) {
		byte[] requestFrame = null;
		if (head.getType() == 768) {
			final byte[] requestBody = new byte[0];
			final int packetFlag = 769;
			final int requestFlag = head.getTid();
			final int bodyLength = 0;
			requestFrame = buildPacket(packetFlag, requestFlag, bodyLength, requestBody);
		} else if (head.getType() == 2048) {
			// The cast throws ClassCastException if the head's result is not an IMClsResult, and a
			// null class or message id throws NullPointerException in toFixed32Bytes.
			final IMClsResult result = (IMClsResult) head.getResult();
			final byte[] buff1 = toFixed32Bytes(result.getClassID());
			final byte[] buff2 = toFixed32Bytes(head.getMsgID());
			final byte[] buff3 = longToBytes(0L, 2);
			final int packetFlag2 = 2049;
			final int requestFlag2 = head.getTid();
			final int bodyLength2 = 66;
			final byte[] requestBody2 = concatBytes(buff1, buff2, buff3);
			requestFrame = buildPacket(packetFlag2, requestFlag2, bodyLength2, requestBody2);
		} else if (head.getType() == 2304) {
			final byte[] requestBody3 = concatBytes(toFixed32Bytes(head.getMsgID()), longToBytes(0L, 2));
			final int packetFlag3 = 2305;
			final int requestFlag3 = head.getTid();
			final int bodyLength3 = 34;
			requestFrame = buildPacket(packetFlag3, requestFlag3, bodyLength3, requestBody3);
		} else if (head.getType() == 2560) {
			final byte[] requestBody3 = concatBytes(toFixed32Bytes(head.getMsgID()), longToBytes(0L, 2));
			final int packetFlag3 = 2561;
			final int requestFlag3 = head.getTid();
			final int bodyLength3 = 34;
			requestFrame = buildPacket(packetFlag3, requestFlag3, bodyLength3, requestBody3);
		} else if (head.getType() == 2816) {
			final IMClsResult result = (IMClsResult) head.getResult();
			final byte[] buff1 = toFixed32Bytes(result.getClassID());
			final byte[] buff2 = toFixed32Bytes(head.getMsgID());
			final byte[] buff3 = toFixed32Bytes(result.getOrderID());
			final byte[] buff4 = longToBytes(0L, 2);
			final int packetFlag2 = 2817;
			final int requestFlag2 = head.getTid();
			final int bodyLength2 = 98;
			final byte[] requestBody2 = concatBytes(buff1, buff2, buff3, buff4);
			requestFrame = buildPacket(packetFlag2, requestFlag2, bodyLength2, requestBody2);
		} else if (head.getType() == 3072) {
			final IMClsResult result = (IMClsResult) head.getResult();
			final byte[] buff1 = toFixed32Bytes(result.getClassID());
			final byte[] buff2 = toFixed32Bytes(head.getMsgID());
			final byte[] buff3 = toFixed32Bytes(result.getOrderID());
			final byte[] buff4 = longToBytes(0L, 2);
			final int packetFlag2 = 2817;
			final int requestFlag2 = head.getTid();
			final int bodyLength2 = 98;
			final byte[] requestBody2 = concatBytes(buff1, buff2, buff3, buff4);
			requestFrame = buildPacket(packetFlag2, requestFlag2, bodyLength2, requestBody2);
		} else if (head.getType() == 3328) {
			final IMClsResult result = (IMClsResult) head.getResult();
			final byte[] buff1 = toFixed32Bytes(result.getClassID());
			final byte[] buff5 = toFixed32Bytes(result.getOrderID());
			final byte[] buff6 = toFixed32Bytes(result.getTranSID());
			final byte[] buff7 = longToBytes(0L, 2);
			final int packetFlag4 = 3329;
			final int requestFlag3 = head.getTid();
			final int bodyLength3 = 98;
			final byte[] requestBody3 = concatBytes(buff1, buff5, buff6, buff7);
			requestFrame = buildPacket(packetFlag4, requestFlag3, bodyLength3, requestBody3);
		} else if (head.getType() == 3584) {
			final IMClsResult result = (IMClsResult) head.getResult();
			final byte[] buff1 = toFixed32Bytes(result.getClassID());
			final byte[] buff5 = toFixed32Bytes(result.getOrderID());
			final byte[] buff6 = toFixed32Bytes(result.getTranSID());
			final byte[] buff7 = longToBytes(0L, 2);
			final int packetFlag4 = 3585;
			final int requestFlag3 = head.getTid();
			final int bodyLength3 = 98;
			final byte[] requestBody3 = concatBytes(buff1, buff5, buff6, buff7);
			requestFrame = buildPacket(packetFlag4, requestFlag3, bodyLength3, requestBody3);
		} else if (head.getType() == 3840) {
			final IMClsResult result = (IMClsResult) head.getResult();
			final byte[] buff1 = toFixed32Bytes(result.getClassID());
			final byte[] buff5 = toFixed32Bytes(result.getOrderID());
			final byte[] buff6 = toFixed32Bytes(result.getTranSID());
			final byte[] buff7 = longToBytes(0L, 2);
			final int packetFlag4 = 3585;
			final int requestFlag3 = head.getTid();
			final int bodyLength3 = 98;
			final byte[] requestBody3 = concatBytes(buff1, buff5, buff6, buff7);
			requestFrame = buildPacket(packetFlag4, requestFlag3, bodyLength3, requestBody3);
		} else if (head.getType() == 5120) {
			final IMClsResult result = (IMClsResult) head.getResult();
			final byte[] buff1 = toFixed32Bytes(result.getClassID());
			final byte[] buff2 = toFixed32Bytes(head.getMsgID());
			final byte[] buff3 = toFixed32Bytes(result.getOrderID());
			final byte[] buff4 = longToBytes(0L, 2);
			final int packetFlag2 = 5121;
			final int requestFlag2 = head.getTid();
			final int bodyLength2 = 98;
			final byte[] requestBody2 = concatBytes(buff1, buff2, buff3, buff4);
			requestFrame = buildPacket(packetFlag2, requestFlag2, bodyLength2, requestBody2);
		} else {
			requestFrame = new byte[0];
		}
		return requestFrame;
	}

	/**
	 * Right-aligns the ASCII bytes in a zero-filled 32-byte block. For example, "AB" becomes 30
	 * zero bytes followed by 'A' and 'B'. A string longer than 32 bytes throws from put.
	 */
	private static byte[] toFixed32Bytes(final String str) {
		byte[] buff = new byte[0];
		try {
			buff = str.getBytes("US-ASCII");
		} catch (UnsupportedEncodingException ex) {
			ex.printStackTrace();
		}
		final ByteBuffer futureBuf = ByteBuffer.allocate(32);
		futureBuf.put(buff, 32 - buff.length, buff.length);
		return futureBuf.array();
	}

	/**
	 * Left-aligns the ASCII bytes in a zero-filled block of len bytes. More than len bytes throws
	 * BufferOverflowException, which is not caught.
	 */
	public static byte[] stringToBytes(final String str, final int len) {
		byte[] cmp = new byte[0];
		try {
			cmp = str.getBytes("US-ASCII");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		final ByteBuffer tokenBuf = ByteBuffer.allocate(len);
		tokenBuf.put(cmp);
		return tokenBuf.array();
	}

	/**
	 * Joins the arrays in order, skipping null and empty ones; a null or empty argument list gives
	 * an empty array.
	 */
	public static byte[] concatBytes(final byte[]... buffers) {
		final int numberOfBuffers = (buffers != null) ? buffers.length : 0;
		if (numberOfBuffers == 0) {
			return new byte[0];
		}
		int totalLength = 0;
		// The first pass sizes the result exactly so the second pass can copy each array once with
		// System.arraycopy.
		for (int i = 0; i < numberOfBuffers; ++i) {
			final byte[] buff = buffers[i];
			if (buff != null) {
				if (buff.length > 0) {
					totalLength += buff.length;
				}
			}
		}
		final byte[] result = new byte[totalLength];
		int index = 0;
		for (int j = 0; j < numberOfBuffers; ++j) {
			final byte[] buff2 = buffers[j];
			if (buff2 != null && buff2.length > 0) {
				if (buff2.length + index > totalLength) {
					break;
				}
				System.arraycopy(buff2, 0, result, index, buff2.length);
				index += buff2.length;
			}
		}
		return result;
	}

	/**
	 * Same little-endian read as bytesToLong. The compound assignment narrows each step to int, so
	 * only the first 4 bytes affect the result.
	 */
	public static int bytesToInt(final byte[] b, final int len) {
		int result = 0;
		for (int i = 0; i < len && i < b.length; ++i) {
			result |= (b[i] & 0xFF) * 1L << i * 8;
		}
		return result;
	}

	/**
	 * CRC-32 of the whole array as an unsigned value from 0 to 2^32 - 1; null gives 0.
	 */
	public static long checksum(final byte[] data) {
		if (data == null) {
			return 0L;
		}
		final CRC32 ck = new CRC32();
		ck.update(data);
		return ck.getValue();
	}

	/**
	 * Same layout as decodeMessageHead except the class id comes before the message id: type at 0,
	 * class id at 1, message id at 33, text from 65.
	 */
	public static void decodeAckMessage(final byte[] body, final int bodyLength, final IMHead head) {
		if (body == null || body.length <= 0) {
			return;
		}
		final int msgType = Long.valueOf(bytesToLong(subBytes(0, 1, body), 1)).intValue();
		final String classId = new String(subBytes(1, 32, body));
		final String messageId = new String(subBytes(33, 32, body));
		final String messageText = new String(subBytes(65, bodyLength - 65, body));
		head.setMsgID(messageId);
		final IMClsResult result = new IMClsResult();
		result.setClassID(classId);
		result.setMessage(messageText);
		result.setMessageType(msgType);
		head.setResult(result);
	}

	/**
	 * Reads the bytes as a double's bit pattern, then narrows to float, so the sender must encode
	 * 8-byte doubles, not 4-byte floats.
	 */
	public static float bytesToFloat(final byte[] b, final int len) {
		final double dd = bytesToDouble(b, len);
		final Double d = dd;
		final float f = d.floatValue();
		return f;
	}

	/**
	 * Same layout as decodeMessageHead but without its null check; a null body throws
	 * NullPointerException in subBytes.
	 */
	public static void decodeStatusMessage(final byte[] body, final int bodyLength, final IMHead head) {
		final int msgType = Long.valueOf(bytesToLong(subBytes(0, 1, body), 1)).intValue();
		final String messageId = new String(subBytes(1, 32, body));
		final String classId = new String(subBytes(33, 32, body));
		final String messageText = new String(subBytes(65, bodyLength - 65, body));
		head.setMsgID(messageId);
		final IMClsResult result = new IMClsResult();
		result.setClassID(classId);
		result.setMessage(messageText);
		result.setMessageType(msgType);
		head.setResult(result);
	}

	public static double bytesToDouble(final byte[] b, final int len) {
		final long dd = bytesToLong(b, len);
		final Long l = dd;
		final double d = Double.longBitsToDouble(l);
		return d;
	}

	/**
	 * Layout is class id, message id and order id in 32-byte fields at 0, 32 and 64, with text
	 * from 96. A body of 96 bytes or less gives empty text.
	 */
	public static void decodeOrderMessage(final byte[] body, final int bodyLength, final IMHead head) {
		final String classId = new String(subBytes(0, 32, body));
		final String messageId = new String(subBytes(32, 32, body));
		final String orderId = new String(subBytes(64, 32, body));
		final String messageText = new String(subBytes(96, bodyLength - 96, body));
		head.setMsgID(messageId);
		final IMClsResult result = new IMClsResult();
		result.setClassID(classId);
		result.setOrderID(orderId);
		result.setMessage(messageText);
		head.setResult(result);
	}

	/**
	 * Splits one frame off the front of a receive buffer holding realLen valid bytes. Bytes not
	 * yet usable are returned in the surplus buffer, which the caller must put in front of its
	 * next read. A head with no type set means no complete frame was decoded.
	 */
	public static IMHead decodeHead(final byte[] fullBuff, final int realLen) {
		final IMHead head = new IMHead();
		// Fewer than 18 bytes cannot hold a header, so all of them are kept as surplus.
		if (fullBuff == null || realLen < 18) {
			if (fullBuff != null) {
				head.setSurplusBuffer(subBytes(0, realLen, fullBuff));
			}
			return head;
		}
		final int type = Long.valueOf(bytesToLong(subBytes(0, 2, fullBuff), 2)).intValue();
		head.setType(type);
		final long serverTime = bytesToLong(subBytes(2, 8, fullBuff), 8);
		head.setTimestamp(serverTime);
		final int tid = Long.valueOf(bytesToLong(subBytes(10, 4, fullBuff), 4)).intValue();
		head.setTid(tid);
		// The 4-byte field is read unsigned, so values of 2^31 and above turn negative in
		// intValue.
		final int bodyLength = Long.valueOf(bytesToLong(subBytes(14, 4, fullBuff), 4)).intValue();
		head.setLength(bodyLength);
		if (bodyLength < 0) {
			final IMHead invalidHead = new IMHead();
			// A negative length cannot be resynchronised, so the buffered bytes are dropped by
			// returning an empty surplus.
			invalidHead.setSurplusBuffer(new byte[0]);
			return invalidHead;
		}
		if (bodyLength > realLen - 18) {
			// incomplete packet: keep the received bytes for the next read
			final IMHead head2 = new IMHead();
			head2.setSurplusBuffer(subBytes(0, realLen, fullBuff));
			return head2;
		}
		byte[] fullPacket = null;
		if (bodyLength > 0) {
			final byte[] etryBody = subBytes(18, bodyLength, fullBuff);
			// Only bodyLength bytes after the header are decrypted, so bytes of any following
			// frame are left untouched.
			fullPacket = PacketCipher.decrypt(etryBody, bodyLength, head.getType());
			head.setContentBuffer(fullPacket);
		} else {
			fullPacket = new byte[0];
			head.setContentBuffer(fullPacket);
		}
		// For example, with realLen 50 and bodyLength 20, the body is bytes 18 to 37 and the 12
		// bytes from 38 on become surplus for the next frame.
		if (18 + bodyLength < realLen) {
			final byte[] surplusBuff = subBytes(18 + bodyLength, realLen - 18 - bodyLength, fullBuff);
			head.setSurplusBuffer(surplusBuff);
		} else {
			fullPacket = new byte[0];
			head.setSurplusBuffer(fullPacket);
		}
		// The decoders read the decrypted content and the header length. Types without a case keep
		// only the raw content buffer.
		switch (head.getType()) {
		case 257: {
			decodeShortResult(head.getContentBuffer(), head.getLength(), head);
			break;
		}
		case 513: {
			decodeEmptyResult(head.getContentBuffer(), head.getLength(), head);
			break;
		}
		case 768: {
			decodeIntResult(head.getContentBuffer(), head.getLength(), head);
			break;
		}
		case 1537:
		case 1793: {
			decodeErrorResult(head.getContentBuffer(), head.getLength(), head);
			break;
		}
		case 2048: {
			decodeAckMessage(head.getContentBuffer(), head.getLength(), head);
			break;
		}
		case 2049: {
			decodeLoginReply(head.getContentBuffer(), head.getLength(), head);
			break;
		}
		case 2304: {
			decodeMessageHead(head.getContentBuffer(), head.getLength(), head);
			break;
		}
		case 2560: {
			decodeStatusMessage(head.getContentBuffer(), head.getLength(), head);
			break;
		}
		case 2816: {
			decodeOrderMessage(head.getContentBuffer(), head.getLength(), head);
			break;
		}
		case 3072: {
			decodeMessageBody(head.getContentBuffer(), head.getLength(), head);
			break;
		}
		case 3328: {
			decodeTransferMessage(head.getContentBuffer(), head.getLength(), head);
			break;
		}
		case 3584: {
			decodeResultMessage(head.getContentBuffer(), head.getLength(), head);
			break;
		}
		case 3840: {
			decodeSettleMessage(head.getContentBuffer(), head.getLength(), head);
			break;
		}
		case 5120: {
			decodeTextMessage(head.getContentBuffer(), head.getLength(), head);
			break;
		}
		}
		return head;
	}

	/**
	 * Same 32/32/32 field layout as decodeOrderMessage, with text from offset 96.
	 */
	public static void decodeMessageBody(final byte[] body, final int bodyLength, final IMHead head) {
		final String classId = new String(subBytes(0, 32, body));
		final String messageId = new String(subBytes(32, 32, body));
		final String orderId = new String(subBytes(64, 32, body));
		final String messageText = new String(subBytes(96, bodyLength - 96, body));
		head.setMsgID(messageId);
		final IMClsResult res = new IMClsResult();
		res.setClassID(classId);
		res.setMessage(messageText);
		res.setOrderID(orderId);
		head.setResult(res);
	}

	public static void decodeTransferMessage(final byte[] body, final int bodyLength, final IMHead head) {
		final String classId = new String(subBytes(0, 32, body));
		final String messageId = new String(subBytes(32, 32, body));
		final String tranSID = new String(subBytes(64, 32, body));
		final String messageText = new String(subBytes(96, bodyLength - 96, body));
		final IMClsResult res = new IMClsResult();
		res.setClassID(classId);
		res.setMessage(messageText);
		res.setTranSID(tranSID);
		// The second 32-byte field is stored as the order id, and the head's message id is not
		// set.
		res.setOrderID(messageId);
		head.setResult(res);
	}

	/**
	 * Three 32-byte fields are followed by a 2-byte result code at offset 96, which goes onto the
	 * head rather than the result object.
	 */
	public static void decodeResultMessage(final byte[] body, final int bodyLength, final IMHead head) {
		final String classId = new String(subBytes(0, 32, body));
		final String orderId = new String(subBytes(32, 32, body));
		final String tranSID = new String(subBytes(64, 32, body));
		final int res = Long.valueOf(bytesToLong(subBytes(96, 2, body), 2)).intValue();
		head.setResultCode(res);
		final IMClsResult result = new IMClsResult();
		result.setClassID(classId);
		result.setTranSID(tranSID);
		result.setOrderID(orderId);
		head.setResult(result);
	}

	public static void decodeSettleMessage(final byte[] body, final int bodyLength, final IMHead head) {
		final String classId = new String(subBytes(0, 32, body));
		final String orderId = new String(subBytes(32, 32, body));
		final String tranSID = new String(subBytes(64, 32, body));
		final String messageText = new String(subBytes(96, bodyLength - 96, body));
		final IMClsResult result = new IMClsResult();
		result.setClassID(classId);
		result.setTranSID(tranSID);
		result.setOrderID(orderId);
		result.setMessage(messageText);
		head.setResult(result);
	}

	/**
	 * Class id at 0, message id at 32, then a 2-byte result code at 64, which is also returned.
	 */
	public static int decodeLoginReply(final byte[] body, final int bodyLength, final IMHead head) {
		final String classId = new String(subBytes(0, 32, body));
		final String messageId = new String(subBytes(32, 32, body));
		final int resultCode = Long.valueOf(bytesToLong(subBytes(64, 2, body), 2)).intValue();
		head.setMsgID(messageId);
		head.setResultCode(resultCode);
		final IMClsResult result = new IMClsResult();
		result.setClassID(classId);
		head.setResult(result);
		return resultCode;
	}

	public static int decodeShortResult(final byte[] body, final int bodyLength, final IMHead head) {
		final int resultCode = Long.valueOf(bytesToLong(subBytes(0, 2, body), 2)).intValue();
		head.setResultCode(resultCode);
		return resultCode;
	}

	/**
	 * Ignores the body and always records and returns 0.
	 */
	public static int decodeEmptyResult(final byte[] body, final int bodyLength, final IMHead head) {
		final int resultCode = 0;
		head.setResultCode(resultCode);
		return 0;
	}

	public static int decodeIntResult(final byte[] body, final int bodyLength, final IMHead head) {
		// Reads the whole body as one little-endian number. intValue keeps only the low 32 bits,
		// so a body of at most 4 bytes decodes exactly.
		final int resultCode = Long.valueOf(bytesToLong(body, bodyLength)).intValue();
		head.setResultCode(resultCode);
		return resultCode;
	}

	/**
	 * A 32-byte class id followed by a 2-byte result code at offset 32.
	 */
	public static int decodeErrorResult(final byte[] body, final int bodyLength, final IMHead head) {
		final String classId = new String(subBytes(0, 32, body));
		final int resultCode = Long.valueOf(bytesToLong(subBytes(32, 2, body), 2)).intValue();
		head.setResultCode(resultCode);
		final IMClsResult result = new IMClsResult();
		result.setClassID(classId);
		head.setResult(result);
		return resultCode;
	}

	/**
	 * Unlike the other decoders, it skips a null head or body, and the id fields stop at their
	 * first zero byte via bytesToString.
	 */
	public static void decodeTextMessage(final byte[] body, final int bodyLength, final IMHead head) {
		if (head != null && body != null) {
			final String classId = bytesToString(subBytes(0, 32, body));
			final String messageId = bytesToString(subBytes(32, 32, body));
			final String orderId = bytesToString(subBytes(64, 32, body));
			final String messageText = new String(subBytes(96, bodyLength - 96, body));
			final IMClsResult result = new IMClsResult();
			result.setClassID(classId);
			result.setOrderID(orderId);
			result.setMsgID(messageId);
			result.setMessage(messageText);
			head.setMsgID(messageId);
			head.setResult(result);
		}
	}
}
