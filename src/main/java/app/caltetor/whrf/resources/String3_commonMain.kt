/*
 * Declares one lazily built StringResource per text key as an extension property on Res.string,
 * then offers a function that copies all of them into a caller's map keyed by name. Each resource
 * holds two ResourceItem entries: one tagged with LanguageQualifier("de") and one with no
 * qualifiers, which the Compose resources lookup falls back to when no more specific item matches
 * the current locale. Each item names a .cvr file under the prefix MD plus a byte offset and a
 * byte length, so reading a string means reading exactly that slice of that file. The properties
 * work on their own, and the collecting function matters only to code that looks strings up by
 * key.
 */
package app.caltetor.whrf.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.LanguageQualifier
import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.StringResource

/**
 * Path prefix joined to each item's folder and file name. It ends in a slash, so
 * "${MD}values-de/strings_flows.commonMain.cvr" expands to
 * "composeResources/app.caltetor.whrf.resources/values-de/strings_flows.commonMain.cvr". Being
 * private, it is visible only inside this file, and every item below builds its path from it.
 */
@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
private val MD = "composeResources/app.caltetor.whrf.resources/"

/**
 * Pattern for every accessor below: id is "string:" plus the key, key equals the property name,
 * and items pair a "de" slice with a default slice. Here the German text is bytes 12104 through
 * 12155 of the flows file (offset 12104, length 52), and the default text is bytes 11168 through
 * 11211. The lazy block runs on the first read, and later reads return the same object whatever
 * the receiver, because the getter never uses Res.string itself.
 */
