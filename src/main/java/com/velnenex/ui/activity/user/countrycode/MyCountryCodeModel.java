package com.velnenex.ui.activity.user.countrycode;

import java.io.Serializable;

/**
 * One row of the country code list: a letter header (type 1, only the name) or a country (type
 * 2) with its area code and the pinyin forms of its name that the search matches.
 */
public class MyCountryCodeModel implements Serializable {
    public int country_code_type;
    public String country_code_zh_name;
    public String country_code;
    public String country_code_py_name;
    public String country_code_initial_name;
}
