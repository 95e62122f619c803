// Stand-in for the game server's API: a titled screen of item slots.
package org.bukkit.inventory;

public class Inventory {
	private final ItemStack[] items;
	private final String title;

	public Inventory(int size, String title) {
		items = new ItemStack[size];
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public ItemStack getItem(int i) {
		return items[i];
	}

	public void setItem(int i, ItemStack item) {
		items[i] = item;
	}
}
