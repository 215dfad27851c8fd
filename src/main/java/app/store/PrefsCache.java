/*
 * Keeps key-value settings in a file as JSON, and can also store any serializable object as Base64
 * text. PrefsCache wraps a FileStore that open or openWithVersion creates; until one of those
 * runs, every getter returns its default or an empty result and every putter does nothing.
 * FileStore reads the file once when it is built and keeps entries in a map guarded by that map's
 * lock. On each change it posts the whole map as JSON to a shared handler, whose callback rewrites
 * the file. Reads are served from memory only.
 */
package app.store;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;

import app.core2.AppLog;
import app.core2.LooperThread;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStreamWriter;
import java.util.HashMap;

/**
 * 简单的对象缓存器
 */
public class PrefsCache {

    /**
     * 异步返回异常回调
     */
    public interface ErrorListener {
        public void onError(Throwable t);
    }

    /**
     * Keeps the application context rather than the one passed in; with a null context the field
     * stays null.
     */
    public PrefsCache(final Context context) {
        if (context != null) {
            this.context = context.getApplicationContext();
        }
    }

    public Context context;
    public FileStore store;

    /**
     * Same as opening version 0, which gives the file name fileId + "_0".
     */
    public void open(String fileId) {
        openWithVersion(fileId, 0);
    }

    /**
     * The version is folded into the file name, so fileId "cfg" with version 2 gives "cfg_2", and
     * each version reads and writes its own file. Calling again replaces the current store with a
     * fresh one loaded from disk.
     */
    public void openWithVersion(String fileId, int version) {
        String fullPath = fileId + "_" + version;
        store = new FileStore(context, fullPath);
    }

    public void putString(String key, String value) {
        if (store != null) {
            store.putString(key, value);
        }
    }

    /**
     * Gives the empty string both when no store is open and when the key is absent or removed.
     */
    public String getString(String key) {
        if (store != null) {
            return store.getString(key, "");
        }
        return "";
    }

    public void putBoolean(String key, Boolean obj) {
        if (store != null) {
            store.putBoolean(key, obj);
        }
    }

    public boolean getBoolean(String key) {
        if (store != null) {
            return store.getBoolean(key, false);
        }
        return false;
    }

    public boolean getBooleanOr(String key, boolean defaultV) {
        if (store != null) {
            return store.getBoolean(key, defaultV);
        }
        return defaultV;
    }

    public void putLong(String key, Long obj) {
        if (store != null) {
            store.putLong(key, obj);
        }
    }

    /**
     * Zero is the default here; getLongOr lets the caller pick another one.
     */
    public long getLong(String key) {
        long v = 0;
        if (store != null) {
            v = store.getLong(key, v);
        }
        return v;
    }

    public long getLongOr(String key, long v) {
        if (store != null) {
            v = store.getLong(key, v);
        }
        return v;
    }

    public void putInt(String key, Integer obj) {
        if (store != null) {
            store.putInt(key, obj);
        }
    }

    public int getInt(String key) {
        int v = 0;
        if (store != null) {
            v = store.getInt(key, v);
        }
        return v;
    }

    public int getIntOr(String key, int v) {
        if (store != null) {
            v = store.getInt(key, v);
        }
        return v;
    }

