package app.adddevice;

import android.os.SystemClock;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obsalor.anzj.app.NurseApp;
import com.obsalor.anzj.app.StringConverter;
import com.obsalor.anzj.daily.Wardship;
import com.obsalor.anzj.home.Device;
import com.obsalor.anzj.home.YfSocket;
import com.obsalor.anzj.home.YfSpeaker;
import com.obsalor.anzj.home.YfSwitch;
import com.obsalor.anzj.setting.ShareMsg;

import app.core.AppUtilKt;
import app.util.Logger;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import kotlin.Unit;
import kotlin.concurrent.ThreadsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.functions.Function5;
import kotlin.text.Charsets;

import org.json.JSONObject;

/**
 * Fields are touched from the reader thread, timer threads and callers' threads; only
 * retryConnect, startHeartBeat and stopHeartBeat are synchronized, all on this object.
 */
public final class SocketListener {
    public NurseApp app;
    public final String tag = "Listener";
    /**
     * Works as a stay-connected flag: it is set at the start of every runConnection and cleared
     * only by logout, and the reconnect and push-retry paths stop when it is false.
     */
    public boolean loggedIn;
    public String imei = "";

    public InputStream input;
    public OutputStream output;
    public Socket socket;
    public InetSocketAddress sa;
    /**
     * -1 selects the default branch of retryConnect, which retries on a new thread without
     * counting; any other value selects the counting branch.
     */
    public int retryCount = -1;
    /**
     * Seconds since boot (elapsedRealtime / 1000) of the last login or heartbeat reply; 0 means
     * none yet, which turns off the timeout check in startHeartBeat.
     */
    public long lastBeat;
    /**
     * One-second ticks of the heartbeat timer; it wraps to 0 at 30, when a ping is sent, and
     * stopHeartBeat resets it.
     */
    public int beatCount;
    public Timer pushTimer;
    /**
     * Failed push sends so far; retryPush resets it to 0 once it gives up.
     */
    public int pushRetries;
    /**
     * Value sent as "switch" by sendPushSwitch, kept here so timed retries resend the same state.
     */
    public int switchState;
    /**
     * stopHeartBeat cancels this timer and sets it to null, and startHeartBeat makes a new one,
     * because a cancelled Timer cannot take new tasks.
     */
    public Timer heartTimer = new Timer();

    public ArrayList<SelectionListener> listeners = new ArrayList<>();
    public ArrayList<ShareListener> shareListeners = new ArrayList<>();

    /**
     * Any of these callbacks may be null; every call site checks for null before invoking.
     */
    public Function1<? super Device, Unit> deviceCallback;
    public Function4<? super Integer, ? super String, ? super Integer, ? super Integer, Unit> heartCallback;
    public Function5<? super Integer, ? super String, ? super Integer, ? super Integer, ? super String, Unit> exCallback;
    public Function1<? super Integer, Unit> pushCallback;
    public Function0<Unit> connectCallback;
    /**
     * Thread running the current connection attempt; connectInBackground checks it so that only
     * one attempt is started from there.
     */
    public Thread worker;

    public final NurseApp getApp() {
        return app;
    }

    public final String getTag() {
        return tag;
    }

    public final void setImei(String imei) {
        this.imei = imei;
    }

    public final String getImei() {
        return imei;
    }

    public final boolean isLoggedIn() {
        return loggedIn;
    }

    public final long getLastBeat() {
        return lastBeat;
    }

    public final void setBeatCount(int beatCount) {
        this.beatCount = beatCount;
    }

    public final int getBeatCount() {
        return beatCount;
    }


    public final int getPushRetries() {
        return pushRetries;
    }

    public final OutputStream getOutput() {
        return output;
    }


    public SocketListener(NurseApp app) {
        this.app = app;
    }

    public final void setOnExit(Function0<Unit> onExit) {
    }

    public final void setConnectCallback(Function0<Unit> callback) {
        this.connectCallback = callback;
    }

    public final ArrayList<ShareListener> getShareListeners() {
        return shareListeners;
    }

    public final void setDeviceCallback(Function1<? super Device, Unit> callback) {
        this.deviceCallback = callback;
    }