@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
val Res.string.end_void_confirm: StringResource by lazy { StringResource(id = "string:end_void_confirm", key = "end_void_confirm", items = setOf(
	ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_flows.commonMain.cvr", 12104, 52), ResourceItem(setOf(), "${MD}values/strings_flows.commonMain.cvr", 11168, 44))) }

/**
 * Starts one byte after the previous entry ends in both flows files: 12104 + 52 = 12156, and this
 * entry begins at 12157; likewise 11168 + 44 = 11212, and the default slice begins at 11213. The
 * slices are 67 and 59 bytes long.
 */
@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
val Res.string.end_void_with_admin: StringResource by lazy { StringResource(id = "string:end_void_with_admin", key = "end_void_with_admin", items = setOf(
	ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_flows.commonMain.cvr", 12157, 67), ResourceItem(setOf(), "${MD}values/strings_flows.commonMain.cvr", 11213, 59))) }

/**
 * First accessor here that reads strings_admin. The German slice starts at 4017 and the default at
 * 3673, so the two files place the same key at different positions, and each item has to carry its
 * own offset rather than share one.
 */
@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
val Res.string.failed_clubwork_date_out_of_range: StringResource by lazy { StringResource(id = "string:failed_clubwork_date_out_of_range", key = "failed_clubwork_date_out_of_range", items = setOf(
	ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_admin.commonMain.cvr", 4017, 125), ResourceItem(setOf(), "${MD}values/strings_admin.commonMain.cvr", 3673, 109))) }

/**
 * Here the default slice (96 bytes) is longer than the German one (92), so the lengths of one
 * language cannot be taken from the other's; each item states the exact byte count that is read.
 */
@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
val Res.string.failed_clubwork_description_required: StringResource by lazy { StringResource(id = "string:failed_clubwork_description_required", key = "failed_clubwork_description_required", items = setOf(
	ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_admin.commonMain.cvr", 4143, 92), ResourceItem(setOf(), "${MD}values/strings_admin.commonMain.cvr", 3783, 96))) }

/**
 * The German slice 4236..4339 begins at 4143 + 92 + 1, one byte past the previous entry; the
 * default slice 3880..3963 likewise begins at 3783 + 96 + 1.
 */
@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
val Res.string.failed_clubwork_disabled: StringResource by lazy { StringResource(id = "string:failed_clubwork_disabled", key = "failed_clubwork_disabled", items = setOf(
	ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_admin.commonMain.cvr", 4236, 104), ResourceItem(setOf(), "${MD}values/strings_admin.commonMain.cvr", 3880, 84))) }

/**
 * Offsets 4341 and 3965 with lengths 109 and 97. A read takes exactly that many bytes from that
 * position, so both numbers have to agree with the .cvr file's real layout for the text to come
 * out whole.
 */
@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
val Res.string.failed_clubwork_invalid_hours: StringResource by lazy { StringResource(id = "string:failed_clubwork_invalid_hours", key = "failed_clubwork_invalid_hours", items = setOf(
	ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_admin.commonMain.cvr", 4341, 109), ResourceItem(setOf(), "${MD}values/strings_admin.commonMain.cvr", 3965, 97))) }

/**
 * German bytes 4451..4552 (102 long) and default bytes 4063..4160 (98 long); the next admin entry
 * in each file begins one byte later, at 4554 and 4162.
 */
@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
val Res.string.failed_clubwork_not_member: StringResource by lazy { StringResource(id = "string:failed_clubwork_not_member", key = "failed_clubwork_not_member", items = setOf(
	ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_admin.commonMain.cvr", 4451, 102), ResourceItem(setOf(), "${MD}values/strings_admin.commonMain.cvr", 4063, 98))) }

/**
 * Slices of 91 and 83 bytes at 4554 and 4162. Since each item carries its own numbers, this slice
 * can change length without touching any other item's declaration here, provided the file itself
 * keeps the stated positions.
 */
@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
val Res.string.failed_clubwork_refused: StringResource by lazy { StringResource(id = "string:failed_clubwork_refused", key = "failed_clubwork_refused", items = setOf(
	ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_admin.commonMain.cvr", 4554, 91), ResourceItem(setOf(), "${MD}values/strings_admin.commonMain.cvr", 4162, 83))) }

/**
 * German slice 4646..4773 (128 bytes) and default 4246..4353 (108 bytes); failed_photo_conflict
 * follows at 4775 and 4355.
 */
@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
val Res.string.failed_clubwork_year_settled: StringResource by lazy { StringResource(id = "string:failed_clubwork_year_settled", key = "failed_clubwork_year_settled", items = setOf(
	ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_admin.commonMain.cvr", 4646, 128), ResourceItem(setOf(), "${MD}values/strings_admin.commonMain.cvr", 4246, 108))) }

/**
 * German offset 4775 with 97 bytes, default offset 4355 with 89 bytes; each slice ends one byte
 * before the next admin entry, at 4871 and 4443.
 */
@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
val Res.string.failed_photo_conflict: StringResource by lazy { StringResource(id = "string:failed_photo_conflict", key = "failed_photo_conflict", items = setOf(
	ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_admin.commonMain.cvr", 4775, 97), ResourceItem(setOf(), "${MD}values/strings_admin.commonMain.cvr", 4355, 89))) }

/**
 * Both slices are 69 bytes, yet they start at 4873 and 4445, so equal lengths in the two languages
 * say nothing about equal offsets.
 */
@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
val Res.string.failed_photo_not_jpeg: StringResource by lazy { StringResource(id = "string:failed_photo_not_jpeg", key = "failed_photo_not_jpeg", items = setOf(
	ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_admin.commonMain.cvr", 4873, 69), ResourceItem(setOf(), "${MD}values/strings_admin.commonMain.cvr", 4445, 69))) }

/**
 * Again 77 bytes in both languages, at 4943 and 4515; 4873 + 69 + 1 = 4943 confirms the one-byte
 * step from failed_photo_not_jpeg in the German file.
 */
@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
val Res.string.failed_photo_too_many: StringResource by lazy { StringResource(id = "string:failed_photo_too_many", key = "failed_photo_too_many", items = setOf(
	ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_admin.commonMain.cvr", 4943, 77), ResourceItem(setOf(), "${MD}values/strings_admin.commonMain.cvr", 4515, 77))) }

/**
 * Slices of 140 and 136 bytes starting at 5021 and 4593; the German one ends at 5160, and the next
 * entry opens at 5162.
 */
@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
val Res.string.failed_reason_admin_required: StringResource by lazy { StringResource(id = "string:failed_reason_admin_required", key = "failed_reason_admin_required", items = setOf(
	ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_admin.commonMain.cvr", 5021, 140), ResourceItem(setOf(), "${MD}values/strings_admin.commonMain.cvr", 4593, 136))) }

/**
 * German 143 bytes at 5162, default 111 bytes at 4730. The 32-byte difference shows that the two
 * files drift further apart entry by entry, which is why no offset here can be computed from its
 * counterpart.
 */
@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
val Res.string.failed_reason_admin_revoked: StringResource by lazy { StringResource(id = "string:failed_reason_admin_revoked", key = "failed_reason_admin_revoked", items = setOf(
	ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_admin.commonMain.cvr", 5162, 143), ResourceItem(setOf(), "${MD}values/strings_admin.commonMain.cvr", 4730, 111))) }

/**
 * German 5306..5459 (154 bytes) and default 4842..4979 (138 bytes).
 */
@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
val Res.string.failed_reason_boat_retired: StringResource by lazy { StringResource(id = "string:failed_reason_boat_retired", key = "failed_reason_boat_retired", items = setOf(
	ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_admin.commonMain.cvr", 5306, 154), ResourceItem(setOf(), "${MD}values/strings_admin.commonMain.cvr", 4842, 138))) }

/**
 * The default slice (124 bytes) is again longer than the German one (120); the offsets are 4981
 * and 5461.
 */
@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
val Res.string.failed_reason_invalid_transition: StringResource by lazy { StringResource(id = "string:failed_reason_invalid_transition", key = "failed_reason_invalid_transition", items = setOf(
	ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_admin.commonMain.cvr", 5461, 120), ResourceItem(setOf(), "${MD}values/strings_admin.commonMain.cvr", 4981, 124))) }

/**
 * 154 German bytes at 5582 and 134 default bytes at 5106; both end one byte before
 * failed_reason_permission_denied's slices at 5737 and 5241.
 */
@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
val Res.string.failed_reason_open_damages: StringResource by lazy { StringResource(id = "string:failed_reason_open_damages", key = "failed_reason_open_damages", items = setOf(
	ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_admin.commonMain.cvr", 5582, 154), ResourceItem(setOf(), "${MD}values/strings_admin.commonMain.cvr", 5106, 134))) }

/**
 * Slices of 99 and 91 bytes at 5737 and 5241.
 */
@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
val Res.string.failed_reason_permission_denied: StringResource by lazy { StringResource(id = "string:failed_reason_permission_denied", key = "failed_reason_permission_denied", items = setOf(
	ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_admin.commonMain.cvr", 5737, 99), ResourceItem(setOf(), "${MD}values/strings_admin.commonMain.cvr", 5241, 91))) }

/**
 * 132 bytes in both languages, at 5837 and 5333; each ends at 5968 and 5464 respectively.
 */
@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
val Res.string.failed_reason_referenced_missing: StringResource by lazy { StringResource(id = "string:failed_reason_referenced_missing", key = "failed_reason_referenced_missing", items = setOf(
	ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_admin.commonMain.cvr", 5837, 132), ResourceItem(setOf(), "${MD}values/strings_admin.commonMain.cvr", 5333, 132))) }

/**
 * 72 bytes in both files. The German slice ends at 6041, and the next German slice in file order
 * is failed_reason_stale_would_reopen at 6043, not failed_reason_stale, which is declared next
 * here.
 */
@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
val Res.string.failed_reason_server_refused: StringResource by lazy { StringResource(id = "string:failed_reason_server_refused", key = "failed_reason_server_refused", items = setOf(
	ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_admin.commonMain.cvr", 5970, 72), ResourceItem(setOf(), "${MD}values/strings_admin.commonMain.cvr", 5466, 72))) }

/**
 * Declared before failed_reason_stale_would_reopen, yet its slices sit after it in both admin
 * files: 6192 equals 6043 + 148 + 1, and 5680 equals 5539 + 140 + 1. Lookup depends only on these
 * numbers, so declaration order here need not match the order inside the files.
 */
@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
val Res.string.failed_reason_stale: StringResource by lazy { StringResource(id = "string:failed_reason_stale", key = "failed_reason_stale", items = setOf(
	ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_admin.commonMain.cvr", 6192, 127), ResourceItem(setOf(), "${MD}values/strings_admin.commonMain.cvr", 5680, 123))) }

/**
 * Occupies 6043..6190 in the German file and 5539..5678 in the default one, directly after
 * failed_reason_server_refused (5970 + 72 + 1 = 6043, and 5466 + 72 + 1 = 5539).
 */
@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
val Res.string.failed_reason_stale_would_reopen: StringResource by lazy { StringResource(id = "string:failed_reason_stale_would_reopen", key = "failed_reason_stale_would_reopen", items = setOf(
	ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_admin.commonMain.cvr", 6043, 148), ResourceItem(setOf(), "${MD}values/strings_admin.commonMain.cvr", 5539, 140))) }

/**
 * 104 German bytes at 6320 and 100 default bytes at 5804; 6192 + 127 + 1 = 6320 ties it to
 * failed_reason_stale.
 */
@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
val Res.string.failed_reason_status_refused: StringResource by lazy { StringResource(id = "string:failed_reason_status_refused", key = "failed_reason_status_refused", items = setOf(
	ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_admin.commonMain.cvr", 6320, 104), ResourceItem(setOf(), "${MD}values/strings_admin.commonMain.cvr", 5804, 100))) }

/**
 * The default slice (113 bytes) outgrows the German one (105); the offsets are 5905 and 6425.
 */
@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
val Res.string.failed_reservation_assigned_to_others: StringResource by lazy { StringResource(id = "string:failed_reservation_assigned_to_others", key = "failed_reservation_assigned_to_others", items = setOf(
	ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_admin.commonMain.cvr", 6425, 105), ResourceItem(setOf(), "${MD}values/strings_admin.commonMain.cvr", 5905, 113))) }

/**
 * 187 bytes in both languages: German 6531..6717, default 6019..6205.
 */
@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
val Res.string.failed_reservation_cancel_window_closed: StringResource by lazy { StringResource(id = "string:failed_reservation_cancel_window_closed", key = "failed_reservation_cancel_window_closed", items = setOf(
	ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_admin.commonMain.cvr", 6531, 187), ResourceItem(setOf(), "${MD}values/strings_admin.commonMain.cvr", 6019, 187))) }

/**
 * German 96 bytes at 6719 and default 104 bytes at 6207, each directly after
 * failed_reservation_cancel_window_closed.
 */
@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
val Res.string.failed_reservation_cancelled: StringResource by lazy { StringResource(id = "string:failed_reservation_cancelled", key = "failed_reservation_cancelled", items = setOf(
	ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_admin.commonMain.cvr", 6719, 96), ResourceItem(setOf(), "${MD}values/strings_admin.commonMain.cvr", 6207, 104))) }

/**
 * 114 bytes in both files, at 6816 and 6312.
 */
@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
val Res.string.failed_reservation_changed: StringResource by lazy { StringResource(id = "string:failed_reservation_changed", key = "failed_reservation_changed", items = setOf(
	ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_admin.commonMain.cvr", 6816, 114), ResourceItem(setOf(), "${MD}values/strings_admin.commonMain.cvr", 6312, 114))) }

/**
 * Slices of 121 and 85 bytes at 6931 and 6427; the German one ends at 7051.
 */
@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
val Res.string.failed_reservation_coach_only: StringResource by lazy { StringResource(id = "string:failed_reservation_coach_only", key = "failed_reservation_coach_only", items = setOf(
	ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_admin.commonMain.cvr", 6931, 121), ResourceItem(setOf(), "${MD}values/strings_admin.commonMain.cvr", 6427, 85))) }

/**
 * German 103 bytes at 7053 and default 95 bytes at 6513.
 */
@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
val Res.string.failed_reservation_conflict: StringResource by lazy { StringResource(id = "string:failed_reservation_conflict", key = "failed_reservation_conflict", items = setOf(
	ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_admin.commonMain.cvr", 7053, 103), ResourceItem(setOf(), "${MD}values/strings_admin.commonMain.cvr", 6513, 95))) }

/**
 * 158 German bytes at 7157 and 130 default bytes at 6609; they end at 7314 and 6738.
 */
@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
val Res.string.failed_reservation_critical_damage: StringResource by lazy { StringResource(id = "string:failed_reservation_critical_damage", key = "failed_reservation_critical_damage", items = setOf(
	ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_admin.commonMain.cvr", 7157, 158), ResourceItem(setOf(), "${MD}values/strings_admin.commonMain.cvr", 6609, 130))) }

/**
 * 104 bytes in both files, at 7316 and 6740.
 */
@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
val Res.string.failed_reservation_ended: StringResource by lazy { StringResource(id = "string:failed_reservation_ended", key = "failed_reservation_ended", items = setOf(
	ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_admin.commonMain.cvr", 7316, 104), ResourceItem(setOf(), "${MD}values/strings_admin.commonMain.cvr", 6740, 104))) }

/**
 * Slices of 119 and 107 bytes at 7421 and 6845.
 */
@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
val Res.string.failed_reservation_not_a_member: StringResource by lazy { StringResource(id = "string:failed_reservation_not_a_member", key = "failed_reservation_not_a_member", items = setOf(
	ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_admin.commonMain.cvr", 7421, 119), ResourceItem(setOf(), "${MD}values/strings_admin.commonMain.cvr", 6845, 107))) }

/**
 * German 7541..7668 (128 bytes) and default 6953..7064 (112 bytes).
 */
@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
val Res.string.failed_reservation_not_available: StringResource by lazy { StringResource(id = "string:failed_reservation_not_available", key = "failed_reservation_not_available", items = setOf(
	ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_admin.commonMain.cvr", 7541, 128), ResourceItem(setOf(), "${MD}values/strings_admin.commonMain.cvr", 6953, 112))) }

/**
 * 172 German bytes at 7670 and 148 default bytes at 7066; the slices end at 7841 and 7213.
 */
@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
val Res.string.failed_reservation_qualification_missing: StringResource by lazy { StringResource(id = "string:failed_reservation_qualification_missing", key = "failed_reservation_qualification_missing", items = setOf(
	ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_admin.commonMain.cvr", 7670, 172), ResourceItem(setOf(), "${MD}values/strings_admin.commonMain.cvr", 7066, 148))) }

/**
 * Slices of 94 and 82 bytes at 7843 and 7215.
 */
@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
val Res.string.failed_reservation_refused: StringResource by lazy { StringResource(id = "string:failed_reservation_refused", key = "failed_reservation_refused", items = setOf(
	ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_admin.commonMain.cvr", 7843, 94), ResourceItem(setOf(), "${MD}values/strings_admin.commonMain.cvr", 7215, 82))) }

/**
 * German 104 bytes at 7938 and default 100 bytes at 7298.
 */
@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
val Res.string.failed_reservation_too_far_ahead: StringResource by lazy { StringResource(id = "string:failed_reservation_too_far_ahead", key = "failed_reservation_too_far_ahead", items = setOf(
	ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_admin.commonMain.cvr", 7938, 104), ResourceItem(setOf(), "${MD}values/strings_admin.commonMain.cvr", 7298, 100))) }

/**
 * 91 and 87 bytes at 8043 and 7399. The slices end at 8133 and 7485, and recent_back picks up at
 * 8135 and 7487, so the admin entries declared further down continue this run.
 */
@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
val Res.string.failed_reservation_too_long: StringResource by lazy { StringResource(id = "string:failed_reservation_too_long", key = "failed_reservation_too_long", items = setOf(
	ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_admin.commonMain.cvr", 8043, 91), ResourceItem(setOf(), "${MD}values/strings_admin.commonMain.cvr", 7399, 87))) }

/**
 * Back to strings_flows at 12266 and 11306, with 65 and 57 bytes. The step from 12266 + 65 + 1 =
 * 12332 leads to late_engine_reading_below_start.
 */
@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
val Res.string.late_engine_end_label: StringResource by lazy { StringResource(id = "string:late_engine_end_label", key = "late_engine_end_label", items = setOf(
	ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_flows.commonMain.cvr", 12266, 65), ResourceItem(setOf(), "${MD}values/strings_flows.commonMain.cvr", 11306, 57))) }

/**
 * German 12332..12430 (99 bytes) and default 11364..11466 (103 bytes); the default slice is the
 * longer one here.
 */
@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
val Res.string.late_engine_reading_below_start: StringResource by lazy { StringResource(id = "string:late_engine_reading_below_start", key = "late_engine_reading_below_start", items = setOf(
	ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_flows.commonMain.cvr", 12332, 99), ResourceItem(setOf(), "${MD}values/strings_flows.commonMain.cvr", 11364, 103))) }

/**
 * 63 bytes in both languages, at 12432 and 11468; each begins one byte after
 * late_engine_reading_below_start ends.
 */
@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
val Res.string.late_engine_start_label: StringResource by lazy { StringResource(id = "string:late_engine_start_label", key = "late_engine_start_label", items = setOf(
	ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_flows.commonMain.cvr", 12432, 63), ResourceItem(setOf(), "${MD}values/strings_flows.commonMain.cvr", 11468, 63))) }

/**
 * The only accessor here that reads strings_app: 38 bytes at 4557 in the German file and 34 bytes
 * at 4045 in the default one.
 */
@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
val Res.string.launch_class_label: StringResource by lazy { StringResource(id = "string:launch_class_label", key = "launch_class_label", items = setOf(
	ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_app.commonMain.cvr", 4557, 38), ResourceItem(setOf(), "${MD}values/strings_app.commonMain.cvr", 4045, 34))) }

/**
 * Reads strings_start: 89 bytes at 1237 and 77 bytes at 1125; the next entries follow at 1237 + 89
 * + 1 = 1327 and 1125 + 77 + 1 = 1203.
 */
@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
val Res.string.picker_destinations_empty: StringResource by lazy { StringResource(id = "string:picker_destinations_empty", key = "picker_destinations_empty", items = setOf(
	ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_start.commonMain.cvr", 1237, 89), ResourceItem(setOf(), "${MD}values/strings_start.commonMain.cvr", 1125, 77))) }

/**
 * Slices of 47 and 43 bytes at 1327 and 1203.
 */
@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
val Res.string.picker_no_selection: StringResource by lazy { StringResource(id = "string:picker_no_selection", key = "picker_no_selection", items = setOf(
	ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_start.commonMain.cvr", 1327, 47), ResourceItem(setOf(), "${MD}values/strings_start.commonMain.cvr", 1203, 43))) }

/**
 * German 61 bytes at 1375 and default 45 bytes at 1247, each one byte after picker_no_selection.
 */
@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
val Res.string.picker_not_synced: StringResource by lazy { StringResource(id = "string:picker_not_synced", key = "picker_not_synced", items = setOf(
	ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_start.commonMain.cvr", 1375, 61), ResourceItem(setOf(), "${MD}values/strings_start.commonMain.cvr", 1247, 45))) }

/**
 * In both pod files this entry lies after the _charged and _docked variants: 1786 + 84 + 1 = 1871
 * and 1622 + 100 + 1 = 1723. Lengths are 61 and 65.
 */
@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
val Res.string.pod_notice_no_pod: StringResource by lazy { StringResource(id = "string:pod_notice_no_pod", key = "pod_notice_no_pod", items = setOf(
	ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_pod.commonMain.cvr", 1871, 61), ResourceItem(setOf(), "${MD}values/strings_pod.commonMain.cvr", 1723, 65))) }

/**
 * Holds the lowest pod offsets in this file, 1684 and 1512, even though the shorter key
 * pod_notice_no_pod is declared first; the slices are 101 and 109 bytes.
 */
@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
val Res.string.pod_notice_no_pod_charged: StringResource by lazy { StringResource(id = "string:pod_notice_no_pod_charged", key = "pod_notice_no_pod_charged", items = setOf(
	ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_pod.commonMain.cvr", 1684, 101), ResourceItem(setOf(), "${MD}values/strings_pod.commonMain.cvr", 1512, 109))) }

/**
 * German 84 bytes at 1786 and default 100 bytes at 1622, between pod_notice_no_pod_charged and
 * pod_notice_no_pod.
 */
@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
val Res.string.pod_notice_no_pod_docked: StringResource by lazy { StringResource(id = "string:pod_notice_no_pod_docked", key = "pod_notice_no_pod_docked", items = setOf(
	ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_pod.commonMain.cvr", 1786, 84), ResourceItem(setOf(), "${MD}values/strings_pod.commonMain.cvr", 1622, 100))) }

/**
 * Follows pod_notice_take_slot in both files: 1933 + 72 + 1 = 2006 and 1789 + 68 + 1 = 1858;
 * lengths are 47 and 43.
 */
@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
val Res.string.pod_notice_take: StringResource by lazy { StringResource(id = "string:pod_notice_take", key = "pod_notice_take", items = setOf(
	ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_pod.commonMain.cvr", 2006, 47), ResourceItem(setOf(), "${MD}values/strings_pod.commonMain.cvr", 1858, 43))) }

/**
 * 72 and 68 bytes at 1933 and 1789, directly after pod_notice_no_pod (1871 + 61 + 1 = 1933).
 */
@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
val Res.string.pod_notice_take_slot: StringResource by lazy { StringResource(id = "string:pod_notice_take_slot", key = "pod_notice_take_slot", items = setOf(
	ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_pod.commonMain.cvr", 1933, 72), ResourceItem(setOf(), "${MD}values/strings_pod.commonMain.cvr", 1789, 68))) }

/**
 * Sits after pod_notice_track_read_unmatched: 2054 + 155 + 1 = 2210 and 1902 + 139 + 1 = 2042.
 * Lengths are 69 and 61.
 */
@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
val Res.string.pod_notice_track_read: StringResource by lazy { StringResource(id = "string:pod_notice_track_read", key = "pod_notice_track_read", items = setOf(
	ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_pod.commonMain.cvr", 2210, 69), ResourceItem(setOf(), "${MD}values/strings_pod.commonMain.cvr", 2042, 61))) }

/**
 * Long slices of 155 and 139 bytes at 2054 and 1902, placed ahead of pod_notice_track_read in both
 * files.
 */
@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
val Res.string.pod_notice_track_read_unmatched: StringResource by lazy { StringResource(id = "string:pod_notice_track_read_unmatched", key = "pod_notice_track_read_unmatched", items = setOf(
	ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_pod.commonMain.cvr", 2054, 155), ResourceItem(setOf(), "${MD}values/strings_pod.commonMain.cvr", 1902, 139))) }

/**
 * German 128 bytes at 2280 and default 136 bytes at 2104, so the default text takes more bytes
 * here.
 */
@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
val Res.string.pod_tour_day_comment: StringResource by lazy { StringResource(id = "string:pod_tour_day_comment", key = "pod_tour_day_comment", items = setOf(
	ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_pod.commonMain.cvr", 2280, 128), ResourceItem(setOf(), "${MD}values/strings_pod.commonMain.cvr", 2104, 136))) }

/**
 * Comes after pod_track_caption_km in both files: 2409 + 80 + 1 = 2490 and 2241 + 76 + 1 = 2318;
 * slices of 65 and 61 bytes.
 */
@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
val Res.string.pod_track_caption: StringResource by lazy { StringResource(id = "string:pod_track_caption", key = "pod_track_caption", items = setOf(
	ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_pod.commonMain.cvr", 2490, 65), ResourceItem(setOf(), "${MD}values/strings_pod.commonMain.cvr", 2318, 61))) }

/**
 * 80 and 76 bytes at 2409 and 2241, directly after pod_tour_day_comment (2280 + 128 + 1 = 2409).
 */
@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
val Res.string.pod_track_caption_km: StringResource by lazy { StringResource(id = "string:pod_track_caption_km", key = "pod_track_caption_km", items = setOf(
	ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_pod.commonMain.cvr", 2409, 80), ResourceItem(setOf(), "${MD}values/strings_pod.commonMain.cvr", 2241, 76))) }

/**
 * 93 bytes in both languages, at 2556 and 2380, ending at 2648 and 2472; among the pod entries
 * here these are the highest offsets.
 */
@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
val Res.string.pod_track_preview_description: StringResource by lazy { StringResource(id = "string:pod_track_preview_description", key = "pod_track_preview_description", items = setOf(
	ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_pod.commonMain.cvr", 2556, 93), ResourceItem(setOf(), "${MD}values/strings_pod.commonMain.cvr", 2380, 93))) }

/**
 * Begins at offset 10 in both qualification files, the same starting offset used by
 * safety_after_sunset_detail in the strings files; slices are 29 and 25 bytes.
 */
@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
val Res.string.qual_back: StringResource by lazy { StringResource(id = "string:qual_back", key = "qual_back", items = setOf(
	ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_qualifications.commonMain.cvr", 10, 29), ResourceItem(setOf(), "${MD}values/strings_qualifications.commonMain.cvr", 10, 25))) }

/**
 * German 55 bytes at 40 (10 + 29 + 1) and default 43 bytes at 36 (10 + 25 + 1).
 */
@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
val Res.string.qual_booking_anyway: StringResource by lazy { StringResource(id = "string:qual_booking_anyway", key = "qual_booking_anyway", items = setOf(
	ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_qualifications.commonMain.cvr", 40, 55), ResourceItem(setOf(), "${MD}values/strings_qualifications.commonMain.cvr", 36, 43))) }

/**
 * 175 and 135 bytes at 96 and 80; the German slice ends at 270.
 */
@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
val Res.string.qual_booking_blocked_footer: StringResource by lazy { StringResource(id = "string:qual_booking_blocked_footer", key = "qual_booking_blocked_footer", items = setOf(
	ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_qualifications.commonMain.cvr", 96, 175), ResourceItem(setOf(), "${MD}values/strings_qualifications.commonMain.cvr", 80, 135))) }

/**
 * Slices of 158 and 150 bytes at 272 and 216.
 */
@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
val Res.string.qual_booking_blocked_intro: StringResource by lazy { StringResource(id = "string:qual_booking_blocked_intro", key = "qual_booking_blocked_intro", items = setOf(
	ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_qualifications.commonMain.cvr", 272, 158), ResourceItem(setOf(), "${MD}values/strings_qualifications.commonMain.cvr", 216, 150))) }

/**
 * German 70 bytes at 431 and default 62 bytes at 367.
 */
@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
val Res.string.qual_booking_blocked_title: StringResource by lazy { StringResource(id = "string:qual_booking_blocked_title", key = "qual_booking_blocked_title", items = setOf(
	ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_qualifications.commonMain.cvr", 431, 70), ResourceItem(setOf(), "${MD}values/strings_qualifications.commonMain.cvr", 367, 62))) }

/**
 * 135 and 111 bytes at 502 and 430; the next entries follow at 638 and 542.
 */
@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
val Res.string.qual_booking_warning_footer: StringResource by lazy { StringResource(id = "string:qual_booking_warning_footer", key = "qual_booking_warning_footer", items = setOf(
	ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_qualifications.commonMain.cvr", 502, 135), ResourceItem(setOf(), "${MD}values/strings_qualifications.commonMain.cvr", 430, 111))) }

/**
 * 62 bytes in both files, at 638 and 542.
 */
@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
val Res.string.qual_booking_warning_title: StringResource by lazy { StringResource(id = "string:qual_booking_warning_title", key = "qual_booking_warning_title", items = setOf(
	ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_qualifications.commonMain.cvr", 638, 62), ResourceItem(setOf(), "${MD}values/strings_qualifications.commonMain.cvr", 542, 62))) }

/**
 * German 68 bytes at 701 and default 56 bytes at 605.
 */
@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
val Res.string.qual_expired: StringResource by lazy { StringResource(id = "string:qual_expired", key = "qual_expired", items = setOf(
	ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_qualifications.commonMain.cvr", 701, 68), ResourceItem(setOf(), "${MD}values/strings_qualifications.commonMain.cvr", 605, 56))) }

/**
 * 53 bytes in both languages, at 770 and 662; qual_flag_warning has the same lengths but different
 * offsets.
 */
@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
val Res.string.qual_flag_missing: StringResource by lazy { StringResource(id = "string:qual_flag_missing", key = "qual_flag_missing", items = setOf(
	ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_qualifications.commonMain.cvr", 770, 53), ResourceItem(setOf(), "${MD}values/strings_qualifications.commonMain.cvr", 662, 53))) }

/**
 * 53 bytes at 824 and 716, each exactly 54 bytes past qual_flag_missing's offset (53 for its slice
 * and 1 between).
 */
@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
val Res.string.qual_flag_warning: StringResource by lazy { StringResource(id = "string:qual_flag_warning", key = "qual_flag_warning", items = setOf(
	ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_qualifications.commonMain.cvr", 824, 53), ResourceItem(setOf(), "${MD}values/strings_qualifications.commonMain.cvr", 716, 53))) }

/**
 * 44 bytes in both files, at 878 and 770.
 */
@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
val Res.string.qual_missing: StringResource by lazy { StringResource(id = "string:qual_missing", key = "qual_missing", items = setOf(
	ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_qualifications.commonMain.cvr", 878, 44), ResourceItem(setOf(), "${MD}values/strings_qualifications.commonMain.cvr", 770, 44))) }

/**
 * Slices of 36 and 32 bytes at 923 and 815.
 */
@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
val Res.string.qual_names_separator: StringResource by lazy { StringResource(id = "string:qual_names_separator", key = "qual_names_separator", items = setOf(
	ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_qualifications.commonMain.cvr", 923, 36), ResourceItem(setOf(), "${MD}values/strings_qualifications.commonMain.cvr", 815, 32))) }

/**
 * 40 bytes in both languages, at 960 and 848.
 */
@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
val Res.string.qual_someone: StringResource by lazy { StringResource(id = "string:qual_someone", key = "qual_someone", items = setOf(
	ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_qualifications.commonMain.cvr", 960, 40), ResourceItem(setOf(), "${MD}values/strings_qualifications.commonMain.cvr", 848, 40))) }

/**
 * German 128 bytes at 1001 and default 116 bytes at 889.
 */
@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
val Res.string.qual_trip_blocked_footer: StringResource by lazy { StringResource(id = "string:qual_trip_blocked_footer", key = "qual_trip_blocked_footer", items = setOf(
	ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_qualifications.commonMain.cvr", 1001, 128), ResourceItem(setOf(), "${MD}values/strings_qualifications.commonMain.cvr", 889, 116))) }

/**
 * 143 bytes in both files, at 1130 and 1006.
 */
@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
val Res.string.qual_trip_blocked_intro: StringResource by lazy { StringResource(id = "string:qual_trip_blocked_intro", key = "qual_trip_blocked_intro", items = setOf(
	ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_qualifications.commonMain.cvr", 1130, 143), ResourceItem(setOf(), "${MD}values/strings_qualifications.commonMain.cvr", 1006, 143))) }

/**
 * 59 and 55 bytes at 1274 and 1150; the German slice ends at 1332 and the default one at 1204.
 */
@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
val Res.string.qual_trip_blocked_title: StringResource by lazy { StringResource(id = "string:qual_trip_blocked_title", key = "qual_trip_blocked_title", items = setOf(
	ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_qualifications.commonMain.cvr", 1274, 59), ResourceItem(setOf(), "${MD}values/strings_qualifications.commonMain.cvr", 1150, 55))) }

/**
 * Returns to strings_admin right after failed_reservation_too_long: 8135 and 7487, with 31 and 27
 * bytes.
 */
@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
val Res.string.recent_back: StringResource by lazy { StringResource(id = "string:recent_back", key = "recent_back", items = setOf(
	ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_admin.commonMain.cvr", 8135, 31), ResourceItem(setOf(), "${MD}values/strings_admin.commonMain.cvr", 7487, 27))) }

/**
 * 33 bytes in both files, at 8167 and 7515.
 */
@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
val Res.string.recent_closed: StringResource by lazy { StringResource(id = "string:recent_closed", key = "recent_closed", items = setOf(
	ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_admin.commonMain.cvr", 8167, 33), ResourceItem(setOf(), "${MD}values/strings_admin.commonMain.cvr", 7515, 33))) }

/**
 * German 44 bytes at 8201 and default 36 bytes at 7549.
 */
@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
val Res.string.recent_empty: StringResource by lazy { StringResource(id = "string:recent_empty", key = "recent_empty", items = setOf(
	ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_admin.commonMain.cvr", 8201, 44), ResourceItem(setOf(), "${MD}values/strings_admin.commonMain.cvr", 7549, 36))) }

/**
 * Slices of 43 and 39 bytes at 8246 and 7586.
 */
@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
val Res.string.recent_on_water: StringResource by lazy { StringResource(id = "string:recent_on_water", key = "recent_on_water", items = setOf(
	ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_admin.commonMain.cvr", 8246, 43), ResourceItem(setOf(), "${MD}values/strings_admin.commonMain.cvr", 7586, 39))) }

/**
 * 40 and 36 bytes at 8290 and 7626.
 */
@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
val Res.string.recent_title: StringResource by lazy { StringResource(id = "string:recent_title", key = "recent_title", items = setOf(
	ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_admin.commonMain.cvr", 8290, 40), ResourceItem(setOf(), "${MD}values/strings_admin.commonMain.cvr", 7626, 36))) }

/**
 * 51 and 43 bytes at 8331 and 7663; setup_code_label follows at 8331 + 51 + 1 = 8383 and 7663 + 43
 * + 1 = 7707.
 */
@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
val Res.string.recent_unknown_boat: StringResource by lazy { StringResource(id = "string:recent_unknown_boat", key = "recent_unknown_boat", items = setOf(
	ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_admin.commonMain.cvr", 8331, 51), ResourceItem(setOf(), "${MD}values/strings_admin.commonMain.cvr", 7663, 43))) }

/**
 * Reads strings.commonMain.cvr, the one file here without a group suffix in its name; starts at
 * offset 10 in both languages, with 122 and 106 bytes.
 */
@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
val Res.string.safety_after_sunset_detail: StringResource by lazy { StringResource(id = "string:safety_after_sunset_detail", key = "safety_after_sunset_detail", items = setOf(
	ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings.commonMain.cvr", 10, 122), ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 10, 106))) }

/**
 * German 61 bytes at 133 (10 + 122 + 1) and default 49 bytes at 117 (10 + 106 + 1).
 */
@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
val Res.string.safety_after_sunset_title: StringResource by lazy { StringResource(id = "string:safety_after_sunset_title", key = "safety_after_sunset_title", items = setOf(
	ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings.commonMain.cvr", 133, 61), ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 117, 49))) }

/**
 * 120 and 108 bytes at 195 and 167.
 */
@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
val Res.string.safety_before_sunrise_detail: StringResource by lazy { StringResource(id = "string:safety_before_sunrise_detail", key = "safety_before_sunrise_detail", items = setOf(
	ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings.commonMain.cvr", 195, 120), ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 167, 108))) }

/**
 * Slices of 59 and 55 bytes at 316 and 276.
 */
@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
val Res.string.safety_before_sunrise_title: StringResource by lazy { StringResource(id = "string:safety_before_sunrise_title", key = "safety_before_sunrise_title", items = setOf(
	ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings.commonMain.cvr", 316, 59), ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 276, 55))) }

/**
 * 33 and 29 bytes at 376 and 332.
 */
@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
val Res.string.safety_cancel: StringResource by lazy { StringResource(id = "string:safety_cancel", key = "safety_cancel", items = setOf(
	ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings.commonMain.cvr", 376, 33), ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 332, 29))) }

/**
 * German 190 bytes at 410 and default 150 bytes at 362; both end one byte before the matching
 * title slice at 601 and 513.
 */
@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
val Res.string.safety_daylight_unknown_detail: StringResource by lazy { StringResource(id = "string:safety_daylight_unknown_detail", key = "safety_daylight_unknown_detail", items = setOf(
	ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings.commonMain.cvr", 410, 190), ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 362, 150))) }

/**
 * 65 and 61 bytes at 601 and 513.
 */
@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
val Res.string.safety_daylight_unknown_title: StringResource by lazy { StringResource(id = "string:safety_daylight_unknown_title", key = "safety_daylight_unknown_title", items = setOf(
	ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings.commonMain.cvr", 601, 65), ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 513, 61))) }

/**
 * 109 bytes in both files, at 667 and 575.
 */
@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
val Res.string.safety_footer: StringResource by lazy { StringResource(id = "string:safety_footer", key = "safety_footer", items = setOf(
	ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings.commonMain.cvr", 667, 109), ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 575, 109))) }

/**
 * 41 bytes in both languages, at 777 and 685.
 */
@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
val Res.string.safety_gauge_name: StringResource by lazy { StringResource(id = "string:safety_gauge_name", key = "safety_gauge_name", items = setOf(
	ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings.commonMain.cvr", 777, 41), ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 685, 41))) }

/**
 * German 153 bytes at 819 and default 125 bytes at 727.
 */
@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
val Res.string.safety_return_after_sunset_detail: StringResource by lazy { StringResource(id = "string:safety_return_after_sunset_detail", key = "safety_return_after_sunset_detail", items = setOf(
	ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings.commonMain.cvr", 819, 153), ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 727, 125))) }

/**
 * Slices of 68 and 60 bytes at 973 and 853.
 */
@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
val Res.string.safety_return_after_sunset_title: StringResource by lazy { StringResource(id = "string:safety_return_after_sunset_title", key = "safety_return_after_sunset_title", items = setOf(
	ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings.commonMain.cvr", 973, 68), ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 853, 60))) }

/**
 * 51 and 43 bytes at 1042 and 914.
 */
@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
val Res.string.safety_start_anyway: StringResource by lazy { StringResource(id = "string:safety_start_anyway", key = "safety_start_anyway", items = setOf(
	ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings.commonMain.cvr", 1042, 51), ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 914, 43))) }

/**
 * 44 and 40 bytes at 1094 and 958.
 */
@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
val Res.string.safety_title: StringResource by lazy { StringResource(id = "string:safety_title", key = "safety_title", items = setOf(
	ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings.commonMain.cvr", 1094, 44), ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 958, 40))) }

/**
 * German 142 bytes at 1139 and default 126 bytes at 999.
 */
@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
val Res.string.safety_water_level_high_detail: StringResource by lazy { StringResource(id = "string:safety_water_level_high_detail", key = "safety_water_level_high_detail", items = setOf(
	ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings.commonMain.cvr", 1139, 142), ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 999, 126))) }

/**
 * 53 bytes in both files, at 1282 and 1126.
 */
@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
val Res.string.safety_water_level_high_title: StringResource by lazy { StringResource(id = "string:safety_water_level_high_title", key = "safety_water_level_high_title", items = setOf(
	ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings.commonMain.cvr", 1282, 53), ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1126, 53))) }

/**
 * 86 bytes in both languages, at 1336 and 1180.
 */
@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
val Res.string.safety_water_level_none_detail: StringResource by lazy { StringResource(id = "string:safety_water_level_none_detail", key = "safety_water_level_none_detail", items = setOf(
	ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings.commonMain.cvr", 1336, 86), ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1180, 86))) }

/**
 * German 139 bytes at 1423 and default 107 bytes at 1267.
 */
@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
val Res.string.safety_water_level_stale_detail: StringResource by lazy { StringResource(id = "string:safety_water_level_stale_detail", key = "safety_water_level_stale_detail", items = setOf(
	ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings.commonMain.cvr", 1423, 139), ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1267, 107))) }

/**
 * 66 bytes in both files, at 1563 and 1375; these slices end at 1628 and 1440.
 */
@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
val Res.string.safety_water_level_stale_title: StringResource by lazy { StringResource(id = "string:safety_water_level_stale_title", key = "safety_water_level_stale_title", items = setOf(
	ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings.commonMain.cvr", 1563, 66), ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1375, 66))) }

/**
 * 40 bytes in both files, at 8383 and 7707, directly after recent_unknown_boat.
 */
@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
val Res.string.setup_code_label: StringResource by lazy { StringResource(id = "string:setup_code_label", key = "setup_code_label", items = setOf(
	ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_admin.commonMain.cvr", 8383, 40), ResourceItem(setOf(), "${MD}values/strings_admin.commonMain.cvr", 7707, 40))) }

/**
 * Its offsets 12444 and 11360 lie far beyond the other admin slices in this file, where the next
 * highest German offset is 8563. Lengths are 126 and 110.
 */
@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
val Res.string.setup_code_placeholder: StringResource by lazy { StringResource(id = "string:setup_code_placeholder", key = "setup_code_placeholder", items = setOf(
	ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_admin.commonMain.cvr", 12444, 126), ResourceItem(setOf(), "${MD}values/strings_admin.commonMain.cvr", 11360, 110))) }

/**
 * 53 bytes in both languages, at 8424 (8383 + 40 + 1) and 7748 (7707 + 40 + 1), so in the files
 * this entry follows setup_code_label directly.
 */
@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
val Res.string.setup_device_kind_android: StringResource by lazy { StringResource(id = "string:setup_device_kind_android", key = "setup_device_kind_android", items = setOf(
	ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_admin.commonMain.cvr", 8424, 53), ResourceItem(setOf(), "${MD}values/strings_admin.commonMain.cvr", 7748, 53))) }

/**
 * 37 bytes in both files, at 8478 and 7802.
 */
@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
val Res.string.setup_device_kind_ios: StringResource by lazy { StringResource(id = "string:setup_device_kind_ios", key = "setup_device_kind_ios", items = setOf(
	ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_admin.commonMain.cvr", 8478, 37), ResourceItem(setOf(), "${MD}values/strings_admin.commonMain.cvr", 7802, 37))) }

/**
 * 46 bytes in both languages, at 8516 and 7840.
 */
@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
val Res.string.setup_device_kind_linux_pc: StringResource by lazy { StringResource(id = "string:setup_device_kind_linux_pc", key = "setup_device_kind_linux_pc", items = setOf(
	ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_admin.commonMain.cvr", 8516, 46), ResourceItem(setOf(), "${MD}values/strings_admin.commonMain.cvr", 7840, 46))) }

/**
 * 45 bytes in both files, German 8563..8607 and default 7887..7931.
 */
@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
val Res.string.setup_device_kind_unknown: StringResource by lazy { StringResource(id = "string:setup_device_kind_unknown", key = "setup_device_kind_unknown", items = setOf(
	ResourceItem(setOf(LanguageQualifier("de")), "${MD}values-de/strings_admin.commonMain.cvr", 8563, 45), ResourceItem(setOf(), "${MD}values/strings_admin.commonMain.cvr", 7887, 45))) }

/**
 * Registers every accessor of this file under its key. Each Res.string read forces that property's
 * lazy initializer, so all 101 StringResource objects exist once this returns. Kotlin's
 * default lazy mode builds each value once, even when first access comes from several threads. The
 * annotation means callers must opt in to InternalResourceApi too.
 */
@InternalResourceApi
fun _collectCommonMainString3Resources(map: MutableMap<String, StringResource>) {
	// Each map key repeats the key of the StringResource stored under it. A put on a key already
	// in the map replaces the earlier value, including one placed there before this call. No key
	// repeats among the 101 below, so nothing is overwritten within this call.
	map.put("end_void_confirm", Res.string.end_void_confirm)
	// The key string and the property read must name the same entry; if the literal differed, the
	// resource would be stored under that other name and a lookup by its real key would find
	// nothing.
	map.put("end_void_with_admin", Res.string.end_void_with_admin)
	map.put("failed_clubwork_date_out_of_range", Res.string.failed_clubwork_date_out_of_range)
	map.put("failed_clubwork_description_required", Res.string.failed_clubwork_description_required)
	map.put("failed_clubwork_disabled", Res.string.failed_clubwork_disabled)
	map.put("failed_clubwork_invalid_hours", Res.string.failed_clubwork_invalid_hours)
	map.put("failed_clubwork_not_member", Res.string.failed_clubwork_not_member)
	map.put("failed_clubwork_refused", Res.string.failed_clubwork_refused)
	map.put("failed_clubwork_year_settled", Res.string.failed_clubwork_year_settled)
	// From here through failed_reservation_too_long, all resources read strings_admin, yet the map
	// neither knows nor needs the file: it stores only the StringResource, which carries its own
	// path and offsets.
	map.put("failed_photo_conflict", Res.string.failed_photo_conflict)
	map.put("failed_photo_not_jpeg", Res.string.failed_photo_not_jpeg)
	map.put("failed_photo_too_many", Res.string.failed_photo_too_many)
	map.put("failed_reason_admin_required", Res.string.failed_reason_admin_required)
	map.put("failed_reason_admin_revoked", Res.string.failed_reason_admin_revoked)
	map.put("failed_reason_boat_retired", Res.string.failed_reason_boat_retired)
	map.put("failed_reason_invalid_transition", Res.string.failed_reason_invalid_transition)
	map.put("failed_reason_open_damages", Res.string.failed_reason_open_damages)
	map.put("failed_reason_permission_denied", Res.string.failed_reason_permission_denied)
	map.put("failed_reason_referenced_missing", Res.string.failed_reason_referenced_missing)
	map.put("failed_reason_server_refused", Res.string.failed_reason_server_refused)
	// The put order here follows the key order, not the file order, so failed_reason_stale goes in
	// before failed_reason_stale_would_reopen even though its slices sit later in the admin files;
	// map contents do not depend on this order.
	map.put("failed_reason_stale", Res.string.failed_reason_stale)
	map.put("failed_reason_stale_would_reopen", Res.string.failed_reason_stale_would_reopen)
	map.put("failed_reason_status_refused", Res.string.failed_reason_status_refused)
	map.put("failed_reservation_assigned_to_others", Res.string.failed_reservation_assigned_to_others)
	map.put("failed_reservation_cancel_window_closed", Res.string.failed_reservation_cancel_window_closed)
	map.put("failed_reservation_cancelled", Res.string.failed_reservation_cancelled)
	map.put("failed_reservation_changed", Res.string.failed_reservation_changed)
	map.put("failed_reservation_coach_only", Res.string.failed_reservation_coach_only)
	map.put("failed_reservation_conflict", Res.string.failed_reservation_conflict)
	map.put("failed_reservation_critical_damage", Res.string.failed_reservation_critical_damage)
	map.put("failed_reservation_ended", Res.string.failed_reservation_ended)
	map.put("failed_reservation_not_a_member", Res.string.failed_reservation_not_a_member)
	map.put("failed_reservation_not_available", Res.string.failed_reservation_not_available)
	map.put("failed_reservation_qualification_missing", Res.string.failed_reservation_qualification_missing)
	map.put("failed_reservation_refused", Res.string.failed_reservation_refused)
	map.put("failed_reservation_too_far_ahead", Res.string.failed_reservation_too_far_ahead)
	map.put("failed_reservation_too_long", Res.string.failed_reservation_too_long)
	// The three late_engine entries come from strings_flows, like the two end_void entries above,
	// and are still stored the same way.
	map.put("late_engine_end_label", Res.string.late_engine_end_label)
	map.put("late_engine_reading_below_start", Res.string.late_engine_reading_below_start)
	map.put("late_engine_start_label", Res.string.late_engine_start_label)
	// The single strings_app resource; after this call it can be fetched by "launch_class_label"
	// like any other.
	map.put("launch_class_label", Res.string.launch_class_label)
	map.put("picker_destinations_empty", Res.string.picker_destinations_empty)
	map.put("picker_no_selection", Res.string.picker_no_selection)
	map.put("picker_not_synced", Res.string.picker_not_synced)
	// The pod_notice puts run in key order, while their slices in the pod files are ordered
	// differently (the _charged variant first); only the key matters to the map.
	map.put("pod_notice_no_pod", Res.string.pod_notice_no_pod)
	map.put("pod_notice_no_pod_charged", Res.string.pod_notice_no_pod_charged)
	map.put("pod_notice_no_pod_docked", Res.string.pod_notice_no_pod_docked)
	map.put("pod_notice_take", Res.string.pod_notice_take)
	map.put("pod_notice_take_slot", Res.string.pod_notice_take_slot)
	map.put("pod_notice_track_read", Res.string.pod_notice_track_read)
	map.put("pod_notice_track_read_unmatched", Res.string.pod_notice_track_read_unmatched)
	map.put("pod_tour_day_comment", Res.string.pod_tour_day_comment)
	map.put("pod_track_caption", Res.string.pod_track_caption)
	map.put("pod_track_caption_km", Res.string.pod_track_caption_km)
	map.put("pod_track_preview_description", Res.string.pod_track_preview_description)
	// The qual_ group starts here; its slices come from strings_qualifications, starting at offset
	// 10 in both languages.
	map.put("qual_back", Res.string.qual_back)
	map.put("qual_booking_anyway", Res.string.qual_booking_anyway)
	map.put("qual_booking_blocked_footer", Res.string.qual_booking_blocked_footer)
	map.put("qual_booking_blocked_intro", Res.string.qual_booking_blocked_intro)
	map.put("qual_booking_blocked_title", Res.string.qual_booking_blocked_title)
	map.put("qual_booking_warning_footer", Res.string.qual_booking_warning_footer)
	map.put("qual_booking_warning_title", Res.string.qual_booking_warning_title)
	map.put("qual_expired", Res.string.qual_expired)
	map.put("qual_flag_missing", Res.string.qual_flag_missing)
	map.put("qual_flag_warning", Res.string.qual_flag_warning)
	map.put("qual_missing", Res.string.qual_missing)
	map.put("qual_names_separator", Res.string.qual_names_separator)
	map.put("qual_someone", Res.string.qual_someone)
	map.put("qual_trip_blocked_footer", Res.string.qual_trip_blocked_footer)
	map.put("qual_trip_blocked_intro", Res.string.qual_trip_blocked_intro)
	map.put("qual_trip_blocked_title", Res.string.qual_trip_blocked_title)
	map.put("recent_back", Res.string.recent_back)
	map.put("recent_closed", Res.string.recent_closed)
	map.put("recent_empty", Res.string.recent_empty)
	map.put("recent_on_water", Res.string.recent_on_water)
	map.put("recent_title", Res.string.recent_title)
	map.put("recent_unknown_boat", Res.string.recent_unknown_boat)
	// The safety_ group reads strings.commonMain.cvr; each put here creates that resource on first
	// access, if no earlier read has done so.
	map.put("safety_after_sunset_detail", Res.string.safety_after_sunset_detail)
	map.put("safety_after_sunset_title", Res.string.safety_after_sunset_title)
	map.put("safety_before_sunrise_detail", Res.string.safety_before_sunrise_detail)
	map.put("safety_before_sunrise_title", Res.string.safety_before_sunrise_title)
	map.put("safety_cancel", Res.string.safety_cancel)
	map.put("safety_daylight_unknown_detail", Res.string.safety_daylight_unknown_detail)
	map.put("safety_daylight_unknown_title", Res.string.safety_daylight_unknown_title)
	map.put("safety_footer", Res.string.safety_footer)
	map.put("safety_gauge_name", Res.string.safety_gauge_name)
	map.put("safety_return_after_sunset_detail", Res.string.safety_return_after_sunset_detail)
	map.put("safety_return_after_sunset_title", Res.string.safety_return_after_sunset_title)
	map.put("safety_start_anyway", Res.string.safety_start_anyway)
	map.put("safety_title", Res.string.safety_title)
	map.put("safety_water_level_high_detail", Res.string.safety_water_level_high_detail)
	map.put("safety_water_level_high_title", Res.string.safety_water_level_high_title)
	map.put("safety_water_level_none_detail", Res.string.safety_water_level_none_detail)
	map.put("safety_water_level_stale_detail", Res.string.safety_water_level_stale_detail)
	map.put("safety_water_level_stale_title", Res.string.safety_water_level_stale_title)
	map.put("setup_code_label", Res.string.setup_code_label)
	// Stored next to setup_code_label even though its slices lie far from it in the admin files;
	// the map order carries no file positions.
	map.put("setup_code_placeholder", Res.string.setup_code_placeholder)
	map.put("setup_device_kind_android", Res.string.setup_device_kind_android)
	map.put("setup_device_kind_ios", Res.string.setup_device_kind_ios)
	// Second to last put; like every put here it leaves the map holding the same instance that
	// later reads of the property return, since the lazy value is built once.
	map.put("setup_device_kind_linux_pc", Res.string.setup_device_kind_linux_pc)
	// This is the last of 101 puts, one per accessor declared above. An accessor added
	// above without a matching put here can still be reached as a property, but not by name
	// through this map.
	map.put("setup_device_kind_unknown", Res.string.setup_device_kind_unknown)
}
