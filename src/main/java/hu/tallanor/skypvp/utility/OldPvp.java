package hu.tallanor.skypvp.utility;

import hu.tallanor.skypvp.SkyPvP;

import org.bukkit.attribute.Attribute;
import org.bukkit.entity.Player;

public class OldPvp {

	private final SkyPvP plugin = SkyPvP.getInstance();

	public void attackSpeed(Player p) {
		// 4.0 is the normal attack speed. With "old-pvp" the highest value leaves no cooldown
		// between hits, as before 1.9.
		double speed = plugin.getConfig().getBoolean("old-pvp") ? 1024.0 : 4.0;
		p.getAttribute(Attribute.GENERIC_ATTACK_SPEED).setBaseValue(speed);
	}
}
