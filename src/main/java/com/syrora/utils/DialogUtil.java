package com.syrora.utils;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.syrora.view.SyroRaDialog;

/**
 * The dialogs of the rebate pages: the two-button alert, the one-button notice, a list of
 * choices and the material confirm dialog. Colours are resource ids.
 */
public class DialogUtil {

    public interface OnLeftClickListener {
        void onLeftClick();
    }

    public interface OnRightClickListener {
        void onRightClick();
    }

    public interface OnCloseClickListener {
        void onCloseClick();
    }

    public interface OnListDialogItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Builds the two-button alert (not shown yet).
     */
    public static Dialog showSyroRaDialog(Activity activity, String title, String content,
                                          String leftText, String rightText,
                                          int leftColorRes, int rightColorRes,
                                          Typeface leftTypeface, Typeface rightTypeface,
                                          OnLeftClickListener leftListener, OnRightClickListener rightListener,
                                          boolean cancelable) {
        SyroRaDialog dialog = new SyroRaDialog(activity);
        dialog.setTitleText(title)
                .setContent(content)
                .setButtons(leftText, rightText)
                .setButtonColors(ContextCompat.getColor(activity, leftColorRes), ContextCompat.getColor(activity, rightColorRes))
                .setButtonTypefaces(leftTypeface, rightTypeface)
                .setOnDialogClickListener(new DialogClickListenerAdapter(leftListener, rightListener));
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        return dialog;
    }

    /**
     * Builds an alert with one button (not shown yet).
     */
    public static Dialog showOneButtonDialog(Activity activity, String title, String content, String buttonText,
                                             OnRightClickListener listener, boolean cancelable) {
        SyroRaDialog dialog = new SyroRaDialog(activity);
        dialog.setTitleText(title)
                .setContent(content)
                .setButtons(null, buttonText)
                .setOnDialogClickListener(new DialogClickListenerAdapter(null, listener));
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        return dialog;
    }

    /**
     * Shows the choices of a string array; a tap closes the dialog and reports the position.
     * itemTypes tells each row's kind (kept with the rows; all rows look alike here).
     */
    public static Dialog showListDialog(Activity activity, String title, int arrayRes, int[] itemTypes,
                                        boolean cancelable, OnListDialogItemClickListener listener) {
        Dialog dialog = new Dialog(activity);
        if (title == null) {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        ListView listView = new ListView(activity);
        String[] items = activity.getResources().getStringArray(arrayRes);
        listView.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, items));
        listView.setTag(itemTypes);
        listView.setOnItemClickListener(new ListItemClickListener(listener, dialog, listView));
        dialog.setContentView(listView);
        if (title != null) {
            dialog.setTitle(title);
        }
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.show();
        return dialog;
    }

    /**
     * Builds a material confirm dialog with a negative and a positive button.
     */
    public static MaterialDialog createMaterialDialog(Activity activity, String title, int titleColorRes,
                                                      String content, int contentColorRes,
                                                      String negativeText, int negativeColorRes,
                                                      String positiveText, int positiveColorRes,
                                                      MaterialDialog.ButtonCallback callback, boolean cancelable) {
        return new MaterialDialog.Builder(activity)
                .title(title)
                .titleColorRes(titleColorRes)
                .content(content)
                .contentColorRes(contentColorRes)
                .negativeText(negativeText)
                .negativeColorRes(negativeColorRes)
                .positiveText(positiveText)
                .positiveColorRes(positiveColorRes)
                .callback(callback)
                .cancelable(cancelable)
                .build();
    }
}
