package com.velnenex.period.base.activity;

import com.oblatia.framework.ui.base.LinganFragment;

/**
 * The app's base fragment: the shared base layout with a title bar, content from getLayout().
 */
public class MenstrualBaseFragment extends LinganFragment {
}
