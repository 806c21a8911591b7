/*
 * Animates SVG stroke paths being traced out, and draws a horizontal bar near the bottom when the
 * wait paint is fully transparent. A size change or redraw() loads the SVG resource on a
 * background thread and scales its paths to the padded area. It then posts back to the UI thread
 * to notify the ready listener and restart the animator. The animator drives setPhase from the
 * start phase down to zero, and each step resets every path's dash effect and repaints. init()
 * must run before end() or pause().
 */
package de.prinerel.android.countryquizzer.ui;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import de.prinerel.android.countryquizzer.R;
import de.prinerel.android.countryquizzer.utils.SvgHelper;

import java.util.ArrayList;
import java.util.List;

public class DrawingView extends View {

    private static final String LOG_TAG = "IntroView";
    
    /**
     * Intervals equal to the path length give one full-length dash and then an equal gap, and the
     * offset shifts where that pattern starts. For length 200 and phase 0.5 the offset is 100, so
     * the first 100 units are drawn. Phase 1 gives 200, which starts in the gap, so nothing shows;
     * phase 0 draws the whole path.
     */
    private static PathEffect createPathEffect(float pathLength, float phase, float offset) {
        return new DashPathEffect(new float[] { pathLength, pathLength },
                Math.max(phase * pathLength, offset));
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final SvgHelper mSvg = new SvgHelper(mPaint);

    private ObjectAnimator mSvgAnimator;

    private int mSvgResource = R.raw.empty;

    /**
     * Guards mPaths, which the loader thread replaces while onDraw and setPhase read it on the UI
     * thread.
     */
    private final Object mSvgLock = new Object();
    private List<SvgHelper.SvgPath> mPaths = new ArrayList<SvgHelper.SvgPath>(0);

    private float mPhase;
    private int mDuration;
    private float mFadeFactor;
    private int mRadius;
    private Thread mLoader;
    private SvgHelper.SvgPath mWaitPath;
    private Paint mArrowPaint;
    private OnReadyListener mListener;
    private float mDrag;
    private float mWait;
    private SvgHelper.SvgPath mDragPath;    
    
    public DrawingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DrawingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Attributes are read by position in the DrawingView styleable: stroke width (default 1),
        // color (black), start phase (0), duration (4000 ms), fade factor (10) and radius (50 px).
        // With the default phase of 0 the animator runs from 0 to 0, so paths appear fully drawn
        // at once.
        TypedArray a = context.obtainStyledAttributes(
                attrs, R.styleable.DrawingView, defStyle, 0);

        try {
        if (a != null) {
            mPaint.setStrokeWidth(a.getFloat(0, 1.0f));
            mPaint.setColor(a.getColor(1, Color.BLACK));

            mPhase = a.getFloat(2, 0.0f);
            mDuration = a.getInt(3, 4000);
            mFadeFactor = a.getFloat(4, 10.0f);
            mRadius = a.getDimensionPixelSize(5, 50);
        }
        }
        finally {
            if (a != null) a.recycle();
        }
        
    }
    
    
    /**
     * Builds a horizontal line six radii long (300 px at radius 50) with four times the base
     * stroke width, and wraps one Path object as both the wait path and the drag path; the arrow
     * and drag paints start as copies of the wait paint.
     */
    private void createWaitPath() {
    	
        Paint leadPaint = new Paint(mPaint);
        leadPaint.setStrokeWidth(leadPaint.getStrokeWidth() * 4);

        Path path = new Path();
        path.moveTo(0, 0);
        path.lineTo(mRadius * 6.0f, 0);
        mWaitPath = new SvgHelper.SvgPath(path, leadPaint);
        
    	mArrowPaint = new Paint(mWaitPath.paint);
    	
        Paint dragPaint = new Paint(mWaitPath.paint);
        mDragPath = new SvgHelper.SvgPath(path, dragPaint);
    	
    }

    public void end() {
        mSvgAnimator.end();
    }

    public float getDrag() {
        return mDrag;
    }

    public float getPhase() {
        return mPhase;
    }

    public float getWait() {
        return mWait;
    }

    /**
     * Creates the paths onDraw needs and the animator that redraw, end and pause use. The animator
     * sets "phase" from the current phase to 0 over mDuration, so setDuration only has an effect
     * before this call.
     */
    public void init() {
        mPaint.setStyle(Paint.Style.STROKE);
        createWaitPath();
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        mSvgAnimator = ObjectAnimator.ofFloat(this, "phase", mPhase, 0.0f).
                setDuration(mDuration);
    }
    
