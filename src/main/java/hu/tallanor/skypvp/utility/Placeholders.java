/*
 * Exposes each player's kill and death counts to PlaceholderAPI under the skypvp identifier. The
 * counts are read from the stats config by lowercased player name.
 */
package hu.tallanor.skypvp.utility;

import hu.tallanor.skypvp.SkyPvP;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;

import org.bukkit.entity.Player;

public class Placeholders extends PlaceholderExpansion {

    private final SkyPvP plugin = SkyPvP.getInstance();

    @Override
    public String onPlaceholderRequest(Player p, String identifier) {
        // Returning null tells PlaceholderAPI the request isn't handled, which applies both with
        // no player and with an unknown identifier.
        if (p == null)  return null;

        if (identifier.equalsIgnoreCase("kills")) {
            // The key is the lowercased name plus ".kills", so player Steve reads steve.kills, and
            // a missing key gives 0, returned as "0".
            return
                     plugin.getDataManager().getStatCfg().getInt(
                             p.getName().toLowerCase() + ".kills"
                     ) + "";

        }

        if (identifier.equalsIgnoreCase("deaths")) {
            return
                    plugin.getDataManager().getStatCfg().getInt(
                            p.getName().toLowerCase() + ".deaths"
                    ) + "";
        }

        return null;
    }

    @Override
    public String getIdentifier() {
        return "skypvp";
    }

    @Override
    public String getAuthor() {
        return "ExampleAuthor";
    }

    @Override
    public String getVersion() {
        return "1.0.0";
    }
}
