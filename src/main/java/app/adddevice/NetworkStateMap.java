/*
 * Holds two tables that map NetworkInfo.State ordinals to small case numbers. Both are sized to
 * the enum's length and filled once in the static initializer. A switch can then read
 * table[state.ordinal()] and branch on 1 to 6, while entries never assigned stay 0. The tables
 * differ only in UNKNOWN: the first maps it to 6, and the second leaves it at 0.
 */
package app.adddevice;

import android.net.NetworkInfo;

/**
 * Ordinal lookup tables used to switch over NetworkInfo.State values.
 */
public final class NetworkStateMap {
    public static final int[] $SwitchMap$android$net$NetworkInfo$State = new int[NetworkInfo.State.values().length];
    /**
     * Assigned in the static block below, so it is non-null once the class is initialized.
     */
    public static final int[] $SwitchMap$android$net$NetworkInfo$State$;

    static {
        $SwitchMap$android$net$NetworkInfo$State[NetworkInfo.State.CONNECTING.ordinal()] = 1;
        $SwitchMap$android$net$NetworkInfo$State[NetworkInfo.State.CONNECTED.ordinal()] = 2;
        $SwitchMap$android$net$NetworkInfo$State[NetworkInfo.State.SUSPENDED.ordinal()] = 3;
        $SwitchMap$android$net$NetworkInfo$State[NetworkInfo.State.DISCONNECTING.ordinal()] = 4;
        $SwitchMap$android$net$NetworkInfo$State[NetworkInfo.State.DISCONNECTED.ordinal()] = 5;
        $SwitchMap$android$net$NetworkInfo$State[NetworkInfo.State.UNKNOWN.ordinal()] = 6;
        $SwitchMap$android$net$NetworkInfo$State$ = new int[NetworkInfo.State.values().length];
        $SwitchMap$android$net$NetworkInfo$State$[NetworkInfo.State.CONNECTING.ordinal()] = 1;
        $SwitchMap$android$net$NetworkInfo$State$[NetworkInfo.State.CONNECTED.ordinal()] = 2;
        $SwitchMap$android$net$NetworkInfo$State$[NetworkInfo.State.SUSPENDED.ordinal()] = 3;
        $SwitchMap$android$net$NetworkInfo$State$[NetworkInfo.State.DISCONNECTING.ordinal()] = 4;
        $SwitchMap$android$net$NetworkInfo$State$[NetworkInfo.State.DISCONNECTED.ordinal()] = 5;
    }
}
