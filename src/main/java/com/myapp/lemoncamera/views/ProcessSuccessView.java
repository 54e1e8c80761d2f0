/*
 * Draws a ring that sweeps clockwise from twelve o'clock, adds a tick near the end of the sweep,
 * and during the sweep shows triangles orbiting the ring, then reports completion once. onDraw
 * drives the sweep frame by frame: drawProgress grows sweepAngle and posts the next redraw. A
 * separate ValueAnimator feeds sparkle positions from CirclePointsEvaluator into animatedPoints
 * through onAnimationUpdate. The fields drawingProgress, animating, sweepAngle and diameter are
 * shared by drawing, restart() and the evaluator, and restart() is ignored while a run is in
 * progress.
 */
package com.myapp.lemoncamera.views;

import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.myapp.lemoncamera.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Draw a circle then draw a tick.
 * Can set circle color, tick color, circle and tick's width, the size of this view.
 * Call restart() method to restart animation
 */
public class ProcessSuccessView extends View implements ValueAnimator.AnimatorUpdateListener {

    //defaults
    private float sizeRatio = 0.5f;
    /**
     * Ring diameter in pixels, view width times sizeRatio, e.g. 400 px at ratio 0.5 gives 200; the
     * drawing code and the evaluator both read it.
     */
    private float diameter;
    private int progressColor;
    private int checkColor;
    private float progressStrokeWidth;
    private float checkStrokeWidth;
    //paint
    private Paint progressPaint;
    private Paint checkPaint;
    private Paint sparklePaint;
    /**
     * True while the ring is still sweeping; false makes drawProgress paint the finished circle
     * and tick.
     */
    private boolean drawingProgress = true;
    //animation fields
    private float sweepAngle = 0;
    /**
     * Blocks restart(), stops drawProgress from starting a second sparkle animator, and marks the
     * first finished frame so onComplete fires once.
     */
    private boolean animating = false;
    //heights of the sparkle triangles
    private List<Integer> sparkleHeights = new ArrayList<Integer>();
    /**
     * Latest evaluator output, index-aligned with sparkleHeights; null until the animator first
     * updates.
     */
    private List<Point> animatedPoints;
    // 1 enables the sparkle animation
    private int style;
    private CompletionListener listener;

    public ProcessSuccessView(Context context) {
        this(context, null);
    }

    /**
     * initial paints
     */
    private void initPaints() {
        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setColor(progressColor);
        progressPaint.setStrokeWidth(progressStrokeWidth);

        checkPaint = new Paint();
        checkPaint.setAntiAlias(true);
        checkPaint.setStyle(Paint.Style.STROKE);
        checkPaint.setColor(checkColor);
        checkPaint.setStrokeWidth(checkStrokeWidth);


        sparklePaint = new Paint();
        sparklePaint.setAntiAlias(true);
        sparklePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        sparklePaint.setColor(Color.parseColor("#14FFFFFF"));
        sparklePaint.setStrokeWidth(checkStrokeWidth);
    }

    /**
     * update diameter while providing width
     */
    private void updateSize() {
        // getWidth() is 0 before the first layout, so diameter stays 0 until a later measure or
        // the EXACTLY branch sets it.
        diameter = getWidth() * sizeRatio;
    }

