/*
 * Declares string lookups as lazily built extension properties on Res.string and registers them by
 * key in a map the caller supplies. Each StringResource carries an id of "string:" plus its key,
 * the bare key, and two ResourceItems that point at the key's text in a German file and in an
 * unqualified default file under the MD prefix. The library picks the "de" item when the current
 * language matches and otherwise the item with no qualifiers. Each item's two numbers give the
 * entry's offset and size in its file. Reading a property builds its resource once, and the
 * collector function reads every property, so it builds them all.
 */
@file:OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)

package app.caltetor.whrf.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.LanguageQualifier
import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.StringResource

/**
 * Path prefix shared by every ResourceItem below. Each path is this string followed by values-de/
 * or values/ and strings_flows.commonMain.cvr, so editing it moves both the German and the default
 * lookups for every key at once. It is private, so nothing outside this file depends on it.
 */
private const val MD: String = "composeResources/app.caltetor.whrf.resources/"
/**
 * by lazy runs the initializer on the first read of this property and returns the same
 * StringResource on every later read. The default lazy mode synchronizes that first run, so
 * concurrent first reads still build one instance. German text spans 124 bytes from 5760 and the
 * default spans 120 bytes from 5236, so each language needs its own size.
 */
public val Res.string.damage_out_of_service_detail_oar_set: StringResource by lazy {
      // The id is the key with "string:" in front, and the second argument is the bare key. These
      // two literals and the map key in the collector below are written separately, so all three
      // must be changed together to stay consistent. Each set pairs a LanguageQualifier("de") item
      // with one whose qualifier set is empty, which is the item used when the German one does not
      // match.
      StringResource("string:damage_out_of_service_detail_oar_set", "damage_out_of_service_detail_oar_set", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_flows.commonMain.cvr", 5760, 124),
      ResourceItem(setOf(), "${MD}values/strings_flows.commonMain.cvr", 5236, 120),
      ))
    }

/**
 * In both files this entry is stored after the _oar_set title, even though it is declared before
 * the suffixed titles: default 5625 + 87 + 1 = 5713 and German 6161 + 91 + 1 = 6253. Offsets
 * therefore have to be read per item and never inferred from declaration order.
 */
public val Res.string.damage_out_of_service_title: StringResource by lazy {
      StringResource("string:damage_out_of_service_title", "damage_out_of_service_title", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_flows.commonMain.cvr", 6253, 71),
      ResourceItem(setOf(), "${MD}values/strings_flows.commonMain.cvr", 5713, 75),
      ))
    }

/**
 * Default text runs 75 bytes from 5466, and the _launch item starts at 5466 + 75 + 1 = 5542.
 * German repeats the pattern with 5990 + 83 + 1 = 6074. Every offset is fixed here, so changing
 * one entry's size without moving the offsets stored after it would make later items read a
 * shifted slice.
 */
public val Res.string.damage_out_of_service_title_erg: StringResource by lazy {
      StringResource("string:damage_out_of_service_title_erg", "damage_out_of_service_title_erg", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_flows.commonMain.cvr", 5990, 83),
      ResourceItem(setOf(), "${MD}values/strings_flows.commonMain.cvr", 5466, 75),
      ))
    }

/**
 * German span 86 from 6074 and default 82 from 5542. The _oar_set title follows at 6074 + 86 + 1 =
 * 6161 and 5542 + 82 + 1 = 5625.
 */
public val Res.string.damage_out_of_service_title_launch: StringResource by lazy {
      StringResource("string:damage_out_of_service_title_launch", "damage_out_of_service_title_launch", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_flows.commonMain.cvr", 6074, 86),
      ResourceItem(setOf(), "${MD}values/strings_flows.commonMain.cvr", 5542, 82),
      ))
    }

/**
 * Of the four out-of-service titles this one has the largest spans, 91 German bytes and 87 default
 * bytes. The plain title entry starts one position past its end in each file.
 */
public val Res.string.damage_out_of_service_title_oar_set: StringResource by lazy {
      StringResource("string:damage_out_of_service_title_oar_set", "damage_out_of_service_title_oar_set", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_flows.commonMain.cvr", 6161, 91),
      ResourceItem(setOf(), "${MD}values/strings_flows.commonMain.cvr", 5625, 87),
      ))
    }

/**
 * Both languages use 33 bytes here, at 6325 and 5789. The default offset 5789 equals 5713 + 75 +
 * 1, so this entry starts right after the plain out-of-service title. Equal spans are a feature of
 * this data, not something the lookup relies on.
 */
public val Res.string.damage_part_blade: StringResource by lazy {
      StringResource("string:damage_part_blade", "damage_part_blade", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_flows.commonMain.cvr", 6325, 33),
      ResourceItem(setOf(), "${MD}values/strings_flows.commonMain.cvr", 5789, 33),
      ))
    }

/**
 * Begins one position past the blade entry in each file: 5789 + 33 + 1 = 5823 and 6325 + 33 + 1 =
 * 6359. The default span (52) is larger than the German span (48), so size says nothing about
 * language; only the qualifier set decides which item is used.
 */
public val Res.string.damage_part_chain_handle: StringResource by lazy {
      StringResource("string:damage_part_chain_handle", "damage_part_chain_handle", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_flows.commonMain.cvr", 6359, 48),
      ResourceItem(setOf(), "${MD}values/strings_flows.commonMain.cvr", 5823, 52),
      ))
    }

/**
 * German 61 bytes from 6408 and default 53 from 5876, where 5876 = 5823 + 52 + 1 follows the
 * chain-handle entry.
 */
public val Res.string.damage_part_collar_sleeve: StringResource by lazy {
      StringResource("string:damage_part_collar_sleeve", "damage_part_collar_sleeve", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_flows.commonMain.cvr", 6408, 61),
      ResourceItem(setOf(), "${MD}values/strings_flows.commonMain.cvr", 5876, 53),
      ))
    }

public val Res.string.damage_part_deck: StringResource by lazy {
      StringResource("string:damage_part_deck", "damage_part_deck", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_flows.commonMain.cvr", 6470, 32),
      ResourceItem(setOf(), "${MD}values/strings_flows.commonMain.cvr", 5930, 32),
      ))
    }

/**
 * German span 50 against default 46. The flywheel entry follows at 6503 + 50 + 1 = 6554 and 5963 +
 * 46 + 1 = 6010.
 */
public val Res.string.damage_part_fin_rudder: StringResource by lazy {
      StringResource("string:damage_part_fin_rudder", "damage_part_fin_rudder", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_flows.commonMain.cvr", 6503, 50),
      ResourceItem(setOf(), "${MD}values/strings_flows.commonMain.cvr", 5963, 46),
      ))
    }

