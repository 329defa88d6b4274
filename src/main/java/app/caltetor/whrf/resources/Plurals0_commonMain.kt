/*
 * Defines one PluralStringResource per plural key as a lazily built extension property on
 * Res.plurals. Each resource lists two ResourceItems: a German one and an unqualified default,
 * each given as a .cvr file path under MD plus a byte offset and size. When the text is requested,
 * Compose Resources matches the current locale's qualifiers against these items, so any language
 * other than German gets the default item. _collectCommonMainPlurals0Resources then puts all
 * sixteen properties into a caller's map under their plain names, which reads and builds each lazy
 * value.
 */
package app.caltetor.whrf.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.PluralStringResource

/**
 * Folder prefix shared by every path in this file; it matches the string that Res.readBytes and
 * Res.getUri prepend, so all of them reach the same resource folder, with values/ holding default
 * data and values-de/ German data.
 */
private const val MD: String = "composeResources/app.caltetor.whrf.resources/"

/**
 * The opt-in is required because the PluralStringResource and ResourceItem constructors belong to
 * the library's internal resource API.
 */
@kotlin.OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
internal val Res.plurals.admin_unregister_pending: org.jetbrains.compose.resources.PluralStringResource by lazy {
      // The first argument is the id, the name with a plurals: prefix, and the second is the plain
      // name, which the collect function uses as its map key. For German, 272 bytes are read from
      // offset 10 of values-de/strings_admin; every other locale falls back to 232 bytes at offset
      // 10 of values/strings_admin, because an empty qualifier set places no condition on the
      // locale.
      org.jetbrains.compose.resources.PluralStringResource("plurals:admin_unregister_pending", "admin_unregister_pending", setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(org.jetbrains.compose.resources.LanguageQualifier("de")), "${MD}values-de/strings_admin.commonMain.cvr", 10, 272),
    org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings_admin.commonMain.cvr", 10, 232)
))
}

@kotlin.OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
internal val Res.plurals.app_outdated_unsynced: org.jetbrains.compose.resources.PluralStringResource by lazy {
      org.jetbrains.compose.resources.PluralStringResource("plurals:app_outdated_unsynced", "app_outdated_unsynced", setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(org.jetbrains.compose.resources.LanguageQualifier("de")), "${MD}values-de/strings_app.commonMain.cvr", 10, 321),
    org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings_app.commonMain.cvr", 10, 257)
))
}

@kotlin.OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
internal val Res.plurals.boats_chip_damage: org.jetbrains.compose.resources.PluralStringResource by lazy {
      // Within one .cvr file, the entries are laid out back to back with one byte between them.
      // app_outdated_unsynced's default ends at 10 + 257 = 267, and this entry starts at 268; its
      // German data ends at 10 + 321 = 331, and this one starts at 332. A change in one entry's
      // size therefore has to be matched by new offsets for every later entry in the same file.
      org.jetbrains.compose.resources.PluralStringResource("plurals:boats_chip_damage", "boats_chip_damage", setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(org.jetbrains.compose.resources.LanguageQualifier("de")), "${MD}values-de/strings_app.commonMain.cvr", 332, 69),
    org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings_app.commonMain.cvr", 268, 61)
))
}

@kotlin.OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
internal val Res.plurals.boats_damaged_confirm_body: org.jetbrains.compose.resources.PluralStringResource by lazy {
      // Same layout again: 268 + 61 = 329 puts this default at 330, and 332 + 69 = 401 puts the
      // German entry at 402.
      org.jetbrains.compose.resources.PluralStringResource("plurals:boats_damaged_confirm_body", "boats_damaged_confirm_body", setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(org.jetbrains.compose.resources.LanguageQualifier("de")), "${MD}values-de/strings_app.commonMain.cvr", 402, 218),
    org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings_app.commonMain.cvr", 330, 210)
))
}

@kotlin.OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
internal val Res.plurals.boats_rejected_writes_hint: org.jetbrains.compose.resources.PluralStringResource by lazy {
      org.jetbrains.compose.resources.PluralStringResource("plurals:boats_rejected_writes_hint", "boats_rejected_writes_hint", setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(org.jetbrains.compose.resources.LanguageQualifier("de")), "${MD}values-de/strings_app.commonMain.cvr", 621, 282),
    org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings_app.commonMain.cvr", 541, 214)
))
}

