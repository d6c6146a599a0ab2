/*
 * Default view routing: findView and getLayoutInflater return the activity's own super results.
 * Subclasses override them to substitute views or an inflater.
 */
package com.oblatia.sdk.appcompat;

import android.view.LayoutInflater;
import android.view.View;

public class ActivityViewHandler {
    public View findView(AppActivity activity,ISuperActivityHandler handler,int id) {
        return handler.superFindViewById(id);
    }

    public LayoutInflater getLayoutInflater(AppActivity activity, ISuperActivityHandler handler) {
        return handler.superGetLayoutInflater();
    }
}
