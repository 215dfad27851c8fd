/*
 * Defines a command that carries an InsideNotificationItem. When writing, it serializes the item
 * to text under the notification_v1 key of the command data. When reading, it rebuilds the item
 * from that text. Field h caches the text so that c() can return it without serializing again.
 */
package com.vivo.push.b;

import android.text.TextUtils;

import com.vivo.push.model.InsideNotificationItem;

public final class q extends v {

    public String h;

    public InsideNotificationItem c;

    public q() {
        super(4);
    }

    /**
     * 获取消息内容
     *
     * @return 消息内容
     */
    public final InsideNotificationItem b() {
        return this.c;
    }

    @Override
    public final void b(com.vivo.push.a_2 data) {
        super.b(data);
        // Serializes the item before storing it, so h holds exactly the text that was written.
        this.h = com.vivo.push.util.o.b(this.c);
        data.a("notification_v1", this.h);
    }

    @Override
    public final void c(com.vivo.push.a_2 data) {
        super.c(data);
        this.h = data.a("notification_v1");
        // Empty or absent text leaves c unchanged.
        if (!TextUtils.isEmpty(this.h)) {
            this.c = com.vivo.push.util.o.a(this.h);
            if (this.c != null) {
                // Stamps the rebuilt item with the inherited field e.
                this.c.setMsgId(e);
            }
        }
    }

    /**
     * 获取消息的Json格式
     *
     * @return 消息内容
     */
    public final String c() {
        // Uses the cached text when present; otherwise it serializes c, and it returns null when
        // there is neither text nor item.
        if (TextUtils.isEmpty(this.h)) {
            InsideNotificationItem item = this.c;
            if (item == null) {
                return null;
            }
            return com.vivo.push.util.o.b(item);
        }
        return this.h;
    }

    public final String toString() {
        return "OnNotifyArrivedCommand";
    }
}
