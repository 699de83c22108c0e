// Stand-in for the server API: a few materials only.
package org.bukkit;

import java.util.Locale;

public enum Material {
	PLAYER_HEAD, BLAZE_ROD, FIRE_CHARGE, DIAMOND;

	/** Gives null for an unknown name. */
	public static Material matchMaterial(String name) {
		try {
			return valueOf(name.toUpperCase(Locale.ROOT));
		} catch (IllegalArgumentException e) {
			return null;
		}
	}
}
