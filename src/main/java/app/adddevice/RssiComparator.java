/*
 * Sorts scan results strongest first: -40 dBm comes before -70, since -40 - (-70) = 30 > 0; a null
 * on either side compares equal.
 */
package app.adddevice;

import android.net.wifi.ScanResult;

import java.util.Comparator;

public final class RssiComparator implements Comparator<ScanResult> {
    @Override
    public int compare(ScanResult o1, ScanResult o2) {
        if (o1 == null || o2 == null) return 0;
        else
            return o2.level - o1.level;
    }
}
