/*
 * Stand-in for Android-PickerView's BasePickerView (com.bigkoo.pickerview, not served by any
 * registry here): the picker's Dialog, full width at the bottom of the screen. Its container holds
 * either the caller's layout (setLayoutRes, then CustomListener.customLayout) or a default one: a
 * bar with btnCancel, tvTitle, btnSubmit over a row of WheelViews with the picker's wheel ids. A
 * btnSubmit reports the choice and closes; a btnCancel closes.
 */
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;
import com.payment.www.R;

public abstract class BasePickerView {
    protected final PickerOptions mPickerOptions;
    private final LinearLayout container;
    private final Dialog dialog;

    protected BasePickerView(PickerOptions options, int[] wheelIds) {
        mPickerOptions = options;
        FrameLayout root = new FrameLayout(options.context);
        container = new LinearLayout(options.context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setBackgroundColor(Color.WHITE);
        root.addView(container, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        View content;
        if (options.layoutRes != 0) {
            content = LayoutInflater.from(options.context).inflate(options.layoutRes, container, false);
            container.addView(content);
        } else {
            content = container;
            container.addView(defaultBar());
            LinearLayout row = new LinearLayout(options.context);
            for (int id : wheelIds) {
                WheelView wheel = new WheelView(options.context);
                wheel.setId(id);
                row.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
            container.addView(row);
        }
        for (int id : wheelIds) {
            WheelView wheel = findWheel(id);
            if (wheel == null) continue;
            wheel.setTextSize(options.textSizeContent);
            wheel.setDividerColor(options.dividerColor);
            wheel.setTextColorCenter(options.textColorCenter);
            wheel.setItemsVisibleCount(options.itemsVisibleCount);
            wheel.setLineSpacingMultiplier(options.lineSpacingMultiplier);
            wheel.setAlphaGradient(options.alphaGradient);
            wheel.isCenterLabel(options.centerLabel);
        }
        // Unlike Android-PickerView, which wires its confirm and cancel buttons only in its own
        // default layout and leaves a custom layout's buttons to the CustomListener, this stub
        // also wires any btnSubmit and btnCancel found in a layout given through setLayoutRes.
        View submit = container.findViewById(R.id.btnSubmit);
        if (submit != null) {
            submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    returnData(v);
                    dismiss();
                }
            });
        }
        View cancel = container.findViewById(R.id.btnCancel);
        if (cancel != null) {
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mPickerOptions.cancelListener != null) mPickerOptions.cancelListener.onClick(v);
                    dismiss();
                }
            });
        }
        View title = container.findViewById(R.id.tvTitle);
        if (title instanceof TextView) ((TextView) title).setText(options.titleText);
        if (options.customListener != null) options.customListener.customLayout(content);

        // Always a Dialog, shown and dismissed with no slide animation; Android-PickerView slides
        // the picker in from the bottom and, when not set as a dialog, adds it to the activity's
        // decor view.
        dialog = new Dialog(options.context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
        }
    }

    private View defaultBar() {
        LinearLayout bar = new LinearLayout(mPickerOptions.context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (12 * mPickerOptions.context.getResources().getDisplayMetrics().density);
        String[] texts = {"取消", "", "确定"};
        int[] ids = {R.id.btnCancel, R.id.tvTitle, R.id.btnSubmit};
        for (int i = 0; i < 3; i++) {
            TextView tv = new TextView(mPickerOptions.context);
            tv.setId(ids[i]);
            tv.setText(texts[i]);
            tv.setTextSize(16);
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(pad, pad, pad, pad);
            tv.setTextColor(i == 1 ? Color.BLACK : 0xFF057DFF);
            bar.addView(tv, new LinearLayout.LayoutParams(i == 1 ? 0 : ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, i == 1 ? 1 : 0));
        }
        return bar;
    }

    protected WheelView findWheel(int id) {
        View v = container.findViewById(id);
        return v instanceof WheelView ? (WheelView) v : null;
    }

    /** Hands the current choice to the select listener (v: the view that confirmed it, or null). */
    protected abstract void returnData(View v);

    public void returnData() {
        returnData(null);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        if (dialog.isShowing()) dialog.dismiss();
    }

    public Dialog getDialog() {
        return dialog;
    }

    public ViewGroup getDialogContainerLayout() {
        return container;
    }
}
