/*
 * Prepares each joining player. It calls attackSpeed from OldPvp, applies the configured default
 * game mode, can teleport the player to the saved spawn, picks or removes the join message, and
 * makes sure the player has a stats entry. The spawn is the Location stored by the setspawn
 * subcommand. The stats entry uses the same lowercased-name keys that the death listener and the
 * stats commands read.
 */
package hu.tallanor.skypvp.listeners;

import hu.tallanor.skypvp.SkyPvP;
import hu.tallanor.skypvp.utility.OldPvp;

import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class OnJoin implements Listener {

	private final SkyPvP plugin = SkyPvP.getInstance();
	private final OldPvp oldPvp = new OldPvp();
	
	@EventHandler
	public void onJoin(PlayerJoinEvent e) {
		Player p = e.getPlayer();
		oldPvp.attackSpeed(p);
		
		// Matching is case-insensitive, and any other value leaves the player's game mode
		// unchanged.
		if(plugin.getConfig().getString("default-gamemode") != null) {
			if(plugin.getConfig().getString("default-gamemode").equalsIgnoreCase("adventure")) {
				p.setGameMode(GameMode.ADVENTURE);
			}else if(plugin.getConfig().getString("default-gamemode").equalsIgnoreCase("survival")) {
				p.setGameMode(GameMode.SURVIVAL);
			}else if(plugin.getConfig().getString("default-gamemode").equalsIgnoreCase("creative")) {
				p.setGameMode(GameMode.CREATIVE);
			}else if(plugin.getConfig().getString("default-gamemode").equalsIgnoreCase("spectator")) {
				p.setGameMode(GameMode.SPECTATOR);
			}
		}
		
		if(plugin.getConfig().getBoolean("teleport-to-spawn")) {
			if(plugin.getConfig().getLocation("SpawnLocation") != null) {
				p.teleport(plugin.getConfig().getLocation("SpawnLocation"));
			}
		}
		
		// hasPlayedBefore is false on a first join, so newcomers get first-join-message under
		// welcome-message while returning players get join-message under message-on-join; a null
		// message removes it.
		if(p.hasPlayedBefore()) {
			if(plugin.getConfig().getBoolean("message-on-join")) {
				e.setJoinMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("join-message").replace("{PLAYER}", p.getDisplayName())));
			}else {
				e.setJoinMessage(null);
			}
		}else {
			if(plugin.getConfig().getBoolean("welcome-message")) {
				e.setJoinMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("first-join-message").replace("{PLAYER}", p.getDisplayName())));
			}else {
				e.setJoinMessage(null);
				}
			}
		
		// Zero counts are written and saved at once, so new players show up in stats lookups and
		// the kill toplist before their first kill or death.
		if(plugin.getDataManager().getStatCfg().getString(p.getName().toLowerCase()) == null) {
			plugin.getDataManager().getStatCfg().set(p.getName().toLowerCase() + ".kills", 0);
			plugin.getDataManager().getStatCfg().set(p.getName().toLowerCase() + ".deaths", 0);
			plugin.getDataManager().saveStats();
		}
	}
}
