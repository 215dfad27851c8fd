/*
 * Models a sleep-monitoring device with sensor, heart, breathe, time and desc readings, plus
 * contacts and a user. Each reading's setter raises a property-change notification. Parcel round
 * trips go through the secondary constructor and writeToParcel, which must handle fields in the
 * same order. The companion judges shareability and builds a status label from the status and
 * sensor codes. clear and release start and stop the sound for the same code pair. copyFrom
 * refreshes readings only, while updateFrom also replaces user and contacts.
 */
package com.obsalor.anzj.daily

import android.os.Parcel
import android.os.Parcelable
import app.core.ex_context
import app.util.SoundIds
import com.obsalor.anzj.R
import com.obsalor.anzj.home.Device
import com.obsalor.anzj.home.User

/**
 * Passes type 1 and a default name to Device; the no-arg constructor starts contacts as five empty
 * strings.
 */
class Wardship() : Device(1, "智能睡眠监护带"), Parcelable {
    // sensor : 10:sensor_none 11:sensor_in 12:sensor_out 13:rise_from_bed 14:heart_abnormal 15:breathe_abnormal
    // status : 11:call_none 12:call_normal 13:call_urgent 14:call_voice 15:call_ask4
    // heart : heart rate
    // breathe : breathe rate
    var sensor = 0
        set(value) {
            field = value
            // Each setter stores the value first and then notifies observers with its own fixed
            // id, so bound views read the new value.
            notifyPropertyChanged(77)
        }
    var heart = 0
        set(value) {
            field = value
            notifyPropertyChanged(31)
        }
    var breathe = 0
        set(value) {
            field = value
            notifyPropertyChanged(7)
        }
    var time = ""
        set(value) {
            field = value
            notifyPropertyChanged(93)
        }
    var desc = ""
        set(value) {
            field = value
            notifyPropertyChanged(21)
        }

    var contacts = arrayOf("","","","","")
    var user = User()

    companion object CREATOR : Parcelable.Creator<Wardship> {
        override fun createFromParcel(parcel: Parcel): Wardship {
            return Wardship(parcel)
        }

        override fun newArray(size: Int): Array<Wardship?> {
            return arrayOfNulls(size)
        }

        @JvmStatic
        fun isShareable(ws: Wardship) : Boolean {
            // Shareable needs shared below 2 and either a call (status above 11) or status 11 with
            // a sensor code above 12; e.g. status 11 with sensor 12 gives false, with sensor 14
            // gives true.
            return ws.shared < 2 && (ws.status > 11 || (ws.status == 11 && ws.sensor > 12))
        }

        @JvmStatic
        fun getStatusText(ws: Wardship) : String {
            // A shared value above 1 overrides every code with the share_disable string. Otherwise
            // status 11 defers to the sensor code, statuses 12 to 15 map to call labels, and any
            // other value falls to a fallback label.
            return if (ws.shared > 1) ex_context().getString(R.string.share_disable) else {
                when (ws.status) {
                    11 -> when (ws.sensor) {
                        12 -> "离床"
                        11 -> "在床"
                        13 -> "正在起床"
                        14 -> "心率异常"
                        15 -> "呼吸率异常"
                        10 -> "传感器离线"
                        else -> "设备离线"
                    }
                    12 -> "普通呼叫"
                    13 -> "紧急呼叫"
                    14 -> "语音呼叫"
                    15 -> "语音对讲"
                    else -> "报警器离线"
                }
            }
        }
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one side alone
     * misaligns every later field. desc is not carried.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readInt()
        type = parcel.readInt()
        // A null string read here becomes the text "null" rather than failing.
        mac = parcel.readString().toString()
        status = parcel.readInt()
        shared = parcel.readInt()

        sensor = parcel.readInt()
        name = parcel.readString().toString()
        heart = parcel.readInt()
        breathe = parcel.readInt()
        time = parcel.readString().toString()

        // The cast below and the !! on user throw if the parcel held a null array or a null user.
        contacts = parcel.createStringArray() as Array<String>
        user = parcel.readParcelable(User::class.java.classLoader)!!
    }

    override fun clear() {
        // Sensor sounds play only while status is 11. Sensor codes 10 to 12 and status 15 play
        // nothing.
        when (status){
            11 -> when (sensor) {
                13 -> SoundIds.companion.playWarning()
                14 -> SoundIds.companion.playHeartEx()
                15 -> SoundIds.companion.playBreatheEx()
            }
            12 -> SoundIds.companion.playCall()
            13 -> SoundIds.companion.playSos()
            14 -> SoundIds.companion.playVoiceSos()
        }
    }
    override fun release() {
        // Mirrors clear, so it must run while status and sensor still hold the codes clear saw, or
        // the playing sound is not stopped.
        when (status){
            11 -> when (sensor) {
                13 -> SoundIds.companion.stopWarning()
                14 -> SoundIds.companion.stopHeartEx()
                15 -> SoundIds.companion.stopBreatheEx()
            }
            12 -> SoundIds.companion.stopCall()
            13 -> SoundIds.companion.stopSos()
            14 -> SoundIds.companion.stopVoiceSos()
        }
    }

    override fun copyFrom(device: Device) {
        super.copyFrom(device)
        // Throws ClassCastException if device is not a Wardship.
        val ward = device as Wardship

        sensor = ward.sensor
        time = ward.time
        heart = ward.heart
        breathe = ward.breathe
        desc = ward.desc
    }

    override fun updateFrom(device: Device) {
        super.updateFrom(device)
        val ward = device as Wardship

        sensor = ward.sensor
        time = ward.time
        heart = ward.heart
        breathe = ward.breathe
        desc = ward.desc

        // Unlike copyFrom, this also takes the other object's user and contacts references, so
        // both instances share them afterwards.
        user = ward.user
        contacts = ward.contacts
    }

    fun ensureDefaults() {
        // Only an empty array is refilled; a shorter non-empty one is kept. An empty name becomes
        // the default name plus the id, e.g. id 3 appends 3.
        if (contacts.size < 1)
            contacts = arrayOf("","","","","")

        if (name.length < 1)
            name = "智能睡眠监护带" + id

        user.ensureDefaults()
    }

    override fun toString(): String {
        return "id = " + this.id + ",type = " + this.type + ",status = " + this.status + ",sensor = " + this.sensor + ",heart = " + this.heart + ",breathe = " + this.breathe + ",time = " + this.time
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeInt(type)
        parcel.writeString(mac)
        parcel.writeInt(status)
        parcel.writeInt(shared)

        parcel.writeInt(sensor)
        parcel.writeString(name)
        parcel.writeInt(heart)
        parcel.writeInt(breathe)
        parcel.writeString(time)
        parcel.writeStringArray(contacts)
        parcel.writeParcelable(user, flags)
    }

    override fun describeContents(): Int {
        return 0
    }
}
