// Stand-in for the game server's API: a command named in plugin.yml, with its usage and executor.
package org.bukkit.command;

public class Command {
	private final String name, usage;
	private CommandExecutor executor;

	public Command(String name, String usage) {
		this.name = name;
		this.usage = usage;
	}

	public String getLabel() {
		return name;
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	/** Runs the executor, and tells the sender the usage when it returns false. */
	public void execute(CommandSender sender, String[] args) {
		// Unlike Bukkit, <command> in usage is not replaced by the label.
		if (!executor.onCommand(sender, this, name, args))
			sender.sendMessage(usage);
	}
}
