/*
 * Builds descriptors for localized strings in the Compose Multiplatform resource system. Each one
 * is a StringResource extension property on Res.string, created lazily, that points by byte offset
 * and length into a precompiled .cvr file. Every resource has two ResourceItems. One carries the
 * German LanguageQualifier and reads from values-de; the other has an empty qualifier set, reads
 * from values, and is the one the library falls back to when no locale qualifier matches.
 * _collectCommonMainString1Resources reads all 100 properties and stores each under its key in a
 * caller-supplied map, which also forces every lazy initializer to run. The shown code only builds
 * descriptors and opens no file; the file-level opt-in is what permits calling these internal
 * resource constructors.
 */
@file:OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)

package app.caltetor.whrf.resources

import kotlin.collections.setOf
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.LanguageQualifier
import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.StringResource

/**
 * Every path below is built by appending a locale folder and a file name to this prefix, for
 * example MD + "values-de/strings_app.commonMain.cvr". Changing it therefore redirects every item
 * in this file at once.
 */
private const val MD = "composeResources/app.caltetor.whrf.resources/"

/**
 * lazy builds the StringResource on first read and then caches it; the default mode synchronizes
 * that first build. The German text is 49 bytes starting at 3247, ending before 3296. The default
 * text is 49 bytes starting at 2843, ending before 2892.
 */
val Res.string.boats_foreign_class_label: StringResource by lazy {
      // The id is "string:" followed by the key, and the key must equal the name the collector
      // below uses. The items form a set, so the order they are listed in does not decide which
      // locale wins.
      StringResource("string:boats_foreign_class_label", "boats_foreign_class_label", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_app.commonMain.cvr", 3247, 49),
          ResourceItem(setOf(), "${MD}values/strings_app.commonMain.cvr", 2843, 49),
      ))
    }

/**
 * Starts at 3297, one byte past the German end of the label above (3247 + 49 = 3296), and at 2893
 * in the default file (2843 + 49 = 2892). Entries sit back to back with a single byte between
 * them, so a wrong offset or size here reads a different byte range.
 */
val Res.string.boats_foreign_dialog_title: StringResource by lazy {
      StringResource("string:boats_foreign_dialog_title", "boats_foreign_dialog_title", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_app.commonMain.cvr", 3297, 50),
          ResourceItem(setOf(), "${MD}values/strings_app.commonMain.cvr", 2893, 50),
      ))
    }

/**
 * German is 44 bytes at 3348 (3297 + 50 + 1) and default is 44 bytes at 2944 (2893 + 50 + 1).
 * Equal sizes in both locales are allowed; nothing requires the two texts to match in length.
 */
val Res.string.boats_foreign_name_label: StringResource by lazy {
      StringResource("string:boats_foreign_name_label", "boats_foreign_name_label", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_app.commonMain.cvr", 3348, 44),
          ResourceItem(setOf(), "${MD}values/strings_app.commonMain.cvr", 2944, 44),
      ))
    }

/**
 * Here the German and default sizes differ, 75 against 67. Each item stores its own length, so the
 * two files advance at different rates: German runs 3393 to 3468, default runs 2989 to 3056.
 */
val Res.string.boats_foreign_tile_hint: StringResource by lazy {
      StringResource("string:boats_foreign_tile_hint", "boats_foreign_tile_hint", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_app.commonMain.cvr", 3393, 75),
          ResourceItem(setOf(), "${MD}values/strings_app.commonMain.cvr", 2989, 67),
      ))
    }

/**
 * German spans 3469 to 3521 (52 bytes), default spans 3057 to 3105 (48 bytes). The next German
 * entry therefore starts at 3522 and the next default entry at 3106.
 */
val Res.string.boats_foreign_tile_title: StringResource by lazy {
      StringResource("string:boats_foreign_tile_title", "boats_foreign_tile_title", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_app.commonMain.cvr", 3469, 52),
          ResourceItem(setOf(), "${MD}values/strings_app.commonMain.cvr", 3057, 48),
      ))
    }

/**
 * 82 German bytes at 3522, ending before 3604; 70 default bytes at 3106, ending before 3176.
 */
val Res.string.boats_in_use_elsewhere: StringResource by lazy {
      StringResource("string:boats_in_use_elsewhere", "boats_in_use_elsewhere", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_app.commonMain.cvr", 3522, 82),
          ResourceItem(setOf(), "${MD}values/strings_app.commonMain.cvr", 3106, 70),
      ))
    }

/**
 * German 3605 + 95 = 3700 and default 3177 + 87 = 3264, so the next pair starts at 3701 and 3265.
 */
val Res.string.boats_in_use_notice: StringResource by lazy {
      StringResource("string:boats_in_use_notice", "boats_in_use_notice", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_app.commonMain.cvr", 3605, 95),
          ResourceItem(setOf(), "${MD}values/strings_app.commonMain.cvr", 3177, 87),
      ))
    }

/**
 * The German text is 16 bytes longer than the default: 61 at 3701 against 45 at 3265.
 */
val Res.string.boats_in_use_subtitle: StringResource by lazy {
      StringResource("string:boats_in_use_subtitle", "boats_in_use_subtitle", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_app.commonMain.cvr", 3701, 61),
          ResourceItem(setOf(), "${MD}values/strings_app.commonMain.cvr", 3265, 45),
      ))
    }

/**
 * German ends at 3763 + 38 = 3801 and default at 3311 + 34 = 3345. Both next entries begin one
 * byte later, at 3802 and 3346.
 */
val Res.string.boats_launches: StringResource by lazy {
      StringResource("string:boats_launches", "boats_launches", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_app.commonMain.cvr", 3763, 38),
          ResourceItem(setOf(), "${MD}values/strings_app.commonMain.cvr", 3311, 34),
      ))
    }

/**
 * German 46 bytes from 3802, default 38 bytes from 3346.
 */
val Res.string.boats_nav_clubwork: StringResource by lazy {
      StringResource("string:boats_nav_clubwork", "boats_nav_clubwork", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_app.commonMain.cvr", 3802, 46),
          ResourceItem(setOf(), "${MD}values/strings_app.commonMain.cvr", 3346, 38),
      ))
    }

/**
 * German 3849..3892 (44 bytes), default 3385..3424 (40 bytes).
 */
val Res.string.boats_nav_recent: StringResource by lazy {
      StringResource("string:boats_nav_recent", "boats_nav_recent", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_app.commonMain.cvr", 3849, 44),
          ResourceItem(setOf(), "${MD}values/strings_app.commonMain.cvr", 3385, 40),
      ))
    }

/**
 * One of the cases where the default text is longer than the German one: 39 bytes at 3426 against
 * 35 at 3894.
 */