public val Res.string.damage_part_flywheel: StringResource by lazy {
      StringResource("string:damage_part_flywheel", "damage_part_flywheel", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_flows.commonMain.cvr", 6554, 44),
      ResourceItem(setOf(), "${MD}values/strings_flows.commonMain.cvr", 6010, 40),
      ))
    }

/**
 * Another case where the default span (54) exceeds the German span (50). The handle entry then
 * begins at 6051 + 54 + 1 = 6106 by default.
 */
public val Res.string.damage_part_foot_stretcher: StringResource by lazy {
      StringResource("string:damage_part_foot_stretcher", "damage_part_foot_stretcher", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_flows.commonMain.cvr", 6599, 50),
      ResourceItem(setOf(), "${MD}values/strings_flows.commonMain.cvr", 6051, 54),
      ))
    }

public val Res.string.damage_part_handle: StringResource by lazy {
      StringResource("string:damage_part_handle", "damage_part_handle", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_flows.commonMain.cvr", 6650, 34),
      ResourceItem(setOf(), "${MD}values/strings_flows.commonMain.cvr", 6106, 34),
      ))
    }

/**
 * Identical 47-byte spans at 6685 and 6141. In both files this entry lies between the handle and
 * hull entries, which matches the declaration order here.
 */
public val Res.string.damage_part_heading: StringResource by lazy {
      StringResource("string:damage_part_heading", "damage_part_heading", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_flows.commonMain.cvr", 6685, 47),
      ResourceItem(setOf(), "${MD}values/strings_flows.commonMain.cvr", 6141, 47),
      ))
    }

/**
 * German span 40 exceeds default 32 by 8 bytes. The German item ends before 6773, and the monitor
 * entry starts one position later at 6774.
 */
public val Res.string.damage_part_hull: StringResource by lazy {
      StringResource("string:damage_part_hull", "damage_part_hull", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_flows.commonMain.cvr", 6733, 40),
      ResourceItem(setOf(), "${MD}values/strings_flows.commonMain.cvr", 6189, 32),
      ))
    }

public val Res.string.damage_part_monitor: StringResource by lazy {
      StringResource("string:damage_part_monitor", "damage_part_monitor", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_flows.commonMain.cvr", 6774, 39),
      ResourceItem(setOf(), "${MD}values/strings_flows.commonMain.cvr", 6222, 39),
      ))
    }

/**
 * German 37 from 6814 and default 33 from 6262. The rigger entry starts at 6814 + 37 + 1 = 6852
 * and 6262 + 33 + 1 = 6296.
 */
public val Res.string.damage_part_other: StringResource by lazy {
      StringResource("string:damage_part_other", "damage_part_other", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_flows.commonMain.cvr", 6814, 37),
      ResourceItem(setOf(), "${MD}values/strings_flows.commonMain.cvr", 6262, 33),
      ))
    }

public val Res.string.damage_part_rigger: StringResource by lazy {
      StringResource("string:damage_part_rigger", "damage_part_rigger", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_flows.commonMain.cvr", 6852, 38),
      ResourceItem(setOf(), "${MD}values/strings_flows.commonMain.cvr", 6296, 34),
      ))
    }

public val Res.string.damage_part_seat_rail: StringResource by lazy {
      StringResource("string:damage_part_seat_rail", "damage_part_seat_rail", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_flows.commonMain.cvr", 6891, 49),
      ResourceItem(setOf(), "${MD}values/strings_flows.commonMain.cvr", 6331, 45),
      ))
    }

/**
 * German 54 bytes from 6941 and default 46 from 6377. Both follow the seat-rail entry by one
 * position, for example 6331 + 45 + 1 = 6377.
 */
public val Res.string.damage_part_seat_slide: StringResource by lazy {
      StringResource("string:damage_part_seat_slide", "damage_part_seat_slide", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_flows.commonMain.cvr", 6941, 54),
      ResourceItem(setOf(), "${MD}values/strings_flows.commonMain.cvr", 6377, 46),
      ))
    }

/**
 * Equal 33-byte spans. The German item ends before 7029, and the next German entry,
 * damage_photo_apps_not_allowed, starts at 7030.
 */
public val Res.string.damage_part_shaft: StringResource by lazy {
      StringResource("string:damage_part_shaft", "damage_part_shaft", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_flows.commonMain.cvr", 6996, 33),
      ResourceItem(setOf(), "${MD}values/strings_flows.commonMain.cvr", 6424, 33),
      ))
    }

/**
 * Largest spans among the damage_ keys: 201 German bytes from 7030 and 185 default bytes from
 * 6458. The camera entry follows at 7030 + 201 + 1 = 7232 and 6458 + 185 + 1 = 6644.
 */
public val Res.string.damage_photo_apps_not_allowed: StringResource by lazy {
      StringResource("string:damage_photo_apps_not_allowed", "damage_photo_apps_not_allowed", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_flows.commonMain.cvr", 7030, 201),
      ResourceItem(setOf(), "${MD}values/strings_flows.commonMain.cvr", 6458, 185),
      ))
    }

/**
 * German 191 from 7232 and default 167 from 6644, a 24-byte difference. Together with the apps and
 * gallery entries, these are the only damage_ spans above 160 bytes.
 */
public val Res.string.damage_photo_camera_not_allowed: StringResource by lazy {
      StringResource("string:damage_photo_camera_not_allowed", "damage_photo_camera_not_allowed", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_flows.commonMain.cvr", 7232, 191),
      ResourceItem(setOf(), "${MD}values/strings_flows.commonMain.cvr", 6644, 167),
      ))
    }

/**
 * Stored between the camera and gallery entries in both files: 6644 + 167 + 1 = 6812 for this
 * item, then 6812 + 64 + 1 = 6877 for the gallery item. Here the default span (64) is longer than
 * the German span (56).
 */
public val Res.string.damage_photo_description: StringResource by lazy {
      StringResource("string:damage_photo_description", "damage_photo_description", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_flows.commonMain.cvr", 7424, 56),
      ResourceItem(setOf(), "${MD}values/strings_flows.commonMain.cvr", 6812, 64),
      ))
    }

/**
 * German 192 bytes from 7481 and default 168 from 6877. The pick entry follows at 7481 + 192 + 1 =
 * 7674 and 6877 + 168 + 1 = 7046.
 */
public val Res.string.damage_photo_gallery_not_allowed: StringResource by lazy {
      StringResource("string:damage_photo_gallery_not_allowed", "damage_photo_gallery_not_allowed", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_flows.commonMain.cvr", 7481, 192),
      ResourceItem(setOf(), "${MD}values/strings_flows.commonMain.cvr", 6877, 168),
      ))
    }

public val Res.string.damage_photo_pick: StringResource by lazy {
      StringResource("string:damage_photo_pick", "damage_photo_pick", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_flows.commonMain.cvr", 7674, 45),
      ResourceItem(setOf(), "${MD}values/strings_flows.commonMain.cvr", 7046, 41),
      ))
    }

