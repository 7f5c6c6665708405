/*
 * MainActivity builds the main screen: a ViewPager2 image carousel whose views, adapter and
 * handler are stored in the shared TableState, a navigation drawer with a vibrate switch, a
 * consent request that can lead to ad setup, and a rate prompt. onCreate first performs one-time
 * process setup through RemoteHelper (preferences, IR emitter check, entrance counter), then wires
 * the pager, buttons and drawer, requests consent, jumps to page 350, and may fade in the rate
 * popup. Arrow clicks move the pager, and an image click launches the activity matching the
 * selected index. A delayed autoRateRunnable is posted at creation and removed in onDestroy.
 */
package com.weldazo.mideaacremotecontrol

import kotlinx.coroutines.Dispatchers

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.hardware.ConsumerIrManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.MenuItem
import android.view.View
import android.view.animation.AlphaAnimation
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.Switch

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.edit
import androidx.drawerlayout.widget.DrawerLayout
import androidx.viewpager2.widget.CompositePageTransformer

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics

import androidx.appcompat.app.ActionBarDrawerToggle

import app.table.RemoteHelper
import app.table.TableState
import app.table.ImagePagerAdapter
import app.table.ActivityListener
import app.table.VibrateSwitchListener
import app.table.AutoRateRunnable
import app.table.RatePopupClickListener
import app.table.PageTransformer
import app.table.RequestConsentTask
import app.table.InterstitialLoadListener
import app.table.FadeOutListener
import app.table.ConsentFailureListener
import app.table.MainScreenTask
import app.table.MenuItemBinder
import app.table.PageSelectedCallback
import app.table.PageSpacingTransformer

import java.util.ArrayList

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Helper listeners receive this activity so they can call back into its public methods, such as
 * dismissRatePopup and animateVisibility.
 */
class MainActivity : AppCompatActivity(), View.OnClickListener, MenuItemBinder {

    //variable to control the rate popup screen
    private val preferencesName = "UserChoise"
    private val userRatedKey = "UserRated"
    private val entranceKey = "Numberentrances"
    /**
     * The popup shows when the stored entrance count is a multiple of this, so counts 0, 5 and 10
     * show it and 1 to 4 do not.
     */
    private val ratePromptInterval = 5
    lateinit var sharedPreferences: SharedPreferences
    /**
     * Assigned only in onCreate when the popup is shown, so dismissRatePopup must not run before
     * that or the lateinit access throws.
     */
    lateinit var rate_popup_screen: View
    /**
     * Removed from the shared handler in onPause so it cannot fire while the activity is paused.
     */
    private val hideRunnable = MainScreenTask(1)
    private val autoRateRunnable = AutoRateRunnable(this, 0)
    fun loadInterstitialAd() {
            // An interstitial is only requested while RemoteHelper.interstitialAd is null.
            if (RemoteHelper.interstitialAd == null) {
                val adRequest = AdRequest.Builder().build()
                // The load is asynchronous and its result goes to InterstitialLoadListener(0), not
                // back to this method.
                InterstitialAd.load(
                    this,              // Context (Activity)
                    getString(R.string.interstitial_ad_id), // Ad Unit ID
                    adRequest,   // AdRequest object
                    InterstitialLoadListener(0)
                )
            }
    }

    fun dismissRatePopup() {
        if (::sharedPreferences.isInitialized) {
            // Each dismissal increments the stored count, e.g. 0 becomes 1, which moves it off the
            // multiple of ratePromptInterval checked in onCreate.
            val entrances = sharedPreferences.getInt(entranceKey, 0) + 1
            sharedPreferences.edit {
                putInt(entranceKey, entrances)
            }
        }
        // The 500 ms fade-out hands the end of the animation to FadeOutListener.
        animateVisibility(rate_popup_screen, false, 500)
    }

    fun launchImage(index: Int) {
        // Wraps a large pager position into the list range, e.g. 350 with 6 images gives 2; an
        // empty imageList makes the modulo throw ArithmeticException.
        TableState.selectedIndex = index % TableState.imageList.size
        // Get the activity class for the selected image
        val activityClass: Class<out Activity> = TableState.activities[TableState.selectedIndex]
        // Create and launch the new activity
        val intent = Intent(this@MainActivity, activityClass)
        intent.putExtra("id", TableState.selectedIndex)
        startActivity(intent)
    }