val Res.string.boats_nav_stats: StringResource by lazy {
      StringResource("string:boats_nav_stats", "boats_nav_stats", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_app.commonMain.cvr", 3894, 35),
          ResourceItem(setOf(), "${MD}values/strings_app.commonMain.cvr", 3426, 39),
      ))
    }

/**
 * German ends at 3930 + 43 = 3973, and the next German item in the file is the with_captain entry
 * at 3974, not boats_on_water. The declaration order here is alphabetical and does not follow byte
 * order in the .cvr files.
 */
val Res.string.boats_nav_tours: StringResource by lazy {
      StringResource("string:boats_nav_tours", "boats_nav_tours", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_app.commonMain.cvr", 3930, 43),
          ResourceItem(setOf(), "${MD}values/strings_app.commonMain.cvr", 3466, 31),
      ))
    }

/**
 * Declared before the three on_water_since entries, yet it sits after them in both files: German
 * 4178 follows since at 4137 + 40 = 4177, and default 3698 follows 3653 + 44 = 3697.
 */
val Res.string.boats_on_water: StringResource by lazy {
      StringResource("string:boats_on_water", "boats_on_water", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_app.commonMain.cvr", 4178, 42),
          ResourceItem(setOf(), "${MD}values/strings_app.commonMain.cvr", 3698, 38),
      ))
    }

/**
 * German 4137 comes right after the with_driver entry (4052 + 84 = 4136). Default 3653 comes right
 * after 3576 + 76 = 3652.
 */
val Res.string.boats_on_water_since: StringResource by lazy {
      StringResource("string:boats_on_water_since", "boats_on_water_since", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_app.commonMain.cvr", 4137, 40),
          ResourceItem(setOf(), "${MD}values/strings_app.commonMain.cvr", 3653, 44),
      ))
    }

/**
 * The earliest of the on_water family in byte order: German 3974 and default 3498, each 77 bytes
 * long, ending before 4051 and 3575.
 */
val Res.string.boats_on_water_since_with_captain: StringResource by lazy {
      StringResource("string:boats_on_water_since_with_captain", "boats_on_water_since_with_captain", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_app.commonMain.cvr", 3974, 77),
          ResourceItem(setOf(), "${MD}values/strings_app.commonMain.cvr", 3498, 77),
      ))
    }

/**
 * German 4052 = 3974 + 77 + 1, default 3576 = 3498 + 77 + 1. With sizes of 84 and 76, this entry
 * ends before 4136 and 3652.
 */
val Res.string.boats_on_water_since_with_driver: StringResource by lazy {
      StringResource("string:boats_on_water_since_with_driver", "boats_on_water_since_with_driver", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_app.commonMain.cvr", 4052, 84),
          ResourceItem(setOf(), "${MD}values/strings_app.commonMain.cvr", 3576, 76),
      ))
    }

/**
 * Byte order returns to declaration order here. German 4221 follows boats_on_water at 4178 + 42 =
 * 4220, and default 3737 follows 3698 + 38 = 3736.
 */
val Res.string.boats_open_admin: StringResource by lazy {
      StringResource("string:boats_open_admin", "boats_open_admin", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_app.commonMain.cvr", 4221, 56),
          ResourceItem(setOf(), "${MD}values/strings_app.commonMain.cvr", 3737, 52),
      ))
    }

/**
 * Both locales use 51 bytes: German runs 4278 to 4328, default runs 3790 to 3840.
 */
val Res.string.boats_reserved_from: StringResource by lazy {
      StringResource("string:boats_reserved_from", "boats_reserved_from", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_app.commonMain.cvr", 4278, 51),
          ResourceItem(setOf(), "${MD}values/strings_app.commonMain.cvr", 3790, 51),
      ))
    }

/**
 * German 4330, default 3842; each is one past the end of the entry above (4278 + 51, 3790 + 51).
 */
val Res.string.boats_reserved_now: StringResource by lazy {
      StringResource("string:boats_reserved_now", "boats_reserved_now", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_app.commonMain.cvr", 4330, 42),
          ResourceItem(setOf(), "${MD}values/strings_app.commonMain.cvr", 3842, 38),
      ))
    }

/**
 * Same 40-byte length in both locales: German at 4373, default at 3881.
 */
val Res.string.boats_caltetor_logo: StringResource by lazy {
      StringResource("string:boats_caltetor_logo", "boats_caltetor_logo", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_app.commonMain.cvr", 4373, 40),
          ResourceItem(setOf(), "${MD}values/strings_app.commonMain.cvr", 3881, 40),
      ))
    }

/**
 * German 4414 (4373 + 40 + 1), 50 bytes. Default 3922 (3881 + 40 + 1), 42 bytes.
 */
val Res.string.boats_start_anyway: StringResource by lazy {
      StringResource("string:boats_start_anyway", "boats_start_anyway", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_app.commonMain.cvr", 4414, 50),
          ResourceItem(setOf(), "${MD}values/strings_app.commonMain.cvr", 3922, 42),
      ))
    }

/**
 * The last strings_app entry in this file. German ends before 4465 + 91 = 4556 and default before
 * 3965 + 79 = 4044.
 */
val Res.string.boats_tile_more_actions: StringResource by lazy {
      StringResource("string:boats_tile_more_actions", "boats_tile_more_actions", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_app.commonMain.cvr", 4465, 91),
          ResourceItem(setOf(), "${MD}values/strings_app.commonMain.cvr", 3965, 79),
      ))
    }

/**
 * The first entry reading from strings_flows, so its offsets restart at much lower values (808 and
 * 756). Offsets are positions within the named file, never within strings_app.
 */
val Res.string.booking_back: StringResource by lazy {
      StringResource("string:booking_back", "booking_back", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_flows.commonMain.cvr", 808, 32),
          ResourceItem(setOf(), "${MD}values/strings_flows.commonMain.cvr", 756, 28),
      ))
    }

/**
 * German 841 = 808 + 32 + 1 and default 785 = 756 + 28 + 1.
 */
val Res.string.booking_cancel: StringResource by lazy {
      StringResource("string:booking_cancel", "booking_cancel", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_flows.commonMain.cvr", 841, 34),
          ResourceItem(setOf(), "${MD}values/strings_flows.commonMain.cvr", 785, 30),
      ))
    }

/**
 * The default text (44 bytes at 816) is longer than the German one (40 bytes at 876).
 */
val Res.string.booking_duration_heading: StringResource by lazy {
      StringResource("string:booking_duration_heading", "booking_duration_heading", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_flows.commonMain.cvr", 876, 40),
          ResourceItem(setOf(), "${MD}values/strings_flows.commonMain.cvr", 816, 44),
      ))
    }

