/*
 * Declares lazily built StringResource handles for setup, start, stats and sync texts, and
 * registers each one under its key in a map supplied by the caller. Every handle holds two
 * ResourceItem entries. One is qualified with LanguageQualifier("de") and the other has no
 * qualifier, and each names a packed .cvr file under the MD prefix together with the entry's
 * offset and size inside it. The texts come from three packed files per language folder:
 * strings_admin, strings_start and strings_app. _collectCommonMainString4Resources reads each
 * property, which runs its lazy initializer, and stores the result under the key the resource
 * carries.
 */
@file:OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)

package app.caltetor.whrf.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.LanguageQualifier
import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.StringResource

/**
 * Prefix shared by every path below. Each path appends a language folder, values-de or values, and
 * then a file name, giving for instance "${MD}values/strings_start.commonMain.cvr". Because all
 * paths are built from this one constant, changing it points every read at the new location
 * together. A value that does not match where the packed files are placed breaks all of them at
 * once.
 */
private const val MD: String = "composeResources/app.caltetor.whrf.resources/"

/**
 * Every property here follows one pattern: an extension on Res.string whose value the lazy
 * delegate builds on the first read and then caches. The default lazy mode synchronizes that first
 * read, so parallel first accesses still see a single instance. German lookups use the entry at
 * offset 8609 with size 243 in the values-de admin file. Other languages use offset 7933 with size
 * 219 in values.
 */
public val Res.string.setup_disconnected_body: StringResource by lazy {
      // The first argument is the id, "string:" followed by the key, and the second is the key
      // itself. _collectCommonMainString4Resources registers the object under that same text. A
      // rename therefore has to change the property name, both strings and the matching map.put
      // line together, or the map key and the key inside the resource will disagree.
      StringResource(
  			"string:setup_disconnected_body", 
  			"setup_disconnected_body",
		    setOf(
      ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_admin.commonMain.cvr", 8609, 243), 
      ResourceItem(setOf(), "${MD}values/strings_admin.commonMain.cvr", 7933, 219),
    	)
	)
}

/**
 * The German entry starts at 8853, one past where setup_disconnected_body ends: 8609 plus 243 is
 * 8852. The default file shows the same spacing: 7933 plus 219 is 8152, and this entry starts at
 * 8153. Entries in a packed file thus sit back to back. Each offset is a position in that file as
 * packed, not an index per key.
 */
public val Res.string.setup_error_app_request: StringResource by lazy {
      StringResource(
  			"string:setup_error_app_request", 
  			"setup_error_app_request",
		    setOf(
      ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_admin.commonMain.cvr", 8853, 179), 
      ResourceItem(setOf(), "${MD}values/strings_admin.commonMain.cvr", 8153, 143),
    	)
	)
}

/**
 * Selection between the two items goes by qualifier. In a German environment the library takes the
 * "de" item at offset 9033 with size 193; otherwise it falls back to the unqualified item at 8297
 * with size 181. The German span is 12 longer here, so offsets in the two files move further apart
 * with each such entry.
 */
public val Res.string.setup_error_club_not_approved: StringResource by lazy {
      StringResource(
  			"string:setup_error_club_not_approved", 
  			"setup_error_club_not_approved",
		    setOf(
      ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_admin.commonMain.cvr", 9033, 193), 
      ResourceItem(setOf(), "${MD}values/strings_admin.commonMain.cvr", 8297, 181),
    	)
	)
}

/**
 * The offset difference between the two files is 9227 minus 8479, or 748. That is up from 736 at
 * setup_error_club_not_approved by exactly that entry's size difference, 193 minus 181. Offsets
 * from one language file therefore cannot be reused for the other, even for the same key.
 */
public val Res.string.setup_error_code_malformed: StringResource by lazy {
      StringResource(
  			"string:setup_error_code_malformed", 
  			"setup_error_code_malformed",
		    setOf(
      ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_admin.commonMain.cvr", 9227, 198), 
      ResourceItem(setOf(), "${MD}values/strings_admin.commonMain.cvr", 8479, 178),
    	)
	)
}

/**
 * Worked span: the German entry covers 166 positions from 9426, so it ends before 9592, and
 * setup_error_code_unknown begins at 9593. In the default file, 8658 plus 158 reaches 8816, and
 * the next entry starts at 8817, with the same one-position gap.
 */
public val Res.string.setup_error_code_spent: StringResource by lazy {
      StringResource(
  			"string:setup_error_code_spent", 
  			"setup_error_code_spent",
		    setOf(
      ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_admin.commonMain.cvr", 9426, 166), 
      ResourceItem(setOf(), "${MD}values/strings_admin.commonMain.cvr", 8658, 158),
    	)
	)
}

/**
 * The setup_error keys appear here in alphabetical order, and their offsets rise in that same
 * order in both files. They run from 8853 to 11348 in German and from 8153 to 10376 in the default
 * file. This correspondence breaks later for setup_title and start_seat_cox, so declaration order
 * must not be read as file order.
 */
public val Res.string.setup_error_code_unknown: StringResource by lazy {
      StringResource(
  			"string:setup_error_code_unknown", 
  			"setup_error_code_unknown",
		    setOf(
      ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_admin.commonMain.cvr", 9593, 184), 
      ResourceItem(setOf(), "${MD}values/strings_admin.commonMain.cvr", 8817, 176),
    	)
	)
}

/**
 * This key has the smallest spans among the setup_error entries: 74 in German and 70 by default.
 * Its German end, 9778 plus 74 giving 9852, is followed directly by setup_error_incompatible at
 * 9853. In the default file, 8994 plus 70 gives 9064, and the next entry sits at 9065.
 */
public val Res.string.setup_error_empty_code: StringResource by lazy {
      StringResource(
  			"string:setup_error_empty_code", 
  			"setup_error_empty_code",
		    setOf(
      ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_admin.commonMain.cvr", 9778, 74), 
      ResourceItem(setOf(), "${MD}values/strings_admin.commonMain.cvr", 8994, 70),
    	)
	)
}

/**
 * Both items use the file name strings_admin.commonMain.cvr and differ in the folder, values-de
 * versus values, and in their qualifier sets. Selection is decided by the qualifier set, while the
 * folder only determines which file the chosen offset, 9853 or 9065, is read from.
 */
public val Res.string.setup_error_incompatible: StringResource by lazy {
      StringResource(
  			"string:setup_error_incompatible", 
  			"setup_error_incompatible",
		    setOf(
      ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_admin.commonMain.cvr", 9853, 128), 
      ResourceItem(setOf(), "${MD}values/strings_admin.commonMain.cvr", 9065, 116),
    	)
	)
}

/**
 * The gap between the German and default offsets is 9982 minus 9182, or 800. Because the German
 * size 194 exceeds the default 166 by 28, the gap becomes 828 at setup_error_logbook_inactive:
 * 10177 minus 9349.
 */
public val Res.string.setup_error_incomplete: StringResource by lazy {
      StringResource(
  			"string:setup_error_incomplete", 
  			"setup_error_incomplete",
		    setOf(
      ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_admin.commonMain.cvr", 9982, 194), 
      ResourceItem(setOf(), "${MD}values/strings_admin.commonMain.cvr", 9182, 166),
    	)
	)
}

