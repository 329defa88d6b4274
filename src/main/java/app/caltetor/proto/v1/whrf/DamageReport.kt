/*
 * Defines an immutable proto3 message describing damage to a piece of equipment, and the adapter
 * that converts it to protobuf bytes and back. Every transfer goes through ADAPTER. encodedSize
 * and both encode methods skip each field that still holds its default value: an empty string,
 * null, false, empty bytes or the unspecified severity. decode rebuilds an instance tag by tag and
 * keeps any tag it does not recognise in unknownFields, so that tag survives a later re-encode.
 * Builders are hidden, so copy is the only way to derive a changed report; equals, hashCode and
 * toString each cover all fields.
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
import com.squareup.wire.internal.decodeMessageOrMerge
import com.squareup.wire.internal.sanitize
import java.time.Instant
import kotlin.DeprecationLevel
import okio.ByteString

/**
 * DamageReport records damage to a piece of equipment (or, via the
 * `part` field, a sub-component of it).
 */
class DamageReport(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  val id: String = "",
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "organizationId",
    schemaIndex = 1,
  )
  val organization_id: String = "",
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "equipmentId",
    schemaIndex = 2,
  )
  val equipment_id: String = "",
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#INSTANT",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "reportedAt",
    schemaIndex = 3,
  )
  val reported_at: Instant? = null,
  @field:WireField(
    tag = 5,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "reportedByUserId",
    schemaIndex = 4,
  )
  val reported_by_user_id: String = "",
  @field:WireField(
    tag = 6,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "createdViaDeviceId",
    schemaIndex = 5,
  )
  val created_via_device_id: String = "",
  /**
   * Free-form string on the wire.
   */
  @field:WireField(
    tag = 7,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "issueType",
    schemaIndex = 6,
  )
  val issue_type: String = "",
  @field:WireField(
    tag = 8,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 7,
  )
  val description: String = "",
  @field:WireField(
    tag = 9,
    adapter = "app.caltetor.proto.v1.whrf.DamageSeverity#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 8,
  )
  val severity: DamageSeverity = DamageSeverity.DAMAGE_SEVERITY_UNSPECIFIED,
  @field:WireField(
    tag = 10,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "setOutOfService",
    schemaIndex = 9,
  )
  val set_out_of_service: Boolean = false,
  /**
   * Binary photo payload.
   */
  @field:WireField(
    tag = 11,
    adapter = "com.squareup.wire.ProtoAdapter#BYTES",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 10,
  )
  val photo: ByteString = ByteString.EMPTY,
  /**
   * Resolution fields.
   */
  @field:WireField(
    tag = 20,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "resolvedByUserId",
    schemaIndex = 11,
  )
  val resolved_by_user_id: String = "",
  @field:WireField(
    tag = 21,
    adapter = "com.squareup.wire.ProtoAdapter#INSTANT",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "resolvedAt",
    schemaIndex = 12,
  )
  val resolved_at: Instant? = null,
  @field:WireField(
    tag = 22,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "resolutionNotes",
    schemaIndex = 13,
  )
  val resolution_notes: String = "",
  @field:WireField(
    tag = 30,
    adapter = "com.squareup.wire.ProtoAdapter#INSTANT",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "updatedAt",
    schemaIndex = 14,
  )
  val updated_at: Instant? = null,
  /**
   * Optional incident anchor; empty when the report has no incident.
   */
  @field:WireField(
    tag = 12,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "incidentId",
    schemaIndex = 15,
  )
  val incident_id: String = "",
  /**
   * Optional sub-component label for multi-part equipment.
   */
  @field:WireField(
    tag = 13,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 16,
  )
  val part: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<DamageReport, Nothing>(ADAPTER, unknownFields) {
  // Hidden from Kotlin callers, who must use copy to derive a changed report instead; from any
  // other caller the method always throws AssertionError and returns nothing.
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  // Two reports are equal only when every known field and the retained unknown bytes match. A
  // report decoded from bytes that carried an extra tag is therefore not equal to one built in
  // code from the same known values. Null timestamps equal only null.
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is DamageReport) return false
    // Unknown bytes are compared first, so a mismatch there short-circuits before any field is
    // checked.
    if (unknownFields != other.unknownFields) return false
    if (id != other.id) return false
    if (organization_id != other.organization_id) return false
    if (equipment_id != other.equipment_id) return false
    if (reported_at != other.reported_at) return false
    if (reported_by_user_id != other.reported_by_user_id) return false
    if (created_via_device_id != other.created_via_device_id) return false
    if (issue_type != other.issue_type) return false
    if (description != other.description) return false
    if (severity != other.severity) return false
    if (set_out_of_service != other.set_out_of_service) return false
    if (photo != other.photo) return false
    if (resolved_by_user_id != other.resolved_by_user_id) return false
    if (resolved_at != other.resolved_at) return false
    if (resolution_notes != other.resolution_notes) return false
    if (updated_at != other.updated_at) return false
    if (incident_id != other.incident_id) return false
    if (part != other.part) return false
    return true
  }

  // The result is cached in the inherited hashCode field, where 0 means not yet computed. A report
  // whose hash happens to come out as exactly 0 is therefore recomputed on every call, though
  // still correctly. Each step multiplies by 37 and adds the next field, so the order of these
  // lines changes the result; it must stay consistent with the fields compared in equals.
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + id.hashCode()
      result = result * 37 + organization_id.hashCode()
      result = result * 37 + equipment_id.hashCode()
      // A null timestamp contributes 0, so a null reported_at and an Instant whose own hash is 0
      // mix in identically; equals still tells them apart.
      result = result * 37 + (reported_at?.hashCode() ?: 0)
      result = result * 37 + reported_by_user_id.hashCode()
      result = result * 37 + created_via_device_id.hashCode()
      result = result * 37 + issue_type.hashCode()
      result = result * 37 + description.hashCode()
      result = result * 37 + severity.hashCode()
      result = result * 37 + set_out_of_service.hashCode()
      result = result * 37 + photo.hashCode()
      result = result * 37 + resolved_by_user_id.hashCode()
      result = result * 37 + (resolved_at?.hashCode() ?: 0)
      result = result * 37 + resolution_notes.hashCode()
      result = result * 37 + (updated_at?.hashCode() ?: 0)
      result = result * 37 + incident_id.hashCode()
      result = result * 37 + part.hashCode()
      // Stored only after the full computation, so a partly built value is never cached.
      hashCode = result
    }
    return result
  }

  // Builds output of the form DamageReport{id=..., organization_id=..., ...}. String fields pass
  // through sanitize before printing. The three timestamps are left out entirely when null instead
  // of printing as null. Every other field always appears, even at its default, so a freshly
  // constructed report still lists severity and set_out_of_service.
  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """id=${sanitize(id)}"""
    result += """organization_id=${sanitize(organization_id)}"""
    result += """equipment_id=${sanitize(equipment_id)}"""
    if (reported_at != null) result += """reported_at=$reported_at"""
    result += """reported_by_user_id=${sanitize(reported_by_user_id)}"""
    result += """created_via_device_id=${sanitize(created_via_device_id)}"""
    result += """issue_type=${sanitize(issue_type)}"""
    result += """description=${sanitize(description)}"""
    result += """severity=$severity"""
    result += """set_out_of_service=$set_out_of_service"""
    // The photo is printed through ByteString's own toString rather than sanitize.
    result += """photo=$photo"""
    result += """resolved_by_user_id=${sanitize(resolved_by_user_id)}"""
    if (resolved_at != null) result += """resolved_at=$resolved_at"""
    result += """resolution_notes=${sanitize(resolution_notes)}"""
    if (updated_at != null) result += """updated_at=$updated_at"""
    result += """incident_id=${sanitize(incident_id)}"""
    result += """part=${sanitize(part)}"""
    return result.joinToString(prefix = "DamageReport{", separator = ", ", postfix = "}")
  }

  // Any parameter left out keeps this report's current value, including unknownFields. A copy of a
  // decoded report therefore still carries its unrecognised tags and will write them again, unless
  // unknownFields = ByteString.EMPTY is passed. The result is always a new instance, so its cached
  // hash starts at 0.
  fun copy(
    id: String = this.id,
    organization_id: String = this.organization_id,
    equipment_id: String = this.equipment_id,
    reported_at: Instant? = this.reported_at,
    reported_by_user_id: String = this.reported_by_user_id,
    created_via_device_id: String = this.created_via_device_id,
    issue_type: String = this.issue_type,
    description: String = this.description,
    severity: DamageSeverity = this.severity,
    set_out_of_service: Boolean = this.set_out_of_service,
    photo: ByteString = this.photo,
    resolved_by_user_id: String = this.resolved_by_user_id,
    resolved_at: Instant? = this.resolved_at,
    resolution_notes: String = this.resolution_notes,
    updated_at: Instant? = this.updated_at,
    incident_id: String = this.incident_id,
    part: String = this.part,
    unknownFields: ByteString = this.unknownFields,
  ): DamageReport = DamageReport(id, organization_id, equipment_id, reported_at, reported_by_user_id,
      created_via_device_id, issue_type, description, severity, set_out_of_service, photo,
      resolved_by_user_id, resolved_at, resolution_notes, updated_at, incident_id, part,
      unknownFields)

  companion object {
    // Exposed to Java as a static field, and the same adapter the constructor hands to Message.
    // The encoding is length-delimited because a nested message is written as a byte run. The URL
    // names the type when it is packed in an Any; after it come the proto3 syntax, a null identity
    // value and the source .proto path.
    @JvmField
    val ADAPTER: ProtoAdapter<DamageReport> = object : ProtoAdapter<DamageReport>(
      FieldEncoding.LENGTH_DELIMITED, 
      DamageReport::class, 
      "type.googleapis.com/caltetor.v1.whrf.DamageReport", 
      Syntax.PROTO_3, 
      null, 
      "caltetor/v1/whrf/damages.proto"
    ) {
      // Must return exactly the number of bytes encode writes, because the writer uses it to size
      // the length prefix when this report is nested in another message. Each condition here
      // mirrors one in encode. Example: with only id = "abc" and set_out_of_service = true, id
      // costs 1 tag byte + 1 length byte + 3 = 5, the flag costs 1 tag byte + 1 value byte = 2,
      // and the total is 7 plus any kept unknown bytes.
      override fun encodedSize(value: DamageReport): Int {
        // Starts from the unknown bytes because both encode methods write them out verbatim.
        var size = value.unknownFields.size
        if (value.id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.id)
        if (value.organization_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2,
            value.organization_id)
        if (value.equipment_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3,
            value.equipment_id)
        if (value.reported_at != null) size += ProtoAdapter.INSTANT.encodedSizeWithTag(4,
            value.reported_at)
        if (value.reported_by_user_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(5,
            value.reported_by_user_id)
        if (value.created_via_device_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(6,
            value.created_via_device_id)
        if (value.issue_type != "") size += ProtoAdapter.STRING.encodedSizeWithTag(7,
            value.issue_type)
        if (value.description != "") size += ProtoAdapter.STRING.encodedSizeWithTag(8,
            value.description)
        // The unspecified severity is treated as the default and takes no space, matching the skip
        // in encode.
        if (value.severity != DamageSeverity.DAMAGE_SEVERITY_UNSPECIFIED)
            size += DamageSeverity.ADAPTER.encodedSizeWithTag(9, value.severity)
        if (value.set_out_of_service != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(10,
            value.set_out_of_service)
        if (value.photo != ByteString.EMPTY) size += ProtoAdapter.BYTES.encodedSizeWithTag(11,
            value.photo)
        if (value.resolved_by_user_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(20,
            value.resolved_by_user_id)
        if (value.resolved_at != null) size += ProtoAdapter.INSTANT.encodedSizeWithTag(21,
            value.resolved_at)
        if (value.resolution_notes != "") size += ProtoAdapter.STRING.encodedSizeWithTag(22,
            value.resolution_notes)
        if (value.updated_at != null) size += ProtoAdapter.INSTANT.encodedSizeWithTag(30,
            value.updated_at)
        if (value.incident_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(12,
            value.incident_id)
        if (value.part != "") size += ProtoAdapter.STRING.encodedSizeWithTag(13, value.part)
        return size
      }

      // Fields are written in schema order, not tag order, so tags 20, 21, 22 and 30 come out
      // before 12 and 13. Protobuf readers accept fields in any order, and decode here matches by
      // tag as each field arrives. A field at its default writes nothing, so after a round trip an
      // empty string and a field that was never set look the same.
      override fun encode(writer: ProtoWriter, value: DamageReport) {
        if (value.id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.id)
        if (value.organization_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 2,
            value.organization_id)
        if (value.equipment_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 3,
            value.equipment_id)
        if (value.reported_at != null) ProtoAdapter.INSTANT.encodeWithTag(writer, 4,
            value.reported_at)
        if (value.reported_by_user_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 5,
            value.reported_by_user_id)
        if (value.created_via_device_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 6,
            value.created_via_device_id)
        if (value.issue_type != "") ProtoAdapter.STRING.encodeWithTag(writer, 7, value.issue_type)
        if (value.description != "") ProtoAdapter.STRING.encodeWithTag(writer, 8, value.description)
        if (value.severity != DamageSeverity.DAMAGE_SEVERITY_UNSPECIFIED)
            DamageSeverity.ADAPTER.encodeWithTag(writer, 9, value.severity)
        if (value.set_out_of_service != false) ProtoAdapter.BOOL.encodeWithTag(writer, 10,
            value.set_out_of_service)
        if (value.photo != ByteString.EMPTY) ProtoAdapter.BYTES.encodeWithTag(writer, 11,
            value.photo)
        if (value.resolved_by_user_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 20,
            value.resolved_by_user_id)
        if (value.resolved_at != null) ProtoAdapter.INSTANT.encodeWithTag(writer, 21,
            value.resolved_at)
        if (value.resolution_notes != "") ProtoAdapter.STRING.encodeWithTag(writer, 22,
            value.resolution_notes)
        if (value.updated_at != null) ProtoAdapter.INSTANT.encodeWithTag(writer, 30,
            value.updated_at)
        if (value.incident_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 12,
            value.incident_id)
        if (value.part != "") ProtoAdapter.STRING.encodeWithTag(writer, 13, value.part)
        // Unknown bytes go last, after every known field, and keep the order they were read in.
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter fills its buffer from the end toward the start, so the calls run in
      // exactly the reverse order of the forward encode to produce identical bytes. That is why
      // unknown fields are written first here: they must land last. A new field has to be added at
      // the mirrored position in both methods, with the same default check.
      override fun encode(writer: ReverseProtoWriter, value: DamageReport) {
        writer.writeBytes(value.unknownFields)
        if (value.part != "") ProtoAdapter.STRING.encodeWithTag(writer, 13, value.part)
        if (value.incident_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 12,
            value.incident_id)
        if (value.updated_at != null) ProtoAdapter.INSTANT.encodeWithTag(writer, 30,
            value.updated_at)
        if (value.resolution_notes != "") ProtoAdapter.STRING.encodeWithTag(writer, 22,
            value.resolution_notes)
        if (value.resolved_at != null) ProtoAdapter.INSTANT.encodeWithTag(writer, 21,
            value.resolved_at)
        if (value.resolved_by_user_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 20,
            value.resolved_by_user_id)
        if (value.photo != ByteString.EMPTY) ProtoAdapter.BYTES.encodeWithTag(writer, 11,
            value.photo)
        if (value.set_out_of_service != false) ProtoAdapter.BOOL.encodeWithTag(writer, 10,
            value.set_out_of_service)
        if (value.severity != DamageSeverity.DAMAGE_SEVERITY_UNSPECIFIED)
            DamageSeverity.ADAPTER.encodeWithTag(writer, 9, value.severity)
        if (value.description != "") ProtoAdapter.STRING.encodeWithTag(writer, 8, value.description)
        if (value.issue_type != "") ProtoAdapter.STRING.encodeWithTag(writer, 7, value.issue_type)
        if (value.created_via_device_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 6,
            value.created_via_device_id)
        if (value.reported_by_user_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 5,
            value.reported_by_user_id)
        if (value.reported_at != null) ProtoAdapter.INSTANT.encodeWithTag(writer, 4,
            value.reported_at)
        if (value.equipment_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 3,
            value.equipment_id)
        if (value.organization_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 2,
            value.organization_id)
        if (value.id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.id)
      }

      // The locals start at the same defaults as the constructor, so a tag missing from the input
      // leaves its field at the default. forEachTag runs the lambda once per tag read, in input
      // order. It returns the bytes gathered by readUnknownField and addUnknownField, which become
      // this report's unknownFields.
      override fun decode(reader: ProtoReader): DamageReport {
        var id: String = ""
        var organization_id: String = ""
        var equipment_id: String = ""
        var reported_at: Instant? = null
        var reported_by_user_id: String = ""
        var created_via_device_id: String = ""
        var issue_type: String = ""
        var description: String = ""
        var severity: DamageSeverity = DamageSeverity.DAMAGE_SEVERITY_UNSPECIFIED
        var set_out_of_service: Boolean = false
        var photo: ByteString = ByteString.EMPTY
        var resolved_by_user_id: String = ""
        var resolved_at: Instant? = null
        var resolution_notes: String = ""
        var updated_at: Instant? = null
        var incident_id: String = ""
        var part: String = ""
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // When a string or scalar tag appears more than once, the later value overwrites the
            // earlier one.
            1 -> id = ProtoAdapter.STRING.decode(reader)
            2 -> organization_id = ProtoAdapter.STRING.decode(reader)
            3 -> equipment_id = ProtoAdapter.STRING.decode(reader)
            // Timestamps are decoded as nested messages, so a repeated tag 4 is merged into the
            // value read before it instead of simply replacing it.
            4 -> reported_at = decodeMessageOrMerge(ProtoAdapter.INSTANT, reader, reported_at)
            5 -> reported_by_user_id = ProtoAdapter.STRING.decode(reader)
            6 -> created_via_device_id = ProtoAdapter.STRING.decode(reader)
            7 -> issue_type = ProtoAdapter.STRING.decode(reader)
            8 -> description = ProtoAdapter.STRING.decode(reader)
            // A number that DamageSeverity does not define makes its adapter throw. The catch
            // keeps the raw number as an unknown varint under tag 9 and leaves severity at its
            // prior value, which is the default on first sight. Re-encoding then writes that
            // number back after the known fields, and this branch never fails the whole decode.
            9 -> try {
              severity = DamageSeverity.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            10 -> set_out_of_service = ProtoAdapter.BOOL.decode(reader)
            11 -> photo = ProtoAdapter.BYTES.decode(reader)
            20 -> resolved_by_user_id = ProtoAdapter.STRING.decode(reader)
            21 -> resolved_at = decodeMessageOrMerge(ProtoAdapter.INSTANT, reader, resolved_at)
            22 -> resolution_notes = ProtoAdapter.STRING.decode(reader)
            30 -> updated_at = decodeMessageOrMerge(ProtoAdapter.INSTANT, reader, updated_at)
            // Tags 12 and 13 are matched here even though they sit after 30; the order of these
            // branches does not affect the result.
            12 -> incident_id = ProtoAdapter.STRING.decode(reader)
            13 -> part = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        // Each field comes either from its last occurrence on the wire or from its starting
        // default.
        return DamageReport(
          id = id,
          organization_id = organization_id,
          equipment_id = equipment_id,
          reported_at = reported_at,
          reported_by_user_id = reported_by_user_id,
          created_via_device_id = created_via_device_id,
          issue_type = issue_type,
          description = description,
          severity = severity,
          set_out_of_service = set_out_of_service,
          photo = photo,
          resolved_by_user_id = resolved_by_user_id,
          resolved_at = resolved_at,
          resolution_notes = resolution_notes,
          updated_at = updated_at,
          incident_id = incident_id,
          part = part,
          unknownFields = unknownFields
        )
      }

      // Returns a copy in which each non-null timestamp goes through the Instant adapter's redact,
      // null ones stay null, and unknownFields is emptied. All other fields, including
      // description, photo and every identifier, are copied unchanged.
      override fun redact(value: DamageReport): DamageReport = value.copy(
        reported_at = value.reported_at?.let(ProtoAdapter.INSTANT::redact),
        resolved_at = value.resolved_at?.let(ProtoAdapter.INSTANT::redact),
        updated_at = value.updated_at?.let(ProtoAdapter.INSTANT::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    // Fixed version number used when instances go through Java serialization.
    private const val serialVersionUID: Long = 0L
  }
}