/**
 * German 917 and default 861, each 38 bytes, ending before 955 and 899.
 */
val Res.string.booking_duration_hours: StringResource by lazy {
      StringResource("string:booking_duration_hours", "booking_duration_hours", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_flows.commonMain.cvr", 917, 38),
          ResourceItem(setOf(), "${MD}values/strings_flows.commonMain.cvr", 861, 38),
      ))
    }

/**
 * German 956..1019 (64 bytes), default 900..955 (56 bytes).
 */
val Res.string.booking_error_boat_not_found: StringResource by lazy {
      StringResource("string:booking_error_boat_not_found", "booking_error_boat_not_found", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_flows.commonMain.cvr", 956, 64),
          ResourceItem(setOf(), "${MD}values/strings_flows.commonMain.cvr", 900, 56),
      ))
    }

/**
 * German 1021 = 956 + 64 + 1 and default 957 = 900 + 56 + 1. The sizes are 72 and 56.
 */
val Res.string.booking_error_member_missing: StringResource by lazy {
      StringResource("string:booking_error_member_missing", "booking_error_member_missing", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_flows.commonMain.cvr", 1021, 72),
          ResourceItem(setOf(), "${MD}values/strings_flows.commonMain.cvr", 957, 56),
      ))
    }

/**
 * The German text is more than 100 bytes (101 at 1094); the default is 77 at 1014.
 */
val Res.string.booking_error_save_failed: StringResource by lazy {
      StringResource("string:booking_error_save_failed", "booking_error_save_failed", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_flows.commonMain.cvr", 1094, 101),
          ResourceItem(setOf(), "${MD}values/strings_flows.commonMain.cvr", 1014, 77),
      ))
    }

/**
 * German 1196 follows 1094 + 101 = 1195. Both locales use 42 bytes, so default runs from 1092 to
 * 1133.
 */
val Res.string.booking_list_boat_fallback: StringResource by lazy {
      StringResource("string:booking_list_boat_fallback", "booking_list_boat_fallback", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_flows.commonMain.cvr", 1196, 42),
          ResourceItem(setOf(), "${MD}values/strings_flows.commonMain.cvr", 1092, 42),
      ))
    }

/**
 * German 70 bytes at 1239, default 54 bytes at 1135.
 */
val Res.string.booking_list_empty: StringResource by lazy {
      StringResource("string:booking_list_empty", "booking_list_empty", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_flows.commonMain.cvr", 1239, 70),
          ResourceItem(setOf(), "${MD}values/strings_flows.commonMain.cvr", 1135, 54),
      ))
    }

/**
 * German 1310 = 1239 + 70 + 1 and default 1190 = 1135 + 54 + 1.
 */
val Res.string.booking_list_title: StringResource by lazy {
      StringResource("string:booking_list_title", "booking_list_title", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_flows.commonMain.cvr", 1310, 58),
          ResourceItem(setOf(), "${MD}values/strings_flows.commonMain.cvr", 1190, 50),
      ))
    }

/**
 * German 42 bytes at 1369 and default 38 bytes at 1241, ending before 1411 and 1279.
 */
val Res.string.booking_member_heading: StringResource by lazy {
      StringResource("string:booking_member_heading", "booking_member_heading", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_flows.commonMain.cvr", 1369, 42),
          ResourceItem(setOf(), "${MD}values/strings_flows.commonMain.cvr", 1241, 38),
      ))
    }

/**
 * One of the longer entries: 122 German bytes from 1412 and 102 default bytes from 1280.
 */
val Res.string.booking_no_members: StringResource by lazy {
      StringResource("string:booking_no_members", "booking_no_members", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_flows.commonMain.cvr", 1412, 122),
          ResourceItem(setOf(), "${MD}values/strings_flows.commonMain.cvr", 1280, 102),
      ))
    }

/**
 * German starts at 1535 = 1412 + 122 + 1, default at 1383 = 1280 + 102 + 1. Sizes are 113 and 101.
 */
val Res.string.booking_not_available: StringResource by lazy {
      StringResource("string:booking_not_available", "booking_not_available", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_flows.commonMain.cvr", 1535, 113),
          ResourceItem(setOf(), "${MD}values/strings_flows.commonMain.cvr", 1383, 101),
      ))
    }

/**
 * German 1649 follows 1535 + 113 = 1648. Default 1485 follows 1383 + 101 = 1484.
 */
val Res.string.booking_note_label: StringResource by lazy {
      StringResource("string:booking_note_label", "booking_note_label", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_flows.commonMain.cvr", 1649, 50),
          ResourceItem(setOf(), "${MD}values/strings_flows.commonMain.cvr", 1485, 46),
      ))
    }

/**
 * German 72 bytes at 1700, default 68 bytes at 1532.
 */
val Res.string.booking_note_placeholder: StringResource by lazy {
      StringResource("string:booking_note_placeholder", "booking_note_placeholder", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_flows.commonMain.cvr", 1700, 72),
          ResourceItem(setOf(), "${MD}values/strings_flows.commonMain.cvr", 1532, 68),
      ))
    }

/**
 * German 1773..1810 and default 1601..1630.
 */
val Res.string.booking_submit: StringResource by lazy {
      StringResource("string:booking_submit", "booking_submit", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_flows.commonMain.cvr", 1773, 38),
          ResourceItem(setOf(), "${MD}values/strings_flows.commonMain.cvr", 1601, 30),
      ))
    }

/**
 * German 37 bytes at 1812 (1773 + 38 + 1), default 33 bytes at 1632 (1601 + 30 + 1).
 */
val Res.string.booking_title: StringResource by lazy {
      StringResource("string:booking_title", "booking_title", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_flows.commonMain.cvr", 1812, 37),
          ResourceItem(setOf(), "${MD}values/strings_flows.commonMain.cvr", 1632, 33),
      ))
    }

/**
 * Both locales use 40 bytes: German starts at 1850 and default at 1666.
 */
val Res.string.booking_unknown_boat: StringResource by lazy {
      StringResource("string:booking_unknown_boat", "booking_unknown_boat", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_flows.commonMain.cvr", 1850, 40),
          ResourceItem(setOf(), "${MD}values/strings_flows.commonMain.cvr", 1666, 40),
      ))
    }

/**
 * German ends before 1891 + 53 = 1944 and default before 1707 + 49 = 1756. The clubwork group
 * continues in the same file straight after.
 */
val Res.string.booking_unknown_error: StringResource by lazy {
      StringResource("string:booking_unknown_error", "booking_unknown_error", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_flows.commonMain.cvr", 1891, 53),
          ResourceItem(setOf(), "${MD}values/strings_flows.commonMain.cvr", 1707, 49),
      ))
    }

