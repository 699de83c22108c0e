/*
 * On quit, calls attackSpeed from OldPvp for the player, then either builds the quit message from
 * leave-message, with {PLAYER} replaced by the display name and & color codes translated, or
 * removes it with null when message-on-leave is off.
 */
package hu.tallanor.skypvp.listeners;

import hu.tallanor.skypvp.SkyPvP;
import hu.tallanor.skypvp.utility.OldPvp;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

public class OnLeave implements Listener {

	private final SkyPvP plugin = SkyPvP.getInstance();
	private final OldPvp oldPvp = new OldPvp();
	
	@EventHandler
	public void onLeave(PlayerQuitEvent e) {
		Player p = e.getPlayer();
		oldPvp.attackSpeed(p);
		
		if(plugin.getConfig().getBoolean("message-on-leave")) {
			e.setQuitMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("leave-message").replace("{PLAYER}", p.getDisplayName())));
		}else {
			e.setQuitMessage(null);
		}
	}
}
