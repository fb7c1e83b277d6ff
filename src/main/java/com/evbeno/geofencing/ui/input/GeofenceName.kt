/*
 * Text input for a geofence name that must have 1 to 25 characters.
 */
package com.evbeno.geofencing.ui.input

import android.content.Context
import android.util.AttributeSet
import com.evbeno.user.ui.input.HelloInput

class GeofenceName : HelloInput {
    constructor(context: Context) : super(context)

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet)

    /**
     * An empty name fails and a 25-character name passes. maxLength in setupInput keeps typing
     * within the same limit.
     */
    override fun isValid(): Boolean {
        return getInputText().length <= 25 && getInputText().isNotEmpty()
    }

    override fun setupInput() {
        maxLength = 25
    }
}
