// Stand-in for the game server's API: a player clicks a block.
package org.bukkit.event.player;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.inventory.ItemStack;

public class PlayerInteractEvent extends Event implements Cancellable {
	private final Player player;
	private final Action action;
	private final ItemStack item;
	private final Block clicked;
	private boolean cancelled;

	public PlayerInteractEvent(Player player, Action action, ItemStack item, Block clicked) {
		this.player = player;
		this.action = action;
		this.item = item;
		this.clicked = clicked;
	}

	public Player getPlayer() {
		return player;
	}

	public Action getAction() {
		return action;
	}

	public ItemStack getItem() {
		return item;
	}

	public Block getClickedBlock() {
		return clicked;
	}

	/**
	 * Gives back only the flag set here, unlike Bukkit, where an event with no clicked block
	 * starts cancelled.
	 */
	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancel) {
		cancelled = cancel;
	}
}
