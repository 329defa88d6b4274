/*
 * Holds one boat record from the catalog schema as an immutable protobuf message and converts it
 * to and from the protobuf wire format. Each of its 31 fields starts at the proto3 zero value:
 * empty string, 0, false, the UNSPECIFIED enum constant, or null for the two timestamps. A field
 * at that value is left off the wire, so a zero value and an absent tag decode to the same thing.
 * The companion ADAPTER does the byte work: encodedSize and both encode methods skip defaults by
 * the same tests, decode rebuilds a fresh instance tag by tag, and redact builds its result
 * through copy. Decimal quantities such as weights, power and load travel as strings rather than
 * numbers.
 */
package app.caltetor.proto.v1.whrf

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.`internal`.decodeMessageOrMerge
import com.squareup.wire.`internal`.sanitize
import java.time.Instant
import kotlin.DeprecationLevel
import okio.ByteString

/**
 * Boat message from `caltetor/v1/whrf/catalog.proto`.
 */
class Boat(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  @JvmField
  val id: String = "",
  /** ID of the owning organization. */
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "organizationId",
    schemaIndex = 1,
  )
  @JvmField
  val organization_id: String = "",
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 2,
  )
  @JvmField
  val name: String = "",
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "boatClass",
    schemaIndex = 3,
  )
  @JvmField
  val boat_class: String = "",
  @field:WireField(
    tag = 5,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "isLightweight",
    schemaIndex = 4,
  )
  @JvmField
  val is_lightweight: Boolean = false,
  @field:WireField(
    tag = 6,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 5,
  )
  @JvmField
  val manufacturer: String = "",
  @field:WireField(
    tag = 7,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 6,
  )
  @JvmField
  val model: String = "",
  @field:WireField(
    tag = 8,
    adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "yearBuilt",
    schemaIndex = 7,
  )
  @JvmField
  val year_built: Int = 0,
  @field:WireField(
    tag = 9,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "serialNumber",
    schemaIndex = 8,
  )
  @JvmField
  val serial_number: String = "",
  /** Decimal kg, crossed as a string. */
  @field:WireField(
    tag = 10,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "weightKg",
    schemaIndex = 9,
  )
  @JvmField
  val weight_kg: String = "",
  @field:WireField(
    tag = 11,
    adapter = "app.caltetor.proto.v1.whrf.BoatStatus#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 10,
  )
  @JvmField
  val status: BoatStatus = BoatStatus.BOAT_STATUS_UNSPECIFIED,
  @field:WireField(
    tag = 12,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 11,
  )
  @JvmField
  val notes: String = "",
  @field:WireField(
    tag = 13,
    adapter = "com.squareup.wire.ProtoAdapter#INSTANT",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "updatedAt",
    schemaIndex = 12,
  )
  @JvmField
  val updated_at: Instant? = null,
  /** Boat kind slug; `""` = none. */
  @field:WireField(
    tag = 14,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "boatKind",
    schemaIndex = 13,
  )
  @JvmField
  val boat_kind: String = "",
  /** Decimal kg, crossed as a string (`""` = unset). */
  @field:WireField(
    tag = 15,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "crewWeightMinKg",
    schemaIndex = 14,
  )
  @JvmField
  val crew_weight_min_kg: String = "",
  @field:WireField(
    tag = 16,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "crewWeightMaxKg",
    schemaIndex = 15,
  )
  @JvmField
  val crew_weight_max_kg: String = "",
  /** Count of open damages; 0 when none. */
  @field:WireField(
    tag = 17,
    adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "openDamageCount",
    schemaIndex = 16,
  )
  @JvmField
  val open_damage_count: Int = 0,
  /** Time of the next reservation; absent = none. */
  @field:WireField(
    tag = 18,
    adapter = "com.squareup.wire.ProtoAdapter#INSTANT",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "nextReservationAt",
    schemaIndex = 17,
  )
  @JvmField
  val next_reservation_at: Instant? = null,
  /** Worst severity among open damages; UNSPECIFIED when none. */
  @field:WireField(
    tag = 19,
    adapter = "app.caltetor.proto.v1.whrf.DamageSeverity#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "openDamageMaxSeverity",
    schemaIndex = 18,
  )
  @JvmField
  val open_damage_max_severity: DamageSeverity = DamageSeverity.DAMAGE_SEVERITY_UNSPECIFIED,
  /** Number of cox seats; 0 = coxless. */
  @field:WireField(
    tag = 20,
    adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "coxSeats",
    schemaIndex = 19,
  )
  @JvmField
  val cox_seats: Int = 0,
  /** Special boat type; `""` = none. */
  @field:WireField(
    tag = 21,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "specialBoatType",
    schemaIndex = 20,
  )
  @JvmField
  val special_boat_type: String = "",
  /** Equipment type; `""` = unset. */
  @field:WireField(
    tag = 22,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "equipmentType",
    schemaIndex = 21,
  )
  @JvmField
  val equipment_type: String = "",
  /** Whether distances for this boat are tracked in km. */
  @field:WireField(
    tag = 23,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "tracksKm",
    schemaIndex = 22,
  )
  @JvmField
  val tracks_km: Boolean = false,
  /** Engine runtime state. */
  @field:WireField(
    tag = 24,
    adapter = "app.caltetor.proto.v1.whrf.EngineTime#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "engineTime",
    schemaIndex = 23,
  )
  @JvmField
  val engine_time: app.caltetor.proto.v1.whrf.EngineTime = app.caltetor.proto.v1.whrf.EngineTime.ENGINE_TIME_UNSPECIFIED,
  /** Last engine meter reading, free text; `""` = nothing recorded. */
  @field:WireField(
    tag = 25,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "engineMeterLastReading",
    schemaIndex = 24,
  )
  @JvmField
  val engine_meter_last_reading: String = "",
  /** Decimal kW, crossed as a string (`""` = unset). */
  @field:WireField(
    tag = 26,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "enginePowerKw",
    schemaIndex = 25,
  )
  @JvmField
  val engine_power_kw: String = "",
  /** Inspection due date as a string; `""` = unset. */
  @field:WireField(
    tag = 27,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "inspectionDueFrom",
    schemaIndex = 26,
  )
  @JvmField
  val inspection_due_from: String = "",
  /** Inspection enforcement mode. */
  @field:WireField(
    tag = 28,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "inspectionEnforcement",
    schemaIndex = 27,
  )
  @JvmField
  val inspection_enforcement: String = "",
  /** Name of the inspection; `""` when none is set. */
  @field:WireField(
    tag = 29,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "inspectionName",
    schemaIndex = 28,
  )
  @JvmField
  val inspection_name: String = "",
  /** Passenger capacity; `0` = unknown/unset. */
  @field:WireField(
    tag = 30,
    adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "passengerCapacity",
    schemaIndex = 29,
  )
  @JvmField
  val passenger_capacity: Int = 0,
  /** Maximum load, decimal kg crossed as a string (`""` = unset). */
  @field:WireField(
    tag = 31,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "maxLoadKg",
    schemaIndex = 30,
  )
  @JvmField
  val max_load_kg: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<Boat, Nothing>(ADAPTER, unknownFields) {
  // Hidden from Kotlin callers; if reached anyway, for example from Java or by reflection, it
  // always throws AssertionError. Changed instances are made with copy instead.
  @Deprecated("Shouldn't be used in Kotlin", level = DeprecationLevel.HIDDEN)
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  // Equality is by value. Two Boats are equal only when unknownFields and every one of the 31
  // fields match. A field added to the constructor has to be added here and also in hashCode,
  // toString, copy and the four adapter methods, or equality, hashing and the wire format drift
  // apart.
  override fun equals(other: Any?): Boolean {
    // Identity shortcut that skips all 32 comparisons when both references are the same object.
    if (other === this) return true
    // Any non-Boat, including null, is unequal; this also smart-casts other so its fields can be
    // read below.
    if (other !is Boat) return false
    // Unknown bytes are compared before any field. A Boat decoded from input that carried an
    // unrecognised tag, or an enum number outside its enum, therefore never equals a Boat built in
    // code with the same field values, because the built one has empty unknownFields.
    if (unknownFields != other.unknownFields) return false
    if (id != other.id) return false
    if (organization_id != other.organization_id) return false
    if (name != other.name) return false
    if (boat_class != other.boat_class) return false
    if (is_lightweight != other.is_lightweight) return false
    if (manufacturer != other.manufacturer) return false
    if (model != other.model) return false
    if (year_built != other.year_built) return false
    if (serial_number != other.serial_number) return false
    if (weight_kg != other.weight_kg) return false
    if (status != other.status) return false
    if (notes != other.notes) return false
    // Kotlin != on the nullable Instant is a null-safe equals: two nulls match, and null against
    // any instant, even the epoch, does not.
    if (updated_at != other.updated_at) return false
    if (boat_kind != other.boat_kind) return false
    if (crew_weight_min_kg != other.crew_weight_min_kg) return false
    if (crew_weight_max_kg != other.crew_weight_max_kg) return false
    if (open_damage_count != other.open_damage_count) return false
    // Same null-safe comparison as updated_at; an absent next reservation differs from any set
    // time.
    if (next_reservation_at != other.next_reservation_at) return false
    if (open_damage_max_severity != other.open_damage_max_severity) return false
    if (cox_seats != other.cox_seats) return false
    if (special_boat_type != other.special_boat_type) return false
    if (equipment_type != other.equipment_type) return false
    if (tracks_km != other.tracks_km) return false
    if (engine_time != other.engine_time) return false
    if (engine_meter_last_reading != other.engine_meter_last_reading) return false
    if (engine_power_kw != other.engine_power_kw) return false
    if (inspection_due_from != other.inspection_due_from) return false
    if (inspection_enforcement != other.inspection_enforcement) return false
    if (inspection_name != other.inspection_name) return false
    if (passenger_capacity != other.passenger_capacity) return false
    if (max_load_kg != other.max_load_kg) return false
    return true
  }

  // The hash is computed on first use and cached in the base class's hashCode field, where 0 means
  // not yet computed. The cache cannot go stale because every field is a val.
  override fun hashCode(): Int {
    var result = super.hashCode
    // If the fold below happens to produce exactly 0, nothing is cached and the value is
    // recomputed on every call. The result is still correct, only slower.
    if (result == 0) {
      // Each later step multiplies the running value by 37 and adds the next field's hash, in
      // constructor order. Int arithmetic wraps silently on overflow. Example: a running value of
      // 3 and an id hash of 10 give 3*37+10 = 121 before organization_id is folded in.
      result = unknownFields.hashCode()
      result = result * 37 + id.hashCode()
      result = result * 37 + organization_id.hashCode()
      result = result * 37 + name.hashCode()
      result = result * 37 + boat_class.hashCode()
      result = result * 37 + is_lightweight.hashCode()
      result = result * 37 + manufacturer.hashCode()
      result = result * 37 + model.hashCode()
      result = result * 37 + year_built.hashCode()
      result = result * 37 + serial_number.hashCode()
      result = result * 37 + weight_kg.hashCode()
      result = result * 37 + status.hashCode()
      result = result * 37 + notes.hashCode()
      // A null timestamp adds 0. Since equals treats two nulls as equal, equal messages still hash
      // alike.
      result = result * 37 + (updated_at?.hashCode() ?: 0)
      result = result * 37 + boat_kind.hashCode()
      result = result * 37 + crew_weight_min_kg.hashCode()
      result = result * 37 + crew_weight_max_kg.hashCode()
      result = result * 37 + open_damage_count.hashCode()
      // Same null handling as updated_at, so an unset next reservation adds 0 at this step.
      result = result * 37 + (next_reservation_at?.hashCode() ?: 0)
      result = result * 37 + open_damage_max_severity.hashCode()
      result = result * 37 + cox_seats.hashCode()
      result = result * 37 + special_boat_type.hashCode()
      result = result * 37 + equipment_type.hashCode()
      result = result * 37 + tracks_km.hashCode()
      result = result * 37 + engine_time.hashCode()
      result = result * 37 + engine_meter_last_reading.hashCode()
      result = result * 37 + engine_power_kw.hashCode()
      result = result * 37 + inspection_due_from.hashCode()
      result = result * 37 + inspection_enforcement.hashCode()
      result = result * 37 + inspection_name.hashCode()
      result = result * 37 + passenger_capacity.hashCode()
      result = result * 37 + max_load_kg.hashCode()
      // Stores the finished value so later calls on this instance return it straight away; copy
      // creates a new instance whose cache starts empty.
      super.hashCode = result
    }
    return result
  }

  // Lists every field by its proto name in tag order. unknownFields are left out, so two Boats
  // that differ only in unknown bytes print alike even though equals tells them apart.
  override fun toString(): String {
    val result = mutableListOf<String>()
    // String fields go through the library's sanitize before printing; numbers, booleans and enum
    // constants are printed directly.
    result += """id=${sanitize(id)}"""
    result += """organization_id=${sanitize(organization_id)}"""
    result += """name=${sanitize(name)}"""
    result += """boat_class=${sanitize(boat_class)}"""
    result += """is_lightweight=$is_lightweight"""
    result += """manufacturer=${sanitize(manufacturer)}"""
    result += """model=${sanitize(model)}"""
    result += """year_built=$year_built"""
    result += """serial_number=${sanitize(serial_number)}"""
    result += """weight_kg=${sanitize(weight_kg)}"""
    result += """status=$status"""
    result += """notes=${sanitize(notes)}"""
    // Only the two timestamps are conditional. Every other field prints even at its default, so a
    // Boat built with no arguments still shows entries such as year_built=0 and
    // status=BOAT_STATUS_UNSPECIFIED.
    if (updated_at != null) result += """updated_at=$updated_at"""
    result += """boat_kind=${sanitize(boat_kind)}"""
    result += """crew_weight_min_kg=${sanitize(crew_weight_min_kg)}"""
    result += """crew_weight_max_kg=${sanitize(crew_weight_max_kg)}"""
    result += """open_damage_count=$open_damage_count"""
    // Omitted when null, so whether this entry appears tells you whether a next reservation is
    // set.
    if (next_reservation_at != null) result += """next_reservation_at=$next_reservation_at"""
    result += """open_damage_max_severity=$open_damage_max_severity"""
    result += """cox_seats=$cox_seats"""
    result += """special_boat_type=${sanitize(special_boat_type)}"""
    result += """equipment_type=${sanitize(equipment_type)}"""
    result += """tracks_km=$tracks_km"""
    result += """engine_time=$engine_time"""
    result += """engine_meter_last_reading=${sanitize(engine_meter_last_reading)}"""
    result += """engine_power_kw=${sanitize(engine_power_kw)}"""
    result += """inspection_due_from=${sanitize(inspection_due_from)}"""
    result += """inspection_enforcement=${sanitize(inspection_enforcement)}"""
    result += """inspection_name=${sanitize(inspection_name)}"""
    result += """passenger_capacity=$passenger_capacity"""
    result += """max_load_kg=${sanitize(max_load_kg)}"""
    // Example shape: Boat{id=..., organization_id=..., ..., max_load_kg=...}, with entries
    // separated by a comma and a space.
    return result.joinToString(prefix = "Boat{", separator = ", ", postfix = "}")
  }

  // Any parameter left out keeps the current value. unknownFields is carried over too unless
  // passed, so copying a decoded Boat keeps bytes from tags this class does not know. The
  // constructor call below is positional, so its argument order has to match the constructor's
  // order exactly.
  fun copy(
    id: String = this.id,
    organization_id: String = this.organization_id,
    name: String = this.name,
    boat_class: String = this.boat_class,
    is_lightweight: Boolean = this.is_lightweight,
    manufacturer: String = this.manufacturer,
    model: String = this.model,
    year_built: Int = this.year_built,
    serial_number: String = this.serial_number,
    weight_kg: String = this.weight_kg,
    status: BoatStatus = this.status,
    notes: String = this.notes,
    updated_at: Instant? = this.updated_at,
    boat_kind: String = this.boat_kind,
    crew_weight_min_kg: String = this.crew_weight_min_kg,
    crew_weight_max_kg: String = this.crew_weight_max_kg,
    open_damage_count: Int = this.open_damage_count,
    next_reservation_at: Instant? = this.next_reservation_at,
    open_damage_max_severity: DamageSeverity = this.open_damage_max_severity,
    cox_seats: Int = this.cox_seats,
    special_boat_type: String = this.special_boat_type,
    equipment_type: String = this.equipment_type,
    tracks_km: Boolean = this.tracks_km,
    engine_time: app.caltetor.proto.v1.whrf.EngineTime = this.engine_time,
    engine_meter_last_reading: String = this.engine_meter_last_reading,
    engine_power_kw: String = this.engine_power_kw,
    inspection_due_from: String = this.inspection_due_from,
    inspection_enforcement: String = this.inspection_enforcement,
    inspection_name: String = this.inspection_name,
    passenger_capacity: Int = this.passenger_capacity,
    max_load_kg: String = this.max_load_kg,
    unknownFields: ByteString = this.unknownFields,
  ): Boat = Boat(id, organization_id, name, boat_class, is_lightweight, manufacturer, model, year_built,
      serial_number, weight_kg, status, notes, updated_at, boat_kind, crew_weight_min_kg, crew_weight_max_kg,
      open_damage_count, next_reservation_at, open_damage_max_severity, cox_seats, special_boat_type, equipment_type,
      tracks_km, engine_time, engine_meter_last_reading, engine_power_kw, inspection_due_from, inspection_enforcement,
      inspection_name, passenger_capacity, max_load_kg, unknownFields)

  // Holds the single shared ADAPTER, which the Message base receives in the constructor, and the
  // serialization version constant.
  companion object {
    // JvmField exposes ADAPTER as a static field for Java callers. The arguments say that a Boat
    // nested in another message is framed length-delimited, give its type URL for Any packing,
    // mark proto3 rules, pass null because a message has no identity value, and name the source
    // schema file.
    @JvmField
    val ADAPTER: ProtoAdapter<Boat> = object : ProtoAdapter<Boat>(
      FieldEncoding.LENGTH_DELIMITED, 
      Boat::class, 
      "type.googleapis.com/caltetor.v1.whrf.Boat", 
      Syntax.PROTO_3, 
      null, 
      "caltetor/v1/whrf/catalog.proto"
    ) {
      // This must return exactly the number of bytes encode writes, because callers use it to size
      // buffers and length prefixes. Every skip test here therefore mirrors the one in encode.
      // Counting starts from the raw unknownFields length because both encode methods write those
      // bytes verbatim.
      override fun encodedSize(`value`: Boat): Int {
        var size = value.unknownFields.size
        // Worked size: id "ab" at tag 1 costs one key byte ((1<<3)|2 = 10), one length byte and
        // two payload bytes, 4 in total. An empty id adds nothing.
        if (value.id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.id)
        if (value.organization_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.organization_id)
        if (value.name != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.name)
        if (value.boat_class != "") size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.boat_class)
        // A boolean is sized only when true. At tag 5 that is one key byte plus one value byte, 2
        // in total.
        if (value.is_lightweight != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(5, value.is_lightweight)
        if (value.manufacturer != "") size += ProtoAdapter.STRING.encodedSizeWithTag(6, value.manufacturer)
        if (value.model != "") size += ProtoAdapter.STRING.encodedSizeWithTag(7, value.model)
        // year_built 2005 needs a two-byte varint because it lies between 128 and 16383, so with
        // its key it costs 3 bytes. 0 adds nothing and decodes back as 0, so an unknown year and a
        // missing tag look the same.
        if (value.year_built != 0) size += ProtoAdapter.UINT32.encodedSizeWithTag(8, value.year_built)
        if (value.serial_number != "") size += ProtoAdapter.STRING.encodedSizeWithTag(9, value.serial_number)
        if (value.weight_kg != "") size += ProtoAdapter.STRING.encodedSizeWithTag(10, value.weight_kg)
        // The enum is skipped only at BOAT_STATUS_UNSPECIFIED. Any other constant is sized by the
        // enum adapter as a varint of its number.
        if (value.status != BoatStatus.BOAT_STATUS_UNSPECIFIED) size += BoatStatus.ADAPTER.encodedSizeWithTag(11, value.status)
        if (value.notes != "") size += ProtoAdapter.STRING.encodedSizeWithTag(12, value.notes)
        // Timestamps are tested for presence, not for a zero value. A set Instant, even the epoch,
        // is always sized and written as a nested message.
        if (value.updated_at != null) size += ProtoAdapter.INSTANT.encodedSizeWithTag(13, value.updated_at)
        if (value.boat_kind != "") size += ProtoAdapter.STRING.encodedSizeWithTag(14, value.boat_kind)
        if (value.crew_weight_min_kg != "") size += ProtoAdapter.STRING.encodedSizeWithTag(15, value.crew_weight_min_kg)
        // Tags 16 to 31 need two key bytes, because (16<<3)|2 = 130 is above 127.
        // crew_weight_max_kg "70" thus costs 2 + 1 + 2 = 5 bytes, one more than the same value at
        // a tag of 15 or below.
        if (value.crew_weight_max_kg != "") size += ProtoAdapter.STRING.encodedSizeWithTag(16, value.crew_weight_max_kg)
        if (value.open_damage_count != 0) size += ProtoAdapter.UINT32.encodedSizeWithTag(17, value.open_damage_count)
        if (value.next_reservation_at != null) size += ProtoAdapter.INSTANT.encodedSizeWithTag(18, value.next_reservation_at)
        // Skipped only at DAMAGE_SEVERITY_UNSPECIFIED, which by the field's own comment is the
        // value when there are no open damages.
        if (value.open_damage_max_severity != DamageSeverity.DAMAGE_SEVERITY_UNSPECIFIED) size += DamageSeverity.ADAPTER.encodedSizeWithTag(19, value.open_damage_max_severity)
        if (value.cox_seats != 0) size += ProtoAdapter.UINT32.encodedSizeWithTag(20, value.cox_seats)
        if (value.special_boat_type != "") size += ProtoAdapter.STRING.encodedSizeWithTag(21, value.special_boat_type)
        if (value.equipment_type != "") size += ProtoAdapter.STRING.encodedSizeWithTag(22, value.equipment_type)
        // tracks_km true at tag 23 costs 3 bytes: two key bytes because (23<<3)|0 = 184, plus one
        // value byte.
        if (value.tracks_km != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(23, value.tracks_km)
        // engine_time is sized only when it differs from ENGINE_TIME_UNSPECIFIED, using the same
        // varint rule as the other enums.
        if (value.engine_time != app.caltetor.proto.v1.whrf.EngineTime.ENGINE_TIME_UNSPECIFIED) size += app.caltetor.proto.v1.whrf.EngineTime.ADAPTER.encodedSizeWithTag(24, value.engine_time)
        if (value.engine_meter_last_reading != "") size += ProtoAdapter.STRING.encodedSizeWithTag(25, value.engine_meter_last_reading)
        if (value.engine_power_kw != "") size += ProtoAdapter.STRING.encodedSizeWithTag(26, value.engine_power_kw)
        if (value.inspection_due_from != "") size += ProtoAdapter.STRING.encodedSizeWithTag(27, value.inspection_due_from)
        if (value.inspection_enforcement != "") size += ProtoAdapter.STRING.encodedSizeWithTag(28, value.inspection_enforcement)
        if (value.inspection_name != "") size += ProtoAdapter.STRING.encodedSizeWithTag(29, value.inspection_name)
        // passenger_capacity 0 is left out, matching the field comment that 0 means unknown or
        // unset, so the two cannot be told apart after a round trip.
        if (value.passenger_capacity != 0) size += ProtoAdapter.UINT32.encodedSizeWithTag(30, value.passenger_capacity)
        if (value.max_load_kg != "") size += ProtoAdapter.STRING.encodedSizeWithTag(31, value.max_load_kg)
        return size
      }

      // The forward writer emits known fields in ascending tag order and then the raw unknown
      // bytes. It writes nothing for a field at its default, so an all-default Boat with no
      // unknown fields encodes to zero bytes.
      override fun encode(writer: ProtoWriter, `value`: Boat) {
        // Written in the same length-prefixed form whose size encodedSize counted, so the two
        // methods stay in step.
        if (value.id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.id)
        if (value.organization_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.organization_id)
        if (value.name != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.name)
        if (value.boat_class != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.boat_class)
        if (value.is_lightweight != false) ProtoAdapter.BOOL.encodeWithTag(writer, 5, value.is_lightweight)
        if (value.manufacturer != "") ProtoAdapter.STRING.encodeWithTag(writer, 6, value.manufacturer)
        if (value.model != "") ProtoAdapter.STRING.encodeWithTag(writer, 7, value.model)
        if (value.year_built != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 8, value.year_built)
        if (value.serial_number != "") ProtoAdapter.STRING.encodeWithTag(writer, 9, value.serial_number)
        if (value.weight_kg != "") ProtoAdapter.STRING.encodeWithTag(writer, 10, value.weight_kg)
        // Writes the enum's number as a varint. An unrecognised number captured during decode is
        // not here but travels in unknownFields instead.
        if (value.status != BoatStatus.BOAT_STATUS_UNSPECIFIED) BoatStatus.ADAPTER.encodeWithTag(writer, 11, value.status)
        if (value.notes != "") ProtoAdapter.STRING.encodeWithTag(writer, 12, value.notes)
        // A non-null timestamp is written as a nested message through the library's INSTANT
        // adapter.
        if (value.updated_at != null) ProtoAdapter.INSTANT.encodeWithTag(writer, 13, value.updated_at)
        if (value.boat_kind != "") ProtoAdapter.STRING.encodeWithTag(writer, 14, value.boat_kind)
        if (value.crew_weight_min_kg != "") ProtoAdapter.STRING.encodeWithTag(writer, 15, value.crew_weight_min_kg)
        if (value.crew_weight_max_kg != "") ProtoAdapter.STRING.encodeWithTag(writer, 16, value.crew_weight_max_kg)
        if (value.open_damage_count != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 17, value.open_damage_count)
        if (value.next_reservation_at != null) ProtoAdapter.INSTANT.encodeWithTag(writer, 18, value.next_reservation_at)
        if (value.open_damage_max_severity != DamageSeverity.DAMAGE_SEVERITY_UNSPECIFIED) DamageSeverity.ADAPTER.encodeWithTag(writer, 19, value.open_damage_max_severity)
        if (value.cox_seats != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 20, value.cox_seats)
        if (value.special_boat_type != "") ProtoAdapter.STRING.encodeWithTag(writer, 21, value.special_boat_type)
        if (value.equipment_type != "") ProtoAdapter.STRING.encodeWithTag(writer, 22, value.equipment_type)
        if (value.tracks_km != false) ProtoAdapter.BOOL.encodeWithTag(writer, 23, value.tracks_km)
        if (value.engine_time != app.caltetor.proto.v1.whrf.EngineTime.ENGINE_TIME_UNSPECIFIED) app.caltetor.proto.v1.whrf.EngineTime.ADAPTER.encodeWithTag(writer, 24, value.engine_time)
        if (value.engine_meter_last_reading != "") ProtoAdapter.STRING.encodeWithTag(writer, 25, value.engine_meter_last_reading)
        if (value.engine_power_kw != "") ProtoAdapter.STRING.encodeWithTag(writer, 26, value.engine_power_kw)
        if (value.inspection_due_from != "") ProtoAdapter.STRING.encodeWithTag(writer, 27, value.inspection_due_from)
        if (value.inspection_enforcement != "") ProtoAdapter.STRING.encodeWithTag(writer, 28, value.inspection_enforcement)
        if (value.inspection_name != "") ProtoAdapter.STRING.encodeWithTag(writer, 29, value.inspection_name)
        if (value.passenger_capacity != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 30, value.passenger_capacity)
        if (value.max_load_kg != "") ProtoAdapter.STRING.encodeWithTag(writer, 31, value.max_load_kg)
        // Unknown bytes come after all known fields. A re-encoded message may therefore order tags
        // differently from its input; an unknown tag 40 that arrived before tag 1 now follows tag
        // 31.
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter fills its buffer from the end toward the front, so the calls run in
      // reverse: unknown bytes first, then tag 31 down to tag 1. The finished bytes match the
      // forward encode. Any change to one method has to be mirrored in the other, with the same
      // skip tests.
      override fun encode(writer: ReverseProtoWriter, `value`: Boat) {
        // Written first so that it ends up last in the output, after every known field, just as in
        // the forward encode.
        writer.writeBytes(value.unknownFields)
        if (value.max_load_kg != "") ProtoAdapter.STRING.encodeWithTag(writer, 31, value.max_load_kg)
        if (value.passenger_capacity != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 30, value.passenger_capacity)
        if (value.inspection_name != "") ProtoAdapter.STRING.encodeWithTag(writer, 29, value.inspection_name)
        if (value.inspection_enforcement != "") ProtoAdapter.STRING.encodeWithTag(writer, 28, value.inspection_enforcement)
        if (value.inspection_due_from != "") ProtoAdapter.STRING.encodeWithTag(writer, 27, value.inspection_due_from)
        if (value.engine_power_kw != "") ProtoAdapter.STRING.encodeWithTag(writer, 26, value.engine_power_kw)
        if (value.engine_meter_last_reading != "") ProtoAdapter.STRING.encodeWithTag(writer, 25, value.engine_meter_last_reading)
        if (value.engine_time != app.caltetor.proto.v1.whrf.EngineTime.ENGINE_TIME_UNSPECIFIED) app.caltetor.proto.v1.whrf.EngineTime.ADAPTER.encodeWithTag(writer, 24, value.engine_time)
        if (value.tracks_km != false) ProtoAdapter.BOOL.encodeWithTag(writer, 23, value.tracks_km)
        if (value.equipment_type != "") ProtoAdapter.STRING.encodeWithTag(writer, 22, value.equipment_type)
        if (value.special_boat_type != "") ProtoAdapter.STRING.encodeWithTag(writer, 21, value.special_boat_type)
        if (value.cox_seats != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 20, value.cox_seats)
        if (value.open_damage_max_severity != DamageSeverity.DAMAGE_SEVERITY_UNSPECIFIED) DamageSeverity.ADAPTER.encodeWithTag(writer, 19, value.open_damage_max_severity)
        // Same presence test as the forward path; a null next_reservation_at writes nothing.
        if (value.next_reservation_at != null) ProtoAdapter.INSTANT.encodeWithTag(writer, 18, value.next_reservation_at)
        if (value.open_damage_count != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 17, value.open_damage_count)
        if (value.crew_weight_max_kg != "") ProtoAdapter.STRING.encodeWithTag(writer, 16, value.crew_weight_max_kg)
        if (value.crew_weight_min_kg != "") ProtoAdapter.STRING.encodeWithTag(writer, 15, value.crew_weight_min_kg)
        if (value.boat_kind != "") ProtoAdapter.STRING.encodeWithTag(writer, 14, value.boat_kind)
        if (value.updated_at != null) ProtoAdapter.INSTANT.encodeWithTag(writer, 13, value.updated_at)
        if (value.notes != "") ProtoAdapter.STRING.encodeWithTag(writer, 12, value.notes)
        if (value.status != BoatStatus.BOAT_STATUS_UNSPECIFIED) BoatStatus.ADAPTER.encodeWithTag(writer, 11, value.status)
        if (value.weight_kg != "") ProtoAdapter.STRING.encodeWithTag(writer, 10, value.weight_kg)
        if (value.serial_number != "") ProtoAdapter.STRING.encodeWithTag(writer, 9, value.serial_number)
        if (value.year_built != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 8, value.year_built)
        if (value.model != "") ProtoAdapter.STRING.encodeWithTag(writer, 7, value.model)
        if (value.manufacturer != "") ProtoAdapter.STRING.encodeWithTag(writer, 6, value.manufacturer)
        if (value.is_lightweight != false) ProtoAdapter.BOOL.encodeWithTag(writer, 5, value.is_lightweight)
        if (value.boat_class != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.boat_class)
        if (value.name != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.name)
        if (value.organization_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.organization_id)
        // Written last so it lands at the front of the output as tag 1.
        if (value.id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.id)
      }

      // Each local starts at its proto3 default, so any tag missing from the input leaves that
      // field at its default. forEachTag reads tags until the end of this message and returns the
      // bytes of every field kept through readUnknownField or addUnknownField. Tags this code does
      // not list are read as unknown and kept, not dropped.
      override fun decode(reader: ProtoReader): Boat {
        var id: String = ""
        var organization_id: String = ""
        var name: String = ""
        var boat_class: String = ""
        var is_lightweight: Boolean = false
        var manufacturer: String = ""
        var model: String = ""
        var year_built: Int = 0
        var serial_number: String = ""
        var weight_kg: String = ""
        var status: BoatStatus = BoatStatus.BOAT_STATUS_UNSPECIFIED
        var notes: String = ""
        var updated_at: Instant? = null
        var boat_kind: String = ""
        var crew_weight_min_kg: String = ""
        var crew_weight_max_kg: String = ""
        var open_damage_count: Int = 0
        var next_reservation_at: Instant? = null
        var open_damage_max_severity: DamageSeverity = DamageSeverity.DAMAGE_SEVERITY_UNSPECIFIED
        var cox_seats: Int = 0
        var special_boat_type: String = ""
        var equipment_type: String = ""
        var tracks_km: Boolean = false
        var engine_time: app.caltetor.proto.v1.whrf.EngineTime = app.caltetor.proto.v1.whrf.EngineTime.ENGINE_TIME_UNSPECIFIED
        var engine_meter_last_reading: String = ""
        var engine_power_kw: String = ""
        var inspection_due_from: String = ""
        var inspection_enforcement: String = ""
        var inspection_name: String = ""
        var passenger_capacity: Int = 0
        var max_load_kg: String = ""
        // The returned ByteString holds unrecognised tags and the enum numbers that were set
        // aside, and it becomes the new Boat's unknownFields.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // Scalar fields are overwritten on each occurrence, so if a tag repeats, the last
            // value read wins.
            1 -> id = ProtoAdapter.STRING.decode(reader)
            2 -> organization_id = ProtoAdapter.STRING.decode(reader)
            3 -> name = ProtoAdapter.STRING.decode(reader)
            4 -> boat_class = ProtoAdapter.STRING.decode(reader)
            // Reads the varint as a boolean; only the decoded value is kept, not the raw number.
            5 -> is_lightweight = ProtoAdapter.BOOL.decode(reader)
            6 -> manufacturer = ProtoAdapter.STRING.decode(reader)
            7 -> model = ProtoAdapter.STRING.decode(reader)
            // UINT32 values are held in a signed Int, so a wire value above 2147483647 becomes
            // negative; 4294967295 decodes as -1. Encoding the same Int writes the original
            // unsigned value again.
            8 -> year_built = ProtoAdapter.UINT32.decode(reader)
            9 -> serial_number = ProtoAdapter.STRING.decode(reader)
            10 -> weight_kg = ProtoAdapter.STRING.decode(reader)
            // An enum number with no constant throws EnumConstantNotFoundException. It is caught
            // here, and the number is stored as a varint unknown field under tag 11, while status
            // keeps its earlier value. Example: number 99 leaves status at BOAT_STATUS_UNSPECIFIED
            // and puts 99 into unknownFields, so re-encoding writes it back.
            11 -> try { status = BoatStatus.ADAPTER.decode(reader) } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            12 -> notes = ProtoAdapter.STRING.decode(reader)
            // The value read so far is handed to the library helper, which returns the value to
            // keep when tag 13 occurs more than once.
            13 -> updated_at = decodeMessageOrMerge(ProtoAdapter.INSTANT, reader, updated_at)
            14 -> boat_kind = ProtoAdapter.STRING.decode(reader)
            15 -> crew_weight_min_kg = ProtoAdapter.STRING.decode(reader)
            16 -> crew_weight_max_kg = ProtoAdapter.STRING.decode(reader)
            // Same signed-Int rule as year_built; a count above 2147483647 on the wire reads back
            // negative.
            17 -> open_damage_count = ProtoAdapter.UINT32.decode(reader)
            // Same helper as updated_at, applied to tag 18 with the earlier next_reservation_at.
            18 -> next_reservation_at = decodeMessageOrMerge(ProtoAdapter.INSTANT, reader, next_reservation_at)
            // Same recovery as status: an unknown severity number is kept under tag 19 in the
            // unknown fields, and open_damage_max_severity stays at its prior value.
            19 -> try { open_damage_max_severity = DamageSeverity.ADAPTER.decode(reader) } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            20 -> cox_seats = ProtoAdapter.UINT32.decode(reader)
            21 -> special_boat_type = ProtoAdapter.STRING.decode(reader)
            22 -> equipment_type = ProtoAdapter.STRING.decode(reader)
            23 -> tracks_km = ProtoAdapter.BOOL.decode(reader)
            // Same recovery as the other enums: an unknown engine_time number is kept under tag
            // 24, and the field stays at its previous value.
            24 -> try { engine_time = app.caltetor.proto.v1.whrf.EngineTime.ADAPTER.decode(reader) } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            25 -> engine_meter_last_reading = ProtoAdapter.STRING.decode(reader)
            26 -> engine_power_kw = ProtoAdapter.STRING.decode(reader)
            27 -> inspection_due_from = ProtoAdapter.STRING.decode(reader)
            28 -> inspection_enforcement = ProtoAdapter.STRING.decode(reader)
            29 -> inspection_name = ProtoAdapter.STRING.decode(reader)
            // Same signed-Int rule as the other uint32 fields.
            30 -> passenger_capacity = ProtoAdapter.UINT32.decode(reader)
            31 -> max_load_kg = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        // Builds the result with named arguments, so the order here does not have to match the
        // constructor. unknownFields is the ByteString gathered by forEachTag.
        return Boat(
          id = id,
          organization_id = organization_id,
          name = name,
          boat_class = boat_class,
          is_lightweight = is_lightweight,
          manufacturer = manufacturer,
          model = model,
          year_built = year_built,
          serial_number = serial_number,
          weight_kg = weight_kg,
          status = status,
          notes = notes,
          updated_at = updated_at,
          boat_kind = boat_kind,
          crew_weight_min_kg = crew_weight_min_kg,
          crew_weight_max_kg = crew_weight_max_kg,
          open_damage_count = open_damage_count,
          next_reservation_at = next_reservation_at,
          open_damage_max_severity = open_damage_max_severity,
          cox_seats = cox_seats,
          special_boat_type = special_boat_type,
          equipment_type = equipment_type,
          tracks_km = tracks_km,
          engine_time = engine_time,
          engine_meter_last_reading = engine_meter_last_reading,
          engine_power_kw = engine_power_kw,
          inspection_due_from = inspection_due_from,
          inspection_enforcement = inspection_enforcement,
          inspection_name = inspection_name,
          passenger_capacity = passenger_capacity,
          max_load_kg = max_load_kg,
          unknownFields = unknownFields
        )
      }

      // Returns a copy in which each non-null timestamp passes through the INSTANT adapter's
      // redact and unknownFields is emptied; null timestamps stay null. No other field is touched,
      // so all strings, numbers and enums, including notes and serial_number, are copied
      // unchanged.
      override fun redact(`value`: Boat): Boat = value.copy(
        updated_at = value.updated_at?.let(ProtoAdapter.INSTANT::redact),
        next_reservation_at = value.next_reservation_at?.let(ProtoAdapter.INSTANT::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    // Fixed version number for Java serialization of this class; changing it makes previously
    // serialized Boat streams unreadable.
    private const val serialVersionUID: Long = 0L
  }
}
