// Stand-in for the vivo push SDK (not served by any registry): JSON for notification items.
package com.vivo.push.util;

import com.google.gson.Gson;
import com.vivo.push.model.InsideNotificationItem;

public final class o {
    private static final Gson gson = new Gson();

    public static String b(InsideNotificationItem item) {
        return gson.toJson(item);
    }

    public static InsideNotificationItem a(String json) {
        return gson.fromJson(json, InsideNotificationItem.class);
    }
}
