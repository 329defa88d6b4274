/*
 * Declares lazily built StringResource handles for sync status, tour editing and trip-flag texts,
 * and registers them in a caller-supplied map by key. Each handle points to a German entry and a
 * default-language entry inside compiled string files. A property builds its StringResource only
 * on first access and then returns the cached instance. The collector function at the end reads
 * all twenty-seven properties, so calling it builds every handle at once. The file-level opt-in
 * lets these declarations use library constructors marked as internal without annotating each one.
 */
@file:OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)

package app.caltetor.whrf.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.LanguageQualifier
import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.StringResource

/**
 * Shared path prefix for every ResourceItem below; the templates append the language folder and
 * file name. For example, sync_start_action's default item resolves to
 * composeResources/app.caltetor.whrf.resources/values/strings_app.commonMain.cvr. Because every
 * path is built from this constant, moving the resource folder only requires changing it here.
 */
private const val MD = "composeResources/app.caltetor.whrf.resources/"

/**
 * The last two numbers of each ResourceItem are the offset and length of the entry inside the
 * referenced file. Here the German text covers offsets 4596 through 4686 (4596 + 91 − 1), and the
 * default text covers 4080 through 4166. If a referenced file's contents shift, these pairs must
 * be updated to match it.
 */
internal val Res.string.sync_reservation_refused_title_with_details: StringResource
  by lazy {
    // id is the key with a "string:" prefix, and every declaration here follows that pattern. When
    // renaming an entry, change id, key and the matching map.put key together.
    StringResource(
      id = "string:sync_reservation_refused_title_with_details", 
      key = "sync_reservation_refused_title_with_details",
      items = setOf(
        ResourceItem(
          setOf(LanguageQualifier("de")),
          "${MD}values-de/strings_app.commonMain.cvr", 
          4596, 91
        ),
        ResourceItem(
          setOf(),
          "${MD}values/strings_app.commonMain.cvr", 
          4080, 87
        ),
      )
    )
  }

/**
 * Like the other sync_* and trip_flag_* entries, this reads from strings_app. The German entry is
 * 57 long against 41 for the default, so offsets cannot be reused across languages.
 */
internal val Res.string.sync_start_action: StringResource
  by lazy {
    // Each resource carries two items. The one qualified with LanguageQualifier("de") serves
    // German locales. The one with an empty qualifier set is the fallback for any other language,
    // so removing it leaves non-German users without text.
    StringResource(
      id = "string:sync_start_action", 
      key = "sync_start_action",
      items = setOf(
        ResourceItem(
          setOf(LanguageQualifier("de")),
          "${MD}values-de/strings_app.commonMain.cvr", 
          4759, 57
        ),
        ResourceItem(
          setOf(),
          "${MD}values/strings_app.commonMain.cvr", 
          4235, 41
        ),
      )
    )
  }

/**
 * The default entry begins at 4277. In strings_app the default offsets rise from 4080 through this
 * property to 4785 for the last trip flag.
 */
internal val Res.string.sync_started_notice: StringResource
  by lazy {
    StringResource(
      id = "string:sync_started_notice", 
      key = "sync_started_notice",
      items = setOf(
        ResourceItem(
          setOf(LanguageQualifier("de")),
          "${MD}values-de/strings_app.commonMain.cvr", 
          4817, 63
        ),
        ResourceItem(
          setOf(),
          "${MD}values/strings_app.commonMain.cvr", 
          4277, 43
        ),
      )
    )
  }

/**
 * The German entry (45) is shorter than the default one (49), so the two lengths are independent
 * and each must match its own file.
 */
internal val Res.string.sync_state_connecting: StringResource
  by lazy {
    StringResource(
      id = "string:sync_state_connecting", 
      key = "sync_state_connecting",
      items = setOf(
        ResourceItem(
          setOf(LanguageQualifier("de")),
          "${MD}values-de/strings_app.commonMain.cvr", 
          4881, 45
        ),
        ResourceItem(
          setOf(),
          "${MD}values/strings_app.commonMain.cvr", 
          4321, 49
        ),
      )
    )
  }

/**
 * Both languages happen to store 42-long entries, at 4927 and 4371. The lengths are still listed
 * separately per item.
 */
