// Stand-in for the server API: a world that reports its drops and explosions on the console.
package org.bukkit;

import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

public class World {

	private final String name;

	public World(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public Item dropItem(Location location, ItemStack item) {
		Bukkit.getServer().say("dropped " + item + " at " + location);
		return new Item(location, item);
	}

	public boolean createExplosion(Location location, float power, boolean setFire, boolean breakBlocks) {
		Bukkit.getServer().say("explosion at " + location + ", power " + power + ", fire " + setFire
				+ ", block damage " + breakBlocks);
		return true;
	}
}
