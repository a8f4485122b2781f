/*
 * Inflates dialog_confirm and uses isDelete to pick the title, the message, both button texts and
 * whether the link shows. The link forwards to OnLinkClickedListener. Both buttons go through
 * close(), which dismisses the dialog and then reports true or false to
 * OnConfirmButtonClickListener. Listeners are read at click time, so they can be set after
 * construction.
 */
package com.galnelor.zeroner_pro.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.galnelor.zeroner_pro.R;

/**
 * A confirm dialog with two modes: asking to delete a contact, or (isDelete false) asking to
 * accept the privacy policy, with a link to it. Either button closes the dialog and reports
 * whether the user confirmed.
 */
public class DeleteContactsDialog extends Dialog {
    private OnLinkClickedListener linkListener;
    private OnConfirmButtonClickListener confirmListener;

    public interface OnLinkClickedListener {
        void onLinkClicked();
    }

    public interface OnConfirmButtonClickListener {
        void onConfirmButtonClick(boolean isConfirm);
    }

    public DeleteContactsDialog(Context context, boolean isDelete) {
        super(context);
        setContentView(R.layout.dialog_confirm);
        // With cancelable off, back presses and outside taps do not close the dialog, which leaves
        // the two buttons as the way out.
        setCancelable(false);
        ((TextView) findViewById(R.id.dialog_title)).setText(isDelete ? R.string.delete : R.string.privacy_title);
        ((TextView) findViewById(R.id.dialog_msg)).setText(isDelete ? R.string.delete_contact_msg : R.string.privacy_msg);
        TextView link = findViewById(R.id.dialog_link);
        // In delete mode the link is GONE and takes no space. Its click listener is still attached
        // but cannot fire while the link is hidden.
        link.setVisibility(isDelete ? View.GONE : View.VISIBLE);
        link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (linkListener != null) linkListener.onLinkClicked();
            }
        });
        TextView confirm = findViewById(R.id.dialog_confirm);
        // Delete mode shows confirm and cancel texts; privacy mode shows agree and disagree. The
        // true or false passed on keeps the same meaning in both modes.
        confirm.setText(isDelete ? R.string.common_cormfir : R.string.agree);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close(true);
            }
        });
        TextView cancel = findViewById(R.id.dialog_cancel);
        cancel.setText(isDelete ? R.string.cancel : R.string.disagree);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close(false);
            }
        });
    }

    /**
     * The dialog is dismissed before the callback runs, so a listener that opens another dialog or
     * leaves the screen finds this one already gone.
     */
    private void close(boolean isConfirm) {
        dismiss();
        if (confirmListener != null) confirmListener.onConfirmButtonClick(isConfirm);
    }

    public void setOnLinkClickedListener(OnLinkClickedListener listener) {
        linkListener = listener;
    }

    public void setOnConfirmButtonClickListener(OnConfirmButtonClickListener listener) {
        confirmListener = listener;
    }
}