    private void invokeReadyListener() {
        if (mListener != null) {
            mListener.onReady();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        synchronized (mSvgLock) {
            canvas.save();
            canvas.translate(getPaddingLeft(), getPaddingTop() - getPaddingBottom());
            int count = mPaths.size();
            for (int i = 0; i < count; i++) {
                SvgHelper.SvgPath svgPath = mPaths.get(i);
                // Fade in: alpha = min(1, fadeFactor × (1 − phase)) × 255. With factor 10, phase
                // 0.95 gives 0.5 and alpha 127, any phase at or below 0.9 is opaque, and phase 1
                // is invisible.
                float f = 1.0f - mPhase;
                f = mFadeFactor * f;
                if (f > 1.0f) { f = 1.0f; }
                int alpha = (int) (f * 255);
                svgPath.paint.setAlpha(alpha);
                canvas.drawPath(svgPath.path, svgPath.paint);
            }
            canvas.restore();
        }
        
        canvas.save();
        canvas.translate(0, getHeight() - getPaddingBottom() - mRadius * 3.0f);
        if (mWaitPath != null && mWaitPath.paint != null) {
        	// While the wait paint has any alpha, the canvas is only shifted and nothing is drawn
        	// here.
        	if(mWaitPath.paint.getAlpha() > 0) {
        		canvas.translate(((float) getWidth()) / 2.0f - mRadius * 3.0f, mRadius);
        	} else {
        		// draw static, horizontally centered
                canvas.translate((((float) getWidth()) - mDragPath.bounds.width()) / 2, 0);
        		canvas.drawPath(mDragPath.path, mDragPath.paint);
        		canvas.drawPath(mDragPath.path, mArrowPaint);
        	}
        canvas.restore();        	
        }
    }

	@Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        redraw(w, h);
    }

    public void pause() {
        mSvgAnimator.pause();
    }

    public void redraw() {
        redraw(getWidth(), getHeight());
    }

    /**
     * Joins any earlier loader first, blocking the caller, so each load has stored its paths
     * before the next starts; an interrupt is logged and the new load starts anyway.
     */
    private void redraw(final int w, final int h) {
        if (mLoader != null) {
            try {
                mLoader.join();
            } catch (InterruptedException e) {
                Log.e(LOG_TAG, "Unexpected error", e);
            }
        }
        mLoader = new Thread(new Runnable() {
            @Override
            public void run() {
                mSvg.load(getContext(), mSvgResource);
                synchronized (mSvgLock) {
                    mPaths = mSvg.getPathsForViewport(
                            getWidth() - getPaddingLeft() - getPaddingRight(),
                            getHeight() - getPaddingTop() - getPaddingBottom());
                    // Both steps sit inside the lock, so onDraw never sees the new paths without
                    // dash effects for the current phase.
                    updatePathsPhaseLocked();
                }
                // The listener and the animator are touched only on the UI thread. A running
                // animation is cancelled so that each load restarts it from the start phase.
                post(new Runnable() {
                    @Override
                    public void run() {
                        invokeReadyListener();
                        if (mSvgAnimator != null) {
                            if (mSvgAnimator.isRunning()) {
                                mSvgAnimator.cancel();
                            }
                            mSvgAnimator.start();
                        }
                    }
                });
            }
        }, "SVG Loader");
        mLoader.start();
    }

    public void setDuration(int duration) {
		this.mDuration = duration;
	}


	public void setOnReadyListener(OnReadyListener listener) {
        mListener = listener;
    }

    /**
     * The animator calls this for the "phase" property. Repainting also recomputes the fade alpha
     * in onDraw.
     */
    public void setPhase(float phase) {
        mPhase = phase;
        synchronized (mSvgLock) {
            updatePathsPhaseLocked();
        }
        invalidate();
    }

    public void setSvgResource(int resId) {
        mSvgResource = resId;
    }

    /**
     * Caller must hold mSvgLock.
     */
    private void updatePathsPhaseLocked() {
        final int count = mPaths.size();
        for (int i = 0; i < count; i++) {
            SvgHelper.SvgPath svgPath = mPaths.get(i);
            svgPath.paint.setPathEffect(createPathEffect(svgPath.length, mPhase, 0.0f));
        }
    }

    /**
     * Called on the UI thread after each SVG load, just before the animation restarts.
     */
    public static interface OnReadyListener {
        public void onReady();
    }
}