@kotlin.OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
internal val Res.plurals.clubwork_saved: org.jetbrains.compose.resources.PluralStringResource by lazy {
      // Offsets start again at 10 in each .cvr file; strings_flows begins here, just as
      // strings_admin and strings_start begin with their first entries.
      org.jetbrains.compose.resources.PluralStringResource("plurals:clubwork_saved", "clubwork_saved", setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(org.jetbrains.compose.resources.LanguageQualifier("de")), "${MD}values-de/strings_flows.commonMain.cvr", 10, 238),
    org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings_flows.commonMain.cvr", 10, 202)
))
}

@kotlin.OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
internal val Res.plurals.crew_more_matches: org.jetbrains.compose.resources.PluralStringResource by lazy {
      org.jetbrains.compose.resources.PluralStringResource("plurals:crew_more_matches", "crew_more_matches", setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(org.jetbrains.compose.resources.LanguageQualifier("de")), "${MD}values-de/strings_start.commonMain.cvr", 10, 133),
    org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings_start.commonMain.cvr", 10, 125)
))
}

@kotlin.OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
internal val Res.plurals.end_error_void_needs_admin: org.jetbrains.compose.resources.PluralStringResource by lazy {
      org.jetbrains.compose.resources.PluralStringResource("plurals:end_error_void_needs_admin", "end_error_void_needs_admin", setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(org.jetbrains.compose.resources.LanguageQualifier("de")), "${MD}values-de/strings_flows.commonMain.cvr", 249, 270),
    org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings_flows.commonMain.cvr", 213, 286)
))
}

@kotlin.OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
internal val Res.plurals.end_void_admin_hint: org.jetbrains.compose.resources.PluralStringResource by lazy {
      org.jetbrains.compose.resources.PluralStringResource("plurals:end_void_admin_hint", "end_void_admin_hint", setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(org.jetbrains.compose.resources.LanguageQualifier("de")), "${MD}values-de/strings_flows.commonMain.cvr", 520, 287),
    org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings_flows.commonMain.cvr", 500, 255)
))
}

@kotlin.OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
internal val Res.plurals.setup_unsynced: org.jetbrains.compose.resources.PluralStringResource by lazy {
      // This is the second entry of strings_admin. Its default starts at 243, after 10 + 232 =
      // 242, and its German data starts at 283, after 10 + 272 = 282.
      org.jetbrains.compose.resources.PluralStringResource("plurals:setup_unsynced", "setup_unsynced", setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(org.jetbrains.compose.resources.LanguageQualifier("de")), "${MD}values-de/strings_admin.commonMain.cvr", 283, 518),
    org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings_admin.commonMain.cvr", 243, 414)
))
}

@kotlin.OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
internal val Res.plurals.start_clock_hours_ahead: org.jetbrains.compose.resources.PluralStringResource by lazy {
      // Hours and minutes, ahead and behind, are four separate resources, each with its own
      // count-based forms. Choosing which of them to show is left to the code that reads them.
      org.jetbrains.compose.resources.PluralStringResource("plurals:start_clock_hours_ahead", "start_clock_hours_ahead", setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(org.jetbrains.compose.resources.LanguageQualifier("de")), "${MD}values-de/strings_start.commonMain.cvr", 144, 91),
    org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings_start.commonMain.cvr", 136, 83)
))
}

@kotlin.OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
internal val Res.plurals.start_clock_hours_behind: org.jetbrains.compose.resources.PluralStringResource by lazy {
      org.jetbrains.compose.resources.PluralStringResource("plurals:start_clock_hours_behind", "start_clock_hours_behind", setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(org.jetbrains.compose.resources.LanguageQualifier("de")), "${MD}values-de/strings_start.commonMain.cvr", 236, 92),
    org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings_start.commonMain.cvr", 220, 84)
))
}

