// Stand-in for the server API: 36 slots, the first one held in the hand.
package org.bukkit.inventory;

import java.util.Arrays;

public class PlayerInventory {

	private final ItemStack[] contents = new ItemStack[36];

	/** The live stacks: a stack set to amount 0 empties its slot. */
	public ItemStack[] getContents() {
		for (int i = 0; i < contents.length; i++) {
			if (contents[i] != null && contents[i].getAmount() <= 0) {
				contents[i] = null;
			}
		}
		return contents;
	}

	/** Fills free slots; what does not fit is not dropped. */
	public void addItem(ItemStack... items) {
		for (ItemStack item : items) {
			int free = Arrays.asList(getContents()).indexOf(null);
			if (free >= 0) {
				contents[free] = item;
			}
		}
	}

	public void clear() {
		Arrays.fill(contents, null);
	}
}
