/*
 * A View that draws one bitmap through a Matrix and supports pinch zoom from the fitted scale up
 * to four times it, one-finger panning, and tap and long-press callbacks. onTouchEvent sets mode
 * and the shared gesture fields (scale, scaleRatio, midpoint, deltas), then calls invalidate.
 * onDraw uses mode to pick drawInitial, drawScaled or drawTranslated, and each of these writes
 * translateX/Y and imageWidth/Height back as the starting point for the next gesture.
 * setImageBitmap returns mode to 1 so the next draw refits the image. All placement relies on
 * viewWidth and viewHeight, which are filled in by onLayout.
 */
package com.share.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * 图片放大缩小 平移
 */

public class ZoomImageView extends View {

    /**
     * Every draw path resets this matrix and rebuilds it as a scale followed by a translate, so
     * offsets are in view pixels.
     */
    private Matrix matrix = new Matrix();
    private Bitmap bitmap;
    // 1: 初始显示, 2: 放大, 3: 缩小, 4: 平移
    private int mode = 1;
    /**
     * This is the fitted scale chosen by drawInitial. Pinch zoom keeps scale between baseScale and
     * 4 × baseScale.
     */
    private float baseScale;
    private float scale;
    /**
     * This is the ratio of the current finger spacing to the previous one. drawScaled uses it to
     * keep the pinch midpoint over the same image point.
     */
    private float scaleRatio;
    private double lastSpacing;
    private float midX;
    private float midY;
    /**
     * These hold the top-left position of the drawn image in view pixels, as left by the last
     * draw.
     */
    private float translateX;
    private float translateY;
    /**
     * This is the on-screen size of the image at the last draw. Drag clamping and drawScaled's
     * centring test use it.
     */
    private float imageWidth;
    private float imageHeight;
    /**
     * A value of -1 marks "no previous drag point", so the first move of a drag yields a zero
     * delta.
     */
    private float lastX = -1;
    private float lastY = -1;
    private float deltaX;
    private float deltaY;
    private int viewWidth;
    private int viewHeight;
    private int screenWidth;
    private int screenHeight;
    private Paint paint;
    ClickListener clickListener;
    LongPressListener longPressListener;
    /**
     * isPressed becomes true once a second finger touches, which stops the gesture from counting
     * as a tap. isLongPressed keeps a long press from firing twice in one gesture.
     */
    boolean isLongPressed, isPressed;
    public interface ClickListener {
        void onClick();
    }

    public interface LongPressListener {
        void onLongPress();
    }


    long pressTime;
    private int mTouchSlop;
    int downX,downY;

    public ZoomImageView(Context context, AttributeSet attrs,
                         int defStyle) {
        super(context, attrs, defStyle);
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setFilterBitmap(true);
        // Movement smaller than this density-scaled slop counts as holding still in the tap and
        // long-press tests.
        ViewConfiguration vc = ViewConfiguration.get(context);
        mTouchSlop = vc.getScaledTouchSlop();
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setFilterBitmap(true);
        ViewConfiguration vc = ViewConfiguration.get(context);
        mTouchSlop = vc.getScaledTouchSlop();
    }

    @Override
    protected void onLayout(
            boolean changed,
            int left,
            int top,
            int right,
            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The stored size is refreshed only when the bounds actually change.
        if (changed) {
            viewWidth = this.getWidth();
            viewHeight = this.getHeight();
        }
    }

