/*
 * Holds a major and minor version number as an immutable proto3 message, with a companion adapter
 * that serializes it. Both fields are encoded as UINT32 under tags 1 and 2 and are left out when
 * zero, so a default instance encodes to only its unknown-field bytes. Decoding starts both fields
 * at zero and collects any other tags into unknownFields. Equality, hashing, sizing and encoding
 * all carry those unknown bytes, so they survive a round trip.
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
import okio.ByteString

public class SchemaVersion(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  public val major: Int = 0,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  public val minor: Int = 0,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<SchemaVersion, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws. Use copy to derive a changed instance.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is SchemaVersion) return false
    if (unknownFields != other.unknownFields) return false
    if (major != other.major) return false
    if (minor != other.minor) return false
    return true
  }

  override fun hashCode(): Int {
    // The hash is cached in the base message, and zero means not yet computed, so a hash that
    // really comes out as 0 is recomputed on every call.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + major.hashCode()
      result = result * 37 + minor.hashCode()
      super.hashCode = result
    }
    return result
  }

  /**
   * Lists only major and minor and leaves out the unknown bytes, for example
   * SchemaVersion{major=1, minor=2}.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """major=$major"""
    result += """minor=$minor"""
    return result.joinToString(prefix = "SchemaVersion{", separator = ", ", postfix = "}")
  }

  public fun copy(
    major: Int = this.major,
    minor: Int = this.minor,
    unknownFields: ByteString = this.unknownFields,
  ): SchemaVersion = SchemaVersion(major, minor, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<SchemaVersion> = object : ProtoAdapter<SchemaVersion>(
      FieldEncoding.LENGTH_DELIMITED, 
      SchemaVersion::class, 
      "type.googleapis.com/caltetor.v1.whrf.SchemaVersion", 
      Syntax.PROTO_3, 
      null, 
      "caltetor/v1/whrf/sync.proto"
    ) {
      override fun encodedSize(value: SchemaVersion): Int {
        var size = value.unknownFields.size
        // Must skip zero values exactly as encode does so the size matches the bytes written. For
        // example, major 1 with minor 0 gives one tag byte plus one value byte, which is 2, plus
        // the unknown bytes.
        if (value.major != 0) size += ProtoAdapter.UINT32.encodedSizeWithTag(1, value.major)
        if (value.minor != 0) size += ProtoAdapter.UINT32.encodedSizeWithTag(2, value.minor)
        return size
      }

      override fun encode(writer: ProtoWriter, value: SchemaVersion) {
        if (value.major != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.major)
        if (value.minor != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 2, value.minor)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills from the end, so fields are written in the opposite order. The
      // output still has tags 1 and 2 ahead of the unknown bytes, as with the forward writer.
      override fun encode(writer: ReverseProtoWriter, value: SchemaVersion) {
        writer.writeBytes(value.unknownFields)
        if (value.minor != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 2, value.minor)
        if (value.major != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.major)
      }

      override fun decode(reader: ProtoReader): SchemaVersion {
        var major: Int = 0
        var minor: Int = 0
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // If a tag appears more than once, each later occurrence overwrites the earlier one,
            // so the last value wins.
            1 -> major = ProtoAdapter.UINT32.decode(reader)
            2 -> minor = ProtoAdapter.UINT32.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return SchemaVersion(
          major = major,
          minor = minor,
          unknownFields = unknownFields
        )
      }

      // Neither field is marked as redacted, so only the unknown bytes are dropped.
      override fun redact(value: SchemaVersion): SchemaVersion = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }
  }
}
