/*
 * Registers the app's generated Glide configuration through the annotation.
 */
package com.evbeno.user.di.module

import com.bumptech.glide.module.AppGlideModule

@com.bumptech.glide.annotation.GlideModule
class GlideModule : AppGlideModule()
