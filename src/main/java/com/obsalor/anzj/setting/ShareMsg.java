/*
 * Backs a shared-device message shown through data binding. The setters for id, receipt and the
 * edit flag fire change events, while checked is a plain field with no notification. The shared
 * devices sit in a final list that callers fill in place through getDevices, and the sender's name
 * and nick are kept in a nested holder.
 */
package com.obsalor.anzj.setting;

import androidx.databinding.BaseObservable;

import com.obsalor.anzj.home.Device;

import java.util.ArrayList;

public final class ShareMsg extends BaseObservable {

  /**
   * Stays -1 until setId assigns a value.
   */
  public int id = -1;

  /**
   * Final, so getDevices always returns this same list, and callers add or remove entries directly
   * on it.
   */
  public final ArrayList<Device> devices = new ArrayList<>();

  public boolean checked;

  public boolean msg_edit;

  public int receipt;

  public Sender from = new Sender();

  public final boolean getChecked() {
    return checked;
  }

  public final void setChecked(boolean checked) {
    // Raises no change event, so bound views pick up this value only when something else refreshes
    // them.
    this.checked = checked;
  }

  public final boolean getMsg_edit() {
    return msg_edit;
  }

  public final void setMsg_edit(boolean value) {
    msg_edit = value;
    notifyPropertyChanged(50);
  }

  public final int getReceipt() {
    return receipt;
  }

  public final void setReceipt(int value) {
    receipt = value;
    notifyPropertyChanged(69);
  }

  public final int getId() {
    return id;
  }

  public final void setId(int value) {
    id = value;
    notifyPropertyChanged(35);
  }

  public final ArrayList<Device> getDevices() {
    return devices;
  }

  public final Sender getFrom() {
    return from;
  }

  public static final class Sender {
    public String name = "";
    public String nick = "";

    public final String getNick() {
      return nick;
    }

    public final String getName() {
      return name;
    }

    // Accepts a flag but keeps no state.
    public final void setFlag(boolean flag) {
    }

    public final void setNick(String nick) {
      this.nick = nick;
    }

    public final void setName(String name) {
      this.name = name;
    }
  }

}
