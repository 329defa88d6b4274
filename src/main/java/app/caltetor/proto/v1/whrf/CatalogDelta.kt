/*
 * Holds one batch of catalog changes as a proto3 message and converts it to and from wire bytes.
 * It has fourteen fields, ten repeated lists and four optional nested messages, plus unknown-field
 * bytes kept from decoding. The constructor stores every list through immutableCopyOf, and equals,
 * hashCode and toString all walk the same fields. The companion ADAPTER does the sizing, encoding,
 * decoding and redaction. Its forward and reverse encoders must write the same fields in mirrored
 * order. Decoding gathers repeated elements in wire order and merges repeated occurrences of a
 * singular message.
 */
package app.caltetor.proto.v1.whrf

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax.PROTO_3
import com.squareup.wire.WireField
import com.squareup.wire.internal.decodeMessageOrMerge
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.redactElements
import kotlin.DeprecationLevel
import okio.ByteString

/**
 * Grouped catalog mutations.
 */
class CatalogDelta(
  boats: List<Boat> = emptyList(),
  members: List<Member> = emptyList(),
  destinations: List<Destination> = emptyList(),
  waters: List<Waters> = emptyList(),
  session_types: List<SessionType> = emptyList(),
  tombstones: List<Tombstone> = emptyList(),
  logbook_entries: List<LogbookEntry> = emptyList(),
  session_groups: List<SessionGroup> = emptyList(),
  org_settings: OrgSettings? = null,
  reservations: List<Reservation> = emptyList(),
  trip_safety: TripSafety? = null,
  qualification_rules: QualificationRules? = null,
  clubwork_suggestions: ClubworkSuggestions? = null,
  equipment: List<Equipment> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<CatalogDelta, Nothing>(ADAPTER, unknownFields) {
  /**
   * Organisation-wide settings.
   */
  @field:WireField(
    tag = 9,
    adapter = "app.caltetor.proto.v1.whrf.OrgSettings#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "orgSettings",
    schemaIndex = 8,
  )
  /**
   * Tag 9, singular and nullable. Null means absent: encodedSize and encode skip it, and toString
   * leaves it out. The singular fields are declared here ahead of the lists, but schemaIndex, not
   * declaration order, gives their position in the schema.
   */
  val org_settings: OrgSettings? = org_settings

  /**
   * Tag 11. Like org_settings, a null value is neither sized nor written, and a non-null value is
   * merged with later tag-11 records when decoding.
   */
  @field:WireField(
    tag = 11,
    adapter = "app.caltetor.proto.v1.whrf.TripSafety#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "tripSafety",
    schemaIndex = 10,
  )
  val trip_safety: TripSafety? = trip_safety

  @field:WireField(
    tag = 12,
    adapter = "app.caltetor.proto.v1.whrf.QualificationRules#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "qualificationRules",
    schemaIndex = 11,
  )
  /**
   * Tag 12. Null means absent, and decode merges repeated occurrences of this tag into one value.
   */
  val qualification_rules: QualificationRules? = qualification_rules

  @field:WireField(
    tag = 13,
    adapter = "app.caltetor.proto.v1.whrf.ClubworkSuggestions#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "clubworkSuggestions",
    schemaIndex = 12,
  )
  /**
   * Tag 13. This is the highest singular tag, and it is written just before the equipment list in
   * forward encoding.
   */
  val clubwork_suggestions: ClubworkSuggestions? = clubwork_suggestions

  @field:WireField(
    tag = 1,
    adapter = "app.caltetor.proto.v1.whrf.Boat#ADAPTER",
    label = WireField.Label.REPEATED,
    schemaIndex = 0,
  )
  /**
   * Tag 1. Every list field goes through immutableCopyOf with its own field name. That includes
   * the mutable lists that decode builds and the lists passed through copy.
   */
  val boats: List<Boat> = immutableCopyOf("boats", boats)

  @field:WireField(
    tag = 2,
    adapter = "app.caltetor.proto.v1.whrf.Member#ADAPTER",
    label = WireField.Label.REPEATED,
    schemaIndex = 1,
  )
  val members: List<Member> = immutableCopyOf("members", members)

  @field:WireField(
    tag = 3,
    adapter = "app.caltetor.proto.v1.whrf.Destination#ADAPTER",
    label = WireField.Label.REPEATED,
    schemaIndex = 2,
  )
  val destinations: List<Destination> = immutableCopyOf("destinations", destinations)

  @field:WireField(
    tag = 4,
    adapter = "app.caltetor.proto.v1.whrf.Waters#ADAPTER",
    label = WireField.Label.REPEATED,
    schemaIndex = 3,
  )
  val waters: List<Waters> = immutableCopyOf("waters", waters)

  @field:WireField(
    tag = 5,
    adapter = "app.caltetor.proto.v1.whrf.SessionType#ADAPTER",
    label = WireField.Label.REPEATED,
    jsonName = "sessionTypes",
    schemaIndex = 4,
  )
  /**
   * The wire and toString name is session_types, while JSON uses sessionTypes. The other
   * snake_case lists follow the same split.
   */
  val session_types: List<SessionType> = immutableCopyOf("session_types", session_types)

  @field:WireField(
    tag = 6,
    adapter = "app.caltetor.proto.v1.whrf.Tombstone#ADAPTER",
    label = WireField.Label.REPEATED,
    schemaIndex = 5,
  )
  /**
   * Tag 6. The list is carried like any other repeated field, and nothing in this class treats its
   * elements specially.
   */
  val tombstones: List<Tombstone> = immutableCopyOf("tombstones", tombstones)

  @field:WireField(
    tag = 7,
    adapter = "app.caltetor.proto.v1.whrf.LogbookEntry#ADAPTER",
    label = WireField.Label.REPEATED,
    jsonName = "logbookEntries",
    schemaIndex = 6,
  )
  val logbook_entries: List<LogbookEntry> = immutableCopyOf("logbook_entries", logbook_entries)

  @field:WireField(
    tag = 8,
    adapter = "app.caltetor.proto.v1.whrf.SessionGroup#ADAPTER",
    label = WireField.Label.REPEATED,
    jsonName = "sessionGroups",
    schemaIndex = 7,
  )
  val session_groups: List<SessionGroup> = immutableCopyOf("session_groups", session_groups)

  @field:WireField(
    tag = 10,
    adapter = "app.caltetor.proto.v1.whrf.Reservation#ADAPTER",
    label = WireField.Label.REPEATED,
    schemaIndex = 9,
  )
  /**
   * Tag 10. This list sits between the singular tags 9 and 11, so every encoder interleaves it
   * between those two null checks.
   */
  val reservations: List<Reservation> = immutableCopyOf("reservations", reservations)

  @field:WireField(
    tag = 14,
    adapter = "app.caltetor.proto.v1.whrf.Equipment#ADAPTER",
    label = WireField.Label.REPEATED,
    schemaIndex = 13,
  )
  /**
   * Tag 14 is the highest tag. The forward encoder writes it last before the unknown bytes, and
   * the reverse encoder writes it first after them.
   */
  val equipment: List<Equipment> = immutableCopyOf("equipment", equipment)

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * This always throws, so a caller can't get a builder from this class. To get a changed
   * instance, use copy.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * It checks identity first, then the type, then unknownFields, then each field in tag order. Two
   * deltas with the same known fields but different preserved unknown bytes are therefore not
   * equal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is CatalogDelta) return false
    if (unknownFields != other.unknownFields) return false
    if (boats != other.boats) return false
    if (members != other.members) return false
    if (destinations != other.destinations) return false
    if (waters != other.waters) return false
    if (session_types != other.session_types) return false
    if (tombstones != other.tombstones) return false
    if (logbook_entries != other.logbook_entries) return false
    if (session_groups != other.session_groups) return false
    if (org_settings != other.org_settings) return false
    if (reservations != other.reservations) return false
    if (trip_safety != other.trip_safety) return false
    if (qualification_rules != other.qualification_rules) return false
    if (clubwork_suggestions != other.clubwork_suggestions) return false
    if (equipment != other.equipment) return false
    return true
  }

  /**
   * The result is cached in the inherited hashCode property, and zero means not yet computed. A
   * delta whose combined hash really comes out as zero is recomputed on every call. Each step
   * multiplies the total by 37 and adds the next field's hash. A null singular message adds 0. For
   * example, a running total of 2 followed by a field hash of 5 becomes 2*37+5 = 79.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + boats.hashCode()
      result = result * 37 + members.hashCode()
      result = result * 37 + destinations.hashCode()
      result = result * 37 + waters.hashCode()
      result = result * 37 + session_types.hashCode()
      result = result * 37 + tombstones.hashCode()
      result = result * 37 + logbook_entries.hashCode()
      result = result * 37 + session_groups.hashCode()
      result = result * 37 + (org_settings?.hashCode() ?: 0)
      result = result * 37 + reservations.hashCode()
      result = result * 37 + (trip_safety?.hashCode() ?: 0)
      result = result * 37 + (qualification_rules?.hashCode() ?: 0)
      result = result * 37 + (clubwork_suggestions?.hashCode() ?: 0)
      result = result * 37 + equipment.hashCode()
      hashCode = result
    }
    return result
  }

  /**
   * Only non-empty lists and non-null messages appear, and unknownFields never does. A delta with
   * no content prints as CatalogDelta{}. A delta holding only one boat and one tombstone prints
   * boats=[…] and tombstones=[…], joined by ", " inside the braces.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    if (boats.isNotEmpty()) result += """boats=$boats"""
    if (members.isNotEmpty()) result += """members=$members"""
    if (destinations.isNotEmpty()) result += """destinations=$destinations"""
    if (waters.isNotEmpty()) result += """waters=$waters"""
    if (session_types.isNotEmpty()) result += """session_types=$session_types"""
    if (tombstones.isNotEmpty()) result += """tombstones=$tombstones"""
    if (logbook_entries.isNotEmpty()) result += """logbook_entries=$logbook_entries"""
    if (session_groups.isNotEmpty()) result += """session_groups=$session_groups"""
    if (org_settings != null) result += """org_settings=$org_settings"""
    if (reservations.isNotEmpty()) result += """reservations=$reservations"""
    if (trip_safety != null) result += """trip_safety=$trip_safety"""
    if (qualification_rules != null) result += """qualification_rules=$qualification_rules"""
    if (clubwork_suggestions != null) result += """clubwork_suggestions=$clubwork_suggestions"""
    if (equipment.isNotEmpty()) result += """equipment=$equipment"""
    return result.joinToString(prefix = "CatalogDelta{", separator = ", ", postfix = "}")
  }

  /**
   * Each parameter defaults to this instance's current value, so a caller names only the fields to
   * change. The result is built through the primary constructor, so the given lists pass through
   * immutableCopyOf again.
   */
  fun copy(
    boats: List<Boat> = this.boats,
    members: List<Member> = this.members,
    destinations: List<Destination> = this.destinations,
    waters: List<Waters> = this.waters,
    session_types: List<SessionType> = this.session_types,
    tombstones: List<Tombstone> = this.tombstones,
    logbook_entries: List<LogbookEntry> = this.logbook_entries,
    session_groups: List<SessionGroup> = this.session_groups,
    org_settings: OrgSettings? = this.org_settings,
    reservations: List<Reservation> = this.reservations,
    trip_safety: TripSafety? = this.trip_safety,
    qualification_rules: QualificationRules? = this.qualification_rules,
    clubwork_suggestions: ClubworkSuggestions? = this.clubwork_suggestions,
    equipment: List<Equipment> = this.equipment,
    unknownFields: ByteString = this.unknownFields,
  ): CatalogDelta = CatalogDelta(boats, members, destinations, waters, session_types, tombstones,
      logbook_entries, session_groups, org_settings, reservations, trip_safety, qualification_rules,
      clubwork_suggestions, equipment, unknownFields)

  companion object {
    // Message is serializable, and this fixes the serialized form's version number at zero.
    private const val serialVersionUID: Long = 0L

    // The constructor arguments are: length-delimited encoding, because a CatalogDelta is embedded
    // as a message; the type URL; proto3 syntax; no identity value; and the source proto path. The
    // generic Wire code reaches this adapter through the @JvmField name and through the WireField
    // adapter strings on other messages.
    @JvmField
    val ADAPTER: ProtoAdapter<CatalogDelta> = object : ProtoAdapter<CatalogDelta>(
      FieldEncoding.LENGTH_DELIMITED, 
      CatalogDelta::class, 
      "type.googleapis.com/caltetor.v1.whrf.CatalogDelta", 
      PROTO_3, 
      null, 
      "caltetor/v1/whrf/catalog.proto"
    ) {
      // This must equal the byte count that encode produces, because Wire uses it for length
      // prefixes. Start with the raw unknown bytes, then add each field's tagged size. A repeated
      // adapter over an empty list adds nothing, and the singular fields are counted only when
      // they are non-null.
      override fun encodedSize(`value`: CatalogDelta): Int {
        var size = value.unknownFields.size
        size += Boat.ADAPTER.asRepeated().encodedSizeWithTag(1, value.boats)
        size += Member.ADAPTER.asRepeated().encodedSizeWithTag(2, value.members)
        size += Destination.ADAPTER.asRepeated().encodedSizeWithTag(3, value.destinations)
        size += Waters.ADAPTER.asRepeated().encodedSizeWithTag(4, value.waters)
        size += SessionType.ADAPTER.asRepeated().encodedSizeWithTag(5, value.session_types)
        size += Tombstone.ADAPTER.asRepeated().encodedSizeWithTag(6, value.tombstones)
        size += LogbookEntry.ADAPTER.asRepeated().encodedSizeWithTag(7, value.logbook_entries)
        size += SessionGroup.ADAPTER.asRepeated().encodedSizeWithTag(8, value.session_groups)
        if (value.org_settings != null) size += OrgSettings.ADAPTER.encodedSizeWithTag(9,
            value.org_settings)
        size += Reservation.ADAPTER.asRepeated().encodedSizeWithTag(10, value.reservations)
        if (value.trip_safety != null) size += TripSafety.ADAPTER.encodedSizeWithTag(11,
            value.trip_safety)
        if (value.qualification_rules != null) size +=
            QualificationRules.ADAPTER.encodedSizeWithTag(12, value.qualification_rules)
        if (value.clubwork_suggestions != null) size +=
            ClubworkSuggestions.ADAPTER.encodedSizeWithTag(13, value.clubwork_suggestions)
        size += Equipment.ADAPTER.asRepeated().encodedSizeWithTag(14, value.equipment)
        return size
      }

      // Fields go out in ascending tag order, with the unknown bytes appended last. Re-encoding a
      // decoded delta therefore keeps data from tags this class doesn't know.
      override fun encode(writer: ProtoWriter, `value`: CatalogDelta) {
        Boat.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.boats)
        Member.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.members)
        Destination.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.destinations)
        Waters.ADAPTER.asRepeated().encodeWithTag(writer, 4, value.waters)
        SessionType.ADAPTER.asRepeated().encodeWithTag(writer, 5, value.session_types)
        Tombstone.ADAPTER.asRepeated().encodeWithTag(writer, 6, value.tombstones)
        LogbookEntry.ADAPTER.asRepeated().encodeWithTag(writer, 7, value.logbook_entries)
        SessionGroup.ADAPTER.asRepeated().encodeWithTag(writer, 8, value.session_groups)
        if (value.org_settings != null) OrgSettings.ADAPTER.encodeWithTag(writer, 9, value.org_settings)
        Reservation.ADAPTER.asRepeated().encodeWithTag(writer, 10, value.reservations)
        // The null check here and in the next two branches matches encodedSize. If they differed,
        // the computed size would disagree with the bytes written.
        if (value.trip_safety != null) TripSafety.ADAPTER.encodeWithTag(writer, 11, 
            value.trip_safety)
        if (value.qualification_rules != null) QualificationRules.ADAPTER.encodeWithTag(writer, 12,
            value.qualification_rules)
        if (value.clubwork_suggestions != null) ClubworkSuggestions.ADAPTER.encodeWithTag(writer, 13,
            value.clubwork_suggestions)
        Equipment.ADAPTER.asRepeated().encodeWithTag(writer, 14, value.equipment)
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter builds output from the end backwards, so the calls run in exactly the
      // reverse order of the forward encoder. The unknown bytes come first and boats come last,
      // and the final bytes are the same. When a field is added, it needs a mirrored position in
      // both encoders.
      override fun encode(writer: ReverseProtoWriter, `value`: CatalogDelta) {
        writer.writeBytes(value.unknownFields)
        Equipment.ADAPTER.asRepeated().encodeWithTag(writer, 14, value.equipment)
        if (value.clubwork_suggestions != null) ClubworkSuggestions.ADAPTER.encodeWithTag(writer, 13,
            value.clubwork_suggestions)
        if (value.qualification_rules != null) QualificationRules.ADAPTER.encodeWithTag(writer, 12,
            value.qualification_rules)
        if (value.trip_safety != null) TripSafety.ADAPTER.encodeWithTag(writer, 11, value.trip_safety)
        Reservation.ADAPTER.asRepeated().encodeWithTag(writer, 10, value.reservations)
        if (value.org_settings != null) OrgSettings.ADAPTER.encodeWithTag(writer, 9, value.org_settings)
        SessionGroup.ADAPTER.asRepeated().encodeWithTag(writer, 8, value.session_groups)
        LogbookEntry.ADAPTER.asRepeated().encodeWithTag(writer, 7, value.logbook_entries)
        Tombstone.ADAPTER.asRepeated().encodeWithTag(writer, 6, value.tombstones)
        SessionType.ADAPTER.asRepeated().encodeWithTag(writer, 5, value.session_types)
        Waters.ADAPTER.asRepeated().encodeWithTag(writer, 4, value.waters)
        Destination.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.destinations)
        Member.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.members)
        Boat.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.boats)
      }

      // Repeated fields start as empty mutable lists and singular fields start as null. Any tag
      // missing from the input therefore leaves an empty list or a null, which matches the
      // constructor's defaults.
      override fun decode(reader: ProtoReader): CatalogDelta {
        val boats = mutableListOf<Boat>()
        val members = mutableListOf<Member>()
        val destinations = mutableListOf<Destination>()
        val waters = mutableListOf<Waters>()
        val session_types = mutableListOf<SessionType>()
        val tombstones = mutableListOf<Tombstone>()
        val logbook_entries = mutableListOf<LogbookEntry>()
        val session_groups = mutableListOf<SessionGroup>()
        var org_settings: OrgSettings? = null
        val reservations = mutableListOf<Reservation>()
        var trip_safety: TripSafety? = null
        var qualification_rules: QualificationRules? = null
        var clubwork_suggestions: ClubworkSuggestions? = null
        val equipment = mutableListOf<Equipment>()
        // forEachTag hands the lambda each field tag until the message ends. Whatever
        // readUnknownField consumes in the else branch is collected and returned as the
        // unknownFields bytes.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // Each tag-1 record adds one Boat. Three tag-1 records produce three boats in the
            // order they appear on the wire, even if other tags come between them.
            1 -> boats.add(Boat.ADAPTER.decode(reader))
            2 -> members.add(Member.ADAPTER.decode(reader))
            3 -> destinations.add(Destination.ADAPTER.decode(reader))
            4 -> waters.add(Waters.ADAPTER.decode(reader))
            5 -> session_types.add(SessionType.ADAPTER.decode(reader))
            6 -> tombstones.add(Tombstone.ADAPTER.decode(reader))
            7 -> logbook_entries.add(LogbookEntry.ADAPTER.decode(reader))
            8 -> session_groups.add(SessionGroup.ADAPTER.decode(reader))
            // decodeMessageOrMerge gets the value decoded so far. A second tag-9 record is
            // therefore merged into the first instead of replacing it, which is the proto3 rule
            // for singular message fields.
            9 -> org_settings = decodeMessageOrMerge(OrgSettings.ADAPTER, reader, org_settings)
            10 -> reservations.add(Reservation.ADAPTER.decode(reader))
            // Tags 11, 12 and 13 follow the same merge rule as tag 9. Each reassigns its var to
            // the merged result.
            11 -> trip_safety = decodeMessageOrMerge(TripSafety.ADAPTER, reader, trip_safety)
            12 -> qualification_rules = decodeMessageOrMerge(QualificationRules.ADAPTER, reader,
                qualification_rules)
            13 -> clubwork_suggestions = decodeMessageOrMerge(ClubworkSuggestions.ADAPTER, reader,
                clubwork_suggestions)
            // An equipment record is appended to its list like the other repeated tags. Any tag
            // number not handled here falls through to readUnknownField and is kept, not dropped.
            14 -> equipment.add(Equipment.ADAPTER.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        // The mutable lists are passed to the constructor, which stores each one through
        // immutableCopyOf under its field name.
        return CatalogDelta(
          boats = boats,
          members = members,
          destinations = destinations,
          waters = waters,
          session_types = session_types,
          tombstones = tombstones,
          logbook_entries = logbook_entries,
          session_groups = session_groups,
          org_settings = org_settings,
          reservations = reservations,
          trip_safety = trip_safety,
          qualification_rules = qualification_rules,
          clubwork_suggestions = clubwork_suggestions,
          equipment = equipment,
          unknownFields = unknownFields
        )
      }

      // Each list is redacted element by element with that element type's adapter. A null singular
      // message stays null, because let runs only on a present value. unknownFields is cleared,
      // since there is no schema to redact those bytes by.
      override fun redact(`value`: CatalogDelta): CatalogDelta = value.copy(
        boats = value.boats.redactElements(Boat.ADAPTER),
        members = value.members.redactElements(Member.ADAPTER),
        destinations = value.destinations.redactElements(Destination.ADAPTER),
        waters = value.waters.redactElements(Waters.ADAPTER),
        session_types = value.session_types.redactElements(SessionType.ADAPTER),
        tombstones = value.tombstones.redactElements(Tombstone.ADAPTER),
        logbook_entries = value.logbook_entries.redactElements(LogbookEntry.ADAPTER),
        session_groups = value.session_groups.redactElements(SessionGroup.ADAPTER),
        org_settings = value.org_settings?.let(OrgSettings.ADAPTER::redact),
        reservations = value.reservations.redactElements(Reservation.ADAPTER),
        trip_safety = value.trip_safety?.let(TripSafety.ADAPTER::redact),
        qualification_rules = value.qualification_rules?.let(QualificationRules.ADAPTER::redact),
        clubwork_suggestions = value.clubwork_suggestions?.let(ClubworkSuggestions.ADAPTER::redact),
        equipment = value.equipment.redactElements(Equipment.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }
  }
}
