/*
 * Hosts one ChatBotFragment in frameLayout under a toolbar titled from the "title" intent extra.
 * onCreate injects itself into the presenter and enables the Up arrow. It then either adds a new
 * fragment or, after recreation, picks up the one the fragment manager restored. Back and Up both
 * simply finish the activity.
 */
package com.evbeno.user.module.chatbot.activity.chatbot.view

import android.os.Bundle
import android.view.MenuItem
import android.widget.FrameLayout
import androidx.appcompat.widget.Toolbar
import base.BaseActivity2
import base.BreathalyserView
import com.google.android.material.appbar.AppBarLayout
import com.evbeno.user.R
import presenter.ActivityComponent
import views.ChatBotFragment

class ChatBotActivity : BaseActivity2(), BreathalyserView {
    /**
     * Null when the intent has no "title" extra, and then the action bar title is set to null.
     */
    private var title: String? = null

    private lateinit var toolbar: Toolbar
    private lateinit var fragment: ChatBotFragment

    private var presenter: ActivityComponent? = null


    override fun onBackPressed() {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.chatbot_activity)

        presenter!!.injectActivity(this)
        val intent = getIntent()
        title= intent.getStringExtra("title")
        toolbar = findViewById(R.id.toolbar)
        val appBarLayout = findViewById<AppBarLayout>(R.id.appBarLayout)
        val frameLayout = findViewById<FrameLayout>(R.id.frameLayout)
        setSupportActionBar(toolbar)

        supportActionBar!!.let {toolbar->
            toolbar.setDisplayHomeAsUpEnabled(true)
            toolbar.setDisplayShowHomeEnabled(true)
            toolbar.title = title
        }
        // Adding only on first creation avoids stacking a second fragment on the restored one. The
        // else branch expects a ChatBotFragment already in frameLayout, since the cast throws
        // otherwise.
        if (savedInstanceState == null) {
            fragment = ChatBotFragment()
            supportFragmentManager.beginTransaction().apply {
                add(R.id.frameLayout, fragment)
                commit()
            }
        } else {
            fragment = supportFragmentManager.findFragmentById(R.id.frameLayout) as ChatBotFragment
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        return when (item.itemId) {
            // Respond to the action bar's Up/Home button
            android.R.id.home -> {
                // Returns true after finishing to mark the Up event consumed.
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Empty, so error and loading reports to this view have no visible effect.
     */
    override fun showError(errorMsg: String) {
    }

    override fun hideLoading() {
    }
}
