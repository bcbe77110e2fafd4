/*
 * A disease becomes findable once setDiseaseName registers it; commands then look it up by name or
 * through a player it infects. infectPlayer records the player, sets disease health to 100 and a
 * fever, fires PlayerInfectedEvent and starts a repeating task that applies danger-level effects
 * and type-based damage. curePlayer lowers disease health by complexity and cure type. Once health
 * reaches zero it calls uninfectPlayer, which stops the task, resets the temperature to 36 and
 * fires PlayerCuredEvent. A player maps to at most one disease at a time, and infecting them with
 * another replaces that mapping and the task.
 */
package me.talnoza.diseasesapi.diseases;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.talnoza.diseasesapi.cures.CureType;
import me.talnoza.diseasesapi.diseases.danger.DangerLevel;
import me.talnoza.diseasesapi.diseases.types.DiseaseType;
import me.talnoza.diseasesapi.events.DiseaseDamagesPlayerEvent;
import me.talnoza.diseasesapi.events.PlayerCuredEvent;
import me.talnoza.diseasesapi.events.PlayerInfectedEvent;
import me.talnoza.diseasesapi.main.Main;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/**
 * Disease data and infection tracking. Each disease keeps its own name, danger level, complexity,
 * type and infected players; the registries of all diseases, names, players, disease health,
 * temperatures and disease tasks are shared.
 */
public class Disease {

	private String DISEASE_NAME;
	/**
	 * Holds names, not Player objects, so isPlayerInfected matches any player whose name is
	 * listed.
	 */
	private List<String> INFECTED_PLAYERS_NAME = new ArrayList<String>();
	private DangerLevel LEVEL;
	/**
	 * curePlayer sorts this into three bands: 1 or less, exactly 2, and 3 or more.
	 */
	private int COMPLEXITY;
	private static List<Disease> DISEASES = new ArrayList<Disease>();
	private static List<String> DISEASES_NAMES = new ArrayList<String>();
	/**
	 * Cache only; getNumDiseases refreshes it from DISEASES on each call.
	 */
	private static int NUMBER_OF_DISEASES;
	/**
	 * Disease health per player. It starts at 100 on infection, and curePlayer subtracts from it
	 * and uninfects at zero or below.
	 */
	private static Map<Player, Integer> DISEASE_HEALTH = new HashMap<Player, Integer>();
	private static Map<String, Disease> DISEASE_AND_NAME = new HashMap<String, Disease>();
	/**
	 * One disease per player; infectPlayer overwrites any earlier entry.
	 */
	private static Map<Player, Disease> DISEASE_AND_PLAYER = new HashMap<Player, Disease>();
	private DiseaseType DISEASE_TYPE;

	/**
	 * Body temperature shown in degrees C by the temperature command. infectPlayer sets it, and
	 * uninfectPlayer resets it to 36.
	 */
	private static Map<Player, Integer> PLAYER_AND_TEMP = new HashMap<Player, Integer>();
	/**
	 * Scheduler task id of each player's repeating disease task, kept so the task can be cancelled
	 * when the player is infected again or cured.
	 */
	private static Map<Player, Integer> PLAYER_AND_TASK = new HashMap<Player, Integer>();

	/**
	 * Only sets the type. A disease is registered by setDiseaseName, not here.
	 */
	public Disease(DiseaseType Disease_Type) {
		DISEASE_TYPE = Disease_Type;
	}

	public static int getTemperature(Player p) {
		return PLAYER_AND_TEMP.get(p);
	}

	public static void setTemperature(Player p, int temperature) {
		PLAYER_AND_TEMP.put(p, temperature);
	}

	public static List<String> getDiseasesNames() {
		return DISEASES_NAMES;
	}

	public static Disease getDiseaseByPlayer(Player p) {
		return DISEASE_AND_PLAYER.get(p);
	}

	public static Disease getDiseaseByName(String diseaseName) {
		return DISEASE_AND_NAME.get(diseaseName);
	}

	public static List<Disease> getDiseases() {
		return DISEASES;
	}

