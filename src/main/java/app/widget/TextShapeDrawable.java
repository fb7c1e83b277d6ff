/*
 * Draws a shaped body with one line of text centered in it, shifted sideways according to
 * textBounds and the margins. draw scales about a pivot, moves by getTextOffsetX and a lift
 * derived from the corner radius, paints the shape through the superclass and then paints the
 * text. The intrinsic size comes from the text, the padding and the minimums. When followsBounds
 * is set, each bounds change rebuilds the edge with createShapeAppearance. That edge uses the same
 * horizontal offset, negated and clamped, so the marker moves against the body's shift.
 */
package app.widget;

import textsupport.TextDrawableDelegate;
import textsupport.TextDrawableHelper;

import listeners.DrawableCallbackHelper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import shape.MarkerEdge;
import shape.OffsetEdge;
import shape.ShapeModelDrawable;

/** A {@link ShapeModelDrawable} that draws a single line of centered text. */
public final class TextShapeDrawable extends ShapeModelDrawable implements TextDrawableDelegate {

    public final Paint.FontMetrics fontMetrics = new Paint.FontMetrics();

    public final TextDrawableHelper textHelper = new TextDrawableHelper(this);

    public final DrawableCallbackHelper  textHelperCallback = new DrawableCallbackHelper(this, 1);

    /**
     * This is the reference rectangle that getTextOffsetX measures against, and it is only read
     * there.
     */
    public final Rect textBounds = new Rect();

    public float scaleX = 1.0f;
    public float scaleY = 1.0f;
    /**
     * pivotY is a fraction of the bounds height, so 0.5 scales about the vertical center.
     */
    public float pivotY = 0.5f;
    /**
     * alphaScale multiplies 255 to give the text alpha when a text appearance is set.
     */
    public float alphaScale = 1.0f;

    // Pixels
    public int cornerRadius;
    public int minWidth;
    public int minHeight;
    public int horizontalPadding;
    public int textOffsetMargin;
    public int edgeOffset;
    public boolean followsBounds;
    public final Context context;
    public CharSequence text;

    public TextShapeDrawable(Context context, int defStyleRes) {
        super(context, null, 0, defStyleRes);
        this.context = context;

        // Setting the screen density makes text measurement and size units match the display.
        textHelper.textPaint.density = context.getResources().getDisplayMetrics().density;
        // With centered alignment, the x passed to drawText is the middle of the text, not its
        // left edge.
        textHelper.textPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        float offsetX = getTextOffsetX();
        // The shape is lifted by √2·r − r. For example, cornerRadius 10 gives about −4.14 px.
        float offsetY = (float) - (Math.sqrt(2) * this.cornerRadius - this.cornerRadius);

        canvas.scale(
                this.scaleX,
                this.scaleY,
                getBounds().left + getBounds().width() * 0.5f,
                getBounds().top + getBounds().height() * this.pivotY);

        // The translate comes after the scale, so the offsets are applied in scaled units.
        canvas.translate(offsetX, offsetY);
        super.draw(canvas);

        if (this.text != null) {
            Rect textBounds = this.getBounds();
            float centerY = (float) textBounds.centerY();
            this.textHelper.textPaint.getFontMetrics(this.fontMetrics);
            // The baseline is set so the glyphs sit centered on centerY. With ascent −20 and
            // descent 5 it lands 7.5 px below the center.
            int y =
                    (int) (centerY - ((this.fontMetrics.descent + this.fontMetrics.ascent) / 2.0f));
            if (this.textHelper.textAppearance != null) {
                // The paint is refreshed on every draw so state-dependent colors follow the
                // current drawable state.
                this.textHelper.textPaint.drawableState = this.getState();
                this.textHelper.textAppearance.updateDrawState(
                        context, this.textHelper.textPaint, this.textHelper.fontCallback);
                // Alpha is applied after updateDrawState because that call can reset the paint's
                // alpha. For example, alphaScale 0.5 gives 127.
                this.textHelper.textPaint.setAlpha((int) (255 * alphaScale));
            }

            // The text is drawn before restore, so it shares the scale and translation of the
            // shape.
            canvas.drawText(
                    this.text, 0, this.text.length(), (float) textBounds.centerX(), (float) y, this.textHelper.textPaint);
        }

        canvas.restore();
    }

    @Override
    public int getIntrinsicHeight() {
        // Height is the text size or minHeight, whichever is larger.
        return (int) Math.max(this.textHelper.textPaint.getTextSize(), this.minHeight);
    }

    @Override
    public int getIntrinsicWidth() {
        float textWidth =
                (this.text == null) ? 0 : this.textHelper.getTextWidth(this.text.toString());

        // Padding is added on both sides. For example, text 40 px wide with padding 8 gives 56,
        // unless minWidth is larger.
        textWidth += this.horizontalPadding * 2;
        return (int) Math.max(textWidth, this.minWidth);
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);

        // The edge depends on the bounds, so it is rebuilt only when followsBounds asks for it.
        if (this.followsBounds) {
            var builder = drawableState.shapeAppearanceModel.toBuilder();
            builder.edgeTreatment = this.createShapeAppearance();

            this.setShapeAppearanceModel(builder.build());
        }
    }

    public final float getTextOffsetX() {
        float offset = 0.0f;
        // Example: textBounds.right 100, bounds.right 120, margin 4 and edgeOffset 0 give −24,
        // which shifts the body left. Otherwise the left-side test can give a positive shift, and
        // 0 means no move.
        if (this.textBounds.right - getBounds().right - this.textOffsetMargin - this.edgeOffset
                < 0) {

            offset =
                    this.textBounds.right
                            - getBounds().right
                            - this.textOffsetMargin
                            - this.edgeOffset;

        } else if (this.textBounds.left
                - getBounds().left
                - this.textOffsetMargin
                + this.edgeOffset
                > 0) {
            offset =
                    this.textBounds.left
                            - getBounds().left
                            - this.textOffsetMargin
                            + this.edgeOffset;
        }

        return offset;
    }

    public final OffsetEdge createShapeAppearance() {
        // The offset is negated so the edge marker moves opposite to the body's shift.
        float relativeOffset = -getTextOffsetX();

        // Example: width 100 and cornerRadius 10 give a limit of about 42.93, so the marker offset
        // stays within ±42.93.
        float limit =
                ((float) (getBounds().width() - Math.sqrt(2) * this.cornerRadius)) / 2.0f;
        relativeOffset = Math.min(Math.max(relativeOffset, -limit), limit);

        return new OffsetEdge(
                new MarkerEdge((float) this.cornerRadius), relativeOffset);
    }
}
