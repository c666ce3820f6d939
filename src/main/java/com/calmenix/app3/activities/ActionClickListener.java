/*
 * Both buttons open AddPersonalEventActivity for a result with request code 101, so
 * PersonalEventsActivity gets the answer back. The purchase extra is added only for selector 1,
 * and any other value acts as 0.
 */
package com.calmenix.app3.activities;

import android.content.Intent;
import android.view.View;

/**
 * PersonalEvents' buttons: 0 adds an event, 1 opens the same screen straight into the purchase.
 */
public class ActionClickListener implements View.OnClickListener {

    public final PersonalEventsActivity owner;
    public final int selector;

    public ActionClickListener(PersonalEventsActivity owner, int selector) {
        this.owner = owner;
        this.selector = selector;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(owner, AddPersonalEventActivity.class);
        if (selector == 1) {
            intent.putExtra("START_PURCHASE_FLOW_IMMEDIATELY", true);
        }
        owner.startActivityForResult(intent, 101);
    }
}
