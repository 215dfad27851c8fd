/*
 * Counts how many active causes want each of six looping alert sounds, so that one looping stream
 * per kind plays while any cause remains. Each kind has a static count and a stream id. A play
 * call starts the loop through SoundPlayer only when the id is zero, then raises the count. A stop
 * call lowers the count and, on reaching zero, stops the stream and clears the id. Play and stop
 * calls must be paired per cause, and the synchronized methods lock the single companion instance,
 * so they never interleave.
 */
package app.util;

import android.util.Log;

import com.obsalor.anzj.R;

public final class SoundIds {
    /**
     * An id of zero means no stream is held for that kind. The stop methods never push a count
     * below zero.
     */
    public static int sosCount = 0;
    public static int sosId = 0;
    public static int voiceCount = 0;
    public static int voiceId = 0;
    public static int warningCount = 0;
    public static int warningId = 0;
    public static int callCount = 0;
    public static int callId = 0;
    public static int heartCount = 0;
    public static int heartId = 0;
    public static int breatheCount = 0;
    public static int breatheId = 0;

    /**
     * Callers reach the sound logic through this shared instance. Its monitor is the lock held by
     * every play, stop and reset method.
     */
    public static final SoundIds.SoundIdsCompanion companion = new SoundIds.SoundIdsCompanion((kotlin.jvm.internal.DefaultConstructorMarker) null);

    /**
     * These static getters and setters read and write the fields without any lock. Only the
     * companion's play, stop and reset methods are synchronized.
     */
    public static final int getSosCount() {
        return sosCount;
    }

    public static final void setSosCount(int value) {
        sosCount = value;
    }

    public static final int getSosId() {
        return sosId;
    }

    public static final void setSosId(int value) {
        sosId = value;
    }

    public static final int getVoiceCount() {
        return voiceCount;
    }

    public static final void setVoiceCount(int value) {
        voiceCount = value;
    }

    public static final int getVoiceId() {
        return voiceId;
    }

    public static final void setVoiceId(int value) {
        voiceId = value;
    }

    public static final int getWarningCount() {
        return warningCount;
    }

    public static final void setWarningCount(int value) {
        warningCount = value;
    }

    public static final int getWarningId() {
        return warningId;
    }

    public static final void setWarningId(int value) {
        warningId = value;
    }

    public static final int getCallCount() {
        return callCount;
    }

    public static final void setCallCount(int value) {
        callCount = value;
    }

    public static final int getCallId() {
        return callId;
    }

    public static final void setCallId(int value) {
        callId = value;
    }

    public static final int getHeartCount() {
        return heartCount;
    }

    public static final void setHeartCount(int value) {
        heartCount = value;
    }

    public static final int getHeartId() {
        return heartId;
    }

    public static final void setHeartId(int value) {
        heartId = value;
    }

    public static final int getBreatheCount() {
        return breatheCount;
    }

    public static final void setBreatheCount(int value) {
        breatheCount = value;
    }

    public static final int getBreatheId() {
        return breatheId;
    }

    public static final void setBreatheId(int value) {
        breatheId = value;
    }

    /**
     * Its accessors forward to the static ones, so the companion and the class share one set of
     * counts and ids.
     */
    public static final class SoundIdsCompanion {
        public final void setSosId(int value) {
            SoundIds.setSosId(value);
        }

        public final int getSosId() {
            return SoundIds.getSosId();
        }

        public final int getSosCount() {
            return SoundIds.getSosCount();
        }

        public final void setSosCount(int value) {
            SoundIds.setSosCount(value);
        }

        public final void setWarningId(int value) {
            SoundIds.setWarningId(value);
        }

        public final int getWarningId() {
            return SoundIds.getWarningId();
        }

        public final void setWarningCount(int value) {
            SoundIds.setWarningCount(value);
        }

        public final int getWarningCount() {
            return SoundIds.getWarningCount();
        }

        public final int getCallId() {
            return SoundIds.getCallId();
        }

        public final void setCallId(int value) {
            SoundIds.setCallId(value);
        }

        public final int getCallCount() {
            return SoundIds.getCallCount();
        }

        public final void setCallCount(int value) {
            SoundIds.setCallCount(value);
        }

        public final void setVoiceId(int value) {
            SoundIds.setVoiceId(value);
        }

        public final int getVoiceId() {
            return SoundIds.getVoiceId();
        }

        public final void setVoiceCount(int value) {
            SoundIds.setVoiceCount(value);
        }