    @Override
    protected void onDraw(
            Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap != null) {
            switch (mode) {
                case 1:
                    drawInitial(canvas);
                    break;
                case 2:
                    drawScaled(canvas);
                    return;
                case 3:
                    drawScaled(canvas);
                    return;
                case 4:
                    drawTranslated(canvas);
                    return;
            }
            canvas.drawBitmap(bitmap, matrix, paint);
        }

    }

    /**
     * 计算两点之间的距离
     */

    private double spacing(
            MotionEvent event) {
        // Uses pointers 0 and 1, so it needs at least two pointers. For example, touches at (0,0)
        // and (3,4) give 5.
        float x = Math.abs(event.getX(0) - event.getX(1));
        float y = Math.abs(event.getY(0) - event.getY(1));
        return Math.sqrt(x * x + y * y);
    }

    /**
     * 控制图片大小,和移动
     */

    private void drawScaled(
            Canvas canvas) {
        matrix.reset();
        matrix.postScale(scale, scale);
        float left;
        float top;
        float targetWidth = bitmap.getWidth() * scale;
        float targetHeight = bitmap.getHeight() * scale;
        // The centring test uses imageWidth from the previous draw, not targetWidth. A narrower
        // image is centred; otherwise left = midX − (midX − oldLeft) × ratio keeps the focus point
        // fixed. For example, midX 100, translateX −50 and ratio 2 give −200.
        if (imageWidth < viewWidth) {
            left = (viewWidth - targetWidth) / 2;
        } else {
            left = (midX * (1 - scaleRatio)) + translateX * scaleRatio;
            // Clamps so the scaled image never leaves a gap: left stays ≤ 0 and left + targetWidth
            // stays ≥ viewWidth.
            if (left > 0) {
                left = 0;
            } else if (viewWidth - left > targetWidth) {
                left = viewWidth - targetWidth;
            }
        }
        if (imageHeight < viewHeight) {
            top = (viewHeight - targetHeight) / 2;
        } else {
            top = (midY * (1 - scaleRatio)) + translateY * scaleRatio;
            if (top > 0) {
                top = 0;
            } else if (viewHeight - top > targetHeight) {
                top = viewHeight - targetHeight;
            }
        }
        matrix.postTranslate(left, top);
        // Stored so the next pinch or drag starts from this placement.
        translateX = left;
        translateY = top;
        imageWidth = targetWidth;
        imageHeight = targetHeight;
        canvas.drawBitmap(bitmap, matrix, paint);
    }

    /**
     * 控制图片移动
     */

    private void drawTranslated(
            Canvas canvas) {
        matrix.reset();
        // The deltas were already clamped in onTouchEvent. Here they only accumulate into the
        // offset while scale stays unchanged.
        float x = translateX + deltaX;
        float y = translateY + deltaY;
        matrix.postScale(scale, scale);
        matrix.postTranslate(x, y);
        translateX = x;
        translateY = y;
        canvas.drawBitmap(bitmap, matrix, paint);
    }

    private void computeMidPoint(
            MotionEvent event) {
        float x1 = event.getX(0);
        float y1 = event.getY(0);

        float x2 = event.getX(1);
        float y2 = event.getY(1);

        // For example, touches at (100,200) and (300,400) give a midpoint of (200,300).
        midX = (x1 + x2) / 2;
        midY = (y1 + y2) / 2;
    }

    /**
     * 控制图片大小和位置,宽高处理
     */

    private void drawInitial(
            Canvas canvas) {
        if (bitmap != null) {
            matrix.reset();
            int initialWidth = bitmap.getWidth();
            int initialHeight = bitmap.getHeight();
            // Three cases. If either side is larger than half the view, the image is fitted to the
            // view. If both sides are at most a quarter of the view, it is drawn at natural size.
            // Otherwise it is fitted to half the view.
            if (initialWidth > viewWidth / 2 || initialHeight > viewHeight / 2) {
                // The axis that overflows the view more decides the fit. For example, a 1500×1800
                // bitmap in a 1000×2000 view gives 500 > −200, so it fits the width: scale 0.667,
                // height 1200, dy 400.
                if (initialWidth - viewWidth > initialHeight - viewHeight) {
                    scale = baseScale = (float) viewWidth / (initialWidth * 1);
                    matrix.postScale(scale, scale);
                    float dy = (viewHeight - initialHeight * scale) / 2;
                    matrix.postTranslate(0, dy);
                    translateY = dy;
                } else {
                    scale = baseScale = (float) viewHeight / (initialHeight * 1);
                    matrix.postScale(scale, scale);
                    float dx = (viewWidth - initialWidth * scale) / 2;
                    matrix.postTranslate(dx, 0);
                    translateX = dx;
                }
                // This records the drawn size so later drags and pinches can clamp against it.
                imageWidth = initialWidth * baseScale;
                imageHeight = initialHeight * baseScale;
            } else {
                // For example, a 200×300 bitmap in a 1000×2000 view is drawn unscaled at dx 400,
                // dy 850.
                if (initialWidth <= viewWidth / 4 && initialHeight <= viewHeight / 4) {
                    float dx = (viewWidth - bitmap.getWidth()) / 2.0f;
                    float dy = (viewHeight - bitmap.getHeight()) / 2.0f;
                    matrix.postTranslate(dx, dy);
                    translateX = dx;
                    translateY = dy;
                    scale = baseScale = 1.0f;
                    imageWidth = initialWidth;
                    imageHeight = initialHeight;
                } else {
                    // For example, a 400×600 bitmap in a 1000×2000 view compares −600 > −1400, so
                    // it uses width: scale 1.25, drawn 500×750, dx 250, dy 625.
                    if (initialWidth - viewWidth > initialHeight - viewHeight) {
                        scale = baseScale = (float) viewWidth / (initialWidth * 2);
                        matrix.postScale(scale, scale);
                        float dy = (viewHeight - initialHeight
                                * scale) / 2;
                        float dx = (viewWidth - initialWidth
                                * scale) / 2;
                        matrix.postTranslate(dx, dy);
                        translateX = dx;
                        translateY = dy;
                    } else {
                        scale = baseScale = (float) viewHeight / (initialHeight * 2);
                        matrix.postScale(scale, scale);
                        float dx = (viewWidth - initialWidth
                                * scale) / 2;
                        float dy = (viewHeight - initialHeight
                                * scale) / 2;
                        matrix.postTranslate(dx, dy);
                        translateY = dy;
                        translateX = dx;
                    }
                    imageWidth = initialWidth * baseScale;
                    imageHeight = initialHeight * baseScale;
                }
            }
            canvas.drawBitmap(bitmap, matrix, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The masked action lets POINTER_DOWN and POINTER_UP match regardless of which pointer
        // index changed.
        switch (event.getActionMasked()) {
            //按下事件
            case MotionEvent.ACTION_DOWN:
                this.isLongPressed =false;
                isPressed=false;
                // The time and position of the first touch are the reference for the tap and
                // long-press tests later in the gesture.
                pressTime = System.currentTimeMillis();
                downX = (int) event.getX();
                downY = (int) event.getY();
                android.util.Log.e("ZoomImageView","down------------------------" + event.getPointerCount());
                break;
            //双点触控
            case MotionEvent.ACTION_POINTER_DOWN:

                // Only the arrival of exactly the second finger sets the spacing baseline for
                // pinch, so a third finger does not reset it.
                if (event.getPointerCount() == 2) {
                    this.lastSpacing = spacing(event);
                    isPressed=true;
                }

                break;

            case MotionEvent.ACTION_MOVE:
                android.util.Log.e("ZoomImageView","event.getPointerCount()="+event.getPointerCount());

                // A single finger either triggers a long press or pans. A long press is checked
                // only on MOVE events, so a finger that produces no move events never fires it.
                if (event.getPointerCount() == 1) {

                    android.util.Log.e("ZoomImageView","isLongPress = "+isLongPressed+"  isPress="+isPressed+"   "+Math.abs(event.getX() - downX)+"     "+Math.abs(event.getY() - downY)+"   mTouchSlop="+mTouchSlop+"  time+"+(System.currentTimeMillis() - pressTime));

                    // 按住超过 300ms 且未移动视为长按
                    if (!isLongPressed &&(System.currentTimeMillis() - pressTime)>300L&& (Math.abs(event.getX() - downX))<mTouchSlop&&(Math.abs(event.getY() - downY))<mTouchSlop&&longPressListener!=null) {
                        // After the long press fires, later moves in the same gesture go to the
                        // pan branch.
                        isLongPressed=true;
                        longPressListener.onLongPress();
                    } else {
                        float xMove = event.getX();
                        float yMove = event.getY();

                        if (lastX == -1 && lastY == -1) {
                            lastX = xMove;
                            lastY = yMove;
                        }
                        // mode is set to 4 even when both deltas are clamped to zero. In that case
                        // drawTranslated redraws at the same spot.
                        mode = 4;
                        deltaX = xMove - lastX;
                        deltaY = yMove - lastY;
                        // A move that would overshoot cancels that axis's whole delta rather than
                        // stopping at the edge. For example, translateX −10 with deltaX 30 gives
                        // 20 > 0, so the image stays at −10.
                        if (translateX + deltaX > 0) {
                            deltaX = 0;
                        } else if (viewWidth - (translateX + deltaX) > imageWidth) {
                            deltaX = 0;
                        }
                        if (translateY + deltaY > 0) {
                            deltaY = 0;
                        } else if (viewHeight - (translateY + deltaY) > imageHeight) {
                            deltaY = 0;
                        }

                        invalidate();
                        lastX = xMove;
                        lastY = yMove;
                    }

                }else if (event.getPointerCount() == 2) {
                    // The midpoint is refreshed on every two-finger move so drawScaled zooms
                    // around the current pinch centre.
                    this.computeMidPoint(event);
                    double currentSpacing = this.spacing(event);
                    if (currentSpacing > this.lastSpacing) {
                        mode = 2;
                    } else {
                        mode = 3;
                    }
                    // Zoom applies only while there is room in that direction. For example, with
                    // baseScale 0.5 and scale 1.8, a spacing change from 100 to 125 gives 2.25,
                    // which is clamped to 2.0.
                    if (mode == 2 && scale < baseScale * 4 || mode == 3 && scale > baseScale) {
                        scaleRatio = (float) (currentSpacing / lastSpacing);
                        scale = scale * scaleRatio;
                        if (scale > baseScale * 4) {
                            scale = baseScale * 4;
                        } else if (scale < baseScale) {
                            scale = baseScale;
                        }
                        invalidate();
                        // When no zoom was applied, lastSpacing keeps its older value, so the next
                        // ratio is measured from it.
                        this.lastSpacing = currentSpacing;
                    }
                }

                break;
            //手指抬起
            case MotionEvent.ACTION_UP:
                // Resetting the sentinel makes the next drag start with a zero delta.
                lastX = -1;
                lastY = -1;
                // 400ms 内抬起且未移动视为点击
                if (!isPressed&&System.currentTimeMillis()-pressTime<400L&&Math.abs(event.getX() - downX) < mTouchSlop&&Math.abs(event.getY() - downY) < mTouchSlop) {
                    if (clickListener != null)
                        clickListener.onClick();
                }
                break;

            case MotionEvent.ACTION_POINTER_UP:
                // Two pointers at POINTER_UP means one finger remains. Resetting the last point
                // stops that finger's next move from jumping by the distance to the old point.
                if(event.getPointerCount() ==2){
                    lastX = -1;
                    lastY = -1;
                }

                break;
        }
        // Returning true for every event keeps the following MOVE and UP events coming to this
        // view. View's own click handling is never reached, because super is not called.
        return true;
    }

    /**
     * This overloads View's method with a different listener type. Taps reach the listener only
     * through the ACTION_UP test above.
     */
    public void setOnClickListener(ClickListener listener) {
        clickListener = listener;
    }

    public void setOnLongPressListener(LongPressListener longPressListener) {
        this.longPressListener = longPressListener;
    }

    /**
     * Shows bitmap fitted to the view, as on first display.
     */
    public void setImageBitmap(Bitmap bitmap) {
        // Setting mode 1 makes the next onDraw refit through drawInitial, which discards the
        // current zoom and pan.
        this.bitmap = bitmap;
        mode = 1;
        invalidate();
    }

}
