/*
 * A DialogFragment confirmation box that shows a message with agree and cancel buttons and reports
 * the pressed button to an OnDialogClickListener. newInstance puts the message into the arguments.
 * onCreateView removes the title and background and turns off outside-touch cancelling, and
 * onActivityCreated sizes the view and fills the text and button labels. The label setters must be
 * called before onActivityCreated runs. The listener is read only when a button is pressed, and
 * every press dismisses first, then calls back.
 */
package com.payment.www.view;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.payment.www.R;

public class QSSConfirmAlertDialog extends DialogFragment implements View.OnClickListener {
    private OnDialogClickListener onDialogClickListener;
    private Dialog mDialog;
    private static String str_title;
    /**
     * The message from the latest newInstance call. The view reads the "msg" argument, so each
     * instance shows its own text.
     */
    private static String centent;
    protected String agreeText, notAgreeText;

    public void setAgreeText(String agreeText) {
        this.agreeText = agreeText;
    }

    public void setNotAgreeText(String notAgreeText) {
        this.notAgreeText = notAgreeText;
    }


    public static QSSConfirmAlertDialog newInstance(String centent) {
        QSSConfirmAlertDialog.centent = centent;
        Bundle bundle = new Bundle();
        bundle.putString("msg", centent);
        QSSConfirmAlertDialog dialog = new QSSConfirmAlertDialog();
        dialog.setArguments(bundle);

        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // mDialog is only assigned here, so setCanceledOnTouchOutside has no effect on the dialog
        // until the view has been created.
        mDialog = getDialog();
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setCanceledOnTouchOutside(false);
        return inflater.inflate(R.layout.info_alert_dialog_two, container, false);
    }

    /**
     * 在Activity中改变Dialog大小
     */

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final View view = getView();
        //设置 dialog的宽高
        int width = getResources().getDisplayMetrics().widthPixels;
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // The content view is 80% of the screen width, truncated: a 1080 px wide screen gives 864.
        layoutParams.width = (int) (0.8d * width);
        view.setLayoutParams(layoutParams);
        TextView tv = view.findViewById(R.id.dialog_message);
        TextView btn_agree = view.findViewById(R.id.btn_dialog_agree);
        tv.setText(getArguments() != null ? getArguments().getString("msg") : centent);

        // A null or empty label keeps the text set in the layout.
        if (!TextUtils.isEmpty(agreeText)) {
            btn_agree.setText(agreeText);
        }
        TextView btn_cancel = view.findViewById(R.id.btn_dialog_cancel);
        if (!TextUtils.isEmpty(notAgreeText)) {
            btn_cancel.setText(notAgreeText);
        }
        btn_agree.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Dismisses before dispatching, so the listener runs with the dialog already closing.
        dismiss();
        switch (viewId) {

            case R.id.btn_dialog_agree:
                if (onDialogClickListener != null) {
                    onDialogClickListener.agree();
                }

                break;
            case R.id.btn_dialog_cancel:
                if (onDialogClickListener != null) {
                    onDialogClickListener.cancel();
                }
                break;

        }

    }

    /**
     * 设置点击外部是否能取消
     */
    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        if (mDialog != null) {
            mDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        }
    }

    public interface OnDialogClickListener {
        /**
         * 点击确定按钮
         */
        void agree();

        /**
         * 点击取消按钮
         */
        void cancel();
    }

    public void setOnDialogClickListener(OnDialogClickListener onDialogClickListener) {
        this.onDialogClickListener = onDialogClickListener;
    }

    /**
     * True for null, the empty string and the literal text "null". Any other string, including
     * whitespace, gives false.
     */
    public boolean isEmptyOrNull(String string) {
        return string == null || "".equals(string) || "null".equals(string);
    }

}
