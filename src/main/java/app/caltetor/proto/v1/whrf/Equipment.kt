/*
 * Defines an immutable proto3 equipment record whose companion ADAPTER computes its encoded size,
 * writes it with forward or reverse writers, reads it back, and redacts it. Every field has a
 * default: an empty string, the UNSPECIFIED status, a null timestamp or a zero count. Fields
 * holding their default are skipped on the wire, and decode starts from those same defaults, so an
 * omitted field round-trips unchanged. Tags the decoder does not recognise are collected into
 * unknownFields. Both encoders write those bytes back out, so data from other schema versions
 * survives a decode and re-encode. equals, hashCode and toString all cover the same seven fields
 * plus unknownFields.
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
 * Parameter defaults must stay equal to the identity values tested in encodedSize, encode and
 * decode, or default fields would start being written or lost.
 */
class Equipment(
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
    schemaIndex = 2,
  )
  val name: String = "",
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "equipmentType",
    schemaIndex = 3,
  )
  val equipment_type: String = "",
  @field:WireField(
    tag = 5,
    adapter = "app.caltetor.proto.v1.whrf.BoatStatus#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 4,
  )
  val status: BoatStatus = BoatStatus.BOAT_STATUS_UNSPECIFIED,
  @field:WireField(
    tag = 6,
    adapter = "com.squareup.wire.ProtoAdapter#INSTANT",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "updatedAt",
    schemaIndex = 5,
  )
  val updated_at: Instant? = null,
  @field:WireField(
    tag = 7,
    adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "openDamageCount",
    schemaIndex = 6,
  )
  val open_damage_count: Int = 0,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<Equipment, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  // Always throws and is hidden from Kotlin callers; use copy to derive a modified instance.
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  // unknownFields is compared too, so two records with equal known fields but different preserved
  // unknown bytes are not equal.
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is Equipment) return false
    if (unknownFields != other.unknownFields) return false
    if (id != other.id) return false
    if (organization_id != other.organization_id) return false
    if (name != other.name) return false
    if (equipment_type != other.equipment_type) return false
    if (status != other.status) return false
    if (updated_at != other.updated_at) return false
    if (open_damage_count != other.open_damage_count) return false
    return true
  }

  override fun hashCode(): Int {
    // The hash is cached in the inherited hashCode property, where 0 means not yet computed; a
    // record whose real hash is 0 is recomputed on every call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + id.hashCode()
      result = result * 37 + organization_id.hashCode()
      result = result * 37 + name.hashCode()
      result = result * 37 + equipment_type.hashCode()
      result = result * 37 + status.hashCode()
      // A missing timestamp contributes 0, matching equals treating two nulls as equal.
      result = result * 37 + (updated_at?.hashCode() ?: 0)
      result = result * 37 + open_damage_count.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    // String fields pass through sanitize before joining. updated_at is left out entirely when
    // null rather than printed as null.
    val result = mutableListOf<String>()
    result += """id=${sanitize(id)}"""
    result += """organization_id=${sanitize(organization_id)}"""
    result += """name=${sanitize(name)}"""
    result += """equipment_type=${sanitize(equipment_type)}"""
    result += """status=$status"""
    if (updated_at != null) result += """updated_at=$updated_at"""
    result += """open_damage_count=$open_damage_count"""
    return result.joinToString(prefix = "Equipment{", separator = ", ", postfix = "}")
  }

  // Any argument left out keeps the current value, including unknownFields, so a copy still
  // re-encodes the preserved unknown bytes.
  fun copy(
    id: String = this.id,
    organization_id: String = this.organization_id,
    name: String = this.name,
    equipment_type: String = this.equipment_type,
    status: BoatStatus = this.status,
    updated_at: Instant? = this.updated_at,
    open_damage_count: Int = this.open_damage_count,
    unknownFields: ByteString = this.unknownFields,
  ): Equipment = Equipment(id, organization_id, name, equipment_type, status, updated_at,
      open_damage_count, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<Equipment> = object : ProtoAdapter<Equipment>(
      FieldEncoding.LENGTH_DELIMITED, 
      Equipment::class, 
      "type.googleapis.com/caltetor.v1.whrf.Equipment", 
      Syntax.PROTO_3, 
      null, 
      "caltetor/v1/whrf/catalog.proto"
    ) {
      // Must skip exactly the same default fields as both encode methods, or the length prefix
      // written for this message would disagree with its bytes. Example: with only id = "a" set,
      // tag 1 costs one key byte, one length byte and one data byte, so the size is 3 plus
      // unknownFields.size.
      override fun encodedSize(value: Equipment): Int {
        var size = value.unknownFields.size
        if (value.id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.id)
        if (value.organization_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.organization_id)
        if (value.name != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.name)
        if (value.equipment_type != "") size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.equipment_type)
        if (value.status != BoatStatus.BOAT_STATUS_UNSPECIFIED) size += BoatStatus.ADAPTER.encodedSizeWithTag(5, value.status)
        if (value.updated_at != null) size += ProtoAdapter.INSTANT.encodedSizeWithTag(6, value.updated_at)
        // The count is written as an unsigned varint, so values from 0 to 127 take one byte after
        // the tag.
        if (value.open_damage_count != 0) size += ProtoAdapter.UINT32.encodedSizeWithTag(7, value.open_damage_count)
        return size
      }

      // Writes known fields in ascending tag order, then appends the preserved unknown bytes
      // unchanged.
      override fun encode(writer: ProtoWriter, value: Equipment) {
        if (value.id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.id)
        if (value.organization_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.organization_id)
        if (value.name != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.name)
        if (value.equipment_type != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.equipment_type)
        if (value.status != BoatStatus.BOAT_STATUS_UNSPECIFIED) BoatStatus.ADAPTER.encodeWithTag(writer, 5, value.status)
        if (value.updated_at != null) ProtoAdapter.INSTANT.encodeWithTag(writer, 6, value.updated_at)
        if (value.open_damage_count != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 7, value.open_damage_count)
        writer.writeBytes(value.unknownFields)
      }

      // A reverse writer builds output back to front, so the steps are the exact mirror of the
      // forward encode. The bytes produced are therefore identical: fields in ascending tag order
      // with unknownFields at the end.
      override fun encode(writer: ReverseProtoWriter, value: Equipment) {
        writer.writeBytes(value.unknownFields)
        if (value.open_damage_count != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 7, value.open_damage_count)
        if (value.updated_at != null) ProtoAdapter.INSTANT.encodeWithTag(writer, 6, value.updated_at)
        if (value.status != BoatStatus.BOAT_STATUS_UNSPECIFIED) BoatStatus.ADAPTER.encodeWithTag(writer, 5, value.status)
        if (value.equipment_type != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.equipment_type)
        if (value.name != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.name)
        if (value.organization_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.organization_id)
        if (value.id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.id)
      }

      // Each local starts at its proto3 default, so a tag absent from the input leaves that field
      // at its default. If a scalar tag appears more than once, the last value read wins.
      override fun decode(reader: ProtoReader): Equipment {
        var id: String = ""
        var organization_id: String = ""
        var name: String = ""
        var equipment_type: String = ""
        var status: BoatStatus = BoatStatus.BOAT_STATUS_UNSPECIFIED
        var updated_at: Instant? = null
        var open_damage_count: Int = 0
        // forEachTag consumes the whole message and returns the bytes of every tag sent to the
        // unknown-field paths below.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> id = ProtoAdapter.STRING.decode(reader)
            2 -> organization_id = ProtoAdapter.STRING.decode(reader)
            3 -> name = ProtoAdapter.STRING.decode(reader)
            4 -> equipment_type = ProtoAdapter.STRING.decode(reader)
            // An enum number that BoatStatus does not know is kept as an unknown varint under tag
            // 5 instead of failing the decode. status keeps whatever it held before, the default
            // if nothing earlier set it.
            5 -> try { status = BoatStatus.ADAPTER.decode(reader) } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            // A repeated tag 6 is merged into the timestamp already read rather than simply
            // replacing it.
            6 -> updated_at = decodeMessageOrMerge(ProtoAdapter.INSTANT, reader, updated_at)
            7 -> open_damage_count = ProtoAdapter.UINT32.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return Equipment(
          id = id,
          organization_id = organization_id,
          name = name,
          equipment_type = equipment_type,
          status = status,
          updated_at = updated_at,
          open_damage_count = open_damage_count,
          unknownFields = unknownFields
        )
      }

      // Drops all unknown bytes and redacts the timestamp through the INSTANT adapter. The string
      // fields, status and count are copied through unchanged.
      override fun redact(value: Equipment): Equipment = value.copy(
        updated_at = value.updated_at?.let(ProtoAdapter.INSTANT::redact),
        unknownFields = ByteString.EMPTY
      )
    }
    private const val serialVersionUID: Long = 0L
  }
}