/**
 * In German this entry spans 212 positions from 10177, ending before 10389, and
 * setup_error_no_secure_key begins at 10390. The default span of 184 from 9349 ends before 9533,
 * and the next default entry starts at 9534.
 */
public val Res.string.setup_error_logbook_inactive: StringResource by lazy {
      StringResource(
  			"string:setup_error_logbook_inactive", 
  			"setup_error_logbook_inactive",
		    setOf(
      ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_admin.commonMain.cvr", 10177, 212), 
      ResourceItem(setOf(), "${MD}values/strings_admin.commonMain.cvr", 9349, 184),
    	)
	)
}

/**
 * At 217 this is the largest German span among the setup_error entries. The largest default span
 * is setup_error_logbook_inactive's 184, so the two files do not agree on which setup_error entry
 * is longest. The German item is 40 larger than the default, 217 against 177.
 */
public val Res.string.setup_error_no_secure_key: StringResource by lazy {
      StringResource(
  			"string:setup_error_no_secure_key", 
  			"setup_error_no_secure_key",
		    setOf(
      ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_admin.commonMain.cvr", 10390, 217), 
      ResourceItem(setOf(), "${MD}values/strings_admin.commonMain.cvr", 9534, 177),
    	)
	)
}

/**
 * Unlike most setup entries, the German span here is the shorter one, 91 against 99. The offset
 * gap between the files therefore shrinks by 8: from 10608 minus 9712, which is 896, to 10700
 * minus 9812, which is 888, at setup_error_outdated.
 */
public val Res.string.setup_error_offline: StringResource by lazy {
      StringResource(
  			"string:setup_error_offline", 
  			"setup_error_offline",
		    setOf(
      ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_admin.commonMain.cvr", 10608, 91), 
      ResourceItem(setOf(), "${MD}values/strings_admin.commonMain.cvr", 9712, 99),
    	)
	)
}

/**
 * German 10700 plus 192 gives 10892, and setup_error_rejected begins at 10893. Default 9812 plus
 * 168 gives 9980, and the next default entry begins at 9981. Each size is the length of the stored
 * entry in its own file, so the two sizes for one key need not match.
 */
public val Res.string.setup_error_outdated: StringResource by lazy {
      StringResource(
  			"string:setup_error_outdated", 
  			"setup_error_outdated",
		    setOf(
      ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_admin.commonMain.cvr", 10700, 192), 
      ResourceItem(setOf(), "${MD}values/strings_admin.commonMain.cvr", 9812, 168),
    	)
	)
}

/**
 * This key has the same German size as setup_error_outdated, 192, but its own offset, 10893. Equal
 * sizes are not shared storage: each item names its own span, and the next entry,
 * setup_error_server_failed, starts at 11086, because 10893 plus 192 is 11085.
 */
public val Res.string.setup_error_rejected: StringResource by lazy {
      StringResource(
  			"string:setup_error_rejected", 
  			"setup_error_rejected",
		    setOf(
      ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_admin.commonMain.cvr", 10893, 192), 
      ResourceItem(setOf(), "${MD}values/strings_admin.commonMain.cvr", 9981, 160),
    	)
	)
}

/**
 * The German item runs from 11086 for 137 positions, and the default from 10142 for 113. The
 * German-to-default offset gap here is 944, up from 912 at setup_error_rejected by that entry's
 * size difference, 192 minus 160.
 */
public val Res.string.setup_error_server_failed: StringResource by lazy {
      StringResource(
  			"string:setup_error_server_failed", 
  			"setup_error_server_failed",
		    setOf(
      ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_admin.commonMain.cvr", 11086, 137), 
      ResourceItem(setOf(), "${MD}values/strings_admin.commonMain.cvr", 10142, 113),
    	)
	)
}

/**
 * The German span from 11224 ends before 11347; the default span from 10256 ends before 10375.
 * setup_error_too_many_attempts follows at 11348 and 10376, keeping the one-position gap between
 * consecutive entries in both files.
 */
public val Res.string.setup_error_timeout: StringResource by lazy {
      StringResource(
  			"string:setup_error_timeout", 
  			"setup_error_timeout",
		    setOf(
      ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_admin.commonMain.cvr", 11224, 123), 
      ResourceItem(setOf(), "${MD}values/strings_admin.commonMain.cvr", 10256, 119),
    	)
	)
}

/**
 * This is the last setup_error key. Its German span ends at 11348 plus 161, giving 11509, and
 * setup_instructions starts at 11510. In the default file, 10376 plus 133 gives 10509, and the
 * next entry starts at 10510.
 */
public val Res.string.setup_error_too_many_attempts: StringResource by lazy {
      StringResource(
  			"string:setup_error_too_many_attempts", 
  			"setup_error_too_many_attempts",
		    setOf(
      ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_admin.commonMain.cvr", 11348, 161), 
      ResourceItem(setOf(), "${MD}values/strings_admin.commonMain.cvr", 10376, 133),
    	)
	)
}

/**
 * One of the longer setup texts, 214 positions in German and 206 in the default file. The sizes
 * are only 8 apart, so the offset gap between the files grows just a little here, from 1000 to
 * 1008 at setup_provision.
 */
public val Res.string.setup_instructions: StringResource by lazy {
      StringResource(
  			"string:setup_instructions", 
  			"setup_instructions",
		    setOf(
      ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_admin.commonMain.cvr", 11510, 214), 
      ResourceItem(setOf(), "${MD}values/strings_admin.commonMain.cvr", 10510, 206),
    	)
	)
}

/**
 * Both language items have the same size as setup_reconnect's, 43 in German and 35 by default. The
 * two keys still read distinct spans: this one from 11725 and 10717, and setup_reconnect from
 * 11769 and 10753, exactly one past this entry's end in each file.
 */
public val Res.string.setup_provision: StringResource by lazy {
      StringResource(
  			"string:setup_provision", 
  			"setup_provision",
		    setOf(
      ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_admin.commonMain.cvr", 11725, 43), 
      ResourceItem(setOf(), "${MD}values/strings_admin.commonMain.cvr", 10717, 35),
    	)
	)
}

/**
 * In both files the next entry after this one is setup_title_disconnected, not setup_title. German
 * 11769 plus 43 gives 11812, followed by 11813. Default 10753 plus 35 gives 10788, followed by
 * 10789.
 */
public val Res.string.setup_reconnect: StringResource by lazy {
      StringResource(
  			"string:setup_reconnect", 
  			"setup_reconnect",
		    setOf(
      ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_admin.commonMain.cvr", 11769, 43), 
      ResourceItem(setOf(), "${MD}values/strings_admin.commonMain.cvr", 10753, 35),
    	)
	)
}

/**
 * Declared before setup_title_disconnected but stored after it. The German offset 11866 follows
 * 11813 plus 52, which is 11865. The default offset 10850 follows 10789 plus 60, which is 10849.
 * Lookups go by the stored offset alone, so this difference in order has no effect on which text
 * is read.
 */
