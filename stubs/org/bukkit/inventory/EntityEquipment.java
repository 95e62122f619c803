// Stand-in for the game server's API: what a mob wears and holds.
package org.bukkit.inventory;

public class EntityEquipment {
	/** Helmet, chestplate, leggings, boots, item in hand. */
	public final ItemStack[] worn = new ItemStack[5];

	public void setHelmet(ItemStack i) {
		worn[0] = i;
	}

	public void setChestplate(ItemStack i) {
		worn[1] = i;
	}

	public void setLeggings(ItemStack i) {
		worn[2] = i;
	}

	public void setBoots(ItemStack i) {
		worn[3] = i;
	}

	public void setItemInHand(ItemStack i) {
		worn[4] = i;
	}

	// The stand-in's mobs drop no equipment, so the drop chances are not kept.
	public void setHelmetDropChance(float chance) {
	}

	public void setChestplateDropChance(float chance) {
	}

	public void setLeggingsDropChance(float chance) {
	}

	public void setBootsDropChance(float chance) {
	}

	public void setItemInHandDropChance(float chance) {
	}
}
