package com.garnorio.ccpay.dialog;

import android.view.View;
import android.widget.AdapterView;

/**
 * A row of the game card dialog: hands its position to the callback and closes the dialog.
 */
class CardItemClickListener implements AdapterView.OnItemClickListener {

    final GameCardChoiceDialog dialog;

    CardItemClickListener(GameCardChoiceDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (dialog.callback != null) {
            // Position is the row's index. The dialog closes whether or not a callback is set.
            dialog.callback.onChoice(position);
        }
        dialog.dismiss();
    }
}