/**
 * German 39 from 7720 and default 35 from 7088, each one position after the pick entry, for
 * example 7046 + 41 + 1 = 7088.
 */
public val Res.string.damage_photo_remove: StringResource by lazy {
      StringResource("string:damage_photo_remove", "damage_photo_remove", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_flows.commonMain.cvr", 7720, 39),
      ResourceItem(setOf(), "${MD}values/strings_flows.commonMain.cvr", 7088, 35),
      ))
    }

public val Res.string.damage_photo_take: StringResource by lazy {
      StringResource("string:damage_photo_take", "damage_photo_take", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_flows.commonMain.cvr", 7760, 45),
      ResourceItem(setOf(), "${MD}values/strings_flows.commonMain.cvr", 7124, 41),
      ))
    }

/**
 * Equal 57-byte spans ending before 7863 and 7223. In both files the next stored entry is
 * damage_remove_item, not the placeholders declared next.
 */
public val Res.string.damage_photos_heading: StringResource by lazy {
      StringResource("string:damage_photos_heading", "damage_photos_heading", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_flows.commonMain.cvr", 7806, 57),
      ResourceItem(setOf(), "${MD}values/strings_flows.commonMain.cvr", 7166, 57),
      ))
    }

/**
 * Stored far from its neighbours, at 12076 by default and 13124 in German, well past 7224 and 7864
 * where damage_remove_item begins. Declaration order here therefore does not reflect where the
 * text lives, and a lookup only ever uses the offset written in its own item.
 */
public val Res.string.damage_placeholder_date: StringResource by lazy {
      StringResource("string:damage_placeholder_date", "damage_placeholder_date", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_flows.commonMain.cvr", 13124, 71),
      ResourceItem(setOf(), "${MD}values/strings_flows.commonMain.cvr", 12076, 71),
      ))
    }

/**
 * Follows the date placeholder directly: 12076 + 71 + 1 = 12148 and 13124 + 71 + 1 = 13196. Both
 * placeholders use 71 bytes in each language.
 */
public val Res.string.damage_placeholder_time: StringResource by lazy {
      StringResource("string:damage_placeholder_time", "damage_placeholder_time", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_flows.commonMain.cvr", 13196, 71),
      ResourceItem(setOf(), "${MD}values/strings_flows.commonMain.cvr", 12148, 71),
      ))
    }

/**
 * Begins one position after damage_photos_heading: 7166 + 57 + 1 = 7224 by default and 7806 + 57 +
 * 1 = 7864 in German. This confirms that the two placeholder entries declared in between are
 * stored elsewhere.
 */
public val Res.string.damage_remove_item: StringResource by lazy {
      StringResource("string:damage_remove_item", "damage_remove_item", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_flows.commonMain.cvr", 7864, 38),
      ResourceItem(setOf(), "${MD}values/strings_flows.commonMain.cvr", 7224, 34),
      ))
    }

/**
 * Default span 69 is longer than German 61. The reporter placeholder follows at 7259 + 69 + 1 =
 * 7329 and 7903 + 61 + 1 = 7965.
 */
public val Res.string.damage_reporter_label: StringResource by lazy {
      StringResource("string:damage_reporter_label", "damage_reporter_label", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_flows.commonMain.cvr", 7903, 61),
      ResourceItem(setOf(), "${MD}values/strings_flows.commonMain.cvr", 7259, 69),
      ))
    }

/**
 * German 91 from 7965 and default 79 from 7329. The severity entries start right after, at 8057
 * and 7409.
 */
public val Res.string.damage_reporter_placeholder: StringResource by lazy {
      StringResource("string:damage_reporter_placeholder", "damage_reporter_placeholder", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_flows.commonMain.cvr", 7965, 91),
      ResourceItem(setOf(), "${MD}values/strings_flows.commonMain.cvr", 7329, 79),
      ))
    }

public val Res.string.damage_severity_critical: StringResource by lazy {
      StringResource("string:damage_severity_critical", "damage_severity_critical", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_flows.commonMain.cvr", 8057, 44),
      ResourceItem(setOf(), "${MD}values/strings_flows.commonMain.cvr", 7409, 44),
      ))
    }

/**
 * German span 51 against default 43. The high-severity entry starts at 8102 + 51 + 1 = 8154 and
 * 7454 + 43 + 1 = 7498. This entry is stored after the critical entry, in the same order as
 * declared.
 */
public val Res.string.damage_severity_heading: StringResource by lazy {
      StringResource("string:damage_severity_heading", "damage_severity_heading", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_flows.commonMain.cvr", 8102, 51),
      ResourceItem(setOf(), "${MD}values/strings_flows.commonMain.cvr", 7454, 43),
      ))
    }

public val Res.string.damage_severity_high: StringResource by lazy {
      StringResource("string:damage_severity_high", "damage_severity_high", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_flows.commonMain.cvr", 8154, 36),
      ResourceItem(setOf(), "${MD}values/strings_flows.commonMain.cvr", 7498, 36),
      ))
    }

/**
 * German 35 from 8191 and default 31 from 7535. The medium entry follows at 7535 + 31 + 1 = 7567.
 */
public val Res.string.damage_severity_low: StringResource by lazy {
      StringResource("string:damage_severity_low", "damage_severity_low", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_flows.commonMain.cvr", 8191, 35),
      ResourceItem(setOf(), "${MD}values/strings_flows.commonMain.cvr", 7535, 31),
      ))
    }

public val Res.string.damage_severity_medium: StringResource by lazy {
      StringResource("string:damage_severity_medium", "damage_severity_medium", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_flows.commonMain.cvr", 8227, 38),
      ResourceItem(setOf(), "${MD}values/strings_flows.commonMain.cvr", 7567, 38),
      ))
    }

/**
 * Equal 41-byte spans from 8266 and 7606. The next stored entry is
 * damage_third_party_details_label at 7648, not damage_third_party.
 */
public val Res.string.damage_submit: StringResource by lazy {
      StringResource("string:damage_submit", "damage_submit", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_flows.commonMain.cvr", 8266, 41),
      ResourceItem(setOf(), "${MD}values/strings_flows.commonMain.cvr", 7606, 41),
      ))
    }

/**
 * Declared before damage_third_party_details_label but stored after it: 7648 + 76 + 1 = 7725 by
 * default and 8308 + 76 + 1 = 8385 in German.
 */
public val Res.string.damage_third_party: StringResource by lazy {
      StringResource("string:damage_third_party", "damage_third_party", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_flows.commonMain.cvr", 8385, 86),
      ResourceItem(setOf(), "${MD}values/strings_flows.commonMain.cvr", 7725, 78),
      ))
    }

