/*
 * An ImageView that draws its drawable into a rounded rectangle through a BitmapShader. On every
 * draw, the drawable is turned into a bitmap and scaled so it covers the view, then clipped by the
 * rounded rectangle inset by padding. An optional 2-pixel stroke traces the same outline when
 * mIsBorder is set.
 */
package com.welnoria.caifair.support.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RoundImageView extends ImageView {

    /**
     * 圆角大小
     */
    private int mBorderRadius = 10;
    /**
     * 绘图的Paint
     */
    private Paint mPaint;
    /**
     * When this is true, onDraw adds a stroked outline in mBorderColor.
     */
    private boolean mIsBorder = false;
    /**
     * 3x3 矩阵，主要用于缩小放大
     */
    private Matrix mMatrix;
    /**
     * 渲染图像，使用图像为绘制图形着色
     */
    private BitmapShader mBitmapShader;

    private int mBorderColor = Color.BLACK;
    private Paint mBorderPaint;

    /**
     * All constructors end here, so the shader matrix and the anti-aliased paint always exist
     * before onDraw runs.
     */
    public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mMatrix = new Matrix();
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
    }

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With no drawable there is nothing to draw, so neither the image nor the border is drawn.
        if (getDrawable() == null) {
            return;
        }

        Bitmap bitmap = drawableToBitamp(getDrawable());
        // The shader is rebuilt on every draw, so a new drawable is picked up without any
        // invalidation hook. CLAMP repeats the edge pixels beyond the bitmap's bounds.
        mBitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        float scale = 1.0f;

        if (bitmap.getWidth() != getWidth() || bitmap.getHeight() != getHeight()) {
            // 如果图片的宽或者高与view的宽高不匹配，计算出需要缩放的比例；缩放后的图片的宽高，一定要大于我们view的宽高；所以我们这里取大值；
            scale = Math.max(getWidth() * 1.0f / bitmap.getWidth(), getHeight() * 1.0f / bitmap.getHeight());
        }

        // shader的变换矩阵，我们这里主要用于放大或者缩小
        mMatrix.setScale(scale, scale);
        // 设置变换矩阵
        mBitmapShader.setLocalMatrix(mMatrix);
        // 设置shader
        mPaint.setShader(mBitmapShader);

        // 圆角
        RectF rect = new RectF(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() -
                getPaddingBottom());
        // The rectangle is inset by padding but the shader is not offset, so padding crops the
        // image rather than shifting it.
        canvas.drawRoundRect(rect, mBorderRadius, mBorderRadius, mPaint);
        if (mIsBorder) {
            // The border paint and path are recreated on each draw. They use the same padded
            // rectangle and corner radius as the image.
            mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mBorderPaint.setColor(mBorderColor);
            mBorderPaint.setStrokeWidth(2);
            mBorderPaint.setStyle(Paint.Style.STROKE);
            Path path = new Path();
            RectF rect2 = new RectF(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() -
                    getPaddingBottom());
            path.addRoundRect(rect2, mBorderRadius, mBorderRadius, Path.Direction.CCW);
            canvas.drawPath(path, mBorderPaint);
        }
    }

    private Bitmap drawableToBitamp(Drawable drawable) {
        // A BitmapDrawable supplies its bitmap directly. Any other drawable is drawn into a new
        // ARGB_8888 bitmap.
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables without an intrinsic size report a value of 0 or less, such as -1, so the
        // view's own size is used instead.
        int w = drawable.getIntrinsicWidth() <= 0 ? getWidth() : drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight() <= 0 ? getHeight() : drawable.getIntrinsicHeight();

        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }
}
