/*
 * Declares a class that is built from an Android Context and has no members.
 */
package com.evbeno.user.data.bigquery

import android.content.Context

class BigQueryController(
    context: Context
)
