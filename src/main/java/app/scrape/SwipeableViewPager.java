/*
 * A ViewPager that stops handling touches when swipeable is false. Drags then no longer turn
 * pages, while setCurrentItem still does.
 */
package app.scrape;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager whose swiping can be turned off, leaving the tabs to change pages.
 */
public class SwipeableViewPager extends ViewPager {
    public boolean swipeable = true;

    public SwipeableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSwipeable(boolean swipeable) {
        this.swipeable = swipeable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // With swipeable false, both methods return false before calling super, so the pager
        // neither takes touches from its children nor scrolls.
        return swipeable && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return swipeable && super.onTouchEvent(event);
    }
}
