/*
 * Shows a fixed list of ten Islamic calendar events in a scrolling list under a toolbar with an up
 * button, and manages a banner ad. onCreate builds the event list in memory, gives it to an
 * EventsAdapter along with this activity, and then calls refreshAd. onResume calls refreshAd
 * again, so the banner follows the current premium status each time the screen comes back to the
 * foreground.
 */
package com.calmenix.app3.activities

import adapters.EventsAdapter
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calmenix.app3.R
import com.calmenix.app3.model.EventModel
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import utils.AppUtils

class IslamicEventsActivity : BaseActivity() {
    private lateinit var recyclerView: RecyclerView
    /**
     * Holds the events shown by the adapter; onCreate replaces it with a new list, so the list is
     * rebuilt on every creation, including after a configuration change.
     */
    private var events: ArrayList<EventModel> = ArrayList()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_base)
        val toolbar: Toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        recyclerView = findViewById(R.id.list)
        recyclerView.layoutManager = LinearLayoutManager(this)

        events = ArrayList()
        // Entries appear in the list in the order they are added here; each EventModel gets a
        // title, a date text and a description.
        events.apply {
            add(EventModel("رأس السنة الهجرية", "1 محرم", "بداية العام الهجري، وهو اليوم الذي هاجر فيه النبي ﷺ من مكة إلى المدينة."))
            add(EventModel("يوم عاشوراء", "10 محرم", "اليوم الذي نجى الله فيه موسى عليه السلام وقومه من فرعون، ويستحب صيامه."))
            add(EventModel("المولد النبوي الشريف", "12 ربيع الأول", "يوم ولادة خاتم الأنبياء والمرسلين، محمد بن عبد الله ﷺ."))
            add(EventModel("الإسراء والمعراج", "27 رجب", "الليلة التي أُسري فيها بالنبي ﷺ من المسجد الحرام إلى المسجد الأقصى، ثم عُرج به إلى السماوات العلى."))
            add(EventModel("ليلة النصف من شعبان", "15 شعبان", "ليلة لها فضل عظيم، يُستحب فيها الدعاء والعبادة."))
            add(EventModel("بداية شهر رمضان", "1 رمضان", "بداية شهر الصيام والقرآن والرحمة والمغفرة."))
            add(EventModel("ليلة القدر", "العشر الأواخر من رمضان", "ليلة خير من ألف شهر، يتنزل فيها القرآن الكريم."))
            add(EventModel("عيد الفطر", "1 شوال", "يوم فرحة المسلمين بإتمام صيام شهر رمضان المبارك."))
            add(EventModel("يوم عرفة", "9 ذو الحجة", "أفضل أيام السنة، يقف فيه الحجاج على جبل عرفات، ويستحب صيامه لغير الحاج."))
            add(EventModel("عيد الأضحى", "10 ذو الحجة", "يوم النحر والأضحية، وهو ذكرى قصة سيدنا إبراهيم مع ابنه إسماعيل عليهما السلام."))
        }

        // The adapter's activity and items are both set before it is attached to the RecyclerView,
        // so the first layout pass already sees the full list.
        val adapter = EventsAdapter(2)
        adapter.activity = this
        adapter.items = events
        recyclerView.adapter = adapter

        refreshAd()
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when(item.itemId) {
            // The up arrow enabled in onCreate closes this screen rather than navigating to a
            // parent activity; every other item goes to the default handling.
            android.R.id.home -> {
                finish()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        const val INITIAL_INDEX = 0
    }

    override fun onResume() {
        super.onResume()
        refreshAd()
    }

    /**
     * Finds the banner by id and does nothing if the current layout has none. Premium users get it
     * hidden; everyone else gets it shown and a new ad request loaded. This runs on every create
     * and resume.
     */
    private fun refreshAd() {

        val adBanner = findViewById<AdView>(R.id.adView)
        if (adBanner != null) {
            if (AppUtils.isPremium(this))
                adBanner.visibility = View.GONE
            else {
                adBanner.visibility = View.VISIBLE
                MobileAds.initialize(this) {}
                val adRequest = AdRequest.Builder().build()
                adBanner.loadAd(adRequest)
            }
        }

    }
}
