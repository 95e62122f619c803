// Stand-in for the game server's API: an amount of one item id; YAML writes its public fields.
package org.bukkit.inventory;

public class ItemStack {
	public int type, amount = 1;
	public short damage;
	public byte data;

	public ItemStack() {
	}

	public ItemStack(int type) {
		this.type = type;
	}

	public ItemStack(int type, int amount, short damage, byte data) {
		this.type = type;
		this.amount = amount;
		this.damage = damage;
		this.data = data;
	}

	public int getTypeId() {
		return type;
	}

	@Override
	public String toString() {
		return "ItemStack{" + type + ":" + data + " x " + amount + "}";
	}
}