internal val Res.string.sync_state_failing: StringResource
  by lazy {
    StringResource(
      id = "string:sync_state_failing", 
      key = "sync_state_failing",
      items = setOf(
        ResourceItem(
          setOf(LanguageQualifier("de")),
          "${MD}values-de/strings_app.commonMain.cvr", 
          4927, 42
        ),
        ResourceItem(
          setOf(),
          "${MD}values/strings_app.commonMain.cvr", 
          4371, 42
        ),
      )
    )
  }

/**
 * The German entry starts at 4970, directly after sync_state_failing's German range ends at 4968
 * (4927 + 42 − 1).
 */
internal val Res.string.sync_state_not_provisioned: StringResource
  by lazy {
    StringResource(
      id = "string:sync_state_not_provisioned", 
      key = "sync_state_not_provisioned",
      items = setOf(
        ResourceItem(
          setOf(LanguageQualifier("de")),
          "${MD}values-de/strings_app.commonMain.cvr", 
          4970, 58
        ),
        ResourceItem(
          setOf(),
          "${MD}values/strings_app.commonMain.cvr", 
          4414, 54
        ),
      )
    )
  }

/**
 * Both items are 38 long. The German entry begins at 5029, one past the end of the previous German
 * range (4970 + 58 = 5028).
 */
internal val Res.string.sync_state_offline: StringResource
  by lazy {
    StringResource(
      id = "string:sync_state_offline", 
      key = "sync_state_offline",
      items = setOf(
        ResourceItem(
          setOf(LanguageQualifier("de")),
          "${MD}values-de/strings_app.commonMain.cvr", 
          5029, 38
        ),
        ResourceItem(
          setOf(),
          "${MD}values/strings_app.commonMain.cvr", 
          4469, 38
        ),
      )
    )
  }

/**
 * The default entry at 4508 follows sync_state_offline's default range 4469–4506 with the same
 * one-position gap seen between neighbouring entries here.
 */
internal val Res.string.sync_state_pending: StringResource
  by lazy {
    StringResource(
      id = "string:sync_state_pending", 
      key = "sync_state_pending",
      items = setOf(
        ResourceItem(
          setOf(LanguageQualifier("de")),
          "${MD}values-de/strings_app.commonMain.cvr", 
          5068, 46
        ),
        ResourceItem(
          setOf(),
          "${MD}values/strings_app.commonMain.cvr", 
          4508, 42
        ),
      )
    )
  }

/**
 * The German entry is 38 long and the default entry 42, so the German text here is the shorter of
 * the two.
 */
internal val Res.string.sync_state_revoked: StringResource
  by lazy {
    StringResource(
      id = "string:sync_state_revoked", 
      key = "sync_state_revoked",
      items = setOf(
        ResourceItem(
          setOf(LanguageQualifier("de")),
          "${MD}values-de/strings_app.commonMain.cvr", 
          5115, 38
        ),
        ResourceItem(
          setOf(),
          "${MD}values/strings_app.commonMain.cvr", 
          4551, 42
        ),
      )
    )
  }

/**
 * The German offset 5154 follows sync_state_revoked's German range, which ends at 5152 (5115 + 38
 * − 1).
 */
internal val Res.string.sync_state_synced: StringResource
  by lazy {
    StringResource(
      id = "string:sync_state_synced", 
      key = "sync_state_synced",
      items = setOf(
        ResourceItem(
          setOf(LanguageQualifier("de")),
          "${MD}values-de/strings_app.commonMain.cvr", 
          5154, 37
        ),
        ResourceItem(
          setOf(),
          "${MD}values/strings_app.commonMain.cvr", 
          4594, 41
        ),
      )
    )
  }

/**
 * The German entry at 5192 is 50 long, longer than the 42-long default entry at 4636.
 */
internal val Res.string.sync_state_syncing: StringResource
  by lazy {
    StringResource(
      id = "string:sync_state_syncing", 
      key = "sync_state_syncing",
      items = setOf(
        ResourceItem(
          setOf(LanguageQualifier("de")),
          "${MD}values-de/strings_app.commonMain.cvr", 
          5192, 50
        ),
        ResourceItem(
          setOf(),
          "${MD}values/strings_app.commonMain.cvr", 
          4636, 42
        ),
      )
    )
  }

