/*
 * Keeps an in-memory list of share messages and exchanges them with the server. Listing replaces
 * the list, while removing messages and sending receipts only report the server's answer. Each
 * request builds its own OkHttp client, puts the session token in the query string, and reports
 * through a callback that takes a result code and text; -1 means a network or parse failure. Only
 * listMessages changes the list from a network response, and it posts the change to the main
 * thread. addMessage and getUnreadCount read or change the list on whatever thread calls them.
 */
package app.settings;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import app.core.AppUtilKt;
import app.util.Logger;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obsalor.anzj.app.NurseApp;
import com.obsalor.anzj.daily.Wardship;
import com.obsalor.anzj.home.YfSocket;
import com.obsalor.anzj.home.YfSpeaker;
import com.obsalor.anzj.home.YfSwitch;
import com.obsalor.anzj.setting.ShareMsg;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ShareMsgModel {
	/**
	 * Supplies the session token that is put into every request URL.
	 */
	public final NurseApp app;
	
	/**
	 * getMessages hands out this same instance rather than a copy, so holders see later reloads
	 * and additions.
	 */
	public ArrayList<ShareMsg> messages = new ArrayList<>();
	
	/**
	 * Carries the list replacement from the OkHttp thread to the main thread.
	 */
	private final Handler main = new Handler(Looper.getMainLooper());
	
	public ShareMsgModel(NurseApp app) {
		this.app = app;
	}
	
	public final ArrayList<ShareMsg> getMessages() {
		return this.messages;
	}
	
	/**
	 * Messages not yet accepted (receipt 0), shown in the foreground notification.
	 */
	public final int getUnreadCount() {
		int count = 0;
		for (ShareMsg msg : messages) {
			// Example: receipts 0, 1 and 0 give a count of 2.
			if (msg.getReceipt() == 0) ++count;
		}
		return count;
	}
	
	public final void addMessage(ShareMsg shareMsg) {
		// Negative ids are ignored.
		if (shareMsg.getId()<0) return;
		
		// A linear search by id; when the id is already present the stored message is kept and the
		// new one is dropped, so adding id 7 twice keeps the first.
		int idx=-1;
		for (int i = 0, len=messages.size(); i < len; ++i) {
			ShareMsg msg = messages.get(i);
			if (msg.getId()==shareMsg.getId()) {
				idx=i;break;
			}
		}
		if (idx<0) messages.add(shareMsg);
	}
	
	public final void removeMessages(int[] ids, Function2<? super Integer, ? super String, Unit> callback) {
		String TAG = "DeviceModel";
		// The token goes in the query and the ids go in the body as {"messages":[...]}; for
		// example, ids {3,5} send {"messages":[3,5]}.
		String url = AppUtilKt.getBaseUrl() + "/remove_msg?token=" + app.getSession().getToken();
		JSONObject jsObj = new JSONObject();
		JSONArray array = new JSONArray();
		for (int id : ids) {
			array.put(id);
		}
		try {
			jsObj.put("messages", array);
		} catch (JSONException ex) {
			// JSONObject.put declares JSONException, and rethrow passes it on unchanged without
			// wrapping it.
			throw rethrow(ex);
		}
		RequestBody body = RequestBody.Companion.create(MediaType.Companion.get("application/json; charset=utf-8"), jsObj.toString());
		AppUtilKt.getReadTimeout();
		AppUtilKt.getWriteTimeout();
		// Each call gets a fresh client that retries on connection failure, uses fixed 30-second
		// read and write timeouts, and shares the app cookie jar.
		OkHttpClient.Builder clientBuilder= new OkHttpClient.Builder().retryOnConnectionFailure(true)
				.readTimeout(30L, TimeUnit.SECONDS)
				.writeTimeout(30L, TimeUnit.SECONDS)
				.cookieJar(AppUtilKt.getCookieJar());
		OkHttpClient client=clientBuilder.build();
		Request.Builder requestBuilder = new Request.Builder().url(url).post(body);
		Request request = requestBuilder.build();
		okhttp3.Call call = client.newCall(request);
		((okhttp3.internal.connection.RealCall) call).enqueue(new okhttp3.Callback() {
			@Override
			public void onFailure(okhttp3.Call call, IOException e) {
				Logger.companion.logError(TAG, "removeMsg onFailure error = " + e.getMessage());
				// Both callbacks of this request run on OkHttp's thread, not the UI thread; -1
				// carries the exception message as its text.
				callback.invoke(-1, String.valueOf(e.getMessage()));
			}
			@Override
			public void onResponse(okhttp3.Call call, Response response) throws IOException {
				ResponseBody body1=response.body();
				// With no body, res stays null, parsing it throws, and the catch reports -1.
				String res=body1!=null?body1.string():null;
				Log.e(TAG, "removeMsg onResponse = " + res);
				try {
					JsonObject js=JsonParser.parseString(res).getAsJsonObject();
					// A missing result or msg key makes get return null, and the call then throws
					// into the catch.
					int ret=js.get("result").getAsInt();//回复{"result":0,"msg":""}
					String msg=js.get("msg").getAsString();

					callback.invoke(ret,msg);
				} catch (Exception e) {
					e.printStackTrace();
					Logger.companion.logError(TAG,"removeMsg exception = "+e.getMessage());
					// Parse failures of every kind report -1 with one fixed text.
					callback.invoke(-1,"解析异常");
				}
			}
		});
	}
	
	/**
	 * Fetches the whole list. On result 0 the local list is cleared and refilled on the UI thread,
	 * where the screens read it, and the callback runs there after it, so it can read getMessages().
	 * Any other result leaves the list as it was.
	 */
	public final void listMessages(Function2<? super Integer, ? super String, Unit> callback) {
		String TAG = "DeviceModel";
		// A plain GET that carries only the token; the reply holds the full message array.
		String url = AppUtilKt.getBaseUrl() + "/list_msg?token=" + app.getSession().getToken();
		
		AppUtilKt.getReadTimeout();
		AppUtilKt.getWriteTimeout();
		OkHttpClient.Builder clientBuilder= new OkHttpClient.Builder().retryOnConnectionFailure(true)
				.readTimeout(30L, TimeUnit.SECONDS)
				.writeTimeout(30L, TimeUnit.SECONDS)
				.cookieJar(AppUtilKt.getCookieJar());
		OkHttpClient client=clientBuilder.build();
		Request.Builder requestBuilder = new Request.Builder().url(url).get();
		Request request = requestBuilder.build();
		okhttp3.Call call = client.newCall(request);
		((okhttp3.internal.connection.RealCall) call).enqueue(new okhttp3.Callback() {
			@Override
			public void onFailure(okhttp3.Call call, IOException e) {
				Logger.companion.logError(TAG, "shareMsgList onFailure error = " + e.getMessage());
				// This failure callback runs on the network thread, unlike the success path, which
				// runs on the main thread.
				callback.invoke(-1, String.valueOf(e.getMessage()));
			}
			@Override
			public void onResponse(okhttp3.Call call, Response response) throws IOException {
				ResponseBody body=response.body();
				String res=body!=null?body.string():null;
				Log.e(TAG, "shareMsgList onResponse = " + res);
				// ret and msg are declared outside the try so that a non-zero result can be
				// reported after it.
				int ret;
				String msg;
				try {
					JsonObject js=JsonParser.parseString(res).getAsJsonObject();
					ret=js.get("result").getAsInt();//回复{"result":0,"msg":""}
					msg=js.get("msg").getAsString();
					
					if (ret==0) {
						// A missing messages array makes the loop throw, and the whole call then
						// ends in the catch with -1.
						JsonArray ja=js.getAsJsonArray("messages");
						// Built apart, so if an element fails the list stays as it was and the
						// callback gets -1.
						ArrayList<ShareMsg> loaded=new ArrayList<>();
						Gson gson=new Gson();
						for (JsonElement je : ja) {
							ShareMsg shareMsg=new ShareMsg();
							JsonObject obj=je.getAsJsonObject();
							// receipt and id are required; from is optional, but when present it
							// must hold phone, nick and gender.
							shareMsg.setReceipt(obj.get("receipt").getAsInt());
							shareMsg.setId(obj.get("id").getAsInt());
							JsonObject from=obj.getAsJsonObject("from");
							if (from!=null) {
								// The sender's phone is stored as its name and its gender as its
								// flag.
								shareMsg.getFrom().setName(from.get("phone").getAsString());
								shareMsg.getFrom().setNick(from.get("nick").getAsString());
								shareMsg.getFrom().setFlag(from.get("gender").getAsBoolean());
							}
							// devices is required for every message; a missing array fails the
							// whole list.
							JsonArray array=obj.getAsJsonArray("devices");
							for (JsonElement element : array) {
								//先判断设备Type
								JsonObject jo=element.getAsJsonObject();
								// An unknown type is skipped, not treated as an error. Each device
								// gets its defaults after Gson fills its fields and before it is stored.
								switch (jo.get("type").getAsInt()) {
									// Type codes map as 1 to Wardship, 2 to YfSpeaker, 3 to
									// YfSocket and 4 to YfSwitch; for example, {"type":3,...}
									// becomes a YfSocket.
									case 1:
										Wardship ward=gson.fromJson(element,Wardship.class);
										ward.ensureDefaults();
										shareMsg.getDevices().add(ward);
										break;
									case 2:
										YfSpeaker speaker=gson.fromJson(element, YfSpeaker.class);
										speaker.ensureDefaults();
										shareMsg.getDevices().add(speaker);
										break;
									case 3:
										YfSocket socket=gson.fromJson(element,YfSocket.class);
										socket.ensureDefaultName();
										shareMsg.getDevices().add(socket);
										break;
									case 4:
										YfSwitch yfSwitch=gson.fromJson(element,YfSwitch.class);
										yfSwitch.ensureDefaultName();
										shareMsg.getDevices().add(yfSwitch);
										break;
									default:break;
								}
							}
							loaded.add(shareMsg);
						}
						// Clearing and refilling happen in one posted task, so main-thread readers
						// never see a half-filled list; ret is always 0 here.
						main.post(() -> {
							messages.clear();
							messages.addAll(loaded);
							callback.invoke(ret,msg);
						});
						// Returning here stops the callback at the end from running a second time,
						// off the main thread.
						return;
					}
				} catch (Exception e) {
					e.printStackTrace();
					Logger.companion.logError(TAG,"shareMsgList exception = "+e.getMessage());
					callback.invoke(-1,"解析异常");
					// The return skips the final callback, because ret and msg may not have been
					// set.
					return;
				}
				// Reached only for a non-zero result: the server's code and text pass through on
				// the network thread, and the list is left untouched.
				callback.invoke(ret,msg);
			}
		});
	}
	
	public final void sendReceipt(int msgId, Function2<? super Integer, ? super String, Unit> callback) {
		String TAG = "DeviceModel";
		// The message id goes in the query beside the token, for example msg_id=12; the GET has no
		// body.
		String url = AppUtilKt.getBaseUrl() + "/receipt?token=" + app.getSession().getToken() + "&msg_id=" + msgId;
		
		AppUtilKt.getReadTimeout();
		AppUtilKt.getWriteTimeout();
		OkHttpClient.Builder clientBuilder= new OkHttpClient.Builder().retryOnConnectionFailure(true)
				.readTimeout(30L, TimeUnit.SECONDS)
				.writeTimeout(30L, TimeUnit.SECONDS)
				.cookieJar(AppUtilKt.getCookieJar());
		OkHttpClient client=clientBuilder.build();
		Request.Builder requestBuilder = new Request.Builder().url(url).get();
		Request request = requestBuilder.build();
		okhttp3.Call call = client.newCall(request);
		((okhttp3.internal.connection.RealCall) call).enqueue(new okhttp3.Callback() {
			@Override
			public void onFailure(okhttp3.Call call, IOException e) {
				Logger.companion.logError(TAG, "receiptMsg onFailure error = " + e.getMessage());
				callback.invoke(-1, String.valueOf(e.getMessage()));
			}
			@Override
			public void onResponse(okhttp3.Call call, Response response) throws IOException {
				ResponseBody body=response.body();
				String res=body!=null?body.string():null;
				Log.e(TAG, "receiptMsg onResponse = " + res);
				try {
					JsonObject js=JsonParser.parseString(res).getAsJsonObject();
					int ret=js.get("result").getAsInt();//回复{"result":0,"msg":""}
					String msg=js.get("msg").getAsString();
					
					// Only the server's answer is passed on; the local message keeps receipt 0, so
					// getUnreadCount does not change until the list is reloaded.
					callback.invoke(ret,msg);
				} catch (Exception e) {
					e.printStackTrace();
					Logger.companion.logError(TAG,"receiptMsg exception = "+e.getMessage());
					callback.invoke(-1,"解析异常");
				}
			}
		});
	}
	
	// Rethrows a checked exception unchanged without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The RuntimeException return type is never produced; it only lets callers write throw
		// rethrow(...) so the compiler sees that path end.
		throw (T) thrown;
	}
}
