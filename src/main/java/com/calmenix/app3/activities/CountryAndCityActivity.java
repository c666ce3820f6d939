package com.calmenix.app3.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.calmenix.app3.R;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import helpers.ActivityHelper;
import util.AdHelper;

/**
 * Lets the user pick a country and then one of that country's cities, both read from a bundled
 * JSON asset. Confirming shows the choice in a toast, saves the city and its prayer times and
 * returns.
 */
public class CountryAndCityActivity extends BaseActivity {

    /**
     * Parallel to cityLists: entry i there holds the cities of countryNames entry i.
     * onItemSelected maps a spinner position straight into cityLists, so both lists must be
     * appended in the same order.
     */
    public final ArrayList<String> countryNames = new ArrayList<>();
    public final ArrayList<ArrayList<String>> cityLists = new ArrayList<>();
    /** Each city's [latitude, longitude], from the "coordinates" array beside its country's "cities". */
    public final HashMap<String, JSONArray> cityCoordinates = new HashMap<>();

    public RelativeLayout cityPickerLayout;
    public Spinner countrySpinner;
    public Spinner citySpinner;
    public Button confirmButton;
    public ArrayAdapter<String> cityAdapter;

    public static final int DEFAULT_POSITION = 0;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityHelper.applySettings(this);


        setContentView(R.layout.activity_country_and_city);



        TextView tvTitle;

        tvTitle = findViewById(R.id.tv_title);
        cityPickerLayout = findViewById(R.id.back_layout);
        countrySpinner = findViewById(R.id.spinner_country_cc);
        citySpinner = findViewById(R.id.spinner_city_cc);
        confirmButton = findViewById(R.id.btm_city_cc);


        // The asset must be an array of objects, each with a "country" string, a "cities"
        // string array and a "coordinates" array of [latitude, longitude], one per city, e.g.
        // [{"country":"A","cities":["x"],"coordinates":[[21.4,39.8]]}]. A read or parse error stops
        // loading, and the spinners are still set up with whatever was added so far, which may be
        // nothing.
        try {
            InputStream is = getAssets().open("countries_cities.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();

            String json = new String(buffer, StandardCharsets.UTF_8);
            JSONArray jsonArray = new JSONArray(json);

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject countryObj = jsonArray.getJSONObject(i);

                String countryName = countryObj.getString("country");
                countryNames.add(countryName);

                JSONArray citiesArray = countryObj.getJSONArray("cities");
                ArrayList<String> cities = new ArrayList<>();

                JSONArray coordinates = countryObj.getJSONArray("coordinates");
                for (int j = 0; j < citiesArray.length(); j++) {
                    cities.add(citiesArray.getString(j));
                    cityCoordinates.put(citiesArray.getString(j), coordinates.getJSONArray(j));
                }

                cityLists.add(cities);
            }

        } catch (IOException | JSONException e) {
            e.printStackTrace();
            Toast.makeText(this, "Failed to load location data", Toast.LENGTH_SHORT).show();
        }

// country adapter
        ArrayAdapter<String> countryAdapter = new ArrayAdapter<>(
                this,
                android.R.layout.simple_spinner_item,
                countryNames
        );
        countryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // The spinner reports its first selection after layout, so the listener set below still
        // receives position 0 and fills the cities of the first country.
        countrySpinner.setAdapter(countryAdapter);

// city adapter placeholder
        cityAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, new ArrayList<>());
        cityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        citySpinner.setAdapter(cityAdapter);

        // country selection listener
        countrySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ArrayList<String> cities = cityLists.get(position);
                // Clear before adding so the previous country's cities are replaced, not appended.
                cityAdapter.clear();
                cityAdapter.addAll(cities);
                cityAdapter.notifyDataSetChanged();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });

// trigger spinner popup
        cityPickerLayout.setOnClickListener(v -> citySpinner.performClick());

// confirm button
        confirmButton.setOnClickListener(v -> {
            String selectedCountry = (String) countrySpinner.getSelectedItem();
            // getSelectedItem() is null when a spinner has no items, and the toast then shows the
            // text "null".
            String selectedCity = (String) citySpinner.getSelectedItem();
            Toast.makeText(this, "Country: " + selectedCountry + "\nCity: " + selectedCity, Toast.LENGTH_SHORT).show();
            getSharedPreferences("LocationPrefs", MODE_PRIVATE).edit().putString("city", selectedCity).apply();
            // The city's times are computed as a location fix's are.
            JSONArray place = cityCoordinates.get(selectedCity);
            if (place != null) {
                AdHelper.savePrayerTimes(this, place.optDouble(0), place.optDouble(1));
            }
            finish();
        });
    }





}
