// Stand-in for Vault's economy: keeps balances by player name, 0 at first.
package net.milkbowl.vault.economy;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.bukkit.OfflinePlayer;

public class Economy {

	private final Map<String, Double> balances = new HashMap<>();

	public double getBalance(String playerName) {
		return balances.getOrDefault(playerName, 0.0);
	}

	public EconomyResponse depositPlayer(OfflinePlayer player, double amount) {
		balances.merge(player.getName(), amount, Double::sum);
		return new EconomyResponse(true);
	}

	/** Refused when the amount is larger than the balance. */
	public EconomyResponse withdrawPlayer(OfflinePlayer player, double amount) {
		if (amount > getBalance(player.getName())) {
			return new EconomyResponse(false);
		}
		return depositPlayer(player, -amount);
	}

	public String format(double amount) {
		return String.format(Locale.ROOT, "$%.2f", amount);
	}
}
