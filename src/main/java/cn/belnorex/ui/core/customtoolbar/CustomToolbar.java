package cn.belnorex.ui.core.customtoolbar;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import cn.belnorex.ui.core.R;
import app.ui.menu.BaseMenu;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * 自定义工具藏
 * */
@SuppressWarnings("all")
public class CustomToolbar extends ViewGroup {

    /**
     * This is a color resource id, not a color value. It is resolved in initFromAttributes.
     */
    public static final int BOTTOM_LINE_DEFAULT_COLOR = R.color.ui_core_transparent;

    public int menuSpacing;
    public int bottomLineHeight;
    public int bottomLineColor;

    public Paint bottomLinePaint;
    public boolean bottomLineVisible = false;
    public boolean layoutCenterMenuFirst = false;

    public int contentLeft;
    public int contentTop;
    public int contentRight;
    public int contentBottom;

    public List<BaseMenu> menuItems;
    public final ItemComparator itemComparator = new ItemComparator();

    public CustomToolbar(Context context) {
        this(context, null, 0);
    }

    public CustomToolbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initFromAttributes(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CustomToolbar(Context context, AttributeSet attrs, int defStyleAttr,
            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initFromAttributes(context, attrs);
    }

    public final void initFromAttributes(Context context, AttributeSet attrs) {
        menuItems = new ArrayList<>();
        // ViewGroups skip onDraw by default. Without this call the bottom line would never be
        // painted.
        setWillNotDraw(false);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomToolbar);
        menuSpacing = a.getDimensionPixelOffset(R.styleable.CustomToolbar_uiCoreMenuSpacing, 0);
        // The bottom line defaults to 1 px high.
        bottomLineHeight = a.getDimensionPixelOffset(R.styleable.CustomToolbar_uiCoreBottomLineHeight, 1);
        bottomLineColor = a.getColor(R.styleable.CustomToolbar_uiCoreBottomLineColor, ContextCompat.getColor(context, BOTTOM_LINE_DEFAULT_COLOR));
        a.recycle();

        bottomLinePaint = new Paint();
        bottomLinePaint.setColor(bottomLineColor);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // onLayout and layoutHorizontally cast every child's params to MarginLayoutParams.
        // Children must carry them, or the cast throws ClassCastException.
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    public LayoutParams generateDefaultLayoutParams() {
        // Children added without params also need MarginLayoutParams for the casts in layout.
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bottomLineVisible) {
            canvas.drawRect(0.0f, getHeight() - bottomLineHeight, getWidth(), getHeight(), bottomLinePaint);
        }
    }

