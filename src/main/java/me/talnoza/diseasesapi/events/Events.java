/*
 * Spreads diseases between players through placed blocks, dropped items and kills, and sets each
 * player's temperature from the biome under them on every move. Infection travels as "Infected"
 * metadata holding a Disease. A placing player's disease is stored on the block and passed to
 * whoever mines it. A dropped item is repeatedly stamped with its dropper's disease and an
 * inflated tick count, which the pickup handler requires before infecting. On death the victim is
 * cured and a player killer takes the disease.
 */
package me.talnoza.diseasesapi.events;

import me.talnoza.diseasesapi.diseases.Disease;
import me.talnoza.diseasesapi.main.Main;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.block.Biome;
import org.bukkit.block.Block;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.metadata.FixedMetadataValue;

public class Events
implements Listener
{
    /**
     * Read once from the static Main.plugin when the listener is constructed, so that field must
     * already be set; it owns every metadata value written here and schedules the drop task.
     */
    Main plugin = (Main) Main.plugin;
    
    /**
     * Only a player whose lookup returns a Disease that also reports them infected marks the
     * block; the null test comes first so isPlayerInfected is never called on null.
     */
    @EventHandler
    public void onBlockPlace(final BlockPlaceEvent e)
    {
        final Player p = e.getPlayer();
        final Block b = e.getBlock();
        final Disease dis = Disease.getDiseaseByPlayer(p);
        if (dis != null && dis.isPlayerInfected(p)) {
            // The Disease object itself is stored, but onBlockBreak only reads its name back.
            b.setMetadata("Infected", new FixedMetadataValue(this.plugin, dis));
        }
    }
    
    /**
     * Blocks without "Infected" metadata are ignored, so ordinary mining does nothing beyond one
     * metadata lookup.
     */
    @EventHandler
    public void onBlockBreak(final BlockBreakEvent e)
    {
        final Player pl = e.getPlayer();
        final Block b = e.getBlock();
        if (!b.getMetadata("Infected").isEmpty()) {
            // The first value is cast to Disease, which holds while block "Infected" values come
            // from onBlockPlace.
            final String dName = ((Disease) b.getMetadata("Infected").get(0).value()).getDiseaseName();
            // The block is gone once mined, so a block placed here later starts clean.
            b.removeMetadata("Infected", this.plugin);
            // The disease applied is whatever the name resolves to now, not the stored object; the
            // tag is already gone whether or not the player ends up infected.
            final Disease d = Disease.getDiseaseByName(dName);
            // Players with dapi.bypass.blocks still clear the tag and get a message, but are not
            // infected.
            if (!pl.hasPermission("dapi.bypass.blocks")) {
                d.infectPlayer(pl);
                // The § codes are Minecraft chat formatting: bold red label, grey text, dark red
                // disease name.
                pl.sendMessage("§c§lInfected! §7You've mined an infected block and you now have §4" + d.getDiseaseName() + "§7!");
            }
            else {
                pl.sendMessage("§7You mined an infected block, but since you're awesome you are not infected!");
            }
        }
    }
    
    /**
     * Every drop starts a task, ill dropper or not: with no disease dis is null, so the item gets
     * "Infected" metadata whose value is null.
     */
    @EventHandler
    public void onItemDrop(final PlayerDropItemEvent e) {
        final Player p = e.getPlayer();
        final Item item = e.getItemDrop();
        final Disease dis = Disease.getDiseaseByPlayer(p);
        // Runs at once and then every 20 ticks, which is one second at the normal 20 ticks per
        // second. Each run rewrites both the tick count and the metadata on the dropped item, until
        // the item is picked up or despawns.
        final int[] task = new int[1];
        // The one-element array lets the Runnable reach its own task id, known only after
        // scheduling. The handler runs on the main thread, so the first run waits for a later
        // tick, when task[0] is already filled.
        task[0] = Bukkit.getScheduler().scheduleSyncRepeatingTask(this.plugin, new Runnable() {
            @Override
            public void run() {
                // Cancelling here is the task's only stop condition.
                if (!item.isValid()) {
                    Bukkit.getScheduler().cancelTask(task[0]);
                    return;
                }
                // the tick count, far above an item's natural age, marks the item as infected;
                // checked again on pickup
                item.setTicksLived(87654);
                // Uses dis as captured at drop time, so the item keeps the dropper's disease even
                // if they are cured later.
                item.setMetadata("Infected", new FixedMetadataValue(Events.this.plugin, dis));
            }
        }, 0L, 20L);
    }
    
    /**
     * The pickup is never cancelled; the player gets the item either way and infection is applied
     * on top.
     */
    @EventHandler
    public void onItemPickup(final PlayerPickupItemEvent e) {
        final Player p = e.getPlayer();
        final Item item = e.getItem();
        // Both marks are required: at least the tick count set in onItemDrop, which grows each tick
        // until the next run sets it again, and non-empty "Infected" metadata. An item carrying
        // only one of them infects nobody.
        if (item.getTicksLived() >= 87654 && !item.getMetadata("Infected").isEmpty()) {
            // A null value, left by a drop from an uninfected player, passes the metadata check
            // and is stopped by the null test below.
            final Disease d = (Disease) item.getMetadata("Infected").get(0).value();
            if (d != null) {
                // Unlike mining, there is no permission bypass and no message.
                d.infectPlayer(p);
            }
        }
    }
    
    /**
     * Sets a temperature on every move event, even when the biome is unchanged. Biomes are
     * distinct enum constants, so at most one branch matches and branch order does not matter.
     */
    @EventHandler
    public void onPlayerMove(final PlayerMoveEvent e) {
        final Player p = e.getPlayer();
        final Location loc = p.getLocation();
        // Values range from 32 to 39: HELL gives 39, DESERT and MESA_PLATEAU give 38, FROZEN_OCEAN
        // and ICE_PLAINS_SPIKES give 32.
        if (loc.getBlock().getBiome() == Biome.BEACH) {
            Disease.setTemperature(p, 36);
        }
        else if (loc.getBlock().getBiome() == Biome.BIRCH_FOREST) {
            Disease.setTemperature(p, 36);
        }
        else if (loc.getBlock().getBiome() == Biome.BIRCH_FOREST_HILLS) {
            Disease.setTemperature(p, 36);
        }
        else if (loc.getBlock().getBiome() == Biome.BIRCH_FOREST_HILLS_MOUNTAINS) {
            Disease.setTemperature(p, 36);
        }
        else if (loc.getBlock().getBiome() == Biome.BIRCH_FOREST_MOUNTAINS) {
            Disease.setTemperature(p, 35);
        }
        else if (loc.getBlock().getBiome() == Biome.COLD_BEACH) {
            Disease.setTemperature(p, 35);
        }
        else if (loc.getBlock().getBiome() == Biome.COLD_TAIGA) {
            Disease.setTemperature(p, 35);
        }
        else if (loc.getBlock().getBiome() == Biome.COLD_TAIGA_HILLS) {
            Disease.setTemperature(p, 35);
        }
        else if (loc.getBlock().getBiome() == Biome.COLD_TAIGA_MOUNTAINS) {
            Disease.setTemperature(p, 35);
        }
        else if (loc.getBlock().getBiome() == Biome.DEEP_OCEAN) {
            Disease.setTemperature(p, 34);
        }
        else if (loc.getBlock().getBiome() == Biome.DESERT) {
            Disease.setTemperature(p, 38);
        }
        else if (loc.getBlock().getBiome() == Biome.DESERT_HILLS) {
            Disease.setTemperature(p, 37);
        }
        else if (loc.getBlock().getBiome() == Biome.DESERT_MOUNTAINS) {
            Disease.setTemperature(p, 36);
        }
        else if (loc.getBlock().getBiome() == Biome.EXTREME_HILLS) {
            Disease.setTemperature(p, 35);
        }
        else if (loc.getBlock().getBiome() == Biome.EXTREME_HILLS_MOUNTAINS) {
            // Each _MOUNTAINS variant whose base biome is listed sits at or below that base, for
            // example EXTREME_HILLS 35, EXTREME_HILLS_MOUNTAINS 34.
            Disease.setTemperature(p, 34);
        }
        else if (loc.getBlock().getBiome() == Biome.EXTREME_HILLS_PLUS) {
            Disease.setTemperature(p, 34);
        }
        else if (loc.getBlock().getBiome() == Biome.EXTREME_HILLS_PLUS_MOUNTAINS) {
            Disease.setTemperature(p, 33);
        }
        else if (loc.getBlock().getBiome() == Biome.FLOWER_FOREST) {
            Disease.setTemperature(p, 36);
        }
        else if (loc.getBlock().getBiome() == Biome.FOREST) {
            Disease.setTemperature(p, 36);
        }
        else if (loc.getBlock().getBiome() == Biome.FOREST_HILLS) {
            Disease.setTemperature(p, 36);
        }
        else if (loc.getBlock().getBiome() == Biome.FROZEN_OCEAN) {
            Disease.setTemperature(p, 32);
        }
        else if (loc.getBlock().getBiome() == Biome.FROZEN_RIVER) {
            Disease.setTemperature(p, 33);
        }
        else if (loc.getBlock().getBiome() == Biome.HELL) {
            Disease.setTemperature(p, 39);
        }
        else if (loc.getBlock().getBiome() == Biome.ICE_MOUNTAINS) {
            Disease.setTemperature(p, 33);
        }
        else if (loc.getBlock().getBiome() == Biome.ICE_PLAINS) {
            Disease.setTemperature(p, 34);
        }
        else if (loc.getBlock().getBiome() == Biome.ICE_PLAINS_SPIKES) {
            Disease.setTemperature(p, 32);
        }
        else if (loc.getBlock().getBiome() == Biome.JUNGLE) {
            Disease.setTemperature(p, 36);
        }
        else if (loc.getBlock().getBiome() == Biome.JUNGLE_EDGE) {
            Disease.setTemperature(p, 36);
        }
        else if (loc.getBlock().getBiome() == Biome.JUNGLE_EDGE_MOUNTAINS) {
            Disease.setTemperature(p, 35);
        }
        else if (loc.getBlock().getBiome() == Biome.JUNGLE_HILLS) {
            Disease.setTemperature(p, 36);
        }
        else if (loc.getBlock().getBiome() == Biome.JUNGLE_MOUNTAINS) {
            Disease.setTemperature(p, 35);
        }
        else if (loc.getBlock().getBiome() == Biome.MEGA_SPRUCE_TAIGA) {
            Disease.setTemperature(p, 36);
        }
        else if (loc.getBlock().getBiome() == Biome.MEGA_SPRUCE_TAIGA_HILLS) {
            Disease.setTemperature(p, 35);
        }
        else if (loc.getBlock().getBiome() == Biome.MEGA_TAIGA) {
            Disease.setTemperature(p, 37);
        }
        else if (loc.getBlock().getBiome() == Biome.MEGA_TAIGA_HILLS) {
            Disease.setTemperature(p, 35);
        }
        else if (loc.getBlock().getBiome() == Biome.MESA) {
            Disease.setTemperature(p, 37);
        }
        else if (loc.getBlock().getBiome() == Biome.MESA_BRYCE) {
            Disease.setTemperature(p, 37);
        }
        else if (loc.getBlock().getBiome() == Biome.MESA_PLATEAU) {
            Disease.setTemperature(p, 38);
        }
        else if (loc.getBlock().getBiome() == Biome.MESA_PLATEAU_FOREST) {
            Disease.setTemperature(p, 37);
        }
        else if (loc.getBlock().getBiome() == Biome.MESA_PLATEAU_FOREST_MOUNTAINS) {
            Disease.setTemperature(p, 36);
        }
        else if (loc.getBlock().getBiome() == Biome.MESA_PLATEAU_MOUNTAINS) {
            Disease.setTemperature(p, 36);
        }
        else if (loc.getBlock().getBiome() == Biome.MUSHROOM_ISLAND) {
            Disease.setTemperature(p, 36);
        }
        else if (loc.getBlock().getBiome() == Biome.MUSHROOM_SHORE) {
            Disease.setTemperature(p, 36);
        }
        else if (loc.getBlock().getBiome() == Biome.OCEAN) {
            Disease.setTemperature(p, 35);
        }
        else if (loc.getBlock().getBiome() == Biome.PLAINS) {
            Disease.setTemperature(p, 36);
        }
        else if (loc.getBlock().getBiome() == Biome.RIVER) {
            Disease.setTemperature(p, 36);
        }
        else if (loc.getBlock().getBiome() == Biome.ROOFED_FOREST) {
            Disease.setTemperature(p, 36);
        }
        else if (loc.getBlock().getBiome() == Biome.ROOFED_FOREST_MOUNTAINS) {
            Disease.setTemperature(p, 36);
        }
        else if (loc.getBlock().getBiome() == Biome.SAVANNA) {
            Disease.setTemperature(p, 37);
        }
        else if (loc.getBlock().getBiome() == Biome.SAVANNA_MOUNTAINS) {
            Disease.setTemperature(p, 36);
        }
        else if (loc.getBlock().getBiome() == Biome.SAVANNA_PLATEAU) {
            Disease.setTemperature(p, 37);
        }
        else if (loc.getBlock().getBiome() == Biome.SAVANNA_PLATEAU_MOUNTAINS) {
            Disease.setTemperature(p, 36);
        }
        else if (loc.getBlock().getBiome() == Biome.SKY) {
            Disease.setTemperature(p, 34);
        }
        else if (loc.getBlock().getBiome() == Biome.SMALL_MOUNTAINS) {
            Disease.setTemperature(p, 36);
        }
        else if (loc.getBlock().getBiome() == Biome.STONE_BEACH) {
            Disease.setTemperature(p, 37);
        }
        else if (loc.getBlock().getBiome() == Biome.SUNFLOWER_PLAINS) {
            Disease.setTemperature(p, 36);
        }
        else if (loc.getBlock().getBiome() == Biome.SWAMPLAND) {
            Disease.setTemperature(p, 36);
        }
        else if (loc.getBlock().getBiome() == Biome.SWAMPLAND_MOUNTAINS) {
            Disease.setTemperature(p, 35);
        }
        else if (loc.getBlock().getBiome() == Biome.TAIGA) {
            Disease.setTemperature(p, 37);
        }
        else if (loc.getBlock().getBiome() == Biome.TAIGA_HILLS) {
            Disease.setTemperature(p, 36);
        }
        else if (loc.getBlock().getBiome() == Biome.TAIGA_MOUNTAINS) {
            Disease.setTemperature(p, 35);
        }
        else {
            // Unlisted biomes get 36, the same value many listed biomes get, so 36 is the baseline
            // the other entries raise or lower.
            Disease.setTemperature(p, 36);
        }
    }
    
    /**
     * Only a player who dies infected triggers anything; getKiller is null for deaths not caused
     * by a player, and then the disease just ends with the victim.
     */
    @EventHandler
    public void onPlayerDeath(final PlayerDeathEvent e) {
        final Player p = e.getEntity();
        final Player k = p.getKiller();
        final Disease d = Disease.getDiseaseByPlayer(p);
        if (d != null) {
            // The victim is cured before the killer is infected, so the same Disease instance
            // moves to the killer.
            d.uninfectPlayer(p);
            if (k != null) {
                d.infectPlayer(k);
                k.sendMessage("§c§lInfected! §7You killed an infected player and you're now infected.");
            }
            p.sendMessage("§a§lCured! §7You died and you're no longer infected.");
        }
    }
}
