/*
 * Plays short sound resources through one SoundPool held by the static instance. initialize must
 * run once before any playback. It stores the context, starts this thread, builds the pool, then
 * loads twelve resources in the background and fills soundIds with resource id to sample id.
 * playSound looks up the sample, plays it at full volume with the given loop count and records the
 * stream id; stopSound stops a stream by that id. The enabled flag gates only playSound, so
 * clearing it blocks new playback but leaves streams already playing.
 */
package app.util;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import com.obsalor.anzj.R;

import java.util.ArrayList;
import java.util.HashMap;

public class SoundPlayer extends HandlerThread {

    public Context context;
    public boolean enabled = true;
    public SoundPool soundPool;
    /**
     * Maps a raw resource id to the sample id that SoundPool.load returned. It stays empty until
     * the background load has run.
     */
    public HashMap<Integer, Integer> soundIds = new HashMap<>();
    /**
     * Stream ids are only appended, on each playSound and on each looping message.
     */
    public ArrayList<Integer> streamIds = new ArrayList<>();

    public static SoundPlayer instance = new SoundPlayer("SoundPlayer");

    public SoundPlayer(String name) {
        super(name);
    }

    public void initialize(Context context) {
        this.context = context;

        this.start();
        Handler handler = new Handler(this.getLooper()) {

            @Override
            public void handleMessage(Message msg) {
                // A message carries the resource id in what and the loop count in arg1. Only
                // looping plays, with a negative count, are recorded in streamIds.
                if (enabled && soundIds.size() > 0) {
                    int resId = msg.what;
                    if (soundIds.containsKey(resId)) {
                        int streamId = (Integer)soundIds.get(resId);
                        int times = msg.arg1;
                        Log.e("SoundTimes",""+times);
                        streamId = soundPool.play(streamId, 1.0F, 1.0F, 1, times, 1.0F);
                        if (times < 0) {
                            streamIds.add(streamId);
                        }
                    }
                }

            }
        };
        SoundPool.Builder builder = new SoundPool.Builder();
        // Up to 24 streams can sound at once. When more are requested, SoundPool chooses which
        // stream to drop.
        builder.setMaxStreams(24);
        AudioAttributes attrs;
        AudioAttributes.Builder builder1 = new AudioAttributes.Builder();
        builder1.setLegacyStreamType(3);
        attrs = builder1.build();
        builder.setAudioAttributes(attrs);
        soundPool = builder.build();
        AudioManager audioManager = (AudioManager) this.context.getSystemService("audio");
        int volume;
        volume = audioManager.getStreamVolume(3);
        volume = audioManager.getStreamMaxVolume(3);
        // Loading starts only after soundPool is built, because the background task calls
        // soundPool.load.
        loadSounds();
    }

    public void loadSounds() {
        AsyncTask task = new AsyncTask() {

            @Override
            protected Void doInBackground(Object[] objects) {
                Void[] params = (Void[])((Void[])objects);
                loadSoundResources();
                return null;
            }

            void onPostExecute(Void result) {
                super.onPostExecute(result);
            }

            private final Void loadSoundResources() {
                int id=0;
                // SoundPool.load also decodes asynchronously, so a sample can already be in
                // soundIds before it can sound. play returns 0 for it until decoding finishes.
                id = soundPool.load(context, R.raw.sos, 1);
                soundIds.put(R.raw.sos, id);
                id = soundPool.load(context, R.raw.voice_sos, 1);
                soundIds.put(R.raw.voice_sos, id);
                id = soundPool.load(context, R.raw.call, 1);
                soundIds.put(R.raw.call, id);
                id = soundPool.load(context, R.raw.warning, 1);
                soundIds.put(R.raw.warning, id);
                id = soundPool.load(context, R.raw.network_failed, 1);
                soundIds.put(R.raw.network_failed, id);
                id = soundPool.load(context, R.raw.socket_ex, 1);
                soundIds.put(R.raw.socket_ex, id);
                id = soundPool.load(context, R.raw.network_ok, 1);
                soundIds.put(R.raw.network_ok, id);
                id = soundPool.load(context, R.raw.create, 1);
                soundIds.put(R.raw.create, id);
                id = soundPool.load(context, R.raw.destory, 1);
                soundIds.put(R.raw.destory, id);
                id = soundPool.load(context, R.raw.server_close, 1);
                soundIds.put(R.raw.server_close, id);
                id = soundPool.load(context, R.raw.heart_ex, 1);
                soundIds.put(R.raw.heart_ex, id);
                id = soundPool.load(context, R.raw.breathe_ex, 1);
                soundIds.put(R.raw.breathe_ex, id);
                return null;
            }
        };
        task.execute(new Void[0]);
    }

    /**
     * Returns -1 when sound is disabled or the resource is not in soundIds. times is SoundPool's
     * loop count: -1 loops until stopped, 0 plays once, and 2 plays three times.
     */
    public static int playSound(int resId, int times) {
        int streamId = -1;
        if (instance.enabled) {
            if (instance.soundIds.containsKey(resId)) {
                int soundId =(Integer)instance.soundIds.get(resId);
                streamId = instance.soundPool.play(soundId, 1.0F, 1.0F, 1, times, 1.0F);
                instance.streamIds.add(streamId);
            }

        }
        return streamId;
    }

    public static void stopSound(int streamId) {

        // soundPool is set only in initialize, so this requires initialize to have run. An id with
        // no playing stream has no effect.
        instance.soundPool.stop(streamId);
    }

}
