/*
 * A Robolectric test that opens the bank card list from Settings and checks it against the cards
 * bound on the pay screen. It uses PayHomeActivityTest's pay-flow helpers to bind two debit cards,
 * then reads the list rows and removes the cards one at a time through the details page. Results
 * are not delivered between activities here, so each details result is handed back to the list by
 * the test. The state it shares with those helpers is the static pay home, which
 * payHomeOfASubmittedOrder must create before anything else runs.
 */
package com.garrefen.paysdk.activity;

import static com.garrefen.paysdk.activity.PayHomeActivityTest.addCard;
import static com.garrefen.paysdk.activity.PayHomeActivityTest.addCardContent;
import static com.garrefen.paysdk.activity.PayHomeActivityTest.backHome;
import static com.garrefen.paysdk.activity.PayHomeActivityTest.pay;
import static com.garrefen.paysdk.activity.PayHomeActivityTest.pickCard;
import static com.garrefen.paysdk.activity.PayHomeActivityTest.payHomeOfASubmittedOrder;
import static com.garrefen.paysdk.activity.PayHomeActivityTest.text;
import static com.jalmevik.netcar.steamer.common.PassengerListActivityTest.next;
import static com.jalmevik.netcar.steamer.common.PassengerListActivityTest.until;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garrefen.paysdk.R;
import com.garrefen.paysdk.fragment.MyBankCardFragment;
import com.garrefen.paysdk.fragment.NoneMyBankCardFragment;
import com.jalmevik.netcar.steamer.common.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** My bank cards from Settings, listed and removed. */
@RunWith(RobolectricTestRunner.class)
public class MyBankCardActivityTest {

    private Activity settings;

    /**
     * Each call clicks the Settings row and takes the activity it started, so every call gives a
     * fresh list screen. The card fragment is attached after start, which is why the method waits
     * for it.
     */
    private FragmentActivity myCards() throws Exception {
        settings.findViewById(com.jalmevik.netcar.steamer.common.R.id.activity_setting_bank_card_ll).performClick();
        FragmentActivity cards = (FragmentActivity) next(settings);
        until(() -> fragment(cards) != null);
        return cards;
    }

    private static Fragment fragment(FragmentActivity cards) {
        return cards.getSupportFragmentManager().findFragmentById(R.id.fragment_mybankcard);
    }

    /**
     * Reads each debit row's bank label in display order; with no rows it returns an empty list.
     */
    private static List<String> debits(FragmentActivity cards) {
        ViewGroup list = fragment(cards).getView().findViewById(R.id.ll_mycardslist2);
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_bankname)).getText().toString());
        }
        return rows;
    }

    /** Opens the first debit card's details, removes it and hands the details' answer back to the list. */
    private static String removeFirst(FragmentActivity cards) throws Exception {
        Fragment before = fragment(cards);
        ((ViewGroup) before.getView().findViewById(R.id.ll_mycardslist2)).getChildAt(0).performClick();
        // The intent is peeked, not taken, because receiveResult below must be given the same
        // intent that started the details page.
        Intent toDetails = shadowOf(cards).peekNextStartedActivity();
        Activity details = next(cards);
        String tail = text(details, R.id.tv_banknameandno);
        details.findViewById(R.id.removecard).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        until(details::isFinishing);
        // Passes the details page's result code and intent to the list by hand; without this the
        // list would never learn of the removal.
        shadowOf(cards).receiveResult(toDetails, shadowOf(details).getResultCode(), shadowOf(details).getResultIntent());
        // Waits for a new fragment instance whose view is built, because the list swaps its
        // fragment after a removal and reading the old one would give stale rows.
        until(() -> fragment(cards) != before && fragment(cards).getView() != null);
        return tail;
    }

    @Test
    public void listsTheBoundCardsAndRemovingThemEmptiesTheList() throws Exception {
        // This class has no @Before, so the pay home and the static fields the helpers use are set
        // up here, before Settings is built.
        payHomeOfASubmittedOrder();
        settings = Robolectric.buildActivity(SettingActivity.class).setup().visible().get();
        // No card is bound yet, so the list shows the empty fragment.
        assertEquals(NoneMyBankCardFragment.class, fragment(myCards()).getClass());

        // two debit cards bound on the pay screen
        Activity verify = addCard();
        // The first card comes from addCard. The second is added from the verification page's card
        // picker with another debit number, and its content page then leads back to the pay home.
        pickCard(verify).getRootView().findViewById(R.id.addnewbankcard).performClick();
        Activity content = addCardContent(verify, "6217001234567893");
        until(() -> shadowOf(content).peekNextStartedActivity() != null);
        backHome(content);
        next(pay);

        FragmentActivity cards = myCards();
        assertEquals(MyBankCardFragment.class, fragment(cards).getClass());
        // Both cards are listed by bank and last four digits, in the order they were bound.
        assertEquals(asList("工商银行储蓄卡(7894)", "建设银行储蓄卡(7893)"), debits(cards));
        // Only debit cards were bound, so the credit card section stays hidden.
        assertEquals(android.view.View.GONE, fragment(cards).getView().findViewById(R.id.ll_xinyongka).getVisibility());

        // The details page names the card by type and tail. Each removal drops the top row, and
        // after the last one both the current list and a newly opened one show the empty fragment.
        assertEquals("储蓄卡  尾号7894", removeFirst(cards));
        assertEquals(asList("建设银行储蓄卡(7893)"), debits(cards));
        assertEquals("储蓄卡  尾号7893", removeFirst(cards));
        assertEquals(NoneMyBankCardFragment.class, fragment(cards).getClass());
        assertEquals(NoneMyBankCardFragment.class, fragment(myCards()).getClass());
    }
}
