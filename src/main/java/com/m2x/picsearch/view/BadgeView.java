/*
 * Draws a filled red circle over one corner of a target view. It does this by adding itself to the
 * overlay of the target's parent, which must be a ViewGroup when show is called. The parent never
 * lays the badge out. Instead, place computes its box from the target's bounds, margin and size
 * and calls layout directly. A listener on the target repeats this each time the target is laid
 * out. hide only makes the badge GONE, and a later show places it again and makes it visible.
 */
package com.m2x.picsearch.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;

/**
 * 目标视图一角的小红点，画在目标父视图的覆盖层上，不改变原有布局
 */
public class BadgeView extends View {
    public static final int POSITION_TOP_LEFT = 1;
    public static final int POSITION_TOP_RIGHT = 2;
    public static final int POSITION_BOTTOM_LEFT = 3;
    public static final int POSITION_BOTTOM_RIGHT = 4;

    private final View target;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int position = POSITION_TOP_RIGHT;
    private int margin;
    /**
     * Size is in pixels and is both the box side and the circle's diameter; the default 0 draws
     * nothing.
     */
    private int size;
    /**
     * Guards the overlay add and the listener so each happens once, however often show is called.
     */
    private boolean shown;

    public BadgeView(Context context, View target) {
        super(context);
        this.target = target;
        paint.setColor(Color.RED);
    }

    /**
     * Setters take effect at the next show or the next layout of the target, since they don't call
     * place.
     */
    public void setBadgePosition(int position) {
        this.position = position;
    }

    public void setBadgeMargin(int margin) {
        this.margin = margin;
    }

    public void setBadgeSize(int size) {
        this.size = size;
    }

    public void show() {
        place();
        if (!shown) {
            ((ViewGroup) target.getParent()).getOverlay().add(this);
            // the target may not be laid out yet, or may move
            target.addOnLayoutChangeListener(new OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    place();
                }
            });
            shown = true;
        }
        setVisibility(VISIBLE);
    }

    private void place() {
        boolean left = position == POSITION_TOP_LEFT || position == POSITION_BOTTOM_LEFT;
        boolean top = position == POSITION_TOP_LEFT || position == POSITION_TOP_RIGHT;
        // For TOP_RIGHT with target right 200, margin 4 and size 10, x is 186 and the box spans
        // 186 to 196. A value other than the four constants counts as bottom-right.
        int x = left ? target.getLeft() + margin : target.getRight() - margin - size;
        int y = top ? target.getTop() + margin : target.getBottom() - margin - size;
        layout(x, y, x + size, y + size);
    }

    public void hide() {
        setVisibility(GONE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Coordinates are local to the badge, so the circle fills its size-by-size box.
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
    }
}