/**
 * Equal 76-byte spans starting one position past damage_submit: 7606 + 41 + 1 = 7648 and 8266 + 41
 * + 1 = 8308. Reordering this declaration would not change which bytes it reads.
 */
public val Res.string.damage_third_party_details_label: StringResource by lazy {
      StringResource("string:damage_third_party_details_label", "damage_third_party_details_label", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_flows.commonMain.cvr", 8308, 76),
      ResourceItem(setOf(), "${MD}values/strings_flows.commonMain.cvr", 7648, 76),
      ))
    }

public val Res.string.damage_type_boat: StringResource by lazy {
      StringResource("string:damage_type_boat", "damage_type_boat", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_flows.commonMain.cvr", 8472, 32),
      ResourceItem(setOf(), "${MD}values/strings_flows.commonMain.cvr", 7804, 32),
      ))
    }

/**
 * German span 35 against default 27, an 8-byte gap shared with damage_type_oar_set (47 against
 * 39). damage_type_launch follows at 7837 + 27 + 1 = 7865.
 */
public val Res.string.damage_type_erg: StringResource by lazy {
      StringResource("string:damage_type_erg", "damage_type_erg", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_flows.commonMain.cvr", 8505, 35),
      ResourceItem(setOf(), "${MD}values/strings_flows.commonMain.cvr", 7837, 27),
      ))
    }

/**
 * German 38 from 8541 and default 34 from 7865. damage_type_oar_set follows at 8541 + 38 + 1 =
 * 8580 and 7865 + 34 + 1 = 7900.
 */
public val Res.string.damage_type_launch: StringResource by lazy {
      StringResource("string:damage_type_launch", "damage_type_launch", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_flows.commonMain.cvr", 8541, 38),
      ResourceItem(setOf(), "${MD}values/strings_flows.commonMain.cvr", 7865, 34),
      ))
    }

public val Res.string.damage_type_oar_set: StringResource by lazy {
      StringResource("string:damage_type_oar_set", "damage_type_oar_set", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_flows.commonMain.cvr", 8580, 47),
      ResourceItem(setOf(), "${MD}values/strings_flows.commonMain.cvr", 7900, 39),
      ))
    }

/**
 * Equal 39-byte spans. The unknown-error entry follows one position later, at 8668 and 7980.
 */
public val Res.string.damage_unknown_boat: StringResource by lazy {
      StringResource("string:damage_unknown_boat", "damage_unknown_boat", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_flows.commonMain.cvr", 8628, 39),
      ResourceItem(setOf(), "${MD}values/strings_flows.commonMain.cvr", 7940, 39),
      ))
    }

public val Res.string.damage_unknown_error: StringResource by lazy {
      StringResource("string:damage_unknown_error", "damage_unknown_error", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_flows.commonMain.cvr", 8668, 52),
      ResourceItem(setOf(), "${MD}values/strings_flows.commonMain.cvr", 7980, 48),
      ))
    }

/**
 * Default span 70 exceeds German 58 by 12. damage_what_happened_placeholder follows at 8029 + 70 +
 * 1 = 8100 and 8721 + 58 + 1 = 8780.
 */
public val Res.string.damage_what_happened_label: StringResource by lazy {
      StringResource("string:damage_what_happened_label", "damage_what_happened_label", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_flows.commonMain.cvr", 8721, 58),
      ResourceItem(setOf(), "${MD}values/strings_flows.commonMain.cvr", 8029, 70),
      ))
    }

/**
 * German 92 from 8780 and default 80 from 8100. The date label entry follows at 8780 + 92 + 1 =
 * 8873 and 8100 + 80 + 1 = 8181.
 */
public val Res.string.damage_what_happened_placeholder: StringResource by lazy {
      StringResource("string:damage_what_happened_placeholder", "damage_what_happened_placeholder", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_flows.commonMain.cvr", 8780, 92),
      ResourceItem(setOf(), "${MD}values/strings_flows.commonMain.cvr", 8100, 80),
      ))
    }

public val Res.string.damage_when_date_label: StringResource by lazy {
      StringResource("string:damage_when_date_label", "damage_when_date_label", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_flows.commonMain.cvr", 8873, 38),
      ResourceItem(setOf(), "${MD}values/strings_flows.commonMain.cvr", 8181, 38),
      ))
    }

/**
 * German 42 from 8912 and default 38 from 8220. The next stored entry, end_amend, begins at 8912 +
 * 42 + 1 = 8955 and 8220 + 38 + 1 = 8259, so damage_ and end_ texts share one contiguous run.
 */
public val Res.string.damage_when_time_label: StringResource by lazy {
      StringResource("string:damage_when_time_label", "damage_when_time_label", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_flows.commonMain.cvr", 8912, 42),
      ResourceItem(setOf(), "${MD}values/strings_flows.commonMain.cvr", 8220, 38),
      ))
    }

/**
 * The spans differ by 12 bytes, 41 German against 29 default. end_arrival_date_label follows at
 * 8259 + 29 + 1 = 8289.
 */
public val Res.string.end_amend: StringResource by lazy {
      StringResource("string:end_amend", "end_amend", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_flows.commonMain.cvr", 8955, 41),
      ResourceItem(setOf(), "${MD}values/strings_flows.commonMain.cvr", 8259, 29),
      ))
    }

public val Res.string.end_arrival_date_label: StringResource by lazy {
      StringResource("string:end_arrival_date_label", "end_arrival_date_label", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_flows.commonMain.cvr", 8997, 50),
      ResourceItem(setOf(), "${MD}values/strings_flows.commonMain.cvr", 8289, 46),
      ))
    }

/**
 * Equal 52-byte spans from 9048 and 8336. The arrival-time label starts one position past their
 * ends, at 9101 and 8389.
 */
public val Res.string.end_arrival_date_placeholder: StringResource by lazy {
      StringResource("string:end_arrival_date_placeholder", "end_arrival_date_placeholder", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_flows.commonMain.cvr", 9048, 52),
      ResourceItem(setOf(), "${MD}values/strings_flows.commonMain.cvr", 8336, 52),
      ))
    }

public val Res.string.end_arrival_time_label: StringResource by lazy {
      StringResource("string:end_arrival_time_label", "end_arrival_time_label", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_flows.commonMain.cvr", 9101, 50),
      ResourceItem(setOf(), "${MD}values/strings_flows.commonMain.cvr", 8389, 46),
      ))
    }

/**
 * Equal 44-byte spans. end_back follows at 9152 + 44 + 1 = 9197 and 8436 + 44 + 1 = 8481.
 */
public val Res.string.end_arrival_time_placeholder: StringResource by lazy {
      StringResource("string:end_arrival_time_placeholder", "end_arrival_time_placeholder", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_flows.commonMain.cvr", 9152, 44),
      ResourceItem(setOf(), "${MD}values/strings_flows.commonMain.cvr", 8436, 44),
      ))
    }