    public final void setHeartCallback(Function4<? super Integer, ? super String, ? super Integer, ? super Integer, Unit> callback) {
        this.heartCallback = callback;
    }

    public final void setExCallback(Function5<? super Integer, ? super String, ? super Integer, ? super Integer, ? super String, Unit> callback) {
        this.exCallback = callback;
    }
    
    public final void connectInBackground() {
        // One connection thread at a time: a call while it runs does nothing.
        if (worker != null && worker.isAlive()) return;
        // Starts a non-daemon thread at once, with the default class loader, name and priority (-1
        // leaves the priority unset).
        worker = ThreadsKt.thread(true, false, null, null, -1, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                onConnect();
                return Unit.INSTANCE;
            }

            private void onConnect() {
                runConnection();
            }
        });
    }

    public final void runConnection() {
        // Set before connecting, so a failure anywhere below still lets retryConnect reconnect
        // unless logout has cleared it in the meantime.
        loggedIn = true;

        try {
            socket = new Socket();
            sa = new InetSocketAddress(AppUtilKt.getHost(), AppUtilKt.getSocketPort());
            // Throws on refusal or when the timeout from AppUtilKt passes; the outer catch then
            // closes the socket and calls retryConnect.
            socket.connect(sa, AppUtilKt.getRequestTimeoutMs());

            socket.setKeepAlive(true);
            // A linger of 0 makes close drop unsent data and reset the connection at once, and a
            // read timeout of 0 makes reads block with no limit, so a stalled link is detected
            // only by the heartbeat.
            socket.setSoLinger(true, 0);
            socket.setSoTimeout(0);

            Logger.companion.logError(tag, "listener [1] connected ");
            input = socket.getInputStream();
            output = socket.getOutputStream();

            // Each read is appended to receive after the unfinished rest of the last one; leftSz
            // and rightSz carry over from one read to the next.
            byte[] book = new byte[8192];
            byte[] receive = new byte[8192];
            // Brace counts of the object being assembled; both go back to 0 each time an object
            // closes.
            int leftSz = 0;
            int rightSz = 0;
            // k is the number of valid bytes in receive, including any unfinished object kept from
            // the last read.
            int k = 0;
            String s;
            BufferedInputStream br = new BufferedInputStream(input);
            // Called only after output is assigned, because the login thread writes to it.
            sendLogin();

            int len = 0;
            while (true) {
                Logger.companion.logError(tag, "listener [3] listening --------------------------------------- ");
                // read blocks until data arrives; it returns -1 at end of stream, handled below,
                // and never 0 for a non-empty buffer.
                if ((len = br.read(book)) > 0) {
                    if (k + len > receive.length) {
                        // Grows receive so that the bytes carried over plus this read always fit;
                        // for example, with k = 8000 and len = 500 the buffer becomes max(16384,
                        // 8500) = 16384.
                        receive = Arrays.copyOf(receive, Math.max(receive.length * 2, k + len));
                    }
                    // s is used only for logging; the parsing below works on the raw bytes.
                    s = new String(book, 0, len, Charsets.UTF_8);
                    Logger.companion.logError(tag, "listener [4] receive package " + s);
                    int start = 0;
                    byte[] c = new byte[1];
                    // Split the received bytes into JSON objects by counting braces.
                    for (int i = 0; i <= len - 1; i++) {
                        c[0] = book[i];
                        receive[k++] = book[i];

                        // Decoding a single byte is enough to spot braces because they are
                        // one-byte ASCII; a byte from a multi-byte UTF-8 character decodes to a
                        // replacement character and is never counted.
                        String ch = new String(c, Charsets.UTF_8);
                        if (ch.charAt(0) == '{') {
                            leftSz++;
                        } else if (ch.charAt(0) == '}' && ++rightSz == leftSz) {
                            rightSz = 0;
                            leftSz = 0;

                            // The object runs from start, the end of the previous object in this
                            // buffer, to k, just past the closing brace.
                            String json = new String(receive, start, k - start, Charsets.UTF_8);
                            if (!Logger.companion.isEnabled()) {
                                Logger.companion.logError(tag, "listener [5] start parse " + json);
                            }
                            else{
                                Logger.companion.logError(tag, "listener [5] start parse " + "");
                            }
                            // start moves before dispatch so that the next object begins right
                            // after this one.
                            start = k;
                            dispatchPacket(json);
                        }
                    }
                    // An unfinished object stays at the front of receive for the next read.
                    System.arraycopy(receive, start, receive, 0, k - start);
                    // For example, if the buffer holds one full object of 20 bytes followed by 5
                    // bytes of the next, the 5 bytes move to index 0 and k becomes 5.
                    k -= start;
                }
                // On end of stream, reconnect only while loggedIn is still set; after logout the
                // thread just returns.
                if (len == -1) {
                    if (loggedIn) {
                        Logger.companion.logError(tag, "listener [e] --- server force closed --- ");

                        AppUtilKt.isDebugMode();

                        try {
                            if (!socket.isClosed()){
                                socket.close();}
                        } catch (Exception e) {

                        }
                        retryConnect();
                    }

                    // Ends this attempt either way; a reconnect, if any, runs on the thread that
                    // retryConnect starts.
                    return;
                }
            }
        } catch (Exception e) {
            AppUtilKt.isDebugMode();
            e.printStackTrace();
            Logger.companion.logError(tag, "listener [e] --- exception --- " + ",error = " + e.getMessage() + "\n stack = " + e.getStackTrace().toString());

            try {
                if (!socket.isClosed())
                    socket.close();
            } catch (Exception ex) {

            }
            // Reached on connect failures and read errors, including the one a blocked read throws
            // when interruptConnection or logout closes the socket.
            retryConnect();
        }
    }

    public final void dispatchPacket(final String res) {
        // Malformed JSON or a non-object value throws here; nothing catches it in this method, so
        // it reaches the catch in runConnection, which closes the socket and retries.
        JsonElement element = JsonParser.parseString(res);
        JsonObject json = element.getAsJsonObject();

        // An object without "socket" or "pkg" is logged and dropped, and the connection stays up.
        if (!json.has("socket") || !json.has("pkg")) {
            Logger.companion.logError(tag, "listener [4] parsePkg err = " + res);
            return;
        }

        int socket = json.get("socket").getAsInt();
        final JsonObject pkg = json.get("pkg").getAsJsonObject();

        // Negative codes go to handleEmptyPacket, 0 to 9999 to the system handler and 10000 to
        // 19999 to the device handler; codes of 20000 and above are ignored.
        if (socket < 0) {
            handleEmptyPacket(pkg);
        } else if (socket < 10000) {
            handleSystemPacket(socket, pkg);
        } else if (socket < 20000) {
            handleDevicePacket(socket, pkg);
        }
    }

    public final void registerListener(SelectionListener listener) {
        listeners.add(listener);
    }

    public final void addListener(SelectionListener ob) {
        listeners.add(ob);
    }

    public final void handleSystemPacket(int socket, JsonObject pkg) {

        switch (socket) {
            case 2:
                // Code 2 answers the login (code 1) sent by sendLogin; status 0 means success, and
                // a missing "status" throws up to runConnection.
                int status = pkg.get("status").getAsInt();
                if (status != 0) {
                    Logger.companion.logError(tag, "listener [6] connect failed, error = " + status + " ");
                } else {
                    Logger.companion.logError(tag, "listener [6] connect succeed ");
                    stopHeartBeat();
                    // Setting lastBeat now gives the timeout check in startHeartBeat a starting
                    // point, and stopping first means a repeated login reply leaves only one timer
                    // running.
                    lastBeat = SystemClock.elapsedRealtime() / 1000;
                    startHeartBeat();
                    if (connectCallback != null) connectCallback.invoke();
                }
                break;
            case 8:
                // Code 8 answers the ping (code 7) sent by pingHeartBeat and resets the timeout
                // window.
                lastBeat = SystemClock.elapsedRealtime() / 1000;
                Logger.companion.logError(tag, "listener [6] heart beat succeed. lastBeat = " + lastBeat);
                break;
            default:
                break;
        }
    }

    public final void handleDevicePacket(int socket, JsonObject pkg) {

        switch (socket) {
            // 10002 and 10004 are the two push replies, 10012 a share message, 10016 heart and
            // breathe values, 10014 an exception event, and 10006 a device update; other codes are
            // ignored.
            case 10002:
                onPushAck(pkg);
                break;
            case 10004:
                onPushResult(pkg);
                break;
            case 10012:
                handleShareMsg(pkg);
                break;
            case 10016:
                onHeartBeatRefresh(pkg);
                break;
            case 10014:
                onHeartBeatEx(pkg);
                break;
            case 10006:
                handleDeviceUpdate(pkg);
                break;
            default:
                break;
        }
    }

    public final void onHeartBeatEx(JsonObject pkg) {
        try {
            Log.e(tag, "listener [E] onHeartBreatheEx = " + pkg + "}");
            // Every key here is required; a missing one throws, the stack trace is printed and
            // exCallback is not called.
            int device_id = pkg.get("device_id").getAsInt();
            String mEx_time = pkg.get("ex_time").getAsString();
            int mEx_type = pkg.get("ex_type").getAsInt();
            int mEx_value = pkg.get("ex_value").getAsInt();
            String mEx_desc = pkg.get("ex_desc").getAsString();
            if (this.exCallback != null) {
                this.exCallback.invoke(device_id, mEx_time, mEx_type, mEx_value, mEx_desc);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public final void onHeartBeatRefresh(JsonObject pkg) {
        try {
            Log.e(tag, "listener [E] onHeartBreatheRefresh = " + pkg + "}");
            int device_id = pkg.get("device_id").getAsInt();
            String mTime = pkg.get("time").getAsString();
            int mHeart = pkg.get("heart").getAsInt();
            int mBreathe = pkg.get("breathe").getAsInt();
            if (this.heartCallback != null) {
                this.heartCallback.invoke(device_id, mTime, mHeart, mBreathe);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void onPushAck(JsonObject pkg) {
        try {
            // A non-zero status notifies no one; a missing key throws and is only printed.
            int status = pkg.get("status").getAsInt();
            if (status == 0) {
                int id = pkg.get("id").getAsInt();
                int type = pkg.get("type").getAsInt();

                for (SelectionListener listener : listeners) {
                    listener.onSelectionChanged(id, type);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void onPushResult(JsonObject pkg) {
        try {
            int status = pkg.get("status").getAsInt();
            if (status == 0) {
                int id = pkg.get("id").getAsInt();
                int type = pkg.get("type").getAsInt();

                for (SelectionListener listener : listeners) {
                    listener.onSelectionCleared(id, type);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void handleShareMsg(JsonObject pkg){
        Logger.companion.logError(tag, "listener [12] device share msg = " + pkg + "}");

        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(String.class, new StringConverter());
        Gson gson = builder.create();

        try {
            ShareMsg shareMsg = new ShareMsg();

            // receipt and id are optional and keep the ShareMsg defaults when absent.
            if(pkg.has("receipt"))
                shareMsg.setReceipt(pkg.get("receipt").getAsInt());
            if(pkg.has("id"))
                shareMsg.setId(pkg.get("id").getAsInt());

            // getAsJsonObject returns null when "from" is absent, so the sender fields are
            // skipped; but if "from" is present, phone, nick and gender are all required.
            JsonObject sender = pkg.getAsJsonObject("from");
            if(sender != null){
                shareMsg.getFrom().setName(sender.get("phone").getAsString());
                shareMsg.getFrom().setNick(sender.get("nick").getAsString());
                shareMsg.getFrom().setFlag(sender.get("gender").getAsBoolean());
            }

            // A missing "devices" array gives null, the loop below then throws, and the catch
            // sends an empty ShareMsg instead.
            JsonArray array = pkg.getAsJsonArray("devices");

            for (JsonElement element: array) {
                JsonObject json = element.getAsJsonObject();
                int type = json.get("type").getAsInt();

                // The type numbers map to the same classes as in handleDeviceUpdate: 1 Wardship, 2
                // YfSpeaker, 3 YfSocket, 4 YfSwitch; other types are skipped.
                switch (type){
                    case 1:
                        Wardship ward = gson.fromJson(json,Wardship.class);
                        ward.ensureDefaults();
                        shareMsg.getDevices().add(ward);
                        break;
                    case 2:
                        YfSpeaker speaker = gson.fromJson(json,YfSpeaker.class);
                        speaker.ensureDefaults();
                        shareMsg.getDevices().add(speaker);
                        break;
                    case 3:
                        YfSocket yfSocket = gson.fromJson(json,YfSocket.class);
                        yfSocket.ensureDefaultName();
                        shareMsg.getDevices().add(yfSocket);
                        break;
                    case 4:
                        YfSwitch yfSwitch = gson.fromJson(json,YfSwitch.class);
                        yfSwitch.ensureDefaultName();
                        shareMsg.getDevices().add(yfSwitch);
                        break;
                    default:
                        break;
                }
            }

            for (ShareListener listener:shareListeners) {
                listener.onShare(shareMsg);
            }

        }catch (Exception ignored){

            // On any failure, each share listener still gets a call, but with a new empty
            // ShareMsg, so it cannot tell a failed parse from a share with no devices.
            for (ShareListener listener:shareListeners) {
                listener.onShare(new ShareMsg());
            }
        }
    }

    public final void handleEmptyPacket(JsonObject pkg) {
    }

    public final void handleDeviceUpdate(JsonObject pkg) {
        try {
            // A missing "type" throws, and the empty catch below drops the update without any log.
            int type = pkg.get("type").getAsInt();

            // Uses a plain Gson here, without the StringConverter that handleShareMsg registers
            // for String fields.
            Gson gson = new Gson();

            switch (type) {
                case 1:
                    Wardship z = gson.fromJson(pkg, Wardship.class);
                    z.ensureDefaults();

                    if(this.deviceCallback != null)
                        this.deviceCallback.invoke(z);

                    break;
                case 4:
                    YfSwitch d = gson.fromJson(pkg, YfSwitch.class);
                    d.ensureDefaultName();

                    if(this.deviceCallback != null)
                        this.deviceCallback.invoke(d);

                    break;
                case 3:
                    YfSocket s = gson.fromJson(pkg, YfSocket.class);
                    s.ensureDefaultName();

                    if(this.deviceCallback != null)
                        this.deviceCallback.invoke(s);

                    break;
                case 2:
                    YfSpeaker y = gson.fromJson(pkg, YfSpeaker.class);
                    y.ensureDefaults();
                    if(this.deviceCallback != null)
                        this.deviceCallback.invoke(y);

                    break;
                default:
                    break;
            }
        } catch (Exception e) {

        }
    }


    /**
     * While retryCount is -1, this reconnects after 300 ms whenever the network state is above -1
     * and loggedIn is still true. In that branch each attempt runs on a new worker thread, so the
     * failed attempt returns instead of nesting. In the counting branch, attempts 1 to 3
     * reconnect, and the fourth resets the count to 0 without connecting.
     */
    public final synchronized void retryConnect() {

        Logger.companion.logError(tag, "listener [8] retry ,login = " + loggedIn);

        // Only whether the state is above -1 is used; -1 or below skips the reconnect in both
        // branches.
        int state = app.getNetworkMonitor().getState();

        if (retryCount == -1) {
            if (state > -1 && loggedIn) {
                // The sleep and the second loggedIn check give logout 300 ms to stop the attempt;
                // a logout after the check does not stop it.
                worker = ThreadsKt.thread(true, false, null, null, -1, new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        SystemClock.sleep(300);
                        if (loggedIn) runConnection();
                        return Unit.INSTANCE;
                    }
                });
            }
        } else {
            retryCount++;

            if (retryCount < 4) {
                if (state > -1) {
                    // In this branch runConnection runs on the calling thread while holding this
                    // object's lock, which is reentrant, so a failure inside re-enters
                    // retryConnect and counts up from there.
                    runConnection();
                }

                Logger.companion.logError(tag, "retry = " + retryCount);
            } else {
                retryCount = 0;
            }
        }
    }
    
    public final void sendLogin() {

        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    JSONObject json;
                    JSONObject packet = new JSONObject();
                    // Login is code 1 with the session phone and imei; no delimiter follows,
                    // because the receiver splits on braces.
                    packet.put("phone", app.getSession().getPhone());
                    packet.put("IMEI", imei);

                    json = new JSONObject();
                    json.put("socket", 1);
                    json.put("pkg", packet);
                    String s = json.toString();
                    // Runs on its own thread; a write failure is only logged, and the connection
                    // then waits for the heartbeat or the server to act.
                    output.write(s.getBytes(Charsets.UTF_8));

                    Logger.companion.logError(tag, "listener [2] start login " + s + " ");
                    output.flush();
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.companion.logError(tag, "listener [2] login failed : " + e.getMessage());
                }
            }
        }).start();

    }

    public final boolean logout() {
        try {
            // A second call returns true without touching the socket or the log file.
            if (!loggedIn) {
                return true;
            }

            // Cleared before the socket closes, so the read loop's end-of-stream branch returns
            // without retrying, and the default branch of retryConnect starts no new attempt.
            loggedIn = false;

            File file = AppUtilKt.ex_context(this).getExternalFilesDir("logs");
            String logFilePath = ((file == null) ? null : file.getAbsolutePath()) + "/exit.log";

            // Opened in append mode, so each logout adds a line to exit.log.
            FileWriter fw = new FileWriter(logFilePath, true);

            Thread t = Thread.currentThread();
            long threadId = t.getId();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MMM-dd HH:mm:ss:SSS");

            boolean result = false;
            try {
                try {
                    // The heartbeat is stopped before the socket calls, so a failure among them
                    // does not leave it running.
                    stopHeartBeat();
                    // Shutting output and then input before close lets the blocked reader end
                    // cleanly; if any of these throws, the catch still closes the socket.
                    socket.shutdownOutput();
                    socket.shutdownInput();
                    socket.close();

                    fw.write("thread " + threadId + " " + sdf.format(new Date()) + " logout : scocket exit succeed \n");

                    result = true;
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.companion.logError(tag, "listener [10] logout failed " + e.getMessage());
                    try {
                        socket.close();
                    } catch (Exception ignored) {
                    }
                    fw.write("thread " + threadId + " " + sdf.format(new Date()) + " logout : scocket exit failed,error = " + e.getMessage());
                }
            } finally {
                fw.close();
            }
            // true only when the shutdown, close and log write all succeeded; an IOException from
            // opening, writing or closing the log file is thrown unchecked through rethrow.
            return result;
        } catch (IOException e) {
            throw rethrow(e);
        }
    }

    public final void interruptConnection() {
        try {
            if (socket == null) {
                return;
            }

            // Closing makes a read blocked in runConnection throw, so its catch calls
            // retryConnect; this is how the heartbeat forces a reconnect.
            socket.close();
            Logger.companion.logError(tag, "listener [10] interrupt ,login = " + loggedIn + " ,isClosed = " + socket.isClosed() + " ");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final synchronized void startHeartBeat() {

        Logger.companion.logError(tag, "listener [6] start heart beat ");
        final long TIME = 1000L;
        // timeOut is counted in ticks of TIME, so a ping goes out every 30 s and the silence limit
        // is timeOut * 2 = 60 s.
        final int timeOut = 30;
        if (heartTimer == null) {
            heartTimer = new Timer();
        }

        if (heartTimer != null) {
            // Fixed-delay ticks start at once (delay 0) and repeat every second on the Timer's own
            // thread.
            heartTimer.schedule(new TimerTask() {

                @Override
                public void run() {

                    beatCount++;

                    long now = SystemClock.elapsedRealtime() / 1000;

                    // For example, with lastBeat = 100 and no reply since, the check first passes
                    // at the first tick where now exceeds 160 and beatCount is a multiple of 5, so
                    // the socket closes up to about 5 s after the 60 s limit.
                    if (lastBeat != 0 && now - lastBeat > timeOut * 2 && isLoggedIn() && beatCount % 5 == 0) {

                        Logger.companion.logError(tag, "listener [6] heart beat timeout ,lastBeat = " + lastBeat + ",now = " + now + ",connect = " + isLoggedIn());

                        interruptConnection();
                        return;
                    }

                    // At tick 30 the count wraps and a ping is written; a failed write closes the
                    // socket while loggedIn is set, which starts a reconnect.
                    if (beatCount == timeOut) {
                        beatCount = 0;
                        boolean ret = pingHeartBeat();
                        if (ret == false) {
                            if (isLoggedIn()) {
                                interruptConnection();
                            }
                        }
                    }
                }
            }, 0, TIME);
        }
    }

    public final synchronized void stopHeartBeat() {
        Logger.companion.logError(tag, "listener [6] stop heart beat ");
        // Resetting the count makes the next timer start a full 30 ticks before its first ping.
        beatCount = 0;
        if (heartTimer != null) {
            heartTimer.cancel();
        }

        heartTimer = null;
    }

    public final boolean pingHeartBeat() {
        try {
            JSONObject j = new JSONObject();
            j.put("phone", app.getSession().getPhone());
            j.put("IMEI", imei);

            JSONObject d = new JSONObject();
            // Code 7 is the heartbeat; the server's code 8 reply updates lastBeat in
            // handleSystemPacket.
            d.put("socket", 7);
            d.put("pkg", j);

            byte[] data = d.toString().getBytes(Charsets.UTF_8);
            output.write(data);

            Logger.companion.logError(tag, "listener [6] heart beat [ " + d + "] , len = " + data.length);
            output.flush();
        } catch (Exception e) {
            e.printStackTrace();
            Logger.companion.logError(tag, "listener [6] heart beat failed : " + e.getMessage());

            return false;
        }

        return true;
    }

    public final void pushSwitch(int switchState, Function1<? super Integer, Unit> callback){
        // The callback and state stay stored, so sendPushSwitch and retryPush can use them on
        // later retries.
        pushCallback = callback;
        this.switchState = switchState;

        sendPushSwitch();
    }

    public final void sendPushSwitch() {
        try {
            // With no connection yet, nothing is sent, no retry is counted and the callback is not
            // called.
            if (output == null) {

                return;
            }

            // The timer starts before the write, so a write that blocks for over 3 s also triggers
            // retryPush.
            startPushTimer();

            JSONObject data = new JSONObject();
            // This packet has no "socket" field, unlike login and heartbeat, and carries the imei
            // and stored switch state.
            data.put("type", "push");
            data.put("imei", imei);
            data.put("switch", switchState);

            output.write(data.toString().getBytes(Charsets.UTF_8));
            output.flush();

            Logger.companion.logError(tag, "listener [B] push switch [ " + data + "] ");
        } catch (Exception e) {
            e.printStackTrace();

            Logger.companion.logError(tag, "listener [B] push switch failed " + e.getMessage());

            retryPush();
        }
    }

    public final void startPushTimer() {
        cancelPushTimer();

        pushTimer = new Timer();

        if (pushTimer != null) {
            // One-shot: unless cancelPushTimer runs first, retryPush is called once after 3 s on
            // the Timer's thread.
            pushTimer.schedule(new TimerTask() {
                @Override
                public void run() {

                    Logger.companion.logError(tag, "listener [B] push switch timeout ");
                    retryPush();
                }
            }, 3000L);
        }
    }

    public final void cancelPushTimer() {
        if (pushTimer != null) {
            pushTimer.cancel();
        }

        pushTimer = null;
    }

    public final void retryPush() {
        cancelPushTimer();

        pushRetries++;

        // pushRetries goes 1, then 2, and each time a resend follows after 2 s; on the third
        // failure it reaches 3 and the else branch runs, so at most three sends in all.
        if (pushRetries < 3 && loggedIn) {
            ThreadsKt.thread(true, false, null, null, -1, new Function0<Unit>() {

                @Override
                public Unit invoke() {
                    sendRetry();

                    return Unit.INSTANCE;
                }

                private void sendRetry() {
                    SystemClock.sleep(2000);

                    Logger.companion.logError(tag, "retry push " + pushRetries);
                    SocketListener.this.sendPushSwitch();
                }
            });

        } else {
            // Reset before the callback so that the next pushSwitch starts with a full set of
            // tries; -1 tells the caller the push failed.
            pushRetries = 0;
            if (pushCallback != null)
                pushCallback.invoke(-1);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
