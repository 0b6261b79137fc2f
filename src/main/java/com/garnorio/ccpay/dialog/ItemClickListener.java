package com.garnorio.ccpay.dialog;

import android.view.View;
import android.widget.AdapterView;

/**
 * A row of the list dialog: hands its text to the listener and closes the dialog.
 */
class ItemClickListener implements AdapterView.OnItemClickListener {

    final ListDialog dialog;

    ItemClickListener(ListDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Assumes the adapter holds Strings. Any other item type throws ClassCastException here.
        String text = (String) parent.getItemAtPosition(position);
        if (dialog.listener != null) {
            dialog.listener.onItemSelected(text);
        }
        dialog.dismiss();
    }
}
