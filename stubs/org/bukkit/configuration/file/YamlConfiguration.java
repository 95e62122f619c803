// Stand-in for the game server's API: a configuration read from and written to a YAML file.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.Writer;
import java.util.Collections;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.inventory.ItemStack;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.LoaderOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.constructor.Constructor;
import org.yaml.snakeyaml.representer.Representer;

public class YamlConfiguration extends ConfigurationSection {
	public YamlConfiguration() {
		this(Collections.emptyMap());
	}

	private YamlConfiguration(Map<?, ?> values) {
		super("", values);
	}

	/** Reads f; a missing or empty file gives an empty configuration. */
	public static YamlConfiguration loadConfiguration(File f) {
		if (!f.exists())
			return new YamlConfiguration();
		try (InputStream in = new FileInputStream(f)) {
			return loadConfiguration(in);
		} catch (IOException ex) {
			// Bukkit logs a read error and returns an empty configuration; this throws.
			throw new IllegalStateException(ex);
		}
	}

	public static YamlConfiguration loadConfiguration(InputStream in) {
		Map<?, ?> values = yaml().load(in);
		return new YamlConfiguration(values == null ? Collections.emptyMap() : values);
	}

	public void save(File f) throws IOException {
		f.getParentFile().mkdirs();
		try (Writer w = new FileWriter(f)) {
			yaml().dump(toMap(), w);
		}
	}

	/** Item stacks are written and read under their class's tag; no other class is read. */
	private static Yaml yaml() {
		LoaderOptions lo = new LoaderOptions();
		lo.setTagInspector(tag -> tag.getClassName().equals(ItemStack.class.getName()));
		DumperOptions dop = new DumperOptions();
		dop.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		dop.setDereferenceAliases(true);
		return new Yaml(new Constructor(lo), new Representer(dop), dop, lo);
	}
}