    /**
     * Position 0 packs rightward from the left, 1 packs leftward from the right, 2 centres on the
     * content axis, and 3 fills whatever gap remains. Other positions and GONE or null views are
     * skipped.
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // Each cursor is where the next side item starts. Each limit is the far bound that side
        // may use, and it tightens as items on the other side or in the centre are placed.
        contentLeft = getPaddingLeft();
        contentTop = getPaddingTop();
        contentRight = getWidth() - getPaddingRight();
        contentBottom = getHeight() - getPaddingBottom();

        // 左侧菜单的下一个起点
        int leftCursor = contentLeft;
        // 左侧菜单可用的右边界
        int leftLimit = contentRight;
        // 右侧菜单的下一个终点
        int rightCursor = leftLimit;
        // 右侧菜单可用的左边界
        int rightLimit = leftCursor;

        itemComparator.centerFirst = layoutCenterMenuFirst;
        // The list is re-sorted on every layout, and that order decides who claims space first.
        // Position 3 always sorts last, so it sees the final cursors.
        Collections.sort(menuItems, itemComparator);
        for (BaseMenu menuItem : menuItems) {
            if (menuItem.view == null || menuItem.view.getVisibility() == GONE) {
                continue;
            }
            switch (menuItem.position) {
                case 0: // 左侧
                    // The returned width includes both margins and menuSpacing, so the cursor
                    // skips past the spacing too.
                    leftCursor = layoutHorizontally(menuItem.view, leftCursor, leftLimit, true) + leftCursor;
                    // Pushing rightLimit past each left item keeps later right items from
                    // overlapping it.
                    rightLimit = Math.max(rightLimit, leftCursor);
                    break;
                case 1: // 右侧
                    rightCursor -= layoutHorizontally(menuItem.view, rightLimit, rightCursor, false);
                    leftLimit = Math.min(leftLimit, rightCursor);
                    break;
                case 2: { // 居中
                    final View view = menuItem.view;
                    final MarginLayoutParams lp = (MarginLayoutParams) view.getLayoutParams();

                    // Example: content 0..300 gives axis 150. With left 80 and right 260, min(70,
                    // 110) = 70, so the view may be at most 140 wide.
                    int left = Math.max(contentLeft, leftCursor) + lp.leftMargin;
                    int right = Math.min(contentRight, rightCursor) - lp.rightMargin;
                    int centralAxis = (contentLeft + contentRight) / 2;

                    int actualHorizontalMargin =
                            Math.min(centralAxis - left, right - centralAxis);
                    // With no room left, the centred view is squeezed to zero width.
                    if (actualHorizontalMargin <= 0) {
                        actualHorizontalMargin = 0;
                    }

                    // The view is only ever shrunk. A view narrower than the available space keeps
                    // its measured width.
                    if (actualHorizontalMargin < view.getMeasuredWidth() / 2) {
                        int adjustWidth = actualHorizontalMargin * 2;
                        view.measure(
                                MeasureSpec.makeMeasureSpec(adjustWidth, MeasureSpec.EXACTLY),
                                toMeasureSpec(Math.max(
                                        contentBottom - contentTop,
                                        0), lp.height)
                        );
                    }

                    // Odd widths lose a pixel: a measured width of 101 gives halfWidth 50, so the
                    // view is laid out 100 wide.
                    int halfWidth = view.getMeasuredWidth() / 2;
                    int top = (contentTop + contentBottom - view.getMeasuredHeight()) / 2;
                    int bottom = view.getMeasuredHeight() + top;
                    int childLeft = centralAxis - halfWidth;
                    int childRight = centralAxis + halfWidth;
                    view.layout(childLeft, top, childRight, bottom);

                    // Side items placed after this one are kept clear of the centre view and its
                    // margins.
                    leftLimit = Math.min(leftLimit, childLeft - lp.leftMargin);
                    rightLimit = Math.max(rightLimit, childRight + lp.rightMargin);
                    break;
                }
                case 3: { // 占满剩余宽度
                    final View fullWidthChildView = menuItem.view;
                    final MarginLayoutParams fullWidthLayoutParams =
                            (MarginLayoutParams) fullWidthChildView.getLayoutParams();

                    int fullLeft =
                            Math.max(this.contentLeft, leftCursor)
                                    + fullWidthLayoutParams.leftMargin;
                    int fullRight =
                            Math.min(this.contentRight, rightCursor)
                                    - fullWidthLayoutParams.rightMargin;
                    // When the gap is negative, the view collapses to zero width at x = 0.
                    if (fullLeft > fullRight) {
                        fullLeft = 0;
                        fullRight = 0;
                    }

                    // This view is always remeasured to exactly the gap, but it does not move any
                    // cursor.
                    fullWidthChildView.measure(
                            MeasureSpec.makeMeasureSpec(
                                    fullRight - fullLeft,
                                    MeasureSpec.EXACTLY
                            ),
                            toMeasureSpec(
                                    Math.max(contentBottom - contentTop, 0),
                                    fullWidthLayoutParams.height
                            )
                    );

                    final int fullTop =
                            (contentTop
                                    + contentBottom
                                    - fullWidthChildView.getMeasuredHeight()) / 2;
                    final int fullBottom =
                            fullTop + fullWidthChildView.getMeasuredHeight();
                    fullWidthChildView.layout(fullLeft, fullTop, fullRight, fullBottom);
                    break;
                }
                default:
                    break;
            }
        }
    }

    public final int layoutHorizontally(View child, int left, int right,
            boolean alignLeft) {
        final MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
        final int hMargin = lp.leftMargin + lp.rightMargin + menuSpacing;
        final int availableWidth = right - left;
        // The child is remeasured only when it does not fit, to at most the space left after
        // margins, clamped at 0.
        if (availableWidth < hMargin + child.getMeasuredWidth()) {
            child.measure(
                    MeasureSpec.makeMeasureSpec(Math.max(availableWidth - hMargin, 0),
                            MeasureSpec.AT_MOST),
                    toMeasureSpec(Math.max(contentBottom - contentTop, 0), lp.height));
        }
        int childLeft = 0;
        if (alignLeft) {
            childLeft = left + lp.leftMargin;
        } else {
            childLeft = right - lp.rightMargin - child.getMeasuredWidth();
        }
        // Children are centred vertically within the padded content area.
        final int childTop = (contentTop + contentBottom - child.getMeasuredHeight()) / 2;
        final int childRight = childLeft + child.getMeasuredWidth();
        final int childBottom = childTop + child.getMeasuredHeight();
        child.layout(childLeft, childTop, childRight, childBottom);
        // For right-aligned items the spacing ends up on their left side.
        return hMargin + child.getMeasuredWidth();
    }

    /**
     * MATCH_PARENT becomes exactly size, WRAP_CONTENT becomes at most size, and any other value is
     * taken as an exact pixel length.
     */
    public static int toMeasureSpec(int size, int length) {
        switch (length) {
            case LayoutParams.MATCH_PARENT:
                return MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
            case LayoutParams.WRAP_CONTENT:
                return MeasureSpec.makeMeasureSpec(size, MeasureSpec.AT_MOST);
            default:
                return MeasureSpec.makeMeasureSpec(length, MeasureSpec.EXACTLY);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Children are measured with the toolbar's own specs. onLayout remeasures those that do
        // not fit.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void removeAllViews() {
        super.removeAllViews();
        // menuItems is cleared too, so layout never walks views that were removed.
        menuItems.clear();
    }

    public void setBottomLineColor(int color) {
        // Takes a color resource id, not a color int.
        this.bottomLineColor = ContextCompat.getColor(getContext(), color);
        bottomLinePaint.setColor(bottomLineColor);
        invalidate();
    }

    public void setBottomLineVisible(boolean visible) {
        this.bottomLineVisible = visible;
        invalidate();
    }

    public void setLayoutCenterMenuFirst(boolean centerMenuFirst) {
        this.layoutCenterMenuFirst = centerMenuFirst;
        requestLayout();
    }

    public <T extends View> T addMenuItem(final BaseMenu<T> item) {
        menuItems.add(item);

        item.view = item.createView(this);
        // style is applied directly as the view's visibility value.
        item.view.setVisibility(item.style);
        if (item.clickListener == null) {
            super.addView(item.view);
            return item.view;
        }

        // When enabled, clicks go through onDebouncedClick. Otherwise clickListener is attached as
        // is.
        if (item.enabled) {
            item.view.setOnClickListener((c) -> {
                item.onDebouncedClick(c);
            });
        } else {
            item.view.setOnClickListener(item.clickListener);
        }
        super.addView(item.view);
        return item.view;
    }

    public void removeMarkedItems() {
        Iterator<BaseMenu> iterator = menuItems.iterator();
        while (iterator.hasNext()) {
            BaseMenu item = iterator.next();
            // Items of type 1 are dropped through the iterator, which avoids a
            // ConcurrentModificationException while walking the list.
            if (item.type == 1) {
                iterator.remove();
                super.removeView(item.view);
            }
        }
    }

    public static class ItemComparator implements Comparator {
        public boolean centerFirst = false;

        /**
         * 高位存位置,低4位存类型
         * */
        @Override
        public int compare(final Object object1, final Object object2) {
            BaseMenu item1 = (BaseMenu) object1;
            BaseMenu item2 = (BaseMenu) object2;
            // The key is sortKey × 16 plus 1 for type 0 or 2 for others. For example, left type 0
            // is 17, left type 1 is 18 and right type 0 is 33. The keys stay small, so the
            // subtraction cannot overflow.
            return (sortKey(item1) << 4) + (item1.type != 0 ? 2 : 1)
                    - ((sortKey(item2) << 4) + (item2.type != 0 ? 2 : 1));
        }

        /**
         * With centerFirst the order is centre, left, right; otherwise it is left, right, centre.
         * Every other position sorts last.
         */
        public final int sortKey(final BaseMenu item) {
            if (centerFirst) {
                switch (item.position) {
                    case 0:
                        return 2;
                    case 1:
                        return 3;
                    case 2:
                        return 1;
                    default:
                        return 4;
                }
            } else {
                switch (item.position) {
                    case 0:
                        return 1;
                    case 1:
                        return 2;
                    case 2:
                        return 3;
                    default:
                        return 4;
                }
            }
        }
    }

}
