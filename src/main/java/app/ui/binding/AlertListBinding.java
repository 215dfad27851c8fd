/*
 * Abstract data-binding base that holds typed references to a RecyclerView, three image views and
 * three text views of an inflated layout, plus three data variables. A subclass passes every
 * mapped view to the constructor, which keeps seven of them in public final fields. The three
 * setters are left to subclasses, while the getters read back protected fields that stay null
 * until something assigns them.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.obsalor.anzj.daily.Wardship;

public abstract class AlertListBinding extends ViewDataBinding {
    public final RecyclerView alertList;
    public final ImageView closeButton;
    public final ImageView leftButton;
    public final TextView pageText;
    public final ImageView rightButton;
    public final TextView tabText;
    public final TextView titleText;
    /**
     * These fields are returned directly by the getters below, with no copying or defaulting.
     */
    protected Wardship mWardship;
    protected Integer mPageIndex;
    protected Integer mPageCount;

    public AlertListBinding(Object bindingComponent, View root, int localFieldCount
            , RecyclerView alertList
            , TextView alertNo
            , TextView alertTime
            , TextView alertType
            , View centerLine
            , ImageView close
            , View column1
            , ImageView left
            , TextView page
            , ImageView right
            , View tabBottom
            , View tabLeft
            , View tabRight
            , View tabTop
            , TextView textView
            , TextView title
            , View titleLine
    ) {
        // The local field count goes to ViewDataBinding, which sizes its table of observable
        // registrations from it.
        super(bindingComponent, root, localFieldCount);
        this.alertList = alertList;
        this.closeButton = close;
        this.leftButton = left;
        this.pageText = page;
        this.rightButton = right;
        this.tabText = textView;
        this.titleText = title;
    }

    public abstract void setWardship(Wardship wardship);

    public Wardship getWardship() {
        return this.mWardship;
    }
    public abstract void setPageIndex(Integer pageIndex);

    public Integer getPageIndex() {
        return this.mPageIndex;
    }
    public abstract void setPageCount(Integer pageCount);

    public Integer getPageCount() {
        return this.mPageCount;
    }
}