    /**
     * Fade-in sets VISIBLE immediately after starting the animation, while fade-out leaves the
     * final state to FadeOutListener.
     */
    fun animateVisibility(view: View, toVisible: Boolean, duration: Long) {
        val animation = if (toVisible) {
            AlphaAnimation(0f, 1f).apply {
                this.duration = duration

            }
        } else {
            AlphaAnimation(1f, 0f).apply {
                this.duration = duration
                setAnimationListener(FadeOutListener(view, 0))
            }
        }

        view.startAnimation(animation)
        if (toVisible) {
            view.visibility = View.VISIBLE
        }
    }
    override fun bindMenuItem(item :MenuItem) {
        // Only the vibrate item is bound, and its action view must be a Switch or the cast throws.
        if (item.itemId == R.id.vibrate) {
            (item.actionView as Switch).apply {
                // Defaults to checked when preferences are not yet set or the key is missing.
                isChecked = RemoteHelper.preferences?.getBoolean("vibrate", true) ?: true
                setOnCheckedChangeListener(VibrateSwitchListener())
            }
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.image1 -> { // handle image1 click
                // Uses the stored selection, not the clicked view, to choose the activity.
                launchImage(TableState.selectedIndex)
            }

            R.id.buttonRight -> {
                // Unlike the left button, this has no bounds check in this method.
                TableState.viewPager2.currentItem = TableState.viewPager2.currentItem + 1
            }

            R.id.buttonLeft -> {
                // Keeps the pager from moving below position 0.
                if (TableState.viewPager2.currentItem - 1 >= 0) TableState.viewPager2.currentItem =
                    TableState.viewPager2.currentItem - 1
            }}
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // initialized guards setup that must happen once per process, even if the activity is
        // recreated.
        if (!RemoteHelper.initialized) {
            RemoteHelper.mainActivity = this
            RemoteHelper.preferences = this.applicationContext.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE)
            // The as? cast plus == true yields false when the IR service is absent.
            RemoteHelper.hasIrEmitter =
                (applicationContext.getSystemService(Context.CONSUMER_IR_SERVICE) as? ConsumerIrManager)?.hasIrEmitter() == true

            RemoteHelper.preferences?.let { pref ->
                val tapCountDown = pref.getInt("Entrace", 1)
                if (tapCountDown % RemoteHelper.stepCount == 0) RemoteHelper.tapCount++
                pref.edit {
                    putInt("Entrace", (if (tapCountDown > 500) 1 else tapCountDown) + 1)
                }
            }
            RemoteHelper.initialized = true
        }
        // Assigned before any rate-prompt check, so the isInitialized tests later in onCreate pass
        // after this line.
        sharedPreferences = getSharedPreferences(preferencesName, MODE_PRIVATE)
        // Static reference to the most recently created activity, used by code that lacks a
        // context.
        instance = this
        Firebase.analytics
        TableState.viewPager2 = findViewById(R.id.viewPager2)
        // Captures the main looper, since onCreate runs on the main thread; the !! throws on a
        // thread without one.
        TableState.handler = Handler(Looper.myLooper()!!)
        // Rebuilt from imageIds on every creation so the adapter never sees a list from an earlier
        // activity.
        TableState.imageList = ArrayList()
        for (id in TableState.imageIds) {
            TableState.imageList.add(id)
        }
        TableState.adapter = ImagePagerAdapter(TableState.imageList, TableState.viewPager2)
        TableState.viewPager2.adapter = TableState.adapter
        // Keeping one page offscreen and disabling clipping lets the neighbouring pages render
        // beside the current one.
        TableState.viewPager2.offscreenPageLimit = 1
        TableState.viewPager2.setClipToPadding(false);
        TableState.viewPager2.setClipChildren(false);
        TableState.viewPager2.getChildAt(0)
            .setOverScrollMode(View.OVER_SCROLL_IF_CONTENT_SCROLLS);
        // Transformers run in the order added, spacing first, then PageTransformer.
        val transformer = CompositePageTransformer();
        transformer.addTransformer(PageSpacingTransformer());
        transformer.addTransformer(PageTransformer());
        TableState.viewPager2.setPageTransformer(transformer);
        TableState.viewPager2.registerOnPageChangeCallback(
        PageSelectedCallback())
        findViewById<ImageView>(R.id.image1).setOnClickListener(this)
        findViewById<ImageButton>(R.id.buttonLeft).setOnClickListener(this)
        findViewById<ImageButton>(R.id.buttonRight).setOnClickListener(this)

