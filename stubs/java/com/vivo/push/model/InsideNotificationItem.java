// Stand-in for the vivo push SDK (not served by any registry): a notification's content, kept as JSON
// in the notify-arrived command.
package com.vivo.push.model;

public class InsideNotificationItem {
    private long msgId;

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }
}
