/*
 * Shows logged messages in a floating overlay window at the top right of the screen. Messages
 * collect in an HTML buffer, one per line; append and replace first create the window lazily
 * through attach, then render the buffer into the text view and scroll toward the bottom. The
 * close button removes the window without touching the buffer.
 */
package com.oblatia.meetyoucost.widget;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.oblatia.meetyoucost.R;

public class FloatLogView {
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    private ScrollView scrollView;
    private TextView logView;
    private TextView closeButton;
    /**
     * Holds the HTML source of everything shown; each message ends with a line break tag, so two
     * appends give "a<br />b<br />".
     */
    private StringBuilder buffer = new StringBuilder();
    private View rootView;
    private Context context;

    public FloatLogView(Context context) {
        this.context = context;
    }

    public void append(String message) {
        this.attach(this.context);
        // The message is parsed by Html.fromHtml, so any markup in it is rendered rather than
        // shown literally.
        this.buffer.append(message + "<br />");
        if (this.logView != null) {
            this.logView.setText(Html.fromHtml(this.buffer.toString()));
        }

        // Scrolling to the text view's measured height aims at the bottom so the newest line stays
        // in view.
        if (this.scrollView != null && this.logView != null) {
            int offset = this.logView.getMeasuredHeight();
            this.scrollView.scrollTo(0, offset);
        }

    }

    public void replace(String message) {
        this.attach(this.context);
        // Starting a fresh builder drops all earlier messages, leaving only this one.
        this.buffer = new StringBuilder();
        this.buffer.append(message + "<br />");
        if (this.logView != null) {
            this.logView.setText(Html.fromHtml(this.buffer.toString()));
        }

        if (this.scrollView != null && this.logView != null) {
            int offset = this.logView.getMeasuredHeight();
            this.scrollView.scrollTo(0, offset);
        }

    }

    /**
     * Returns the raw HTML, including the line break tags, not the rendered text.
     */
    public String getText() {
        return this.buffer.toString();
    }

    private void attach(Context context) {
        // Any failure is printed and swallowed, so callers still update the buffer.
        try {
            // Setup runs only while windowManager is null, so the window is built and added at
            // most once per instance, and not again after the close button removes it.
            if (this.windowManager == null) {
                this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                this.layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    this.layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    this.layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
                } else {
                    this.layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
                }

                this.layoutParams.gravity = Gravity.TOP | Gravity.RIGHT;
                this.layoutParams.y = 10;
                this.rootView = LayoutInflater.from(context).inflate(R.layout.view_layout, null);
                this.scrollView = (ScrollView) this.rootView.findViewById(R.id.scrollView);
                this.logView = (TextView) this.rootView.findViewById(R.id.tvLog);
                this.closeButton = (TextView) this.rootView.findViewById(R.id.tvClose);
                this.closeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            FloatLogView.this.windowManager.removeView(FloatLogView.this.rootView);
                        } catch (Exception e) {
                            ThrowableExtension.printStackTrace(e);
                        }

                    }
                });
                this.windowManager.addView(this.rootView, this.layoutParams);
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }

    }
}
