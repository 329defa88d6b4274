/*
 * Declares localized text entries as lazily built StringResource extension properties on
 * Res.string, and registers them by key in a map. Each entry holds two ResourceItems: one
 * qualified with the German language and one with no qualifiers. The Compose resources runtime
 * picks the German slice when the locale matches and falls back to the unqualified slice
 * otherwise. Every item names a .cvr file plus an offset and a size, so the text is read from a
 * byte range rather than from a whole file. The collector at the end reads every property, which
 * runs its lazy block, and stores the result under its bare key.
 */
package app.caltetor.whrf.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.LanguageQualifier
import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.StringResource

/**
 * Shared path prefix for every ResourceItem below. Each path appends either "values-de/" or
 * "values/" and a file name, for example MD + "values/strings_admin.commonMain.cvr". The prefix
 * must match the folder the resource files are packaged under, or every lookup points at a missing
 * file.
 */
private const val MD: String = "composeResources/app.caltetor.whrf.resources/"

/**
 * The lazy delegate builds the StringResource on first access and returns the same instance after
 * that. The first argument is the id with a "string:" prefix and the second is the bare key. The
 * collector below also uses that bare key as its map key, so a rename has to change all three
 * spots. Here the German text occupies bytes 802 to 831 (802 + 30 - 1) and the default text
 * occupies bytes 658 to 683.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.admin_back: StringResource by lazy {
      StringResource("string:admin_back", "admin_back", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_admin.commonMain.cvr", 802, 30),
      ResourceItem(setOf(), "${MD}values/strings_admin.commonMain.cvr", 658, 26),
      ))
}

/**
 * The German slice starts at 833, which is one byte past the end of admin_back's slice (802 + 30 =
 * 832). The default slice starts at 685, one past 658 + 26. Slices within a file follow each other
 * this way, so a changed size shifts every later offset.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.admin_boat_available: StringResource by lazy {
      StringResource("string:admin_boat_available", "admin_boat_available", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_admin.commonMain.cvr", 833, 44),
      ResourceItem(setOf(), "${MD}values/strings_admin.commonMain.cvr", 685, 40),
      ))
}

/**
 * German slice 878..913 and default slice 726..761 are both 36 bytes long. Their start offsets
 * follow admin_boat_available's slices: 833 + 44 + 1 = 878 and 685 + 40 + 1 = 726.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.admin_boat_block: StringResource by lazy {
      StringResource("string:admin_boat_block", "admin_boat_block", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_admin.commonMain.cvr", 878, 36),
      ResourceItem(setOf(), "${MD}values/strings_admin.commonMain.cvr", 726, 36),
      ))
}

/**
 * Both language slices are 53 bytes long, at 915 and 763. Sizes are given per file and are not
 * required to match between languages.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.admin_boat_out_of_service: StringResource by lazy {
      StringResource("string:admin_boat_out_of_service", "admin_boat_out_of_service", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_admin.commonMain.cvr", 915, 53),
      ResourceItem(setOf(), "${MD}values/strings_admin.commonMain.cvr", 763, 53),
      ))
}

/**
 * The German slice starts at 969 = 915 + 53 + 1 and the default slice starts at 817 = 763 + 53 +
 * 1. Both are 38 bytes long.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.admin_boat_release: StringResource by lazy {
      StringResource("string:admin_boat_release", "admin_boat_release", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_admin.commonMain.cvr", 969, 38),
      ResourceItem(setOf(), "${MD}values/strings_admin.commonMain.cvr", 817, 38),
      ))
}

/**
 * The default slice (856, 75 bytes) is longer than the German one (1008, 63 bytes). Because each
 * language file has its own layout, neither offset can be derived from the other.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.admin_boats_heading: StringResource by lazy {
      StringResource("string:admin_boats_heading", "admin_boats_heading", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_admin.commonMain.cvr", 1008, 63),
      ResourceItem(setOf(), "${MD}values/strings_admin.commonMain.cvr", 856, 75),
      ))
}

/**
 * This entry reads strings_admin at 1072 (32 bytes) and 932 (28 bytes). It is a separate resource
 * from admin_pods_cancel and boats_cancel, which live in other files under other keys.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.admin_cancel: StringResource by lazy {
      StringResource("string:admin_cancel", "admin_cancel", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_admin.commonMain.cvr", 1072, 32),
      ResourceItem(setOf(), "${MD}values/strings_admin.commonMain.cvr", 932, 28),
      ))
}

/**
 * The German slice is 1105..1137 and the default slice is 961..993, each 33 bytes long.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.admin_device_club: StringResource by lazy {
      StringResource("string:admin_device_club", "admin_device_club", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_admin.commonMain.cvr", 1105, 33),
      ResourceItem(setOf(), "${MD}values/strings_admin.commonMain.cvr", 961, 33),
      ))
}

/**
 * The German slice covers 39 bytes from 1139 and the default slice covers 35 bytes from 995. The
 * next slices in file order belong to admin_device_unregister_hint, starting at 1179 and 1031.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.admin_device_id: StringResource by lazy {
      StringResource("string:admin_device_id", "admin_device_id", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_admin.commonMain.cvr", 1139, 39),
      ResourceItem(setOf(), "${MD}values/strings_admin.commonMain.cvr", 995, 35),
      ))
}

/**
 * Declaration order here is alphabetical, not file order. This slice starts at 1396, right after
 * the hint's German slice ends (1179 + 216 = 1395), and the default slice starts at 1224 = 1031 +
 * 192 + 1.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.admin_device_unregister: StringResource by lazy {
      StringResource("string:admin_device_unregister", "admin_device_unregister", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_admin.commonMain.cvr", 1396, 51),
      ResourceItem(setOf(), "${MD}values/strings_admin.commonMain.cvr", 1224, 55),
      ))
}

/**
 * The German slice is 216 bytes long and the default slice is 192 bytes long. This entry sits
 * before admin_device_unregister in both files even though its declaration comes later.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.admin_device_unregister_hint: StringResource by lazy {
      StringResource("string:admin_device_unregister_hint", "admin_device_unregister_hint", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_admin.commonMain.cvr", 1179, 216),
      ResourceItem(setOf(), "${MD}values/strings_admin.commonMain.cvr", 1031, 192),
      ))
}

/**
 * Each slice is 44 bytes long. The German start is 1448 = 1396 + 51 + 1 and the default start is
 * 1280 = 1224 + 55 + 1.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.admin_drawer_heading: StringResource by lazy {
      StringResource("string:admin_drawer_heading", "admin_drawer_heading", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_admin.commonMain.cvr", 1448, 44),
      ResourceItem(setOf(), "${MD}values/strings_admin.commonMain.cvr", 1280, 44),
      ))
}

/**
 * In the files this slice follows admin_failed_dismiss_all, so its German start is 1493 + 52 + 1 =
 * 1546 and its default start is 1325 + 44 + 1 = 1370.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.admin_failed_dismiss: StringResource by lazy {
      StringResource("string:admin_failed_dismiss", "admin_failed_dismiss", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_admin.commonMain.cvr", 1546, 44),
      ResourceItem(setOf(), "${MD}values/strings_admin.commonMain.cvr", 1370, 36),
      ))
}

/**
 * The German slice is 1493..1544 and the default slice is 1325..1368. Both precede
 * admin_failed_dismiss in the files.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.admin_failed_dismiss_all: StringResource by lazy {
      StringResource("string:admin_failed_dismiss_all", "admin_failed_dismiss_all", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_admin.commonMain.cvr", 1493, 52),
      ResourceItem(setOf(), "${MD}values/strings_admin.commonMain.cvr", 1325, 44),
      ))
}

/**
 * The German slice is 162 bytes from 1591 and the default slice is 154 bytes from 1407. Each
 * begins one byte after admin_failed_dismiss ends.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.admin_failed_intro: StringResource by lazy {
      StringResource("string:admin_failed_intro", "admin_failed_intro", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_admin.commonMain.cvr", 1591, 162),
      ResourceItem(setOf(), "${MD}values/strings_admin.commonMain.cvr", 1407, 154),
      ))
}

/**
 * The German slice runs 161 bytes from 1754 and the default slice runs 121 bytes from 1562. The
 * gap in length means the files drift further apart in offset from here on.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.admin_failed_none: StringResource by lazy {
      StringResource("string:admin_failed_none", "admin_failed_none", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_admin.commonMain.cvr", 1754, 161),
      ResourceItem(setOf(), "${MD}values/strings_admin.commonMain.cvr", 1562, 121),
      ))
}

/**
 * Each slice is 56 bytes long: 1916..1971 in German and 1684..1739 in the default file.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.admin_failed_rejected_reason: StringResource by lazy {
      StringResource("string:admin_failed_rejected_reason", "admin_failed_rejected_reason", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_admin.commonMain.cvr", 1916, 56),
      ResourceItem(setOf(), "${MD}values/strings_admin.commonMain.cvr", 1684, 56),
      ))
}

/**
 * The default slice (78 bytes) is again longer than the German one (70 bytes).
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.admin_failed_stale_heading: StringResource by lazy {
      StringResource("string:admin_failed_stale_heading", "admin_failed_stale_heading", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_admin.commonMain.cvr", 1973, 70),
      ResourceItem(setOf(), "${MD}values/strings_admin.commonMain.cvr", 1741, 78),
      ))
}

/**
 * The German slice is 2044..2096 and the default slice is 1820..1876.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.admin_failed_stale_reason: StringResource by lazy {
      StringResource("string:admin_failed_stale_reason", "admin_failed_stale_reason", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_admin.commonMain.cvr", 2044, 53),
      ResourceItem(setOf(), "${MD}values/strings_admin.commonMain.cvr", 1820, 57),
      ))
}

/**
 * The German slice covers 74 bytes at 2098 and the default slice covers 66 bytes at 1878. Each
 * starts one past admin_failed_stale_reason's end (2044 + 53, 1820 + 57).
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.admin_failed_times: StringResource by lazy {
      StringResource("string:admin_failed_times", "admin_failed_times", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_admin.commonMain.cvr", 2098, 74),
      ResourceItem(setOf(), "${MD}values/strings_admin.commonMain.cvr", 1878, 66),
      ))
}

/**
 * The German slice is 43 bytes from 2173 and the default slice is 35 bytes from 1945.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.admin_open_menu: StringResource by lazy {
      StringResource("string:admin_open_menu", "admin_open_menu", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_admin.commonMain.cvr", 2173, 43),
      ResourceItem(setOf(), "${MD}values/strings_admin.commonMain.cvr", 1945, 35),
      ))
}

/**
 * This is one of the longer admin slices, at 149 and 141 bytes. Its text is read only when this
 * property or the collector is first touched.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.admin_pin_blocked: StringResource by lazy {
      StringResource("string:admin_pin_blocked", "admin_pin_blocked", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_admin.commonMain.cvr", 2217, 149),
      ResourceItem(setOf(), "${MD}values/strings_admin.commonMain.cvr", 1981, 141),
      ))
}

/**
 * The German slice starts at 2367 = 2217 + 149 + 1 and the default slice starts at 2123 = 1981 +
 * 141 + 1.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.admin_pin_delete: StringResource by lazy {
      StringResource("string:admin_pin_delete", "admin_pin_delete", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_admin.commonMain.cvr", 2367, 56),
      ResourceItem(setOf(), "${MD}values/strings_admin.commonMain.cvr", 2123, 52),
      ))
}

/**
 * Both slices are 27 bytes long, the same size as admin_title's slices.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.admin_pin_label: StringResource by lazy {
      StringResource("string:admin_pin_label", "admin_pin_label", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_admin.commonMain.cvr", 2424, 27),
      ResourceItem(setOf(), "${MD}values/strings_admin.commonMain.cvr", 2176, 27),
      ))
}

/**
 * The German slice is 84 bytes from 2452 and the default slice is 80 bytes from 2204.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.admin_pin_locked: StringResource by lazy {
      StringResource("string:admin_pin_locked", "admin_pin_locked", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_admin.commonMain.cvr", 2452, 84),
      ResourceItem(setOf(), "${MD}values/strings_admin.commonMain.cvr", 2204, 80),
      ))
}

/**
 * Both slices are 67 bytes long, at 2537 and 2285.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.admin_pin_not_admin: StringResource by lazy {
      StringResource("string:admin_pin_not_admin", "admin_pin_not_admin", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_admin.commonMain.cvr", 2537, 67),
      ResourceItem(setOf(), "${MD}values/strings_admin.commonMain.cvr", 2285, 67),
      ))
}

/**
 * The German slice (212 bytes) and the default slice (188 bytes) are the longest in the PIN group.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.admin_pin_pair_again: StringResource by lazy {
      StringResource("string:admin_pin_pair_again", "admin_pin_pair_again", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_admin.commonMain.cvr", 2605, 212),
      ResourceItem(setOf(), "${MD}values/strings_admin.commonMain.cvr", 2353, 188),
      ))
}

/**
 * The default slice (52 bytes at 2542) is longer than the German one (48 bytes at 2818).
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.admin_pin_prompt: StringResource by lazy {
      StringResource("string:admin_pin_prompt", "admin_pin_prompt", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_admin.commonMain.cvr", 2818, 48),
      ResourceItem(setOf(), "${MD}values/strings_admin.commonMain.cvr", 2542, 52),
      ))
}

/**
 * The German slice starts at 2867 = 2818 + 48 + 1 and the default slice starts at 2595 = 2542 + 52
 * + 1.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.admin_pin_unlock: StringResource by lazy {
      StringResource("string:admin_pin_unlock", "admin_pin_unlock", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_admin.commonMain.cvr", 2867, 40),
      ResourceItem(setOf(), "${MD}values/strings_admin.commonMain.cvr", 2595, 32),
      ))
}

/**
 * Both slices are 58 bytes long: 2908..2965 and 2628..2685.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.admin_pin_wait_minutes_seconds: StringResource by lazy {
      StringResource("string:admin_pin_wait_minutes_seconds", "admin_pin_wait_minutes_seconds", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_admin.commonMain.cvr", 2908, 58),
      ResourceItem(setOf(), "${MD}values/strings_admin.commonMain.cvr", 2628, 58),
      ))
}

/**
 * Both slices are 38 bytes long. This entry directly precedes admin_pin_wrong in both files.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.admin_pin_wait_seconds: StringResource by lazy {
      StringResource("string:admin_pin_wait_seconds", "admin_pin_wait_seconds", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_admin.commonMain.cvr", 2967, 38),
      ResourceItem(setOf(), "${MD}values/strings_admin.commonMain.cvr", 2687, 38),
      ))
}

/**
 * The German slice is 3006..3044 and the default slice is 2726..2760. admin_report_damage picks up
 * at 3046 and 2762.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.admin_pin_wrong: StringResource by lazy {
      StringResource("string:admin_pin_wrong", "admin_pin_wrong", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_admin.commonMain.cvr", 3006, 39),
      ResourceItem(setOf(), "${MD}values/strings_admin.commonMain.cvr", 2726, 35),
      ))
}

/**
 * This entry reads strings_pod rather than strings_admin. Both files start this slice at 70,
 * because the previous slice, admin_pods_attach_title, has the same offset and size (10, 59) in
 * both languages: 10 + 59 + 1 = 70.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.admin_pods_attach: StringResource by lazy {
      StringResource("string:admin_pods_attach", "admin_pods_attach", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_pod.commonMain.cvr", 70, 53),
      ResourceItem(setOf(), "${MD}values/strings_pod.commonMain.cvr", 70, 49),
      ))
}

/**
 * This is the earliest slice in strings_pod, at offset 10 with 59 bytes in both languages.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.admin_pods_attach_title: StringResource by lazy {
      StringResource("string:admin_pods_attach_title", "admin_pods_attach_title", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_pod.commonMain.cvr", 10, 59),
      ResourceItem(setOf(), "${MD}values/strings_pod.commonMain.cvr", 10, 59),
      ))
}

/**
 * The German start is 70 + 53 + 1 = 124 and the default start is 70 + 49 + 1 = 120. The different
 * sizes of the previous slice make the two files diverge here.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.admin_pods_cancel: StringResource by lazy {
      StringResource("string:admin_pods_cancel", "admin_pods_cancel", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_pod.commonMain.cvr", 124, 37),
      ResourceItem(setOf(), "${MD}values/strings_pod.commonMain.cvr", 120, 33),
      ))
}

/**
 * This slice follows admin_pods_delete_confirm in the files: 162 + 129 + 1 = 292 in German and 154
 * + 109 + 1 = 264 in the default file.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.admin_pods_delete: StringResource by lazy {
      StringResource("string:admin_pods_delete", "admin_pods_delete", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_pod.commonMain.cvr", 292, 37),
      ResourceItem(setOf(), "${MD}values/strings_pod.commonMain.cvr", 264, 33),
      ))
}

/**
 * The German slice is 129 bytes from 162 and the default slice is 109 bytes from 154.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.admin_pods_delete_confirm: StringResource by lazy {
      StringResource("string:admin_pods_delete_confirm", "admin_pods_delete_confirm", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_pod.commonMain.cvr", 162, 129),
      ResourceItem(setOf(), "${MD}values/strings_pod.commonMain.cvr", 154, 109),
      ))
}

/**
 * The file is chosen per entry, not by key prefix. Despite the pods name, this entry reads
 * strings_admin at 12053 (German) and 11017 (default), well past the other admin slices in this
 * file.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.admin_pods_hint: StringResource by lazy {
      StringResource("string:admin_pods_hint", "admin_pods_hint", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_admin.commonMain.cvr", 12053, 203),
      ResourceItem(setOf(), "${MD}values/strings_admin.commonMain.cvr", 11017, 183),
      ))
}

/**
 * This entry is back in strings_pod. The German slice is 52 bytes from 330 and the default slice
 * is 44 bytes from 298.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.admin_pods_label: StringResource by lazy {
      StringResource("string:admin_pods_label", "admin_pods_label", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_pod.commonMain.cvr", 330, 52),
      ResourceItem(setOf(), "${MD}values/strings_pod.commonMain.cvr", 298, 44),
      ))
}

/**
 * Both slices are 111 bytes long, at 383 and 343.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.admin_pods_no_bluetooth: StringResource by lazy {
      StringResource("string:admin_pods_no_bluetooth", "admin_pods_no_bluetooth", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_pod.commonMain.cvr", 383, 111),
      ResourceItem(setOf(), "${MD}values/strings_pod.commonMain.cvr", 343, 111),
      ))
}

/**
 * The German slice is 495..573 and the default slice is 455..529.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.admin_pods_none: StringResource by lazy {
      StringResource("string:admin_pods_none", "admin_pods_none", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_pod.commonMain.cvr", 495, 79),
      ResourceItem(setOf(), "${MD}values/strings_pod.commonMain.cvr", 455, 75),
      ))
}

/**
 * This slice follows admin_pods_pairable_none in the files: 1025 + 76 + 1 = 1102 and 941 + 68 + 1
 * = 1010.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.admin_pods_pair: StringResource by lazy {
      StringResource("string:admin_pods_pair", "admin_pods_pair", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_pod.commonMain.cvr", 1102, 35),
      ResourceItem(setOf(), "${MD}values/strings_pod.commonMain.cvr", 1010, 31),
      ))
}

/**
 * The German slice is 118 bytes from 575 and the default slice is 106 bytes from 531.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.admin_pods_pair_failed: StringResource by lazy {
      StringResource("string:admin_pods_pair_failed", "admin_pods_pair_failed", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_pod.commonMain.cvr", 575, 118),
      ResourceItem(setOf(), "${MD}values/strings_pod.commonMain.cvr", 531, 106),
      ))
}

/**
 * This is the largest strings_pod slice here, at 284 bytes in German (694..977) and 256 bytes in
 * the default file (638..893).
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.admin_pods_pair_hint: StringResource by lazy {
      StringResource("string:admin_pods_pair_hint", "admin_pods_pair_hint", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_pod.commonMain.cvr", 694, 284),
      ResourceItem(setOf(), "${MD}values/strings_pod.commonMain.cvr", 638, 256),
      ))
}

/**
 * Both slices are 45 bytes long. The German start is 979 = 694 + 284 + 1.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.admin_pods_pair_title: StringResource by lazy {
      StringResource("string:admin_pods_pair_title", "admin_pods_pair_title", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_pod.commonMain.cvr", 979, 45),
      ResourceItem(setOf(), "${MD}values/strings_pod.commonMain.cvr", 895, 45),
      ))
}

/**
 * The German slice is 76 bytes from 1025 and the default slice is 68 bytes from 941.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.admin_pods_pairable_none: StringResource by lazy {
      StringResource("string:admin_pods_pairable_none", "admin_pods_pairable_none", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_pod.commonMain.cvr", 1025, 76),
      ResourceItem(setOf(), "${MD}values/strings_pod.commonMain.cvr", 941, 68),
      ))
}

/**
 * Like admin_pods_hint, this entry reads strings_admin and sits right after it: 12053 + 203 + 1 =
 * 12257 and 11017 + 183 + 1 = 11201.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.admin_pods_paired_hint: StringResource by lazy {
      StringResource("string:admin_pods_paired_hint", "admin_pods_paired_hint", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_admin.commonMain.cvr", 12257, 186),
      ResourceItem(setOf(), "${MD}values/strings_admin.commonMain.cvr", 11201, 158),
      ))
}

/**
 * The German slice is 1138..1178 and the default slice is 1042..1074.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.admin_pods_rename: StringResource by lazy {
      StringResource("string:admin_pods_rename", "admin_pods_rename", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_pod.commonMain.cvr", 1138, 41),
      ResourceItem(setOf(), "${MD}values/strings_pod.commonMain.cvr", 1042, 33),
      ))
}

/**
 * This slice comes after admin_pods_retired in the files: 1180 + 46 + 1 = 1227 and 1076 + 38 + 1 =
 * 1115.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.admin_pods_retire: StringResource by lazy {
      StringResource("string:admin_pods_retire", "admin_pods_retire", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_pod.commonMain.cvr", 1227, 45),
      ResourceItem(setOf(), "${MD}values/strings_pod.commonMain.cvr", 1115, 33),
      ))
}

/**
 * The German slice is 46 bytes from 1180 and the default slice is 38 bytes from 1076.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.admin_pods_retired: StringResource by lazy {
      StringResource("string:admin_pods_retired", "admin_pods_retired", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_pod.commonMain.cvr", 1180, 46),
      ResourceItem(setOf(), "${MD}values/strings_pod.commonMain.cvr", 1076, 38),
      ))
}

/**
 * The German start is 1273 = 1227 + 45 + 1 and the default start is 1149 = 1115 + 33 + 1.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.admin_pods_save: StringResource by lazy {
      StringResource("string:admin_pods_save", "admin_pods_save", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_pod.commonMain.cvr", 1273, 35),
      ResourceItem(setOf(), "${MD}values/strings_pod.commonMain.cvr", 1149, 31),
      ))
}

/**
 * The German slice is 51 bytes from 1309 and the default slice is 47 bytes from 1181.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.admin_pods_slot: StringResource by lazy {
      StringResource("string:admin_pods_slot", "admin_pods_slot", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_pod.commonMain.cvr", 1309, 51),
      ResourceItem(setOf(), "${MD}values/strings_pod.commonMain.cvr", 1181, 47),
      ))
}

/**
 * Both slices are 32 bytes long, at 1361 and 1229.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.admin_pods_title: StringResource by lazy {
      StringResource("string:admin_pods_title", "admin_pods_title", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_pod.commonMain.cvr", 1361, 32),
      ResourceItem(setOf(), "${MD}values/strings_pod.commonMain.cvr", 1229, 32),
      ))
}

/**
 * Both slices are 62 bytes long. They are followed in file order by admin_pods_unpair_confirm at
 * 1457 and 1325.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.admin_pods_unmatched_title: StringResource by lazy {
      StringResource("string:admin_pods_unmatched_title", "admin_pods_unmatched_title", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_pod.commonMain.cvr", 1394, 62),
      ResourceItem(setOf(), "${MD}values/strings_pod.commonMain.cvr", 1262, 62),
      ))
}

/**
 * This slice follows admin_pods_unpair_confirm: 1457 + 149 + 1 = 1607 and 1325 + 117 + 1 = 1443.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.admin_pods_unpair: StringResource by lazy {
      StringResource("string:admin_pods_unpair", "admin_pods_unpair", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_pod.commonMain.cvr", 1607, 41),
      ResourceItem(setOf(), "${MD}values/strings_pod.commonMain.cvr", 1443, 33),
      ))
}

/**
 * The German slice is 149 bytes long and the default slice is 117 bytes long.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.admin_pods_unpair_confirm: StringResource by lazy {
      StringResource("string:admin_pods_unpair_confirm", "admin_pods_unpair_confirm", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_pod.commonMain.cvr", 1457, 149),
      ResourceItem(setOf(), "${MD}values/strings_pod.commonMain.cvr", 1325, 117),
      ))
}

/**
 * This entry is back in strings_admin and continues after admin_pin_wrong: 3006 + 39 + 1 = 3046
 * and 2726 + 35 + 1 = 2762.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.admin_report_damage: StringResource by lazy {
      StringResource("string:admin_report_damage", "admin_report_damage", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_admin.commonMain.cvr", 3046, 47),
      ResourceItem(setOf(), "${MD}values/strings_admin.commonMain.cvr", 2762, 47),
      ))
}

/**
 * Both slices are 35 bytes long, at 3094 and 2810.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.admin_section_boats: StringResource by lazy {
      StringResource("string:admin_section_boats", "admin_section_boats", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_admin.commonMain.cvr", 3094, 35),
      ResourceItem(setOf(), "${MD}values/strings_admin.commonMain.cvr", 2810, 35),
      ))
}

/**
 * Both slices are 36 bytes long. The German start is 3094 + 35 + 1 = 3130.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.admin_section_device: StringResource by lazy {
      StringResource("string:admin_section_device", "admin_section_device", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_admin.commonMain.cvr", 3130, 36),
      ResourceItem(setOf(), "${MD}values/strings_admin.commonMain.cvr", 2846, 36),
      ))
}

/**
 * The German slice is 56 bytes from 3167 and the default slice is 44 bytes from 2883.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.admin_section_failed: StringResource by lazy {
      StringResource("string:admin_section_failed", "admin_section_failed", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_admin.commonMain.cvr", 3167, 56),
      ResourceItem(setOf(), "${MD}values/strings_admin.commonMain.cvr", 2883, 44),
      ))
}

/**
 * This entry reads strings_pod, after admin_pods_unpair: 1607 + 41 + 1 = 1649 and 1443 + 33 + 1 =
 * 1477.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.admin_section_pods: StringResource by lazy {
      StringResource("string:admin_section_pods", "admin_section_pods", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_pod.commonMain.cvr", 1649, 34),
      ResourceItem(setOf(), "${MD}values/strings_pod.commonMain.cvr", 1477, 34),
      ))
}

/**
 * This slice follows admin_section_failed directly in strings_admin (3167 + 56 + 1 = 3224), so
 * admin_section_pods takes no room in that file.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.admin_section_trips: StringResource by lazy {
      StringResource("string:admin_section_trips", "admin_section_trips", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_admin.commonMain.cvr", 3224, 47),
      ResourceItem(setOf(), "${MD}values/strings_admin.commonMain.cvr", 2928, 43),
      ))
}

/**
 * Both slices are 27 bytes long: 3272..3298 and 2972..2998.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.admin_title: StringResource by lazy {
      StringResource("string:admin_title", "admin_title", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_admin.commonMain.cvr", 3272, 27),
      ResourceItem(setOf(), "${MD}values/strings_admin.commonMain.cvr", 2972, 27),
      ))
}

/**
 * Both slices are 37 bytes long, starting at 3300 = 3272 + 27 + 1 and 3000.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.admin_trip_closed: StringResource by lazy {
      StringResource("string:admin_trip_closed", "admin_trip_closed", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_admin.commonMain.cvr", 3300, 37),
      ResourceItem(setOf(), "${MD}values/strings_admin.commonMain.cvr", 3000, 37),
      ))
}

/**
 * The German slice is 39 bytes from 3338 and the default slice is 31 bytes from 3038.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.admin_trip_edit: StringResource by lazy {
      StringResource("string:admin_trip_edit", "admin_trip_edit", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_admin.commonMain.cvr", 3338, 39),
      ResourceItem(setOf(), "${MD}values/strings_admin.commonMain.cvr", 3038, 31),
      ))
}

/**
 * The German slice is 3378..3424 and the default slice is 3070..3112.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.admin_trip_on_water: StringResource by lazy {
      StringResource("string:admin_trip_on_water", "admin_trip_on_water", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_admin.commonMain.cvr", 3378, 47),
      ResourceItem(setOf(), "${MD}values/strings_admin.commonMain.cvr", 3070, 43),
      ))
}

/**
 * Both slices are 39 bytes long. They are followed in file order by admin_unregister_confirm_body
 * at 3466 and 3154.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.admin_trip_void: StringResource by lazy {
      StringResource("string:admin_trip_void", "admin_trip_void", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_admin.commonMain.cvr", 3426, 39),
      ResourceItem(setOf(), "${MD}values/strings_admin.commonMain.cvr", 3114, 39),
      ))
}

/**
 * This slice comes after the title in the files: 3656 + 62 + 1 = 3719 and 3328 + 62 + 1 = 3391.
 * Its default slice (48 bytes) is longer than its German one (44 bytes).
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.admin_unregister_confirm: StringResource by lazy {
      StringResource("string:admin_unregister_confirm", "admin_unregister_confirm", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_admin.commonMain.cvr", 3719, 44),
      ResourceItem(setOf(), "${MD}values/strings_admin.commonMain.cvr", 3391, 48),
      ))
}

/**
 * The German slice is 189 bytes from 3466 and the default slice is 173 bytes from 3154.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.admin_unregister_confirm_body: StringResource by lazy {
      StringResource("string:admin_unregister_confirm_body", "admin_unregister_confirm_body", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_admin.commonMain.cvr", 3466, 189),
      ResourceItem(setOf(), "${MD}values/strings_admin.commonMain.cvr", 3154, 173),
      ))
}

/**
 * Both slices are 62 bytes long. The German start is 3466 + 189 + 1 = 3656.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.admin_unregister_confirm_title: StringResource by lazy {
      StringResource("string:admin_unregister_confirm_title", "admin_unregister_confirm_title", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_admin.commonMain.cvr", 3656, 62),
      ResourceItem(setOf(), "${MD}values/strings_admin.commonMain.cvr", 3328, 62),
      ))
}

/**
 * The German slice is 115 bytes from 3764 and the default slice is 99 bytes from 3440.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.admin_unregister_understood: StringResource by lazy {
      StringResource("string:admin_unregister_understood", "admin_unregister_understood", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_admin.commonMain.cvr", 3764, 115),
      ResourceItem(setOf(), "${MD}values/strings_admin.commonMain.cvr", 3440, 99),
      ))
}

/**
 * The default slice (83 bytes) is longer than the German one (79 bytes).
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.admin_void_confirm_body: StringResource by lazy {
      StringResource("string:admin_void_confirm_body", "admin_void_confirm_body", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_admin.commonMain.cvr", 3880, 79),
      ResourceItem(setOf(), "${MD}values/strings_admin.commonMain.cvr", 3540, 83),
      ))
}

/**
 * This is the last strings_admin slice in this file before the pod hints: 3960..4015 in German and
 * 3624..3671 in the default file.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.admin_void_confirm_title: StringResource by lazy {
      StringResource("string:admin_void_confirm_title", "admin_void_confirm_title", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_admin.commonMain.cvr", 3960, 56),
      ResourceItem(setOf(), "${MD}values/strings_admin.commonMain.cvr", 3624, 48),
      ))
}

/**
 * This entry switches to strings_app, at 904 (49 bytes) and 756 (45 bytes).
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.app_alert_dismiss: StringResource by lazy {
      StringResource("string:app_alert_dismiss", "app_alert_dismiss", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_app.commonMain.cvr", 904, 49),
      ResourceItem(setOf(), "${MD}values/strings_app.commonMain.cvr", 756, 45),
      ))
}

/**
 * This is the largest slice in this file, with 328 bytes in German (954..1281) and 252 bytes in
 * the default file.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.app_outdated_body_paired: StringResource by lazy {
      StringResource("string:app_outdated_body_paired", "app_outdated_body_paired", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_app.commonMain.cvr", 954, 328),
      ResourceItem(setOf(), "${MD}values/strings_app.commonMain.cvr", 802, 252),
      ))
}

/**
 * The German start is 1283 = 954 + 328 + 1 and the default start is 1055 = 802 + 252 + 1.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.app_outdated_body_unpaired: StringResource by lazy {
      StringResource("string:app_outdated_body_unpaired", "app_outdated_body_unpaired", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_app.commonMain.cvr", 1283, 282),
      ResourceItem(setOf(), "${MD}values/strings_app.commonMain.cvr", 1055, 234),
      ))
}

/**
 * The German slice is 74 bytes from 1566 and the default slice is 70 bytes from 1290.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.app_outdated_installed_version: StringResource by lazy {
      StringResource("string:app_outdated_installed_version", "app_outdated_installed_version", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_app.commonMain.cvr", 1566, 74),
      ResourceItem(setOf(), "${MD}values/strings_app.commonMain.cvr", 1290, 70),
      ))
}

/**
 * The German slice is 1641..1698 and the default slice is 1361..1414.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.app_outdated_title: StringResource by lazy {
      StringResource("string:app_outdated_title", "app_outdated_title", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_app.commonMain.cvr", 1641, 58),
      ResourceItem(setOf(), "${MD}values/strings_app.commonMain.cvr", 1361, 54),
      ))
}

/**
 * The German slice is 41 bytes long and the default slice is 29 bytes long, a 12-byte difference
 * that shifts every later strings_app offset.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.app_retry: StringResource by lazy {
      StringResource("string:app_retry", "app_retry", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_app.commonMain.cvr", 1700, 41),
      ResourceItem(setOf(), "${MD}values/strings_app.commonMain.cvr", 1416, 29),
      ))
}

/**
 * Both slices are 48 bytes long, at 1742 and 1446.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.app_window_title: StringResource by lazy {
      StringResource("string:app_window_title", "app_window_title", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_app.commonMain.cvr", 1742, 48),
      ResourceItem(setOf(), "${MD}values/strings_app.commonMain.cvr", 1446, 48),
      ))
}

/**
 * This entry is still in strings_app. The German start is 1791 = 1742 + 48 + 1.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.boats_action_late_entry: StringResource by lazy {
      StringResource("string:boats_action_late_entry", "boats_action_late_entry", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_app.commonMain.cvr", 1791, 55),
      ResourceItem(setOf(), "${MD}values/strings_app.commonMain.cvr", 1495, 51),
      ))
}

/**
 * Both slices are 54 bytes long: 1847..1900 and 1547..1600.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.boats_action_report_damage: StringResource by lazy {
      StringResource("string:boats_action_report_damage", "boats_action_report_damage", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_app.commonMain.cvr", 1847, 54),
      ResourceItem(setOf(), "${MD}values/strings_app.commonMain.cvr", 1547, 54),
      ))
}

/**
 * The German slice is 44 bytes from 1902 and the default slice is 40 bytes from 1602.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.boats_action_reserve: StringResource by lazy {
      StringResource("string:boats_action_reserve", "boats_action_reserve", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_app.commonMain.cvr", 1902, 44),
      ResourceItem(setOf(), "${MD}values/strings_app.commonMain.cvr", 1602, 40),
      ))
}

/**
 * The default slice (56 bytes) is longer than the German one (52 bytes).
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.boats_action_sheet_title: StringResource by lazy {
      StringResource("string:boats_action_sheet_title", "boats_action_sheet_title", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_app.commonMain.cvr", 1947, 52),
      ResourceItem(setOf(), "${MD}values/strings_app.commonMain.cvr", 1643, 56),
      ))
}

/**
 * The German slice is 2000..2069 and the default slice is 1700..1761.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.boats_action_show_reservations: StringResource by lazy {
      StringResource("string:boats_action_show_reservations", "boats_action_show_reservations", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_app.commonMain.cvr", 2000, 70),
      ResourceItem(setOf(), "${MD}values/strings_app.commonMain.cvr", 1700, 62),
      ))
}

/**
 * The German start is 2071 = 2000 + 70 + 1 and the default start is 1763 = 1700 + 62 + 1.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.boats_available: StringResource by lazy {
      StringResource("string:boats_available", "boats_available", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_app.commonMain.cvr", 2071, 39),
      ResourceItem(setOf(), "${MD}values/strings_app.commonMain.cvr", 1763, 35),
      ))
}

/**
 * The German slice is 32 bytes long and the default slice is 28 bytes long. This is a resource
 * distinct from admin_cancel, despite the similar key.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.boats_cancel: StringResource by lazy {
      StringResource("string:boats_cancel", "boats_cancel", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_app.commonMain.cvr", 2111, 32),
      ResourceItem(setOf(), "${MD}values/strings_app.commonMain.cvr", 1799, 28),
      ))
}

/**
 * The German slice is 41 bytes from 2144 and the default slice is 33 bytes from 1828.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.boats_chip_in_use: StringResource by lazy {
      StringResource("string:boats_chip_in_use", "boats_chip_in_use", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_app.commonMain.cvr", 2144, 41),
      ResourceItem(setOf(), "${MD}values/strings_app.commonMain.cvr", 1828, 33),
      ))
}

/**
 * This is one of the larger strings_app slices, at 221 and 205 bytes.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.boats_clock_skew_hint: StringResource by lazy {
      StringResource("string:boats_clock_skew_hint", "boats_clock_skew_hint", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_app.commonMain.cvr", 2186, 221),
      ResourceItem(setOf(), "${MD}values/strings_app.commonMain.cvr", 1862, 205),
      ))
}

/**
 * The German start is 2408 = 2186 + 221 + 1 and the default start is 2068 = 1862 + 205 + 1.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.boats_close_dialog: StringResource by lazy {
      StringResource("string:boats_close_dialog", "boats_close_dialog", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_app.commonMain.cvr", 2408, 50),
      ResourceItem(setOf(), "${MD}values/strings_app.commonMain.cvr", 2068, 42),
      ))
}

/**
 * The German slice is 39 bytes from 2459 and the default slice is 35 bytes from 2111.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.boats_club_logo: StringResource by lazy {
      StringResource("string:boats_club_logo", "boats_club_logo", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_app.commonMain.cvr", 2459, 39),
      ResourceItem(setOf(), "${MD}values/strings_app.commonMain.cvr", 2111, 35),
      ))
}

/**
 * Both slices are 44 bytes long, at 2499 and 2147.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.boats_club_name_fallback: StringResource by lazy {
      StringResource("string:boats_club_name_fallback", "boats_club_name_fallback", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_app.commonMain.cvr", 2499, 44),
      ResourceItem(setOf(), "${MD}values/strings_app.commonMain.cvr", 2147, 44),
      ))
}

/**
 * The German slice (30 bytes) is shorter than the default slice (34 bytes).
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.boats_continue: StringResource by lazy {
      StringResource("string:boats_continue", "boats_continue", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_app.commonMain.cvr", 2544, 30),
      ResourceItem(setOf(), "${MD}values/strings_app.commonMain.cvr", 2192, 34),
      ))
}

/**
 * The default slice (49 bytes) is longer than the German one (45 bytes).
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.boats_crew_weight_max: StringResource by lazy {
      StringResource("string:boats_crew_weight_max", "boats_crew_weight_max", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_app.commonMain.cvr", 2575, 45),
      ResourceItem(setOf(), "${MD}values/strings_app.commonMain.cvr", 2227, 49),
      ))
}

/**
 * Both slices are 45 bytes long. The German start is 2575 + 45 + 1 = 2621.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.boats_crew_weight_min: StringResource by lazy {
      StringResource("string:boats_crew_weight_min", "boats_crew_weight_min", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_app.commonMain.cvr", 2621, 45),
      ResourceItem(setOf(), "${MD}values/strings_app.commonMain.cvr", 2277, 45),
      ))
}

/**
 * Both slices are 51 bytes long: 2667..2717 and 2323..2373.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.boats_crew_weight_range: StringResource by lazy {
      StringResource("string:boats_crew_weight_range", "boats_crew_weight_range", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_app.commonMain.cvr", 2667, 51),
      ResourceItem(setOf(), "${MD}values/strings_app.commonMain.cvr", 2323, 51),
      ))
}

/**
 * The German slice is 53 bytes from 2719 and the default slice is 49 bytes from 2375.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.boats_damage_reported: StringResource by lazy {
      StringResource("string:boats_damage_reported", "boats_damage_reported", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_app.commonMain.cvr", 2719, 53),
      ResourceItem(setOf(), "${MD}values/strings_app.commonMain.cvr", 2375, 49),
      ))
}

/**
 * The German slice is 2773..2848 and the default slice is 2425..2492.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.boats_empty_all_on_water: StringResource by lazy {
      StringResource("string:boats_empty_all_on_water", "boats_empty_all_on_water", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_app.commonMain.cvr", 2773, 76),
      ResourceItem(setOf(), "${MD}values/strings_app.commonMain.cvr", 2425, 68),
      ))
}

/**
 * The German slice is 124 bytes from 2850 and the default slice is 120 bytes from 2494.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.boats_empty_none: StringResource by lazy {
      StringResource("string:boats_empty_none", "boats_empty_none", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_app.commonMain.cvr", 2850, 124),
      ResourceItem(setOf(), "${MD}values/strings_app.commonMain.cvr", 2494, 120),
      ))
}

/**
 * The German slice is 154 bytes from 2975 and the default slice is 126 bytes from 2615.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.boats_empty_not_synced: StringResource by lazy {
      StringResource("string:boats_empty_not_synced", "boats_empty_not_synced", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_app.commonMain.cvr", 2975, 154),
      ResourceItem(setOf(), "${MD}values/strings_app.commonMain.cvr", 2615, 126),
      ))
}

/**
 * The German start is 3130 = 2975 + 154 + 1 and the default start is 2742 = 2615 + 126 + 1.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.boats_empty_on_water: StringResource by lazy {
      StringResource("string:boats_empty_on_water", "boats_empty_on_water", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_app.commonMain.cvr", 3130, 64),
      ResourceItem(setOf(), "${MD}values/strings_app.commonMain.cvr", 2742, 56),
      ))
}

/**
 * This is the last declared entry, at 3195..3245 in German and 2799..2841 in the default file.
 */
