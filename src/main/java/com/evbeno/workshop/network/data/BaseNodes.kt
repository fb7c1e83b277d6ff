package com.evbeno.workshop.network.data

import app.model2.GsonModel

/** Base of the nodes that the appointments service answers with. */
open class BaseNodes<T> : GsonModel()
