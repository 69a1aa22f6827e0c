// Stand-in for the IM TCP server that com.selmedex.trade.SocketClient connects to (address from GET /v1.2/tcp.addr):
// registers a connection for a user the HTTP store knows, answers heartbeats, keeps room membership, acknowledges
// chat messages and relays them to the other members of the room; tests push messages and kicks to a user through it.
package stubs;

import com.google.gson.JsonObject;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class ImStub {

    // frame types (client -> server requests, server -> client replies)
    static final int REGISTER = 256, REGISTER_ACK = 257, HEARTBEAT = 512, HEARTBEAT_ACK = 513, INVALID_SESSION = 768;
    static final int JOIN = 1536, JOIN_ACK = 1537, LEAVE = 1792, LEAVE_ACK = 1793, CHAT = 2048, CHAT_ACK = 2049;

    /** Result codes in the u16 result fields: 0 success. */
    static final int OK = 0, FAILED = 1;

    private final ServiceStub service;
    private final int port;
    private ServerSocket server;
    private final Set<Conn> conns = Collections.newSetFromMap(new ConcurrentHashMap<Conn, Boolean>());
    /** roomId -> connections that joined it. */
    private final Map<String, Set<Conn>> rooms = new ConcurrentHashMap<>();
    /** Message ids already relayed: a resent message (same id) is acknowledged again but not relayed twice. */
    private final Set<String> relayed = Collections.synchronizedSet(new LinkedHashSet<String>());
    private final AtomicInteger pushTid = new AtomicInteger();

    ImStub(ServiceStub service, int port) {
        this.service = service;
        this.port = port;
    }

    void start() throws IOException {
        server = Wire.serve(port, "im-stub", s -> {
            log("connection from " + s.getRemoteSocketAddress());
            Conn c = new Conn(s);
            conns.add(c);
            return c;
        });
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
            System.out.println("[im-stub] " + line);
        }
    }

    /** One client connection; userId is set by a successful register. */
    private class Conn implements Runnable {
        final Socket socket;
        OutputStream out;
        volatile String userId;

        Conn(Socket socket) {
            this.socket = socket;
        }

        public void run() {
            try {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                out = socket.getOutputStream();
                byte[] head = new byte[18];
                while (true) {
                    in.readFully(head);
                    int type = (int) Wire.le(head, 0, 2);
                    int tid = (int) Wire.le(head, 10, 4);
                    long len = Wire.le(head, 14, 4);
                    byte[] body = new byte[(int) len];
                    in.readFully(body);
                    if (len > 0) {
                        body = Wire.decrypt(body, type);
                    }
                    handle(type, tid, body);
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
            for (Set<Conn> members : rooms.values()) {
                members.remove(this);
            }
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }

        synchronized void send(int type, int tid, byte[] body) throws IOException {
            out.write(Wire.imFrame(type, tid, body));
            out.flush();
        }

        private void handle(int type, int tid, byte[] body) throws IOException {
            if (type == REGISTER) {
                register(tid, body);
                return;
            }
            if (type % 2 == 1) {
                // the client's acknowledgement of something this server pushed (769, 2049, 2305, ...)
                log("<- " + type + " tid=" + tid + " (ack)");
                return;
            }
            if (userId == null) {
                // a request on a connection that never registered: the session is invalid
                log("<- " + type + " tid=" + tid + " unregistered -> " + INVALID_SESSION);
                send(INVALID_SESSION, tid, Wire.le(FAILED, 4));
                return;
            }
            switch (type) {
                case HEARTBEAT:
                    log("<- heartbeat tid=" + tid + " user=" + userId + " -> " + HEARTBEAT_ACK);
                    send(HEARTBEAT_ACK, tid, new byte[0]);
                    break;
                case JOIN:
                case LEAVE:
                    room(type, tid, body);
                    break;
                case CHAT:
                    chat(tid, body);
                    break;
                default:
                    log("<- " + type + " tid=" + tid + " (not handled)");
                    break;
            }
        }

        /** Body: u8 1, userId 32, android_auto_key 32, u16 version. Success if the key is that user's current one. */
        private void register(int tid, byte[] body) throws IOException {
            String uid = body.length >= 65 ? Wire.ascii(body, 1, 32) : "";
            String key = body.length >= 65 ? Wire.ascii(body, 33, 32) : "";
            JsonObject u = service.store().userById(uid);
            String current = u == null ? null : Store.str(u, "autoKey");
            boolean ok = !key.isEmpty() && key.equals(current);
            if (ok) {
                userId = uid;
            }
            log("<- register tid=" + tid + " user=" + uid + " -> " + REGISTER_ACK + " result " + (ok ? OK : FAILED));
            send(REGISTER_ACK, tid, Wire.le(ok ? OK : FAILED, 2));
        }

        /** Body: roomId 32, u32 socketType. Reply: roomId 32, u16 result. A join needs a course or live room the store knows. */
        private void room(int type, int tid, byte[] body) throws IOException {
            int reply = type == JOIN ? JOIN_ACK : LEAVE_ACK;
            if (body.length < 36) {
                log("<- " + (type == JOIN ? "join" : "leave") + " tid=" + tid + " without a room id -> " + reply + " result " + FAILED);
                send(reply, tid, Wire.concat(new byte[32], Wire.le(FAILED, 2)));
                return;
            }
            byte[] rawRoom = Wire.slice(body, 0, 32);
            String roomId = Wire.ascii(body, 0, 32);
            int result;
            if (type == JOIN) {
                if (roomExists(roomId)) {
                    Set<Conn> members = rooms.get(roomId);
                    if (members == null) {
                        rooms.putIfAbsent(roomId, Collections.newSetFromMap(new ConcurrentHashMap<Conn, Boolean>()));
                        members = rooms.get(roomId);
                    }
                    members.add(this);
                    result = OK;
                } else {
                    result = FAILED;
                }
            } else {
                Set<Conn> members = rooms.get(roomId);
                if (members != null) {
                    members.remove(this);
                }
                result = OK;
            }
            log("<- " + (type == JOIN ? "join" : "leave") + " tid=" + tid + " room=" + roomId + " type=" + Wire.le(body, 32, 4)
                    + " user=" + userId + " -> " + reply + " result " + result);
            send(reply, tid, Wire.concat(rawRoom, Wire.le(result, 2)));
        }

        /**
         * Body: u8 0, roomId 32, msgId 32, JSON message. Reply: roomId 32, msgId 32, u16 result (fails unless the
         * sender is in the room). The message goes on to the other members as 2048: u8 message type (1 from the
         * room's teacher, 0 from a student), roomId, msgId, the JSON.
         */
        private void chat(int tid, byte[] body) throws IOException {
            if (body.length < 65) {
                log("<- chat tid=" + tid + " too short -> " + CHAT_ACK + " result " + FAILED);
                send(CHAT_ACK, tid, Wire.concat(new byte[64], Wire.le(FAILED, 2)));
                return;
            }
            byte[] rawRoom = Wire.slice(body, 1, 32);
            byte[] rawMsg = Wire.slice(body, 33, 32);
            byte[] text = Wire.slice(body, 65, body.length - 65);
            String roomId = Wire.ascii(body, 1, 32);
            String msgId = Wire.ascii(body, 33, 32);
            Set<Conn> members = rooms.get(roomId);
            boolean member = members != null && members.contains(this);
            log("<- chat tid=" + tid + " room=" + roomId + " msg=" + msgId + " user=" + userId + " -> " + CHAT_ACK
                    + " result " + (member ? OK : FAILED));
            send(CHAT_ACK, tid, Wire.concat(rawRoom, rawMsg, Wire.le(member ? OK : FAILED, 2)));
            if (!member || !relayed.add(roomId + "/" + msgId)) {
                return;
            }
            int msgType = userId.equals(teacherOf(roomId)) ? 1 : 0;
            if (msgType == 1) keepSignal(text);
            byte[] push = Wire.concat(Wire.le(msgType, 1), rawRoom, rawMsg, text);
            for (Conn other : members) {
                if (other != this) {
                    try {
                        other.send(CHAT, pushTid.incrementAndGet(), push);
                        log("-> chat room=" + roomId + " msg=" + msgId + " to user=" + other.userId);
                    } catch (IOException e) {
                        other.close();
                    }
                }
            }
        }
    }

    /** The server keeps a teacher's order signal (a message of content_type 3: its content is the order's JSON). */
    private void keepSignal(byte[] text) {
        try {
            JsonObject msg = new com.google.gson.JsonParser().parse(new String(text, java.nio.charset.StandardCharsets.UTF_8)).getAsJsonObject();
            if (Store.num(msg, "content_type") != 3) return;
            JsonObject order = new com.google.gson.JsonParser().parse(Store.str(msg, "content")).getAsJsonObject();
            Store store = service.store();
            synchronized (store) {
                store.docentOrders.put(Store.str(order, "id"), order);
            }
        } catch (RuntimeException e) {
            log("order signal not kept: " + e);
        }
    }

    /**
     * Pushes to every connection the user registered (tests only): frame 2304, body u8 0, msgId 32, roomId 32 and the
     * JSON PushBody {type, title, desc, content, msg_id, x_classId, time}. Returns the number of connections reached.
     */
    public int push(String userId, int pushType, String title, String desc, String content, String classId) {
        String msgId = java.util.UUID.randomUUID().toString().replace("-", "");
        JsonObject body = new JsonObject();
        body.addProperty("type", pushType);
        body.addProperty("title", title);
        body.addProperty("desc", desc);
        body.addProperty("content", content);
        body.addProperty("msg_id", msgId);
        body.addProperty("x_classId", classId);
        body.addProperty("time", ServiceStub.now());
        byte[] text = body.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8);
        return toUser(userId, 2304, Wire.concat(Wire.le(0, 1), Wire.field(msgId, 32), Wire.field(classId == null ? "" : classId, 32), text));
    }

    /** Tells the user's connections that their session is no longer valid (frame 768, as for a login elsewhere). */
    public int kick(String userId) {
        return toUser(userId, INVALID_SESSION, Wire.le(FAILED, 4));
    }

    private int toUser(String userId, int type, byte[] body) {
        int n = 0;
        for (Conn c : conns) {
            if (userId.equals(c.userId)) {
                try {
                    c.send(type, pushTid.incrementAndGet(), body);
                    log("-> " + type + " to user=" + userId);
                    n++;
                } catch (IOException e) {
                    c.close();
                }
            }
        }
        return n;
    }

    private boolean roomExists(String roomId) {
        return service.store().course(roomId) != null || liveRoom(roomId) != null;
    }

    /** The user id of the room's teacher: the course's creator or the live room's docent. */
    private String teacherOf(String roomId) {
        JsonObject course = service.store().course(roomId);
        if (course != null) return Store.str(course, "userid");
        JsonObject live = liveRoom(roomId);
        return live == null ? null : Store.str(live, "docent_id");
    }

    private JsonObject liveRoom(String roomId) {
        return service.store().liveRoom(roomId);
    }
}
