/*
 * Feeds a RecyclerView with ShareMsg items and shows a single empty-state row when the list is
 * null or empty. Callers set the list and three position callbacks: item tap, item long press and
 * agree-button tap. onBindViewHolder attaches handlers that report the bound position to those
 * callbacks. Bulk helpers set each message's checked or edit flag, collect the checked ones, and
 * remove a given set. They change the items in place without notifying the RecyclerView, so
 * callers must refresh it themselves.
 */
package app.settings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.MsgItemBaseBinding;
import app.ui.binding.ShareMsgBinding;

import com.obsalor.anzj.R;
import com.obsalor.anzj.setting.ShareMsg;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Each callback receives the adapter position of the row; a null callback means that event is
     * ignored.
     */
    public Function1<? super Integer, Unit> itemClickListener;
    public Function1<? super Integer, Unit> itemLongClickListener;
    public Function1<? super Integer, Unit> buttonClickListener;
    /**
     * The backing list is held by reference; a null or empty list produces one empty-state row.
     */
    public ArrayList<ShareMsg> messages;

    public final Function1<Integer, Unit> getItemClickListener() {
        // The cast only narrows the wildcard type for callers and is unchecked at run time.
        return (Function1<Integer, Unit>) this.itemClickListener;
    }

    public final void setItemClickListener(Function1<? super Integer, Unit> listener) {
        this.itemClickListener = listener;
    }

    public final Function1<Integer, Unit> getItemLongClickListener() {
        return (Function1<Integer, Unit>) this.itemLongClickListener;
    }

    public final void setItemLongClickListener(Function1<? super Integer, Unit> listener) {
        this.itemLongClickListener = listener;
    }

    public final Function1<Integer, Unit> getButtonClickListener() {
        return (Function1<Integer, Unit>) this.buttonClickListener;
    }

    public final void setButtonClickListener(Function1<? super Integer, Unit> listener) {
        this.buttonClickListener = listener;
    }

    public final ArrayList<ShareMsg> getMessages() {
        return this.messages;
    }

    public final void setMessages(ArrayList<ShareMsg> messages) {
        this.messages = messages;
    }

    public final void setAllChecked(boolean checked) {
        // Requires messages to be set: a null list fails on iterator().
        ArrayList<ShareMsg> list = this.messages;
        Iterator iterator = list.iterator();

        while(iterator.hasNext()) {
            Object element = iterator.next();
            ShareMsg it = (ShareMsg)element;
            it.setChecked(checked);
        }

    }

    public final void setEditMode(boolean editMode) {
        // Puts every message into or out of edit mode; like setAllChecked, it requires a non-null
        // list.
        ArrayList<ShareMsg> list = this.messages;
        Iterator iterator = list.iterator();

        while(iterator.hasNext()) {
            Object element = iterator.next();
            ShareMsg it = (ShareMsg)element;
            it.setMsg_edit(editMode);
        }

    }

    public final ArrayList<ShareMsg> getCheckedMessages() {
        // Builds a new list of the checked items in list order; the items are shared with
        // messages, and the result is empty if none are checked.
        ArrayList<ShareMsg> result = new ArrayList<>();
        ArrayList<ShareMsg> list = this.messages;
        Iterator iterator = list.iterator();

        while(iterator.hasNext()) {
            Object element = iterator.next();
            ShareMsg it = (ShareMsg)element;
            if (it.getChecked()) {
                result.add(it);
            }
        }

        return result;
    }

    public final void removeMessages(ArrayList<ShareMsg> list) {
        ArrayList<ShareMsg> current = this.messages;
        if (current != null) {
            // removeAll drops every element equal to one in the argument, duplicates included; a
            // null messages list is skipped.
            current.removeAll(list);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Negative types come only from getItemViewType's empty case and get the empty-state
        // layout.
        if (viewType < 0) {
            View view = inflater.inflate(R.layout.msg_emtpy, parent, false);
            return new MessageAdapter.EmptyViewHolder(view);
        } else {
            View v = inflater.inflate(R.layout.msg_item, parent, false);
            return new MessageAdapter.MessageViewHolder(v);
        }
    }

    // With no messages a single empty-state item is shown
    @Override
    public int getItemCount() {
        // Example: a null or empty list gives 1, and three messages give 3; an empty list and a
        // one-message list both report 1 and are told apart by the view type.
        int count = 1;
        ArrayList<ShareMsg> list = this.messages;
        if (list != null) {
            if (list.size() >= 1) {
                count = this.messages.size();
            }
        }

        return count;
    }

    @Override
    public int getItemViewType(int position) {
        ArrayList<ShareMsg> list = this.messages;
        if (list != null) {
            if (list.size() >= 1) {
                // This is the base adapter's default type, 0, so every message row uses the
                // msg_item layout.
                return super.getItemViewType(position);
            }
        }

        // -1 marks the empty-state row for onCreateViewHolder and onBindViewHolder.
        return -1;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The empty-state row has nothing to bind.
        if (this.getItemViewType(position) < 0) {
        } else if (holder instanceof MessageAdapter.MessageViewHolder) {
            ArrayList<ShareMsg> list = this.messages;
            // With a non-empty list the position indexes it directly; get throws if the position
            // is past the end.
            ShareMsg msg = list != null ? list.get(position) : null;
            ShareMsgBinding binding = ((MessageAdapter.MessageViewHolder)holder).getBinding();
            if (binding != null) {
                binding.setMsg(msg);
            }
            ((MessageAdapter.MessageViewHolder)holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    Function1<Integer, Unit> listener = MessageAdapter.this.getItemClickListener();
                    if (listener != null) {
                        listener.invoke(position);
                    }

                }
            });
            ((MessageAdapter.MessageViewHolder)holder).itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public final boolean onLongClick(View it) {
                    Function1<Integer, Unit> listener = MessageAdapter.this.getItemLongClickListener();
                    if (listener != null) {
                        listener.invoke(position);
                    }

                    // Returning true consumes the long press, so no ordinary click fires after it.
                    return true;
                }
            });
            // The ShareMsgBinding is read as a MsgItemBaseBinding, whose agreeButton gets the
            // third callback.
            MsgItemBaseBinding itemBinding = ((MessageAdapter.MessageViewHolder)holder).getBinding();
            if (itemBinding != null) {
                Button agreeButton = itemBinding.agreeButton;
                if (agreeButton != null) {
                    agreeButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View it) {
                            Function1<Integer, Unit> listener = MessageAdapter.this.getButtonClickListener();
                            if (listener != null) {
                                listener.invoke(position);
                            }
                        }
                    });
                }
            }
        }

    }

    /**
     * Holds a message row; the root is bound with data binding once, at creation, so each later
     * bind only sets the message and the handlers.
     */
    public static final class MessageViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public ShareMsgBinding binding;

        public final ShareMsgBinding getBinding() {
            return this.binding;
        }

        public MessageViewHolder(View root) {
            super(root);
            this.rootView = root;
            this.binding = (ShareMsgBinding) DataBindingUtil.bind(root);
        }
    }

    /**
     * Holds the empty-state row; it keeps no binding because nothing is bound to it.
     */
    public static final class EmptyViewHolder extends RecyclerView.ViewHolder {
        public EmptyViewHolder(View root) {
            super(root);
        }
    }
}
