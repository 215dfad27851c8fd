/*
 * Resolves the model lazily from the application on first use, then hands every read and request
 * straight to it, so the list contents and callback threads are those of ShareMsgModel.
 */
package app.settings;

import androidx.lifecycle.ViewModel;

import com.obsalor.anzj.app.NurseApp;
import com.obsalor.anzj.setting.ShareMsg;

import java.util.ArrayList;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Forwards every call to the app's ShareMsgModel (NurseApp.repository), so the message list is the
 * one the notification counts.
 */
public final class ShareMsgViewModel extends ViewModel {
	public NurseApp app;
	/**
	 * Resolved on the first getModel call; it fetches the existing repository and builds no new
	 * model.
	 */
	public final Lazy model;
	
	public ShareMsgViewModel(NurseApp app) {
		this.app = app;
		this.model = LazyKt.lazy(new Function0<ShareMsgModel>() {
			@Override
			public final ShareMsgModel invoke() {
				return createModel();
			}
		});
	}
	
	public final ShareMsgModel createModel() {
		return app.getRepository();
	}
	
	public final ArrayList<ShareMsg> getMessages() {
		// Returns the model's live list, which changes when a listMessages reload is posted to the
		// main thread.
		return getModel().getMessages();
	}
	
	public final void loadMessages(Function2<? super Integer, ? super String, Unit> callback) {
		getModel().listMessages(callback);
	}
	
	public final void removeMessages(int[] ids, Function2<? super Integer, ? super String, Unit> callback) {
		getModel().removeMessages(ids, callback);
	}
	
	public final void sendReceipt(int msgId, Function2<? super Integer, ? super String, Unit> callback) {
		getModel().sendReceipt(msgId, callback);
	}
	
	public final void addMessage(ShareMsg shareMsg) {
		getModel().addMessage(shareMsg);
	}
	
	public final ShareMsgModel getModel() {
		// The cast is needed because the Lazy field is raw.
		return (ShareMsgModel) model.getValue();
	}
}
