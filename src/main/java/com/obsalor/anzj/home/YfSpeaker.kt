/*
 * Models a Device with type code 2 that holds a time string, five contact slots and a User, and
 * can be passed between components as a Parcelable. copyFrom and updateFrom take fields from
 * another instance of this class. The parcel constructor and writeToParcel must keep the same
 * field order. release and clear map status 22 to the call sound and 23 to the SOS sound.
 */
package com.obsalor.anzj.home

import android.os.Parcel
import android.os.Parcelable
import app.util.SoundIds

class YfSpeaker : Device, Parcelable {
    var time = ""
    var contacts = arrayOf("", "", "", "", "")
    var user = User()

    constructor() : super(2, "呼叫按钮")

    /**
     * Only time is taken beyond what the base copy handles; the cast throws if the argument is any
     * other Device subclass.
     */
    override fun copyFrom(device: Device) {
        super.copyFrom(device)
        val d = device as YfSpeaker
        time = d.time
    }

    /**
     * Unlike copyFrom, this also takes user and contacts by reference, so afterwards both objects
     * share the same array and User.
     */
    override fun updateFrom(device: Device) {
        super.updateFrom(device)
        val d = device as YfSpeaker
        time = d.time
        user = d.user
        contacts = d.contacts
    }

    fun ensureDefaults() {
        if (contacts.size < 1) {
            contacts = arrayOf("", "", "", "", "")
        }
        // An empty name becomes the default label followed by the id, so id 7 gives the label with
        // 7 appended.
        if (name.length < 1) {
            name = "呼叫按钮" + id
        }
        user.ensureDefaults()
    }

    //////////////////////////////////////////////////////////////
    // Parcelable
    //////////////////////////////////////////////////////////////
    constructor(parcel: Parcel) : this() {
        // Reads fields in exactly the order writeToParcel writes them; a change to either one must
        // be mirrored in the other.
        id = parcel.readInt()
        type = parcel.readInt()
        mac = parcel.readString().toString()
        status = parcel.readInt()
        shared = parcel.readInt()
        name = parcel.readString().toString()
        time = parcel.readString().toString()
        contacts = parcel.createStringArray() as Array<String>
        user = parcel.readParcelable<User>(User::class.java.classLoader)!!
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeInt(type)
        parcel.writeString(mac)
        parcel.writeInt(status)
        parcel.writeInt(shared)
        parcel.writeString(name)
        parcel.writeString(time)
        parcel.writeStringArray(contacts)
        parcel.writeParcelable(user, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun release() {
        if (status == 22) {
            SoundIds.companion.stopCall()
        } else if (status == 23) {
            SoundIds.companion.stopSos()
        }
    }

    override fun clear() {
        if (status == 22) {
            SoundIds.companion.playCall()
        } else if (status == 23) {
            SoundIds.companion.playSos()
        }
    }

    companion object CREATOR : Parcelable.Creator<YfSpeaker> {
        override fun createFromParcel(parcel: Parcel): YfSpeaker {
            return YfSpeaker(parcel)
        }

        override fun newArray(size: Int): Array<YfSpeaker?> {
            return arrayOfNulls(size)
        }
    }
}