    /**
     * calculate diameter before measure
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        updateSize();
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // Only when both sides are exact is the view squared to the smaller side, e.g. 600x400
        // becomes 400x400 with diameter 200 at ratio 0.5; otherwise the spec sizes are used
        // unchanged.
        if (widthMode == MeasureSpec.EXACTLY && heightMode == MeasureSpec.EXACTLY) {
            int min = Math.min(widthSize, heightSize);
            diameter = min * sizeRatio;
            setMeasuredDimension(min, min);
        } else {
            setMeasuredDimension(widthSize, heightSize);
        }
    }

    private void startPointsAnimation() {
        // Without style 1 no animator runs, animatedPoints stays null and drawSparkles draws
        // nothing.
        if (style != 1) {
            return;
        }
        int centerX = (int) ((getWidth() - diameter) / 2 + diameter / 2);
        int centerY = (int) ((getHeight() - diameter) / 2 + diameter / 2);
        Point center = new Point(centerX, centerY);

        CirclePointsEvaluator evaluator = new CirclePointsEvaluator(center);

        List<Point> startPoints = new ArrayList<Point>();
        List<Point> endPoints = new ArrayList<Point>();

        sparkleHeights.clear();
        // The evaluator uses only the list sizes, so these ten points just set the sparkle count;
        // heights are 20 to 49 px after the int cast.
        for (int i = 0; i < 10; i++) {
            //Add starting and ending datas
            startPoints.add(new Point(i, i));
            endPoints.add(new Point(i, i));
            sparkleHeights.add((int) (20 + Math.random() * 30));
        }

        ValueAnimator ovalAnim = ValueAnimator.ofObject(evaluator, startPoints, endPoints);
        ovalAnim.addUpdateListener(this);
        // The sweep is frame-driven and independent of this 1500 ms timing.
        ovalAnim.setDuration(1500);
        ovalAnim.setInterpolator(new AccelerateDecelerateInterpolator());
        ovalAnim.start();
    }

    public CompletionListener getListener() {
        return listener;
    }

    public void setListener(CompletionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The evaluator always returns a List of Point, so this cast holds.
        this.animatedPoints = (List<Point>) animation.getAnimatedValue();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // draw process circle
        drawProgress(canvas);
    }

    public void restart() {
        if (animating) {
            return;
        }
        // animating is set only after startPointsAnimation, and before the redraw, so drawProgress
        // does not start a second animator.
        sweepAngle = 0;
        drawingProgress = true;
        startPointsAnimation();
        animating = true;
        invalidate();
    }

    public ProcessSuccessView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * get attributes from xml or using default attributes
     */
    public ProcessSuccessView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Makes the view call onDraw; otherwise the view may skip drawing.
        setWillNotDraw(false);

        TypedArray a = null;
        try {
            a = context.obtainStyledAttributes(attrs, R.styleable.ProcessSuccessView);

            // The ratio is clamped to [0, 1].
            sizeRatio = a.getFloat(R.styleable.ProcessSuccessView_viewSizeRatio, 0.5f);
            if (sizeRatio < 0) {
                sizeRatio = 0f;
            }
            if (sizeRatio >= 1f) {
                sizeRatio = 1f;
            }


            progressColor = a.getColor(R.styleable.ProcessSuccessView_ringColor, Color.parseColor("#000000"));

            checkColor = a.getColor(R.styleable.ProcessSuccessView_tickColor, Color.parseColor("#000000"));


            // Pixel defaults used when the attributes are absent.
            progressStrokeWidth = a.getDimensionPixelSize(R.styleable.ProcessSuccessView_ringWidth, 8);
            checkStrokeWidth = a.getDimensionPixelSize(R.styleable.ProcessSuccessView_tickWidth, 32);

            style = a.getInt(R.styleable.ProcessSuccessView_sparkleStyle, 1);

        } finally {
            if (a != null) {
                a.recycle();
            }
        }