/**
 * The clubwork entries share strings_flows with the booking ones, so German 1945 comes right after
 * booking_unknown_error's end at 1944. The default text here is longer than the German one: 59
 * bytes against 55.
 */
val Res.string.clubwork_category_label: StringResource by lazy {
      StringResource("string:clubwork_category_label", "clubwork_category_label", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_flows.commonMain.cvr", 1945, 55),
          ResourceItem(setOf(), "${MD}values/strings_flows.commonMain.cvr", 1757, 59),
      ))
    }

/**
 * German 2001 = 1945 + 55 + 1 and default 1817 = 1757 + 59 + 1.
 */
val Res.string.clubwork_close: StringResource by lazy {
      StringResource("string:clubwork_close", "clubwork_close", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_flows.commonMain.cvr", 2001, 38),
          ResourceItem(setOf(), "${MD}values/strings_flows.commonMain.cvr", 1817, 30),
      ))
    }

/**
 * Both locales use 33 bytes, at 2040 and 1848.
 */
val Res.string.clubwork_date_heading: StringResource by lazy {
      StringResource("string:clubwork_date_heading", "clubwork_date_heading", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_flows.commonMain.cvr", 2040, 33),
          ResourceItem(setOf(), "${MD}values/strings_flows.commonMain.cvr", 1848, 33),
      ))
    }

/**
 * Again equal sizes (34 bytes), at German 2074 and default 1882, each one past the end of the date
 * heading.
 */
val Res.string.clubwork_day_today: StringResource by lazy {
      StringResource("string:clubwork_day_today", "clubwork_day_today", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_flows.commonMain.cvr", 2074, 34),
          ResourceItem(setOf(), "${MD}values/strings_flows.commonMain.cvr", 1882, 34),
      ))
    }

/**
 * 42 bytes in both locales: German 2109..2150, default 1917..1958.
 */
val Res.string.clubwork_day_yesterday: StringResource by lazy {
      StringResource("string:clubwork_day_yesterday", "clubwork_day_yesterday", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_flows.commonMain.cvr", 2109, 42),
          ResourceItem(setOf(), "${MD}values/strings_flows.commonMain.cvr", 1917, 42),
      ))
    }

/**
 * German 58 bytes at 2152 and default 54 bytes at 1960.
 */
val Res.string.clubwork_description_label: StringResource by lazy {
      StringResource("string:clubwork_description_label", "clubwork_description_label", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_flows.commonMain.cvr", 2152, 58),
          ResourceItem(setOf(), "${MD}values/strings_flows.commonMain.cvr", 1960, 54),
      ))
    }

/**
 * German ends before 2211 + 94 = 2305 and default before 2015 + 74 = 2089.
 */
val Res.string.clubwork_error_description_missing: StringResource by lazy {
      StringResource("string:clubwork_error_description_missing", "clubwork_error_description_missing", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_flows.commonMain.cvr", 2211, 94),
          ResourceItem(setOf(), "${MD}values/strings_flows.commonMain.cvr", 2015, 74),
      ))
    }

/**
 * German 2306 and default 2090 each follow the end of the entry above by one byte.
 */
val Res.string.clubwork_error_no_people: StringResource by lazy {
      StringResource("string:clubwork_error_no_people", "clubwork_error_no_people", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_flows.commonMain.cvr", 2306, 80),
          ResourceItem(setOf(), "${MD}values/strings_flows.commonMain.cvr", 2090, 64),
      ))
    }

/**
 * German 2387 = 2306 + 80 + 1 and default 2155 = 2090 + 64 + 1.
 */
val Res.string.clubwork_error_save_failed: StringResource by lazy {
      StringResource("string:clubwork_error_save_failed", "clubwork_error_save_failed", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_flows.commonMain.cvr", 2387, 74),
          ResourceItem(setOf(), "${MD}values/strings_flows.commonMain.cvr", 2155, 62),
      ))
    }

/**
 * German 50 bytes at 2462, default 46 bytes at 2218.
 */
val Res.string.clubwork_hours_decimal: StringResource by lazy {
      StringResource("string:clubwork_hours_decimal", "clubwork_hours_decimal", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_flows.commonMain.cvr", 2462, 50),
          ResourceItem(setOf(), "${MD}values/strings_flows.commonMain.cvr", 2218, 46),
      ))
    }

/**
 * Both locales use 54 bytes, at German 2513 and default 2265.
 */
val Res.string.clubwork_hours_heading: StringResource by lazy {
      StringResource("string:clubwork_hours_heading", "clubwork_hours_heading", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_flows.commonMain.cvr", 2513, 54),
          ResourceItem(setOf(), "${MD}values/strings_flows.commonMain.cvr", 2265, 54),
      ))
    }

/**
 * German 2568..2630 (63 bytes), default 2320..2370 (51 bytes).
 */
val Res.string.clubwork_hours_less: StringResource by lazy {
      StringResource("string:clubwork_hours_less", "clubwork_hours_less", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_flows.commonMain.cvr", 2568, 63),
          ResourceItem(setOf(), "${MD}values/strings_flows.commonMain.cvr", 2320, 51),
      ))
    }

/**
 * German 2632 = 2568 + 63 + 1 and default 2372 = 2320 + 51 + 1.
 */
val Res.string.clubwork_hours_more: StringResource by lazy {
      StringResource("string:clubwork_hours_more", "clubwork_hours_more", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_flows.commonMain.cvr", 2632, 59),
          ResourceItem(setOf(), "${MD}values/strings_flows.commonMain.cvr", 2372, 51),
      ))
    }

/**
 * German 40 bytes from 2692 and default 36 bytes from 2424.
 */
val Res.string.clubwork_hours_whole: StringResource by lazy {
      StringResource("string:clubwork_hours_whole", "clubwork_hours_whole", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_flows.commonMain.cvr", 2692, 40),
          ResourceItem(setOf(), "${MD}values/strings_flows.commonMain.cvr", 2424, 36),
      ))
    }

/**
 * German 126 bytes from 2733 and default 98 bytes from 2461, among the longest in this group.
 */
val Res.string.clubwork_logged_by: StringResource by lazy {
      StringResource("string:clubwork_logged_by", "clubwork_logged_by", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_flows.commonMain.cvr", 2733, 126),
          ResourceItem(setOf(), "${MD}values/strings_flows.commonMain.cvr", 2461, 98),
      ))
    }

/**
 * German 2860 follows 2733 + 126 = 2859. Default 2560 follows 2461 + 98 = 2559.
 */