        TableState.drawerLayout = findViewById<DrawerLayout>(R.id.drawerLayout)
        TableState.toolBar = findViewById<MaterialToolbar>(R.id.materialToolBar)
        setSupportActionBar(TableState.toolBar)
        // Apply the style to the title
        TableState.toolBar.setTitleTextAppearance(this@MainActivity, R.style.ToolbarTitleStyle)
        TableState.toggle =
            ActionBarDrawerToggle(this, TableState.drawerLayout, TableState.toolBar, R.string.drawer_open, R.string.drawer_close)
        TableState.drawerLayout.addDrawerListener(TableState.toggle)
        // Syncs the hamburger indicator with the drawer's current open or closed state.
        TableState.toggle.syncState()
        TableState.navView = findViewById(R.id.navView)
        TableState.navView.setNavigationItemSelectedListener(ActivityListener(this))

        // Starts consent handling before the vibrate switch is bound and before the rate popup is
        // shown.
        requestConsentInfo()
        val testMenuItemView = TableState.navView.menu.findItem(R.id.vibrate)
        bindMenuItem(testMenuItemView)
        // Starting at 350 leaves room to move left; launchImage wraps the position back into the
        // list.
        TableState.viewPager2.setCurrentItem(350, false)
        if (::sharedPreferences.isInitialized) {
            val isUserRated = sharedPreferences.getBoolean(userRatedKey, false)
            if (!isUserRated) {
                val entrances = sharedPreferences.getInt(entranceKey, 0)
                // Shown only for users who have not rated, at entrance counts that are multiples
                // of 5.
                if (entrances % ratePromptInterval == 0) {
                    rate_popup_screen = findViewById(R.id.rate_us_popup_screen)

                    // The integer passed to each RatePopupClickListener tells apart the rate,
                    // later and exit buttons.
                    findViewById<Button>(R.id.rate_pupup_btn).setOnClickListener(RatePopupClickListener(this, 0))
                    findViewById<Button>(R.id.maybe_later_btn).setOnClickListener(RatePopupClickListener(this, 1))
                    findViewById<ImageButton>(R.id.exit_rate_us).setOnClickListener(RatePopupClickListener(this, 2))
                    animateVisibility(rate_popup_screen, true, 800)
                }
            }
        }
        // Runs autoRateRunnable 18 seconds after creation, on the shared TableState handler,
        // unless the activity is destroyed first.
        TableState.handler.postDelayed(autoRateRunnable, 18000)
    }

    companion object {
        /**
         * The companion keeps a static Activity reference, which can outlive the activity after
         * onDestroy.
         */
        @SuppressLint("StaticFieldLeak")
        lateinit var instance: MainActivity
    }

    override fun onPause() {
        super.onPause()
        // Only hideRunnable is cancelled here; autoRateRunnable stays posted until onDestroy.
        TableState.handler.removeCallbacks(hideRunnable)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Prevents the 18 second autoRateRunnable from running after the activity is gone.
        TableState.handler.removeCallbacks(autoRateRunnable)
    }

    fun requestConsentInfo() {
        val params = ConsentRequestParameters.Builder().build()
        TableState.consentInformation =
            UserMessagingPlatform.getConsentInformation(this@MainActivity)
        // Success is reported to ActivityListener(this) and errors to ConsentFailureListener, both
        // asynchronously.
        TableState.consentInformation.requestConsentInfoUpdate(this@MainActivity, params, ActivityListener(this),
            ConsentFailureListener()
        )
        // canRequestAds is checked right away from stored consent state, and getAndSet(true)
        // ensures RequestConsentTask is launched at most once per process.
        if (TableState.consentInformation.canRequestAds() && !TableState.consentRequested.getAndSet(true)) {
            // Runs on the IO dispatcher in a scope not tied to the activity lifecycle.
            CoroutineScope(Dispatchers.IO).launch(block = RequestConsentTask(this, null))
        }
    }

    override fun onResume() {
        // Only forwards to the superclass; all setup happens in onCreate.
        super.onResume()
    }
}