public val Res.string.setup_title: StringResource by lazy {
      StringResource(
  			"string:setup_title", 
  			"setup_title",
		    setOf(
      ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_admin.commonMain.cvr", 11866, 47), 
      ResourceItem(setOf(), "${MD}values/strings_admin.commonMain.cvr", 10850, 43),
    	)
	)
}

/**
 * Here the German span is shorter than the default one, 52 against 60, like setup_error_offline.
 * This entry's end at 11865 in German and 10849 by default is where setup_title begins, one
 * position later.
 */
public val Res.string.setup_title_disconnected: StringResource by lazy {
      StringResource(
  			"string:setup_title_disconnected", 
  			"setup_title_disconnected",
		    setOf(
      ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_admin.commonMain.cvr", 11813, 52), 
      ResourceItem(setOf(), "${MD}values/strings_admin.commonMain.cvr", 10789, 60),
    	)
	)
}

/**
 * The first key here read from strings_start rather than strings_admin, so its offsets, 1437 and
 * 1293, are positions in a different file. They are unrelated to the admin offsets above. Both
 * language items have size 39.
 */
public val Res.string.start_arrival_title: StringResource by lazy {
      StringResource(
  			"string:start_arrival_title", 
  			"start_arrival_title",
		    setOf(
      ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_start.commonMain.cvr", 1437, 39), 
      ResourceItem(setOf(), "${MD}values/strings_start.commonMain.cvr", 1293, 39),
    	)
	)
}

/**
 * German 1477 follows start_arrival_title's end, 1437 plus 39 giving 1476. The default 1333
 * follows 1293 plus 39, which is 1332. The start entries keep the same one-position spacing seen
 * in the admin file.
 */
public val Res.string.start_back: StringResource by lazy {
      StringResource(
  			"string:start_back", 
  			"start_back",
		    setOf(
      ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_start.commonMain.cvr", 1477, 30), 
      ResourceItem(setOf(), "${MD}values/strings_start.commonMain.cvr", 1333, 26),
    	)
	)
}

/**
 * One of the longer start texts, 128 positions from 1508 in German and 116 from 1360 by default.
 * The next key, start_boat_unknown, begins at 1637 and 1477, one past each end.
 */
public val Res.string.start_boat_gone_back_to_list: StringResource by lazy {
      StringResource(
  			"string:start_boat_gone_back_to_list", 
  			"start_boat_gone_back_to_list",
		    setOf(
      ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_start.commonMain.cvr", 1508, 128), 
      ResourceItem(setOf(), "${MD}values/strings_start.commonMain.cvr", 1360, 116),
    	)
	)
}

/**
 * Both sizes are 38, yet the offsets differ by 1637 minus 1477, or 160. That gap comes entirely
 * from earlier entries in the start files, for example the 12-position difference at
 * start_boat_gone_back_to_list.
 */
public val Res.string.start_boat_unknown: StringResource by lazy {
      StringResource(
  			"string:start_boat_unknown", 
  			"start_boat_unknown",
		    setOf(
      ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_start.commonMain.cvr", 1637, 38), 
      ResourceItem(setOf(), "${MD}values/strings_start.commonMain.cvr", 1477, 38),
    	)
	)
}

public val Res.string.start_cancel: StringResource by lazy {
      StringResource(
  			"string:start_cancel", 
  			"start_cancel",
		    setOf(
      ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_start.commonMain.cvr", 1676, 32), 
      ResourceItem(setOf(), "${MD}values/strings_start.commonMain.cvr", 1516, 28),
    	)
	)
}

/**
 * German 1709 plus 66 gives 1775, and start_confirm_distance_button starts at 1776. Default 1545
 * plus 62 gives 1607, and the next default entry is at 1608.
 */
public val Res.string.start_confirm_damage_title: StringResource by lazy {
      StringResource(
  			"string:start_confirm_damage_title", 
  			"start_confirm_damage_title",
		    setOf(
      ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_start.commonMain.cvr", 1709, 66), 
      ResourceItem(setOf(), "${MD}values/strings_start.commonMain.cvr", 1545, 62),
    	)
	)
}

public val Res.string.start_confirm_distance_button: StringResource by lazy {
      StringResource(
  			"string:start_confirm_distance_button", 
  			"start_confirm_distance_button",
		    setOf(
      ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_start.commonMain.cvr", 1776, 53), 
      ResourceItem(setOf(), "${MD}values/strings_start.commonMain.cvr", 1608, 53),
    	)
	)
}

/**
 * German 1830 for 154, default 1662 for 134. The 20-position difference widens the
 * German-to-default gap from 168 here to 188 at start_confirm_distance_title: 1985 minus 1797.
 */
public val Res.string.start_confirm_distance_message: StringResource by lazy {
      StringResource(
  			"string:start_confirm_distance_message", 
  			"start_confirm_distance_message",
		    setOf(
      ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_start.commonMain.cvr", 1830, 154), 
      ResourceItem(setOf(), "${MD}values/strings_start.commonMain.cvr", 1662, 134),
    	)
	)
}

/**
 * Here the default span is longer, 68 against 64 in German. The gap therefore shrinks from 188 to
 * 184 at start_confirm_inspection_message: 2050 minus 1866.
 */
public val Res.string.start_confirm_distance_title: StringResource by lazy {
      StringResource(
  			"string:start_confirm_distance_title", 
  			"start_confirm_distance_title",
		    setOf(
      ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_start.commonMain.cvr", 1985, 64), 
      ResourceItem(setOf(), "${MD}values/strings_start.commonMain.cvr", 1797, 68),
    	)
	)
}

/**
 * The longest start_confirm text, 180 positions in German and 164 by default. The German span ends
 * at 2230, and start_confirm_inspection_title starts at 2231.
 */
public val Res.string.start_confirm_inspection_message: StringResource by lazy {
      StringResource(
  			"string:start_confirm_inspection_message", 
  			"start_confirm_inspection_message",
		    setOf(
      ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_start.commonMain.cvr", 2050, 180), 
      ResourceItem(setOf(), "${MD}values/strings_start.commonMain.cvr", 1866, 164),
    	)
	)
}

public val Res.string.start_confirm_inspection_title: StringResource by lazy {
      StringResource(
  			"string:start_confirm_inspection_title", 
  			"start_confirm_inspection_title",
		    setOf(
      ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_start.commonMain.cvr", 2231, 62), 
      ResourceItem(setOf(), "${MD}values/strings_start.commonMain.cvr", 2031, 58),
    	)
	)
}

/**
 * Both items are 138 long, so the German-to-default offset gap stays at 204, from 2294 minus 2090
 * here to 2433 minus 2229 at start_confirm_reserved_title.
 */
public val Res.string.start_confirm_reserved_message: StringResource by lazy {
      StringResource(
  			"string:start_confirm_reserved_message", 
  			"start_confirm_reserved_message",
		    setOf(
      ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_start.commonMain.cvr", 2294, 138), 
      ResourceItem(setOf(), "${MD}values/strings_start.commonMain.cvr", 2090, 138),
    	)
	)
}

