/*
 * Draws its image clipped to a circle, with an optional ring around it. Every way of setting an
 * image turns the drawable into a Bitmap. updateShader then rebuilds a BitmapShader and the circle
 * geometry from the current view size and border width, and updateMatrix scales and centres the
 * bitmap so that it fills the inner circle like CENTER_CROP. onDraw only paints two circles with
 * the prepared paints. The ready and pendingSetup flags delay the first geometry pass until the
 * constructor has finished.
 */
package com.zx.cy.view.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.zx.menu.R;

/**
 * A CircleImageView can have an optional border width and border color
 */
public class CircleImageView extends ImageView {

    private final static ScaleType SCALE_TYPE = ScaleType.CENTER_CROP;
    private final static Bitmap.Config BITMAP_CONFIG = Bitmap.Config.ARGB_8888;

    private final RectF contentRect = new RectF();
    private final RectF viewRect = new RectF();
    private final Matrix shaderMatrix = new Matrix();
    private final Paint imagePaint = new Paint();
    private final Paint borderPaint = new Paint();
    /**
     * Both the default and the styled attribute value are read in the constructor; the border is
     * drawn only when borderWidth is non-zero.
     */
    private int borderColor = -16777216;
    private int borderWidth = 0;
    private Bitmap bitmap;
    private BitmapShader shader;
    private int bitmapHeight;
    private int bitmapWidth;
    private float circleRadius;
    private float borderRadius;
    /**
     * Stays false while the ImageView constructor runs: Java has not yet run this class's field
     * initializers then, so imagePaint, the rects and the matrix are still null and updateShader
     * must not touch them.
     */
    private boolean ready;
    private boolean pendingSetup;

    public CircleImageView(Context context) {
        super(context);
        setup();
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes are read by index into the CircleImageView styleable array: index 1 gives the
        // border width in pixels and index 0 gives the border color.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView, defStyleAttr, 0);
        borderWidth = ta.getDimensionPixelSize(1, 0);
        borderColor = ta.getColor(0, -16777216);
        ta.recycle();
        setup();
    }

    private void setup() {
        // Calls the superclass setter directly, because this class's setScaleType override only
        // checks its argument and would not apply the type.
        super.setScaleType(SCALE_TYPE);
        ready = true;
        // Runs the shader update that was skipped while the superclass constructor may already
        // have set an image.
        if (pendingSetup) {
            updateShader();
            pendingSetup = false;
        }
    }

    public ScaleType getScaleType() {
        return SCALE_TYPE;
    }

    /**
     * Any type other than CENTER_CROP throws; passing CENTER_CROP itself changes nothing, since it
     * is already applied in setup.
     */
    public void setScaleType(ScaleType scaleType) {
        if (scaleType != SCALE_TYPE) {
            throw new IllegalArgumentException(String.format("ScaleType %s not supported.", scaleType));
        }
    }