val Res.string.clubwork_member_search: StringResource by lazy {
      StringResource("string:clubwork_member_search", "clubwork_member_search", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_flows.commonMain.cvr", 2860, 58),
          ResourceItem(setOf(), "${MD}values/strings_flows.commonMain.cvr", 2560, 46),
      ))
    }

/**
 * German 65 bytes at 2919 and default 53 bytes at 2607.
 */
val Res.string.clubwork_people_empty: StringResource by lazy {
      StringResource("string:clubwork_people_empty", "clubwork_people_empty", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_flows.commonMain.cvr", 2919, 65),
          ResourceItem(setOf(), "${MD}values/strings_flows.commonMain.cvr", 2607, 53),
      ))
    }

/**
 * German 2985 = 2919 + 65 + 1 and default 2661 = 2607 + 53 + 1.
 */
val Res.string.clubwork_people_heading: StringResource by lazy {
      StringResource("string:clubwork_people_heading", "clubwork_people_heading", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_flows.commonMain.cvr", 2985, 55),
          ResourceItem(setOf(), "${MD}values/strings_flows.commonMain.cvr", 2661, 47),
      ))
    }

/**
 * German ends before 3041 + 79 = 3120 and default before 2709 + 67 = 2776.
 */
val Res.string.clubwork_recent_heading: StringResource by lazy {
      StringResource("string:clubwork_recent_heading", "clubwork_recent_heading", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_flows.commonMain.cvr", 3041, 79),
          ResourceItem(setOf(), "${MD}values/strings_flows.commonMain.cvr", 2709, 67),
      ))
    }

/**
 * German 50 bytes at 3121, default 46 bytes at 2777.
 */
val Res.string.clubwork_remove_person: StringResource by lazy {
      StringResource("string:clubwork_remove_person", "clubwork_remove_person", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_flows.commonMain.cvr", 3121, 50),
          ResourceItem(setOf(), "${MD}values/strings_flows.commonMain.cvr", 2777, 46),
      ))
    }

/**
 * German 3172 and default 2824, with sizes 45 and 33.
 */
val Res.string.clubwork_save: StringResource by lazy {
      StringResource("string:clubwork_save", "clubwork_save", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_flows.commonMain.cvr", 3172, 45),
          ResourceItem(setOf(), "${MD}values/strings_flows.commonMain.cvr", 2824, 33),
      ))
    }

/**
 * German 3218 = 3172 + 45 + 1 and default 2858 = 2824 + 33 + 1.
 */
val Res.string.clubwork_task_heading: StringResource by lazy {
      StringResource("string:clubwork_task_heading", "clubwork_task_heading", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_flows.commonMain.cvr", 3218, 41),
          ResourceItem(setOf(), "${MD}values/strings_flows.commonMain.cvr", 2858, 37),
      ))
    }

/**
 * German 42 bytes from 3260, default 34 bytes from 2896.
 */
val Res.string.clubwork_title: StringResource by lazy {
      StringResource("string:clubwork_title", "clubwork_title", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_flows.commonMain.cvr", 3260, 42),
          ResourceItem(setOf(), "${MD}values/strings_flows.commonMain.cvr", 2896, 34),
      ))
    }

/**
 * The longest entry in this file: 188 German bytes from 3303 and 160 default bytes from 2931.
 */
val Res.string.clubwork_unlock_hint: StringResource by lazy {
      StringResource("string:clubwork_unlock_hint", "clubwork_unlock_hint", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_flows.commonMain.cvr", 3303, 188),
          ResourceItem(setOf(), "${MD}values/strings_flows.commonMain.cvr", 2931, 160),
      ))
    }

/**
 * German 3492 follows 3303 + 188 = 3491 and default 3092 follows 2931 + 160 = 3091. After it, the
 * next bytes in both files belong to damage_add_item_placeholder.
 */
val Res.string.clubwork_unlock_title: StringResource by lazy {
      StringResource("string:clubwork_unlock_title", "clubwork_unlock_title", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_flows.commonMain.cvr", 3492, 61),
          ResourceItem(setOf(), "${MD}values/strings_flows.commonMain.cvr", 3092, 53),
      ))
    }

/**
 * The only entry here reading from strings_start, so its offsets (1159 German, 1055 default) are
 * unrelated to the flows offsets around it. It ends before 1236 and 1124.
 */
val Res.string.crew_name_placeholder: StringResource by lazy {
      StringResource("string:crew_name_placeholder", "crew_name_placeholder", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_start.commonMain.cvr", 1159, 77),
          ResourceItem(setOf(), "${MD}values/strings_start.commonMain.cvr", 1055, 69),
      ))
    }

/**
 * Declared before its placeholder, but it comes after it in both files. German 3618 follows 3554 +
 * 63 = 3617, and default 3202 follows 3146 + 55 = 3201.
 */
val Res.string.damage_add_item: StringResource by lazy {
      StringResource("string:damage_add_item", "damage_add_item", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_flows.commonMain.cvr", 3618, 67),
          ResourceItem(setOf(), "${MD}values/strings_flows.commonMain.cvr", 3202, 55),
      ))
    }

/**
 * Earlier in byte order than damage_add_item. German 3554 follows clubwork_unlock_title's end at
 * 3553, and default 3146 follows 3145.
 */
val Res.string.damage_add_item_placeholder: StringResource by lazy {
      StringResource("string:damage_add_item_placeholder", "damage_add_item_placeholder", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_flows.commonMain.cvr", 3554, 63),
          ResourceItem(setOf(), "${MD}values/strings_flows.commonMain.cvr", 3146, 55),
      ))
    }

/**
 * German 3686 follows 3618 + 67 = 3685 and default 3258 follows 3202 + 55 = 3257. From here on,
 * declaration order and byte order match again.
 */
val Res.string.damage_anyone_hurt: StringResource by lazy {
      StringResource("string:damage_anyone_hurt", "damage_anyone_hurt", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_flows.commonMain.cvr", 3686, 58),
          ResourceItem(setOf(), "${MD}values/strings_flows.commonMain.cvr", 3258, 50),
      ))
    }

/**
 * German 31 bytes at 3745 and default 27 bytes at 3309.
 */
val Res.string.damage_back: StringResource by lazy {
      StringResource("string:damage_back", "damage_back", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_flows.commonMain.cvr", 3745, 31),
          ResourceItem(setOf(), "${MD}values/strings_flows.commonMain.cvr", 3309, 27),
      ))
    }

/**
 * German 3777 = 3745 + 31 + 1 and default 3337 = 3309 + 27 + 1.
 */
val Res.string.damage_cancel: StringResource by lazy {
      StringResource("string:damage_cancel", "damage_cancel", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_flows.commonMain.cvr", 3777, 33),
          ResourceItem(setOf(), "${MD}values/strings_flows.commonMain.cvr", 3337, 29),
      ))
    }

