/*
 * Translucent tutorial screen that pages through lactation tutorial content. initUI asks the
 * injected LactationController for tutorial models, inflates one page view per model, and feeds
 * that list to both the page indicator's count and a ViewPager adapter. Touch, page-change and
 * gesture handling are delegated to listener classes holding this activity. Destroying the
 * activity posts LactationTutorialFinishEvent on the default EventBus.
 */
package com.velnenex.calendar.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.oblatia.framework.skin.SkinManager;
import com.oblatia.framework.skin.ViewFactory;
import com.oblatia.framework.ui.views.YiPageIndicator;
import com.oblatia.sdk.core.DensityUtils;
import com.velnenex.calendar.R;
import com.velnenex.calendar.controller.LactationController;
import com.velnenex.calendar.event.LactationTutorialFinishEvent;
import com.velnenex.calendar.model.LactationTutorialModel;
import com.velnenex.calendar.model.LactationTutorialViewHelp;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class LactationTutorialActivity extends CalendarBaseActivity {

    private static final String    logTag              = "LactationTutorialActivity";

    /**
     * Adapter of ViewPager
     */
    public class MyViewPagerAdapter extends PagerAdapter {

        /**
         * The adapter shares the activity's list, so each position maps to one page whose root
         * view is reused every time the page is shown.
         */
        private List<LactationTutorialViewHelp> pageViews;

        public MyViewPagerAdapter(List<LactationTutorialViewHelp> pageViews) {
            super();
            this.pageViews = pageViews;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(pageViews.get(position).getRootView());
        }

        @Override
        public int getCount() {

            return pageViews.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            // The page's root view is both added to the container and returned as the key, which
            // is why isViewFromObject can compare by identity.
            container.addView(pageViews.get(position).getRootView(), 0);

            return pageViews.get(position).getRootView();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {

            return view == object;
        }

    }

    ViewPager                    viewPager           ;
    YiPageIndicator                 pageIndicator       ;

    GestureDetector gestureDetector = null;
    boolean gestureTriggered = false;
    boolean pageChangeEnabled = true;

    int screenWidth;
    private ImageButton closeButton;

    private void initUI() {
        screenWidth = DensityUtils.getDisplayWidth(getApplicationContext());

        // When the skin supplies a drawable it is made mostly opaque (alpha 243 of 255) and used
        // as the window background; otherwise a fixed color resource is used.
        Drawable   drawable = SkinManager.getInstance().getDrawable(R.color.white_an);
        if (drawable != null) {
            drawable.setAlpha(243);
            getWindow().setBackgroundDrawable(drawable);
        } else {
            getWindow().setBackgroundDrawableResource(R.color.lactation_tutorial_background_white_an_alp);
        }
        titleBarCommon.setVisibility(View.GONE);
        // The window background shows through because the title bar is hidden and the parent view
        // is made transparent.
        getParentView().setBackgroundResource(R.color.trans_color);

        closeButton = (ImageButton)findViewById(R.id.ib_close);

        LayoutInflater inflater = ViewFactory.from(getApplicationContext()).getLayoutInflater();

        tutorialViews = new ArrayList<LactationTutorialViewHelp>();
        // mController must already be injected here; a null model list leaves zero pages and an
        // indicator total of 0.
        List<LactationTutorialModel> tutorialModels = mController.getTutorialModels(getApplicationContext());
        if (tutorialModels != null) {
            for (LactationTutorialModel tutorialModel : tutorialModels) {
                // Inflated without a parent; the ViewPager adapter attaches each root view later.
                tutorialViews.add(new LactationTutorialViewHelp(tutorialModel, inflater.inflate(R.layout.view_lactation_tutorial, null)));
            }
        }

        pageIndicator = (YiPageIndicator)findViewById(R.id.indicator);
        // The indicator starts at page 0 and uses the same red color for both dot states.
        pageIndicator.setTotalPage(tutorialViews.size());
        pageIndicator.setCurrentPage(0);
        pageIndicator.setKongxin(true, false);
        pageIndicator.setDotColor(getResources().getColor(R.color.red_b), getResources().getColor(R.color.red_b));
        pageIndicator.update();

        // init ViewPager
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.addOnPageChangeListener(new TutorialPageChangeListener(this));
        viewPager.setOnTouchListener(new TutorialTouchListener(this));
        // init adapter of ViewPager
        viewPager.setAdapter(new MyViewPagerAdapter(tutorialViews));
        gestureDetector = new GestureDetector(getApplicationContext(), new TutorialGestureListener(this));
    }

    @Override
    public void finish() {
        super.finish();
        boolean bUseCustomAnimation = this.bUseCustomAnimation;
    }

    private boolean bUseCustomAnimation         ;

    ArrayList<LactationTutorialViewHelp> tutorialViews;

    @Inject
    LactationController mController;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lactation_tutorial;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        bUseCustomAnimation     =   true;
        super.onCreate(bundle);

        initUI();
        bindCloseButton();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posted after super.onDestroy on every destruction of this activity, whatever ended it.
        EventBus.getDefault().post(new LactationTutorialFinishEvent());
    }

    private void bindCloseButton() {
        // Called after initUI, which is where closeButton is found.
        closeButton.setOnClickListener(new TutorialCloseClickListener(this));
    }
}
