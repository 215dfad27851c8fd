/*
 * Stand-in for the physical device (bed belt, call button, smart socket or switch) while it is being
 * added: not its firmware, only the exchange the app's RegDeviceFragment expects. A bed belt or call
 * button listens for the app's UDP broadcast on port 45454, takes the {"ssid","password"} of the home
 * Wi-Fi it carries, announces itself to the stand-in server (POST /host/admin/online {mac,type}, as the
 * device does once it is on the home Wi-Fi), so the server knows it, and then answers {"mac":...} to
 * the sender's port 54545. A socket or switch (type 3, 4) has no exchange with the app, which reports
 * its mac by itself: it only announces itself, at start.
 * Run: java stubs/server/DeviceStandIn.java <type> <mac>   (server host: -Danzj.host, default 127.0.0.1)
 */
package stubs.server;

import java.io.Closeable;
import java.io.IOException;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class DeviceStandIn implements Closeable {
    public final int type;
    public final String mac;
    /** The home Wi-Fi the app sent, null until it came. */
    public volatile String ssid, password;
    private final DatagramSocket socket;

    private DeviceStandIn(int type, String mac) throws IOException {
        this.type = type;
        this.mac = mac;
        if (type == 3 || type == 4) {
            socket = null;
            announce();
            return;
        }
        socket = new DatagramSocket(null);
        socket.setReuseAddress(true);
        socket.bind(new InetSocketAddress(45454));
        Thread t = new Thread(this::serve, "device-stand-in");
        t.setDaemon(true);
        t.start();
    }

    /** Starts listening on UDP 45454 and returns when bound; a socket or switch returns once announced. */
    public static DeviceStandIn start(int type, String mac) throws IOException {
        return new DeviceStandIn(type, mac);
    }

    private void serve() {
        byte[] buf = new byte[512];
        while (!socket.isClosed()) {
            try {
                DatagramPacket in = new DatagramPacket(buf, buf.length);
                socket.receive(in);
                String msg = new String(buf, 0, in.getLength(), StandardCharsets.UTF_8);
                String s = field(msg, "ssid");
                if (s == null) continue;
                password = field(msg, "password");
                ssid = s;
                announce();
                byte[] reply = ("{\"mac\":\"" + mac + "\"}").getBytes(StandardCharsets.UTF_8);
                socket.send(new DatagramPacket(reply, reply.length, in.getAddress(), 54545));
            } catch (IOException e) {
                if (!socket.isClosed()) e.printStackTrace();
            }
        }
    }

    private void announce() throws IOException {
        String host = System.getProperty("anzj.host", "127.0.0.1");
        HttpURLConnection c = (HttpURLConnection) new URL("http://" + host + ":9000/host/admin/online").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        try (OutputStream out = c.getOutputStream()) {
            out.write(("{\"mac\":\"" + mac + "\",\"type\":" + type + "}").getBytes(StandardCharsets.UTF_8));
        }
        c.getResponseCode();
        c.disconnect();
    }

    private static String field(String json, String name) {
        Matcher m = Pattern.compile("\"" + name + "\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"").matcher(json);
        return m.find() ? m.group(1) : null;
    }

    @Override
    public void close() {
        if (socket != null) socket.close();
    }

    public static void main(String[] args) throws Exception {
        DeviceStandIn d = start(Integer.parseInt(args[0]), args[1]);
        System.out.println("device stand-in type " + d.type + " mac " + d.mac + (d.type == 3 || d.type == 4 ? " online" : " on UDP 45454"));
        Thread.currentThread().join();
    }
}