/**
 * Both entries are 52 long. This is the last sync_* entry; the next strings_app ranges belong to
 * the trip_flag_* properties further down.
 */
internal val Res.string.sync_state_update_needed: StringResource
  by lazy {
    StringResource(
      id = "string:sync_state_update_needed", 
      key = "sync_state_update_needed",
      items = setOf(
        ResourceItem(
          setOf(LanguageQualifier("de")),
          "${MD}values-de/strings_app.commonMain.cvr", 
          5243, 52
        ),
        ResourceItem(
          setOf(),
          "${MD}values/strings_app.commonMain.cvr", 
          4679, 52
        ),
      )
    )
  }

/**
 * This is the first entry read from strings_flows, where offsets are far higher: German 12496 and
 * default 11532. Each file has its own offset space, so numbers from strings_app do not carry
 * over.
 */
internal val Res.string.tour_back: StringResource
  by lazy {
    StringResource(
      id = "string:tour_back", 
      key = "tour_back",
      items = setOf(
        ResourceItem(
          setOf(LanguageQualifier("de")),
          "${MD}values-de/strings_flows.commonMain.cvr", 
          12496, 29
        ),
        ResourceItem(
          setOf(),
          "${MD}values/strings_flows.commonMain.cvr", 
          11532, 25
        ),
      )
    )
  }

/**
 * The German entry begins at 12526, one past the end of tour_back's German range (12496 + 29 =
 * 12525).
 */
internal val Res.string.tour_cancel: StringResource
  by lazy {
    StringResource(
      id = "string:tour_cancel", 
      key = "tour_cancel",
      items = setOf(
        ResourceItem(
          setOf(LanguageQualifier("de")),
          "${MD}values-de/strings_flows.commonMain.cvr", 
          12526, 31
        ),
        ResourceItem(
          setOf(),
          "${MD}values/strings_flows.commonMain.cvr", 
          11558, 27
        ),
      )
    )
  }

/**
 * Both items are four longer in German (31) than in the default file (27), the same difference as
 * for tour_back and tour_cancel.
 */
internal val Res.string.tour_create: StringResource
  by lazy {
    StringResource(
      id = "string:tour_create", 
      key = "tour_create",
      items = setOf(
        ResourceItem(
          setOf(LanguageQualifier("de")),
          "${MD}values-de/strings_flows.commonMain.cvr", 
          12558, 31
        ),
        ResourceItem(
          setOf(),
          "${MD}values/strings_flows.commonMain.cvr", 
          11586, 27
        ),
      )
    )
  }

/**
 * The German entry is 54 long against 38 for the default entry, the largest gap among the short
 * tour_* labels.
 */
internal val Res.string.tour_empty: StringResource
  by lazy {
    StringResource(
      id = "string:tour_empty", 
      key = "tour_empty",
      items = setOf(
        ResourceItem(
          setOf(LanguageQualifier("de")),
          "${MD}values-de/strings_flows.commonMain.cvr", 
          12590, 54
        ),
        ResourceItem(
          setOf(),
          "${MD}values/strings_flows.commonMain.cvr", 
          11614, 38
        ),
      )
    )
  }

/**
 * The default range runs from 11653 to 11710 (11653 + 58 − 1).
 */
internal val Res.string.tour_error_date_format: StringResource
  by lazy {
    StringResource(
      id = "string:tour_error_date_format", 
      key = "tour_error_date_format",
      items = setOf(
        ResourceItem(
          setOf(LanguageQualifier("de")),
          "${MD}values-de/strings_flows.commonMain.cvr", 
          12645, 66
        ),
        ResourceItem(
          setOf(),
          "${MD}values/strings_flows.commonMain.cvr", 
          11653, 58
        ),
      )
    )
  }

/**
 * This is one of the few entries where the default text (91) is longer than the German one (83).
 */
internal val Res.string.tour_error_end_before_start: StringResource
  by lazy {
    StringResource(
      id = "string:tour_error_end_before_start", 
      key = "tour_error_end_before_start",
      items = setOf(
        ResourceItem(
          setOf(LanguageQualifier("de")),
          "${MD}values-de/strings_flows.commonMain.cvr", 
          12712, 83
        ),
        ResourceItem(
          setOf(),
          "${MD}values/strings_flows.commonMain.cvr", 
          11712, 91
        ),
      )
    )
  }

