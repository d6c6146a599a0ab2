/*
 * A ViewPager that keeps its own copy of its page change listeners, so code can switch pages while
 * they are detached. add, remove and clear keep the copy in step with the superclass. Both
 * setCurrentItem forms end in the two-argument one: it takes each listener off the superclass,
 * switches, then adds them back in list order.
 */
package com.velnenex.calendar.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

public class PregnantPhotoViewPage extends ViewPager {

    /**
     * This holds every listener added and not removed, once each, so setCurrentItem can detach and
     * reattach them.
     */
    private List<ViewPager.OnPageChangeListener> listeners;

    public PregnantPhotoViewPage(Context context) {
        this(context, null);
    }

    public PregnantPhotoViewPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void addOnPageChangeListener(OnPageChangeListener listener) {
        super.addOnPageChangeListener(listener);
        if (listeners == null) {
            listeners = new ArrayList<OnPageChangeListener>();
        }
        // indexOf compares with equals. The superclass receives every add, duplicates included,
        // but the list records each listener once.
        if (listeners.indexOf(listener) == -1) {
            listeners.add(listener);
        }
    }

    @Override
    public void removeOnPageChangeListener(OnPageChangeListener listener) {
        super.removeOnPageChangeListener(listener);
        if (listeners != null) {
            listeners.remove(listener);
        }
    }

    @Override
    public void clearOnPageChangeListeners() {
        super.clearOnPageChangeListeners();
        if (listeners != null) {
            listeners.clear();
        }
    }

    @Override
    public void setCurrentItem(int item) {
        // The one-argument form always jumps without smooth scrolling.
        setCurrentItem(item, false);
    }

    /**
     * Switches the page without notifying the registered page change listeners.
     */
    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        if (listeners != null) {
            for (ViewPager.OnPageChangeListener listener : listeners) {
                super.removeOnPageChangeListener(listener);
            }
        }
        // No listener is attached while the switch runs.
        super.setCurrentItem(item, smoothScroll);
        if (listeners != null) {
            for (ViewPager.OnPageChangeListener listener : listeners) {
                // Re-adding through the override finds each listener already in the list, so the
                // list is not changed while it is being iterated.
                addOnPageChangeListener(listener);
            }
        }
    }
}