/**
 * Equal 40-byte texts at German 3811 and default 3367.
 */
val Res.string.damage_cause_capsize: StringResource by lazy {
      StringResource("string:damage_cause_capsize", "damage_cause_capsize", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_flows.commonMain.cvr", 3811, 40),
          ResourceItem(setOf(), "${MD}values/strings_flows.commonMain.cvr", 3367, 40),
      ))
    }

/**
 * German 75 bytes at 3852 and default 63 bytes at 3408.
 */
val Res.string.damage_cause_collision_boat: StringResource by lazy {
      StringResource("string:damage_cause_collision_boat", "damage_cause_collision_boat", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_flows.commonMain.cvr", 3852, 75),
          ResourceItem(setOf(), "${MD}values/strings_flows.commonMain.cvr", 3408, 63),
      ))
    }

/**
 * Both locales use 89 bytes: German 3928..4016, default 3472..3560.
 */
val Res.string.damage_cause_collision_object: StringResource by lazy {
      StringResource("string:damage_cause_collision_object", "damage_cause_collision_object", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_flows.commonMain.cvr", 3928, 89),
          ResourceItem(setOf(), "${MD}values/strings_flows.commonMain.cvr", 3472, 89),
      ))
    }

/**
 * German 4018 = 3928 + 89 + 1 and default 3562 = 3472 + 89 + 1.
 */
val Res.string.damage_cause_grounding: StringResource by lazy {
      StringResource("string:damage_cause_grounding", "damage_cause_grounding", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_flows.commonMain.cvr", 4018, 50),
          ResourceItem(setOf(), "${MD}values/strings_flows.commonMain.cvr", 3562, 46),
      ))
    }

/**
 * German 61 bytes at 4069, default 57 bytes at 3609.
 */
val Res.string.damage_cause_handling: StringResource by lazy {
      StringResource("string:damage_cause_handling", "damage_cause_handling", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_flows.commonMain.cvr", 4069, 61),
          ResourceItem(setOf(), "${MD}values/strings_flows.commonMain.cvr", 3609, 57),
      ))
    }

/**
 * German 4131 and default 3667, with lengths 40 and 36.
 */
val Res.string.damage_cause_heading: StringResource by lazy {
      StringResource("string:damage_cause_heading", "damage_cause_heading", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_flows.commonMain.cvr", 4131, 40),
          ResourceItem(setOf(), "${MD}values/strings_flows.commonMain.cvr", 3667, 36),
      ))
    }

/**
 * The default text is longer than the German one: 56 bytes at 3704 against 40 at 4172.
 */
val Res.string.damage_cause_landing: StringResource by lazy {
      StringResource("string:damage_cause_landing", "damage_cause_landing", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_flows.commonMain.cvr", 4172, 40),
          ResourceItem(setOf(), "${MD}values/strings_flows.commonMain.cvr", 3704, 56),
      ))
    }

/**
 * German 4213 = 4172 + 40 + 1 and default 3761 = 3704 + 56 + 1.
 */
val Res.string.damage_cause_other: StringResource by lazy {
      StringResource("string:damage_cause_other", "damage_cause_other", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_flows.commonMain.cvr", 4213, 38),
          ResourceItem(setOf(), "${MD}values/strings_flows.commonMain.cvr", 3761, 34),
      ))
    }

/**
 * German 66 bytes from 4252 and default 62 bytes from 3796.
 */
val Res.string.damage_cause_transport: StringResource by lazy {
      StringResource("string:damage_cause_transport", "damage_cause_transport", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_flows.commonMain.cvr", 4252, 66),
          ResourceItem(setOf(), "${MD}values/strings_flows.commonMain.cvr", 3796, 62),
      ))
    }

/**
 * German ends before 4319 + 65 = 4384 and default before 3859 + 53 = 3912.
 */
val Res.string.damage_cause_wear: StringResource by lazy {
      StringResource("string:damage_cause_wear", "damage_cause_wear", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_flows.commonMain.cvr", 4319, 65),
          ResourceItem(setOf(), "${MD}values/strings_flows.commonMain.cvr", 3859, 53),
      ))
    }

/**
 * The default is longer here too: 94 bytes at 3913 against 82 at 4385.
 */
val Res.string.damage_description_placeholder: StringResource by lazy {
      StringResource("string:damage_description_placeholder", "damage_description_placeholder", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_flows.commonMain.cvr", 4385, 82),
          ResourceItem(setOf(), "${MD}values/strings_flows.commonMain.cvr", 3913, 94),
      ))
    }

/**
 * German 4468 = 4385 + 82 + 1 and default 4008 = 3913 + 94 + 1.
 */
val Res.string.damage_error_boat_not_found: StringResource by lazy {
      StringResource("string:damage_error_boat_not_found", "damage_error_boat_not_found", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_flows.commonMain.cvr", 4468, 63),
          ResourceItem(setOf(), "${MD}values/strings_flows.commonMain.cvr", 4008, 55),
      ))
    }

/**
 * German 78 bytes at 4532 and default 74 bytes at 4064.
 */
val Res.string.damage_error_cause_missing: StringResource by lazy {
      StringResource("string:damage_error_cause_missing", "damage_error_cause_missing", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_flows.commonMain.cvr", 4532, 78),
          ResourceItem(setOf(), "${MD}values/strings_flows.commonMain.cvr", 4064, 74),
      ))
    }

/**
 * German 4611..4691 and default 4139..4211.
 */
val Res.string.damage_error_part_missing: StringResource by lazy {
      StringResource("string:damage_error_part_missing", "damage_error_part_missing", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_flows.commonMain.cvr", 4611, 81),
          ResourceItem(setOf(), "${MD}values/strings_flows.commonMain.cvr", 4139, 73),
      ))
    }

/**
 * German 123 bytes from 4693 and default 115 from 4213.
 */
val Res.string.damage_error_photos_pending: StringResource by lazy {
      StringResource("string:damage_error_photos_pending", "damage_error_photos_pending", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_flows.commonMain.cvr", 4693, 123),
          ResourceItem(setOf(), "${MD}values/strings_flows.commonMain.cvr", 4213, 115),
      ))
    }

/**
 * German 4817 follows 4693 + 123 = 4816 and default 4329 follows 4213 + 115 = 4328.
 */
val Res.string.damage_error_save_failed: StringResource by lazy {
      StringResource("string:damage_error_save_failed", "damage_error_save_failed", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_flows.commonMain.cvr", 4817, 92),
          ResourceItem(setOf(), "${MD}values/strings_flows.commonMain.cvr", 4329, 84),
      ))
    }