/**
 * Smallest default span in this file, 24 bytes at 8481, matched only by end_seat_cox. Its German
 * span of 28 at 9197 is the smallest German span.
 */
public val Res.string.end_back: StringResource by lazy {
      StringResource("string:end_back", "end_back", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_flows.commonMain.cvr", 9197, 28),
      ResourceItem(setOf(), "${MD}values/strings_flows.commonMain.cvr", 8481, 24),
      ))
    }

/**
 * German 30 from 9226 and default 26 from 8506. end_comment_label follows at 8506 + 26 + 1 = 8533.
 */
public val Res.string.end_cancel: StringResource by lazy {
      StringResource("string:end_cancel", "end_cancel", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_flows.commonMain.cvr", 9226, 30),
      ResourceItem(setOf(), "${MD}values/strings_flows.commonMain.cvr", 8506, 26),
      ))
    }

public val Res.string.end_comment_label: StringResource by lazy {
      StringResource("string:end_comment_label", "end_comment_label", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_flows.commonMain.cvr", 9257, 53),
      ResourceItem(setOf(), "${MD}values/strings_flows.commonMain.cvr", 8533, 49),
      ))
    }

public val Res.string.end_confirm_distance_fix: StringResource by lazy {
      StringResource("string:end_confirm_distance_fix", "end_confirm_distance_fix", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_flows.commonMain.cvr", 9311, 48),
      ResourceItem(setOf(), "${MD}values/strings_flows.commonMain.cvr", 8583, 48),
      ))
    }

/**
 * German 152 bytes from 9360 and default 132 from 8632. These end before 9512 and 8764, and the
 * distance title entry starts one position later, at 9513 and 8765.
 */
public val Res.string.end_confirm_distance_message: StringResource by lazy {
      StringResource("string:end_confirm_distance_message", "end_confirm_distance_message", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_flows.commonMain.cvr", 9360, 152),
      ResourceItem(setOf(), "${MD}values/strings_flows.commonMain.cvr", 8632, 132),
      ))
    }

/**
 * Default span 66 exceeds German 62 here, the reverse of the meter title below (German 63, default
 * 59).
 */
public val Res.string.end_confirm_distance_title: StringResource by lazy {
      StringResource("string:end_confirm_distance_title", "end_confirm_distance_title", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_flows.commonMain.cvr", 9513, 62),
      ResourceItem(setOf(), "${MD}values/strings_flows.commonMain.cvr", 8765, 66),
      ))
    }

public val Res.string.end_confirm_distance_yes: StringResource by lazy {
      StringResource("string:end_confirm_distance_yes", "end_confirm_distance_yes", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_flows.commonMain.cvr", 9576, 48),
      ResourceItem(setOf(), "${MD}values/strings_flows.commonMain.cvr", 8832, 48),
      ))
    }

public val Res.string.end_confirm_meter_fix: StringResource by lazy {
      StringResource("string:end_confirm_meter_fix", "end_confirm_meter_fix", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_flows.commonMain.cvr", 9625, 45),
      ResourceItem(setOf(), "${MD}values/strings_flows.commonMain.cvr", 8881, 45),
      ))
    }

/**
 * German 153 from 9671 and default 133 from 8927. Each is exactly one byte longer than the
 * distance message in the same language (152 and 132).
 */
public val Res.string.end_confirm_meter_message: StringResource by lazy {
      StringResource("string:end_confirm_meter_message", "end_confirm_meter_message", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_flows.commonMain.cvr", 9671, 153),
      ResourceItem(setOf(), "${MD}values/strings_flows.commonMain.cvr", 8927, 133),
      ))
    }

/**
 * German 63 from 9825 and default 59 from 9061. The meter yes entry follows at 9825 + 63 + 1 =
 * 9889 and 9061 + 59 + 1 = 9121.
 */
public val Res.string.end_confirm_meter_title: StringResource by lazy {
      StringResource("string:end_confirm_meter_title", "end_confirm_meter_title", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_flows.commonMain.cvr", 9825, 63),
      ResourceItem(setOf(), "${MD}values/strings_flows.commonMain.cvr", 9061, 59),
      ))
    }

public val Res.string.end_confirm_meter_yes: StringResource by lazy {
      StringResource("string:end_confirm_meter_yes", "end_confirm_meter_yes", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_flows.commonMain.cvr", 9889, 41),
      ResourceItem(setOf(), "${MD}values/strings_flows.commonMain.cvr", 9121, 41),
      ))
    }

/**
 * German 40 from 9931 and default 32 from 9163. The distance label follows at 9163 + 32 + 1 =
 * 9196, and there the default span (46) is in turn longer than the German one (42).
 */
public val Res.string.end_crew_heading: StringResource by lazy {
      StringResource("string:end_crew_heading", "end_crew_heading", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_flows.commonMain.cvr", 9931, 40),
      ResourceItem(setOf(), "${MD}values/strings_flows.commonMain.cvr", 9163, 32),
      ))
    }

public val Res.string.end_distance_label: StringResource by lazy {
      StringResource("string:end_distance_label", "end_distance_label", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_flows.commonMain.cvr", 9972, 42),
      ResourceItem(setOf(), "${MD}values/strings_flows.commonMain.cvr", 9196, 46),
      ))
    }

public val Res.string.end_distance_placeholder: StringResource by lazy {
      StringResource("string:end_distance_placeholder", "end_distance_placeholder", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_flows.commonMain.cvr", 10015, 48),
      ResourceItem(setOf(), "${MD}values/strings_flows.commonMain.cvr", 9243, 44),
      ))
    }

/**
 * Spans match at 93 bytes in both languages, from 10064 and 9288. The format entry follows at
 * 10064 + 93 + 1 = 10158 and 9288 + 93 + 1 = 9382.
 */
public val Res.string.end_engine_reading_below_last: StringResource by lazy {
      StringResource("string:end_engine_reading_below_last", "end_engine_reading_below_last", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_flows.commonMain.cvr", 10064, 93),
      ResourceItem(setOf(), "${MD}values/strings_flows.commonMain.cvr", 9288, 93),
      ))
    }

/**
 * German 117 from 10158 and default 101 from 9382, a 16-byte difference. The label entry starts at
 * 10276 and 9484, one position past each end.
 */
public val Res.string.end_engine_reading_format: StringResource by lazy {
      StringResource("string:end_engine_reading_format", "end_engine_reading_format", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_flows.commonMain.cvr", 10158, 117),
      ResourceItem(setOf(), "${MD}values/strings_flows.commonMain.cvr", 9382, 101),
      ))
    }