        public final int getVoiceCount() {
            return SoundIds.getVoiceCount();
        }

        public final int getHeartId() {
            return SoundIds.getHeartId();
        }

        public final void setHeartId(int value) {
            SoundIds.setHeartId(value);
        }

        public final int getHeartCount() {
            return SoundIds.getHeartCount();
        }

        public final void setHeartCount(int value) {
            SoundIds.setHeartCount(value);
        }

        public final int getBreatheId() {
            return SoundIds.getBreatheId();
        }

        public final void setBreatheId(int value) {
            SoundIds.setBreatheId(value);
        }

        public final int getBreatheCount() {
            return SoundIds.getBreatheCount();
        }

        public final void setBreatheCount(int value) {
            SoundIds.setBreatheCount(value);
        }

        /**
         * Example: two callers invoke playVoiceSos. The first starts a looping stream and the
         * count becomes 1; the second only raises the count to 2. One stopVoiceSos lowers it to 1
         * and the sound keeps playing; the second stops the stream and zeroes the id.
         */
        public final synchronized void playVoiceSos() {
            Log.e("SoundPool", "playVoiceSos voiceId = " + this.getVoiceId() + " ,voiceCt = " + this.getVoiceCount() + " ");
            if (this.getVoiceId() == 0) {
                // A loop count of -1 repeats the stream until it is stopped. If playSound returns
                // -1 because sound is off or not loaded, the id becomes -1, so later calls skip
                // starting until the count falls to zero or resetSound runs. A 0 from SoundPool
                // leaves the id at zero, so the next call tries again.
                this.setVoiceId(SoundPlayer.playSound(R.raw.voice_sos, -1));
            }

            this.setVoiceCount(this.getVoiceCount() + 1);
        }

        public final synchronized void stopVoiceSos() {
            Log.e("SoundPool", "stopVoiceSos voiceId = " + this.getVoiceId() + " ,voiceCt = " + this.getVoiceCount() + " ");
            // An extra stop with the count already at zero is ignored, so it cannot drive the
            // count negative or stop a stream twice.
            if (this.getVoiceCount() != 0) {
                this.setVoiceCount(this.getVoiceCount() - 1);

                if (this.getVoiceCount() == 0) {
                    // Clearing the id after stopping lets the next play call start a fresh stream.
                    SoundPlayer.stopSound(this.getVoiceId());
                    this.setVoiceId(0);
                }

            }
        }

        /**
         * Same counting as the voice sos pair, applied to the heart_ex resource.
         */
        public final synchronized void playHeartEx() {
            Log.e("SoundPool", "playHeartEx heartId = " + this.getHeartId() + " ,heartCt = " + this.getHeartCount() + " ");
            if (this.getHeartId() == 0) {
                this.setHeartId(SoundPlayer.playSound(R.raw.heart_ex, -1));
            }

            this.setHeartCount(this.getHeartCount() + 1);

        }

        /**
         * Releases one heart cause. The heart loop stops only when the last cause is gone.
         */
        public final synchronized void stopHeartEx() {
            Log.e("SoundPool", "stopVoiceSos heartId = " + this.getHeartId() + " ,heartCt = " + this.getHeartCount() + " ");
            if (this.getHeartCount() != 0) {
                this.setHeartCount(this.getHeartCount() - 1);

                if (this.getHeartCount() == 0) {
                    SoundPlayer.stopSound(this.getHeartId());
                    this.setHeartId(0);
                }

            }
        }

        /**
         * Same counting, applied to the breathe_ex resource.
         */
        public final synchronized void playBreatheEx() {
            Log.e("SoundPool", "playBreatheEx breatheId = " + this.getBreatheId() + " ,breatheCt = " + this.getBreatheCount() + " ");
            if (this.getBreatheId() == 0) {
                this.setBreatheId(SoundPlayer.playSound(R.raw.breathe_ex, -1));
            }

            this.setBreatheCount(this.getBreatheCount() + 1);

        }

        /**
         * Releases one breathe cause. The loop stops only at count zero.
         */
        public final synchronized void stopBreatheEx() {
            Log.e("SoundPool", "stopBreatheEx breatheId = " + this.getBreatheId() + " ,breatheCt = " + this.getBreatheCount() + " ");
            if (this.getBreatheCount() != 0) {
                this.setBreatheCount(this.getBreatheCount() - 1);

                if (this.getBreatheCount() == 0) {
                    SoundPlayer.stopSound(this.getBreatheId());
                    this.setBreatheId(0);
                }

            }
        }

