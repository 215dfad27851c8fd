/*
 * Keeps five alert switches as observable properties and stores them as five one-byte booleans in
 * a file named configName plus ".cfg" in the app's internal files directory. Each setter stores
 * its value and notifies observers. setHeartAlert also switches the shared sound player on or off.
 * loadConfig and saveConfig use the same fixed order: sos, call, warning, heart, breathe. The two
 * must stay in step. An empty configName means there is no file: loading turns every switch on and
 * saving does nothing.
 */
package app.settings;

import android.content.Context;
import android.util.Log;

import com.obsalor.anzj.app.NurseApp;
import app.util.SoundPlayer;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.io.RandomAccessFile;

/*
 * Holds the alert switches, read from and saved to <configName>.cfg
 */

public final class Settings2 extends androidx.databinding.BaseObservable {

    public NurseApp app;
    public String configName; // 配置名称,对应 <配置名称>.cfg 文件

    public boolean sosAlert;   // 急救提示
    public boolean callAlert;  // 呼叫提示
    public boolean warningAlert; // 预警提示
    public boolean heartAlert;   // 心跳提示
    public boolean breatheAlert; // 呼吸提示

    /**
     * Only stores the name and notifies observers; call loadConfig afterwards to apply that file's
     * switches.
     */
    public final void setConfigName(String value) {
        this.configName = value;
        this.notifyPropertyChanged(85);
    }

    public final boolean getSosAlert() {
        return this.sosAlert;
    }
    public final void setSosAlert(boolean value) {
        this.sosAlert = value;
        this.notifyPropertyChanged(104);
    }

    public final boolean getCallAlert() {
        return this.callAlert;
    }
    public final void setCallAlert(boolean value) {
        this.callAlert = value;
        this.notifyPropertyChanged(47);
    }

    public final boolean getWarningAlert() {
        return this.warningAlert;
    }
    public final void setWarningAlert(boolean value) {
        this.warningAlert = value;
        this.notifyPropertyChanged(67);
    }

    public final boolean getHeartAlert() {
        return this.heartAlert;
    }
    public final void setHeartAlert(boolean value) {
        this.heartAlert = value;
        // the audio switch: the sound player plays only while it is on
        SoundPlayer.instance.enabled = value;
        this.notifyPropertyChanged(6);
    }

    public final boolean getBreatheAlert() {
        return this.breatheAlert;
    }

    public final void setBreatheAlert(boolean value) {
        this.breatheAlert = value;
        this.notifyPropertyChanged(102);
    }

    /**
     * Fields are assigned directly, so construction makes no notifyPropertyChanged calls; every
     * switch starts on, the same values resetDefaults sets.
     */
    public Settings2(NurseApp app) {
        super();
        this.app = app;
        this.configName = "";
        this.sosAlert = true;
        this.callAlert = true;
        this.warningAlert = true;
        this.heartAlert = true;
        this.breatheAlert = true;
    }

    /**
     * Goes through the setters, so observers hear each change, and setHeartAlert(true) turns sound
     * playback back on.
     */
    public final void resetDefaults() {
        this.setSosAlert(true);
        this.setCallAlert(true);
        this.setWarningAlert(true);
        this.setHeartAlert(true);
        this.setBreatheAlert(true);
    }

    public final void loadConfig() {
        if (this.configName.length() >= 1) {
            // LoadFromFile
            Context appContext = this.app.getApplicationContext();
            Intrinsics.checkNotNullExpressionValue(appContext, "app.applicationContext");
            File filesDir = appContext.getFilesDir();
            Intrinsics.checkNotNullExpressionValue(filesDir, "app.applicationContext.filesDir");
            String fileName = filesDir.getAbsoluteFile().toString() + "/" + this.configName + ".cfg"; // 获取文件名称
            // The "rw" mode creates the file when it is missing, so a first load reads an empty
            // file, readBoolean hits end of file, and the catch restores defaults.
            try (RandomAccessFile cfg = new RandomAccessFile(fileName, "rw")) {
                // 读配置信息
                this.setSosAlert(cfg.readBoolean());
                this.setCallAlert(cfg.readBoolean());
                this.setWarningAlert(cfg.readBoolean());
                this.setHeartAlert(cfg.readBoolean());
                this.setBreatheAlert(cfg.readBoolean());
                cfg.close();
            }catch (Exception e) {
                Log.e("Setting", "read cfg failed " + e.getMessage());
                this.resetDefaults();
            }

        } else {
            // ResetDefaults
            this.resetDefaults();
        }

    }

    public final void saveConfig() {
        if (this.configName.length() >= 1) {
            // Save as File
            Context appContext = this.app.getApplicationContext();
            Intrinsics.checkNotNullExpressionValue(appContext, "app.applicationContext");
            File filesDir = appContext.getFilesDir();
            Intrinsics.checkNotNullExpressionValue(filesDir, "app.applicationContext.filesDir");
            String fileName = filesDir.getAbsoluteFile().toString() + "/" + this.configName + ".cfg";

            // The five bytes are written from the start of the file in load order. A failure here
            // sets the in-memory switches back to on instead of keeping the values that were not
            // saved.
            try {
                RandomAccessFile cfg = new RandomAccessFile(fileName, "rw");
                cfg.writeBoolean(this.sosAlert);
                cfg.writeBoolean(this.callAlert);
                cfg.writeBoolean(this.warningAlert);
                cfg.writeBoolean(this.heartAlert);
                cfg.writeBoolean(this.breatheAlert);
                cfg.close();
            } catch (Exception e) {
                Log.e("Setting", "save cfg failed " + e.getMessage());
                this.resetDefaults();
            }

        }
    }
}
