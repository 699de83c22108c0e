/*
 * Cancels block breaking unless the block-break setting is true or the player has the
 * skypvp.blockbreak permission; a missing setting reads as false, so breaking is blocked by
 * default.
 */
package hu.tallanor.skypvp.listeners;

import hu.tallanor.skypvp.SkyPvP;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;

public class BlockBreak implements Listener {

	private final SkyPvP plugin = SkyPvP.getInstance();
	
	@EventHandler
	public void blockBreak(BlockBreakEvent e) {
		if(!plugin.getConfig().getBoolean("block-break")) {
			if(!e.getPlayer().hasPermission("skypvp.blockbreak")) {
				e.setCancelled(true);
			}
		}
	}
}
