package com.oblatia.framework.ui.widgets.dialog.bottomdialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblatia.framework.ui.R;

import java.util.List;

/**
 * Menu at the bottom of the screen: one line per menu item and a cancel line. Tapping an item
 * closes the menu and reports its position and title.
 */
public class BottomMenuDialog extends Dialog {

    public interface OnMenuSelectListener {
        void OnSelect(int position, String title);
    }

    private OnMenuSelectListener listener;

    public BottomMenuDialog(Activity activity, List<BottomMenuModel> menus) {
        super(activity, R.style.BottomDialogStyle_p4);
        setContentView(R.layout.layout_bottom_menu_dialog);
        LinearLayout container = (LinearLayout) findViewById(R.id.bottom_menu_container);
        if (menus != null) {
            for (int i = 0; i < menus.size(); i++) {
                final int position = i;
                final BottomMenuModel model = menus.get(i);
                TextView item = (TextView) getLayoutInflater().inflate(R.layout.layout_bottom_menu_item, container, false);
                item.setText(model.title);
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                        if (listener != null) {
                            listener.OnSelect(position, model.title);
                        }
                    }
                });
                container.addView(item);
            }
        }
        findViewById(R.id.bottom_menu_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.getAttributes().windowAnimations = R.style.BottomDialogAnimation_p4;
        }
        setCanceledOnTouchOutside(true);
    }

    public void setOnMenuSelectListener(OnMenuSelectListener listener) {
        this.listener = listener;
    }
}