    /**
     * Null objects are skipped, so any existing entry under the key is left unchanged. The object
     * goes through Java serialization and the bytes are stored as a string via putString. Any
     * failure, such as a non-serializable object, is logged and nothing is written.
     */
    public void putObject(String key, Object obj) {
        try {
            if (obj == null) {
                return;
            }
            ByteArrayOutputStream bout = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bout);
            out.writeObject(obj);
            out.flush();
            out.close();
            byte[] data = bout.toByteArray();
            // NO_WRAP keeps the encoded text on one line and matches the flag used when decoding
            // in getObject.
            String val = Base64.encodeToString(data, Base64.NO_WRAP);
            putString(key, val);
        } catch (Throwable t) {
            AppLog.getLogger().warnThrowable(t);
        }
    }

    /**
     * Reverses putObject by Base64-decoding the stored string and deserializing it. A missing key,
     * an empty string or any decoding or class failure yields null, and failures are logged.
     */
    public Object getObject(String key) {
        try {
            String val = getString(key);
            if (TextUtils.isEmpty(val)) {
                return null;
            }
            byte[] data = Base64.decode(val, Base64.NO_WRAP);
            ByteArrayInputStream bin = new ByteArrayInputStream(data);
            ObjectInputStream input = new ObjectInputStream(bin);
            Object obj = input.readObject();
            input.close();
            return obj;
        } catch (Throwable t) {
            AppLog.getLogger().warnThrowable(t);
            return null;
        }
    }

    /**
     * With no store open, an empty map is returned so callers need not check for null.
     */
    public HashMap<String, Object> getAll() {
        if (store != null) {
            return store.getAll();
        }
        return new HashMap<String, Object>();
    }

    public void remove(String key) {
        if (store != null) {
            store.remove(key);
        }
    }

    public void clear() {
        if (store != null) {
            store.clear();
        }
    }

    /**
     * Holds the entries of one file in memory and writes them back asynchronously after each
     * change.
     */
    public static final class FileStore {

        /**
         * The file lives in a "Mob" folder inside the app's files directory, and the folder is
         * created on demand. Errors here are logged rather than thrown.
         */
        public FileStore(Context context, String fullPath) {
            try {
                if (context != null) {
                    File f = new File(context.getFilesDir(), "Mob");
                    file = new File(f, fullPath);
                    if (!file.getParentFile().exists()) {
                        file.getParentFile().mkdirs();
                    }
                }
                data = new HashMap<String, Object>();
                codec = new JsonConverter();
                // The map and codec must exist before load runs, because load locks on the map and
                // uses the codec to parse.
                load();
            } catch (Throwable t) {
                AppLog.getLogger().error(t);
            }
        }

        public File file;

        public HashMap<String, Object> data;

        public JsonConverter codec;

        /**
         * One handler is shared by all stores. Each message carries the JSON text and the target
         * path in its bundle, and the callback overwrites that file with the text in UTF-8. If
         * msg.obj holds an ErrorListener, it gets onError(null) on success or the thrown error on
         * failure; any other obj is ignored because the failed cast is swallowed. Returning false
         * leaves the message unclaimed by this callback.
         */
        public static Handler handler = LooperThread.newNamedHandler("s", new Handler.Callback() {
            public boolean handleMessage(Message msg) {
                ErrorListener listener = null;
                try {
                    listener = (ErrorListener) msg.obj;
                } catch(Throwable t){
                }
                try {
                    Bundle bundle = msg.getData();
                    String str = bundle.getString("json");
                    String filePath = bundle.getString("file");
                    FileOutputStream fos = new FileOutputStream(filePath);
                    try {
                        OutputStreamWriter osw = new OutputStreamWriter(fos, "utf-8");
                        osw.append(str);
                        osw.flush();
                        osw.close();
                    } finally {
                        fos.close();
                    }
                    if (listener != null) {
                        listener.onError(null);
                    }
                } catch (Throwable t) {
                    AppLog.getLogger().warnThrowable(t);
                    if (listener != null) {
                        listener.onError(t);
                    }
                }
                return false;
            }
        });

        /**
         * Reads the file line by line and rejoins the lines with "\n", so lines "a" and "b" become
         * "a\nb" with no trailing newline. It then swaps in the map parsed by the codec. A missing
         * file keeps the current map, and a read or parse error is logged and also keeps it.
         */
        public final void load() {
            synchronized (data) {
                if (file.exists()) {
                    try {
                        FileInputStream fis = new FileInputStream(file);
                        InputStreamReader ir = new InputStreamReader(fis, "utf-8");
                        BufferedReader reader = new BufferedReader(ir);
                        StringBuilder sb = new StringBuilder();
                        String line = reader.readLine();
                        while (line != null) {
                            if (sb.length() > 0) {
                                sb.append("\n");
                            }
                            sb.append(line);
                            line = reader.readLine();
                        }
                        reader.close();
                        this.data = codec.fromJson(sb.toString());
                    } catch (Throwable t) {
                        AppLog.getLogger().warnThrowable(t);
                    }
                }
            }
        }

        public final Object get(String key) {
            synchronized (data) {
                return data.get(key);
            }
        }

        /**
         * Serializes the full map inside the lock, so each message holds a consistent snapshot
         * taken right after this change. The handler processes messages in the order they were
         * sent, so the latest snapshot is the one left on disk.
         */
        public final void put(String key, Object value) {
            synchronized (data) {
                data.put(key, value);
                if (handler != null) {
                    Message msg = new Message();
                    int id = 1;
                    Bundle bundle = new Bundle();
                    bundle.putString("json", codec.toJson(data));
                    bundle.putString("file", file.getAbsolutePath());
                    msg.setData(bundle);
                    msg.what = id;
                    msg.obj = null;
                    handler.sendMessage(msg);
                }
            }
        }

        public void putByte(String key, byte value) {
            put(key, Byte.valueOf(value));
        }

        /**
         * The stored value must be a Number, and its intValue is returned, so a stored long is
         * narrowed.
         */
        public int getInt(String key, int defVal) {
            Object value = get(key);
            if (value != null) {
                Number num = (Number) value;
                return num.intValue();
            }
            return defVal;
        }

        public void putInt(String key, int value) {
            put(key, Integer.valueOf(value));
        }

        public long getLong(String key, long defVal) {
            Object value = get(key);
            if (value != null) {
                Number num = (Number) value;
                return num.longValue();
            }
            return defVal;
        }

        public void putLong(String key, long value) {
            put(key, Long.valueOf(value));
        }

        /**
         * putBoolean stores a byte of 1 or 0, so only a number whose byte value is 1 reads as true
         * and any other number reads as false.
         */
        public boolean getBoolean(String key, boolean defVal) {
            Object value = get(key);
            if (value != null) {
                Number num = (Number) value;
                return (num.byteValue() == 1);
            }
            return defVal;
        }

        public void putBoolean(String key, boolean value) {
            byte v = 0;
            if (value) {
                v = 1;
            }
            putByte(key, v);
        }

        /**
         * The stored value is cast to String, so the key must have been written with putString.
         */
        public String getString(String key, String defVal) {
            Object value = get(key);
            if (value != null) {
                return (String) value;
            }
            return defVal;
        }

        public void putString(String key, String value) {
            put(key, value);
        }

        /**
         * Returns a copy taken under the lock, so callers can change it without touching the
         * store.
         */
        public HashMap<String, Object> getAll() {
            synchronized (data) {
                HashMap<String, Object> hs = new HashMap<String, Object>();
                hs.putAll(data);
                return hs;
            }
        }

        /**
         * The key is kept with a null value rather than deleted; the getters treat it as absent
         * and return their defaults.
         */
        public void remove(String key) {
            put(key, null);
        }

        /**
         * Empties the map and queues the empty map's JSON, so the file is rewritten rather than
         * deleted.
         */
        public void clear() {
            synchronized (data) {
                data.clear();
                if (handler != null) {
                    Message msg = new Message();
                    int id = 1;
                    Bundle bundle = new Bundle();
                    bundle.putString("json", codec.toJson(data));
                    bundle.putString("file", file.getAbsolutePath());
                    msg.setData(bundle);
                    msg.what = id;
                    msg.obj = null;
                    handler.sendMessage(msg);
                }
            }
        }

    }
}
