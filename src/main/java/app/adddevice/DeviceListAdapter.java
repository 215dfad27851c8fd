/*
 * Backs the device grid with a list seeded with four device objects, one per kind, and tracks a
 * single selected position. Each bound row shows an icon chosen by the device's type, its name,
 * and a checkbox ticked only for the selected row. Tapping a row stores its position and refreshes
 * every row, so the previous tick is cleared. getSelectedType lets the hosting screen read the
 * choice.
 */
package app.adddevice;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obsalor.anzj.R;
import com.obsalor.anzj.daily.Wardship;
import com.obsalor.anzj.home.Device;
import com.obsalor.anzj.home.YfSocket;
import com.obsalor.anzj.home.YfSpeaker;
import com.obsalor.anzj.home.YfSwitch;

import java.util.ArrayList;

public final class DeviceListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  /**
   * Index into devices. It starts at 0, so the first entry counts as selected before any tap.
   */
  public int selectedPosition;
  public final ArrayList<Device> devices = new ArrayList<>();

  {
    this.devices.add(new Wardship());
    this.devices.add(new YfSpeaker());
    this.devices.add(new YfSocket());
    this.devices.add(new YfSwitch());
  }

  public final void setSelectedPosition(int position) {
    this.selectedPosition = position;
  }

  public final int getSelectedType() {
    // Falls back to type 1 when the list is empty. Otherwise it indexes devices directly, so
    // selectedPosition must be in range.
    return this.devices.size() > 0 ? ((Device)this.devices.get(this.selectedPosition)).getType() : 1;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.add_device_item, parent, false);
    return new DeviceListAdapter.DeviceViewHolder(v);
  }

  @Override
  public int getItemCount() {
    return this.devices.size();
  }

  /**
   * The view type is the device's own type, so holders are pooled per type even though all of them
   * use the same item layout.
   */
  @Override
  public int getItemViewType(final int position) {
    return ((Device)this.devices.get(position)).getType();
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
    final DeviceViewHolder ah = (DeviceViewHolder)holder;
    int type = this.getItemViewType(position);
    Object item = this.devices.get(position);
    final Device device = (Device)item;
    // Types 1 to 4 each map to an icon. Any other type leaves the button's background as it was.
    switch(type) {
      case 1:
        ah.getIconView().setBackgroundResource(R.drawable.device_wardship);
        break;
      case 2:
        ah.getIconView().setBackgroundResource(R.drawable.device_speaker);
        break;
      case 3:
        ah.getIconView().setBackgroundResource(R.drawable.device_socket);
        break;
      case 4:
        ah.getIconView().setBackgroundResource(R.drawable.add_device_switch);
    }

    ah.getTitleView().setText(device.getName());
    CheckBox checkBox = ah.getCheckBox();
    checkBox.setChecked(position == this.selectedPosition);
    // The listener captures this bind's position, and notifyDataSetChanged rebinds all rows.
    // Example: tapping row 2 sets selectedPosition to 2, and on rebind only row 2's checkbox is
    // checked.
    ah.itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View it) {
        DeviceListAdapter.this.setSelectedPosition(position);
        DeviceListAdapter.this.notifyDataSetChanged();
      }
    });
  }

  public static final class DeviceViewHolder extends RecyclerView.ViewHolder {
    public Button iconView;
    public TextView titleView;
    public CheckBox checkBox;

    public DeviceViewHolder(View root) {
      super(root);
      this.iconView = (Button)root.findViewById(R.id.add_icon);
      this.titleView = (TextView)root.findViewById(R.id.add_title);
      this.checkBox = (CheckBox)root.findViewById(R.id.add_checked);
    }

    public final Button getIconView() {
      return this.iconView;
    }

    public final TextView getTitleView() {
      return this.titleView;
    }

    public final CheckBox getCheckBox() {
      return this.checkBox;
    }
  }
}
