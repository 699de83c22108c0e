// Stand-in for the server API.
package org.bukkit.entity;

import org.bukkit.Location;

public class LivingEntity extends Entity {

	/** Set by the stand-in server while a death is handled. */
	public Player killer;

	public LivingEntity(Location location) {
		super(location);
	}

	public Player getKiller() {
		return killer;
	}
}