        // Must follow attribute reading, because the paints copy colors and widths at creation.
        initPaints();
    }

    /**
     * draw process circle
     */
    private void drawProgress(Canvas canvas) {
        // draw the arc
        RectF arc = new RectF();
        // Square of side diameter, centred in the view.
        arc.left = (getWidth() - diameter) / 2;
        arc.top = (getHeight() - diameter) / 2;
        arc.right = (getWidth() - diameter) / 2 + diameter;
        arc.bottom = (getHeight() - diameter) / 2 + diameter;
        if (drawingProgress) {
            if (!animating) {
                // Starts the sparkles on first display without needing restart().
                startPointsAnimation();
            }
            animating = true;
            canvas.drawArc(arc, -90, sweepAngle, false, progressPaint);
            // Arc is drawn first, then the angle grows: after 42 frames it reaches 336, above 330,
            // so the tick appears; at 45 frames it reaches 360 and the sweep ends.
            sweepAngle += 8;
            if (sweepAngle > 330) {
                drawCheck(canvas);
            }
            // The final sweep frame also posts this redraw, which is what runs the finished branch
            // below.
            postInvalidateDelayed(1);//call this for sweepAngle to increase
            if (sweepAngle >= 360) {
                drawingProgress = false;
            }
            // Sparkles show only during the sweep; redraws from a still-running animator
            // afterwards paint just the static circle and tick.
            drawSparkles(canvas);
        } else {
            // Once finished, each redraw paints the full circle and tick; only the first one after
            // the sweep calls onComplete.
            canvas.drawArc(arc, -90, 360, false, progressPaint);
            drawCheck(canvas);
            boolean justFinished = animating;
            animating = false;
            if (justFinished && listener != null) {
                listener.onComplete();
            }
        }

    }


    /**
     * draw tick animation
     */
    private void drawCheck(Canvas canvas) {
        Path path = new Path();
        // Tick vertices, as fractions of diameter from the ring's top-left, are (5/16, 1/2),
        // (7/16, 5/8) and (11/16, 3/8); with diameter 160 in a 400 px view, the start x is 120 +
        // 50 = 170.
        path.moveTo((getWidth() - diameter) / 2 + diameter / 4 + diameter / 16, (getHeight() - diameter) / 2 + diameter / 2);

        path.lineTo((getWidth() - diameter) / 2 + diameter / 4 + diameter / 8 + diameter / 16, (getHeight() - diameter) / 2 + diameter / 4 * 3 - diameter / 8);

        path.lineTo((getWidth() - diameter) / 2 + diameter / 2 + diameter / 4 - diameter / 8 + diameter / 16, (getHeight() - diameter) / 2 + diameter / 4 + diameter / 8);

        canvas.drawPath(path, checkPaint);
    }


    private void drawSparkles(Canvas canvas) {
        // Null when style is not 1 or before the first animator update.
        if (animatedPoints == null || animatedPoints.size() <= 0) {
            return;
        }
        for (int i = 0; i < animatedPoints.size(); i++) {
            Point point = animatedPoints.get(i);
            // Safe to index because both lists are built with ten entries in startPointsAnimation.
            int h = sparkleHeights.get(i);
            int offsetX = point.x;
            int offsetY = point.y;
            Path path = new Path();
            // Filled triangle with its apex at the point and a base of width 2h lying h pixels
            // below.
            path.moveTo(offsetX, offsetY);
            path.lineTo(offsetX - h, offsetY + h);
            path.lineTo(offsetX + h, offsetY + h);
            path.close();
            canvas.drawPath(path, sparklePaint);
        }
    }

    /**
     * Inner, non-static point, serializable so it can be an animated value.
     */
    public class Point implements Serializable {
        public int x;
        public int y;

        public Point(int x, int y) {
            this.x = x;
            this.y = y;
        }


        public void set(int x, int y) {
            this.x = x;
            this.y = y;

        }

        /**
         * Copy constructor taking the fields of another point.
         */
        public Point(Point p) {
            this.x = p.x;
            this.y = p.y;
        }
    }

    public class CirclePointsEvaluator implements TypeEvaluator<List<Point>> {
        private Point center;

        public CirclePointsEvaluator(Point center) {
            this.center = center;
        }

        @Override
        public List<Point> evaluate(float t, List<Point> startPoints, List<Point> endPoints) {

            List<Point> points = new ArrayList<Point>();

            // Empty or unequal lists yield an empty result, and then no sparkles are drawn.
            if (startPoints.size() > 0 && endPoints.size() > 0) {
                if (startPoints.size() == endPoints.size()) {
                    for (int index = 0; index < startPoints.size(); index++) {
                        int x = 0, y = 0;
                        // fraction of a full turn, offset per point
                        double angle = t + index / 10.0;
                        if (angle >= 1) {
                            angle -= 1;
                        }
                        // The radius shrinks from 200 px to 120 px outside the ring over the run,
                        // e.g. 300 to 220 for diameter 200; angle*360*PI/180 equals angle times 2π
                        // radians.
                        x = (int) (center.x + (diameter / 2 + 200 - 80 * t) * Math.cos(angle * 360 * Math.PI / 180));
                        y = (int) (center.y + (diameter / 2 + 200 - 80 * t) * Math.sin(angle * 360 * Math.PI / 180));
                        points.add(new Point(x, y));
                    }
                }
            }
            return points;
        }
    }

    /**
     * Called from drawProgress during a draw pass, on the first frame after the sweep completes.
     */
    public interface CompletionListener {
        public void onComplete();
    }
}
