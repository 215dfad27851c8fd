/*
 * Keeps Wi-Fi scan results in an in-memory list and shows each one as a row with its name and a
 * signal-strength icon. Callers fill the list with addWifi or clearWifis and can reorder it with
 * sortByRssi. None of these methods notifies the adapter, so the caller must trigger a refresh
 * afterwards. Tapping a row passes its position to itemCallBack, which has to be set before any
 * tap, or invoking it throws a NullPointerException.
 */
package app.adddevice;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obsalor.anzj.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;

public final class WifiListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public WifiListAdapter() {
    }

    /**
     * getWifis returns this same list, so outside edits also need a notify call.
     */
    public final ArrayList<ScanResult> wifis = new ArrayList<>();

    public final ArrayList<ScanResult> getWifis() {
        return wifis;
    }

    public Function1<? super Integer, Unit> itemCallBack;

    public final Function1<Integer, Unit> getItemCallBack() {
        final Function1<Integer, Unit> callback = (Function1<Integer, Unit>) itemCallBack;
        return callback;
    }

    public final void setItemCallBack(Function1<? super Integer, Unit> callback) {
        itemCallBack = callback;
    }

    public final void addWifi(ScanResult result) {
        wifis.add(result);
    }

    public final void clearWifis() {
        wifis.clear();
    }

    public final void sortByRssi() {
        // Sorts the list in place, strongest signal first, through RssiComparator.
        kotlin.collections.CollectionsKt.sortWith(wifis, new RssiComparator());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        final View v = inflater.inflate(R.layout.wifi_item, parent, false);
        return new WifiViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return wifis.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final WifiViewHolder wh = (WifiViewHolder) holder;
        final ScanResult wifi = wifis.get(position);
        // The listener keeps the position from this bind, so it stays correct only while the list
        // order is unchanged since the last rebind.
        wh.itemView.setOnClickListener(it -> {
            final Function1<Integer, Unit> callback = getItemCallBack();
            callback.invoke(position);
        });
        // An empty SSID (hidden network) is shown as a placeholder label plus the BSSID so rows
        // stay distinguishable.
        if (wifi.SSID.length() < 1)
            wh.getSsidView().setText("未命名 " + wifi.BSSID);
        else
            wh.getSsidView().setText(wifi.SSID);
        // calculateSignalLevel maps the dBm reading onto 0..4 for five buckets, and each bucket
        // picks the matching wifiN icon.
        final int level = WifiManager.calculateSignalLevel(wifi.level, /*numLevels=*/5);
        int imgRes = R.drawable.wifi0;
        switch (level) {
            case 4: imgRes = R.drawable.wifi4; break;
            case 3: imgRes = R.drawable.wifi3; break;
            case 2: imgRes = R.drawable.wifi2; break;
            case 1: imgRes = R.drawable.wifi1; break;
            // Level 0, or any value outside 1..4, keeps the default wifi0 icon.
            case 0:
            default: break;
        }
        wh.getRssiView().setImageResource(imgRes);
    }

    /**
     * Looks up the two child views once, when the holder is created, so each bind avoids calling
     * findViewById again.
     */
    public static final class WifiViewHolder extends RecyclerView.ViewHolder {

        public WifiViewHolder(View root) {
            super(root);
            ssidView = root.findViewById(R.id.wifi_ssid);
            rssiView = root.findViewById(R.id.wifi_rssi);
        }

        public final TextView ssidView;

        public final TextView getSsidView() {
            return ssidView;
        }

        public final ImageView rssiView;

        public final ImageView getRssiView() {
            return rssiView;
        }
    }
}
