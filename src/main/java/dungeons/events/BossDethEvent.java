package dungeons.events;

import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * Called when a boss dies. Cancelled, it revives the boss with the helth (at least 1) and sends
 * the revive message, when one is set, to the players near.
 */
public class BossDethEvent extends Event implements Cancellable {
	private static final HandlerList handlers = new HandlerList();
	private final String bossName;
	private final String dungeonName;
	/**
	 * 0 by default; read only when a listener cancels the death.
	 */
	private int helth = 0;
	/**
	 * null means no revive message is sent.
	 */
	private String reviveMessage = null;
	/**
	 * False by default, so the boss stays dead unless a listener cancels.
	 */
	private boolean cancelled;

	public BossDethEvent(String bossName, String dungeonName) {
		this.bossName = bossName;
		this.dungeonName = dungeonName;
	}

	public String getBossName() {
		return bossName;
	}

	public String getDungeonName() {
		return dungeonName;
	}

	public int getHelth() {
		return helth;
	}

	public void setHelth(int helth) {
		this.helth = helth;
	}

	public String getReviveMessage() {
		return reviveMessage;
	}

	public void setReviveMessage(String reviveMessage) {
		this.reviveMessage = reviveMessage;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancel) {
		cancelled = cancel;
	}

	public HandlerList getHandlers() {
		return handlers;
	}

	public static HandlerList getHandlerList() {
		return handlers;
	}
}
