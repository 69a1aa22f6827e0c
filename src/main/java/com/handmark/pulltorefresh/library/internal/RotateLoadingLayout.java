/*
 * Rotates the header image of a pull-to-refresh indicator by pull distance and spins it while
 * refreshing. A drag sets a fixed angle on one shared Matrix, turned about the drawable's centre.
 * Refreshing starts an endless view animation on top of that angle, and reset clears both. The
 * pivot comes only from onLoadingDrawableSet(Drawable), so a drawable must be set before pulling
 * for the turn to be centred.
 */
package com.handmark.pulltorefresh.library.internal;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.easysoft.shell.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Turns the header image through its image matrix in onPullImpl(float) and spins it with a
 * repeating animation in refreshingImpl(). resetImpl() stops the spin and resets the matrix.
 */
public class RotateLoadingLayout extends LoadingLayout {

    private float mRotationPivotX;
    private float mRotationPivotY;

    private final Matrix mHeaderImageMatrix;
    private final Animation mRotateAnimation;

    private final boolean mRotateDrawableWhilePulling;

    public RotateLoadingLayout(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.Orientation combineOrientation, TypedArray attrs) {
        super(context, mode, combineOrientation, attrs);
        // Attribute index 15 defaults to true, which picks the quarter-turn mapping in onPullImpl(float).
        mRotateDrawableWhilePulling = attrs.getBoolean(15, true);

        // ImageView applies setImageMatrix only in MATRIX scale type; with any other type it
        // computes its own matrix and the pull rotation would not show.
        mHeaderImage.setScaleType(ImageView.ScaleType.MATRIX);
        mHeaderImageMatrix = new Matrix();
        mHeaderImage.setImageMatrix(mHeaderImageMatrix);

        // Turns about the view's own centre (0.5 of width and height): two full turns per 1200 ms
        // cycle, restarted until resetImpl clears it.
        mRotateAnimation = new RotateAnimation(0, 720, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        //设置动画插值
        mRotateAnimation.setInterpolator(ANIMATION_INTERPOLATOR);
        //设置持续时间
        mRotateAnimation.setDuration(1200);
        //设置重复次数
        mRotateAnimation.setRepeatCount(Animation.INFINITE);
        //设置重复模式
        mRotateAnimation.setRepeatMode(Animation.RESTART);
    }

    /**
     * 重置变换矩阵
     */
    private void resetImageRotation() {
        if (null != mHeaderImageMatrix) {
            mHeaderImageMatrix.reset();
            // Reassigning the reset matrix makes the image redraw with no rotation.
            mHeaderImage.setImageMatrix(mHeaderImageMatrix);
        }
    }

    @Override
    protected void pullToRefreshImpl() {
    }

    @Override
    protected void onPullImpl(float scaleOfLayout) {
        final float angle;
        //如果不使用半幅， 反之只使用到pi， 即180度
        if (mRotateDrawableWhilePulling) {
            // No clamp here: scale 0.5 gives 45 degrees, 1.0 gives 90 and 2.0 gives 180.
            angle = scaleOfLayout * 90f;
        } else {
            // Rotation starts only past half the pull: scale 0.4 gives 0, 0.75 gives 90, and 1.0
            // or more gives 180.
            angle = Math.max(0f, Math.min(180f, scaleOfLayout * 360f - 180f));
        }
        // The pivot stays at 0,0 until onLoadingDrawableSet(Drawable) has been given a drawable.
        mHeaderImageMatrix.setRotate(angle, mRotationPivotX, mRotationPivotY);
        mHeaderImage.setImageMatrix(mHeaderImageMatrix);
    }

    @Override
    public void onLoadingDrawableSet(Drawable drawable) {
        if (null != drawable) {
            // The pivot is the intrinsic centre, rounded to whole pixels: a 45 by 45 drawable
            // gives 23, 23. A null drawable keeps the previous pivot.
            mRotationPivotX = Math.round(drawable.getIntrinsicWidth() / 2f);
            mRotationPivotY = Math.round(drawable.getIntrinsicHeight() / 2f);
        }
    }

    @Override
    protected void refreshingImpl() {
        // The matrix keeps the last pull angle, and the animation turns the whole view on top of
        // it.
        mHeaderImage.startAnimation(mRotateAnimation);
    }

    @Override
    protected void releaseToRefreshImpl() {
    }

    @Override
    protected void resetImpl() {
        // The animation is cleared before the matrix reset, so the image returns to rest in one
        // step.
        mHeaderImage.clearAnimation();
        resetImageRotation();
    }

    @Override
    protected int getDefaultDrawableResId() {
        return R.drawable.default_ptr_rotate;
    }
}
