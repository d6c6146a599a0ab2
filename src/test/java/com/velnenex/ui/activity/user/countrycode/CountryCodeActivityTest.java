package com.velnenex.ui.activity.user.countrycode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.velnenex.menstrualcycle.AppUnderTest;
import com.velnenex.menstrualcycle.R;
import com.velnenex.menstrualcycle.ServerUnderTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Account: the country picker of the phone screens finds a country by the code typed, and a country picked closes it. */
@RunWith(RobolectricTestRunner.class)
public class CountryCodeActivityTest {

    @Rule
    public final ServerUnderTest serverUnderTest = new ServerUnderTest();
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theListShowsOnlyTheCountryOfTheCodeTypedLast() throws Exception {
        CountryCodeActivity picker = openPicker();
        EditText search = (EditText) picker.findViewById(R.id.search_et_search);
        ListView list = (ListView) picker.findViewById(R.id.listview);
        search.setText("852");
        search.setText("853"); // typed on before the first search answered

        assertTrue(AppUnderTest.idleUntil(() -> list.getCount() > 0, 10000));
        AppUnderTest.idleUntil(() -> false, 500); // the other search answers too
        assertEquals(1, list.getCount());
        assertEquals("中国澳门", country(list, 0).country_code_zh_name);
    }

    @Test
    public void aCountryPickedOnAPickerTheSystemRestoredClosesIt() throws Exception {
        // as the system opens it again after it ended the app's process: no screen is waiting for the pick
        CountryCodeActivity picker = openPicker();
        ListView list = (ListView) picker.findViewById(R.id.listview);
        int row = 0;
        while (country(list, row).country_code_type != 2) {
            row++;
        }
        list.performItemClick(null, row, row);

        assertTrue(picker.isFinishing());
    }

    private CountryCodeActivity openPicker() throws Exception {
        CountryCodeActivity picker = AppUnderTest.open(new Intent(app, CountryCodeActivity.class));
        ListView list = (ListView) picker.findViewById(R.id.listview);
        assertTrue("the countries are listed", AppUnderTest.idleUntil(() -> list.getAdapter() != null && list.getCount() > 0, 10000));
        return picker;
    }

    private static MyCountryCodeModel country(ListView list, int position) {
        return (MyCountryCodeModel) list.getItemAtPosition(position);
    }
}