/**
 * German 108 bytes at 4910 and default 100 bytes at 4414.
 */
val Res.string.damage_error_when_future: StringResource by lazy {
      StringResource("string:damage_error_when_future", "damage_error_when_future", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_flows.commonMain.cvr", 4910, 108),
          ResourceItem(setOf(), "${MD}values/strings_flows.commonMain.cvr", 4414, 100),
      ))
    }

/**
 * German 5019 = 4910 + 108 + 1 and default 4515 = 4414 + 100 + 1.
 */
val Res.string.damage_error_when_invalid: StringResource by lazy {
      StringResource("string:damage_error_when_invalid", "damage_error_when_invalid", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_flows.commonMain.cvr", 5019, 97),
          ResourceItem(setOf(), "${MD}values/strings_flows.commonMain.cvr", 4515, 89),
      ))
    }

/**
 * German 55 bytes at 5117 and default 51 bytes at 4605.
 */
val Res.string.damage_incident_heading: StringResource by lazy {
      StringResource("string:damage_incident_heading", "damage_incident_heading", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_flows.commonMain.cvr", 5117, 55),
          ResourceItem(setOf(), "${MD}values/strings_flows.commonMain.cvr", 4605, 51),
      ))
    }

/**
 * Both locales use 61 bytes, at German 5173 and default 4657.
 */
val Res.string.damage_item_description_label: StringResource by lazy {
      StringResource("string:damage_item_description_label", "damage_item_description_label", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_flows.commonMain.cvr", 5173, 61),
          ResourceItem(setOf(), "${MD}values/strings_flows.commonMain.cvr", 4657, 61),
      ))
    }

/**
 * German 56 bytes from 5235 and default 48 from 4719.
 */
val Res.string.damage_items_heading: StringResource by lazy {
      StringResource("string:damage_items_heading", "damage_items_heading", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_flows.commonMain.cvr", 5235, 56),
          ResourceItem(setOf(), "${MD}values/strings_flows.commonMain.cvr", 4719, 48),
      ))
    }

/**
 * The default is longer than the German text: 53 bytes at 4768 against 49 at 5292.
 */
val Res.string.damage_location_label: StringResource by lazy {
      StringResource("string:damage_location_label", "damage_location_label", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_flows.commonMain.cvr", 5292, 49),
          ResourceItem(setOf(), "${MD}values/strings_flows.commonMain.cvr", 4768, 53),
      ))
    }

/**
 * German 5342 = 5292 + 49 + 1 and default 4822 = 4768 + 53 + 1. The default is again the longer
 * one, 79 against 75.
 */
val Res.string.damage_location_placeholder: StringResource by lazy {
      StringResource("string:damage_location_placeholder", "damage_location_placeholder", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_flows.commonMain.cvr", 5342, 75),
          ResourceItem(setOf(), "${MD}values/strings_flows.commonMain.cvr", 4822, 79),
      ))
    }

/**
 * German ends before 5418 + 112 = 5530, so the next German bytes belong to the _erg variant at
 * 5531.
 */
val Res.string.damage_not_available: StringResource by lazy {
      StringResource("string:damage_not_available", "damage_not_available", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_flows.commonMain.cvr", 5418, 112),
          ResourceItem(setOf(), "${MD}values/strings_flows.commonMain.cvr", 4902, 100),
      ))
    }

/**
 * Declared before its _erg and _launch variants, but placed after both in the files (5885 German,
 * 5357 default). The default text is longer: 108 bytes against 104.
 */
val Res.string.damage_out_of_service_detail: StringResource by lazy {
      StringResource("string:damage_out_of_service_detail", "damage_out_of_service_detail", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_flows.commonMain.cvr", 5885, 104),
          ResourceItem(setOf(), "${MD}values/strings_flows.commonMain.cvr", 5357, 108),
      ))
    }

/**
 * German 5531 and default 5003 each follow damage_not_available directly (5418 + 112, 4902 + 100).
 * Both locales use 112 bytes.
 */
val Res.string.damage_out_of_service_detail_erg: StringResource by lazy {
      StringResource("string:damage_out_of_service_detail_erg", "damage_out_of_service_detail_erg", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_flows.commonMain.cvr", 5531, 112),
          ResourceItem(setOf(), "${MD}values/strings_flows.commonMain.cvr", 5003, 112),
      ))
    }

/**
 * German 5644 = 5531 + 112 + 1 and default 5116 = 5003 + 112 + 1. The default is 119 bytes, longer
 * than the German 115.
 */
val Res.string.damage_out_of_service_detail_launch: StringResource by lazy {
      StringResource("string:damage_out_of_service_detail_launch", "damage_out_of_service_detail_launch", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_flows.commonMain.cvr", 5644, 115),
          ResourceItem(setOf(), "${MD}values/strings_flows.commonMain.cvr", 5116, 119),
      ))
    }

/**
 * InternalResourceApi requires opt-in, so code calling this must opt in as the file-level
 * annotation does here.
 */