@OptIn(InternalResourceApi::class)
internal val Res.string.boats_expected_back: StringResource by lazy {
      StringResource("string:boats_expected_back", "boats_expected_back", setOf(
          ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_app.commonMain.cvr", 3195, 51),
      ResourceItem(setOf(), "${MD}values/strings_app.commonMain.cvr", 2799, 43),
      ))
}

/**
 * Callers must opt in to InternalResourceApi themselves, because this function carries that
 * annotation. Each put reads a lazy property and so builds its StringResource on the spot. After
 * one call, every entry declared above is initialized and cached, and the caller's map holds them
 * under their bare keys. A key that is already present is overwritten by put.
 */
@InternalResourceApi
internal fun _collectCommonMainString0Resources(map: MutableMap<String, StringResource>) {
  // Each map key must equal the bare key passed to StringResource above. A mismatch would file the
  // resource under a name that the id does not carry.
  map.put("admin_back", Res.string.admin_back)
  map.put("admin_boat_available", Res.string.admin_boat_available)
  map.put("admin_boat_block", Res.string.admin_boat_block)
  map.put("admin_boat_out_of_service", Res.string.admin_boat_out_of_service)
  map.put("admin_boat_release", Res.string.admin_boat_release)
  map.put("admin_boats_heading", Res.string.admin_boats_heading)
  map.put("admin_cancel", Res.string.admin_cancel)
  map.put("admin_device_club", Res.string.admin_device_club)
  map.put("admin_device_id", Res.string.admin_device_id)
  map.put("admin_device_unregister", Res.string.admin_device_unregister)
  map.put("admin_device_unregister_hint", Res.string.admin_device_unregister_hint)
  map.put("admin_drawer_heading", Res.string.admin_drawer_heading)
  map.put("admin_failed_dismiss", Res.string.admin_failed_dismiss)
  map.put("admin_failed_dismiss_all", Res.string.admin_failed_dismiss_all)
  map.put("admin_failed_intro", Res.string.admin_failed_intro)
  map.put("admin_failed_none", Res.string.admin_failed_none)
  map.put("admin_failed_rejected_reason", Res.string.admin_failed_rejected_reason)
  map.put("admin_failed_stale_heading", Res.string.admin_failed_stale_heading)
  map.put("admin_failed_stale_reason", Res.string.admin_failed_stale_reason)
  map.put("admin_failed_times", Res.string.admin_failed_times)
  map.put("admin_open_menu", Res.string.admin_open_menu)
  map.put("admin_pin_blocked", Res.string.admin_pin_blocked)
  map.put("admin_pin_delete", Res.string.admin_pin_delete)
  map.put("admin_pin_label", Res.string.admin_pin_label)
  map.put("admin_pin_locked", Res.string.admin_pin_locked)
  map.put("admin_pin_not_admin", Res.string.admin_pin_not_admin)
  map.put("admin_pin_pair_again", Res.string.admin_pin_pair_again)
  map.put("admin_pin_prompt", Res.string.admin_pin_prompt)
  map.put("admin_pin_unlock", Res.string.admin_pin_unlock)
  map.put("admin_pin_wait_minutes_seconds", Res.string.admin_pin_wait_minutes_seconds)
  map.put("admin_pin_wait_seconds", Res.string.admin_pin_wait_seconds)
  map.put("admin_pin_wrong", Res.string.admin_pin_wrong)
  map.put("admin_pods_attach", Res.string.admin_pods_attach)
  map.put("admin_pods_attach_title", Res.string.admin_pods_attach_title)
  map.put("admin_pods_cancel", Res.string.admin_pods_cancel)
  map.put("admin_pods_delete", Res.string.admin_pods_delete)
  map.put("admin_pods_delete_confirm", Res.string.admin_pods_delete_confirm)
  // This key points to an entry that reads strings_admin, not strings_pod. The map does not record
  // which file backs an entry.
  map.put("admin_pods_hint", Res.string.admin_pods_hint)
  map.put("admin_pods_label", Res.string.admin_pods_label)
  map.put("admin_pods_no_bluetooth", Res.string.admin_pods_no_bluetooth)
  map.put("admin_pods_none", Res.string.admin_pods_none)
  map.put("admin_pods_pair", Res.string.admin_pods_pair)
  map.put("admin_pods_pair_failed", Res.string.admin_pods_pair_failed)
  map.put("admin_pods_pair_hint", Res.string.admin_pods_pair_hint)
  map.put("admin_pods_pair_title", Res.string.admin_pods_pair_title)
  map.put("admin_pods_pairable_none", Res.string.admin_pods_pairable_none)
  map.put("admin_pods_paired_hint", Res.string.admin_pods_paired_hint)
  map.put("admin_pods_rename", Res.string.admin_pods_rename)
  map.put("admin_pods_retire", Res.string.admin_pods_retire)
  map.put("admin_pods_retired", Res.string.admin_pods_retired)
  map.put("admin_pods_save", Res.string.admin_pods_save)
  map.put("admin_pods_slot", Res.string.admin_pods_slot)
  map.put("admin_pods_title", Res.string.admin_pods_title)
  map.put("admin_pods_unmatched_title", Res.string.admin_pods_unmatched_title)
  map.put("admin_pods_unpair", Res.string.admin_pods_unpair)
  map.put("admin_pods_unpair_confirm", Res.string.admin_pods_unpair_confirm)
  map.put("admin_report_damage", Res.string.admin_report_damage)
  map.put("admin_section_boats", Res.string.admin_section_boats)
  map.put("admin_section_device", Res.string.admin_section_device)
  map.put("admin_section_failed", Res.string.admin_section_failed)
  map.put("admin_section_pods", Res.string.admin_section_pods)
  map.put("admin_section_trips", Res.string.admin_section_trips)
  map.put("admin_title", Res.string.admin_title)
  map.put("admin_trip_closed", Res.string.admin_trip_closed)
  map.put("admin_trip_edit", Res.string.admin_trip_edit)
  map.put("admin_trip_on_water", Res.string.admin_trip_on_water)
  map.put("admin_trip_void", Res.string.admin_trip_void)
  map.put("admin_unregister_confirm", Res.string.admin_unregister_confirm)
  map.put("admin_unregister_confirm_body", Res.string.admin_unregister_confirm_body)
  map.put("admin_unregister_confirm_title", Res.string.admin_unregister_confirm_title)
  map.put("admin_unregister_understood", Res.string.admin_unregister_understood)
  map.put("admin_void_confirm_body", Res.string.admin_void_confirm_body)
  map.put("admin_void_confirm_title", Res.string.admin_void_confirm_title)
  // From here the keys refer to entries backed by strings_app.
  map.put("app_alert_dismiss", Res.string.app_alert_dismiss)
  map.put("app_outdated_body_paired", Res.string.app_outdated_body_paired)
  map.put("app_outdated_body_unpaired", Res.string.app_outdated_body_unpaired)
  map.put("app_outdated_installed_version", Res.string.app_outdated_installed_version)
  map.put("app_outdated_title", Res.string.app_outdated_title)
  map.put("app_retry", Res.string.app_retry)
  map.put("app_window_title", Res.string.app_window_title)
  map.put("boats_action_late_entry", Res.string.boats_action_late_entry)
  map.put("boats_action_report_damage", Res.string.boats_action_report_damage)
  map.put("boats_action_reserve", Res.string.boats_action_reserve)
  map.put("boats_action_sheet_title", Res.string.boats_action_sheet_title)
  map.put("boats_action_show_reservations", Res.string.boats_action_show_reservations)
  map.put("boats_available", Res.string.boats_available)
  map.put("boats_cancel", Res.string.boats_cancel)
  map.put("boats_chip_in_use", Res.string.boats_chip_in_use)
  map.put("boats_clock_skew_hint", Res.string.boats_clock_skew_hint)
  map.put("boats_close_dialog", Res.string.boats_close_dialog)
  map.put("boats_club_logo", Res.string.boats_club_logo)
  map.put("boats_club_name_fallback", Res.string.boats_club_name_fallback)
  map.put("boats_continue", Res.string.boats_continue)
  map.put("boats_crew_weight_max", Res.string.boats_crew_weight_max)
  map.put("boats_crew_weight_min", Res.string.boats_crew_weight_min)
  map.put("boats_crew_weight_range", Res.string.boats_crew_weight_range)
  map.put("boats_damage_reported", Res.string.boats_damage_reported)
  map.put("boats_empty_all_on_water", Res.string.boats_empty_all_on_water)
  map.put("boats_empty_none", Res.string.boats_empty_none)
  map.put("boats_empty_not_synced", Res.string.boats_empty_not_synced)
  map.put("boats_empty_on_water", Res.string.boats_empty_on_water)
  // A newly declared property must also get a put here, or it is absent from the map even though
  // the property itself works.
  map.put("boats_expected_back", Res.string.boats_expected_back)
}
