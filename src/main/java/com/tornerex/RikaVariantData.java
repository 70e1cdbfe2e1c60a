/*
 * Declares an integer synced-data slot on RikaEntity that carries a summoned Rika's variant; the
 * summon handler writes it and RikaVariant.of reads it back.
 */
package com.tornerex;

import cursedfate.entity.RikaEntity;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;

/**
 * Synced variant data accessor for a summoned Rika.
 */
public final class RikaVariantData {

	/**
	 * Holds one of the RikaVariant constants.
	 */
	public static final EntityDataAccessor<Integer> VARIANT =
		SynchedEntityData.m_135353_(RikaEntity.class, EntityDataSerializers.f_135028_);

	private RikaVariantData() {}
}
