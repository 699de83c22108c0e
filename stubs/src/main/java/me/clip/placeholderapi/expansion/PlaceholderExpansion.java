// Stand-in for PlaceholderAPI: an expansion that answers %identifier_params% placeholders.
package me.clip.placeholderapi.expansion;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.entity.Player;

public abstract class PlaceholderExpansion {

	public abstract String getIdentifier();

	public abstract String getAuthor();

	public abstract String getVersion();

	/** Null leaves the placeholder as it is. */
	public String onPlaceholderRequest(Player player, String params) {
		return null;
	}

	public boolean register() {
		PlaceholderAPI.EXPANSIONS.put(getIdentifier().toLowerCase(), this);
		return true;
	}
}
