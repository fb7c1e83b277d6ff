/*
 * Stand-in for androidx.camera.view.PreviewView of CameraX (see ../core/ImageAnalysis.java): the
 * viewfinder. It gives the surface provider that a Preview is set to, and shows a plain placeholder
 * (a dark background with the label "Camera"), not the lens.
 */
package androidx.camera.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.camera.core.Preview;

public final class PreviewView extends FrameLayout {
    private final Preview.SurfaceProvider surfaceProvider = new Preview.SurfaceProvider() {
    };

    public PreviewView(Context context) {
        this(context, null);
    }

    public PreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.rgb(0x20, 0x24, 0x28));
        TextView label = new TextView(context);
        label.setText("Camera");
        label.setTextColor(Color.rgb(0xE0, 0xE0, 0xE0));
        addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public Preview.SurfaceProvider getSurfaceProvider() {
        return surfaceProvider;
    }
}
