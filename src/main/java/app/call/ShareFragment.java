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

/**
 * Share screen with three targets, each wired in onCreateView. The share handlers read the api
 * field, which registerApi sets when the view is created.
 */
public final class ShareFragment extends Fragment {
    /**
     * Returns the api field. If registerApi has not stored it yet, m is called and the following
     * throw means this never returns normally.
     */
    @NotNull public final c.g.a.a.e.d_2 getApi() {
        c.g.a.a.e.d_2 wxApi = this.api;
        if (wxApi == null) {
            d.o.c.k.m("api");
            throw null;
        }
        return wxApi;
    }

    /**
     * Stores the object from a in api, then calls j with APP_ID. If a context is available, it
     * also registers a receiver that calls j with APP_ID again on every matching broadcast.
     */
    public final void registerApi() {
        String APP_ID = "YOUR_WECHAT_APP_ID";
        c.g.a.a.e.d_2 wxApi = c.g.a.a.e.f_2.a(getContext(), APP_ID, true);
        d.o.c.k.c(wxApi, "WXAPIFactory.createWXAPI(context, APP_ID, true)");
        this.api = wxApi;
        c.g.a.a.e.d_2 appApi = this.api;
        if (appApi == null) {
            d.o.c.k.m("api");
            throw null;
        }
        ((c.g.a.a.e.c_2) appApi).j(APP_ID);
        Context context = getContext();
        // With no context, no receiver is registered, but api is already set above.
        if (context != null) {
            BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
                public void onReceive(Context context, Intent intent) {
                    d.o.c.k.d(context, "context");
                    d.o.c.k.d(intent, "intent");
                    // Reads through getApi, so each broadcast uses whatever api holds at that
                    // moment.
                    c.g.a.a.e.d_2 api = getApi();
                    String appId = APP_ID;
                    ((c.g.a.a.e.c_2) api).j(appId);
                }
            };
            // Only broadcasts carrying exactly this action reach the receiver.
            IntentFilter intentFilter = new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP");
            context.registerReceiver(broadcastReceiver, intentFilter);
        }
    }

    public final void onBackClicked(@NotNull View v) {
        d.o.c.k.d(v, "v");
        requireFragmentManager().E0();
    }

    /**
     * Builds request req (a "transaction", d 1) wrapping msg and hands it to B. This needs api to
     * be set first, or m is called.
     */
    public final void onWeChatFriendClicked(@NotNull View v) {
        d.o.c.k.d(v, "v");
        c.g.a.a.d.g textObj = new c.g.a.a.d.g();
        textObj.a = "text";
        c.g.a.a.d.e_2 msg = new c.g.a.a.d.e_2();
        msg.e = textObj;
        msg.c_4 = "description";
        c.g.a.a.d.c_2 req = new c.g.a.a.d.c_2();
        req.a = "transaction";
        req.c_4 = msg;
        req.d = 1;
        c.g.a.a.e.d_2 wxApi = this.api;
        if (wxApi == null) {
            d.o.c.k.m("api");
            throw null;
        }
        ((c.g.a.a.e.c_2) wxApi).B(req);
    }

    /**
     * Unlike the friend handler, this builds a b_2 whose a comes from an a_2 over an empty Bundle,
     * and hands it to C.
     */
    public final void onWeChatBlogClicked(@NotNull View v) {
        d.o.c.k.d(v, "v");
        c.g.a.a.d.g textObj = new c.g.a.a.d.g();
        textObj.a = "text";
        c.g.a.a.d.e_2 msg = new c.g.a.a.d.e_2((c.g.a.a.d.g)textObj);
        msg.c_4 = "description";
        c.g.a.a.d.b_2 resp = new c.g.a.a.d.b_2();
        Bundle bundle = new Bundle();
        resp.a = (new c.g.a.a.d.a_2(bundle)).a;
        resp.b = msg;
        c.g.a.a.e.d_2 wxApi = this.api;
        if (wxApi == null) {
            d.o.c.k.m("api");
            throw null;
        }
        ((c.g.a.a.e.c_2) wxApi).C(resp);
    }

    /**
     * The arguments Bundle, which may be null, is passed unchanged to ShareFinishFragment.
     */
    public final void onAnzjClicked(@NotNull View v) {
        d.o.c.k.d(v, "v");
        Bundle args = getArguments();
        Fragment f = new ShareFinishFragment();
        ((ShareFinishFragment)f).setArguments(args);
        b.m.d.d_2 activity = getActivity();
        b.m.d.t transaction = null;
        if (activity != null) {
            b.m.d.m manager = activity.j();
            if (manager != null) {
                transaction = manager.i();
            }
        }

        // With no activity, or a null manager from j, transaction stays null and the click does
        // nothing.
        if (transaction != null) {
            transaction.f("ShareFinishFrgmt");
            // The new fragment goes into the R.id.main container with tag "ShareFinishTag".
            transaction.b(R.id.main, f, "ShareFinishTag");
            transaction.g();
        }
    }

    /**
     * A null binding from the share2_title view leaves both the back button and the title unset.
     */
    public final void setupTitle(View view) {
        d.o.c.k.d(view, "view");
        TitleBarBinding binding = (TitleBarBinding)b.k.g.a(view.findViewById(R.id.share2_title));

        if (binding != null) {
            final ImageView backBt = binding.titleBack;
            if (backBt != null) {
                backBt.setOnClickListener(new app.call.ClickLambdaListener((d.o.b.l<View, d.i>) clicked -> {
                    onBackClicked(clicked);
                    return d.i.a;
                }));
            }
        }

        if (binding != null) {
            binding.setTitle("分享到");
        }
    }

    @NotNull
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        d.o.c.k.d(inflater, "inflater");
        View v = inflater.inflate(R.layout.share2, container, false);

        View wxfriend = v.findViewById(R.id.wechat_friend);
        View wxblog = v.findViewById(R.id.wechat_blog);
        View anzj = v.findViewById(R.id.anzj_user);

        // These casts assume the three ids are TextViews in share2. A missing id fails at
        // setOnClickListener.
        final TextView friendBt = (TextView)wxfriend;
        friendBt.setOnClickListener(new app.call.ClickLambdaListener((d.o.b.l<View, d.i>) clicked -> {
            onWeChatFriendClicked(clicked);
            return d.i.a;
        }));

        final TextView blogBt = (TextView)wxblog;
        blogBt.setOnClickListener(new app.call.ClickLambdaListener((d.o.b.l<View, d.i>) clicked -> {
            onWeChatBlogClicked(clicked);
            return d.i.a;
        }));

        final TextView anzjBt = (TextView)anzj;
        anzjBt.setOnClickListener(new app.call.ClickLambdaListener((d.o.b.l<View, d.i>) clicked -> {
            onAnzjClicked(clicked);
            return d.i.a;
        }));

        d.o.c.k.c(v, "v");
        // Handlers only read api when clicked, so running registerApi after wiring them still sets
        // api before any click.
        setupTitle(v);
        // Runs on every view creation, so api is replaced and another receiver is registered each
        // time.
        this.registerApi();
        return v;
    }

    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        d.o.c.k.d(view, "view");
        super.onViewCreated(view, savedInstanceState);
    }

    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    public void release() {
    }

    public void onDestroyView() {
        super.onDestroyView();
        this.release();
    }

    public c.g.a.a.e.d_2 api;
}
