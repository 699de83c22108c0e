/*
 * Turns the item named by grenade-material into a grenade. Right-clicking with it takes one from
 * the held stack, drops a glowing single copy 1.5 blocks above the player's position and explodes
 * it 60 ticks, about three seconds, later. The pickup handler stops players from collecting any
 * item of that material, so the dropped grenade can't be taken back.
 */
package hu.tallanor.skypvp.listeners;

import hu.tallanor.skypvp.SkyPvP;
import hu.tallanor.skypvp.utility.ChatUtil;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityPickupItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;

public class PlayerInteract implements Listener {
	
    private final SkyPvP plugin = SkyPvP.getInstance();
    private final ChatUtil cu = new ChatUtil();

    @EventHandler
    public void onPlayerInteract(final PlayerInteractEvent e) {
        final Player player = e.getPlayer();
        final ItemStack item = e.getItem();
        final Location location = player.getLocation();
        location.setY(location.getY() + 1.5);
        // A click with an empty hand carries no item and is ignored.
        if (item == null) {
            return;
        }
        if (e.getAction().equals(Action.RIGHT_CLICK_BLOCK) || e.getAction().equals(Action.RIGHT_CLICK_AIR)) {
            try {
                // Any exception in this block is swallowed, so a bad setting never interrupts the
                // click.
                if (item.getType().equals(Material.matchMaterial(plugin.getConfig().getString("grenade-material")))) {
                    item.setAmount(item.getAmount() - 1);
                    // drop a glowing grenade that explodes after 60 ticks
                    final ItemStack grenade = new ItemStack(item.getType(), 1);
                    final Entity drop = location.getWorld().dropItem(location, grenade);
                    drop.setGlowing(true);
                    new BukkitRunnable() {
                        @Override
                        public void run() {
                           // Power 5.0 with fire and block breaking both off damages entities
                           // without changing terrain. The blast is centered on the item's
                           // position when the task runs, so it follows the drop if it has moved.
                           location.getWorld().createExplosion(drop.getLocation(), 5.0F, false, false);
                        }
                    }.runTaskLater(plugin, 60L);
                }
            } catch (Exception ex) {
            }
        }
    }

    @EventHandler
    public void onPickup(final EntityPickupItemEvent e) {
    	// Only players are blocked; other entities can still pick up the item.
    	if(e.getEntity() instanceof Player) {
    		try {
        		if(e.getItem().getItemStack().getType().equals(Material.matchMaterial(plugin.getConfig().getString("grenade-material")))) {
        			e.setCancelled(true);
        		}
           }catch(Exception ex) {} 	
    	}
    }
}
