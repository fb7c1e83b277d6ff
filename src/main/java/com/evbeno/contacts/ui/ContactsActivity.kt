/*
 * An activity that uses an inflated view binding as its content. It takes the toolbar from the
 * binding's app bar, shows a back-arrow home indicator and sets titles on that app bar.
 */
package com.evbeno.contacts.ui

import android.os.Bundle
import base.BaseActivity
import com.evbeno.contacts.R
import contactsbinding.ActivityListBinding

class ContactsActivity : BaseActivity() {

    var binding: ActivityListBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityListBinding.inflate(layoutInflater).also {
            binding = it
            setContentView(it.root)
        }
    }

    override fun setupToolbar() {
        // This throws NullPointerException if called before onCreate has stored the binding.
        setSupportActionBar(binding!!.appBarLayout.toolbar)
        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            setHomeAsUpIndicator(R.drawable.ic_back)
        }
    }

    override fun setToolbarTitle(title: String) {
        binding!!.appBarLayout.setTitle(title)
    }

}
