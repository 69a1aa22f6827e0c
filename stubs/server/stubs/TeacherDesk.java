// Stand-in for the teacher's PC client (the app sends a teacher who starts a class to it, WindowsActivity): logs the
// teacher in over HTTP, registers on the IM socket, joins a course room and sends messages (chat or order signals)
// into it, in the app's own framing and cipher.
package stubs;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class TeacherDesk implements AutoCloseable {
    private final Socket socket;
    private final DataInputStream in;
    private final OutputStream out;
    private final String userId;
    private int tid;

    /** Logs in with mobile and password on the HTTP service and registers on the IM server that the data file names. */
    public TeacherDesk(String mobile, String password) throws Exception {
        Store store = ServiceStub.start().store();
        String sid = http("/getsession", null, null);
        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(password.getBytes(StandardCharsets.UTF_8))));
        JsonObject reply = new JsonParser().parse(http("/app/login.action", sid, "loginType=1&mobile=" + URLEncoder.encode(mobile, "UTF-8") + "&password=" + md5)).getAsJsonObject();
        if (!reply.get("success").getAsBoolean()) throw new IOException("login refused: " + reply.get("msg"));
        JsonObject user = reply.getAsJsonObject("result");
        userId = user.get("id").getAsString();
        String[] hostPort = store.imServers.split(",")[0].trim().split(":");
        socket = new Socket(hostPort[0], Integer.parseInt(hostPort[1]));
        in = new DataInputStream(socket.getInputStream());
        out = socket.getOutputStream();
        byte[] ack = request(ImStub.REGISTER, Wire.concat(Wire.le(1, 1), Wire.field(userId, 32), Wire.field(user.get("android_auto_key").getAsString(), 32), Wire.le(257, 2)));
        if (Wire.le(ack, 0, 2) != ImStub.OK) throw new IOException("IM register refused");
    }

    /** Joins the room (course id) as a course of the given socket type (0 short course, 2 forex course). */
    public TeacherDesk join(String roomId, int socketType) throws IOException {
        byte[] ack = request(ImStub.JOIN, Wire.concat(Wire.field(roomId, 32), Wire.le(socketType, 4)));
        if (Wire.le(ack, 32, 2) != ImStub.OK) throw new IOException("join refused: " + roomId);
        return this;
    }

    /** Sends a room message (the JSON of a MessageBody) under msgId; true once the server acknowledges it. */
    public boolean send(String roomId, String msgId, String json) throws IOException {
        byte[] ack = request(ImStub.CHAT, Wire.concat(Wire.le(0, 1), Wire.field(roomId, 32), Wire.field(msgId, 32), json.getBytes(StandardCharsets.UTF_8)));
        return Wire.le(ack, 64, 2) == ImStub.OK;
    }

    public String userId() {
        return userId;
    }

    /** Sends one frame and reads frames until the reply to it (type + 1) arrives; pushes from the room are skipped. */
    private byte[] request(int type, byte[] body) throws IOException {
        int id = ++tid;
        out.write(Wire.imFrame(type, id, body));
        out.flush();
        socket.setSoTimeout(5000);
        while (true) {
            byte[] head = new byte[18];
            in.readFully(head);
            int replyType = (int) Wire.le(head, 0, 2);
            int replyTid = (int) Wire.le(head, 10, 4);
            byte[] replyBody = new byte[(int) Wire.le(head, 14, 4)];
            in.readFully(replyBody);
            if (replyType == type + 1 && replyTid == id) {
                return replyBody.length > 0 ? Wire.decrypt(replyBody, replyType) : replyBody;
            }
        }
    }

    private static String http(String path, String sid, String form) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + ServiceStub.PORTS[0] + path).openConnection();
        if (sid != null) c.setRequestProperty("Cookie", "sid=" + sid);
        if (form != null) {
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream s = c.getInputStream()) {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = s.read(buf)) > 0; ) b.write(buf, 0, n);
            return b.toString("UTF-8").trim();
        }
    }

    @Override
    public void close() throws IOException {
        socket.close();
    }
}
