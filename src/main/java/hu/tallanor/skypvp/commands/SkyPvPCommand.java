/*
 * Handles the /skypvp command for players: with no arguments it sends the help lines, and
 * otherwise the first argument picks one subcommand from a fixed chain of if blocks. Subcommands
 * read and write the plugin config, the messages config and the stats file held by the data
 * manager. In the stats file each player is a lowercased name key with kills and deaths counts.
 * Console senders are turned away before any subcommand runs, and an unknown subcommand falls
 * through to false.
 */
package hu.tallanor.skypvp.commands;

import hu.tallanor.skypvp.SkyPvP;
import hu.tallanor.skypvp.utility.ChatUtil;
import hu.tallanor.skypvp.utility.SortHashMap;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class SkyPvPCommand implements CommandExecutor {

	/**
	 * Both plugin and economy are read once, when the command object is built, so the plugin
	 * instance and its economy must already be set up by then.
	 */
	private final SkyPvP plugin = SkyPvP.getInstance();
	private final ChatUtil cu = new ChatUtil();
	private final SortHashMap shm = new SortHashMap();
	private final Economy economy = SkyPvP.getEconomy();
	/**
	 * These maps are fields, so they keep their entries between calls; each toplist run overwrites
	 * the value of every key currently in the stats file before sorting.
	 */
	private final Map<String, Integer> killStats = new HashMap<>();
	private final Map<String, Integer> deathStats = new HashMap<>();

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// getName is the registered command name rather than the typed label, so aliases of skypvp
		// reach this code too.
		if (cmd.getName().equalsIgnoreCase("skypvp")) {
			if (!(sender instanceof Player)) {
				cu.onlyPlayers(sender);
				// Returning false makes Bukkit also send the command's usage text from plugin.yml,
				// if one is defined; this holds for every false return below.
				return false;
			}
			Player player = (Player) sender;
			if (args.length == 0) {
				cu.sendMessage(player, plugin.getMessagesConfig().getString("help-header"));
				cu.sendMessage(player, plugin.getMessagesConfig().getString("help-line1"));
				cu.sendMessage(player, plugin.getMessagesConfig().getString("help-line2"));
				cu.sendMessage(player, plugin.getMessagesConfig().getString("help-line3"));
				cu.sendMessage(player, plugin.getMessagesConfig().getString("help-line4"));
				cu.sendMessage(player, plugin.getMessagesConfig().getString("help-line5"));
				cu.sendMessage(player, plugin.getMessagesConfig().getString("help-line6"));
				cu.sendMessage(player, plugin.getMessagesConfig().getString("help-line7"));
				cu.sendMessage(player, plugin.getMessagesConfig().getString("help-line8"));
				return true;
			}
			if (args[0].equalsIgnoreCase("setspawn")) {
				if (!player.hasPermission("skypvp.setspawn")) {
					cu.noPerms(player);
					return false;
				}
				// The whole Location is stored, and OnJoin and the respawn handler read it back
				// with getLocation; saving at once keeps it across a restart.
				plugin.getConfig().set("SpawnLocation", player.getLocation());
				plugin.saveConfig();
				cu.sendMessage(player, plugin.getMessagesConfig().getString("spawnpoint-set"));
				return true;
			}
			if (args[0].equalsIgnoreCase("saverod")) {
				if (!player.hasPermission("skypvp.saverod")) {
					cu.noPerms(player);
					return false;
				}
				// Any exception while building or giving the rod, such as from an unmatched
				// material name, ends in the error message and still returns true.
				try {
					String type = plugin.getConfig().getString("saverod-item");
					ItemStack item = new ItemStack(Material.matchMaterial(type), 1);
					ItemMeta im = item.getItemMeta();
					im.setDisplayName(ChatColor.translateAlternateColorCodes('&',
							plugin.getConfig().getString("saverod-name")));
					item.setItemMeta(im);
					player.getInventory().addItem(item);
					cu.sendMessage(player, plugin.getMessagesConfig().getString("give-saverod"));
				} catch (Exception e) {
					cu.sendMessage(player, plugin.getMessagesConfig().getString("error"));
				}
				return true;
			}
			if (args[0].equalsIgnoreCase("reload")) {
				if (!player.hasPermission("skypvp.reload")) {
					cu.noPerms(player);
					return false;
				}
				// Reloading from disk comes before saving, so the save writes back the freshly
				// loaded values instead of overwriting file edits with the old in-memory ones.
				// Stats are only saved, not reloaded, so in-memory counts replace the stats file
				// on disk.
				try {
					plugin.reloadConfig();
					plugin.saveConfig();
					plugin.reloadMessagesConfig();
					plugin.getDataManager().saveStats();
					cu.sendMessage(player, plugin.getMessagesConfig().getString("reload"));
				} catch (Exception e) {
					cu.sendMessage(player, plugin.getMessagesConfig().getString("error"));
				}
				return true;
			}
			if (args[0].equalsIgnoreCase("stats")) {
				if (args.length == 1) {
					// Keys are lowercased names, matching how OnJoin and OnPlayerDeath write them,
					// and the message shows that lowercased name; getInt gives 0 for a missing
					// count.
					String name = player.getName().toLowerCase();
					if (plugin.getDataManager().getStatCfg().getString(name) == null) {
						cu.sendMessage(player, plugin.getMessagesConfig().getString("no-stats"));
						return false;
					}
					int kills = plugin.getDataManager().getStatCfg().getInt(name + ".kills");
					int deaths = plugin.getDataManager().getStatCfg().getInt(name + ".deaths");
					cu.sendMessage(player,
							plugin.getMessagesConfig().getString("stats").replace("{PLAYER}", name)
									.replace("{KILLS}", "" + kills).replace("{DEATHS}", "" + deaths));
				} else {
					// Any second argument counts as looking up another player and needs the extra
					// permission, even when it names the sender.
					if (!player.hasPermission("skypvp.stats.others")) {
						cu.noPerms(player);
						return false;
					}
					String name = args[1].toLowerCase();
					if (plugin.getDataManager().getStatCfg().getString(name) == null) {
						cu.sendMessage(player, plugin.getMessagesConfig().getString("no-stats"));
						return false;
					}
					int kills = plugin.getDataManager().getStatCfg().getInt(name + ".kills");
					int deaths = plugin.getDataManager().getStatCfg().getInt(name + ".deaths");
					cu.sendMessage(player,
							plugin.getMessagesConfig().getString("stats").replace("{PLAYER}", name)
									.replace("{KILLS}", "" + kills).replace("{DEATHS}", "" + deaths));
				}
				return true;
			}
			if (args[0].equalsIgnoreCase("resetstats")) {
				if (!player.hasPermission("skypvp.resetstats")) {
					cu.noPerms(player);
					return false;
				}
				if (args.length == 1) {
					cu.sendMessage(player, plugin.getMessagesConfig().getString("no-given-player"));
					return false;
				}
				// Both counts are set to 0 even if the name had no entry, which creates one, and
				// the file is saved at once.
				String name = args[1].toLowerCase();
				plugin.getDataManager().getStatCfg().set(name + ".kills", 0);
				plugin.getDataManager().getStatCfg().set(name + ".deaths", 0);
				plugin.getDataManager().saveStats();
				cu.sendMessage(player,
						plugin.getMessagesConfig().getString("success-reset").replace("{PLAYER}", name));
				return true;
			}
			if (args[0].equalsIgnoreCase("killtop")) {
				// getKeys(false) returns only the top-level keys, one per player name.
				for (String key : plugin.getDataManager().getStatCfg().getKeys(false)) {
					killStats.put(key, plugin.getDataManager().getStatCfg().getInt(key + ".kills"));
				}
				Map<String, Integer> killStatsSorted = shm.sortMap(killStats, false);
				// A missing limit reads as 0, so only the header is sent. The counter is an
				// AtomicInteger because the lambda can only capture effectively final locals, and
				// it rises only when a row is sent: with limit 3 and five players, the rows are
				// numbered 1 to 3 in the sorted map's order.
				int limit = plugin.getConfig().getInt("toplist-display-limit");
				AtomicInteger count = new AtomicInteger();
				cu.sendMessage(player, plugin.getMessagesConfig().getString("killtop-header"));
				killStatsSorted.forEach((playerName, killCount) -> {
					if (count.get() < limit) {
						cu.sendMessage(player,
								plugin.getMessagesConfig().getString("killtop-format")
										.replace("{COUNT}", "" + (count.get() + 1)).replace("{PLAYER}", playerName)
										.replace("{KILLS}", "" + killCount));
						count.getAndIncrement();
					}
				});
				return true;
			}
			if (args[0].equalsIgnoreCase("deathtop")) {
				for (String key : plugin.getDataManager().getStatCfg().getKeys(false)) {
					deathStats.put(key, plugin.getDataManager().getStatCfg().getInt(key + ".deaths"));
				}
				Map<String, Integer> deathStatsSorted = shm.sortMap(deathStats, true);
				int limit = plugin.getConfig().getInt("toplist-display-limit");
				AtomicInteger count = new AtomicInteger();
				cu.sendMessage(player, plugin.getMessagesConfig().getString("deathtop-header"));
				// Rows skipped by the kills check below don't advance count, so ranks stay
				// contiguous and the limit counts only rows that are shown.
				deathStatsSorted.forEach((playerName, deathCount) -> {
					// players without any kills are left out of the list
					if (count.get() < limit && plugin.getDataManager().getStatCfg().getInt(playerName + ".kills") != 0) {
						cu.sendMessage(player,
								plugin.getMessagesConfig().getString("deathtop-format")
										.replace("{COUNT}", "" + (count.get() + 1)).replace("{PLAYER}", playerName)
										.replace("{DEATHS}", "" + deathCount));
						count.getAndIncrement();
					}
				});
				return true;
			}
			if (args[0].equalsIgnoreCase("balance")) {
				try {
					// The balance is looked up by player name, and any exception from the economy
					// sends the error message.
					String balance = economy.format(economy.getBalance(player.getName()));
					cu.sendMessage(player, plugin.getMessagesConfig().getString("balance")
							.replace("{PLAYER}", player.getName()).replace("{BALANCE}", balance));
				} catch (Exception err) {
					cu.sendMessage(player, plugin.getMessagesConfig().getString("error"));
				}
				return true;
			}
		}
		// Unknown subcommands return false, and so do other command names sent to this executor.
		return false;
	}

}