	/**
	 * Returns its argument unchanged; infectPlayer uses it to hold this in a final local for the
	 * task.
	 */
	public static Disease getDisease(Disease disease) {
		return disease;
	}

	public static int getNumDiseases() {
		NUMBER_OF_DISEASES = DISEASES.size();
		return NUMBER_OF_DISEASES;
	}

	public int getComplexity() {
		return COMPLEXITY;
	}

	public void setComplexity(int complexity) {
		COMPLEXITY = complexity;
	}

	public DangerLevel getDangerLevel() {
		return LEVEL;
	}

	public void setDangerLevel(DangerLevel level) {
		LEVEL = level;
	}

	public String getDiseaseName() {
		return DISEASE_NAME;
	}

	/**
	 * Registers the instance in three places: the name list, DISEASES, and the name-to-disease map
	 * that command lookups use. Each call adds again, so naming one disease twice puts it in both
	 * lists twice.
	 */
	public void setDiseaseName(String diseaseName) {
		DISEASE_NAME = diseaseName;
		DISEASES_NAMES.add(diseaseName);
		DISEASES.add(this);
		DISEASE_AND_NAME.put(diseaseName, this);
	}
	
	@Deprecated
	public void addInfectedPlayer(Player player, Disease disease, DangerLevel level) {
		String pName = player.getName();
		INFECTED_PLAYERS_NAME.add(pName);
		PlayerInfectedEvent playerInfectedEvent = new PlayerInfectedEvent(pName, disease, level);
		Bukkit.getPluginManager().callEvent(playerInfectedEvent);
	}
	
	/**
	 * Sets disease health to 100 and maps the player to this disease. Fever follows the danger
	 * level: LOW gives 38, MEDIUM 39, HIGH 40, and any other level leaves the temperature
	 * untouched. Each call replaces the player's repeating task with a new one.
	 */
	public void infectPlayer(Player player) {
		String pName = player.getName();
		// The contains check keeps one entry per name when the same disease infects a player
		// again.
		if(!INFECTED_PLAYERS_NAME.contains(pName)) {
			INFECTED_PLAYERS_NAME.add(pName);
		}
		final Disease dis = getDisease(this);
		DangerLevel lev = getDangerLevel();
		// Health returns to 100 on every call, including a re-infection part-way through a cure.
		DISEASE_HEALTH.put(player, 100);
		DISEASE_AND_PLAYER.put(player, dis);
		
		//Fever depends on the danger level
		if(getDangerLevel()== DangerLevel.LOW) {
			PLAYER_AND_TEMP.put(player, 38);
		} else if(getDangerLevel() == DangerLevel.MEDIUM) {
			PLAYER_AND_TEMP.put(player, 39);
		} else if(getDangerLevel() == DangerLevel.HIGH) {
			PLAYER_AND_TEMP.put(player, 40);
		}

		PlayerInfectedEvent playerInfectedEvent = new PlayerInfectedEvent(pName, dis, lev);
		Bukkit.getPluginManager().callEvent(playerInfectedEvent);

		//Every 1200 ticks: apply effects and damage, then clear all effects a second later
		if(PLAYER_AND_TASK.containsKey(player)) {
			Bukkit.getScheduler().cancelTask(PLAYER_AND_TASK.get(player));
		}
		// Delay 0 and period 1200 mean the first effects and damage land at once, then repeat each
		// minute at 20 ticks per second.
		PLAYER_AND_TASK.put(player, Bukkit.getScheduler().scheduleSyncRepeatingTask(Main.plugin, new Runnable() {
			@Override
			public void run() {

				// Both helpers act on dis, the disease captured when the task was scheduled.
				damagePlayer(player, dis);
				damagePlayerByType(player, dis);

				DiseaseDamagesPlayerEvent diseaseDamagesPlayerEvent = new DiseaseDamagesPlayerEvent(pName, dis, DISEASE_TYPE);
				Bukkit.getPluginManager().callEvent(diseaseDamagesPlayerEvent);

				// Runs 20 ticks (one second) later on the server thread. It removes every
				// active effect on the player, not only those this disease added.
				Bukkit.getScheduler().scheduleSyncDelayedTask(Main.plugin, new Runnable() {
					@Override
					public void run() {
						
						for(PotionEffect pe : player.getActivePotionEffects()) {
							player.removePotionEffect(pe.getType());
						}

					}
				}, 20L);

			}
		}, 0L, 1200L));
	}

