/*
 * Gives Gson the full generic type ArrayList<PersonalEventModel> for decoding event lists.
 */
package com.calmenix.app3.activities;

import com.calmenix.app3.model.PersonalEventModel;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class EventListTypeToken extends TypeToken<ArrayList<PersonalEventModel>> {
}
