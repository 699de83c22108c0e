// Stand-in for the server API: a player whose messages go to the stand-in server's console.
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.World;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeInstance;
import org.bukkit.command.CommandSender;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.inventory.PlayerInventory;

/**
 * Player with name, inventory, game mode and server-set flags; getAttribute ignores its argument
 * and always returns one attack-speed instance, unlike Bukkit, which gives the requested
 * attribute's.
 */
public class Player extends LivingEntity implements OfflinePlayer, CommandSender {

	private final String name;
	private final PlayerInventory inventory = new PlayerInventory();
	private final AttributeInstance attackSpeed = new AttributeInstance(4.0);
	private GameMode gameMode = GameMode.SURVIVAL;
	/** Set by the stand-in server. */
	public boolean op, playedBefore, dead;

	public Player(String name, Location location) {
		super(location);
		this.name = name;
	}

	@Override
	public String getName() {
		return name;
	}

	public String getDisplayName() {
		return name;
	}

	@Override
	public Player getPlayer() {
		return this;
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	public AttributeInstance getAttribute(Attribute attribute) {
		return attackSpeed;
	}

	public GameMode getGameMode() {
		return gameMode;
	}

	public void setGameMode(GameMode gameMode) {
		this.gameMode = gameMode;
	}

	public boolean hasPlayedBefore() {
		return playedBefore;
	}

	/** An op has every permission, anyone else none. */
	public boolean hasPermission(String permission) {
		return op;
	}

	@Override
	public void sendMessage(String message) {
		Bukkit.getServer().say("[" + name + "] " + message);
	}

	@Override
	public boolean teleport(Location location) {
		if (dead) {
			return false;
		}
		World from = getLocation().getWorld();
		super.teleport(location);
		if (from != location.getWorld()) {
			Bukkit.getServer().getPluginManager().callEvent(new PlayerChangedWorldEvent(this));
		}
		return true;
	}
}
