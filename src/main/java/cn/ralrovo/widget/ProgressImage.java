/*
 * A View that reads an image resource id and a maximum (100 by default) from its XML attributes.
 * It decodes that image once into a bitmap at construction and records its measured width and
 * height on every measure pass. onDraw only defers to View.
 */
package cn.ralrovo.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import cn.ralrovo.R;

public class ProgressImage extends View {

    String TAG = "ProgressImage";
    int mHeight;
    int mWidth;
    int mMax = 100;
    Context mContext;
    int mImageId;
    Bitmap mBitmap;

    public ProgressImage(Context context) {
        this(context, null);
    }

    public ProgressImage(Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
        mContext = context;
        // Both attributes are read before recycle, since the TypedArray can't be used once
        // recycled. Missing attributes keep the field defaults.
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.ProgressImage);
        mImageId = typedArray.getResourceId(R.styleable.ProgressImage_ProgressImage_imageId, mImageId);
        mMax = typedArray.getInt(R.styleable.ProgressImage_ProgressImage_max, mMax);
        typedArray.recycle();

        // Decoded at the resource's full size, independent of the view's measured size.
        mBitmap = BitmapFactory.decodeResource(getResources(), mImageId);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Read after super.onMeasure, which sets the measured dimensions these getters return.
        mWidth = getMeasuredWidth();
        mHeight = getMeasuredHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

}