public val Res.string.start_confirm_reserved_title: StringResource by lazy {
      StringResource(
  			"string:start_confirm_reserved_title", 
  			"start_confirm_reserved_title",
		    setOf(
      ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_start.commonMain.cvr", 2433, 64), 
      ResourceItem(setOf(), "${MD}values/strings_start.commonMain.cvr", 2229, 60),
    	)
	)
}

public val Res.string.start_confirm_take_anyway: StringResource by lazy {
      StringResource(
  			"string:start_confirm_take_anyway", 
  			"start_confirm_take_anyway",
		    setOf(
      ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_start.commonMain.cvr", 2498, 57), 
      ResourceItem(setOf(), "${MD}values/strings_start.commonMain.cvr", 2290, 53),
    	)
	)
}

public val Res.string.start_crew_title: StringResource by lazy {
      StringResource(
  			"string:start_crew_title", 
  			"start_crew_title",
		    setOf(
      ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_start.commonMain.cvr", 2556, 40), 
      ResourceItem(setOf(), "${MD}values/strings_start.commonMain.cvr", 2344, 32),
    	)
	)
}

public val Res.string.start_date_label: StringResource by lazy {
      StringResource(
  			"string:start_date_label", 
  			"start_date_label",
		    setOf(
      ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_start.commonMain.cvr", 2597, 32), 
      ResourceItem(setOf(), "${MD}values/strings_start.commonMain.cvr", 2377, 32),
    	)
	)
}

public val Res.string.start_date_placeholder: StringResource by lazy {
      StringResource(
  			"string:start_date_placeholder", 
  			"start_date_placeholder",
		    setOf(
      ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_start.commonMain.cvr", 2630, 46), 
      ResourceItem(setOf(), "${MD}values/strings_start.commonMain.cvr", 2410, 46),
    	)
	)
}

public val Res.string.start_destination_title: StringResource by lazy {
      StringResource(
  			"string:start_destination_title", 
  			"start_destination_title",
		    setOf(
      ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_start.commonMain.cvr", 2677, 39), 
      ResourceItem(setOf(), "${MD}values/strings_start.commonMain.cvr", 2457, 47),
    	)
	)
}

/**
 * The German span of 109 from 2717 ends before 2826. The default span of 93 from 2505 ends before
 * 2598. start_distance_label begins at 2827 and 2599.
 */
public val Res.string.start_distance_format: StringResource by lazy {
      StringResource(
  			"string:start_distance_format", 
  			"start_distance_format",
		    setOf(
      ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_start.commonMain.cvr", 2717, 109), 
      ResourceItem(setOf(), "${MD}values/strings_start.commonMain.cvr", 2505, 93),
    	)
	)
}

/**
 * The default span, 48, is longer than the German one, 44. The offset gap falls from 278 here,
 * 2827 minus 2599, to 274 at start_distance_missing, 2872 minus 2648.
 */
public val Res.string.start_distance_label: StringResource by lazy {
      StringResource(
  			"string:start_distance_label", 
  			"start_distance_label",
		    setOf(
      ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_start.commonMain.cvr", 2827, 44), 
      ResourceItem(setOf(), "${MD}values/strings_start.commonMain.cvr", 2599, 48),
    	)
	)
}

public val Res.string.start_distance_missing: StringResource by lazy {
      StringResource(
  			"string:start_distance_missing", 
  			"start_distance_missing",
		    setOf(
      ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_start.commonMain.cvr", 2872, 86), 
      ResourceItem(setOf(), "${MD}values/strings_start.commonMain.cvr", 2648, 74),
    	)
	)
}

public val Res.string.start_distance_not_positive: StringResource by lazy {
      StringResource(
  			"string:start_distance_not_positive", 
  			"start_distance_not_positive",
		    setOf(
      ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_start.commonMain.cvr", 2959, 87), 
      ResourceItem(setOf(), "${MD}values/strings_start.commonMain.cvr", 2723, 79),
    	)
	)
}

public val Res.string.start_distance_placeholder: StringResource by lazy {
      StringResource(
  			"string:start_distance_placeholder", 
  			"start_distance_placeholder",
		    setOf(
      ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_start.commonMain.cvr", 3047, 50), 
      ResourceItem(setOf(), "${MD}values/strings_start.commonMain.cvr", 2803, 46),
    	)
	)
}

/**
 * Equal sizes of 50 in both files, read from 3098 in German and 2850 by default.
 * start_error_arrival_before_start then begins at 3149 and 2901, one past each end.
 */
public val Res.string.start_engine_power: StringResource by lazy {
      StringResource(
  			"string:start_engine_power", 
  			"start_engine_power",
		    setOf(
      ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_start.commonMain.cvr", 3098, 50), 
      ResourceItem(setOf(), "${MD}values/strings_start.commonMain.cvr", 2850, 50),
    	)
	)
}

public val Res.string.start_error_arrival_before_start: StringResource by lazy {
      StringResource(
  			"string:start_error_arrival_before_start", 
  			"start_error_arrival_before_start",
		    setOf(
      ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_start.commonMain.cvr", 3149, 88), 
      ResourceItem(setOf(), "${MD}values/strings_start.commonMain.cvr", 2901, 84),
    	)
	)
}

/**
 * A 125-position German span from 3238 against 109 from 2986. The 16 extra German positions move
 * start_error_arrival_invalid to 3364 and 3096, a gap of 268 instead of 252.
 */
public val Res.string.start_error_arrival_in_future: StringResource by lazy {
      StringResource(
  			"string:start_error_arrival_in_future", 
  			"start_error_arrival_in_future",
		    setOf(
      ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_start.commonMain.cvr", 3238, 125), 
      ResourceItem(setOf(), "${MD}values/strings_start.commonMain.cvr", 2986, 109),
    	)
	)
}

public val Res.string.start_error_arrival_invalid: StringResource by lazy {
      StringResource(
  			"string:start_error_arrival_invalid", 
  			"start_error_arrival_invalid",
		    setOf(
      ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_start.commonMain.cvr", 3364, 115), 
      ResourceItem(setOf(), "${MD}values/strings_start.commonMain.cvr", 3096, 103),
    	)
	)
}

public val Res.string.start_error_boat_not_found: StringResource by lazy {
      StringResource(
  			"string:start_error_boat_not_found", 
  			"start_error_boat_not_found",
		    setOf(
      ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_start.commonMain.cvr", 3480, 62), 
      ResourceItem(setOf(), "${MD}values/strings_start.commonMain.cvr", 3200, 54),
    	)
	)
}

/**
 * The longest start_error text, 130 positions in German and 114 by default. The German span from
 * 3543 ends before 3673, and start_error_no_crew begins at 3674.
 */
public val Res.string.start_error_closed_trip_admin_only: StringResource by lazy {
      StringResource(
  			"string:start_error_closed_trip_admin_only", 
  			"start_error_closed_trip_admin_only",
		    setOf(
      ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_start.commonMain.cvr", 3543, 130), 
      ResourceItem(setOf(), "${MD}values/strings_start.commonMain.cvr", 3255, 114),
    	)
	)
}

