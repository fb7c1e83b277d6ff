/*
 * Builds a fixed fourteen-page tutorial. onCreate fills an ordered fragment list, gives it to a
 * pager adapter and turns off swiping, so the next and back buttons are the only way to change
 * pages. The pager reports page changes to a callback that receives this activity. A "Paso x de y"
 * counter shows the position. Both the toolbar home item and the omit menu item close the
 * tutorial.
 */
package com.evbeno.user.module.tutorials.firstSteps.activity.view

import android.os.Bundle
import android.view.MenuItem
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import adapter.ClaimDetailRouter
import base.BaseActivity3
import com.google.android.material.button.MaterialButton
import com.evbeno.user.R
import com.evbeno.user.ui.toolbar.InsuranceCustomAppBarLayout
import finalstep.FinalStep
import listeners.BackClickListener
import listeners.ExpandClickListener
import singlestep.TutorialStep
import tutorial.PageChangeCallback
import twostep.TwoImageStep
import java.util.ArrayList

class FirstStepsActivity : BaseActivity3() {
    var pager: ViewPager2? = null
    var stepsAdapter: ClaimDetailRouter? = null
    var stepCounter: TextView? = null

    private val appBarLayoutProvider = lazy { findViewById<InsuranceCustomAppBarLayout>(R.id.app_bar_layout) }
    /**
     * The order in which fragments are added here is the order of the pages. Its size is the total
     * that the counter shows.
     */
    var steps: ArrayList<Fragment> = arrayListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.first_steps_activity)

        pager = findViewById(R.id.view_pager)
        stepCounter = findViewById(R.id.tvInfoPage)

        val appBarLayout = appBarLayoutProvider.value
        setSupportActionBar(appBarLayout.toolbar)
        supportActionBar?.apply {
            s(true)
            t(true)
            v(R.drawable.ic_action_back_cruz)
            y(resources.getString(R.string.first_steps))
        }

        val info1 = resources.getString(R.string.first_steps_1)
        val imageFile1 = R.drawable.ic_tutorial_step1
        // Single-image pages pass an empty first text when they have only one line of copy, as
        // pages 1, 6 and 9–12 and 14 do. Pages 4 and 5 pass two texts.
        steps.add(TutorialStep.newInstance("", info1, imageFile1))

        val info2 = resources.getString(R.string.first_steps_2)
        val info2_2 = resources.getString(R.string.first_steps_2_2)
        val imageFile2 = R.drawable.ic_tutorial_step2
        val imageFile2_2 = R.drawable.ic_tutorial_step2_2
        // Two-image pages take both texts first and then both drawables, in matching order.
        steps.add(TwoImageStep.newInstance(info2, info2_2, imageFile2, imageFile2_2))

        val info3 = resources.getString(R.string.first_steps_3)
        val info3_2 = resources.getString(R.string.first_steps_3_2)
        val imageFile3 = R.drawable.ic_tutorial_step3
        val imageFile3_2 = R.drawable.ic_tutorial_step3_2
        steps.add(TwoImageStep.newInstance(info3, info3_2, imageFile3, imageFile3_2))

        val info4 = resources.getString(R.string.first_steps_4)
        val info4_2 = resources.getString(R.string.first_steps_4_2)
        val imageFile4 = R.drawable.ic_tutorial_step4
        steps.add(TutorialStep.newInstance(info4, info4_2, imageFile4))

        val info5 = resources.getString(R.string.first_steps_5)
        val info5_2 = resources.getString(R.string.first_steps_5_2)
        val imageFile5 = R.drawable.ic_tutorial_step5
        steps.add(TutorialStep.newInstance(info5, info5_2, imageFile5))

        val info6 = resources.getString(R.string.first_steps_6)
        val imageFile6 = R.drawable.ic_tutorial_step6
        steps.add(TutorialStep.newInstance("", info6, imageFile6))

        val info7 = resources.getString(R.string.first_steps_7)
        val info7_2 = resources.getString(R.string.first_steps_7_2)
        val imageFile7 = R.drawable.ic_tutorial_step7
        val imageFile7_2 = R.drawable.ic_tutorial_step7_2
        steps.add(TwoImageStep.newInstance(info7, info7_2, imageFile7, imageFile7_2))

        val info8 = resources.getString(R.string.first_steps_8)
        val info8_2 = resources.getString(R.string.first_steps_8_2)
        val imageFile8 = R.drawable.ic_tutorial_step8
        val imageFile8_2 = R.drawable.ic_tutorial_step8_2
        steps.add(TwoImageStep.newInstance(info8, info8_2, imageFile8, imageFile8_2))

        val info9 = resources.getString(R.string.first_steps_9)
        val imageFile9 = R.drawable.ic_tutorial_step9
        steps.add(TutorialStep.newInstance("", info9, imageFile9))

        val info10 = resources.getString(R.string.first_steps_10)
        val imageFile10 = R.drawable.ic_tutorial_step10
        steps.add(TutorialStep.newInstance("", info10, imageFile10))

        val info11 = resources.getString(R.string.first_steps_11)
        val imageFile11 = R.drawable.ic_tutorial_step11
        steps.add(TutorialStep.newInstance("", info11, imageFile11))

        val info12 = resources.getString(R.string.first_steps_12)
        val imageFile12 = R.drawable.ic_tutorial_step12
        steps.add(TutorialStep.newInstance("", info12, imageFile12))

        val info13 = resources.getString(R.string.first_steps_13)
        val info13_2 = resources.getString(R.string.first_steps_13_2)
        val info13_3 = resources.getString(R.string.first_steps_13_3)
        val info13_4 = resources.getString(R.string.first_steps_13_4)
        val imageFile13 = R.drawable.ic_tutorial_step13
        val imageFile13_2 = R.drawable.ic_tutorial_step13_2
        val imageFile13_3 = R.drawable.ic_tutorial_step13_3
        val imageFile13_4 = R.drawable.ic_tutorial_step13_4
        // Page 13 is the only page with four texts and four images. The arguments go in as all
        // texts first, then all images, in the same order.
        steps.add(FinalStep.newInstance(info13, info13_2, info13_3, info13_4, imageFile13, imageFile13_2, imageFile13_3, imageFile13_4))

        val info14 = resources.getString(R.string.first_steps_14)
        val imageFile14 = R.drawable.ic_tutorial_step14
        steps.add(TutorialStep.newInstance("", info14, imageFile14))

        // The adapter keeps this activity and the full step list. Any step added after this line
        // would not appear unless the adapter is told about it.
        stepsAdapter = ClaimDetailRouter(this, steps, 3)
        pager!!.adapter = stepsAdapter
        // Turning off user input stops swipes. Pages then change only through the button listeners
        // below.
        pager!!.isUserInputEnabled = false
        pager!!.registerOnPageChangeCallback(PageChangeCallback(this))

        // This sets only the starting text. The pager starts at item 0, and the list holds 14
        // steps, so it reads "Paso 1 de 14". The wording is fixed here rather than taken from
        // string resources.
        stepCounter?.text = "Paso ${pager!!.currentItem + 1} de ${steps.size}"

        // Each button listener receives this activity and acts on the pager and the steps held
        // here.
        findViewById<MaterialButton>(R.id.btn_next).setOnClickListener(ExpandClickListener(this))
        findViewById<MaterialButton>(R.id.btn_prev).setOnClickListener(BackClickListener(this))

    }

    /**
     * The toolbar home item and the omit item both end the tutorial by finishing the activity. Any
     * other item goes to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }
            R.id.mnu_omit -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun showError(errorMsg: String) {
    }

    override fun hideLoading() {
    }

    companion object {
        const val START_INDEX = 0
    }
}