	public void uninfectPlayer(Player player) {
		String pName = player.getName();
		// remove(Object) drops one matching name; infectPlayer stores each name only once.
		INFECTED_PLAYERS_NAME.remove(pName);
		Disease dis = getDisease(this);
		DISEASE_HEALTH.remove(player);
		// The two-argument remove drops the mapping only while it still points to this instance;
		// then the player's task, which is this disease's, stops.
		if(DISEASE_AND_PLAYER.remove(player, dis)) {
			Bukkit.getScheduler().cancelTask(PLAYER_AND_TASK.remove(player));
		}
		// The temperature resets to 36 even if the player is mapped to another disease.
		PLAYER_AND_TEMP.put(player, 36);
		PlayerCuredEvent playerCuredEvent = new PlayerCuredEvent(pName, dis);
		Bukkit.getPluginManager().callEvent(playerCuredEvent);
	}
	
	@Deprecated
	public void removeInfectedPlayer(Player player) {
		String pName = player.getName();
		INFECTED_PLAYERS_NAME.remove(pName);
	}

	public List<String> getInfectedPlayersNames() {
		return INFECTED_PLAYERS_NAME;
	}
	
	public boolean isPlayerInfected(Player p) {
		
		String pName = p.getName();
		
		if(INFECTED_PLAYERS_NAME.contains(pName)) {
			return true;
		} else {
			return false;
		}
		
	}

	public int getNumInfectedPlayers() {
		return INFECTED_PLAYERS_NAME.size();
	}

	/**
	 * The disease argument, not this, supplies the complexity and is the one uninfected. For
	 * example, at complexity 2 with WELL_MADE, health goes from 100 to 65, then 30, then -5 on the
	 * third use, which ends the infection.
	 */
	public void curePlayer(Player player, Disease disease, CureType cureType) {
		//If Disease is easy to cure (complexity is 1 or less)
		if(disease.getComplexity() <= 1) {
			if(cureType == CureType.COMMON) {
				DISEASE_HEALTH.put(player, DISEASE_HEALTH.get(player) - 35);
			} else if(cureType == CureType.WELL_MADE) {
				DISEASE_HEALTH.put(player, DISEASE_HEALTH.get(player) - 50);
			} else if(cureType == CureType.SUPER) {
				DISEASE_HEALTH.put(player, 0);
			} else if(cureType == CureType.DEADLY) {
				// DEADLY clears health at any complexity, but it also applies cureDamage's
				// effects.
				DISEASE_HEALTH.put(player, 0);
				cureDamage(player, disease.getComplexity());
			}
		} else if(disease.getComplexity() == 2) {
			//If disease is not-so-easy to cure
			if(cureType == CureType.COMMON) {
				DISEASE_HEALTH.put(player, DISEASE_HEALTH.get(player) - 20);
			} else if(cureType == CureType.WELL_MADE) {
				DISEASE_HEALTH.put(player, DISEASE_HEALTH.get(player) - 35);
			} else if(cureType == CureType.SUPER) {
				DISEASE_HEALTH.put(player, DISEASE_HEALTH.get(player) - 50);
			} else if(cureType == CureType.DEADLY) {
				DISEASE_HEALTH.put(player, 0);
				cureDamage(player, disease.getComplexity());
			}
		} else if(disease.getComplexity() >= 3) {
			//If Disease is difficult to cure (Complexity is 3 or more)
			if(cureType == CureType.COMMON) {
				DISEASE_HEALTH.put(player, DISEASE_HEALTH.get(player) - 5);
			} else if(cureType == CureType.WELL_MADE) {
				DISEASE_HEALTH.put(player, DISEASE_HEALTH.get(player) - 15);
			} else if(cureType == CureType.SUPER) {
				DISEASE_HEALTH.put(player, DISEASE_HEALTH.get(player) - 30);
			} else if(cureType == CureType.DEADLY) {
				DISEASE_HEALTH.put(player, 0);
				cureDamage(player, disease.getComplexity());
			}
		}

		// Zero or below ends the infection through uninfectPlayer, which also removes this health
		// entry.
		if(DISEASE_HEALTH.get(player) <= 0) {
			DISEASE_HEALTH.put(player, 0);
			disease.uninfectPlayer(player);
		}

	}