public val Res.string.start_error_no_crew: StringResource by lazy {
      StringResource(
  			"string:start_error_no_crew", 
  			"start_error_no_crew",
		    setOf(
      ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_start.commonMain.cvr", 3674, 71), 
      ResourceItem(setOf(), "${MD}values/strings_start.commonMain.cvr", 3370, 63),
    	)
	)
}

public val Res.string.start_error_no_destination: StringResource by lazy {
      StringResource(
  			"string:start_error_no_destination", 
  			"start_error_no_destination",
		    setOf(
      ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_start.commonMain.cvr", 3746, 66), 
      ResourceItem(setOf(), "${MD}values/strings_start.commonMain.cvr", 3434, 62),
    	)
	)
}

public val Res.string.start_error_no_driver: StringResource by lazy {
      StringResource(
  			"string:start_error_no_driver", 
  			"start_error_no_driver",
		    setOf(
      ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_start.commonMain.cvr", 3813, 61), 
      ResourceItem(setOf(), "${MD}values/strings_start.commonMain.cvr", 3497, 53),
    	)
	)
}

public val Res.string.start_error_no_session_type: StringResource by lazy {
      StringResource(
  			"string:start_error_no_session_type", 
  			"start_error_no_session_type",
		    setOf(
      ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_start.commonMain.cvr", 3875, 79), 
      ResourceItem(setOf(), "${MD}values/strings_start.commonMain.cvr", 3551, 67),
    	)
	)
}

public val Res.string.start_error_return_before_start: StringResource by lazy {
      StringResource(
  			"string:start_error_return_before_start", 
  			"start_error_return_before_start",
		    setOf(
      ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_start.commonMain.cvr", 3955, 111), 
      ResourceItem(setOf(), "${MD}values/strings_start.commonMain.cvr", 3619, 99),
    	)
	)
}

/**
 * German 91 against default 71, the widest start_error difference, 20. The offset gap goes from
 * 348 here, 4067 minus 3719, to 368 at start_error_start_invalid, 4159 minus 3791.
 */
public val Res.string.start_error_save_failed: StringResource by lazy {
      StringResource(
  			"string:start_error_save_failed", 
  			"start_error_save_failed",
		    setOf(
      ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_start.commonMain.cvr", 4067, 91), 
      ResourceItem(setOf(), "${MD}values/strings_start.commonMain.cvr", 3719, 71),
    	)
	)
}

public val Res.string.start_error_start_invalid: StringResource by lazy {
      StringResource(
  			"string:start_error_start_invalid", 
  			"start_error_start_invalid",
		    setOf(
      ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_start.commonMain.cvr", 4159, 121), 
      ResourceItem(setOf(), "${MD}values/strings_start.commonMain.cvr", 3791, 101),
    	)
	)
}

public val Res.string.start_error_unknown: StringResource by lazy {
      StringResource(
  			"string:start_error_unknown", 
  			"start_error_unknown",
		    setOf(
      ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_start.commonMain.cvr", 4281, 51), 
      ResourceItem(setOf(), "${MD}values/strings_start.commonMain.cvr", 3893, 47),
    	)
	)
}

public val Res.string.start_inspection_fallback_name: StringResource by lazy {
      StringResource(
  			"string:start_inspection_fallback_name", 
  			"start_inspection_fallback_name",
		    setOf(
      ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_start.commonMain.cvr", 4333, 54), 
      ResourceItem(setOf(), "${MD}values/strings_start.commonMain.cvr", 3941, 54),
    	)
	)
}

public val Res.string.start_log_completed_trip: StringResource by lazy {
      StringResource(
  			"string:start_log_completed_trip", 
  			"start_log_completed_trip",
		    setOf(
      ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_start.commonMain.cvr", 4388, 56), 
      ResourceItem(setOf(), "${MD}values/strings_start.commonMain.cvr", 3996, 52),
    	)
	)
}

public val Res.string.start_max_load: StringResource by lazy {
      StringResource(
  			"string:start_max_load", 
  			"start_max_load",
		    setOf(
      ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_start.commonMain.cvr", 4445, 54), 
      ResourceItem(setOf(), "${MD}values/strings_start.commonMain.cvr", 4049, 50),
    	)
	)
}

/**
 * Here the German span is the shorter one, 41 against 45. The gap drops from 400 here, 4500 minus
 * 4100, to 396 at start_refused_boat_gone, 4542 minus 4146.
 */
public val Res.string.start_obmann_hint: StringResource by lazy {
      StringResource(
  			"string:start_obmann_hint", 
  			"start_obmann_hint",
		    setOf(
      ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_start.commonMain.cvr", 4500, 41), 
      ResourceItem(setOf(), "${MD}values/strings_start.commonMain.cvr", 4100, 45),
    	)
	)
}

public val Res.string.start_refused_boat_gone: StringResource by lazy {
      StringResource(
  			"string:start_refused_boat_gone", 
  			"start_refused_boat_gone",
		    setOf(
      ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_start.commonMain.cvr", 4542, 83), 
      ResourceItem(setOf(), "${MD}values/strings_start.commonMain.cvr", 4146, 75),
    	)
	)
}

/**
 * The longest start_refused text, 177 in German and 157 by default. German 4626 plus 177 gives
 * 4803, and start_refused_inspection follows at 4804.
 */
public val Res.string.start_refused_critical_damage: StringResource by lazy {
      StringResource(
  			"string:start_refused_critical_damage", 
  			"start_refused_critical_damage",
		    setOf(
      ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_start.commonMain.cvr", 4626, 177), 
      ResourceItem(setOf(), "${MD}values/strings_start.commonMain.cvr", 4222, 157),
    	)
	)
}

public val Res.string.start_refused_inspection: StringResource by lazy {
      StringResource(
  			"string:start_refused_inspection", 
  			"start_refused_inspection",
		    setOf(
      ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_start.commonMain.cvr", 4804, 96), 
      ResourceItem(setOf(), "${MD}values/strings_start.commonMain.cvr", 4380, 84),
    	)
	)
}

public val Res.string.start_refused_on_water: StringResource by lazy {
      StringResource(
  			"string:start_refused_on_water", 
  			"start_refused_on_water",
		    setOf(
      ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_start.commonMain.cvr", 4901, 98), 
      ResourceItem(setOf(), "${MD}values/strings_start.commonMain.cvr", 4465, 94),
    	)
	)
}

public val Res.string.start_refused_out_of_service: StringResource by lazy {
      StringResource(
  			"string:start_refused_out_of_service", 
  			"start_refused_out_of_service",
		    setOf(
      ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_start.commonMain.cvr", 5000, 124), 
      ResourceItem(setOf(), "${MD}values/strings_start.commonMain.cvr", 4560, 108),
    	)
	)
}

public val Res.string.start_repeat_last_trip: StringResource by lazy {
      StringResource(
  			"string:start_repeat_last_trip", 
  			"start_repeat_last_trip",
		    setOf(
      ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_start.commonMain.cvr", 5125, 62), 
      ResourceItem(setOf(), "${MD}values/strings_start.commonMain.cvr", 4669, 50),
    	)
	)
}