/**
 * The German entry starts at 12796, right after this file's previous German range ends at 12794
 * (12712 + 83 − 1).
 */
internal val Res.string.tour_error_name_missing: StringResource
  by lazy {
    StringResource(
      id = "string:tour_error_name_missing", 
      key = "tour_error_name_missing",
      items = setOf(
        ResourceItem(
          setOf(LanguageQualifier("de")),
          "${MD}values-de/strings_flows.commonMain.cvr", 
          12796, 67
        ),
        ResourceItem(
          setOf(),
          "${MD}values/strings_flows.commonMain.cvr", 
          11804, 47
        ),
      )
    )
  }

/**
 * Both items are 47 long, at 12864 in German and 11852 in the default file.
 */
internal val Res.string.tour_from_label: StringResource
  by lazy {
    StringResource(
      id = "string:tour_from_label", 
      key = "tour_from_label",
      items = setOf(
        ResourceItem(
          setOf(LanguageQualifier("de")),
          "${MD}values-de/strings_flows.commonMain.cvr", 
          12864, 47
        ),
        ResourceItem(
          setOf(),
          "${MD}values/strings_flows.commonMain.cvr", 
          11852, 47
        ),
      )
    )
  }

/**
 * Both items are 31 long. The German entry begins at 12912, one past tour_from_label's German end
 * at 12910.
 */
internal val Res.string.tour_name_label: StringResource
  by lazy {
    StringResource(
      id = "string:tour_name_label", 
      key = "tour_name_label",
      items = setOf(
        ResourceItem(
          setOf(LanguageQualifier("de")),
          "${MD}values-de/strings_flows.commonMain.cvr", 
          12912, 31
        ),
        ResourceItem(
          setOf(),
          "${MD}values/strings_flows.commonMain.cvr", 
          11900, 31
        ),
      )
    )
  }

/**
 * The German entry (47) is eight longer than the default entry (39).
 */
internal val Res.string.tour_new_button: StringResource
  by lazy {
    StringResource(
      id = "string:tour_new_button", 
      key = "tour_new_button",
      items = setOf(
        ResourceItem(
          setOf(LanguageQualifier("de")),
          "${MD}values-de/strings_flows.commonMain.cvr", 
          12944, 47
        ),
        ResourceItem(
          setOf(),
          "${MD}values/strings_flows.commonMain.cvr", 
          11932, 39
        ),
      )
    )
  }

/**
 * The German range 12992–13037 is followed directly by tour_title at 13039.
 */
internal val Res.string.tour_new_title: StringResource
  by lazy {
    StringResource(
      id = "string:tour_new_title", 
      key = "tour_new_title",
      items = setOf(
        ResourceItem(
          setOf(LanguageQualifier("de")),
          "${MD}values-de/strings_flows.commonMain.cvr", 
          12992, 46
        ),
        ResourceItem(
          setOf(),
          "${MD}values/strings_flows.commonMain.cvr", 
          11972, 34
        ),
      )
    )
  }

/**
 * The default entry is 26 long at 12007 and ends at 12032, just before tour_to_label starts at
 * 12034.
 */
internal val Res.string.tour_title: StringResource
  by lazy {
    StringResource(
      id = "string:tour_title", 
      key = "tour_title",
      items = setOf(
        ResourceItem(
          setOf(LanguageQualifier("de")),
          "${MD}values-de/strings_flows.commonMain.cvr", 
          13039, 38
        ),
        ResourceItem(
          setOf(),
          "${MD}values/strings_flows.commonMain.cvr", 
          12007, 26
        ),
      )
    )
  }

/**
 * This is the last strings_flows entry in this set: German 13078 with length 45, default 12034
 * with length 41.
 */
internal val Res.string.tour_to_label: StringResource
  by lazy {
    StringResource(
      id = "string:tour_to_label", 
      key = "tour_to_label",
      items = setOf(
        ResourceItem(
          setOf(LanguageQualifier("de")),
          "${MD}values-de/strings_flows.commonMain.cvr", 
          13078, 45
        ),
        ResourceItem(
          setOf(),
          "${MD}values/strings_flows.commonMain.cvr", 
          12034, 41
        ),
      )
    )
  }

