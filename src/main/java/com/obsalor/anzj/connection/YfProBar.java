/*
 * Draws a round progress indicator: a softly blurred grey disc, a dark stroked arc whose sweep
 * matches the percentage, and the percentage text centred on top. onMeasure builds rect1 from the
 * measured size, then rebuilds path1 as the full outline and path2 as the arc. updateProcess
 * rounds a new value, rebuilds path2 and text against the current rect1, and asks for a redraw.
 * onDraw uses the single shared Paint for all three passes and changes its style, mask filter,
 * stroke width and colour before each one, so those setter calls have to stay in front of the draw
 * call they serve.
 */
package com.obsalor.anzj.connection;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.math.BigDecimal;

public final class YfProBar extends View {
    /**
     * Percentage value whose arc sweep is process / 100 * 360 degrees, starting from 12 o'clock;
     * 25 gives a 90-degree quarter arc and 100 a full ring.
     */
    public float process;

    public final float getProcess() {
        return process;
    }

    /**
     * Only stores the value; it does not rebuild path2 or text and does not redraw, so the change
     * appears only after the next onMeasure.
     */
    public final void setProcess(float process) {
        this.process = process;
    }

    @NotNull
    public BlurMaskFilter filter;

    /**
     * 获取外圈阴影Filter
     */
    @NotNull
    public final BlurMaskFilter getFilter() {
        return this.filter;
    }

    /**
     * 设置外圈阴影Filter
     */
    public final void setFilter(@NotNull BlurMaskFilter filter) {

        this.filter = filter;
    }

    @NotNull
    public Paint paint;

    /**
     * 获取画笔
     */
    @NotNull
    public final Paint getPaint() {
        return this.paint;
    }

    /**
     * 设置画笔
     */
    public final void setPaint(@NotNull Paint paint) {

        this.paint = paint;
    }

    public YfProBar(@NotNull Context context, @NotNull AttributeSet attrs) {
        super(context, attrs);

        this.text = "";
        this.rect1 = new RectF();
        this.path1 = new Path();
        this.path2 = new Path();
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.paint.setStyle(Paint.Style.STROKE);
        // BlurMaskFilter is not drawn under hardware acceleration, so the view renders in a
        // software layer for the disc's blur to show.
        this.setLayerType(LAYER_TYPE_SOFTWARE, this.paint);
        // A normal blur of radius 2 softens the edge of the filled disc drawn from path1.
        this.filter = new BlurMaskFilter(2.0F, BlurMaskFilter.Blur.NORMAL);
    }

    @NotNull
    public String text;

    /**
     * 获取文字
     */
    @NotNull
    public final String getText() {
        return this.text;
    }

    /**
     * 设置文字
     */
    public final void setText(@NotNull String text) {

        this.text = text;
    }

    @NotNull
    public RectF rect1;

    /**
     * 获取外圈区域
     */
    @NotNull
    public final RectF getRect1() {
        return this.rect1;
    }

    /**
     * 设置外圈区域
     */
    public final void setRect1(@NotNull RectF rect1) {

        this.rect1 = rect1;
    }

    @NotNull
    public Path path1;

    /**
     * 获取外圈路径
     */
    @NotNull
    public final Path getPath1() {
        return this.path1;
    }

    /**
     * 设置外圈路径
     */
    public final void setPath1(@NotNull Path path1) {

        this.path1 = path1;
    }

    @NotNull
    public Path path2;

    /**
     * 获取百分比路径
     */
    @NotNull
    public final Path getPath2() {
        return this.path2;
    }

    /**
     * 设置百分比路径
     */
    public final void setPath2(@NotNull Path path2) {

        this.path2 = path2;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The desired size is padding plus the suggested minimum; resolveSizeAndState returns the
        // parent's size for an EXACTLY spec and caps the desired size for AT_MOST.
        int desireWidth = this.getPaddingLeft() + this.getPaddingRight() + this.getSuggestedMinimumWidth();
        int desireHeight = this.getPaddingBottom() + this.getPaddingTop() + this.getSuggestedMinimumHeight();
        int width = resolveSizeAndState(desireWidth, widthMeasureSpec, 0);
        int height = resolveSizeAndState(desireHeight, heightMeasureSpec, 0);
        this.setMeasuredDimension(width, height);

        // Insets the drawing area by 16 px on each side, so a 200x200 view gives
        // (16,16)-(184,184); a view that is not square gets an oval.
        this.rect1 = new RectF(16.0F, 16.0F, width * 1.0F - 16.0F, height * 1.0F - 16.0F);
        // Text size is a quarter of the width, e.g. 50 px for a 200 px wide view.
        this.paint.setTextSize((float)width / 4.0F);
        this.path1.reset();
        // addArc from -90 degrees with a full 360-degree sweep traces the whole outline, starting
        // at the top.
        this.path1.addArc(this.rect1, -90.0F, 360.0F);
        this.path1.close();
        // The percentage arc is rebuilt for the new rect with the current value's sweep.
        this.path2.reset();
        this.path2.addArc(this.rect1, -90.0F, this.process / (float)100 * 360);
        // Float concatenation keeps the decimal, so 40 shows as "40.0%".
        this.text = this.process + "%";
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

    }

    public final void updateProcess(float process) {
        float process_o = 0.0F;

        // round to one decimal place
        try {
            // BigDecimal holds the float's exact binary value and HALF_UP keeps one decimal, so
            // 66.66 becomes 66.7; NaN or infinity makes the constructor throw, and the value then
            // stays 0.
            process_o = (new BigDecimal(process)).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
        } catch (Exception e) {
        }

        this.process = process_o;
        this.text = this.process + "%";
        this.path2.reset();
        // Uses the rect1 from the last measure; before the first measure that rect is empty.
        this.path2.addArc(this.rect1, -90.0F, this.process / (float)100 * 360);
        // postInvalidate schedules the redraw on the UI thread, so this method can be called from
        // any thread.
        this.postInvalidate();
    }

    @Override
    public void onDraw(@Nullable Canvas canvas) {
        super.onDraw(canvas);

        // The outline path is filled, not stroked, and drawn with the blur filter, which gives a
        // blurred solid disc.
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setColor(Color.parseColor("#e6e6e6"));
        this.paint.setMaskFilter(this.filter);
        if (canvas != null) {
            canvas.drawPath(this.path1, this.paint);
        }

        this.paint.setStyle(Paint.Style.STROKE);
        // The blur is removed before the arc and the stroke width is set to 12 px, so only the
        // disc is blurred.
        this.paint.setMaskFilter(null);
        this.paint.setStrokeWidth(12.0F);
        this.paint.setColor(Color.parseColor("#222222"));
        if (canvas != null) {
            canvas.drawPath(this.path2, this.paint);
        }

        // Switches back to FILL for the glyphs; measureText uses the text size set in onMeasure.
        this.paint.setStyle(Paint.Style.FILL);
        float textWidth = this.paint.measureText(this.text);
        this.paint.setColor(Color.parseColor("#666666"));
        if (canvas != null) {
            // x centres the measured text; y puts the baseline a third of the text size below the
            // middle, e.g. height 200 and size 50 give 100 + 16.7 = 116.7.
            canvas.drawText(this.text, (this.getMeasuredWidth() - textWidth) / 2.0F, (float)this.getMeasuredHeight() / 2.0F + this.paint.getTextSize() / 3, this.paint);
        }

    }
}
