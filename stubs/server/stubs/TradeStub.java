// Stand-in for the trade TCP server (the MT4 bridge) that com.selmedex.trade.TradeClient connects to (address from
// GET /appt/ws.addr): logs in broker accounts the HTTP store knows, answers heartbeats, subscriptions and K-line
// queries, and takes short and forex orders for logged-in accounts. Its market feed is a price per symbol and second
// computed from the symbol's seed price (data.json symbols[].price) alone, so every run sees the same prices: K-line
// replies carry the bars of that series, and subscribed symbols get a quote push (11015) every second. Short orders
// are settled when their period ends, from the same series: the result goes into the HTTP store's trade and to the
// user over IM (push 15).
package stubs;

import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class TradeStub {

    // request types; each reply is the request type + 1
    static final int AGENT_LOGIN = 10001, HEARTBEAT = 10003, KLINE = 11011, SUBSCRIBE = 11013, SHORT_ORDER = 12001,
            FX_OPEN = 13001, FX_CLOSE = 13005;
    // server push of a quote
    static final int QUOTE = 11015;
    // most bars one K-line reply carries
    static final int MAX_BARS = 5000;

    // result codes (first u32 of each reply): 0 success, else MT4-style errors
    static final int OK = 0, FAILED = 1, INVALID_VOLUME = 131, UNKNOWN_SYMBOL = 4106, INVALID_TICKET = 4108;

    private final ServiceStub service;
    private final int port;
    private ServerSocket server;
    private final Set<Conn> conns = Collections.newSetFromMap(new ConcurrentHashMap<Conn, Boolean>());
    /** ticket -> "brokerType/mt4" of the open forex positions. */
    private final Map<Long, String> openTickets = new ConcurrentHashMap<>();
    private final AtomicLong nextTicket = new AtomicLong(100000);
    /** ticket -> the short order awaiting its settlement. */
    private final Map<Long, ShortOrder> shortOrders = new ConcurrentHashMap<>();
    /** Seconds this server's clock runs ahead of the machine's: a test moves it past an order's period. */
    private volatile long offset;

    /** A short up/down order: settled at open + interval seconds against its entry price. */
    private static class ShortOrder {
        String userId, orderId, symbol;
        boolean up;
        long amount, interval, open;
    }

    TradeStub(ServiceStub service, int port) {
        this.service = service;
        this.port = port;
    }

    void start() throws IOException {
        server = Wire.serve(port, "trade-stub", s -> {
            log("connection from " + s.getRemoteSocketAddress());
            Conn c = new Conn(s);
            conns.add(c);
            return c;
        });
        Wire.daemon("trade-stub-feed", this::quoteLoop);
    }

    void stop() {
        try {
            if (server != null) server.close();
        } catch (IOException ignored) {
        }
        for (Conn c : conns) {
            c.close();
        }
    }

    static void log(String line) {
        if (Boolean.getBoolean("service.log")) {
            System.out.println("[trade-stub] " + line);
        }
    }

    /** Moves this server's clock ahead (tests only), so that orders settle without waiting for their period. */
    public void advance(long seconds) {
        offset += seconds;
    }

    /** This server's time, in epoch seconds. */
    long clock() {
        return System.currentTimeMillis() / 1000 + offset;
    }

    void reset() {
        offset = 0;
        shortOrders.clear();
    }

    /** Every second, pushes the current quote of each symbol a connection subscribed to. */
    private void quoteLoop() {
        while (!server.isClosed()) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                return;
            }
            long now = clock();
            settleShortOrders(now);
            for (Conn c : conns) {
                for (String symbol : c.quotes) {
                    JsonObject s = symbolInfo(symbol);
                    if (s == null) continue;
                    double bid = round(price(s, now), digits(s));
                    double ask = round(bid + 20 * point(s), digits(s));
                    try {
                        c.send(QUOTE, 0, Wire.concat(Wire.field(symbol, 12), Wire.le(now, 4),
                                Wire.le(Double.doubleToLongBits(bid), 8), Wire.le(Double.doubleToLongBits(ask), 8)));
                    } catch (IOException e) {
                        c.close();
                    }
                }
            }
        }
    }

    /** The app's broker code for an agent type (1..8 -> AG001..AG008). */
    static String agentNum(long type) {
        return type >= 1 && type <= 8 ? "AG00" + type : null;
    }

    /** One client connection; accounts holds the "brokerType/mt4" logged in on it. */
    private class Conn implements Runnable {
        final Socket socket;
        OutputStream out;
        /** Symbols this connection gets quote pushes for (11013 module 0 adds, 1 removes). */
        final Set<String> quotes = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());
        final Set<String> accounts = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());

        Conn(Socket socket) {
            this.socket = socket;
        }

        public void run() {
            try {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                out = socket.getOutputStream();
                byte[] head = new byte[24];
                while (true) {
                    in.readFully(head);
                    int type = (int) Wire.le(head, 0, 4);
                    long len = Wire.le(head, 4, 4);
                    long seq = Wire.le(head, 16, 4);
                    long crc = Wire.le(head, 20, 4);
                    byte[] body = new byte[(int) len];
                    in.readFully(body);
                    if (len > 0) {
                        body = Wire.decrypt(body, crc);
                        if (Wire.crc32(body) != crc) {
                            log("<- " + type + " seq=" + seq + " bad checksum, dropped");
                            continue;
                        }
                    }
                    handle(type, seq, body);
                }
            } catch (EOFException e) {
                // the client closed the connection
            } catch (IOException e) {
                // connection reset or closed by stop()
            } finally {
                close();
            }
        }

        void close() {
            conns.remove(this);
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }

        /** Header: u32 type, u32 length, u64 time, u32 seq, u32 CRC32 of the plain body (the cipher key). */
        synchronized void send(int type, long seq, byte[] body) throws IOException {
            long crc = body.length > 0 ? Wire.crc32(body) : 0;
            byte[] enc = body.length > 0 ? Wire.encrypt(body, crc) : body;
            ByteArrayOutputStream frame = new ByteArrayOutputStream();
            frame.write(Wire.le(type, 4));
            frame.write(Wire.le(enc.length, 4));
            frame.write(Wire.le(System.currentTimeMillis(), 8));
            frame.write(Wire.le(seq, 4));
            frame.write(Wire.le(crc, 4));
            frame.write(enc);
            out.write(frame.toByteArray());
            out.flush();
        }

        private void handle(int type, long seq, byte[] body) throws IOException {
            switch (type) {
                case AGENT_LOGIN:
                    agentLogin(seq, body);
                    break;
                case HEARTBEAT:
                    log("<- heartbeat seq=" + seq + " -> " + (HEARTBEAT + 1));
                    send(HEARTBEAT + 1, seq, Wire.le(OK, 4));
                    break;
                case SUBSCRIBE:
                    if (body.length >= 13) {
                        if (body[0] == 0) {
                            quotes.add(Wire.ascii(body, 1, 12));
                        } else {
                            quotes.remove(Wire.ascii(body, 1, 12));
                        }
                        log("<- " + (body[0] == 0 ? "subscribe " : "unsubscribe ") + Wire.ascii(body, 1, 12) + " seq=" + seq + " -> " + (SUBSCRIBE + 1));
                        send(SUBSCRIBE + 1, seq, Wire.le(OK, 4));
                    } else {
                        send(SUBSCRIBE + 1, seq, Wire.le(FAILED, 4));
                    }
                    break;
                case KLINE:
                    kline(seq, body);
                    break;
                case SHORT_ORDER:
                    shortOrder(seq, body);
                    break;
                case FX_OPEN:
                    fxOpen(seq, body);
                    break;
                case FX_CLOSE:
                    fxClose(seq, body);
                    break;
                default:
                    // the client's acknowledgements (14002) and anything unknown
                    log("<- " + type + " seq=" + seq + " (no reply)");
                    break;
            }
        }

        /** Body: u32 agent type, u32 MT4 account, MT4 password 32, u32 0. Success if the store's account has that password. */
        private void agentLogin(long seq, byte[] body) throws IOException {
            int result = FAILED;
            String account = "";
            if (body.length >= 40) {
                long agentType = Wire.le(body, 0, 4);
                String mt4 = String.valueOf(Wire.le(body, 4, 4));
                String pwd = Wire.ascii(body, 8, 32);
                account = agentType + "/" + mt4;
                JsonObject m = service.store().mt4(agentNum(agentType), mt4);
                if (m != null && !pwd.isEmpty() && pwd.equals(Store.str(m, "trade_pwd"))) {
                    accounts.add(account);
                    result = OK;
                }
            }
            log("<- agent login " + account + " seq=" + seq + " -> " + (AGENT_LOGIN + 1) + " result " + result);
            send(AGENT_LOGIN + 1, seq, Wire.le(result, 4));
        }

        /**
         * Body: symbol 12, u32 start s, u32 end s, u32 period (minutes), u32 0. Reply: code, symbol 12, period, then
         * the bars that open within [start, end] and not after now, oldest first, 28 bytes each: u32 time s, u32 open
         * (price x 10^digits), i32 high, low and close as offsets from open, f64 volume.
         */
        private void kline(long seq, byte[] body) throws IOException {
            if (body.length < 24) {
                send(KLINE + 1, seq, Wire.le(FAILED, 4));
                return;
            }
            String symbol = Wire.ascii(body, 0, 12);
            JsonObject s = symbolInfo(symbol);
            long from = Wire.le(body, 12, 4), to = Wire.le(body, 16, 4), period = Wire.le(body, 20, 4);
            int result = s == null ? UNKNOWN_SYMBOL : period <= 0 ? FAILED : OK;
            ByteArrayOutputStream bars = new ByteArrayOutputStream();
            int count = 0;
            if (result == OK) {
                long now = clock();
                for (long b = barStart(from, period); b <= Math.min(to, now) && count < MAX_BARS; b = nextBar(b, period)) {
                    if (b < from) continue;
                    byte[] bar = bar(s, b, Math.min(nextBar(b, period), now + 1), period);
                    bars.write(bar, 0, bar.length);
                    count++;
                }
            }
            log("<- kline " + symbol + " period=" + period + " " + from + ".." + to + " seq=" + seq + " -> " + (KLINE + 1) + " result " + result + ", " + count + " bars");
            send(KLINE + 1, seq, Wire.concat(Wire.le(result, 4), Wire.slice(body, 0, 12), Wire.slice(body, 20, 4), bars.toByteArray()));
        }

        /**
         * Body: userId 32, orderNo 32, u32 broker type, u32 MT4 account, symbol 12, u8 direction, u32 amount,
         * u32 interval, u32 0. Reply: code, u32 ticket.
         */
        private void shortOrder(long seq, byte[] body) throws IOException {
            int result;
            long ticket = 0;
            String account = "";
            if (body.length < 93) {
                result = FAILED;
            } else {
                account = Wire.le(body, 64, 4) + "/" + Wire.le(body, 68, 4);
                result = orderCheck(account, Wire.ascii(body, 72, 12), Wire.le(body, 85, 4));
                if (result == OK) {
                    ticket = nextTicket.incrementAndGet();
                    ShortOrder o = new ShortOrder();
                    o.userId = Wire.ascii(body, 0, 32);
                    o.orderId = Wire.ascii(body, 32, 32);
                    o.symbol = Wire.ascii(body, 72, 12);
                    o.up = body[84] == 0;
                    o.amount = Wire.le(body, 85, 4);
                    o.interval = Wire.le(body, 89, 4);
                    o.open = clock();
                    shortOrders.put(ticket, o);
                }
            }
            log("<- short order " + account + " seq=" + seq + " -> " + (SHORT_ORDER + 1) + " result " + result + " ticket " + ticket);
            send(SHORT_ORDER + 1, seq, Wire.concat(Wire.le(result, 4), Wire.le(ticket, 4)));
        }

        /**
         * Body: userId 32, orderId 32, u32 broker type, u32 MT4 account, u8 type, u8 trade type, symbol 12,
         * u32 volume x100, f64 price, f64 stop loss, f64 take profit, u32 0. Reply: code, u32 ticket.
         */
        private void fxOpen(long seq, byte[] body) throws IOException {
            int result;
            long ticket = 0;
            String account = "";
            if (body.length < 114) {
                result = FAILED;
            } else {
                account = Wire.le(body, 64, 4) + "/" + Wire.le(body, 68, 4);
                result = orderCheck(account, Wire.ascii(body, 74, 12), Wire.le(body, 86, 4));
                if (result == OK) {
                    ticket = nextTicket.incrementAndGet();
                    openTickets.put(ticket, account);
                }
            }
            log("<- forex open " + account + " seq=" + seq + " -> " + (FX_OPEN + 1) + " result " + result + " ticket " + ticket);
            send(FX_OPEN + 1, seq, Wire.concat(Wire.le(result, 4), Wire.le(ticket, 4)));
        }

        /** Body: userId 32, orderId 32, u32 broker type, u32 MT4 account, u32 ticket, u32 0. Reply: code. */
        private void fxClose(long seq, byte[] body) throws IOException {
            int result;
            String account = "";
            long ticket = 0;
            if (body.length < 76) {
                result = FAILED;
            } else {
                account = Wire.le(body, 64, 4) + "/" + Wire.le(body, 68, 4);
                ticket = Wire.le(body, 72, 4);
                if (!accounts.contains(account)) {
                    result = FAILED;
                } else if (account.equals(openTickets.get(ticket))) {
                    openTickets.remove(ticket);
                    result = OK;
                } else {
                    result = INVALID_TICKET;
                }
            }
            log("<- forex close " + account + " ticket " + ticket + " seq=" + seq + " -> " + (FX_CLOSE + 1) + " result " + result);
            send(FX_CLOSE + 1, seq, Wire.le(result, 4));
        }

        /** An order needs its account logged in on this connection, a symbol the store lists and a positive volume. */
        private int orderCheck(String account, String symbol, long volume) {
            if (!accounts.contains(account)) return FAILED;
            if (!knownSymbol(symbol)) return UNKNOWN_SYMBOL;
            if (volume <= 0) return INVALID_VOLUME;
            return OK;
        }
    }

    /**
     * Settles each short order whose period has ended once the app has reported it (/app/trade.action with its
     * ticket): up wins if the price at the end is above the entry price, down if below; a win pays the stake times
     * the teacher's order_odds (percent; even money if the signal gave none), a loss costs the stake, an unchanged
     * price returns it. The trade keeps the result in cents, and the user gets it over IM as push 15.
     */
    private void settleShortOrders(long now) {
        for (Map.Entry<Long, ShortOrder> e : shortOrders.entrySet()) {
            ShortOrder o = e.getValue();
            JsonObject s = symbolInfo(o.symbol);
            if (now < o.open + o.interval || s == null) continue;
            Store store = service.store();
            JsonObject trade, signal;
            String text;
            synchronized (store) {
                List<JsonObject> reported = store.tradesOf(o.userId, 0, "ticket", String.valueOf(e.getKey()));
                if (reported.isEmpty()) continue;
                trade = reported.get(0);
                signal = store.docentOrders.get(o.orderId);
                int digits = digits(s);
                double entry = round(price(s, o.open), digits), exit = round(price(s, o.open + o.interval), digits);
                int odds = signal != null && signal.has("order_odds") ? Store.num(signal, "order_odds") : 100;
                long payoff = exit == entry ? 0 : (exit > entry) == o.up ? o.amount * odds : -o.amount * 100;
                trade.addProperty("sett_status", "1");
                trade.addProperty("payoff_money", payoff);
                trade.addProperty("order_in_spot", String.valueOf(entry));
                trade.addProperty("order_out_spot", String.valueOf(exit));
                trade.addProperty("sett_time", ServiceStub.now());
                text = o.symbol + "," + o.interval / 60 + "MIN,$" + o.amount + "," + (o.up ? "涨" : "跌") + ","
                        + (payoff > 0 ? "盈利" : payoff < 0 ? "亏损" : "持平") + "$" + String.format("%.2f", Math.abs(payoff) / 100.0) + "，查看交易记录";
            }
            shortOrders.remove(e.getKey());
            JsonObject content = new JsonObject();
            content.addProperty("order_id", o.orderId);
            content.addProperty("course_id", Store.str(trade, "course_id"));
            content.addProperty("content", text);
            content.addProperty("major_type", 0);
            content.addProperty("type", 7);
            log("settled ticket " + e.getKey() + ": " + text);
            if (service.im() != null) service.im().push(o.userId, 15, "交易结算", text, content.toString(), Store.str(trade, "course_id"));
        }
    }

    private boolean knownSymbol(String symbol) {
        return symbolInfo(symbol) != null;
    }

    /** The store's entry of a symbol, or null. */
    private JsonObject symbolInfo(String symbol) {
        Store store = service.store();
        synchronized (store) {
            for (JsonObject s : store.symbols) {
                if (symbol.equals(Store.str(s, "symbol"))) return s;
            }
        }
        return null;
    }

    // ---- market feed ----

    static int digits(JsonObject s) {
        return Store.num(s, "digits");
    }

    static double point(JsonObject s) {
        return Math.pow(10, -digits(s));
    }

    static double round(double v, int digits) {
        double f = Math.pow(10, digits);
        return Math.round(v * f) / f;
    }

    /**
     * Mid price of a symbol at a time (epoch seconds): its seed price moved by smooth noise over time scales from 15
     * seconds to a month, each scale's swing growing with the square root of its length as a random walk's does.
     */
    static double price(JsonObject s, long t) {
        String v = Store.str(s, "price");
        double seed = v == null ? 1.0 : Double.parseDouble(v);
        String symbol = Store.str(s, "symbol");
        long[] scales = {15, 60, 900, 14400, 86400, 604800, 2592000};
        double move = 0;
        for (long scale : scales) {
            long k = Math.floorDiv(t, scale);
            double f = (t - k * scale) / (double) scale;
            double a = noise(symbol, scale, k), b = noise(symbol, scale, k + 1);
            move += (a + (b - a) * f) * 0.0003 * Math.sqrt(scale / 60.0);
        }
        return seed * Math.exp(move);
    }

    /** A fixed value in [-1, 1) for a symbol, scale and step. */
    static double noise(String symbol, long scale, long k) {
        long x = symbol.hashCode() * 0x9E3779B97F4A7C15L ^ scale * 0xC2B2AE3D27D4EB4FL ^ k * 0x165667B19E3779F9L;
        x = (x ^ (x >>> 33)) * 0xFF51AFD7ED558CCDL;
        x = (x ^ (x >>> 33)) * 0xC4CEB9FE1A85EC53L;
        x ^= x >>> 33;
        return (x >>> 11) * 0x1.0p-52 - 1;
    }

    /** Start (epoch seconds, UTC) of the bar holding t: weeks start on Sunday, months on the 1st, others at multiples of the period. */
    static long barStart(long t, long period) {
        if (period == 43200) {
            Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            c.setTimeInMillis(t * 1000);
            c.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), 1, 0, 0, 0);
            return c.getTimeInMillis() / 1000;
        }
        if (period == 10080) {
            return (Math.floorDiv(Math.floorDiv(t, 86400) - 3, 7) * 7 + 3) * 86400;
        }
        return Math.floorDiv(t, period * 60) * period * 60;
    }

    static long nextBar(long start, long period) {
        if (period == 43200) {
            Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            c.setTimeInMillis(start * 1000);
            c.add(Calendar.MONTH, 1);
            return c.getTimeInMillis() / 1000;
        }
        return start + period * 60;
    }

    /** One bar from start up to (not including) end, sampled every period seconds (at least every 5), so about 60 times. */
    static byte[] bar(JsonObject s, long start, long end, long period) {
        int digits = digits(s);
        double f = Math.pow(10, digits);
        long step = Math.max(5, period);
        double open = price(s, start), high = open, low = open, vol = 0;
        for (long t = start; t < end; t += step) {
            double p = price(s, t);
            high = Math.max(high, p);
            low = Math.min(low, p);
            vol += 50 + 40 * noise(Store.str(s, "symbol"), 1, t);
        }
        double close = price(s, end - 1);
        high = Math.max(high, close);
        low = Math.min(low, close);
        long o = Math.round(open * f);
        return Wire.concat(Wire.le(start, 4), Wire.le(o, 4), Wire.le(Math.round(high * f) - o, 4),
                Wire.le(Math.round(low * f) - o, 4), Wire.le(Math.round(close * f) - o, 4),
                Wire.le(Double.doubleToLongBits(Math.round(vol)), 8));
    }
}
