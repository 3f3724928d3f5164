/*
 * Holds the start and end values of one animated property segment, the interpolators that shape
 * its transition and the frame span it covers. getStartProgress and getEndProgress turn those
 * frames into fractions of the composition's frame range. They cache the results in startProgress
 * and endProgress, with Float.MIN_VALUE marking a value not yet computed. Without a composition
 * the keyframe spans the whole range, 0 to 1.
 */
package animation;

import android.graphics.PointF;
import android.view.animation.Interpolator;

import com.airbnb.lottie.LottieComposition;

/**
 * 关键帧值持有器，用于描述一段属性变化的起止状态
 */
public class Keyframe<T> {

    /**
     * 该关键帧持有的 Lottie 合成数据，可用于计算动画总时长
     */
    public final LottieComposition composition;

    /**
     * 起始值
     */
    public final T startValue;
    /**
     * 结束值
     */
    public T endValue;

    /**
     * 动画插值器，用于描述关键帧的过渡
     */
    public final Interpolator interpolator;
    /**
     * 动画在 x 轴的插值器，用于描述关键帧的过渡
     */
    public final Interpolator xInterpolator;
    /**
     * 动画在 y 轴的插值器，用于描述关键帧的过渡
     */
    public final Interpolator yInterpolator;

    /**
     * 关键帧起始时间
     */
    public final float startFrame;

    /**
     * 关键帧结束时间
     */
    public Float endFrame;

    /**
     * 该关键帧的起始进度（缓存），
     * 由起始帧和合成的帧范围计算得出。
     */
    public float startProgress;

    /**
     * 该关键帧的结束进度（缓存），
     * 由结束帧和合成的帧范围计算得出。
     */
    public float endProgress;
    /**
     * No constructor here assigns these fields, so they keep these initial values until something
     * assigns them directly.
     */
    public float startValueFloat = -3987645.8f;
    public float endValueFloat = -3987645.8f;
    public int startValueInt = 784923401;
    public int endValueInt = 784923401;
    public PointF startValuePoint = null;
    public PointF endValuePoint = null;

    public Keyframe(final LottieComposition composition, final T startValue, final T endValue,
                    Interpolator interpolator, final float startFrame, final Float endFrame) {
        // Both progress caches start at the not-yet-computed marker; the getters fill them on
        // their first call.
        this.startProgress = Float.MIN_VALUE;
        this.endProgress = Float.MIN_VALUE;
        this.startValuePoint = null;
        this.endValuePoint = null;
        this.composition = composition;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = interpolator;
        this.xInterpolator = null;
        this.yInterpolator = null;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    /**
     * Carries separate x and y interpolators alongside the shared one; hasNoInterpolator is false
     * as soon as any of the three is non-null.
     */
    public Keyframe(final LottieComposition composition, final T startValue, final T endValue,
                    Interpolator interpolator, Interpolator xInterpolator, Interpolator yInterpolator, final float startFrame, final Float endFrame) {
        this.startProgress = Float.MIN_VALUE;
        this.endProgress = Float.MIN_VALUE;
        this.startValuePoint = null;
        this.endValuePoint = null;
        this.composition = composition;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = interpolator;
        this.xInterpolator = xInterpolator;
        this.yInterpolator = yInterpolator;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    /**
     * 静态值，不包含动画的变化，没有起始关键帧和结束关键帧。
     *
     * @param startEndValue 关键帧起始值和结束值
     */
    public Keyframe(final T startEndValue) {
        // With a null composition the progress getters return 0 and 1, so this keyframe covers the
        // whole animation. startFrame becomes Float.MIN_VALUE, the smallest positive float, not a
        // negative number.
        this.startProgress = Float.MIN_VALUE;
        this.endProgress = Float.MIN_VALUE;
        this.startValuePoint = null;
        this.endValuePoint = null;
        this.composition = null;
        this.startValue = startEndValue;
        this.endValue = startEndValue;
        this.interpolator = null;
        this.xInterpolator = null;
        this.yInterpolator = null;
        this.startFrame = Float.MIN_VALUE;
        this.endFrame = Float.MAX_VALUE;
    }

    /**
     * Takes untyped values and casts them to T. Because of erasure the cast is not checked here,
     * so a wrong type only fails where the value is later read as T. endFrame is null, which makes
     * getEndProgress return 1 whenever a composition is present.
     */
    public Keyframe(final LottieComposition composition, final Object startValue, final Object endValue, final Interpolator xInterpolator, final Interpolator yInterpolator, final float startFrame) {
        startProgress = Float.MIN_VALUE;
        endProgress = Float.MIN_VALUE;
        startValuePoint = null;
        endValuePoint = null;
        this.composition = composition;
        this.startValue = (T) startValue;
        this.endValue = (T) endValue;
        this.interpolator = null;
        this.xInterpolator = xInterpolator;
        this.yInterpolator = yInterpolator;
        this.startFrame = startFrame;
        this.endFrame = null;
    }

    /**
     * True only when all three interpolators are null, as with the single-value constructor.
     */
    public final boolean hasNoInterpolator() {
        return ((this.interpolator == null) && (this.xInterpolator == null) && (this.yInterpolator == null));
    }

    /**
     * 获取动画结束百分比
     *
     * @return float 0~1.0
     */
    public final float getEndProgress() {
        if (this.composition == null) {
            return 1.0f;
        }
        // The result is cached on the first call, so endFrame, which is not final, must be set
        // before then; later changes to it are not picked up.
        if (this.endProgress == Float.MIN_VALUE) {
            if (this.endFrame == null) {
                this.endProgress = 1.0f;
            } else {
                // Example: composition frames 0 to 100, startFrame 20 and endFrame 50 give a start
                // of 0.2 and an end of 0.2 + 30 / 100 = 0.5.
                final float startProgress = this.getStartProgress();
                final float frames = this.endFrame - this.startFrame;
                final LottieComposition composition = this.composition;
                this.endProgress = startProgress + frames / (composition.getEndFrame() - composition.getStartFrame());
            }
        }
        return this.endProgress;
    }

    /**
     * 获取动画开始百分比
     *
     * @return float 0~1.0
     */
    public final float getStartProgress() {
        if (this.composition == null) {
            return 0.0f;
        }
        if (this.startProgress == Float.MIN_VALUE) {
            final float startFrame = this.startFrame;
            final LottieComposition composition = this.composition;
            // Maps startFrame onto the composition's frame range; frame 20 of a 10-to-110
            // composition gives (20 - 10) / 100 = 0.1.
            this.startProgress = (startFrame - composition.getStartFrame()) / (composition.getEndFrame() - composition.getStartFrame());
        }
        return this.startProgress;
    }

    @Override
    public final String toString() {
        return "Keyframe{startValue=" + startValue + ", endValue=" + endValue + ", startFrame=" + startFrame + ", endFrame=" + endFrame + ", interpolator=" + interpolator + '}';
    }
}
