/*
 * Handles player deaths by first teleporting the dead player to the configured spawn location, if
 * one is set. When saverods are enabled, it then scans the inventory for an item whose material
 * and colour-translated display name match the configured saverod. The first match keeps the
 * inventory, clears the drops, consumes one of that item and messages the player. With no match,
 * the inventory is not kept.
 */
package hu.tallanor.skypvp.saverod;

import hu.tallanor.skypvp.SkyPvP;
import hu.tallanor.skypvp.utility.ChatUtil;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class OnDeath implements Listener {

    private final SkyPvP plugin = SkyPvP.getInstance();

    private final ChatUtil cu = new ChatUtil();

    @EventHandler
    public void onDeath(PlayerDeathEvent e) {
        // Read on each death, so a config change takes effect from the next death.
        boolean saverods = plugin.getConfig().getBoolean("enable-saverods");

        if(e.getEntityType() != EntityType.PLAYER) return;
        Player p = e.getEntity().getPlayer();

        // The teleport comes before the saverod check, so it runs even when saverods are disabled.
        if(plugin.getConfig().getLocation("SpawnLocation") != null) {
            p.teleport(plugin.getConfig().getLocation("SpawnLocation"));
        }

        if(!saverods) return;

        String type = plugin.getConfig().getString("saverod-item");

        ItemStack item = new ItemStack(
                Material.matchMaterial(type), 1

        );
        ItemMeta im = item.getItemMeta();
        im.setDisplayName(
                ChatColor.translateAlternateColorCodes(
                        '&', plugin.getConfig().getString(
                                "saverod-name"
                        )
                )
        );

        item.setItemMeta(im);

        boolean found = false;

        for (ItemStack invItem : p.getInventory().getContents()) {
            if (invItem == null) continue;

            if(
                    invItem.getType().equals(
                            Material.matchMaterial(type)
                    )
            ) {
                // Names are compared after '&' codes become colour codes, so a config name like
                // '&6Rod' matches an item named with the gold colour prefix.
                if(
                        invItem.getItemMeta().getDisplayName().equals(
                                ChatColor.translateAlternateColorCodes(
                                        '&', plugin.getConfig().getString(
                                                "saverod-name"
                                        )
                                )
                        )
                ) {
                    // Keeping the inventory and clearing the drops together stops items from both
                    // staying and dropping.
                    e.setKeepInventory(true);
                    e.getDrops().clear();

                    // A stack of one goes to zero and is emptied, and Math.max keeps the amount
                    // from going negative.
                    invItem.setAmount(Math.max(0, invItem.getAmount() - 1));

                    found = true;

                    cu.sendMessage(p,
                            plugin.getMessagesConfig().getString(
                                    "saverod-message"
                            )
                    );

                    // Only one saverod is consumed per death.
                    break;
                }
            }
        }
        if(!found) {
            e.setKeepInventory(false);
        }

    }
}
