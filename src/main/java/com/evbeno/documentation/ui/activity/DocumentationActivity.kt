/*
 * An activity that uses an inflated view binding as its content. It takes the toolbar from the
 * binding's app bar, shows a back-arrow home indicator and writes titles into that app bar.
 */
package com.evbeno.documentation.ui.activity

import android.os.Bundle
import app.ui.BaseActivity2
import com.evbeno.documentation.R
import documentationbinding.ActivityDocumentationBinding

class DocumentationActivity : BaseActivity2() {

    var binding: ActivityDocumentationBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityDocumentationBinding.inflate(layoutInflater).also {
            binding = it
            setContentView(it.root)
        }
    }

    override fun setupToolbar() {
        // This throws NullPointerException if the base class calls it before onCreate has assigned
        // the binding.
        setSupportActionBar(binding!!.appBarLayout.toolbar)
        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            setHomeAsUpIndicator(R.drawable.ic_back)
        }
    }

    override fun setToolbarTitle(title: String) {
        // Titles go to the app bar view in the binding rather than to the support action bar.
        binding!!.appBarLayout.setTitle(title)
    }

}