public val Res.string.end_engine_reading_label: StringResource by lazy {
      StringResource("string:end_engine_reading_label", "end_engine_reading_label", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_flows.commonMain.cvr", 10276, 64),
      ResourceItem(setOf(), "${MD}values/strings_flows.commonMain.cvr", 9484, 56),
      ))
    }

public val Res.string.end_engine_reading_last: StringResource by lazy {
      StringResource("string:end_engine_reading_last", "end_engine_reading_last", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_flows.commonMain.cvr", 10341, 59),
      ResourceItem(setOf(), "${MD}values/strings_flows.commonMain.cvr", 9541, 55),
      ))
    }

/**
 * Default span 74 exceeds German 66. The no_last entry follows at 9597 + 74 + 1 = 9672 and 10401 +
 * 66 + 1 = 10468.
 */
public val Res.string.end_engine_reading_missing: StringResource by lazy {
      StringResource("string:end_engine_reading_missing", "end_engine_reading_missing", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_flows.commonMain.cvr", 10401, 66),
      ResourceItem(setOf(), "${MD}values/strings_flows.commonMain.cvr", 9597, 74),
      ))
    }

public val Res.string.end_engine_reading_no_last: StringResource by lazy {
      StringResource("string:end_engine_reading_no_last", "end_engine_reading_no_last", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_flows.commonMain.cvr", 10468, 62),
      ResourceItem(setOf(), "${MD}values/strings_flows.commonMain.cvr", 9672, 58),
      ))
    }

public val Res.string.end_engine_reading_placeholder: StringResource by lazy {
      StringResource("string:end_engine_reading_placeholder", "end_engine_reading_placeholder", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_flows.commonMain.cvr", 10531, 54),
      ResourceItem(setOf(), "${MD}values/strings_flows.commonMain.cvr", 9731, 54),
      ))
    }

/**
 * German 106 from 10586 and default 98 from 9786. The hint entry follows at 10586 + 106 + 1 =
 * 10693 and 9786 + 98 + 1 = 9885.
 */
public val Res.string.end_engine_time_format: StringResource by lazy {
      StringResource("string:end_engine_time_format", "end_engine_time_format", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_flows.commonMain.cvr", 10586, 106),
      ResourceItem(setOf(), "${MD}values/strings_flows.commonMain.cvr", 9786, 98),
      ))
    }

/**
 * Largest spans among the end_engine_time_ entries: 128 German bytes from 10693 and 120 default
 * bytes from 9885, ending before 10821 and 10005.
 */
public val Res.string.end_engine_time_hint: StringResource by lazy {
      StringResource("string:end_engine_time_hint", "end_engine_time_hint", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_flows.commonMain.cvr", 10693, 128),
      ResourceItem(setOf(), "${MD}values/strings_flows.commonMain.cvr", 9885, 120),
      ))
    }

public val Res.string.end_engine_time_label: StringResource by lazy {
      StringResource("string:end_engine_time_label", "end_engine_time_label", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_flows.commonMain.cvr", 10822, 57),
      ResourceItem(setOf(), "${MD}values/strings_flows.commonMain.cvr", 10006, 53),
      ))
    }

public val Res.string.end_engine_time_missing: StringResource by lazy {
      StringResource("string:end_engine_time_missing", "end_engine_time_missing", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_flows.commonMain.cvr", 10880, 63),
      ResourceItem(setOf(), "${MD}values/strings_flows.commonMain.cvr", 10060, 59),
      ))
    }

public val Res.string.end_engine_time_placeholder: StringResource by lazy {
      StringResource("string:end_engine_time_placeholder", "end_engine_time_placeholder", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_flows.commonMain.cvr", 10944, 51),
      ResourceItem(setOf(), "${MD}values/strings_flows.commonMain.cvr", 10120, 47),
      ))
    }

/**
 * German 96 from 10996 and default 88 from 10168. The arrival-before-start error follows at 10168
 * + 88 + 1 = 10257.
 */
public val Res.string.end_entry_not_found_back: StringResource by lazy {
      StringResource("string:end_entry_not_found_back", "end_entry_not_found_back", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_flows.commonMain.cvr", 10996, 96),
      ResourceItem(setOf(), "${MD}values/strings_flows.commonMain.cvr", 10168, 88),
      ))
    }

/**
 * Default span 90 exceeds German 86 here, the opposite of the two arrival errors that follow, 123
 * against 107 and 113 against 101.
 */
public val Res.string.end_error_arrival_before_start: StringResource by lazy {
      StringResource("string:end_error_arrival_before_start", "end_error_arrival_before_start", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_flows.commonMain.cvr", 11093, 86),
      ResourceItem(setOf(), "${MD}values/strings_flows.commonMain.cvr", 10257, 90),
      ))
    }

/**
 * German 123 from 11180 and default 107 from 10348, ending before 11303 and 10455. The
 * invalid-arrival entry starts one position after each.
 */
public val Res.string.end_error_arrival_in_future: StringResource by lazy {
      StringResource("string:end_error_arrival_in_future", "end_error_arrival_in_future", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_flows.commonMain.cvr", 11180, 123),
      ResourceItem(setOf(), "${MD}values/strings_flows.commonMain.cvr", 10348, 107),
      ))
    }

public val Res.string.end_error_arrival_invalid: StringResource by lazy {
      StringResource("string:end_error_arrival_invalid", "end_error_arrival_invalid", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_flows.commonMain.cvr", 11304, 113),
      ResourceItem(setOf(), "${MD}values/strings_flows.commonMain.cvr", 10456, 101),
      ))
    }

/**
 * German 82 from 11418 and default 70 from 10558. end_error_entry_not_found follows at 10558 + 70
 * + 1 = 10629.
 */
public val Res.string.end_error_close_failed: StringResource by lazy {
      StringResource("string:end_error_close_failed", "end_error_close_failed", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_flows.commonMain.cvr", 11418, 82),
      ResourceItem(setOf(), "${MD}values/strings_flows.commonMain.cvr", 10558, 70),
      ))
    }

public val Res.string.end_error_entry_not_found: StringResource by lazy {
      StringResource("string:end_error_entry_not_found", "end_error_entry_not_found", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_flows.commonMain.cvr", 11501, 65),
      ResourceItem(setOf(), "${MD}values/strings_flows.commonMain.cvr", 10629, 53),
      ))
    }

/**
 * German 85 from 11567 and default 73 from 10683. end_report_damage follows at 10683 + 73 + 1 =
 * 10757.
 */
public val Res.string.end_error_void_failed: StringResource by lazy {
      StringResource("string:end_error_void_failed", "end_error_void_failed", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_flows.commonMain.cvr", 11567, 85),
      ResourceItem(setOf(), "${MD}values/strings_flows.commonMain.cvr", 10683, 73),
      ))
    }

