package unnamed;

import android.animation.TypeEvaluator;
import android.annotation.TargetApi;
import android.graphics.Rect;
import android.support.annotation.RequiresApi;

/**
* This evaluator can be used to perform type interpolation between <code>Rect</code> values.
*/
@TargetApi(14)
@RequiresApi(14)
class RectEvaluator implements TypeEvaluator {

/**
* When null, a new Rect is returned on every evaluate call. When non-null,
* mRect will be modified and returned on every evaluate..
*/
private Rect mRect;

/**
* Construct a RectEvaluator that returns a new Rect on every evaluate call.
*
* @see RectEvaluator#RectEvaluator(android.graphics.Rect)
*/
public RectEvaluator() {
}

/**
* Constructs a RectEvaluator that modifies and returns mRect
* in evaluate calls.. The value returned from evaluate should not be
* cached because it will change over time as the object is re-used as the
* evaluator is called back from ValueAnimator.
*
* @param reuseRect A Rect to be modified and returned by evaluate.
*/
public RectEvaluator(Rect reuseRect) {
mRect = reuseRect;
}

/**
* This function returns the result of linearly interpolating the start and
* end Rect values, with <code>fraction</code> representing the proportion
* between the start and end values. The calculation is a simple parametric
* calculation on each of the separate components in the Rect objects
* (left, top, right, and bottom).
*
* <p>If {@link #RectEvaluator()} was used to construct this RectEvaluator,
* the object returned will be a new Rect instance. If
* {@link #RectEvaluator(android.graphics.Rect)} was used, the Rect
* object returned will be the mutable Rect that was used during construction.</p>
*
* @param fraction   The fraction from the starting to the ending values
* @param startValue The start Rect
* @param endValue   The end Rect
* @return A linear interpolation between the start and end values, given the
*         <code>fraction</code> parameter.
*/
public Rect interpolate(float fraction, Rect startValue, Rect endValue) {
int left = startValue.left + (int) ((endValue.left - startValue.left) * fraction);
int top = startValue.top + (int) ((endValue.top - startValue.top) * fraction);
int right = startValue.right + (int) ((endValue.right - startValue.right) * fraction);
int bottom = startValue.bottom + (int) ((endValue.bottom - startValue.bottom) * fraction);
// With a shared rect, every call returns that same object, so an earlier result a caller still
// holds changes on the next frame.
if (mRect == null) {
return new Rect(left, top, right, bottom);
} else {
mRect.set(left, top, right, bottom);
return mRect;
}
}

@Override
public Object evaluate(float fraction, Object startValue, Object endValue) {
// Values that are not Rect instances fail with ClassCastException here.
return interpolate(fraction, (Rect) startValue, (Rect) endValue);
}
}
