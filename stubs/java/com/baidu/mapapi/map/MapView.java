/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), a map renderer no registry here serves: a
 * plain view that keeps the map's overlays, camera and device position (in BaiduMap) and draws
 * them in a flat projection around the camera target, with a scale bar. Dragging pans the camera.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.mapapi.model.LatLng;

public class MapView extends View {
    private final BaiduMap map = new BaiduMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean showScale;
    private float lastX, lastY;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.rgb(233, 238, 226));
    }

    public BaiduMap getMap() {
        return map;
    }

    public void showScaleControl(boolean show) {
        showScale = show;
        invalidate();
    }

    /**
     * Here this only makes the view visible, whereas the SDK's MapView.onResume resumes the map's
     * rendering.
     */
    public void onResume() {
        setVisibility(VISIBLE);
    }

    /**
     * Empty here, whereas the SDK's MapView.onPause pauses the map's rendering.
     */
    public void onPause() {
    }

    /**
     * Here this only clears the overlays, whereas the SDK's MapView.onDestroy releases the map
     * itself.
     */
    public void onDestroy() {
        map.clear();
    }

    private double pixelsPerDegree() {
        return 256 * Math.pow(2, map.status.zoom) / 360;
    }

    private PointF toScreen(LatLng point) {
        double scale = pixelsPerDegree();
        return new PointF((float) (getWidth() / 2 + (point.longitude - map.status.target.longitude) * scale),
                (float) (getHeight() / 2 - (point.latitude - map.status.target.latitude) * scale));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (OverlayOptions overlay : map.overlays) {
            if (overlay instanceof PolygonOptions) {
                PolygonOptions polygon = (PolygonOptions) overlay;
                Path path = new Path();
                for (int i = 0; i < polygon.points.size(); i++) {
                    PointF p = toScreen(polygon.points.get(i));
                    if (i == 0) {
                        path.moveTo(p.x, p.y);
                    } else {
                        path.lineTo(p.x, p.y);
                    }
                }
                path.close();
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(polygon.fillColor);
                canvas.drawPath(path, paint);
                if (polygon.stroke != null) {
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setStrokeWidth(polygon.stroke.strokeWidth);
                    paint.setColor(polygon.stroke.color);
                    canvas.drawPath(path, paint);
                }
            } else if (overlay instanceof MarkerOptions) {
                MarkerOptions marker = (MarkerOptions) overlay;
                PointF p = toScreen(marker.position);
                Drawable icon = getResources().getDrawable(marker.icon.resourceId);
                icon.setBounds((int) p.x - 24, (int) p.y - 48, (int) p.x + 24, (int) p.y);
                icon.draw(canvas);
            }
        }
        if (map.myLocationEnabled && map.myLocationData != null) {
            MyLocationData me = map.myLocationData;
            PointF p = toScreen(new LatLng(me.latitude, me.longitude));
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0x332196F3);
            canvas.drawCircle(p.x, p.y, (float) (me.accuracy / 111320 * pixelsPerDegree()), paint);
            paint.setColor(Color.BLUE);
            canvas.drawCircle(p.x, p.y, 10, paint);
            double heading = Math.toRadians(me.direction);
            paint.setStrokeWidth(4);
            canvas.drawLine(p.x, p.y, p.x + (float) Math.sin(heading) * 30, p.y - (float) Math.cos(heading) * 30, paint);
        }
        if (showScale) {
            double metres = 100 / pixelsPerDegree() * 111320;
            paint.setColor(Color.DKGRAY);
            paint.setStrokeWidth(3);
            canvas.drawLine(20, getHeight() - 20, 120, getHeight() - 20, paint);
            paint.setTextSize(24);
            canvas.drawText(Math.round(metres) + " m", 20, getHeight() - 30, paint);
        }
    }

    /**
     * Only one-finger drags pan the map here. Pinch zoom, which the SDK's map supports, is not
     * handled.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!map.getUiSettings().scrollGesturesEnabled) {
            return super.onTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            double scale = pixelsPerDegree();
            LatLng target = new LatLng(map.status.target.latitude + (event.getY() - lastY) / scale,
                    map.status.target.longitude - (event.getX() - lastX) / scale);
            map.animateMapStatus(MapStatusUpdateFactory.newMapStatus(
                    new MapStatus.Builder().target(target).build()));
        }
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }
}