	public int getDiseaseHealth(Player player) {
		return DISEASE_HEALTH.get(player);
	}

	public DiseaseType getType() {
		return DISEASE_TYPE;
	}

	private void damagePlayer(Player p, Disease dis) {
		// The constructor takes type, duration in ticks, then amplifier. Each effect here lasts 3
		// ticks, or 1 for poison and harm, at amplifier 1000.
		PotionEffect slowness = new PotionEffect(PotionEffectType.SLOW, 3, 1000);
		PotionEffect weakness = new PotionEffect(PotionEffectType.WEAKNESS, 3, 1000);
		
		PotionEffect confusion = new PotionEffect(PotionEffectType.CONFUSION, 3, 1000);
		PotionEffect poison = new PotionEffect(PotionEffectType.POISON, 1, 1000);
		
		PotionEffect wither = new PotionEffect(PotionEffectType.WITHER, 3, 1000);
		PotionEffect harm = new PotionEffect(PotionEffectType.HARM, 1, 1000);

		DangerLevel dl = dis.getDangerLevel();

		// Effects add up by danger level: LOW gives two, MEDIUM four and HIGH all six; any other
		// level adds none.
		if(dl == DangerLevel.LOW) {
			p.addPotionEffect(slowness);
			p.addPotionEffect(weakness);
		} else if(dl == DangerLevel.MEDIUM) {
			p.addPotionEffect(slowness);
			p.addPotionEffect(weakness);
			p.addPotionEffect(confusion);
			p.addPotionEffect(poison);
		} else if(dl == DangerLevel.HIGH) {
			p.addPotionEffect(slowness);
			p.addPotionEffect(weakness);
			p.addPotionEffect(confusion);
			p.addPotionEffect(poison);
			p.addPotionEffect(wither);
			p.addPotionEffect(harm);
		}

	}
	
	/**
	 * Fixed health-point damage by type, from 2.0 for BACTERIA up to 4.0 for PARASITE; other types
	 * deal none.
	 */
	private void damagePlayerByType(Player p, Disease dis) {
		
		DiseaseType dt = dis.getType();
		
		if(dt ==DiseaseType.BACTERIA) {
			p.damage(2.0D);
		} else if(dt == DiseaseType.VIRUS) {
			p.damage(2.5D);
		} else if(dt == DiseaseType.PRION) {
			p.damage(3.0D);
		} else if(dt == DiseaseType.PARASITE) {
			p.damage(4.0D);
		}
		
	}

	/**
	 * Only DEADLY cures call this. Complexity 1 or less adds slowness, 2 adds weakness as well,
	 * and 3 or more adds confusion too.
	 */
	private void cureDamage(Player p, int complexity) {
		PotionEffect slowness = new PotionEffect(PotionEffectType.SLOW, 3, 1000);
		PotionEffect weakness = new PotionEffect(PotionEffectType.WEAKNESS, 3, 1000);
		PotionEffect confusion = new PotionEffect(PotionEffectType.CONFUSION, 3, 1000);
	
		if(complexity >= 3) {
			p.addPotionEffect(slowness);
			p.addPotionEffect(weakness);
			p.addPotionEffect(confusion);
		} else if(complexity == 2) {
			p.addPotionEffect(slowness);
			p.addPotionEffect(weakness);
		} else if(complexity <= 1) {
			p.addPotionEffect(slowness);
		}
	}

}
