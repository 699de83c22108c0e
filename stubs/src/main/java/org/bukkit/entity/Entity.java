// Stand-in for the server API.
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.Location;

public class Entity {

	private Location location;

	public Entity(Location location) {
		this.location = location.clone();
	}

	/** A copy: changing it does not move the entity. */
	public Location getLocation() {
		return location.clone();
	}

	public boolean teleport(Location location) {
		this.location = location.clone();
		return true;
	}

	public void setGlowing(boolean glowing) {
		Bukkit.getServer().say(this + " glowing: " + glowing);
	}
}
