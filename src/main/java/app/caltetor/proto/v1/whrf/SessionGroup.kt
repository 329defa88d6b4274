/*
 * Holds a session-group record as an immutable proto3 message and converts it to and from wire
 * bytes through the companion ADAPTER. Encoding skips any string field that is empty and a null
 * timestamp, and decoding starts every field at those same defaults, so an absent field and an
 * empty one read back alike. Tags the decoder does not recognise are kept as raw unknownFields
 * bytes and written out again on encode, so they survive a decode-then-encode pass. Equality,
 * hashing and copy all cover the six fields plus those bytes.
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
 * Each constructor parameter's WireField tag must match the numbers used in the adapter below;
 * OMIT_IDENTITY marks fields left off the wire when they hold their default value.
 */
class SessionGroup(
  @field:WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.OMIT_IDENTITY, schemaIndex = 0)
  val id: String = "",
  @field:WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#STRING", jsonName = "organizationId", label = WireField.Label.OMIT_IDENTITY, schemaIndex = 1)
  val organization_id: String = "",
  @field:WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.OMIT_IDENTITY, schemaIndex = 2)
  val name: String = "",
  @field:WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#STRING", jsonName = "startedOn", label = WireField.Label.OMIT_IDENTITY, schemaIndex = 3)
  val started_on: String = "",
  @field:WireField(tag = 5, adapter = "com.squareup.wire.ProtoAdapter#STRING", jsonName = "endedOn", label = WireField.Label.OMIT_IDENTITY, schemaIndex = 4)
  val ended_on: String = "",
  @field:WireField(tag = 6, adapter = "com.squareup.wire.ProtoAdapter#INSTANT", jsonName = "updatedAt", label = WireField.Label.OMIT_IDENTITY, schemaIndex = 5)
  val updated_at: Instant? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<SessionGroup, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Hidden from Kotlin callers and always throws, so copy is the way to derive a changed instance.
   */
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * Compares unknownFields too, so two messages with equal known fields but different retained
   * unknown bytes are not equal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is SessionGroup) return false
    if (unknownFields != other.unknownFields) return false
    if (id != other.id) return false
    if (organization_id != other.organization_id) return false
    if (name != other.name) return false
    if (started_on != other.started_on) return false
    if (ended_on != other.ended_on) return false
    if (updated_at != other.updated_at) return false
    return true
  }

  /**
   * The result is cached in the inherited hashCode field, with 0 meaning not yet computed; a set
   * of values that really hashes to 0 is recomputed on every call.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + id.hashCode()
      result = result * 37 + organization_id.hashCode()
      result = result * 37 + name.hashCode()
      result = result * 37 + started_on.hashCode()
      result = result * 37 + ended_on.hashCode()
      // A null timestamp adds 0 to the hash.
      result = result * 37 + (updated_at?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  /**
   * String fields pass through sanitize, while updated_at is printed as is and only when non-null;
   * unknownFields never appear in the output.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """id=${sanitize(id)}"""
    result += """organization_id=${sanitize(organization_id)}"""
    result += """name=${sanitize(name)}"""
    result += """started_on=${sanitize(started_on)}"""
    result += """ended_on=${sanitize(ended_on)}"""
    if (updated_at != null) result += """updated_at=$updated_at"""
    return result.joinToString(prefix = "SessionGroup{", separator = ", ", postfix = "}")
  }

  /**
   * Any argument left out keeps this instance's value, including the retained unknown bytes.
   */
  fun copy(
    id: String = this.id,
    organization_id: String = this.organization_id,
    name: String = this.name,
    started_on: String = this.started_on,
    ended_on: String = this.ended_on,
    updated_at: Instant? = this.updated_at,
    unknownFields: ByteString = this.unknownFields,
  ): SessionGroup = SessionGroup(id, organization_id, name, started_on, ended_on, updated_at,
      unknownFields)

  companion object {
    // Single shared codec for this type, exposed as a static field for Java callers; it is
    // declared length-delimited because a SessionGroup nested in another message is written as a
    // byte run.
    @JvmField
    val ADAPTER: ProtoAdapter<SessionGroup> = object : ProtoAdapter<SessionGroup>(
      FieldEncoding.LENGTH_DELIMITED, 
      SessionGroup::class, 
      "type.googleapis.com/caltetor.v1.whrf.SessionGroup", 
      Syntax.PROTO_3, 
      null, 
      "caltetor/v1/whrf/logbook.proto"
    ) {
      // Must agree byte for byte with both encode methods. For example, id "abc" alone costs 5
      // bytes: one key byte for tag 1, one length byte and three UTF-8 bytes.
      override fun encodedSize(value: SessionGroup): Int {
        var size = value.unknownFields.size
        if (value.id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.id)
        if (value.organization_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2,
            value.organization_id)
        if (value.name != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.name)
        if (value.started_on != "") size += ProtoAdapter.STRING.encodedSizeWithTag(4,
            value.started_on)
        if (value.ended_on != "") size += ProtoAdapter.STRING.encodedSizeWithTag(5, value.ended_on)
        if (value.updated_at != null) size += ProtoAdapter.INSTANT.encodedSizeWithTag(6,
            value.updated_at)
        return size
      }

      // Writes known fields in ascending tag order and appends retained unknown bytes last.
      override fun encode(writer: ProtoWriter, value: SessionGroup) {
        if (value.id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.id)
        if (value.organization_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 2,
            value.organization_id)
        if (value.name != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.name)
        if (value.started_on != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.started_on)
        if (value.ended_on != "") ProtoAdapter.STRING.encodeWithTag(writer, 5, value.ended_on)
        if (value.updated_at != null) ProtoAdapter.INSTANT.encodeWithTag(writer, 6,
            value.updated_at)
        writer.writeBytes(value.unknownFields)
      }

      // A reverse writer fills its buffer from the end, so fields are written in descending tag
      // order with unknown bytes first; the finished output then has the same order as the forward
      // encoder.
      override fun encode(writer: ReverseProtoWriter, value: SessionGroup) {
        writer.writeBytes(value.unknownFields)
        if (value.updated_at != null) ProtoAdapter.INSTANT.encodeWithTag(writer, 6,
            value.updated_at)
        if (value.ended_on != "") ProtoAdapter.STRING.encodeWithTag(writer, 5, value.ended_on)
        if (value.started_on != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.started_on)
        if (value.name != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.name)
        if (value.organization_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 2,
            value.organization_id)
        if (value.id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.id)
      }

      // Each field starts at its default, so any tag missing from the input leaves that default in
      // place.
      override fun decode(reader: ProtoReader): SessionGroup {
        var id: String = ""
        var organization_id: String = ""
        var name: String = ""
        var started_on: String = ""
        var ended_on: String = ""
        var updated_at: Instant? = null
        // forEachTag visits every field in the input and returns the bytes collected by
        // readUnknownField for tags outside 1 to 6.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // A repeated string tag simply overwrites the earlier value, so the last occurrence
            // wins.
            1 -> id = ProtoAdapter.STRING.decode(reader)
            2 -> organization_id = ProtoAdapter.STRING.decode(reader)
            3 -> name = ProtoAdapter.STRING.decode(reader)
            4 -> started_on = ProtoAdapter.STRING.decode(reader)
            5 -> ended_on = ProtoAdapter.STRING.decode(reader)
            // Unlike the string fields, a repeated tag 6 is merged into the timestamp already read
            // rather than simply replacing it.
            6 -> updated_at = decodeMessageOrMerge(ProtoAdapter.INSTANT, reader, updated_at)
            else -> reader.readUnknownField(tag)
          }
        }
        return SessionGroup(
          id = id,
          organization_id = organization_id,
          name = name,
          started_on = started_on,
          ended_on = ended_on,
          updated_at = updated_at,
          unknownFields = unknownFields
        )
      }

      // Strips every retained unknown byte and redacts the timestamp through the INSTANT adapter;
      // the five string fields are copied unchanged.
      override fun redact(value: SessionGroup): SessionGroup = value.copy(
        updated_at = value.updated_at?.let(ProtoAdapter.INSTANT::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    // Fixed Java serialization version for this message class.
    private const val serialVersionUID: Long = 0L
  }
}
