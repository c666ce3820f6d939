package com.calmenix.app3.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import billing.BillingConnectionCallback;
import com.calmenix.app3.R;
import com.calmenix.app3.model.PersonalEventModel;
import com.calmenix.app3.worker.PersonalEventReminderWorker;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.github.msarhan.ummalqura.calendar.UmmalquraCalendar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import listeners.ClickListener;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

/**
 * Creates a personal event, appends it to the JSON list "events_list" in PersonalEventsPrefs, and
 * schedules a one-shot reminder tagged with the event id. It also hosts the lifetime-purchase
 * flow.
 */
public class AddPersonalEventActivity extends BaseActivity {
    
    public EditText eventTitleInput;
    public RadioGroup eventTypeGroup;
    public Button confirmButton, purchaseButton;
    public TextView dateText;

    public BillingClient billingClient;

    /**
     * Starts at the moment the activity is created; the date picker sets its day. saveEvent uses
     * whatever time it holds when called.
     */
    public final Calendar calendar = Calendar.getInstance();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_personal_event);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        billingClient = BillingClient.newBuilder(this)
                .setListener(new PurchaseListener(this))
                .enablePendingPurchases()
                .build();

        // The connection opens asynchronously, so startPurchaseFlow checks isReady() before each
        // use. Once it has answered, a screen opened to buy at once starts the purchase (15).
        billingClient.startConnection(new BillingConnectionCallback(this, 15));

        eventTitleInput = findViewById(R.id.event_title_input);
        eventTypeGroup = findViewById(R.id.event_type_group);
        confirmButton = findViewById(R.id.confirm_button);
        purchaseButton = findViewById(R.id.purchase_button);
        dateText = findViewById(R.id.date_text);

        confirmButton.setOnClickListener(new ClickListener(this,0));
        purchaseButton.setOnClickListener(new ClickListener(this,1));
        dateText.setOnClickListener(new ClickListener(this, 2));
        showDate();

        // التحقق مما إذا كان يجب بدء عملية الشراء فورًا
        // The extra START_PURCHASE_FLOW_IMMEDIATELY opens the screen straight into checkout: the
        // connection callback (15) starts it once billing has answered, or says it is not ready.
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    
    /** Shows the calendar's day in date_text. */
    public final void showDate() {
        dateText.setText(DateFormat.getDateInstance(DateFormat.LONG).format(calendar.getTime()));
    }

    public final void saveEvent() {
        // 1. تجميع البيانات وإنشاء الحدث
        PersonalEventModel newEvent = new PersonalEventModel();
        // The random UUID is both the key for finding this event in the stored list and the work
        // tag.
        newEvent.setId(UUID.randomUUID().toString());
        newEvent.setTitle(eventTitleInput.getText().toString());
        Calendar calendar = this.calendar;
        newEvent.setGregorianTimestamp(calendar.getTimeInMillis());
        
        // With no selection (-1) or any other id, the type falls through to "other".
        int selectedTypeId = eventTypeGroup.getCheckedRadioButtonId();
        if (selectedTypeId == R.id.type_death) newEvent.setEventType("death");
        else if (selectedTypeId == R.id.type_birthday) newEvent.setEventType("birthday");
        else if (selectedTypeId == R.id.type_anniversary) newEvent.setEventType("anniversary");
        else newEvent.setEventType("other");

        UmmalquraCalendar hijriCalendar = new UmmalquraCalendar();
        hijriCalendar.setTime(calendar.getTime());
        // Stored as "day monthName year", with the month name in Arabic.
        String formattedHijri = hijriCalendar.get(Calendar.DAY_OF_MONTH) + " " +
                hijriCalendar.getDisplayName(Calendar.MONTH, Calendar.LONG, new Locale("ar")) + " " +
                hijriCalendar.get(Calendar.YEAR);
        newEvent.setHijriDateString(formattedHijri);


        // 2. حفظ الحدث في SharedPreferences
        SharedPreferences prefs = getSharedPreferences("PersonalEventsPrefs", MODE_PRIVATE);
        Gson jsonStore = new Gson();
        String json = prefs.getString("events_list", null);
        // The TypeToken keeps the generic element type, so the list decodes with
        // PersonalEventModel elements.
        Type type = new TypeToken<ArrayList<PersonalEventModel>>() {}.getType();
        List<PersonalEventModel> events = (List<PersonalEventModel>) jsonStore.fromJson(json, TypeToken.get(type));
        // A missing key gives null, so the first event starts a new list.
        if (events == null) {
            events = new ArrayList<>();
        }
        events.add(newEvent);
        String updatedJson = jsonStore.toJson(events);
        prefs.edit().putString("events_list", updatedJson).apply();


        // 3. إعداد وبدء الإشعار (Worker)
        UmmalquraCalendar hijriTiming = new UmmalquraCalendar();
        hijriTiming.setTimeInMillis(newEvent.getGregorianTimestamp());
        
        // The reminder targets the event's Hijri month and day, so its Gregorian date moves from
        // year to year.
        int month = hijriTiming.get(Calendar.MONTH);
        int day = hijriTiming.get(Calendar.DAY_OF_MONTH);

        // ضبط التقويم الهجري لهذا اليوم من أي سنة لتحديد الوقت
        UmmalquraCalendar nextReminderDate = new UmmalquraCalendar();
        nextReminderDate.set(Calendar.MONTH, month);
        nextReminderDate.set(Calendar.DAY_OF_MONTH, day);
        nextReminderDate.set(Calendar.HOUR_OF_DAY, 8); // الساعة 8 صباحًا
        nextReminderDate.set(Calendar.MINUTE, 0);
        nextReminderDate.set(Calendar.SECOND, 0);

        // A date already passed rolls forward one Hijri year, which keeps the delay from going
        // negative.
        if (nextReminderDate.getTimeInMillis() < System.currentTimeMillis()) {
            // إذا كانت الذكرى قد مرت هذا العام، اضبطها لنفس اليوم العام القادم
            // Calendar.add works on the Gregorian fields, so the Hijri year is set, with the day
            // pinned to the month's length as add would.
            int nextYear = nextReminderDate.get(Calendar.YEAR) + 1;
            nextReminderDate.set(Calendar.DAY_OF_MONTH, Math.min(day, UmmalquraCalendar.lengthOfMonth(nextYear, month)));
            nextReminderDate.set(Calendar.YEAR, nextYear);
        }

        // Example: at 08:00 now, with the reminder three days ahead at 08:00, the delay is
        // 259,200,000 ms.
        long delay = nextReminderDate.getTimeInMillis() - System.currentTimeMillis();

        // Title and type go to PersonalEventReminderWorker as its input data.
        HashMap<String, Object> mapData = new HashMap<>();
        mapData.put("EVENT_TITLE", newEvent.getTitle());
        mapData.put("EVENT_TYPE", newEvent.getEventType());
        Data inputData = new Data.Builder().putAll(mapData).build();

        OneTimeWorkRequest.Builder reminderBuilder = new OneTimeWorkRequest.Builder(PersonalEventReminderWorker.class)
                .setInitialDelay(delay, TimeUnit.MILLISECONDS);
        reminderBuilder.setInputData(inputData);
        // Tagged with the event id to tie the request to this event.
        OneTimeWorkRequest reminderWorkRequest = reminderBuilder.addTag(newEvent.getId()).build();
        
        WorkManager.getInstance(this).enqueue(reminderWorkRequest);
        // The work id exists only after build and enqueue, which is after the first save. Step 4
        // persists it.
        newEvent.setWorkerId(reminderWorkRequest.getId().toString());

        // 4. تحديث الحدث بمعرف الـ Worker
        // (يمكننا إعادة تحميل الأحداث القديمة، تحديث الحدث الجديد، وإعادة حفظها)
        // هذا يضمن أن الحدث يحتوي على معرف الـ Worker الخاص به
        prefs = getSharedPreferences("PersonalEventsPrefs", MODE_PRIVATE);
        jsonStore = new Gson();
        json = prefs.getString("events_list", null);
        events = (List<PersonalEventModel>) jsonStore.fromJson(json, TypeToken.get(type));
        if (events != null) {
            // ابحث عن الحدث الذي أضفناه للتو وحدثه
            for (int i=0; i < events.size(); i++){
                if (events.get(i).getId().equals(newEvent.getId())){
                    events.set(i, newEvent); // استبدل الحدث القديم بالمحدث
                    break;
                }
            }
            updatedJson = jsonStore.toJson(events);
            prefs.edit().putString("events_list", updatedJson).apply();
        }


        Toast.makeText(this, "تم حفظ المناسبة بنجاح!", Toast.LENGTH_SHORT).show();
        // RESULT_OK tells the caller an event was added. Leaving through the home button gives the
        // default cancelled result.
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Queries the single INAPP product "personal_calendar_lifetime", with details delivered to
     * PurchaseListener. If the client isn't ready, it shows a toast and returns without retrying.
     */
    public final void startPurchaseFlow() {
        if (!billingClient.isReady()) {
            Log.e("AddPersonalEvent", "BillingClient is not ready");
            Toast.makeText(this, "خطأ في الاتصال بنظام الدفع، يرجى المحاولة لاحقاً", Toast.LENGTH_SHORT).show();
            return;
        }

        QueryProductDetailsParams.Product product =
                QueryProductDetailsParams.Product.newBuilder()
                        .setProductId("personal_calendar_lifetime")
                        .setProductType(BillingClient.ProductType.INAPP)
                        .build();

        QueryProductDetailsParams queryParams =
                QueryProductDetailsParams.newBuilder()
                        .setProductList(Collections.singletonList(product))
                        .build();

        billingClient.queryProductDetailsAsync(
                queryParams,
                new PurchaseListener(this)
        );
    }
}