@kotlin.OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
internal val Res.plurals.start_clock_minutes_ahead: org.jetbrains.compose.resources.PluralStringResource by lazy {
      org.jetbrains.compose.resources.PluralStringResource("plurals:start_clock_minutes_ahead", "start_clock_minutes_ahead", setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(org.jetbrains.compose.resources.LanguageQualifier("de")), "${MD}values-de/strings_start.commonMain.cvr", 329, 93),
    org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings_start.commonMain.cvr", 305, 93)
))
}

@kotlin.OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
internal val Res.plurals.start_clock_minutes_behind: org.jetbrains.compose.resources.PluralStringResource by lazy {
      org.jetbrains.compose.resources.PluralStringResource("plurals:start_clock_minutes_behind", "start_clock_minutes_behind", setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(org.jetbrains.compose.resources.LanguageQualifier("de")), "${MD}values-de/strings_start.commonMain.cvr", 423, 94),
    org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings_start.commonMain.cvr", 399, 94)
))
}

@kotlin.OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
internal val Res.plurals.start_confirm_damage_message: org.jetbrains.compose.resources.PluralStringResource by lazy {
      org.jetbrains.compose.resources.PluralStringResource("plurals:start_confirm_damage_message", "start_confirm_damage_message", setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(org.jetbrains.compose.resources.LanguageQualifier("de")), "${MD}values-de/strings_start.commonMain.cvr", 518, 352),
    org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings_start.commonMain.cvr", 494, 296)
))
}

@kotlin.OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
internal val Res.plurals.start_error_start_in_future: org.jetbrains.compose.resources.PluralStringResource by lazy {
      // This is the last entry of strings_start. Its default spans bytes 791 to 1053 (791 + 263 −
      // 1), and its German data spans bytes 871 to 1157 (871 + 287 − 1).
      org.jetbrains.compose.resources.PluralStringResource("plurals:start_error_start_in_future", "start_error_start_in_future", setOf(
    org.jetbrains.compose.resources.ResourceItem(setOf(org.jetbrains.compose.resources.LanguageQualifier("de")), "${MD}values-de/strings_start.commonMain.cvr", 871, 287),
    org.jetbrains.compose.resources.ResourceItem(setOf(), "${MD}values/strings_start.commonMain.cvr", 791, 263)
))
}

/**
 * Callers need the internal resource API opt-in, because the function carries that annotation.
 * MutableMap.put replaces any value already stored under the same key, so existing entries with
 * these names are overwritten rather than kept.
 */
@InternalResourceApi
internal fun _collectCommonMainPlurals0Resources(map: MutableMap<String, PluralStringResource>) {
  // Each key equals the name passed to the property's constructor. Reading the property here is
  // what first builds its lazy value.
  map.put("admin_unregister_pending", Res.plurals.admin_unregister_pending)
  map.put("app_outdated_unsynced", Res.plurals.app_outdated_unsynced)
  map.put("boats_chip_damage", Res.plurals.boats_chip_damage)
  map.put("boats_damaged_confirm_body", Res.plurals.boats_damaged_confirm_body)
  map.put("boats_rejected_writes_hint", Res.plurals.boats_rejected_writes_hint)
  map.put("clubwork_saved", Res.plurals.clubwork_saved)
  map.put("crew_more_matches", Res.plurals.crew_more_matches)
  map.put("end_error_void_needs_admin", Res.plurals.end_error_void_needs_admin)
  map.put("end_void_admin_hint", Res.plurals.end_void_admin_hint)
  map.put("setup_unsynced", Res.plurals.setup_unsynced)
  map.put("start_clock_hours_ahead", Res.plurals.start_clock_hours_ahead)
  map.put("start_clock_hours_behind", Res.plurals.start_clock_hours_behind)
  map.put("start_clock_minutes_ahead", Res.plurals.start_clock_minutes_ahead)
  map.put("start_clock_minutes_behind", Res.plurals.start_clock_minutes_behind)
  map.put("start_confirm_damage_message", Res.plurals.start_confirm_damage_message)
  // All sixteen keys are distinct, so the map ends up with one more entry per key that was not
  // already present.
  map.put("start_error_start_in_future", Res.plurals.start_error_start_in_future)
}
