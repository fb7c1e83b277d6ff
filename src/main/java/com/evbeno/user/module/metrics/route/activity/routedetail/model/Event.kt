/*
 * Declares an empty model type whose whole behaviour comes from BaseModel.
 */
package com.evbeno.user.module.metrics.route.activity.routedetail.model

import model.BaseModel

class Event : BaseModel()
