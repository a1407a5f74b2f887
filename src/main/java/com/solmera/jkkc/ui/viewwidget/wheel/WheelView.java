/*
 * Custom-drawn picker that keeps only the current index and a pixel offset, and onDraw places each
 * nearby item's text around the view's centre from those two values. Touch moves feed scrollBy,
 * which shifts the offset and hands the middle to a neighbouring item whenever the offset passes
 * half a row, going through setCurrentItem. Release sets the offset back to zero and notifies the
 * value and scroll listeners. Row height comes from the text size, and visibleItems sets the
 * measured height.
 */
package com.solmera.jkkc.ui.viewwidget.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.solmera.jkkc.R;
import com.solmera.jkkc.ui.viewwidget.wheel.adapters.AbstractWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical picker: the adapter's items are drawn one under another with the current item in the
 * middle. Dragging up or down moves through the items; on release the wheel settles on the item
 * nearest the middle.
 */
public class WheelView extends View {

    private AbstractWheelAdapter viewAdapter;
    /**
     * Number of rows the measured height is sized for; the middle row holds the current item.
     */
    private int visibleItems = 5;
    private int currentItem = 0;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    /**
     * 2.5 times the text size, so 16 sp at a scale of 2 gives 32 px text and 80 px rows.
     */
    private final int itemHeight;

    /**
     * How far the items are dragged from their resting place, in pixels; down is positive.
     */
    private float scrollOffset;
    /**
     * Y of the previous touch event; each move scrolls by the difference from it.
     */
    private float lastY;
    /**
     * True from the first move of a drag until release, so a tap without movement never sets it.
     */
    private boolean scrolling;
    /**
     * currentItem when the drag began, compared at release to decide whether the value listeners
     * fire.
     */
    private int itemAtScrollStart;

    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();
    private final List<OnWheelValueChangedListener> valueChangedListeners = new ArrayList<>();

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                getResources().getDisplayMetrics()));
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(getResources().getColor(R.color.scroll_bar_color));
        itemHeight = (int) (textPaint.getTextSize() * 2.5f);
    }

    /**
     * Keeps the current item when the new adapter has it, else moves to its last item.
     */
    public void setViewAdapter(AbstractWheelAdapter adapter) {
        viewAdapter = adapter;
        // For example, item 7 with a new 5-item adapter becomes 4, and an empty adapter gives 0.
        // The changing listeners are not told of this clamp.
        currentItem = Math.max(0, Math.min(currentItem, itemsCount() - 1));
        scrollOffset = 0;
        invalidate();
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
        invalidate();
    }

    /**
     * An index outside the items is moved to the nearest end. The changing listeners are told only
     * when the item really changes.
     */
    public void setCurrentItem(int index) {
        // With no items there is nothing to select, so the index stays as it is.
        if (itemsCount() == 0) {
            return;
        }
        index = Math.max(0, Math.min(index, itemsCount() - 1));
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            // Runs on every step of a drag, so listeners may be called several times in one
            // gesture.
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, old, index);
            }
            invalidate();
        }
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public void addValueChangedListener(OnWheelValueChangedListener listener) {
        valueChangedListeners.add(listener);
    }

    public void setWheelBackground(int resource) {
        setBackgroundResource(resource);
    }

    private int itemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // For example, 5 rows of 80 px give 400 px plus padding, and resolveSize then fits that to
        // the parent's height spec.
        int height = itemHeight * visibleItems + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = getHeight() / 2f;
        float x = getWidth() / 2f;
        // ascent is negative, so this lowers the baseline by half the text's height band and
        // centres each line on its y.
        float baseline = -(textPaint.descent() + textPaint.ascent()) / 2;
        // One extra row is drawn on each side of the visible ones so rows sliding in during a drag
        // appear. With 5 visible, items current-3 to current+3 are drawn.
        int half = visibleItems / 2 + 1;
        for (int i = currentItem - half; i <= currentItem + half; i++) {
            if (i < 0 || i >= itemsCount()) {
                continue;
            }
            CharSequence text = viewAdapter.getItemText(i);
            if (text == null) {
                continue;
            }
            textPaint.setColor(getResources().getColor(i == currentItem ? R.color.ct2_444a59 : R.color.ct6_a2a2a2));
            // Rows sit itemHeight apart around the centre and are all shifted by the drag offset.
            float y = centerY + (i - currentItem) * itemHeight + scrollOffset;
            canvas.drawText(text.toString(), x, y + baseline, textPaint);
        }
        // Two lines frame the middle row.
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves the gesture to other views when the wheel is disabled or empty.
        if (!isEnabled() || itemsCount() == 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                if (getParent() != null) {
                    // Stops a scrolling parent from taking over a vertical drag that started on
                    // the wheel.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (!scrolling) {
                    scrolling = true;
                    itemAtScrollStart = currentItem;
                    for (OnWheelScrollListener listener : scrollingListeners) {
                        listener.onScrollStarted(this);
                    }
                }
                // Moves by the change since the previous event, not since the down point.
                scrollBy(event.getY() - lastY);
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (scrolling) {
                    finishScroll();
                }
                break;
        }
        // Consuming the down event is what makes the view receive the rest of the gesture.
        return true;
    }

    /**
     * Once the drag passes half an item, the next item takes the middle.
     */
    private void scrollBy(float dy) {
        scrollOffset += dy;
        // Example with 80 px rows, current 3 and a 50 px upward drag: the offset is -50 and
        // round(-0.625) is -1, so the target is 4. The offset then becomes -50+80 = 30, leaving
        // item 4 30 px below the centre.
        int target = Math.max(0, Math.min(currentItem - Math.round(scrollOffset / itemHeight), itemsCount() - 1));
        // Subtracting the rows moved keeps the text where the finger put it even though the index
        // changed.
        scrollOffset -= (currentItem - target) * itemHeight;
        setCurrentItem(target);
        // Nothing is dragged past the first or the last item.
        if ((currentItem == 0 && scrollOffset > 0) || (currentItem == itemsCount() - 1 && scrollOffset < 0)) {
            scrollOffset = 0;
        }
        invalidate();
    }

    private void finishScroll() {
        scrolling = false;
        // Snaps straight to the current row, with no settling animation.
        scrollOffset = 0;
        invalidate();
        // Value listeners hear about the drag only when it ends on a different item, and they are
        // called before the scroll-finished callbacks.
        if (currentItem != itemAtScrollStart) {
            for (OnWheelValueChangedListener listener : valueChangedListeners) {
                listener.onValueChanged(this, currentItem);
            }
        }
        for (OnWheelScrollListener listener : scrollingListeners) {
            listener.onScrollFinished(this);
        }
    }
}
