/*
 * Shows a chart popup for a highlighted stacked-bar segment. The constructor inflates the
 * chart_marker layout and looks up its root and three text views. The chart calls refreshContent
 * with the touched entry and highlight. That method sums the stack values to get a begin and an
 * end, shows both as clock times, labels the span's duration by the segment position modulo four,
 * and hides the root when the span is not positive. getOffset places the popup above the touched
 * point.
 */
package app.alert.log;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.util.TimeStringUtil;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

import com.obsalor.anzj.R;

import java.util.Objects;

public final class ChartMarker extends MarkerView {
    public ConstraintLayout root;
    public TextView markerType;
    public TextView markerBegin;
    public TextView markerEnd;

    public ChartMarker(Context context) {
        super(context, R.layout.chart_marker);
        root = findViewById(R.id.marker_root);
        markerType = findViewById(R.id.marker_type);
        markerBegin = findViewById(R.id.marker_begin);
        markerEnd = findViewById(R.id.marker_end);
    }

    public final ConstraintLayout getRoot() {
        return root;
    }

    public final void setRoot(ConstraintLayout root) {
        this.root = root;
    }

    public final TextView getMarkerType() {
        return markerType;
    }

    public final void setMarkerType(TextView markerType) {
        this.markerType = markerType;
    }

    public final TextView getMarkerBegin() {
        return markerBegin;
    }

    public final void setMarkerBegin(TextView markerBegin) {
        this.markerBegin = markerBegin;
    }

    public final TextView getMarkerEnd() {
        return markerEnd;
    }

    public final void setMarkerEnd(TextView markerEnd) {
        this.markerEnd = markerEnd;
    }

    @Override
    public void refreshContent(Entry entry, Highlight nullableHighlight) {
        // Only entries of type BarEntry carry the stacked values read below. For any other entry the
        // marker keeps its previous content.
        if (!(entry instanceof BarEntry)) return;
        // A BarEntry without a highlight throws NullPointerException here instead of drawing a
        // stale marker.
        Highlight highlight = Objects.requireNonNull(nullableHighlight);
        int stack = highlight.getStackIndex();
        float[] floatItems = ((BarEntry) entry).getYVals();
        // An out-of-range stack index returns early, and the marker keeps its previous texts and
        // visibility.
        if (stack >= floatItems.length) return;

        // The four labels repeat every four segments: stack 5 gives index 1, the same label as
        // stack 1.
        int index = stack % 4;
        float beginFloat = 0.0f;
        int floatEnd = stack - 1;
        if (floatEnd >= 0) {
            // The begin is the sum of every segment below the highlighted one. With yVals {100,
            // 200, 300} and stack 2, the begin is 300 and the end is 600.
            for (int value = 0; value <= floatEnd; value++) {
                beginFloat += floatItems[value];
            }
        }

        float endFloat = beginFloat + floatItems[stack];
        // The 43200 shift is added after endFloat is fixed, so for stack 0 it moves only the
        // begin. With yVals[0] = 50000, the begin becomes 43200, the end 50000 and the duration
        // 6800. A yVals[0] below 43200 gives a negative duration, which hides the marker.
        if (stack == 0) beginFloat += 12 * 3600f;

        markerBegin.setText(TimeStringUtil.formatter.formatClockFloat(beginFloat));
        markerEnd.setText(TimeStringUtil.formatter.formatClockFloat(endFloat));
        float duration = endFloat - beginFloat;
        Log.e("ChartMaker", "marker : begin = " + beginFloat + ",end = " + endFloat + ",total = " + duration);
        // Zero or negative spans hide the marker and return before super.refreshContent, so that call runs only
        // for a visible marker.
        if (duration <= 0) {
            root.setVisibility(View.GONE);
            return;
        }
        root.setVisibility(View.VISIBLE);
        String value;
        switch (index) {
            case 0:
                value = "离床 " + TimeStringUtil.formatter.formatDurationFloat(duration);
                break;
            case 1:
                value = "在床 " + TimeStringUtil.formatter.formatDurationFloat(duration);
                break;
            case 2:
                value = "翻身 " + TimeStringUtil.formatter.formatDurationFloat(duration);
                break;
            case 3:
                value = "未工作 " + TimeStringUtil.formatter.formatDurationFloat(duration);
                break;
            default:
                value = "";
                break;
        }
        markerType.setText(value);
        root.invalidate();
        // MarkerView's refreshContent measures and lays out the inflated view again, so the new
        // texts get their size.
        super.refreshContent(entry, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // The x offset is half the width, rounded down by integer division, which centres the
        // popup on the point. The y offset lifts it by its height less 12 px, so its bottom
        // overlaps the point by 12 px.
        return new MPPointF(-(getWidth() / 2), -getHeight() + 12);
    }
}
