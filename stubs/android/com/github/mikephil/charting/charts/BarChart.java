/*
 * Stand-in for com.github.mikephil.charting.charts.BarChart of MPAndroidChart
 * (com.github.PhilJay:MPAndroidChart), which only JitPack serves. It keeps what the statistics
 * screen gives it (data sets, axes, description, legend, value formatter, zoom and gesture
 * switches) and draws plainly: one solid bar per entry of the first data set, scaled to the highest
 * value, in the set's colour, with the x axis's labels under the bars and the chosen bar drawn
 * darker. A tap on a bar chooses it and tells the listener (onValueSelected with the entry and its
 * Highlight); a tap beside the bars clears the choice (onNothingSelected). Zoom, drag and the
 * animation are kept but not played: the bars are drawn at once, all in view.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.List;

public class BarChart extends View {
    private BarData mData;
    private final Description mDescription = new Description();
    private final Legend mLegend = new Legend();
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private OnChartValueSelectedListener mSelectionListener;
    private Highlight mHighlight;
    private boolean mDrawGridBackground = true, mDragEnabled = true, mScaleXEnabled = true, mScaleYEnabled = true,
            mPinchZoom = false, mFitBars = false;
    private float mScaleX = 1f, mScaleY = 1f;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BarChart(Context context) { super(context); }

    public BarChart(Context context, AttributeSet attrs) { super(context, attrs); }

    public BarChart(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

    public BarData getData() { return mData; }

    public void setData(BarData data) {
        mData = data;
        mHighlight = null;
        invalidate();
    }

    /** The data changed: the chart draws it again. */
    public void notifyDataSetChanged() { invalidate(); }

    public Description getDescription() { return mDescription; }
    public Legend getLegend() { return mLegend; }
    public XAxis getXAxis() { return mXAxis; }
    public YAxis getAxisLeft() { return mAxisLeft; }
    public YAxis getAxisRight() { return mAxisRight; }

    public void setDrawGridBackground(boolean enabled) { mDrawGridBackground = enabled; }
    public void setDragEnabled(boolean enabled) { mDragEnabled = enabled; }
    public void setScaleXEnabled(boolean enabled) { mScaleXEnabled = enabled; }
    public void setScaleYEnabled(boolean enabled) { mScaleYEnabled = enabled; }
    public void setPinchZoom(boolean enabled) { mPinchZoom = enabled; }
    public void setFitBars(boolean enabled) { mFitBars = enabled; }

    /** Kept, not played: the bars stay all in view. */
    public void zoom(float scaleX, float scaleY, float x, float y) {
        mScaleX *= scaleX;
        mScaleY *= scaleY;
    }

    /** Kept, not played: the bars are drawn at once. */
    public void animateY(int durationMillis) { invalidate(); }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) { mSelectionListener = l; }

    /** The chosen bar, or null. */
    public Highlight[] getHighlighted() { return mHighlight == null ? null : new Highlight[]{mHighlight}; }

    /** Chooses a bar (null clears the choice) without telling the listener. */
    public void highlightValue(Highlight h) {
        mHighlight = h;
        invalidate();
    }

    private List<BarEntry> entries() {
        IBarDataSet set = mData == null ? null : mData.getDataSetByIndex(0);
        return set == null ? null : set.getValues();
    }

    private float labelHeight() { return mPaint.getTextSize() * 1.5f; }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        List<BarEntry> entries = entries();
        if (event.getAction() == MotionEvent.ACTION_DOWN) return true;
        if (event.getAction() != MotionEvent.ACTION_UP || entries == null || entries.isEmpty() || getWidth() == 0) {
            return super.onTouchEvent(event);
        }
        int index = (int) (event.getX() / getWidth() * entries.size());
        if (index < 0 || index >= entries.size() || event.getY() > getHeight() - labelHeight()) {
            mHighlight = null;
            if (mSelectionListener != null) mSelectionListener.onNothingSelected();
        } else {
            BarEntry e = entries.get(index);
            mHighlight = new Highlight(e.getX(), e.getY(), 0);
            if (mSelectionListener != null) mSelectionListener.onValueSelected(e, mHighlight);
        }
        invalidate();
        performClick();
        return true;
    }

    @Override
    public boolean performClick() { return super.performClick(); }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        List<BarEntry> entries = entries();
        if (entries == null || entries.isEmpty()) return;
        IBarDataSet set = mData.getDataSetByIndex(0);
        float max = Math.max(mData.getYMax(), 1e-6f);
        float slot = (float) getWidth() / entries.size();
        float plot = getHeight() - labelHeight();
        mPaint.setTextSize(Math.max(10f, slot * 0.45f));
        mPaint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < entries.size(); i++) {
            BarEntry e = entries.get(i);
            boolean chosen = mHighlight != null && mHighlight.getX() == e.getX();
            int color = set.getColor(i);
            mPaint.setColor(chosen ? Color.rgb(Color.red(color) / 2, Color.green(color) / 2, Color.blue(color) / 2) : color);
            float top = plot - Math.max(0f, e.getY()) / max * plot * 0.9f;
            canvas.drawRect(i * slot + slot * 0.15f, top, (i + 1) * slot - slot * 0.15f, plot, mPaint);
            if (mXAxis.isEnabled()) {
                mPaint.setColor(mXAxis.getTextColor());
                mPaint.setTypeface(mXAxis.getTypeface());
                canvas.drawText(mXAxis.getValueFormatter().getFormattedValue(e.getX()), i * slot + slot / 2, getHeight() - 4, mPaint);
            }
        }
    }
}
