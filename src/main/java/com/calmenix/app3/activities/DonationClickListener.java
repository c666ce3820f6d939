package com.calmenix.app3.activities;

import android.view.View;

import helpers.BillingManager;

/**
 * A donation button of Contribution: the int is the amount's place, 0 (5 US$) to 7 (50 US$).
 */
public class DonationClickListener implements View.OnClickListener {

    public final ContributionActivity owner;
    public final int selector;

    public DonationClickListener(ContributionActivity owner, int selector) {
        this.owner = owner;
        this.selector = selector;
    }

    @Override
    public void onClick(View view) {
        owner.purchaseProduct(BillingManager.DONATIONS.get(selector));
    }
}
