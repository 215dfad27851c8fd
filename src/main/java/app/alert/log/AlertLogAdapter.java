/*
 * Backs a RecyclerView of alert logs. When the list is empty it shows exactly one placeholder row,
 * whose binding gets this adapter so the placeholder layout can reach statusText. Real rows bind
 * their AlertLog through data binding, then get a 1-based number and a type colour. addAlert and
 * clearAlerts only change the list, so the caller must notify the adapter.
 */
package app.alert.log;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.AlertItemBaseBinding;
import app.ui.binding.EmptyListBaseBinding;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableField;

import com.obsalor.anzj.R;

import java.util.ArrayList;

public final class AlertLogAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public ArrayList<AlertLog> alertArray = new ArrayList<>();
    /**
     * Because this is an ObservableField, bindings that read it update when setStatus is called,
     * without an adapter notify.
     */
    public ObservableField<String> statusText = new ObservableField<>("");

    public final ObservableField<String> getStatusText() {
        return statusText;
    }

    public final void setStatus(final String txt) {
        statusText.set(txt);
    }

    public final void addAlert(final AlertLog log) {
        alertArray.add(log);
    }

    public final void clearAlerts() {
        alertArray.clear();
    }

    // 列表为空时显示一个占位项
    @Override
    public int getItemCount() {
        // Example: an empty list reports 1 item (the placeholder), and three logs report 3.
        return alertArray.size() == 0 ? 1 : alertArray.size();
    }

    // -1 表示空列表占位
    @Override
    public int getItemViewType(int position) {
        // The default super.getItemViewType is 0, so real rows use 0 and the placeholder uses -1.
        // onCreateViewHolder and onBindViewHolder both branch on this.
        return alertArray.size() == 0 ? -1 : super.getItemViewType(position);
    }

    @Override
    public long getItemId(int position) {
        // Stable ids are not turned on here, so this keeps the default.
        return super.getItemId(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == -1) {
            final View v = inflater.inflate(R.layout.empty_holder, parent, false);
            final EmptyViewHolder holder = new EmptyViewHolder(v);
            final EmptyListBaseBinding binding = DataBindingUtil.bind(v);
            holder.setBinding(binding);
            final EmptyListBaseBinding binding1 = holder.getBinding();
            // Giving the placeholder binding this adapter is what exposes statusText to the
            // empty-list layout.
            if (binding1 != null) binding1.setAdapter(this);
            return holder;
        }
        else {
            final View v = inflater.inflate(R.layout.alert_log_item, parent, false);
            final AlertViewHolder holder = new AlertViewHolder(v);
            // The binding is made once per holder at creation and reused on every later bind.
            holder.bindViews();
            return holder;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Skipping the placeholder also avoids alertArray.get(0) on an empty list, which would
        // throw IndexOutOfBoundsException.
        if (getItemViewType(position) == -1) return;
        // Guards against a placeholder holder reaching this point after the list gains items.
        if  (holder instanceof AlertViewHolder == false) return;
        final AlertViewHolder alertHolder = (AlertViewHolder) holder;
        final AlertLog log = alertArray.get(position);
        final AlertItemBaseBinding binding = alertHolder.getBinding();
        if (binding != null) binding.setAlert(log);
        // Rows are numbered from 1: position 0 shows "1".
        int no = position + 1;
        {
            final AlertItemBaseBinding binding1 = alertHolder.getBinding();
            if (binding1 != null) {
                final TextView alertNoText = binding1.alertNoText;
                if (alertNoText != null) {
                    // Concatenating with "" makes a String. setText(int) would treat the number as
                    // a string resource id.
                    alertNoText.setText(no + "");
                }
            }
        }

        if (log.getType() == AlertLog.TYPE_NORMAL) {
            // Context.getColor only exists from API 23 (M). Older devices go through
            // Resources.getColor.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                final AlertItemBaseBinding binding1 = alertHolder.getBinding();
                if (binding1 != null) {
                    final TextView alertTypeText = binding1.alertTypeText;
                    if (alertTypeText != null) {
                        alertTypeText.setTextColor(holder.itemView.getContext().getColor(R.color.call));
                    }
                }
            }
            else {
                final AlertItemBaseBinding binding1 = alertHolder.getBinding();
                if (binding1 != null) {
                    final TextView alertTypeText = binding1.alertTypeText;
                    if (alertTypeText != null) {
                        final Context context = holder.itemView.getContext();
                        alertTypeText.setTextColor(context.getResources().
                                getColor(R.color.call));
                    }
                }
            }
        }
        else if (log.getType() == AlertLog.TYPE_EMERGENCY_CALL) {
            final AlertItemBaseBinding binding1 = alertHolder.getBinding();
            if (binding1 != null) {
                final TextView alertTypeText = binding1.alertTypeText;
                if (alertTypeText != null) {
                    alertTypeText.setTextColor(Color.RED);
                }
            }
        }
        else {
            final AlertItemBaseBinding binding1 = alertHolder.getBinding();
            if (binding1 != null) {
                final TextView alertTypeText = binding1.alertTypeText;
                if (alertTypeText != null) {
                    alertTypeText.setTextColor(Color.DKGRAY);
                }
            }
        }
    }

    /**
     * A non-static inner class, so each holder keeps a reference to its adapter. The binding stays
     * null until bindViews is called.
     */
    public final class AlertViewHolder extends RecyclerView.ViewHolder {
        public AlertViewHolder(View root) {
            super(root);
            rootView = root;
        }

        public View rootView;

        public AlertItemBaseBinding binding;

        public final AlertItemBaseBinding getBinding() {
            return binding;
        }

        public final void bindViews() {
            binding = DataBindingUtil.bind(rootView);
        }
    }

    /**
     * The binding is set from outside through setBinding, right after inflation in
     * onCreateViewHolder.
     */
    public final class EmptyViewHolder extends RecyclerView.ViewHolder {
        public EmptyViewHolder(View root) {
            super(root);
        }

        public EmptyListBaseBinding binding;

        public final EmptyListBaseBinding getBinding() {
            return binding;
        }

        public final void setBinding(EmptyListBaseBinding binding) {
            this.binding = binding;
        }
    }
}
