/*
 * Keeps two server-wide maps in saved world data: entity id to assigned technique, and technique
 * to a list of ability ids. get loads or creates the single instance from the overworld's data
 * storage, and load and m_7176_ convert both maps to and from the Entities and Techniques
 * compounds. Each mutator marks the data dirty only when something changed, so it is written on
 * the next save. Ability lists are filtered through CopiedMoves.copyable both when learn merges
 * them and when movesForTechnique reads them.
 */
package com.tornerex;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * Server-side store: which entity type is assigned which technique, and which
 * ability ids are recorded per technique. Persisted in the overworld data storage.
 */
public class FleshData extends SavedData {

	private static final String ID = "tornerex_flesh";

	/** entity registry id -> assigned technique */
	private final Map<String, String> entityTechnique = new HashMap<>();
	/** technique -> ability ids recorded as learnable */
	private final Map<String, int[]> techniqueMoves = new HashMap<>();

	/**
	 * Seeding happens in the constructor, so load also starts from the defaults; a saved
	 * Techniques entry replaces the default of the same name, while defaults that were never saved
	 * remain.
	 */
	public FleshData() {
		seedTechniqueMoves();
	}

	private void seedTechniqueMoves() {
		techniqueMoves.put("LimitLess", new int[]{1, 2, 3, 4});
		techniqueMoves.put("Shrine", new int[]{26, 27, 28, 29, 30});
		techniqueMoves.put("WoggieBoggie", new int[]{32, 33, 34, 35, 36, 37});
		techniqueMoves.put("PrivatePureLoveTrain", new int[]{38, 39, 40, 41, 42});
		techniqueMoves.put("Puppet Manipulation", new int[]{44, 45, 46, 47, 48, 49});
		techniqueMoves.put("Vessel", new int[]{26, 27, 28, 29});
		techniqueMoves.put("Cursed Partners", new int[]{51, 52, 53, 54, 56});
		techniqueMoves.put("Star Rage", new int[]{69, 70, 71, 72});
		techniqueMoves.put("Disaster Flames", new int[]{75, 76, 77, 78});
		techniqueMoves.put("Soul Shrine", new int[]{81, 82, 83, 84, 85});
		techniqueMoves.put("Blood Manipulation", new int[]{87, 88, 89, 90, 91, 92});
		techniqueMoves.put("Calamitous Shrine", new int[]{95, 96, 97, 98});
		techniqueMoves.put("Sixfold LimitLess", new int[]{101, 102, 103, 104});
		techniqueMoves.put("Idle Transfiguration", new int[]{107, 108, 109, 110, 111});
	}

	public static FleshData get(MinecraftServer server) {
		// The constructor reference is used when nothing is stored under ID yet, and load
		// otherwise.
		return server.m_129783_().m_8895_().m_164861_(FleshData::load, FleshData::new, ID);
	}

	public static FleshData load(CompoundTag tag) {
		FleshData data = new FleshData();
		CompoundTag ents = tag.m_128469_("Entities");
		for (String key : ents.m_128431_()) data.entityTechnique.put(key, ents.m_128461_(key));
		CompoundTag moves = tag.m_128469_("Techniques");
		for (String key : moves.m_128431_()) data.techniqueMoves.put(key, moves.m_128465_(key));
		return data;
	}

	@Override
	public CompoundTag m_7176_(CompoundTag tag) {
		CompoundTag ents = new CompoundTag();
		entityTechnique.forEach(ents::m_128359_);
		tag.m_128365_("Entities", ents);
		CompoundTag moves = new CompoundTag();
		techniqueMoves.forEach(moves::m_128385_);
		tag.m_128365_("Techniques", moves);
		return tag;
	}

	public void assign(String entityId, String technique) {
		entityTechnique.put(entityId, technique);
		m_77762_();
	}

	public boolean unassign(String entityId) {
		boolean ok = entityTechnique.remove(entityId) != null;
		if (ok) m_77762_();
		return ok;
	}

	public String techniqueForEntity(String entityId) {
		return entityTechnique.get(entityId);
	}

	/**
	 * Returns the live map, not a copy, so changes made through it skip the dirty flag.
	 */
	public Map<String, String> assignments() {
		return entityTechnique;
	}

	/** Merge newly learned ability IDs into a technique's list, keeping only copy-safe entries. */
	public void learn(String technique, int[] moves) {
		if (technique == null || technique.isEmpty() || moves.length == 0) return;
		int[] existing = techniqueMoves.get(technique);
		// The LinkedHashSet keeps stored ids first in their order, then new ones in input order,
		// without duplicates; for example, stored {1, 2, 3, 4} and moves {3, 5}, all copyable,
		// merge to {1, 2, 3, 4, 5}.
		LinkedHashSet<Integer> union = new LinkedHashSet<>();
		// Stored entries that are no longer copyable are dropped.
		if (existing != null)
			for (int id : existing) if (isCopyable(id)) union.add(id);
		boolean added = false;
		for (int id : moves) if (isCopyable(id)) added |= union.add(id);
		// If no copyable id is new, the stored array is left untouched, including any non-copyable
		// entries it holds, and nothing is marked dirty.
		if (!added) return;
		int[] merged = new int[union.size()];
		int i = 0;
		for (int id : union) merged[i++] = id;
		techniqueMoves.put(technique, merged);
		m_77762_();
	}

	public Set<String> knownTechniques() {
		return techniqueMoves.keySet();
	}

	public int[] movesForTechnique(String technique) {
		int[] m = techniqueMoves.get(technique);
		if (m == null) return new int[0];
		int[] tmp = new int[m.length];
		int n = 0;
		for (int id : m) if (isCopyable(id)) tmp[n++] = id;
		// When every stored id is copyable, the stored array itself is returned; otherwise a
		// trimmed copy is returned, so {26, 27, 28} with 27 not copyable gives {26, 28}.
		return n == m.length ? m : Arrays.copyOf(tmp, n);
	}

	/** Whether the ability id may be copied. */
	private static boolean isCopyable(int id) {
		return CopiedMoves.copyable(id);
	}
}