public val Res.string.end_report_damage: StringResource by lazy {
      StringResource("string:end_report_damage", "end_report_damage", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_flows.commonMain.cvr", 11653, 45),
      ResourceItem(setOf(), "${MD}values/strings_flows.commonMain.cvr", 10757, 45),
      ))
    }

/**
 * German span 36 against default 24, half again as long. end_seat_driver follows at 10803 + 24 + 1
 * = 10828 and 11699 + 36 + 1 = 11736.
 */
public val Res.string.end_seat_cox: StringResource by lazy {
      StringResource("string:end_seat_cox", "end_seat_cox", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_flows.commonMain.cvr", 11699, 36),
      ResourceItem(setOf(), "${MD}values/strings_flows.commonMain.cvr", 10803, 24),
      ))
    }

public val Res.string.end_seat_driver: StringResource by lazy {
      StringResource("string:end_seat_driver", "end_seat_driver", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_flows.commonMain.cvr", 11736, 39),
      ResourceItem(setOf(), "${MD}values/strings_flows.commonMain.cvr", 10828, 31),
      ))
    }

/**
 * Equal 45-byte spans from 11776 and 10860. end_seat_passenger follows at 11822 and 10906.
 */
public val Res.string.end_seat_launch_passenger: StringResource by lazy {
      StringResource("string:end_seat_launch_passenger", "end_seat_launch_passenger", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_flows.commonMain.cvr", 11776, 45),
      ResourceItem(setOf(), "${MD}values/strings_flows.commonMain.cvr", 10860, 45),
      ))
    }

public val Res.string.end_seat_passenger: StringResource by lazy {
      StringResource("string:end_seat_passenger", "end_seat_passenger", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_flows.commonMain.cvr", 11822, 34),
      ResourceItem(setOf(), "${MD}values/strings_flows.commonMain.cvr", 10906, 34),
      ))
    }

/**
 * German 45 from 11857 and default 37 from 10941. end_seat_stroke follows one position past each,
 * at 11903 and 10979.
 */
public val Res.string.end_seat_position: StringResource by lazy {
      StringResource("string:end_seat_position", "end_seat_position", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_flows.commonMain.cvr", 11857, 45),
      ResourceItem(setOf(), "${MD}values/strings_flows.commonMain.cvr", 10941, 37),
      ))
    }

public val Res.string.end_seat_stroke: StringResource by lazy {
      StringResource("string:end_seat_stroke", "end_seat_stroke", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_flows.commonMain.cvr", 11903, 31),
      ResourceItem(setOf(), "${MD}values/strings_flows.commonMain.cvr", 10979, 31),
      ))
    }

/**
 * Equal 42-byte spans from 11935 and 11011. end_submit follows at 11978 and 11054, one position
 * past each end.
 */
public val Res.string.end_started_at: StringResource by lazy {
      StringResource("string:end_started_at", "end_started_at", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_flows.commonMain.cvr", 11935, 42),
      ResourceItem(setOf(), "${MD}values/strings_flows.commonMain.cvr", 11011, 42),
      ))
    }

/**
 * German 38 from 11978 and default 30 from 11054. end_unknown_boat follows at 11054 + 30 + 1 =
 * 11085.
 */
public val Res.string.end_submit: StringResource by lazy {
      StringResource("string:end_submit", "end_submit", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_flows.commonMain.cvr", 11978, 38),
      ResourceItem(setOf(), "${MD}values/strings_flows.commonMain.cvr", 11054, 30),
      ))
    }

public val Res.string.end_unknown_boat: StringResource by lazy {
      StringResource("string:end_unknown_boat", "end_unknown_boat", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_flows.commonMain.cvr", 12017, 36),
      ResourceItem(setOf(), "${MD}values/strings_flows.commonMain.cvr", 11085, 36),
      ))
    }

/**
 * German 49 from 12054 and default 45 from 11122, ending before 12103 and 11167.
 */
public val Res.string.end_unknown_error: StringResource by lazy {
      StringResource("string:end_unknown_error", "end_unknown_error", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_flows.commonMain.cvr", 12054, 49),
      ResourceItem(setOf(), "${MD}values/strings_flows.commonMain.cvr", 11122, 45),
      ))
    }

/**
 * Stored apart from end_unknown_error: that entry ends before 11167 and 12103, yet this one starts
 * at 11273 and 12225. Offsets are therefore not contiguous across the declaration list, and each
 * must come from its own item.
 */
public val Res.string.end_void: StringResource by lazy {
      StringResource("string:end_void", "end_void", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_flows.commonMain.cvr", 12225, 40),
      ResourceItem(setOf(), "${MD}values/strings_flows.commonMain.cvr", 11273, 32),
      ))
    }

/**
 * Because this function carries the opt-in marker, any caller must opt in to InternalResourceApi
 * too; the file-level OptIn at the top covers code in this file only. The map belongs to the
 * caller and is never cleared here, so entries it already holds under other keys stay in place.
 */
