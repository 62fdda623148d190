/*
 * Empty subclass of Glide's AppGlideModule that adds no options or registrations.
 */
package com.valtetor.hangman3.tools;

public final class MyAppGlideModule extends com.bumptech.glide.module.AppGlideModule {
}
