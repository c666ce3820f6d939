/*
 * Lists personal events that are kept as JSON in a private SharedPreferences file, next to a
 * purchase flag that controls access to them. onCreate binds the adapter to the events list and
 * starts a billing client connection. loadEvents reads the flag and the JSON again on every resume
 * and after a successful result for request 101, and refills the list in place. The flag and
 * whether the list is empty decide which of the add button, purchase button, list and empty view
 * are visible.
 */
package com.calmenix.app3.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calmenix.app3.R;
import com.calmenix.app3.model.PersonalEventModel;
import com.android.billingclient.api.BillingClient;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import adapters.EventsAdapter;
import billing.BillingConnectionCallback;
import handlers.IdCallback;

public class PersonalEventsActivity extends BaseActivity {

    /**
     * The list is final, and the adapter holds this same instance, so loadEvents must clear and
     * refill it rather than assign a new list.
     */
    public final ArrayList<PersonalEventModel> events = new ArrayList<>();
    public RecyclerView eventsRecycler;
    public FloatingActionButton addButton;
    public LinearLayout emptyView;
    public Button purchaseButton;
    public EventsAdapter eventsAdapter;
    public BillingClient billingClient;
    /**
     * Read again from preferences on every loadEvents call; it stays false until the first load.
     */
    public boolean calendarPurchased = false;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_events);


        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        eventsRecycler = findViewById(R.id.events_recycler);
        addButton = findViewById(R.id.add_button);
        emptyView = findViewById(R.id.empty_view);
        purchaseButton = findViewById(R.id.purchase_button);

        // The adapter gets this activity and the same list instance, so later changes to the list
        // need only notifyDataSetChanged.
        final EventsAdapter adapter = new EventsAdapter(3);
        adapter.activity = this;
        adapter.items = events;
        eventsAdapter = adapter;

        eventsRecycler.setLayoutManager(new LinearLayoutManager(this));
        eventsRecycler.setAdapter(eventsAdapter);

        // Purchase updates go to IdCallback; the billing library requires enablePendingPurchases
        // to be called before build().
        billingClient = BillingClient.newBuilder(this).setListener(new IdCallback(9)).enablePendingPurchases().build();
        // startConnection returns at once; the outcome arrives later on BillingConnectionCallback,
        // which is given this activity.
        billingClient.startConnection(new BillingConnectionCallback(PersonalEventsActivity.this, 7));


        addButton.setOnClickListener(new ActionClickListener(this,0));
        purchaseButton.setOnClickListener(new ActionClickListener(this,1));


    }

    @Override
    public final void onResume() {
        super.onResume();
        loadEvents(); // Refresh the list in case an event was added/updated
    }

    public final void loadEvents() {


        // The purchase flag and the events are read only under the keys "is_calendar_purchased"
        // and "events_list" in this file, so whatever stores them must use the same names.
        SharedPreferences prefs = getSharedPreferences("PersonalEventsPrefs", MODE_PRIVATE);

        final Gson gson = new Gson();

        // Check purchase status
        calendarPurchased = prefs.getBoolean("is_calendar_purchased", false);

        // Load existing events
        String json = prefs.getString("events_list", null);
        List<PersonalEventModel> loadedEvents = new ArrayList<>();
        if (json != null) {
            try {
                // EventListTypeToken keeps the element type that a plain ArrayList.class would
                // lose, so Gson builds PersonalEventModel objects and not generic maps.
                Type type = new EventListTypeToken().getType();
                loadedEvents = (List<PersonalEventModel>) gson.fromJson(json, TypeToken.get(type));
            } catch (Exception e) {
                // JSON that cannot be parsed is logged, and the screen then shows an empty list
                // instead of crashing.
                Log.e("PersonalEventsActivity", "Failed to parse events from SharedPreferences", e);
            }
        }

        events.clear();
        // Gson returns null for input such as the JSON text null, so the result is checked before
        // use.
        if (loadedEvents != null) {
            events.addAll(loadedEvents);
        }
        // The whole list was replaced, so the adapter is told to redraw everything.
        eventsAdapter.notifyDataSetChanged();


        // Show/Hide UI based on purchase status and event list
        if (calendarPurchased) {
            addButton.setVisibility(View.VISIBLE);
            purchaseButton.setVisibility(View.GONE);
            if (events.isEmpty()) {
                eventsRecycler.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            } else {
                eventsRecycler.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            }
        } else {
            // Without the purchase, the empty view is shown even when events are stored; for
            // example, three saved events still show nothing.
            addButton.setVisibility(View.GONE);
            eventsRecycler.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            purchaseButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101 && resultCode == RESULT_OK) {
            // Finished successfully, so refresh the list
            loadEvents();
        }
    }



    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow just finishes this screen and goes back to the one below it.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
