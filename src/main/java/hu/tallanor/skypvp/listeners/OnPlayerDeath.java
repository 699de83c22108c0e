/*
 * Applies the plugin's death rules and pays out kill rewards. On death it strips experience and,
 * optionally, item drops, can give the killer a named head, sets or blanks the death message,
 * counts the kill and the death in the stats file, and moves money through Vault's economy.
 * Counting, the head and the reward need a player killer, while the money loss applies to every
 * death. The respawn handler sends players back to the spawn saved by setspawn.
 */
package hu.tallanor.skypvp.listeners;

import hu.tallanor.skypvp.SkyPvP;
import hu.tallanor.skypvp.utility.ChatUtil;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;

public class OnPlayerDeath implements Listener {

	private final SkyPvP plugin = SkyPvP.getInstance();
	private final Economy economy = SkyPvP.getEconomy();
	private final ChatUtil cu = new ChatUtil();

	/**
	 * HIGHEST priority runs after lower-priority listeners, so the drop, experience and message
	 * changes made here take effect over theirs.
	 */
	@EventHandler(priority = EventPriority.HIGHEST)
	public void onDeath(PlayerDeathEvent e) {
		Player p = e.getEntity();
		// Experience is never dropped, whatever the settings.
		e.setDroppedExp(0);

		if (!plugin.getConfig().getBoolean("drops-on-death")) {
			e.getDrops().clear();
		}

		if (plugin.getConfig().getBoolean("drop-head")) {
			ItemStack playerHead = new ItemStack(Material.PLAYER_HEAD);
			SkullMeta meta = (SkullMeta) playerHead.getItemMeta();
			meta.setOwner(p.getName());
			meta.setDisplayName(ChatColor.translateAlternateColorCodes('&',
					plugin.getConfig().getString("head-name").replace("{PLAYER}", p.getName())));
			playerHead.setItemMeta(meta);
			// The head goes straight into the killer's inventory rather than into the drops;
			// without a player killer it is built but given to no one.
			if (p.getKiller() instanceof Player) {
				p.getKiller().getInventory().addItem(playerHead);
			}
		}

		if (plugin.getConfig().getBoolean("broadcast-on-death")) {
			if(p.getKiller() instanceof Player) {
				e.setDeathMessage(ChatColor.translateAlternateColorCodes('&',
						plugin.getMessagesConfig().getString("death-broadcast").replace("{PLAYER}", p.getDisplayName())
								.replace("{KILLER}", p.getKiller().getDisplayName())));
			}else {
				// An empty string, not null, is set here and in the else branch below.
				e.setDeathMessage("");
			}
		} else {
			e.setDeathMessage("");
		}

		// Counting happens only when a player did the killing, and then for both sides. Example: a
		// killer at 4 kills and a victim at 2 deaths become 5 and 3, and the file is saved right
		// away; missing entries read as 0.
		if (p.getKiller() instanceof Player) {
			int kills = plugin.getDataManager().getStatCfg().getInt(p.getKiller().getName().toLowerCase() + ".kills");
			plugin.getDataManager().getStatCfg().set(p.getKiller().getName().toLowerCase() + ".kills", kills + 1);
			int deaths = plugin.getDataManager().getStatCfg().getInt(p.getName().toLowerCase() + ".deaths");
			plugin.getDataManager().getStatCfg().set(p.getName().toLowerCase() + ".deaths", deaths + 1);
			plugin.getDataManager().saveStats();

			if (plugin.getConfig().getBoolean("kill-reward")) {
				int reward = plugin.getConfig().getInt("kill-reward-amount");
				// An amount of zero or less, including a missing setting, skips the deposit. A
				// failed transaction or any thrown exception sends the error message to the
				// killer.
				if (reward > 0) {
					try {
						EconomyResponse r = economy.depositPlayer(p.getKiller(), reward);
						if (r.transactionSuccess()) {
							cu.sendMessage(p.getKiller(),
									plugin.getMessagesConfig().getString("reward-message")
											.replace("{AMOUNT}", "" + reward).replace("{PLAYER}", p.getDisplayName()));
						} else {
							cu.sendMessage(p.getKiller(), plugin.getMessagesConfig().getString("error"));
						}
					} catch (Exception err) {
						cu.sendMessage(p.getKiller(), plugin.getMessagesConfig().getString("error"));
					}
				}
			}
		}

		// This runs on every death, not only player kills, and reports a failure to the dying
		// player the same way the reward block does.
		if (plugin.getConfig().getBoolean("lose-money-on-death")) {
			int amount = plugin.getConfig().getInt("money-lose-amount");
			if (amount > 0) {
				try {
					EconomyResponse r = economy.withdrawPlayer(p, amount);
					if (r.transactionSuccess()) {
						cu.sendMessage(p, plugin.getMessagesConfig().getString("money-losing-message").replace("{AMOUNT}", "" + amount));
					}else {
						cu.sendMessage(p, plugin.getMessagesConfig().getString("error"));
					}
				}catch(Exception err) {
					cu.sendMessage(p, plugin.getMessagesConfig().getString("error"));
				}
			}
		}

	}

	// A dead player can't be teleported, so the spawn is where the player respawns.
	@EventHandler
	public void onRespawn(PlayerRespawnEvent e) {
		// Without a saved spawn, the normal respawn location is kept.
		if (plugin.getConfig().getLocation("SpawnLocation") != null) {
			e.setRespawnLocation(plugin.getConfig().getLocation("SpawnLocation"));
		}
	}
}
