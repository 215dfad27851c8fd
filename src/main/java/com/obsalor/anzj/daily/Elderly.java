/*
 * Observable profile of a monitored person: name, age, gender, phone, an emergency contact, the
 * assigned device, the place hierarchy from organisation down to room (each a display name paired
 * with a numeric id) and the latest heart and breathing rates. Fields are public and are set
 * directly. The constructor gives strings an empty value ("state" for state) and gives every id
 * and rate -1.
 */
package com.obsalor.anzj.daily;

import androidx.databinding.BaseObservable;
import androidx.databinding.ObservableInt;

import org.jetbrains.annotations.NotNull;

public final class Elderly extends BaseObservable {
    @NotNull
    public ObservableInt status;

    @NotNull
    public String name;

    @NotNull
    public String state;

    @NotNull
    public String time;

    public int gender;

    @NotNull
    public String age;

    @NotNull
    public String phone;

    public boolean anim;

    public int watchArea;

    @NotNull
    public Elderly.EmergencyContact emergency;

    @NotNull
    public String device;

    @NotNull
    public String org;

    public int org_id;

    @NotNull
    public String community;

    public int community_id;

    @NotNull
    public String area;

    public int area_id;

    @NotNull
    public String building;

    public int building_id;

    @NotNull
    public String floor;

    public int floor_id;

    public int room;

    public int room_id;

    public int heart_rate;

    public int breathe_rate;

    public Elderly() {
        // Starts at -1000; calling set on this ObservableInt notifies its own observers, apart
        // from this object's property notifications.
        this.status = new ObservableInt(-1000);
        this.name = "";
        this.state = "state";
        this.time = "";
        this.gender = 1;
        this.age = "";
        this.phone = "";
        this.watchArea = -1;
        this.emergency = new Elderly.EmergencyContact();
        this.device = "";
        this.org = "";
        this.org_id = -1;
        this.community = "";
        this.community_id = -1;
        this.area = "";
        this.area_id = -1;
        this.building = "";
        this.heart_rate = -1;
        this.breathe_rate = -1;
        this.building_id = -1;
        this.floor = "";
        this.floor_id = -1;
        this.room = -1;
        this.room_id = -1;
    }

    @NotNull
    @Override
    public String toString() {
        // Adds the emergency contact through its toString, i.e. the contact name followed by the
        // phone in parentheses.
        String ret = "device = " + this.device + " ,name = " + this.name + " , watchArea = " + this.watchArea + "," + "emergency.name = " + this.emergency;
        return ret;
    }

    /**
     * A non-static inner class, so each contact needs an enclosing Elderly; the Elderly
     * constructor creates one.
     */
    public final class EmergencyContact extends BaseObservable {
        @NotNull
        public String name;

        @NotNull
        public String phone;

        public EmergencyContact() {
            this.name = "";
            this.phone = "";
        }

        @NotNull
        @Override
        public String toString() {
            String ret = this.name + "（电话 " + this.phone + ")";
            return ret;
        }
    }
}