public val Res.string.start_return_clear: StringResource by lazy {
      StringResource(
  			"string:start_return_clear", 
  			"start_return_clear",
		    setOf(
      ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_start.commonMain.cvr", 5188, 38), 
      ResourceItem(setOf(), "${MD}values/strings_start.commonMain.cvr", 4720, 34),
    	)
	)
}

/**
 * Equal sizes of 56 in both files; only the offsets, 5227 and 4755, differ. The next key,
 * start_return_hours, begins at 5284 and 4812, one past each end.
 */
public val Res.string.start_return_earlier: StringResource by lazy {
      StringResource(
  			"string:start_return_earlier", 
  			"start_return_earlier",
		    setOf(
      ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_start.commonMain.cvr", 5227, 56), 
      ResourceItem(setOf(), "${MD}values/strings_start.commonMain.cvr", 4755, 56),
    	)
	)
}

public val Res.string.start_return_hours: StringResource by lazy {
      StringResource(
  			"string:start_return_hours", 
  			"start_return_hours",
		    setOf(
      ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_start.commonMain.cvr", 5284, 42), 
      ResourceItem(setOf(), "${MD}values/strings_start.commonMain.cvr", 4812, 38),
    	)
	)
}

public val Res.string.start_return_later: StringResource by lazy {
      StringResource(
  			"string:start_return_later", 
  			"start_return_later",
		    setOf(
      ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_start.commonMain.cvr", 5327, 54), 
      ResourceItem(setOf(), "${MD}values/strings_start.commonMain.cvr", 4851, 50),
    	)
	)
}

public val Res.string.start_return_next_day: StringResource by lazy {
      StringResource(
  			"string:start_return_next_day", 
  			"start_return_next_day",
		    setOf(
      ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_start.commonMain.cvr", 5382, 57), 
      ResourceItem(setOf(), "${MD}values/strings_start.commonMain.cvr", 4902, 49),
    	)
	)
}

public val Res.string.start_return_other: StringResource by lazy {
      StringResource(
  			"string:start_return_other", 
  			"start_return_other",
		    setOf(
      ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_start.commonMain.cvr", 5440, 42), 
      ResourceItem(setOf(), "${MD}values/strings_start.commonMain.cvr", 4952, 42),
    	)
	)
}

public val Res.string.start_return_step: StringResource by lazy {
      StringResource(
  			"string:start_return_step", 
  			"start_return_step",
		    setOf(
      ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_start.commonMain.cvr", 5483, 45), 
      ResourceItem(setOf(), "${MD}values/strings_start.commonMain.cvr", 4995, 41),
    	)
	)
}

/**
 * German 74 from 5529, default 58 from 5037. The next entry, start_save, begins at 5604 and 5096.
 */
public val Res.string.start_return_title: StringResource by lazy {
      StringResource(
  			"string:start_return_title", 
  			"start_return_title",
		    setOf(
      ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_start.commonMain.cvr", 5529, 74), 
      ResourceItem(setOf(), "${MD}values/strings_start.commonMain.cvr", 5037, 58),
    	)
	)
}

public val Res.string.start_save: StringResource by lazy {
      StringResource(
  			"string:start_save", 
  			"start_save",
		    setOf(
      ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_start.commonMain.cvr", 5604, 30), 
      ResourceItem(setOf(), "${MD}values/strings_start.commonMain.cvr", 5096, 26),
    	)
	)
}

/**
 * Both sizes are 26. In both files the entry that follows is start_seat_cox_numbered, at 5662 and
 * 5150, not start_seat_cox, which is declared next.
 */
public val Res.string.start_seat_bow: StringResource by lazy {
      StringResource(
  			"string:start_seat_bow", 
  			"start_seat_bow",
		    setOf(
      ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_start.commonMain.cvr", 5635, 26), 
      ResourceItem(setOf(), "${MD}values/strings_start.commonMain.cvr", 5123, 26),
    	)
	)
}

/**
 * Stored after start_seat_cox_numbered although declared before it. German 5662 plus 51 gives
 * 5713, followed by this entry at 5714. Default 5150 plus 43 gives 5193, followed by 5194. The
 * German span, 38, is 12 longer than the default 26.
 */
public val Res.string.start_seat_cox: StringResource by lazy {
      StringResource(
  			"string:start_seat_cox", 
  			"start_seat_cox",
		    setOf(
      ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_start.commonMain.cvr", 5714, 38), 
      ResourceItem(setOf(), "${MD}values/strings_start.commonMain.cvr", 5194, 26),
    	)
	)
}

/**
 * Its German span, 5662 to 5712, ends where start_seat_cox begins, one position later. That
 * entry's end at 5751 is in turn followed by start_seat_driver at 5753, so the file order here is
 * bow, cox_numbered, cox, driver.
 */
public val Res.string.start_seat_cox_numbered: StringResource by lazy {
      StringResource(
  			"string:start_seat_cox_numbered", 
  			"start_seat_cox_numbered",
		    setOf(
      ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_start.commonMain.cvr", 5662, 51), 
      ResourceItem(setOf(), "${MD}values/strings_start.commonMain.cvr", 5150, 43),
    	)
	)
}

public val Res.string.start_seat_driver: StringResource by lazy {
      StringResource(
  			"string:start_seat_driver", 
  			"start_seat_driver",
		    setOf(
      ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_start.commonMain.cvr", 5753, 41), 
      ResourceItem(setOf(), "${MD}values/strings_start.commonMain.cvr", 5221, 33),
    	)
	)
}

/**
 * Both sizes are 57, so the offset gap of 540, 5795 minus 5255, carries over unchanged to
 * start_seat_position: 5853 minus 5313.
 */
public val Res.string.start_seat_passenger_numbered: StringResource by lazy {
      StringResource(
  			"string:start_seat_passenger_numbered", 
  			"start_seat_passenger_numbered",
		    setOf(
      ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_start.commonMain.cvr", 5795, 57), 
      ResourceItem(setOf(), "${MD}values/strings_start.commonMain.cvr", 5255, 57),
    	)
	)
}

public val Res.string.start_seat_position: StringResource by lazy {
      StringResource(
  			"string:start_seat_position", 
  			"start_seat_position",
		    setOf(
      ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_start.commonMain.cvr", 5853, 47), 
      ResourceItem(setOf(), "${MD}values/strings_start.commonMain.cvr", 5313, 39),
    	)
	)
}

public val Res.string.start_seat_stroke: StringResource by lazy {
      StringResource(
  			"string:start_seat_stroke", 
  			"start_seat_stroke",
		    setOf(
      ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_start.commonMain.cvr", 5901, 33), 
      ResourceItem(setOf(), "${MD}values/strings_start.commonMain.cvr", 5353, 33),
    	)
	)
}

public val Res.string.start_select_placeholder: StringResource by lazy {
      StringResource(
  			"string:start_select_placeholder", 
  			"start_select_placeholder",
		    setOf(
      ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_start.commonMain.cvr", 5935, 52), 
      ResourceItem(setOf(), "${MD}values/strings_start.commonMain.cvr", 5387, 44),
    	)
	)
}

