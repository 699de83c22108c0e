// Stand-in for the server API.
package org.bukkit.attribute;

public enum Attribute {
	GENERIC_ATTACK_SPEED
}