/**
 * The trip_flag_* entries return to strings_app. Their German offsets (5296 and 5353) continue
 * past the end of sync_state_update_needed's German range at 5294.
 */
internal val Res.string.trip_flag_inspection_due: StringResource
  by lazy {
    StringResource(
      id = "string:trip_flag_inspection_due", 
      key = "trip_flag_inspection_due",
      items = setOf(
        ResourceItem(
          setOf(LanguageQualifier("de")),
          "${MD}values-de/strings_app.commonMain.cvr", 
          5296, 56
        ),
        ResourceItem(
          setOf(),
          "${MD}values/strings_app.commonMain.cvr", 
          4732, 52
        ),
      )
    )
  }

/**
 * This is the highest strings_app range here: German 5353–5420 and default 4785–4844.
 */
internal val Res.string.trip_flag_inspection_overdue: StringResource
  by lazy {
    StringResource(
      id = "string:trip_flag_inspection_overdue", 
      key = "trip_flag_inspection_overdue",
      items = setOf(
        ResourceItem(
          setOf(LanguageQualifier("de")),
          "${MD}values-de/strings_app.commonMain.cvr", 
          5353, 68
        ),
        ResourceItem(
          setOf(),
          "${MD}values/strings_app.commonMain.cvr", 
          4785, 60
        ),
      )
    )
  }

/**
 * Fills the given map with all twenty-seven resources in this file, keyed by the same string as
 * each StringResource's key. Reading each property forces its lazy initializer, so after this call
 * every handle above exists. map.put replaces any earlier value under the same key, so in a map
 * shared with other collectors a duplicated key keeps only the last resource registered. The
 * annotation makes callers opt in as well.
 */
@InternalResourceApi
internal fun _collectCommonMainString5Resources(map: MutableMap<String, StringResource>) {
  // The map key must equal the property's key field exactly, here
  // sync_reservation_refused_title_with_details. Otherwise lookups by name would miss a resource
  // that otherwise exists.
  map.put("sync_reservation_refused_title_with_details",
      Res.string.sync_reservation_refused_title_with_details)
  map.put("sync_start_action", Res.string.sync_start_action)
  map.put("sync_started_notice", Res.string.sync_started_notice)
  map.put("sync_state_connecting", Res.string.sync_state_connecting)
  map.put("sync_state_failing", Res.string.sync_state_failing)
  map.put("sync_state_not_provisioned", Res.string.sync_state_not_provisioned)
  map.put("sync_state_offline", Res.string.sync_state_offline)
  map.put("sync_state_pending", Res.string.sync_state_pending)
  map.put("sync_state_revoked", Res.string.sync_state_revoked)
  map.put("sync_state_synced", Res.string.sync_state_synced)
  map.put("sync_state_syncing", Res.string.sync_state_syncing)
  map.put("sync_state_update_needed", Res.string.sync_state_update_needed)
  // From here the registered resources read from strings_flows instead of strings_app. The map
  // does not record which file a resource comes from.
  map.put("tour_back", Res.string.tour_back)
  map.put("tour_cancel", Res.string.tour_cancel)
  map.put("tour_create", Res.string.tour_create)
  map.put("tour_empty", Res.string.tour_empty)
  map.put("tour_error_date_format", Res.string.tour_error_date_format)
  map.put("tour_error_end_before_start", Res.string.tour_error_end_before_start)
  map.put("tour_error_name_missing", Res.string.tour_error_name_missing)
  map.put("tour_from_label", Res.string.tour_from_label)
  map.put("tour_name_label", Res.string.tour_name_label)
  map.put("tour_new_button", Res.string.tour_new_button)
  map.put("tour_new_title", Res.string.tour_new_title)
  map.put("tour_title", Res.string.tour_title)
  map.put("tour_to_label", Res.string.tour_to_label)
  // The trip_flag entries close the list. Registration follows alphabetical key order, not the
  // source file, so strings_app entries come both before and after the strings_flows ones.
  map.put("trip_flag_inspection_due", Res.string.trip_flag_inspection_due)
  map.put("trip_flag_inspection_overdue", Res.string.trip_flag_inspection_overdue)
}
