package com.evbeno.user.di.module

import com.bumptech.glide.module.AppGlideModule

/**
 * This empty AppGlideModule subclass leaves Glide's default options unchanged.
 */
@com.evbeno.user.di.module.GlideModule
class GlideModule : AppGlideModule()
