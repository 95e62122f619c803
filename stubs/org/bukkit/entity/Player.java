// Stand-in for the game server's API: the one player, who keeps what it is told and prints it.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class Player extends LivingEntity implements CommandSender {
	private final String name;
	public final List<String> told = new ArrayList<String>();
	public ItemStack hand;
	public Inventory view;

	public Player(String name) {
		// Type is null here; Bukkit gives EntityType.PLAYER.
		super(null);
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void sendMessage(String message) {
		told.add(message);
		System.out.println(message);
	}

	public void sendMessage(String[] messages) {
		for (String m : messages)
			sendMessage(m);
	}

	public ItemStack getItemInHand() {
		return hand;
	}

	public void openInventory(Inventory inventory) {
		view = inventory;
	}

	/** Respawns at once where the respawn event says, by default the spawn of the world "world". */
	@Override
	void die() {
		PlayerRespawnEvent e = new PlayerRespawnEvent(this, Bukkit.getServer().getWorld("world").getSpawnLocation());
		Bukkit.getPluginManager().callEvent(e);
		teleport(e.getRespawnLocation());
		health = maxHealth;
	}
}