@InternalResourceApi
fun _collectCommonMainString1Resources(map: MutableMap<String, StringResource>) {
  // Reading each property in this function runs its lazy initializer, so every StringResource
  // exists once the call returns. put replaces any value the map already holds under the same key.
  map.put("boats_foreign_class_label", Res.string.boats_foreign_class_label)
  map.put("boats_foreign_dialog_title", Res.string.boats_foreign_dialog_title)
  map.put("boats_foreign_name_label", Res.string.boats_foreign_name_label)
  map.put("boats_foreign_tile_hint", Res.string.boats_foreign_tile_hint)
  map.put("boats_foreign_tile_title", Res.string.boats_foreign_tile_title)
  map.put("boats_in_use_elsewhere", Res.string.boats_in_use_elsewhere)
  map.put("boats_in_use_notice", Res.string.boats_in_use_notice)
  map.put("boats_in_use_subtitle", Res.string.boats_in_use_subtitle)
  map.put("boats_launches", Res.string.boats_launches)
  map.put("boats_nav_clubwork", Res.string.boats_nav_clubwork)
  map.put("boats_nav_recent", Res.string.boats_nav_recent)
  map.put("boats_nav_stats", Res.string.boats_nav_stats)
  map.put("boats_nav_tours", Res.string.boats_nav_tours)
  map.put("boats_on_water", Res.string.boats_on_water)
  map.put("boats_on_water_since", Res.string.boats_on_water_since)
  map.put("boats_on_water_since_with_captain", Res.string.boats_on_water_since_with_captain)
  map.put("boats_on_water_since_with_driver", Res.string.boats_on_water_since_with_driver)
  map.put("boats_open_admin", Res.string.boats_open_admin)
  map.put("boats_reserved_from", Res.string.boats_reserved_from)
  map.put("boats_reserved_now", Res.string.boats_reserved_now)
  // Keys are placed in the same order as the declarations above. Only duplicates would make the
  // order matter, because the later put wins.
  map.put("boats_caltetor_logo", Res.string.boats_caltetor_logo)
  map.put("boats_start_anyway", Res.string.boats_start_anyway)
  map.put("boats_tile_more_actions", Res.string.boats_tile_more_actions)
  // The first key whose items read from strings_flows; the map stores only the key and the
  // StringResource, and the file path stays inside the resource.
  map.put("booking_back", Res.string.booking_back)
  map.put("booking_cancel", Res.string.booking_cancel)
  map.put("booking_duration_heading", Res.string.booking_duration_heading)
  map.put("booking_duration_hours", Res.string.booking_duration_hours)
  map.put("booking_error_boat_not_found", Res.string.booking_error_boat_not_found)
  map.put("booking_error_member_missing", Res.string.booking_error_member_missing)
  map.put("booking_error_save_failed", Res.string.booking_error_save_failed)
  map.put("booking_list_boat_fallback", Res.string.booking_list_boat_fallback)
  map.put("booking_list_empty", Res.string.booking_list_empty)
  map.put("booking_list_title", Res.string.booking_list_title)
  map.put("booking_member_heading", Res.string.booking_member_heading)
  map.put("booking_no_members", Res.string.booking_no_members)
  map.put("booking_not_available", Res.string.booking_not_available)
  map.put("booking_note_label", Res.string.booking_note_label)
  map.put("booking_note_placeholder", Res.string.booking_note_placeholder)
  map.put("booking_submit", Res.string.booking_submit)
  map.put("booking_title", Res.string.booking_title)
  map.put("booking_unknown_boat", Res.string.booking_unknown_boat)
  map.put("booking_unknown_error", Res.string.booking_unknown_error)
  map.put("clubwork_category_label", Res.string.clubwork_category_label)
  map.put("clubwork_close", Res.string.clubwork_close)
  map.put("clubwork_date_heading", Res.string.clubwork_date_heading)
  map.put("clubwork_day_today", Res.string.clubwork_day_today)
  map.put("clubwork_day_yesterday", Res.string.clubwork_day_yesterday)
  map.put("clubwork_description_label", Res.string.clubwork_description_label)
  map.put("clubwork_error_description_missing", Res.string.clubwork_error_description_missing)
  map.put("clubwork_error_no_people", Res.string.clubwork_error_no_people)
  map.put("clubwork_error_save_failed", Res.string.clubwork_error_save_failed)
  map.put("clubwork_hours_decimal", Res.string.clubwork_hours_decimal)
  map.put("clubwork_hours_heading", Res.string.clubwork_hours_heading)
  map.put("clubwork_hours_less", Res.string.clubwork_hours_less)
  map.put("clubwork_hours_more", Res.string.clubwork_hours_more)
  map.put("clubwork_hours_whole", Res.string.clubwork_hours_whole)
  map.put("clubwork_logged_by", Res.string.clubwork_logged_by)
  map.put("clubwork_member_search", Res.string.clubwork_member_search)
  map.put("clubwork_people_empty", Res.string.clubwork_people_empty)
  map.put("clubwork_people_heading", Res.string.clubwork_people_heading)
  map.put("clubwork_recent_heading", Res.string.clubwork_recent_heading)
  map.put("clubwork_remove_person", Res.string.clubwork_remove_person)
  map.put("clubwork_save", Res.string.clubwork_save)
  map.put("clubwork_task_heading", Res.string.clubwork_task_heading)
  map.put("clubwork_title", Res.string.clubwork_title)
  map.put("clubwork_unlock_hint", Res.string.clubwork_unlock_hint)
  map.put("clubwork_unlock_title", Res.string.clubwork_unlock_title)
  // The key string must stay identical to the StringResource's own key, here
  // "crew_name_placeholder", or a lookup by key finds nothing under the expected name.
  map.put("crew_name_placeholder", Res.string.crew_name_placeholder)
  map.put("damage_add_item", Res.string.damage_add_item)
  map.put("damage_add_item_placeholder", Res.string.damage_add_item_placeholder)
  map.put("damage_anyone_hurt", Res.string.damage_anyone_hurt)
  map.put("damage_back", Res.string.damage_back)
  map.put("damage_cancel", Res.string.damage_cancel)
  map.put("damage_cause_capsize", Res.string.damage_cause_capsize)
  map.put("damage_cause_collision_boat", Res.string.damage_cause_collision_boat)
  map.put("damage_cause_collision_object", Res.string.damage_cause_collision_object)
  map.put("damage_cause_grounding", Res.string.damage_cause_grounding)
  map.put("damage_cause_handling", Res.string.damage_cause_handling)
  map.put("damage_cause_heading", Res.string.damage_cause_heading)
  map.put("damage_cause_landing", Res.string.damage_cause_landing)
  map.put("damage_cause_other", Res.string.damage_cause_other)
  map.put("damage_cause_transport", Res.string.damage_cause_transport)
  map.put("damage_cause_wear", Res.string.damage_cause_wear)
  map.put("damage_description_placeholder", Res.string.damage_description_placeholder)
  map.put("damage_error_boat_not_found", Res.string.damage_error_boat_not_found)
  map.put("damage_error_cause_missing", Res.string.damage_error_cause_missing)
  map.put("damage_error_part_missing", Res.string.damage_error_part_missing)
  map.put("damage_error_photos_pending", Res.string.damage_error_photos_pending)
  map.put("damage_error_save_failed", Res.string.damage_error_save_failed)
  map.put("damage_error_when_future", Res.string.damage_error_when_future)
  map.put("damage_error_when_invalid", Res.string.damage_error_when_invalid)
  map.put("damage_incident_heading", Res.string.damage_incident_heading)
  map.put("damage_item_description_label", Res.string.damage_item_description_label)
  map.put("damage_items_heading", Res.string.damage_items_heading)
  map.put("damage_location_label", Res.string.damage_location_label)
  map.put("damage_location_placeholder", Res.string.damage_location_placeholder)
  map.put("damage_not_available", Res.string.damage_not_available)
  map.put("damage_out_of_service_detail", Res.string.damage_out_of_service_detail)
  map.put("damage_out_of_service_detail_erg", Res.string.damage_out_of_service_detail_erg)
  // The last of 100 puts, matching the 100 properties above one for one. A new property needs its
  // own put here, or it cannot be found through this map.
  map.put("damage_out_of_service_detail_launch", Res.string.damage_out_of_service_detail_launch)
}