public val Res.string.start_session_type_title: StringResource by lazy {
      StringResource(
  			"string:start_session_type_title", 
  			"start_session_type_title",
		    setOf(
      ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_start.commonMain.cvr", 5988, 52), 
      ResourceItem(setOf(), "${MD}values/strings_start.commonMain.cvr", 5432, 48),
    	)
	)
}

public val Res.string.start_session_types_empty: StringResource by lazy {
      StringResource(
  			"string:start_session_types_empty", 
  			"start_session_types_empty",
		    setOf(
      ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_start.commonMain.cvr", 6041, 73), 
      ResourceItem(setOf(), "${MD}values/strings_start.commonMain.cvr", 5481, 61),
    	)
	)
}

public val Res.string.start_someone_else: StringResource by lazy {
      StringResource(
  			"string:start_someone_else", 
  			"start_someone_else",
		    setOf(
      ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_start.commonMain.cvr", 6115, 46), 
      ResourceItem(setOf(), "${MD}values/strings_start.commonMain.cvr", 5543, 42),
    	)
	)
}

/**
 * Here the default span, 46, is longer than the German one, 42. The gap narrows from 576, 6162
 * minus 5586, to 572 at start_start_trip, 6205 minus 5633.
 */
public val Res.string.start_start_time_title: StringResource by lazy {
      StringResource(
  			"string:start_start_time_title", 
  			"start_start_time_title",
		    setOf(
      ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_start.commonMain.cvr", 6162, 42), 
      ResourceItem(setOf(), "${MD}values/strings_start.commonMain.cvr", 5586, 46),
    	)
	)
}

public val Res.string.start_start_trip: StringResource by lazy {
      StringResource(
  			"string:start_start_trip", 
  			"start_start_trip",
		    setOf(
      ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_start.commonMain.cvr", 6205, 44), 
      ResourceItem(setOf(), "${MD}values/strings_start.commonMain.cvr", 5633, 40),
    	)
	)
}

public val Res.string.start_time_label: StringResource by lazy {
      StringResource(
  			"string:start_time_label", 
  			"start_time_label",
		    setOf(
      ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_start.commonMain.cvr", 6250, 36), 
      ResourceItem(setOf(), "${MD}values/strings_start.commonMain.cvr", 5674, 32),
    	)
	)
}

public val Res.string.start_time_placeholder: StringResource by lazy {
      StringResource(
  			"string:start_time_placeholder", 
  			"start_time_placeholder",
		    setOf(
      ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_start.commonMain.cvr", 6287, 38), 
      ResourceItem(setOf(), "${MD}values/strings_start.commonMain.cvr", 5707, 38),
    	)
	)
}

public val Res.string.start_tour_none: StringResource by lazy {
      StringResource(
  			"string:start_tour_none", 
  			"start_tour_none",
		    setOf(
      ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_start.commonMain.cvr", 6326, 47), 
      ResourceItem(setOf(), "${MD}values/strings_start.commonMain.cvr", 5746, 43),
    	)
	)
}

/**
 * Both sizes are 40. start_tours_empty follows at 6415 and 5831, one past 6374 plus 40 and 5790
 * plus 40.
 */
public val Res.string.start_tour_title: StringResource by lazy {
      StringResource(
  			"string:start_tour_title", 
  			"start_tour_title",
		    setOf(
      ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_start.commonMain.cvr", 6374, 40), 
      ResourceItem(setOf(), "${MD}values/strings_start.commonMain.cvr", 5790, 40),
    	)
	)
}

/**
 * The last start key here; its spans are 53 in German from 6415 and 45 by default from 5831.
 */
public val Res.string.start_tours_empty: StringResource by lazy {
      StringResource(
  			"string:start_tours_empty", 
  			"start_tours_empty",
		    setOf(
      ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_start.commonMain.cvr", 6415, 53), 
      ResourceItem(setOf(), "${MD}values/strings_start.commonMain.cvr", 5831, 45),
    	)
	)
}

/**
 * Back in strings_admin. The German offset 11914 is one past setup_title's end, 11866 plus 47
 * giving 11913, and the default offset 10894 follows 10850 plus 43 giving 10893. In that file
 * these stats entries come after the setup entries.
 */
public val Res.string.stats_back: StringResource by lazy {
      StringResource(
  			"string:stats_back", 
  			"stats_back",
		    setOf(
      ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_admin.commonMain.cvr", 11914, 30), 
      ResourceItem(setOf(), "${MD}values/strings_admin.commonMain.cvr", 10894, 26),
    	)
	)
}

/**
 * German 11945 for 67 and default 10921 for 55. stats_title follows at 12013 and 10977, the ends
 * plus one in each file.
 */
public val Res.string.stats_empty: StringResource by lazy {
      StringResource(
  			"string:stats_empty", 
  			"stats_empty",
		    setOf(
      ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_admin.commonMain.cvr", 11945, 67), 
      ResourceItem(setOf(), "${MD}values/strings_admin.commonMain.cvr", 10921, 55),
    	)
	)
}

/**
 * Both spans are 39. The German item reads from 12013 and the default item from 10977, both in the
 * admin files.
 */
public val Res.string.stats_title: StringResource by lazy {
      StringResource(
  			"string:stats_title", 
  			"stats_title",
		    setOf(
      ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_admin.commonMain.cvr", 12013, 39), 
      ResourceItem(setOf(), "${MD}values/strings_admin.commonMain.cvr", 10977, 39),
    	)
	)
}

/**
 * The only key here read from strings_app. Its offsets, 4688 in German and 4168 by default, are
 * positions in that file and have no relation to the admin or start offsets above.
 */
public val Res.string.sync_reservation_refused_title: StringResource by lazy {
      StringResource(
  			"string:sync_reservation_refused_title", 
  			"sync_reservation_refused_title",
		    setOf(
      ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_app.commonMain.cvr", 4688, 70), 
      ResourceItem(setOf(), "${MD}values/strings_app.commonMain.cvr", 4168, 66),
    	)
	)
}