@InternalResourceApi
internal fun _collectCommonMainString2Resources(map: MutableMap<String, StringResource>) {
  // Each put reads the property on its right, which runs that property's lazy initializer if it
  // has not yet run, so once this function returns every StringResource above has been built. Keys
  // are literals that match each resource's second argument, and put replaces any earlier value
  // under the same key.
  map.put("damage_out_of_service_detail_oar_set", Res.string.damage_out_of_service_detail_oar_set)
  map.put("damage_out_of_service_title", Res.string.damage_out_of_service_title)
  map.put("damage_out_of_service_title_erg", Res.string.damage_out_of_service_title_erg)
  map.put("damage_out_of_service_title_launch", Res.string.damage_out_of_service_title_launch)
  map.put("damage_out_of_service_title_oar_set", Res.string.damage_out_of_service_title_oar_set)
  map.put("damage_part_blade", Res.string.damage_part_blade)
  map.put("damage_part_chain_handle", Res.string.damage_part_chain_handle)
  map.put("damage_part_collar_sleeve", Res.string.damage_part_collar_sleeve)
  map.put("damage_part_deck", Res.string.damage_part_deck)
  map.put("damage_part_fin_rudder", Res.string.damage_part_fin_rudder)
  map.put("damage_part_flywheel", Res.string.damage_part_flywheel)
  map.put("damage_part_foot_stretcher", Res.string.damage_part_foot_stretcher)
  map.put("damage_part_handle", Res.string.damage_part_handle)
  map.put("damage_part_heading", Res.string.damage_part_heading)
  map.put("damage_part_hull", Res.string.damage_part_hull)
  map.put("damage_part_monitor", Res.string.damage_part_monitor)
  map.put("damage_part_other", Res.string.damage_part_other)
  map.put("damage_part_rigger", Res.string.damage_part_rigger)
  map.put("damage_part_seat_rail", Res.string.damage_part_seat_rail)
  map.put("damage_part_seat_slide", Res.string.damage_part_seat_slide)
  map.put("damage_part_shaft", Res.string.damage_part_shaft)
  map.put("damage_photo_apps_not_allowed", Res.string.damage_photo_apps_not_allowed)
  map.put("damage_photo_camera_not_allowed", Res.string.damage_photo_camera_not_allowed)
  map.put("damage_photo_description", Res.string.damage_photo_description)
  map.put("damage_photo_gallery_not_allowed", Res.string.damage_photo_gallery_not_allowed)
  map.put("damage_photo_pick", Res.string.damage_photo_pick)
  map.put("damage_photo_remove", Res.string.damage_photo_remove)
  map.put("damage_photo_take", Res.string.damage_photo_take)
  map.put("damage_photos_heading", Res.string.damage_photos_heading)
  // The placeholder keys are registered at the same position as their declarations. Map keys do
  // not depend on where the text is stored in the files.
  map.put("damage_placeholder_date", Res.string.damage_placeholder_date)
  map.put("damage_placeholder_time", Res.string.damage_placeholder_time)
  map.put("damage_remove_item", Res.string.damage_remove_item)
  map.put("damage_reporter_label", Res.string.damage_reporter_label)
  map.put("damage_reporter_placeholder", Res.string.damage_reporter_placeholder)
  map.put("damage_severity_critical", Res.string.damage_severity_critical)
  map.put("damage_severity_heading", Res.string.damage_severity_heading)
  map.put("damage_severity_high", Res.string.damage_severity_high)
  map.put("damage_severity_low", Res.string.damage_severity_low)
  map.put("damage_severity_medium", Res.string.damage_severity_medium)
  map.put("damage_submit", Res.string.damage_submit)
  // Registered before damage_third_party_details_label, which matches declaration order rather
  // than the file order, where the details label comes first.
  map.put("damage_third_party", Res.string.damage_third_party)
  map.put("damage_third_party_details_label", Res.string.damage_third_party_details_label)
  map.put("damage_type_boat", Res.string.damage_type_boat)
  map.put("damage_type_erg", Res.string.damage_type_erg)
  map.put("damage_type_launch", Res.string.damage_type_launch)
  map.put("damage_type_oar_set", Res.string.damage_type_oar_set)
  map.put("damage_unknown_boat", Res.string.damage_unknown_boat)
  map.put("damage_unknown_error", Res.string.damage_unknown_error)
  map.put("damage_what_happened_label", Res.string.damage_what_happened_label)
  map.put("damage_what_happened_placeholder", Res.string.damage_what_happened_placeholder)
  map.put("damage_when_date_label", Res.string.damage_when_date_label)
  map.put("damage_when_time_label", Res.string.damage_when_time_label)
  // end_ keys go into the same map as damage_ keys. The prefixes are part of each key, so no
  // grouping exists inside the map.
  map.put("end_amend", Res.string.end_amend)
  map.put("end_arrival_date_label", Res.string.end_arrival_date_label)
  map.put("end_arrival_date_placeholder", Res.string.end_arrival_date_placeholder)
  map.put("end_arrival_time_label", Res.string.end_arrival_time_label)
  map.put("end_arrival_time_placeholder", Res.string.end_arrival_time_placeholder)
  map.put("end_back", Res.string.end_back)
  map.put("end_cancel", Res.string.end_cancel)
  map.put("end_comment_label", Res.string.end_comment_label)
  map.put("end_confirm_distance_fix", Res.string.end_confirm_distance_fix)
  map.put("end_confirm_distance_message", Res.string.end_confirm_distance_message)
  map.put("end_confirm_distance_title", Res.string.end_confirm_distance_title)
  map.put("end_confirm_distance_yes", Res.string.end_confirm_distance_yes)
  map.put("end_confirm_meter_fix", Res.string.end_confirm_meter_fix)
  map.put("end_confirm_meter_message", Res.string.end_confirm_meter_message)
  map.put("end_confirm_meter_title", Res.string.end_confirm_meter_title)
  map.put("end_confirm_meter_yes", Res.string.end_confirm_meter_yes)
  map.put("end_crew_heading", Res.string.end_crew_heading)
  map.put("end_distance_label", Res.string.end_distance_label)
  map.put("end_distance_placeholder", Res.string.end_distance_placeholder)
  map.put("end_engine_reading_below_last", Res.string.end_engine_reading_below_last)
  map.put("end_engine_reading_format", Res.string.end_engine_reading_format)
  map.put("end_engine_reading_label", Res.string.end_engine_reading_label)
  map.put("end_engine_reading_last", Res.string.end_engine_reading_last)
  map.put("end_engine_reading_missing", Res.string.end_engine_reading_missing)
  map.put("end_engine_reading_no_last", Res.string.end_engine_reading_no_last)
  map.put("end_engine_reading_placeholder", Res.string.end_engine_reading_placeholder)
  map.put("end_engine_time_format", Res.string.end_engine_time_format)
  map.put("end_engine_time_hint", Res.string.end_engine_time_hint)
  map.put("end_engine_time_label", Res.string.end_engine_time_label)
  map.put("end_engine_time_missing", Res.string.end_engine_time_missing)
  map.put("end_engine_time_placeholder", Res.string.end_engine_time_placeholder)
  map.put("end_entry_not_found_back", Res.string.end_entry_not_found_back)
  map.put("end_error_arrival_before_start", Res.string.end_error_arrival_before_start)
  map.put("end_error_arrival_in_future", Res.string.end_error_arrival_in_future)
  map.put("end_error_arrival_invalid", Res.string.end_error_arrival_invalid)
  map.put("end_error_close_failed", Res.string.end_error_close_failed)
  map.put("end_error_entry_not_found", Res.string.end_error_entry_not_found)
  map.put("end_error_void_failed", Res.string.end_error_void_failed)
  map.put("end_report_damage", Res.string.end_report_damage)
  map.put("end_seat_cox", Res.string.end_seat_cox)
  map.put("end_seat_driver", Res.string.end_seat_driver)
  map.put("end_seat_launch_passenger", Res.string.end_seat_launch_passenger)
  map.put("end_seat_passenger", Res.string.end_seat_passenger)
  map.put("end_seat_position", Res.string.end_seat_position)
  map.put("end_seat_stroke", Res.string.end_seat_stroke)
  map.put("end_started_at", Res.string.end_started_at)
  map.put("end_submit", Res.string.end_submit)
  map.put("end_unknown_boat", Res.string.end_unknown_boat)
  map.put("end_unknown_error", Res.string.end_unknown_error)
  // Last registration. The function returns nothing, so the caller sees the result only through
  // the map it passed in.
  map.put("end_void", Res.string.end_void)
}
