package com.b2c1919.app.widget.gesture;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The 3x3 gesture lock. Blocks are numbered 1 to 9, row by row; a gesture is the blocks the finger
 * passes, in order. It stays drawn after the finger lifts until clearGestureLockView or the next
 * touch.
 * <p>
 * In the normal mode each finished gesture is checked against the answer and reported to the
 * OnGestureLockViewListener; each unmatched gesture uses up one try, and running out is reported.
 * In the init mode (setting a new gesture) a gesture needs at least the limit of blocks; the first
 * one is kept, and the second must repeat it. reDraw forgets the first one.
 */
public class GestureLockViewGroup extends View {

    public interface OnGestureLockViewListener {
        /** A block was added to the gesture. */
        void onBlockSelected(int cId);

        /** The gesture against the answer, and how many blocks it has. */
        void onGestureEvent(boolean matched, int cNumber);

        /** The unmatched gestures used up the tries. */
        void onUnmatchedExceedBoundary();

        /** The finished gesture's block ids. */
        void onGestureEvent(List<Integer> passPointList);
    }

    public interface OnGestureLockViewInitModeListener {
        void onFirstGestureSuccess(int[] mChoose);

        /** Whether the second gesture repeated the first. */
        void onInitModeGestureEvent(boolean matched);

        /** The gesture had fewer blocks than the limit. */
        void onLimitSelect(int current, int total);

        void onSecondGestureSuccess(int[] mChoose);
    }

    private static final int MAX_TRY_TIMES = 5;
    private static final int NORMAL_COLOR = Color.parseColor("#cccccc");
    private static final int SELECTED_COLOR = Color.parseColor("#e51c23");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Integer> choose = new ArrayList<>();
    private int[] answer = new int[0];
    private int tryTimes = MAX_TRY_TIMES;
    private boolean initMode;
    private int limitSelect;
    private int[] firstGesture;
    private boolean showPath = true;
    private float fingerX;
    private float fingerY;
    private boolean touching;
    private OnGestureLockViewListener listener;
    private OnGestureLockViewInitModeListener initModeListener;

    public GestureLockViewGroup(Context context) {
        this(context, null);
    }

    public GestureLockViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setAnswer(int[] answer) {
        this.answer = answer;
    }

    public void setOnGestureLockViewListener(OnGestureLockViewListener listener) {
        this.listener = listener;
    }

    public void setOnGestureLockViewInitModeListener(OnGestureLockViewInitModeListener listener) {
        this.initModeListener = listener;
    }

    public void setInitMode(boolean initMode) {
        this.initMode = initMode;
        firstGesture = null;
    }

    public void setLimitSelect(int limitSelect) {
        this.limitSelect = limitSelect;
    }

    /** Whether the lines between the chosen blocks are drawn. */
    public void setShowPath(boolean showPath) {
        this.showPath = showPath;
        invalidate();
    }

    /** Starts the init mode over: the next gesture is a first one again. */
    public void reDraw() {
        firstGesture = null;
    }

    public void clearGestureLockView() {
        choose.clear();
        touching = false;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        int size = Math.min(width, height);
        setMeasuredDimension(size, size);
    }

    private float cellSize() {
        return getWidth() / 3f;
    }

    private float centerX(int id) {
        return cellSize() * ((id - 1) % 3 + 0.5f);
    }

    private float centerY(int id) {
        return cellSize() * ((id - 1) / 3 + 0.5f);
    }

    /** The block under the point, or 0; a block answers inside its inner circle only. */
    private int blockAt(float x, float y) {
        for (int id = 1; id <= 9; id++) {
            float dx = x - centerX(id);
            float dy = y - centerY(id);
            float r = cellSize() / 3;
            if (dx * dx + dy * dy <= r * r) {
                return id;
            }
        }
        return 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        fingerX = event.getX();
        fingerY = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                choose.clear();
                touching = true;
                selectAt(fingerX, fingerY);
                break;
            case MotionEvent.ACTION_MOVE:
                selectAt(fingerX, fingerY);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                if (!choose.isEmpty()) {
                    onGestureFinished();
                }
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }

    private void selectAt(float x, float y) {
        int id = blockAt(x, y);
        if (id != 0 && !choose.contains(id)) {
            choose.add(id);
            if (listener != null) {
                listener.onBlockSelected(id);
            }
        }
    }

    private void onGestureFinished() {
        int[] chosen = new int[choose.size()];
        for (int i = 0; i < chosen.length; i++) {
            chosen[i] = choose.get(i);
        }
        if (initMode) {
            if (initModeListener == null) {
                return;
            }
            if (chosen.length < limitSelect) {
                initModeListener.onLimitSelect(chosen.length, limitSelect);
            } else if (firstGesture == null) {
                firstGesture = chosen;
                initModeListener.onFirstGestureSuccess(chosen);
            } else {
                boolean matched = Arrays.equals(firstGesture, chosen);
                initModeListener.onInitModeGestureEvent(matched);
                if (matched) {
                    initModeListener.onSecondGestureSuccess(chosen);
                }
            }
            return;
        }
        if (listener == null) {
            return;
        }
        boolean matched = Arrays.equals(answer, chosen);
        if (!matched) {
            tryTimes--;
        }
        listener.onGestureEvent(matched, chosen.length);
        if (!matched && tryTimes == 0) {
            listener.onUnmatchedExceedBoundary();
        }
        listener.onGestureEvent(new ArrayList<>(choose));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = cellSize();
        float stroke = cell / 30;
        paint.setStrokeWidth(stroke);
        for (int id = 1; id <= 9; id++) {
            boolean selected = choose.contains(id);
            paint.setColor(selected ? SELECTED_COLOR : NORMAL_COLOR);
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawCircle(centerX(id), centerY(id), cell / 3, paint);
            if (selected) {
                paint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(centerX(id), centerY(id), cell / 9, paint);
            }
        }
        if (!showPath || choose.isEmpty()) {
            return;
        }
        paint.setColor(SELECTED_COLOR);
        for (int i = 1; i < choose.size(); i++) {
            int from = choose.get(i - 1);
            int to = choose.get(i);
            canvas.drawLine(centerX(from), centerY(from), centerX(to), centerY(to), paint);
        }
        if (touching) {
            int last = choose.get(choose.size() - 1);
            canvas.drawLine(centerX(last), centerY(last), fingerX, fingerY, paint);
        }
    }
}
