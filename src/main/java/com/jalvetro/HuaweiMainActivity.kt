package com.jalvetro

import android.os.Bundle
import android.util.Log
import androidx.activity.OnBackPressedCallback
import startup.ActivityStartup

class HuaweiMainActivity : MainActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(null) // saved state is not restored
        ActivityStartup.attach(this)

        // back press sends the app to the background instead of finishing it
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                try {
                    moveTaskToBack(true)
                } catch (e: Exception) {
                    Log.e("BackPress", "Error moving app to background: ${e.message}")
                }
            }
        }
        // Tied to this activity's lifecycle and enabled from the start, so it takes every back
        // press while the activity is started.
        onBackPressedDispatcher.addCallback(this, callback)
    }
}
