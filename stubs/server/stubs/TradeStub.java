// Stand-in for the trade TCP server (the MT4 bridge) that com.selmedex.trade.TradeClient connects to (address from
// GET /appt/ws.addr): logs in broker accounts the HTTP store knows, answers heartbeats, subscriptions and K-line
// queries, and takes short and forex orders for logged-in accounts. It has no market feed: no quotes are pushed and
// K-line replies carry no bars.
package stubs;

import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class TradeStub {

    // request types; each reply is the request type + 1
    static final int AGENT_LOGIN = 10001, HEARTBEAT = 10003, KLINE = 11011, SUBSCRIBE = 11013, SHORT_ORDER = 12001,
            FX_OPEN = 13001, FX_CLOSE = 13005;

    // result codes (first u32 of each reply): 0 success, else MT4-style errors
    static final int OK = 0, FAILED = 1, INVALID_VOLUME = 131, UNKNOWN_SYMBOL = 4106, INVALID_TICKET = 4108;

    private final ServiceStub service;
    private final int port;
    private ServerSocket server;
    private final Set<Conn> conns = Collections.newSetFromMap(new ConcurrentHashMap<Conn, Boolean>());
    /** ticket -> "brokerType/mt4" of the open forex positions. */
    private final Map<Long, String> openTickets = new ConcurrentHashMap<>();
    private final AtomicLong nextTicket = new AtomicLong(100000);

    TradeStub(ServiceStub service, int port) {
        this.service = service;
        this.port = port;
    }

    void start() throws IOException {
        server = new ServerSocket();
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress("127.0.0.1", port), 50);
        Thread t = new Thread(new Runnable() {
            public void run() {
                acceptLoop();
            }
        }, "trade-stub-accept");
        t.setDaemon(true);
        t.start();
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

    private void acceptLoop() {
        while (!server.isClosed()) {
            try {
                Socket s = server.accept();
                log("connection from " + s.getRemoteSocketAddress());
                Conn c = new Conn(s);
                conns.add(c);
                Thread t = new Thread(c, "trade-stub-conn");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                // closed
            }
        }
    }

    static void log(String line) {
        if (Boolean.getBoolean("service.log")) {
            System.out.println("[trade-stub] " + line);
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

        /** Body: symbol 12, u32 start, u32 end, u32 period, u32 0. Reply: code, symbol 12, period, then no bars. */
        private void kline(long seq, byte[] body) throws IOException {
            if (body.length < 24) {
                send(KLINE + 1, seq, Wire.le(FAILED, 4));
                return;
            }
            String symbol = Wire.ascii(body, 0, 12);
            int result = knownSymbol(symbol) ? OK : UNKNOWN_SYMBOL;
            log("<- kline " + symbol + " period=" + Wire.le(body, 20, 4) + " seq=" + seq + " -> " + (KLINE + 1) + " result " + result);
            send(KLINE + 1, seq, Wire.concat(Wire.le(result, 4), Wire.slice(body, 0, 12), Wire.slice(body, 20, 4)));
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
                if (result == OK) ticket = nextTicket.incrementAndGet();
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

    private boolean knownSymbol(String symbol) {
        Store store = service.store();
        synchronized (store) {
            for (JsonObject s : store.symbols) {
                if (symbol.equals(Store.str(s, "symbol"))) return true;
            }
        }
        return false;
    }
}
