/*
 * Translates '&' colour codes before sending chat text, and sends the no-permission and
 * only-players texts read from the plugin's messages configuration.
 */
package hu.tallanor.skypvp.utility;

import hu.tallanor.skypvp.SkyPvP;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Sends chat messages with '&' colour codes translated.
 */
public class ChatUtil {

	/**
	 * Read when the object is built, so a ChatUtil made before onEnable has set the instance would
	 * hold null here.
	 */
	private final SkyPvP plugin = SkyPvP.getInstance();

	public void sendMessage(CommandSender sender, String message) {
		sender.sendMessage(ChatColor.translateAlternateColorCodes('&', message));
	}

	public void noPerms(Player player) {
		sendMessage(player, plugin.getMessagesConfig().getString("no-permission"));
	}

	public void onlyPlayers(CommandSender sender) {
		sendMessage(sender, plugin.getMessagesConfig().getString("only-players"));
	}
}
