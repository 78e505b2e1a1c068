package com.garrefen.paysdk.callback;

/**
 * Listener of BankCardSelectDialog.
 */
public interface CardSelectListener {

    /**
     * Called with the picked row's position and the dialog's mode.
     */
    void onCardSelected(int position, int mode);

    /**
     * Called when the add-card row is tapped.
     */
    void onAddCard();
}
