/*
 * Hosts the insurance-policy screens: onCreate inflates the layout, finds the navigation host
 * fragment and stores it in the inherited navHostFragment field. It then registers an
 * InsurancePolicyNavListener for destination changes, all before setting the content view. The
 * toolbar overrides read the same binding, so they rely on onCreate having set it first.
 */
package com.evbeno.insurancepolicy.ui

import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import app.ui.BaseActivity2
import com.evbeno.insurancepolicy.R
import databinding.InsurancePolicyBinding
import navigation.InsurancePolicyNavListener

class InsurancePolicyActivity : BaseActivity2() {
    internal var binding: InsurancePolicyBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = InsurancePolicyBinding.bind(layoutInflater.inflate(R.layout.insurance_policy, null, false))

        // The cast throws if that id holds no fragment, or holds a fragment of another type.
        val navHostFragment = supportFragmentManager.findFragmentById(binding!!.navHostFragment.id) as NavHostFragment
        this.navHostFragment = navHostFragment
        navHostFragment.navController.addOnDestinationChangedListener(
            InsurancePolicyNavListener(this)
        )

        setContentView(binding!!.root)
    }

    override fun setupToolbar() {
        setSupportActionBar(binding!!.insurancePolicyToolbar.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            setHomeAsUpIndicator(R.drawable.ic_back_btn)
        }
    }

    override fun setToolbarTitle(title: String) {
        binding!!.insurancePolicyToolbar.setTitle(title)
    }
}
