package com.lanrador.choicescript;

import com.lanrador.unsupervised.BuildConfig;

import java.util.Locale;

/**
 * The store that a build is made for, from its BuildConfig.FLAVOR.
 */
public enum Flavor {
	GPS, AMAZON, FREEBIE;

	public static Flavor currentFlavor() {
		return valueOf(BuildConfig.FLAVOR.toUpperCase(Locale.ROOT));
	}

	public boolean isFreebie() {
		return this == FREEBIE;
	}
}