@InternalResourceApi
internal fun _collectCommonMainString4Resources(map: MutableMap<String, StringResource>) {
  // Reading Res.string.setup_disconnected_body here runs its lazy initializer unless an earlier
  // access already has. One call to this function therefore builds every StringResource declared
  // above. If the map already holds a key, put replaces its value, so a second call leaves the
  // same entries.
  map.put("setup_disconnected_body", Res.string.setup_disconnected_body)
  map.put("setup_error_app_request", Res.string.setup_error_app_request)
  map.put("setup_error_club_not_approved", Res.string.setup_error_club_not_approved)
  map.put("setup_error_code_malformed", Res.string.setup_error_code_malformed)
  map.put("setup_error_code_spent", Res.string.setup_error_code_spent)
  map.put("setup_error_code_unknown", Res.string.setup_error_code_unknown)
  map.put("setup_error_empty_code", Res.string.setup_error_empty_code)
  map.put("setup_error_incompatible", Res.string.setup_error_incompatible)
  map.put("setup_error_incomplete", Res.string.setup_error_incomplete)
  map.put("setup_error_logbook_inactive", Res.string.setup_error_logbook_inactive)
  map.put("setup_error_no_secure_key", Res.string.setup_error_no_secure_key)
  map.put("setup_error_offline", Res.string.setup_error_offline)
  map.put("setup_error_outdated", Res.string.setup_error_outdated)
  map.put("setup_error_rejected", Res.string.setup_error_rejected)
  map.put("setup_error_server_failed", Res.string.setup_error_server_failed)
  map.put("setup_error_timeout", Res.string.setup_error_timeout)
  map.put("setup_error_too_many_attempts", Res.string.setup_error_too_many_attempts)
  map.put("setup_instructions", Res.string.setup_instructions)
  map.put("setup_provision", Res.string.setup_provision)
  map.put("setup_reconnect", Res.string.setup_reconnect)
  map.put("setup_title", Res.string.setup_title)
  map.put("setup_title_disconnected", Res.string.setup_title_disconnected)
  // From here on the keys resolve to strings_start entries. The map records only key and resource,
  // and which file each item reads stays inside the StringResource itself.
  map.put("start_arrival_title", Res.string.start_arrival_title)
  map.put("start_back", Res.string.start_back)
  map.put("start_boat_gone_back_to_list", Res.string.start_boat_gone_back_to_list)
  map.put("start_boat_unknown", Res.string.start_boat_unknown)
  map.put("start_cancel", Res.string.start_cancel)
  map.put("start_confirm_damage_title", Res.string.start_confirm_damage_title)
  map.put("start_confirm_distance_button", Res.string.start_confirm_distance_button)
  map.put("start_confirm_distance_message", Res.string.start_confirm_distance_message)
  map.put("start_confirm_distance_title", Res.string.start_confirm_distance_title)
  map.put("start_confirm_inspection_message", Res.string.start_confirm_inspection_message)
  map.put("start_confirm_inspection_title", Res.string.start_confirm_inspection_title)
  map.put("start_confirm_reserved_message", Res.string.start_confirm_reserved_message)
  map.put("start_confirm_reserved_title", Res.string.start_confirm_reserved_title)
  map.put("start_confirm_take_anyway", Res.string.start_confirm_take_anyway)
  map.put("start_crew_title", Res.string.start_crew_title)
  map.put("start_date_label", Res.string.start_date_label)
  map.put("start_date_placeholder", Res.string.start_date_placeholder)
  map.put("start_destination_title", Res.string.start_destination_title)
  map.put("start_distance_format", Res.string.start_distance_format)
  map.put("start_distance_label", Res.string.start_distance_label)
  map.put("start_distance_missing", Res.string.start_distance_missing)
  map.put("start_distance_not_positive", Res.string.start_distance_not_positive)
  map.put("start_distance_placeholder", Res.string.start_distance_placeholder)
  map.put("start_engine_power", Res.string.start_engine_power)
  map.put("start_error_arrival_before_start", Res.string.start_error_arrival_before_start)
  map.put("start_error_arrival_in_future", Res.string.start_error_arrival_in_future)
  map.put("start_error_arrival_invalid", Res.string.start_error_arrival_invalid)
  map.put("start_error_boat_not_found", Res.string.start_error_boat_not_found)
  map.put("start_error_closed_trip_admin_only", Res.string.start_error_closed_trip_admin_only)
  map.put("start_error_no_crew", Res.string.start_error_no_crew)
  map.put("start_error_no_destination", Res.string.start_error_no_destination)
  map.put("start_error_no_driver", Res.string.start_error_no_driver)
  map.put("start_error_no_session_type", Res.string.start_error_no_session_type)
  map.put("start_error_return_before_start", Res.string.start_error_return_before_start)
  map.put("start_error_save_failed", Res.string.start_error_save_failed)
  map.put("start_error_start_invalid", Res.string.start_error_start_invalid)
  map.put("start_error_unknown", Res.string.start_error_unknown)
  map.put("start_inspection_fallback_name", Res.string.start_inspection_fallback_name)
  map.put("start_log_completed_trip", Res.string.start_log_completed_trip)
  map.put("start_max_load", Res.string.start_max_load)
  map.put("start_obmann_hint", Res.string.start_obmann_hint)
  map.put("start_refused_boat_gone", Res.string.start_refused_boat_gone)
  map.put("start_refused_critical_damage", Res.string.start_refused_critical_damage)
  map.put("start_refused_inspection", Res.string.start_refused_inspection)
  map.put("start_refused_on_water", Res.string.start_refused_on_water)
  map.put("start_refused_out_of_service", Res.string.start_refused_out_of_service)
  map.put("start_repeat_last_trip", Res.string.start_repeat_last_trip)
  map.put("start_return_clear", Res.string.start_return_clear)
  map.put("start_return_earlier", Res.string.start_return_earlier)
  map.put("start_return_hours", Res.string.start_return_hours)
  map.put("start_return_later", Res.string.start_return_later)
  map.put("start_return_next_day", Res.string.start_return_next_day)
  map.put("start_return_other", Res.string.start_return_other)
  map.put("start_return_step", Res.string.start_return_step)
  map.put("start_return_title", Res.string.start_return_title)
  map.put("start_save", Res.string.start_save)
  map.put("start_seat_bow", Res.string.start_seat_bow)
  // Registration follows declaration order, so start_seat_cox is put before
  // start_seat_cox_numbered even though the packed files store them the other way round. Map
  // contents do not depend on either order.
  map.put("start_seat_cox", Res.string.start_seat_cox)
  map.put("start_seat_cox_numbered", Res.string.start_seat_cox_numbered)
  map.put("start_seat_driver", Res.string.start_seat_driver)
  map.put("start_seat_passenger_numbered", Res.string.start_seat_passenger_numbered)
  map.put("start_seat_position", Res.string.start_seat_position)
  map.put("start_seat_stroke", Res.string.start_seat_stroke)
  map.put("start_select_placeholder", Res.string.start_select_placeholder)
  map.put("start_session_type_title", Res.string.start_session_type_title)
  map.put("start_session_types_empty", Res.string.start_session_types_empty)
  map.put("start_someone_else", Res.string.start_someone_else)
  map.put("start_start_time_title", Res.string.start_start_time_title)
  map.put("start_start_trip", Res.string.start_start_trip)
  map.put("start_time_label", Res.string.start_time_label)
  map.put("start_time_placeholder", Res.string.start_time_placeholder)
  map.put("start_tour_none", Res.string.start_tour_none)
  map.put("start_tour_title", Res.string.start_tour_title)
  map.put("start_tours_empty", Res.string.start_tours_empty)
  // Back to resources read from strings_admin. Each key still maps to its own object, and the file
  // a resource reads is fixed inside it, not by where it is registered.
  map.put("stats_back", Res.string.stats_back)
  map.put("stats_empty", Res.string.stats_empty)
  map.put("stats_title", Res.string.stats_title)
  // The last pair, the one key here read from strings_app. Its string, like every other key here,
  // matches the second StringResource argument of the property it reads.
  map.put("sync_reservation_refused_title", Res.string.sync_reservation_refused_title)
}
