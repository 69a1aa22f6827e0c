/*
 * Frames and unframes a binary trade protocol in which each message is a 24-byte header followed
 * by a ciphered body. The header holds the request type, body length, an 8-byte timestamp, a
 * sequence number and a checksum of the plain body, and that checksum is also the cipher key. The
 * builders lay out fixed-width body fields, zero-padding text, and all of them pass the body to
 * buildRequest, which checksums it, ciphers it and prepends the header. parseTradeHead works the
 * other way on a receive buffer: it keeps incomplete or trailing bytes as a surplus buffer,
 * decrypts the body, then dispatches on the request type to decode the body into a result object
 * on the head.
 */
package com.selmedex.trade;

import static com.selmedex.trade.PacketCodec.bytesToFloat;
import static com.selmedex.trade.PacketCodec.bytesToInt;
import static com.selmedex.trade.PacketCodec.bytesToLong;
import static com.selmedex.trade.PacketCodec.bytesToString;
import static com.selmedex.trade.PacketCodec.checksum;
import static com.selmedex.trade.PacketCodec.currentTimeBytes;
import static com.selmedex.trade.PacketCodec.doubleToBytes;
import static com.selmedex.trade.PacketCodec.longToBytes;
import static com.selmedex.trade.PacketCodec.stringToBytes;
import static com.selmedex.trade.PacketCodec.subBytes;

