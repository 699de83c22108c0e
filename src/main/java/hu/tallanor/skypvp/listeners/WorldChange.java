/*
 * Calls attackSpeed from OldPvp whenever a player changes world, the same call OnJoin and OnLeave
 * make on join and quit.
 */
package hu.tallanor.skypvp.listeners;

import hu.tallanor.skypvp.SkyPvP;
import hu.tallanor.skypvp.utility.OldPvp;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerChangedWorldEvent;

public class WorldChange implements Listener {

	private final SkyPvP plugin = SkyPvP.getInstance();
	private final OldPvp oldPvp = new OldPvp();
	
	@EventHandler
	public void worldChange(PlayerChangedWorldEvent e) {
		Player p = e.getPlayer();
		oldPvp.attackSpeed(p);
	}
}
