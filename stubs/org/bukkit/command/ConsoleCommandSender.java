// Stand-in for the game server's API: the server console, printing what it is told.
package org.bukkit.command;

public class ConsoleCommandSender implements CommandSender {
	public void sendMessage(String message) {
		System.out.println(message);
	}

	public void sendMessage(String[] messages) {
		for (String m : messages)
			sendMessage(m);
	}

	public String getName() {
		return "CONSOLE";
	}
}