        /**
         * Same counting, applied to the sos resource. This and playVoiceSos keep separate counts
         * and streams, so both loops can sound at once.
         */
        public final synchronized void playSos() {
            Log.e("SoundPool", "playSos sosId = " + this.getSosId() + " ,sosCt = " + this.getSosCount() + "  ");
            if (this.getSosId() == 0) {
                this.setSosId(SoundPlayer.playSound(R.raw.sos, -1));
            }

            this.setSosCount(this.getSosCount() + 1);

        }

        /**
         * A stop without a matching earlier play still takes away one share, so another cause's
         * sound can end early.
         */
        public final synchronized void stopSos() {
            Log.e("SoundPool", "stopSos sosId = " + this.getSosId() + " ,sosCt = " + this.getSosCount() + " ");
            if (this.getSosCount() != 0) {
                this.setSosCount(this.getSosCount() - 1);

                if (this.getSosCount() == 0) {

                    SoundPlayer.stopSound(this.getSosId());
                    this.setSosId(0);
                }

            }
        }

        /**
         * Same counting, applied to the call resource.
         */
        public final synchronized void playCall() {
            Log.e("SoundPool", "playCall callId = " + this.getCallId() + " ,callCt = " + this.getCallCount() + " ");
            if (this.getCallId() == 0) {
                this.setCallId(SoundPlayer.playSound(R.raw.call, -1));
            }

            this.setCallCount(this.getCallCount() + 1);

        }

        /**
         * Releases one call cause. The call loop stops only when the count reaches zero.
         */
        public final synchronized void stopCall() {
            Log.e("SoundPool", "stopCall callId = " + this.getCallId() + " ,callCt = " + this.getCallCount() + " ");
            if (this.getCallCount() != 0) {
                this.setCallCount(this.getCallCount() - 1);

                if (this.getCallCount() == 0) {
                    SoundPlayer.stopSound(this.getCallId());
                    this.setCallId(0);
                }

            }
        }

        /**
         * Same counting, applied to the warning resource.
         */
        public final synchronized void playWarning() {
            Log.e("SoundPool", "playWarning warningId = " + this.getWarningId() + ",wanrningCt = " + this.getWarningCount() + " ");
            if (this.getWarningId() == 0) {
                this.setWarningId(SoundPlayer.playSound(R.raw.warning, -1));
            }

            this.setWarningCount(this.getWarningCount() + 1);

        }

        /**
         * Releases one warning cause. The warning stream stops only when the last cause is
         * released.
         */
        public final synchronized void stopWarning() {
            Log.e("SoundPool", "stopWarning warningId = " + this.getWarningId() + ",wanrningCt = " + this.getWarningCount() + " ");
            if (this.getWarningCount() != 0) {
                this.setWarningCount(this.getWarningCount() - 1);

                if (this.getWarningCount() == 0) {
                    SoundPlayer.stopSound(this.getWarningId());
                    this.setWarningId(0);
                }

            }
        }

        /**
         * Stops all six held streams whatever their counts, then zeroes every count and id, so any
         * stop calls still pending afterwards are ignored. Stopping a zero or -1 id has no effect
         * in SoundPool, because no stream is playing under it.
         */
        public final synchronized void resetSound() {
            Log.e("SoundPool", "resetSound");


            SoundPlayer.stopSound(this.getWarningId());
            SoundPlayer.stopSound(this.getSosId());
            SoundPlayer.stopSound(this.getCallId());
            SoundPlayer.stopSound(this.getVoiceId());
            SoundPlayer.stopSound(this.getHeartId());
            SoundPlayer.stopSound(this.getBreatheId());
            // Counts and ids are cleared only after the stops above, so those stops still use the
            // held ids.
            this.setWarningCount(0);
            this.setWarningId(0);
            this.setSosCount(0);
            this.setSosId(0);
            this.setCallCount(0);
            this.setCallId(0);
            this.setVoiceId(0);
            this.setVoiceCount(0);
            this.setHeartCount(0);
            this.setHeartId(0);
            this.setBreatheId(0);
            this.setBreatheCount(0);
        }

        public SoundIdsCompanion() {
        }

        /**
         * The marker parameter only selects this overload, which delegates to the no-argument
         * constructor.
         */
        public SoundIdsCompanion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }
    }
}
