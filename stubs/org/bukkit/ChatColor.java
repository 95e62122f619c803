// Stand-in for the game server's API: chat colours, written as § and a code.
package org.bukkit;

public enum ChatColor {
	GREEN('a'), RED('c'), BOLD('l'), RESET('r');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "§" + code;
	}
}
