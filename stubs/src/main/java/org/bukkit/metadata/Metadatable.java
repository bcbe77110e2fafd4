package org.bukkit.metadata;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.plugin.Plugin;

/**
 * Stand-in for Bukkit's Metadatable, the metadata of blocks and items: under each key, one value
 * for each plug-in, the last that plug-in set.
 */
public abstract class Metadatable {

	private final Map<String, Map<Plugin, MetadataValue>> metadata = new HashMap<>();

	public void setMetadata(String key, MetadataValue value) {
		metadata.computeIfAbsent(key, k -> new LinkedHashMap<>()).put(value.getOwningPlugin(), value);
	}

	public List<MetadataValue> getMetadata(String key) {
		return new ArrayList<>(metadata.getOrDefault(key, new HashMap<>()).values());
	}

	public void removeMetadata(String key, Plugin owningPlugin) {
		metadata.getOrDefault(key, new HashMap<>()).remove(owningPlugin);
	}
}
