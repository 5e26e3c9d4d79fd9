// Stand-in for Google Maps (Play services), which needs Google Play services on the device and is not reachable here: written from this app's callers, only the members they use.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * Draws a plain background with each marker as a dot and its title, placed by a linear
 * projection around the camera target (zoom z: 360 / (256 * 2^z) degrees per pixel).
 * A tap becomes a LatLng by the inverse projection and goes to the map's click listener.
 */
public class MapView extends View {
    private final GoogleMap map = new GoogleMap(this);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private float tapX = Float.NaN;
    private float tapY = Float.NaN;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        dotPaint.setColor(Color.rgb(0xD3, 0x2F, 0x2F));
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextSize(12 * density);
        setClickable(true);
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    /** Hands over this view's map at once. */
    public void getMapAsync(OnMapReadyCallback callback) {
        callback.onMapReady(map);
    }

    private double degreesPerPixel() {
        return 360.0 / (256.0 * Math.pow(2, map.zoom));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.rgb(0xF2, 0xEF, 0xE9));
        double dpp = degreesPerPixel();
        float radius = 6 * density;
        for (MarkerOptions m : map.markers) {
            LatLng p = m.getPosition();
            if (p == null) {
                continue;
            }
            float x = (float) (getWidth() / 2.0 + (p.longitude - map.target.longitude) / dpp);
            float y = (float) (getHeight() / 2.0 - (p.latitude - map.target.latitude) / dpp);
            canvas.drawCircle(x, y, radius, dotPaint);
            if (m.getTitle() != null) {
                canvas.drawText(m.getTitle(), x + radius * 1.5f, y + textPaint.getTextSize() / 3, textPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            tapX = event.getX();
            tapY = event.getY();
            performClick();
        }
        return true;
    }

    /** Reports the last tap point (the centre when there was none) to the click listener. */
    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        float x = Float.isNaN(tapX) ? getWidth() / 2f : tapX;
        float y = Float.isNaN(tapY) ? getHeight() / 2f : tapY;
        tapX = tapY = Float.NaN;
        if (map.clickListener != null) {
            double dpp = degreesPerPixel();
            map.clickListener.onMapClick(new LatLng(
                    map.target.latitude - (y - getHeight() / 2.0) * dpp,
                    map.target.longitude + (x - getWidth() / 2.0) * dpp));
            return true;
        }
        return handled;
    }
}
