/*
 * Inflates the share2 layout, wires three text buttons and the title bar's back arrow to handlers,
 * and on every view creation gets an IWXAPI from WXAPIFactory and registers the app id with it.
 * The two messaging handlers build a text message and send it through the stored api, so they rely
 * on registerApi having run in onCreateView first. The third handler pushes a ShareFinishFragment
 * over R.id.main with this fragment's arguments. A BroadcastReceiver registered next to the api
 * registers the app id again on one refresh action, and release, called from onDestroyView,
 * unregisters it.
 */
package app.call;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.obsalor.anzj.R;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.ui.binding.TitleBarBinding;

public final class ShareFragment extends Fragment {
    /**
     * Returns the api field. If registerApi has not stored it yet, throwUninitializedPropertyAccessException
     * is called and the following throw means this never returns normally.
     */
    @NotNull public final com.tencent.mm.opensdk.openapi.IWXAPI getApi() {
        com.tencent.mm.opensdk.openapi.IWXAPI wxApi = this.api;
        if (wxApi == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("api");
            throw null;
        }
        return wxApi;
    }

    /**
     * Stores the object from createWXAPI in api, then calls registerApp with APP_ID. If a context
     * is available, it also registers a receiver that calls registerApp with APP_ID again on every matching broadcast.
     */
    public final void registerApi() {
        // One local id feeds createWXAPI, the first registerApp call and the receiver's
        // registerApp call, so editing it here changes all three together.
        String APP_ID = "YOUR_WECHAT_APP_ID";
        // getContext() is passed without a null check, while the receiver branch below does check
        // it; this relies on being called from onCreateView while attached.
        com.tencent.mm.opensdk.openapi.IWXAPI wxApi = com.tencent.mm.opensdk.openapi.WXAPIFactory.createWXAPI(getContext(), APP_ID, true);
        // If createWXAPI returned null this check throws, so a null is never stored in api.
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(wxApi, "WXAPIFactory.createWXAPI(context, APP_ID, true)");
        this.api = wxApi;
        com.tencent.mm.opensdk.openapi.IWXAPI appApi = this.api;
        if (appApi == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("api");
            throw null;
        }
        appApi.registerApp(APP_ID);
        Context context = getContext();
        if (context != null) {
            // The receiver reads api through getApi() when a broadcast arrives, so it uses
            // whatever IWXAPI the field holds then, not necessarily the one created in this call.
            BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
                public void onReceive(Context context, Intent intent) {
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(intent, "intent");
                    com.tencent.mm.opensdk.openapi.IWXAPI api = getApi();
                    String appId = APP_ID;
                    api.registerApp(appId);
                }
            };
            // The filter matches this single action string and sets no data or category
            // constraint.
            IntentFilter intentFilter = new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP");
            context.registerReceiver(broadcastReceiver, intentFilter);
            // Kept so that release can find this receiver and unregister it.
            refreshReceiver = broadcastReceiver;
        }
    }

    /**
     * Pops the top back-stack entry. requireFragmentManager throws IllegalStateException if the
     * fragment is not attached to a manager.
     */
    public final void onBackClicked(@NotNull View v) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(v, "v");
        requireFragmentManager().popBackStack();
    }

    /**
     * Builds request req (a "transaction", scene 1) wrapping msg and hands it to sendReq. This needs
     * api to be set first.
     */
    public final void onWeChatFriendClicked(@NotNull View v) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(v, "v");
        com.tencent.mm.opensdk.modelmsg.WXTextObject textObj = new com.tencent.mm.opensdk.modelmsg.WXTextObject();
        textObj.text = "text";
        com.tencent.mm.opensdk.modelmsg.WXMediaMessage msg = new com.tencent.mm.opensdk.modelmsg.WXMediaMessage();
        msg.mediaObject = textObj;
        msg.description = "description";
        // The transaction field is the fixed string "transaction", so every click sends a request
        // with the same transaction value.
        com.tencent.mm.opensdk.modelmsg.SendMessageToWX.Req req = new com.tencent.mm.opensdk.modelmsg.SendMessageToWX.Req();
        req.transaction = "transaction";
        req.message = msg;
        req.scene = 1;
        com.tencent.mm.opensdk.openapi.IWXAPI wxApi = this.api;
        if (wxApi == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("api");
            throw null;
        }
        wxApi.sendReq(req);
    }

    /**
     * Unlike the friend handler, this builds a GetMessageFromWX.Resp whose transaction comes from a
     * GetMessageFromWX.Req over an empty Bundle, and hands it to sendResp.
     */
    public final void onWeChatBlogClicked(@NotNull View v) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(v, "v");
        com.tencent.mm.opensdk.modelmsg.WXTextObject textObj = new com.tencent.mm.opensdk.modelmsg.WXTextObject();
        textObj.text = "text";
        // Here the text object goes in through the constructor, where the friend handler assigns
        // mediaObject instead.
        com.tencent.mm.opensdk.modelmsg.WXMediaMessage msg = new com.tencent.mm.opensdk.modelmsg.WXMediaMessage((com.tencent.mm.opensdk.modelmsg.WXTextObject)textObj);
        msg.description = "description";
        com.tencent.mm.opensdk.modelmsg.GetMessageFromWX.Resp resp = new com.tencent.mm.opensdk.modelmsg.GetMessageFromWX.Resp();
        Bundle bundle = new Bundle();
        // The Req is built only to read its transaction and is then dropped.
        resp.transaction = (new com.tencent.mm.opensdk.modelmsg.GetMessageFromWX.Req(bundle)).transaction;
        resp.message = msg;
        com.tencent.mm.opensdk.openapi.IWXAPI wxApi = this.api;
        if (wxApi == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("api");
            throw null;
        }
        wxApi.sendResp(resp);
    }

    public final void onAnzjClicked(@NotNull View v) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(v, "v");
        // getArguments() may return null, and that null is passed on to the new fragment as it is.
        Bundle args = getArguments();
        Fragment f = new ShareFinishFragment();
        ((ShareFinishFragment)f).setArguments(args);
        androidx.fragment.app.FragmentActivity activity = getActivity();
        androidx.fragment.app.FragmentTransaction transaction = null;
        if (activity != null) {
            androidx.fragment.app.FragmentManager manager = activity.getSupportFragmentManager();
            if (manager != null) {
                transaction = manager.beginTransaction();
            }
        }

        // With no activity, or a null manager, transaction stays null and the click does
        // nothing.
        if (transaction != null) {
            // add, not replace, keeps this fragment under the new one; back navigation pops the
            // entry named here and shows this screen again.
            transaction.addToBackStack("ShareFinishFrgmt");
            transaction.add(R.id.main, f, "ShareFinishTag");
            // commit schedules the transaction, so the new fragment appears after this handler
            // returns.
            transaction.commit();
        }
    }

    public final void setupTitle(View view) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "view");
        // The title is found by id inside the inflated view and bound; both uses of the binding
        // below check it for null.
        TitleBarBinding binding = (TitleBarBinding)androidx.databinding.DataBindingUtil.bind(view.findViewById(R.id.share2_title));

        if (binding != null) {
            final ImageView backBt = binding.titleBack;
            if (backBt != null) {
                // The lambda returns Unit.INSTANCE because the listener passes invoke's result to
                // checkNotNullExpressionValue, which would throw on null.
                backBt.setOnClickListener(new app.call.ClickLambdaListener((kotlin.jvm.functions.Function1<View, kotlin.Unit>) clicked -> {
                    onBackClicked(clicked);
                    return kotlin.Unit.INSTANCE;
                }));
            }
        }

        if (binding != null) {
            binding.setTitle("分享到");
        }
    }

    @NotNull
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(inflater, "inflater");
        // With attachToRoot false, container only supplies layout params; the fragment manager
        // attaches the returned view.
        View v = inflater.inflate(R.layout.share2, container, false);

        View wxfriend = v.findViewById(R.id.wechat_friend);
        View wxblog = v.findViewById(R.id.wechat_blog);
        View anzj = v.findViewById(R.id.anzj_user);

        // The casts and setOnClickListener calls require share2 to contain these three ids as
        // TextViews; a missing id fails on a null view.
        final TextView friendBt = (TextView)wxfriend;
        friendBt.setOnClickListener(new app.call.ClickLambdaListener((kotlin.jvm.functions.Function1<View, kotlin.Unit>) clicked -> {
            onWeChatFriendClicked(clicked);
            return kotlin.Unit.INSTANCE;
        }));

        final TextView blogBt = (TextView)wxblog;
        blogBt.setOnClickListener(new app.call.ClickLambdaListener((kotlin.jvm.functions.Function1<View, kotlin.Unit>) clicked -> {
            onWeChatBlogClicked(clicked);
            return kotlin.Unit.INSTANCE;
        }));

        final TextView anzjBt = (TextView)anzj;
        anzjBt.setOnClickListener(new app.call.ClickLambdaListener((kotlin.jvm.functions.Function1<View, kotlin.Unit>) clicked -> {
            onAnzjClicked(clicked);
            return kotlin.Unit.INSTANCE;
        }));

        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(v, "v");
        // Must follow inflation, because setupTitle looks up share2_title inside v.
        setupTitle(v);
        // Runs on every view creation, so api is replaced; the receiver is unregistered in release.
        this.registerApi();
        return v;
    }

    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
    }

    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    public void release() {
        // requireContext throws when detached; here it runs from onDestroyView while the context
        // is still present. Clearing the field makes a second release do nothing.
        if (refreshReceiver != null) requireContext().unregisterReceiver(refreshReceiver);
        refreshReceiver = null;
    }

    public void onDestroyView() {
        super.onDestroyView();
        this.release();
    }

    /**
     * Null until registerApi runs; getApi and both messaging handlers throw through Intrinsics
     * when it is still null.
     */
    public com.tencent.mm.opensdk.openapi.IWXAPI api;
    private BroadcastReceiver refreshReceiver;
}
