/*
 * Holds one club work record as an immutable proto3 message: seven scalar fields, plus any
 * unrecognized wire bytes kept in unknownFields. The companion ADAPTER does all serialization.
 * encodedSize and both encode methods skip any field equal to its default ("" or 0). decode starts
 * from those defaults and overwrites them tag by tag, so a field set to its default reads back the
 * same as an absent one. equals, hashCode and copy all cover the same seven fields plus
 * unknownFields. hours_tenths is a plain Int, and no scaling is applied anywhere in this code.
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
import com.squareup.wire.`internal`.sanitize
import okio.ByteString

/**
 * Per-member club work record. Hours are stored in tenths.
 */
class ClubworkEntry(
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
    jsonName = "userId",
    schemaIndex = 2,
  )
  val user_id: String = "",
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "workedOn",
    schemaIndex = 3,
  )
  val worked_on: String = "",
  @field:WireField(
    tag = 5,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "hoursTenths",
    schemaIndex = 4,
  )
  val hours_tenths: Int = 0,
  @field:WireField(
    tag = 6,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 5,
  )
  val category: String = "",
  @field:WireField(
    tag = 7,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 6,
  )
  val description: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<ClubworkEntry, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  // Always throws AssertionError and is hidden from Kotlin callers, so a changed entry has to be
  // built with copy or the constructor.
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  // unknownFields are compared too, so two entries with identical fields but different retained
  // unknown bytes are not equal.
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ClubworkEntry) return false
    if (unknownFields != other.unknownFields) return false
    if (id != other.id) return false
    if (organization_id != other.organization_id) return false
    if (user_id != other.user_id) return false
    if (worked_on != other.worked_on) return false
    if (hours_tenths != other.hours_tenths) return false
    if (category != other.category) return false
    if (description != other.description) return false
    return true
  }

  // The result is cached in the inherited hashCode field, with 0 meaning "not yet computed". A
  // hash that really comes out as 0 is therefore recomputed on every call. Fields are folded in
  // declaration order with multiplier 37.
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + id.hashCode()
      result = result * 37 + organization_id.hashCode()
      result = result * 37 + user_id.hashCode()
      result = result * 37 + worked_on.hashCode()
      result = result * 37 + hours_tenths.hashCode()
      result = result * 37 + category.hashCode()
      result = result * 37 + description.hashCode()
      hashCode = result
    }
    return result
  }

  // Every field is listed even when empty, and strings go through sanitize. hours_tenths is
  // printed raw, so a value of 15 shows as hours_tenths=15.
  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """id=${sanitize(id)}"""
    result += """organization_id=${sanitize(organization_id)}"""
    result += """user_id=${sanitize(user_id)}"""
    result += """worked_on=${sanitize(worked_on)}"""
    result += """hours_tenths=$hours_tenths"""
    result += """category=${sanitize(category)}"""
    result += """description=${sanitize(description)}"""
    return result.joinToString(prefix = "ClubworkEntry{", separator = ", ", postfix = "}")
  }

  // Any argument left out keeps this entry's value, including unknownFields, so a copy keeps
  // unknown bytes unless they are replaced explicitly.
  fun copy(
    id: String = this.id,
    organization_id: String = this.organization_id,
    user_id: String = this.user_id,
    worked_on: String = this.worked_on,
    hours_tenths: Int = this.hours_tenths,
    category: String = this.category,
    description: String = this.description,
    unknownFields: ByteString = this.unknownFields,
  ): ClubworkEntry = ClubworkEntry(id, organization_id, user_id, worked_on, hours_tenths, category,
      description, unknownFields)

  companion object {
    // @JvmField exposes ADAPTER as a static field, so Java callers can reach it without the
    // Companion accessor.
    @JvmField
    val ADAPTER: ProtoAdapter<ClubworkEntry> = object : ProtoAdapter<ClubworkEntry>(
      FieldEncoding.LENGTH_DELIMITED, 
      ClubworkEntry::class, 
      "type.googleapis.com/caltetor.v1.whrf.ClubworkEntry", 
      Syntax.PROTO_3, 
      null, 
      "caltetor/v1/whrf/clubwork.proto"
    ) {
      // Must add up exactly what encode writes. Each non-default field costs its key, length and
      // payload: id "ab" takes 1 key byte + 1 length byte + 2 data bytes = 4. A negative
      // hours_tenths is written as a ten-byte varint, as protobuf does for int32.
      override fun encodedSize(value: ClubworkEntry): Int {
        var size = value.unknownFields.size
        if (value.id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.id)
        if (value.organization_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.organization_id)
        if (value.user_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.user_id)
        if (value.worked_on != "") size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.worked_on)
        if (value.hours_tenths != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(5, value.hours_tenths)
        if (value.category != "") size += ProtoAdapter.STRING.encodedSizeWithTag(6, value.category)
        if (value.description != "") size += ProtoAdapter.STRING.encodedSizeWithTag(7, value.description)
        return size
      }

      // Writes non-default fields in ascending tag order, then appends the retained unknown bytes
      // unchanged.
      override fun encode(writer: ProtoWriter, value: ClubworkEntry) {
        if (value.id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.id)
        if (value.organization_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.organization_id)
        if (value.user_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.user_id)
        if (value.worked_on != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.worked_on)
        if (value.hours_tenths != 0) ProtoAdapter.INT32.encodeWithTag(writer, 5, value.hours_tenths)
        if (value.category != "") ProtoAdapter.STRING.encodeWithTag(writer, 6, value.category)
        if (value.description != "") ProtoAdapter.STRING.encodeWithTag(writer, 7, value.description)
        writer.writeBytes(value.unknownFields)
      }

      // A ReverseProtoWriter fills its buffer from the end backwards. The calls therefore run in
      // mirror order (unknown bytes first, then tags 7 down to 1) so the bytes match the forward
      // encoder.
      override fun encode(writer: ReverseProtoWriter, value: ClubworkEntry) {
        writer.writeBytes(value.unknownFields)
        if (value.description != "") ProtoAdapter.STRING.encodeWithTag(writer, 7, value.description)
        if (value.category != "") ProtoAdapter.STRING.encodeWithTag(writer, 6, value.category)
        if (value.hours_tenths != 0) ProtoAdapter.INT32.encodeWithTag(writer, 5, value.hours_tenths)
        if (value.worked_on != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.worked_on)
        if (value.user_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.user_id)
        if (value.organization_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.organization_id)
        if (value.id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.id)
      }

      // forEachTag visits each field on the wire and returns the unknown bytes it collected. If a
      // tag appears twice, the later value overwrites the earlier one. A tag outside 1..7 is kept
      // through readUnknownField, so re-encoding preserves it.
      override fun decode(reader: ProtoReader): ClubworkEntry {
        var id: String = ""
        var organization_id: String = ""
        var user_id: String = ""
        var worked_on: String = ""
        var hours_tenths: Int = 0
        var category: String = ""
        var description: String = ""
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> id = ProtoAdapter.STRING.decode(reader)
            2 -> organization_id = ProtoAdapter.STRING.decode(reader)
            3 -> user_id = ProtoAdapter.STRING.decode(reader)
            4 -> worked_on = ProtoAdapter.STRING.decode(reader)
            5 -> hours_tenths = ProtoAdapter.INT32.decode(reader)
            6 -> category = ProtoAdapter.STRING.decode(reader)
            7 -> description = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return ClubworkEntry(
          id = id,
          organization_id = organization_id,
          user_id = user_id,
          worked_on = worked_on,
          hours_tenths = hours_tenths,
          category = category,
          description = description,
          unknownFields = unknownFields
        )
      }

      // Only unknownFields are dropped; ids, date, hours, category and description all survive
      // redaction unchanged.
      override fun redact(value: ClubworkEntry): ClubworkEntry = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    // Fixed at 0 for Java serialization of the message.
    private const val serialVersionUID: Long = 0L
  }
}
