package com.syrora.ui.search.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.syrora.R;
import com.velnenex.menstrualcycle.AppUnderTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Search: each search opens its results and is kept in the history, which the next search screen shows newest first. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Before
    public void setUp() throws Exception {
        AppUnderTest.prepare();
    }

    @Test
    public void searchesAreKeptAndShownNewestFirst() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("sunscreen", search(app, "sunscreen").getStringExtra("keyword"));
        search(app, "straw hat");
        search(app, "sunscreen");

        Activity screen = AppUnderTest.open(new Intent(app, SearchActivity.class));
        List<String> shown = new ArrayList<>();
        texts(screen.findViewById(R.id.flowlayout_history), shown);
        assertEquals(Arrays.asList("sunscreen", "straw hat"), shown);
    }

    /** Types the keyword on a new search screen and presses the keyboard's search key; the screen it opens. */
    private static Intent search(Application app, String keyword) throws Exception {
        Activity screen = AppUnderTest.open(new Intent(app, SearchActivity.class));
        EditText box = (EditText) screen.findViewById(R.id.et_search);
        box.setText(keyword);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    private static void texts(View view, List<String> out) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