    /**
     * The ImageView drawing is not called, so the drawable is never painted directly; the image
     * appears only through the shader on imagePaint.
     */
    protected void onDraw(Canvas canvas) {
        if (getDrawable() != null) {
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, circleRadius, imagePaint);
            if (borderWidth != 0) {
                canvas.drawCircle(getWidth() / 2, getHeight() / 2, borderRadius, borderPaint);
            }

        }
    }

    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateShader();
    }

    public int getBorderColor() {
        return borderColor;
    }

    /**
     * Only the paint color changes, so invalidating is enough; a width change alters the geometry
     * and goes through updateShader instead.
     */
    public void setBorderColor(int color) {
        if (color != borderColor) {
            this.borderColor = color;
            borderPaint.setColor(borderColor);
            invalidate();
        }
    }

    public int getBorderWidth() {
        return borderWidth;
    }

    public void setBorderWidth(int borderWidth) {
        if (borderWidth != this.borderWidth) {
            this.borderWidth = borderWidth;
            updateShader();
        }
    }

    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        bitmap = bm;
        updateShader();
    }

    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Each image setter keeps the superclass state and mirrors the image into bitmap, because
        // the shader can only sample a Bitmap.
        bitmap = toBitmap(drawable);
        updateShader();
    }

    public void setImageResource(int resId) {
        super.setImageResource(resId);
        bitmap = toBitmap(getDrawable());
        updateShader();
    }

    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        bitmap = toBitmap(getDrawable());
        updateShader();
    }

    private Bitmap toBitmap(Drawable drawable) {
        Bitmap bitmap = null;
        if (drawable != null) {
            if (drawable instanceof BitmapDrawable) {
                bitmap = ((BitmapDrawable) drawable).getBitmap();
            } else {
                try {
                    // A ColorDrawable becomes a 1x1 bitmap filled with its color; the shader
                    // matrix later scales that single pixel over the whole circle.
                    if (drawable instanceof ColorDrawable) {
                        bitmap = Bitmap.createBitmap(1, 1, BITMAP_CONFIG);
                    } else {
                        bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), BITMAP_CONFIG);
                    }

                    Canvas canvas = new Canvas(bitmap);
                    drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                    drawable.draw(canvas);
                } catch (OutOfMemoryError e) {
                    bitmap = null;
                }
            }
        }
        return bitmap;
    }

    private void updateShader() {
        if (!ready) {
            pendingSetup = true;
        } else if (bitmap != null) {
            shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            imagePaint.setAntiAlias(true);
            imagePaint.setShader(shader);
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setAntiAlias(true);
            borderPaint.setColor(borderColor);
            borderPaint.setStrokeWidth(borderWidth);
            bitmapHeight = bitmap.getHeight();
            bitmapWidth = bitmap.getWidth();
            viewRect.set(0.0F, 0.0F, getWidth(), getHeight());
            // The ring's stroke is centred on borderRadius. Example: a 100x80 view with a border
            // of 4 gives borderRadius min(76/2, 96/2) = 38. The content rect is then (4,4,96,76),
            // so circleRadius is min(36, 46) = 36, and the 4px stroke covers radii 36 to 40,
            // meeting the image edge.
            borderRadius = Math.min((viewRect.height() - borderWidth) / 2.0F, (viewRect.width() - borderWidth) / 2.0F);
            contentRect.set(borderWidth, borderWidth, viewRect.width() - borderWidth, viewRect.height() - borderWidth);
            circleRadius = Math.min(contentRect.height() / 2.0F, contentRect.width() / 2.0F);
            updateMatrix();
            invalidate();
        }
    }

    private void updateMatrix() {
        // Resets the matrix so that scale and translation are not added on top of the previous
        // layout.
        shaderMatrix.set(null);
        float dx = 0.0F;
        float dy = 0.0F;
        float scale;
        // Compares aspect ratios by cross-multiplying. When the bitmap is relatively wider, it is
        // scaled to the content height and centred horizontally. Example: a 200x100 bitmap in a
        // 92x72 content rect gives 14400 > 9200, so scale = 0.72, the scaled width is 144 and dx =
        // (92 - 144) / 2 = -26.
        if (bitmapWidth * contentRect.height() > contentRect.width() * bitmapHeight) {
            scale = contentRect.height() / bitmapHeight;
            dx = (contentRect.width() - bitmapWidth * scale) * 0.5F;
        } else {
            scale = contentRect.width() / bitmapWidth;
            dy = (contentRect.height() - bitmapHeight * scale) * 0.5F;
        }

        shaderMatrix.setScale(scale, scale);
        // Adding 0.5 and casting to int snaps the offset to whole pixels; the border width is
        // added because the content rect starts at (borderWidth, borderWidth). Example: dx -26
        // becomes (int)(-25.5) = -25, plus 4 gives -21.
        shaderMatrix.postTranslate((float) ((int) (dx + 0.5F)) + (float) borderWidth, ((float) ((int) (dy + 0.5F)) + (float) borderWidth));
        shader.setLocalMatrix(shaderMatrix);
    }
}