import com.selmedex.entity.FxTrade;
import com.selmedex.entity.KLine;
import com.selmedex.entity.RateInfo;
import com.selmedex.entity.RatePubshInfo;
import com.selmedex.entity.TradeBalance;
import com.selmedex.entity.TradeHead;
import com.selmedex.entity.TradePushOrderInfo;
import com.selmedex.entity.TradeSymbol;
import com.selmedex.util.DateUtils;
import com.selmedex.util.EmptyUtil;
import com.selmedex.util.Logger;
import com.selmedex.util.TradeEnums.BrokerType;
import com.selmedex.util.TradeSymbolCache;
import com.share.format.PriceFormatter;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PacketCipher {
	/**
	 * Five seconds. The field is public and non-final, so any change applies to every user of the
	 * class.
	 */
	public static long timeoutMillis = 5 * 1000;
	public static int maxRetries = 2;

	/**
	 * Only validLen, not buf.length, bounds what is read. A non-null buf with fewer than 24 valid
	 * bytes comes back as a head holding just those bytes as surplus, and a null buf gives an
	 * empty head.
	 */
	public static TradeHead parseTradeHead(byte[] buf, int validLen) {
		TradeHead head = new TradeHead();
		if (buf != null && validLen >= 24) {
			head.setRequestType(
					Long.valueOf(bytesToLong(subBytes(0, 4, buf), 4)).intValue());
			int length = Long.valueOf(bytesToLong(subBytes(4, 4, buf), 4))
					.intValue();
			head.setLength(length);
			head.setTimestamp(bytesToLong(subBytes(8, 8, buf), 8));
			head.setSeq(Long.valueOf(bytesToLong(subBytes(16, 4, buf), 4))
					.intValue());
			head.setCrc32(bytesToLong(subBytes(20, 4, buf), 4));
			// The body has not fully arrived, so the partly filled head is replaced by a blank one
			// that carries all validLen bytes as surplus, and nothing is decrypted or dispatched.
			// Example: validLen 30 with length 20 needs 44 bytes, so all 30 bytes become surplus.
			if (24 + length > validLen) {
				head = new TradeHead();
				head.setSurplusBuffer(subBytes(0, validLen, buf));
				return head;
			}
			byte[] b = subBytes(24, length, buf);
			// The header checksum serves as the cipher key. An empty body skips decryption,
			// because decryptBytes indexes the last byte and cannot take length 0.
			if (length > 0) {
				head.setContentBuffer(
						PacketCipher.decryptBytes(b, length, head.getCrc32()));
			} else {
				head.setContentBuffer(new byte[] {});
			}

			// Bytes past this frame are kept. Example: validLen 60 with length 20 leaves 16
			// surplus bytes starting at offset 44.
			if (24 + length < validLen) {
				head.setSurplusBuffer(
						subBytes(24 + length, validLen - 24 - length, buf));
			} else {
				head.setSurplusBuffer(new byte[] {});
			}
			// The first four plain body bytes are read as a result code, which is why several
			// decoders below start their fields at offset 4.
			if (length >= 4) {
				head.setResultCode(
						Long.valueOf(
								bytesToLong(subBytes(0, 4, head.getContentBuffer()), 4))
								.intValue());
			}
			// Each listed type decodes the body into the head's result. Any other type keeps only
			// the raw content and the result code.
			switch (head.getRequestType()) {
			case 11014:
				PacketCipher.applyNoOp(head);
				break;
			case 11002:
				PacketCipher.applyBalance(head);
				break;
			case 12002:
				PacketCipher.applyValueResult(head);
				break;
			case 13002:
				PacketCipher.applyCodeResult(head);
				break;
			case 13006:
				PacketCipher.logSeparator(head);
				break;
			case 11012:
				PacketCipher.applyKLineResult(head);
				break;
			case 14001:
				PacketCipher.applyOrderResult(head);
				break;
			case 11015:
				PacketCipher.applyRatePublish(head);
				break;
			default:
				break;
			}
		} else if (buf != null) {
			head.setSurplusBuffer(subBytes(0, validLen, buf));
		}
		return head;
	}

	/**
	 * Decodes one fixed 137-byte order record and returns null for a null or empty slice. Prices
	 * are rounded to the digits of the symbol named at bytes 12-23, while money amounts (profit,
	 * commission, storage, taxes) use two decimals. Times are 4-byte integers formatted by
	 * DateUtils with a date-time pattern.
	 */
	private static TradePushOrderInfo buildPushOrderInfo(byte[] buf) {
		if (buf == null || buf.length == 0)
			return null;
		TradePushOrderInfo o = new TradePushOrderInfo();
		// The 4-byte agent number goes through agentCodeOf, so values outside 1-8 become an empty
		// string.
		o.setAgentNum(agentCodeOf(bytesToInt(subBytes(0, 4, buf), 4)));
		o.setOrder("" + bytesToLong(subBytes(4, 4, buf), 4));
		o.setMt4Account("" + bytesToLong(subBytes(8, 4, buf), 4));
		String symbolName = bytesToString(subBytes(12, 12, buf));
		o.setSymbol(symbolName);
		o.setCmd(bytesToInt(subBytes(24, 1, buf), 1));
		// The symbol lookup must come before the price fields, since each of them takes its
		// decimal digits from this symbol.
		TradeSymbol symbol = TradeSymbolCache.getInstance().findSymbol(symbolName);
		o.setVol("" + bytesToInt(subBytes(25, 4, buf), 4));
		o.setStopLoss(PriceFormatter.formatFloat(bytesToFloat(subBytes(29, 8, buf), 8),
				symbol.getDigits()));
		o.setTakeProfit(PriceFormatter.formatFloat(bytesToFloat(subBytes(37, 8, buf), 8),
				symbol.getDigits()));
		o.setStatus(Long.valueOf(bytesToLong(subBytes(45, 4, buf), 4)).intValue());
		o.setOpenTime(DateUtils.format(bytesToInt(subBytes(49, 4, buf), 4),
				"yyyy-MM-dd HH:mm:ss"));
		o.setOpenPrice(PriceFormatter.formatFloat(bytesToFloat(subBytes(53, 8, buf), 8),
				symbol.getDigits()));
		o.setCloseTime(DateUtils.format(bytesToInt(subBytes(61, 4, buf), 4),
				"yyyy-MM-dd HH:mm:ss"));
		o.setClosePrice(PriceFormatter.formatFloat(bytesToFloat(subBytes(65, 8, buf), 8),
				symbol.getDigits()));
		o.setProfit(PriceFormatter.formatFloat(bytesToFloat(subBytes(73, 8, buf), 8), 2));
		o.setRates0(PriceFormatter.formatFloat(bytesToFloat(subBytes(81, 8, buf), 8),
				symbol.getDigits()));
		o.setRates1(PriceFormatter.formatFloat(bytesToFloat(subBytes(89, 8, buf), 8),
				symbol.getDigits()));
		o.setCommission(PriceFormatter.formatFloat(bytesToFloat(subBytes(97, 8, buf), 8), 2));
		o.setCommissionAgent(
				PriceFormatter.formatFloat(bytesToFloat(subBytes(105, 8, buf), 8), 2));
		o.setStorage(PriceFormatter.formatFloat(bytesToFloat(subBytes(113, 8, buf), 8), 2));
		o.setTaxes(PriceFormatter.formatFloat(bytesToFloat(subBytes(121, 8, buf), 8), 2));
		o.setTimestamp(DateUtils.format(bytesToInt(subBytes(129, 4, buf), 4),
				"yyyy-MM-dd HH:mm:ss"));
		o.setReversed(bytesToInt(subBytes(133, 4, buf), 4));
		return o;
	}

	/**
	 * The body is a 32-byte uid, a 32-byte order id, then the order record from byte 64, which is
	 * why the record slice is length minus 64 bytes long.
	 */
	private static void applyOrderResult(TradeHead head) {
		if (head == null || head.getContentBuffer() == null)
			return;
		TradePushOrderInfo o = buildPushOrderInfo(subBytes(64, head.getLength() - 64,
				head.getContentBuffer()));
		o.setUid(bytesToString(subBytes(0, 32, head.getContentBuffer())));
		o.setOrderID(bytesToString(subBytes(32, 32, head.getContentBuffer())));
		head.setResult(o);
	}

	private static void applyNoOp(TradeHead head) {
	}

	/**
	 * Needs at least 32 bytes: a 12-byte symbol, a 4-byte time in seconds (times 1000 for Date),
	 * then bid and ask as 8-byte floats. Unlike its neighbours it reads from offset 0, so it skips
	 * no result code.
	 */
	private static void applyRatePublish(TradeHead head) {
		if (head == null || head.getLength() < 32)
			return;
		RatePubshInfo rp = new RatePubshInfo();
		rp.setSymbol(bytesToString(subBytes(0, 12, head.getContentBuffer())));
		long ts = bytesToLong(subBytes(12, 4, head.getContentBuffer()), 4);
		rp.setTimeStamp(new Date(ts * 1000));
		rp.setBid(bytesToFloat(subBytes(16, 8, head.getContentBuffer()), 8));
		rp.setAsk(bytesToFloat(subBytes(24, 8, head.getContentBuffer()), 8));
		head.setResult(rp);
	}

	/**
	 * The body is a result code, a 12-byte symbol at 4, a period number at 16, then 28-byte bars
	 * from 20. Bars are parsed only when the remainder is an exact multiple of 28. Example: length
	 * 76 leaves 56 bytes, which is two bars, while length 50 leaves 30 bytes and an empty list. A
	 * length of 4 or less leaves the result unset.
	 */
	private static void applyKLineResult(TradeHead head) {
		if (head == null || head.getContentBuffer() == null)
			return;
		if (head.getLength() > 4) {
			KLine kline = new KLine();
			kline.setSymbol(bytesToString(subBytes(4, 12, head.getContentBuffer())));
			kline.setPeriod(KLine.SymbolPeriod.valueOf(Long
					.valueOf(bytesToLong(subBytes(16, 4, head.getContentBuffer()), 4))
					.intValue()));
			List<RateInfo> ris = new ArrayList<RateInfo>();
			byte[] bs = subBytes(20, head.getLength() - 20, head.getContentBuffer());
			if (bs != null && bs.length % 28 == 0) {
				// Each 28-byte bar holds a time in seconds, then open, high, low and close as
				// 4-byte integers, then an 8-byte volume.
				for (int i = 0; i < bs.length; i = i + 28) {
					byte[] b = subBytes(i, 28, bs);
					RateInfo ri = new RateInfo();
					long tm = bytesToLong(subBytes(0, 4, b), 4);
					ri.setTime(new Date(tm * 1000));
					ri.setOpen(bytesToLong(subBytes(4, 4, b), 4));
					ri.setHight(bytesToInt(subBytes(8, 4, b), 4));
					ri.setLow(bytesToInt(subBytes(12, 4, b), 4));
					ri.setClose(bytesToInt(subBytes(16, 4, b), 4));
					ri.setVol(bytesToFloat(subBytes(20, 8, b), 8));
					ris.add(ri);
				}
			}
			kline.setRateInfos(ris);
			head.setResult(kline);
		}
	}

	/**
	 * Type 13006 only writes a separator to the log. The head keeps its raw content and result
	 * code.
	 */
	private static void logSeparator(TradeHead head) {
		Logger.info("=======");
	}

	/**
	 * Reads the 4-byte value that follows the result code. applyValueResult does the same for type
	 * 12002.
	 */
	private static void applyCodeResult(TradeHead head) {
		if (head.getContentBuffer() == null)
			return;
		head.setResult(bytesToLong(subBytes(4, 4, head.getContentBuffer()), 4));
	}

	private static void applyValueResult(TradeHead head) {
		if (head.getContentBuffer() == null)
			return;
		head.setResult(bytesToLong(subBytes(4, 4, head.getContentBuffer()), 4));
	}

	/**
	 * Balance and credit are 8-byte floats after the result code, so the body must hold at least
	 * 20 bytes.
	 */
	private static void applyBalance(TradeHead head) {
		if (head.getContentBuffer() == null)
			return;
		TradeBalance b = new TradeBalance();
		b.setBalance(bytesToFloat(subBytes(4, 8, head.getContentBuffer()), 8));
		b.setCredit(bytesToFloat(subBytes(12, 8, head.getContentBuffer()), 8));
		head.setResult(b);
	}

	/**
	 * Null, empty and unrecognised codes all give RCM, the same result as AG001. The emptiness
	 * check keeps a null code away from the string switch.
	 */
	public static BrokerType brokerTypeOf(String agentCode) {
		BrokerType t = BrokerType.RCM;
		if (!EmptyUtil.isEmpty(agentCode)) {
			switch (agentCode) {
			case "AG001":
				t = BrokerType.RCM;
				break;
			case "AG002":
				t = BrokerType.FORT;
				break;
			case "AG003":
				t = BrokerType.VH;
				break;
			case "AG004":
				t = BrokerType.MQS;
				break;
			case "AG005":
				t = BrokerType.IFM;
				break;
			case "AG006":
				t = BrokerType.ATFX;
				break;
			case "AG007":
				t = BrokerType.CAP;
				break;
			case "AG008":
				t = BrokerType.VAN;
				break;
			}
		}
		return t;
	}

	/**
	 * Numbers 1-8 map to codes AG001-AG008 and any other value gives an empty string, which
	 * brokerTypeOf then maps to RCM.
	 */
	public static String agentCodeOf(int agentValue) {
		String code = "";
		switch (agentValue) {
		case 1:
			code = "AG001";
			break;
		case 2:
			code = "AG002";
			break;
		case 3:
			code = "AG003";
			break;
		case 4:
			code = "AG004";
			break;
		case 5:
			code = "AG005";
			break;
		case 6:
			code = "AG006";
			break;
		case 7:
			code = "AG007";
			break;
		case 8:
			code = "AG008";
			break;
		}
		return code;
	}

	/**
	 * The checksum is taken over the plain body and reused as the cipher key, and parseTradeHead
	 * reads it back from bytes 20-23 to decrypt. With a null body or a length of 0 or less, crc
	 * stays 0 and only the 24-byte header goes out. length must not exceed b.length, because
	 * encryptBytes reads that many bytes. A write failure is swallowed and null is returned.
	 */
	public static byte[] buildRequest(int requestType, long seq, int length,
			byte[] b) {
		long crc = 0;
		byte[] buf = new byte[] {};
		if (b != null && length > 0) {
			crc = checksum(b);
			buf = encryptBytes(b, length, crc);
		}
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] result = null;
		try {
			bos.write(longToBytes(requestType, 4));// 0-3
			// This is the ciphered length, which equals length because the cipher keeps the size.
			bos.write(longToBytes(buf.length, 4));// 4-7
			bos.write(currentTimeBytes());// 8-15
			bos.write(longToBytes(seq, 4));// 16-19
			bos.write(longToBytes(crc, 4));// 20-23
			if (length > 0) {
				bos.write(buf);// 24 - n
			}
			result = bos.toByteArray();
			bos.close();
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * The body is 17 bytes: a one-byte module type, the symbol zero-padded to 12, then four zero
	 * bytes. It is sent as type 11013.
	 */
	public static byte[] buildSymbolRequest(int moduleType, String symbol,
			long seq) {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] result = null;
		try {
			bos.write(longToBytes(moduleType, 1));// 0
			bos.write(padAscii(symbol, 12));// 1 - 12
			bos.write(longToBytes(0, 4));// 13-16
			result = bos.toByteArray();
			bos.close();
		} catch (Exception e) {
			Logger.info(e.getMessage());
		}
		return buildRequest(11013, seq, result.length, result);

	}

	/**
	 * A header-only 24-byte frame of type 10003 with crc 0.
	 */
	public static byte[] buildHeartbeat(long seq) {
		return buildRequest(10003, seq, 0, new byte[] {});
	}

	/**
	 * The account must parse as a decimal long and goes out in 4 bytes. The password is
	 * zero-padded to 32 ASCII bytes, giving a 44-byte body of type 10001.
	 */
	public static byte[] buildLoginRequest(long seq, int protocal, String account,
			String password) {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] body = null;
		try {
			bos.write(longToBytes(protocal, 4));// 0-3
			bos.write(longToBytes(Long.valueOf(account), 4));// 4 - 7
			bos.write(padAscii(password, 32));// 8-39
			bos.write(longToBytes(0, 4));// 40-43
			body = bos.toByteArray();
			bos.close();
		} catch (Exception e) {
			Logger.info(e.getMessage());
		}
		return buildRequest(10001, seq, body.length, body);
	}

	/**
	 * Start and end are turned from milliseconds into seconds. The body is 28 bytes and goes out
	 * as type 11011.
	 */
	public static byte[] buildKLineRequest(long seq, KLine kline) {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] body = null;
		try {
			bos.write(padAscii(kline.getSymbol(), 12));// 0 - 11
			bos.write(longToBytes(kline.getStart().getTime() / 1000, 4));// 12-15
			bos.write(longToBytes(kline.getEnd().getTime() / 1000, 4));// 16-19
			bos.write(longToBytes(kline.getPeriod().getValue(), 4));// 20-23
			bos.write(longToBytes(0, 4));// 24-27
			body = bos.toByteArray();
			bos.close();
		} catch (Exception e) {
			Logger.info(e.getMessage());
		}
		return buildRequest(11011, seq, body.length, body);
	}

	/**
	 * The body is 97 bytes and goes out as type 12001. Unlike the other builders, it swallows
	 * exceptions without logging.
	 */
	public static byte[] buildOrderRequest(long seq, String userId, String orderNo,
			int brokerType, String account, String symbol, int postion,
			int orderType, int volume) {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] body = null;
		try {
			bos.write(padAscii(userId, 32));// 0-31
			bos.write(padAscii(orderNo, 32));// 32-63
			bos.write(longToBytes(brokerType, 4));// 64
			bos.write(longToBytes(Long.valueOf(account), 4));// 68
			bos.write(padAscii(symbol, 12));// 72-83
			bos.write(longToBytes(postion, 1));// 84
			bos.write(longToBytes(orderType, 4));// 85
			bos.write(longToBytes(volume, 4));// 89-92
			bos.write(longToBytes(0, 4));// 93-96
			body = bos.toByteArray();
			bos.close();
		} catch (Exception e) {
		}
		return buildRequest(12001, seq, body.length, body);
	}

	/**
	 * The agent code is mapped to a broker code through brokerTypeOf, and the symbol goes through
	 * stringToBytes rather than padAscii. The body is 118 bytes and goes out as type 13001.
	 */
	public static byte[] buildFxTradeRequest(FxTrade fx, long seq) {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] body = null;
		try {
			bos.write(padAscii(fx.getUserID(), 32));// 0-31
			bos.write(padAscii(fx.getOrderID(), 32));// 32 - 63
			bos.write(longToBytes(brokerTypeOf(fx.getAgentNum()).getCode(), 4));// 64
			bos.write(longToBytes(Integer.valueOf(fx.getMt4Account()), 4));// 68
			bos.write(longToBytes(fx.getType(), 1));// 72
			bos.write(longToBytes(fx.getTradeType(), 1));// 73
			bos.write(stringToBytes(fx.getSymbol(), 12));// 74
			// The volume is scaled by 100 and truncated to an int, so 1.25 is sent as 125.
			bos.write(longToBytes(
					Float.valueOf((float) ((float) fx.getVolume() * 100)).intValue(),
					4));// 86
			bos.write(doubleToBytes(Float.valueOf(fx.getPrice()), 8));// 90: open price
			bos.write(doubleToBytes(Float.valueOf(fx.getStoploss()), 8));// 98
			bos.write(doubleToBytes(Float.valueOf(fx.getTakeProfit()), 8));// 106
			bos.write(longToBytes(0, 4));
			body = bos.toByteArray();
			bos.close();
		} catch (Exception e) {
			Logger.info(e.getMessage());
		}
		return buildRequest(13001, seq, body.length, body);
	}

	/**
	 * Only a type 14001 push gets an acknowledgement: type 14002, echoing the push's seq, with a
	 * 4-byte zero body. Any other type returns an empty array and builds no frame.
	 */
	public static byte[] buildAckRequest(TradeHead head) {
		if (head.getRequestType() != 14001)
			return new byte[] {};
		return buildRequest(14002, head.getSeq(), 4, longToBytes(0, 4));
	}

	/**
	 * The order is identified by its trade order number. The body is 80 bytes and goes out as type
	 * 13005.
	 */
	public static byte[] buildCloseRequest(FxTrade fx, long seq) {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] body = null;
		try {
			bos.write(padAscii(fx.getUserID(), 32));// 0-31
			bos.write(padAscii(fx.getOrderID(), 32));// 32 - 63
			bos.write(longToBytes(brokerTypeOf(fx.getAgentNum()).getCode(), 4));// 64
			bos.write(longToBytes(Long.valueOf(fx.getMt4Account()), 4));// 68
			bos.write(longToBytes(Long.valueOf(fx.getTradeOrder()), 4));// 72-75
			bos.write(longToBytes(0, 4));// 76
			body = bos.toByteArray();
			bos.close();
		} catch (Exception e) {
			Logger.info(e.getMessage());
		}
		return buildRequest(13005, seq, body.length, body);
	}

	/**
	 * Always returns exactly length bytes: ASCII text followed by zeros, so "EURUSD" in 12 gives 6
	 * text bytes and 6 zeros. A null param throws inside the try and yields an all-zero field.
	 * Text longer than length makes ByteBuffer.put throw BufferOverflowException out to the
	 * caller.
	 */
	private static byte[] padAscii(String param, int length) {
		byte[] b = new byte[] {};
		try {
			b = param.getBytes("US-ASCII");
		} catch (Exception e) {
			e.printStackTrace();
		}
		java.nio.ByteBuffer bb = java.nio.ByteBuffer.allocate(length);
		bb.put(b);
		return bb.array();
	}

	// IM socket body cipher: the trade cipher keyed by the frame type
	public static byte[] encrypt(byte[] buf, int length, int type) {
		// The int frame type widens to the long key.
		return encryptBytes(buf, length, type);
	}

	public static byte[] decrypt(byte[] buf, int length, int type) {
		return decryptBytes(buf, length, type);
	}

	// XOR each byte with a nibble of the key, then chain each byte into the next
	public static byte[] encryptBytes(byte[] buf, int length, long key) {
		byte[] result = new byte[length];
		for (int i = 0; i < length; i++) {
			// The mask is four bits of the key, shifted right by 4, 3, 2, then 1 as i%4 goes 0-3.
			// Example: key 0x35 gives masks 3, 6, 13 and 10. Only key bits 1-7 ever reach a mask.
			result[i] =
					(byte) (buf[i] ^ (byte) (0XFF & ((0XF) & (key >> (4 - (i % 4))))));
		}
		// A running XOR upward: each byte becomes the XOR of all masked bytes up to it, so the
		// last byte depends on the whole body.
		for (int i = 0; i < length - 1; i++) {
			result[i + 1] ^= result[i];
		}
		// Folds the last byte into the first. This needs length of at least 1, since length 0
		// would index -1.
		result[0] ^= result[length - 1];
		return result;
	}

	// Reverses encryptBytes; undoes the chaining in place on the input buffer
	public static byte[] decryptBytes(byte[] buf, int length, long key) {
		byte[] result = new byte[length];
		// The fold is undone first. For length 2 or more the last byte was untouched by the fold,
		// so XORing it back restores the first chained byte.
		buf[0] ^= buf[length - 1];
		// The loop walks downward so buf[i-1] still holds its chained value when it is removed
		// from buf[i]. Walking upward would XOR against bytes already restored.
		for (int i = length - 1; i > 0; i--) {
			buf[i] ^= buf[i - 1];
		}
		for (int i = 0; i < length; i++) {
			// The same nibble mask as encryptBytes, and XOR is its own inverse, so this recovers
			// the plain bytes.
			result[i] =
					(byte) (buf[i] ^ (byte) (0XFF & ((0XF) & (key >> (4 - (i % 4))))));
		}
		return result;
	}

}
