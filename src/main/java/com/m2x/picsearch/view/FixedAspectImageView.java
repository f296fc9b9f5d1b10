/*
 * An image view that keeps a fixed width-to-height ratio: it takes one side from the measure spec,
 * whatever the spec's mode, and derives the other side from it.
 */
package com.m2x.picsearch.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.m2x.picsearch.R;

public class FixedAspectImageView extends ImageView {

    private int aspectMode;
    private float whRatio = 1;

    public FixedAspectImageView(Context context) {
        super(context);
    }

    public FixedAspectImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FixedAspectImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.FixedAspectImageView, defStyleAttr, 0);
        try {
            // Index 0 is the aspect mode and index 1 the ratio within the styleable array, and any
            // ratio outside 0.01 to 100 falls back to 1.
            aspectMode = a.getInteger(0, 0);
            whRatio = a.getFloat(1, 1);
            if (whRatio < 0.01f || whRatio > 100)
                whRatio = 1;
        } finally {
            a.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (aspectMode == 0) {
            int originalWidth = MeasureSpec.getSize(widthMeasureSpec);
            // Width 600 with ratio 1.5 gives height 400; any other mode derives the width from the
            // height, so height 400 gives width 600.
            setMeasuredDimension(originalWidth, (int) (originalWidth / whRatio));
        } else {
            int originalHeight = MeasureSpec.getSize(heightMeasureSpec);
            setMeasuredDimension((int) (originalHeight * whRatio), originalHeight);
        }
    }

    /**
     * Unlike the constructor, this setter applies no range check.
     */
    public void setWhRatio(float whRatio) {
        this.whRatio = whRatio;
        requestLayout();
    }
}
