/*
 * Callback contract: an implementation sends one Message, given an Android Context.
 */
package app.callback;

import android.content.Context;

import app.sdk.service.core.message.Message;

/**
 * 发送消息
 * */

public interface MessageSender {
   void send(Context context, Message message);
}
