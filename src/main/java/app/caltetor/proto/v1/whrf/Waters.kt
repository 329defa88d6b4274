/*
 * Holds an immutable proto3 record of a body of water (id, organization id, name, kind and last
 * update time) and the adapter that reads and writes it in protobuf wire format. Values are made
 * with the constructor or copy, and the companion ADAPTER sizes, encodes, decodes and redacts
 * them. Fields left at their identity value (empty string, unspecified kind, null time) are never
 * written, and decode starts from those same values, so a round trip keeps equality. Tags this
 * type does not know are kept as unknownFields and written back after the known fields.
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
 * Constructor defaults are the same identity values decode starts from before reading any tag.
 */
public class Waters(
  id: String = "",
  organization_id: String = "",
  name: String = "",
  kind: WatersKind = app.caltetor.proto.v1.whrf.WatersKind.WATERS_KIND_UNSPECIFIED,
  updated_at: Instant? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<Waters, Nothing>(ADAPTER, unknownFields) {
  @WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  public val id: String = id

  @WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "organizationId",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  public val organization_id: String = organization_id

  @WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 2,
  )
  public val name: String = name

  @WireField(
    tag = 4,
    adapter = "app.caltetor.proto.v1.whrf.WatersKind#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 3,
  )
  public val kind: WatersKind = kind

  // Native protobuf Timestamp via Wire's INSTANT adapter.
  @WireField(
    tag = 5,
    adapter = "com.squareup.wire.ProtoAdapter#INSTANT",
    jsonName = "updatedAt",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 4,
  )
  /**
   * The only nullable field: null means absent, so an Instant at the epoch is still written
   * because encode checks only for null.
   */
  public val updated_at: Instant? = updated_at

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override public fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * unknownFields are compared too, so two messages with the same known fields but different
   * retained unknown bytes are not equal.
   */
  override public fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is Waters) return false
    if (unknownFields != other.unknownFields) return false
    if (id != other.id) return false
    if (organization_id != other.organization_id) return false
    if (name != other.name) return false
    if (kind != other.kind) return false
    if (updated_at != other.updated_at) return false
    return true
  }

  override public fun hashCode(): Int {
    // super.hashCode caches the result, with 0 meaning not yet computed, so a hash that really
    // comes out as 0 is recomputed on every call.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + id.hashCode()
      result = result * 37 + organization_id.hashCode()
      result = result * 37 + name.hashCode()
      result = result * 37 + kind.hashCode()
      result = result * 37 + (updated_at?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  /**
   * Strings go through sanitize, updated_at is listed only when set, and unknownFields are never
   * printed.
   */
  override public fun toString(): String {
    val result = mutableListOf<String>()
    result += """id=${sanitize(id)}"""
    result += """organization_id=${sanitize(organization_id)}"""
    result += """name=${sanitize(name)}"""
    result += """kind=$kind"""
    if (updated_at != null) result += """updated_at=$updated_at"""
    return result.joinToString(prefix = "Waters{", separator = ", ", postfix = "}")
  }

  /**
   * unknownFields carry over by default, so a copied message still re-emits any unrecognized data
   * it was decoded with.
   */
  public fun copy(
    id: String = this.id,
    organization_id: String = this.organization_id,
    name: String = this.name,
    kind: WatersKind = this.kind,
    updated_at: Instant? = this.updated_at,
    unknownFields: ByteString = this.unknownFields,
  ): Waters = Waters(id, organization_id, name, kind, updated_at, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<Waters> = object : ProtoAdapter<Waters>(
      FieldEncoding.LENGTH_DELIMITED, 
      Waters::class, 
      "type.googleapis.com/caltetor.v1.whrf.Waters", 
      Syntax.PROTO_3, 
      null, 
      "caltetor/v1/whrf/catalog.proto"
    ) {
      // Each condition must match encode exactly, or the length prefix written for this message
      // will disagree with the bytes that follow; for example id "ab" adds 1 tag byte, 1 length
      // byte and 2 data bytes, so 4.
      override fun encodedSize(value: Waters): Int {
        var size = value.unknownFields.size
        if (value.id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.id)
        if (value.organization_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.organization_id)
        if (value.name != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.name)
        if (value.kind != WatersKind.WATERS_KIND_UNSPECIFIED) size += WatersKind.ADAPTER.encodedSizeWithTag(4, value.kind)
        if (value.updated_at != null) size += ProtoAdapter.INSTANT.encodedSizeWithTag(5, value.updated_at)
        return size
      }

      override fun encode(writer: ProtoWriter, value: Waters) {
        if (value.id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.id)
        if (value.organization_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.organization_id)
        if (value.name != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.name)
        if (value.kind != WatersKind.WATERS_KIND_UNSPECIFIED) WatersKind.ADAPTER.encodeWithTag(writer, 4, value.kind)
        if (value.updated_at != null) ProtoAdapter.INSTANT.encodeWithTag(writer, 5, value.updated_at)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills its buffer from the end, so the steps run in the opposite order
      // to the forward encode and the output has the same layout: tags 1 to 5, then unknownFields.
      override fun encode(writer: ReverseProtoWriter, value: Waters) {
        writer.writeBytes(value.unknownFields)
        if (value.updated_at != null) ProtoAdapter.INSTANT.encodeWithTag(writer, 5, value.updated_at)
        if (value.kind != WatersKind.WATERS_KIND_UNSPECIFIED) WatersKind.ADAPTER.encodeWithTag(writer, 4, value.kind)
        if (value.name != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.name)
        if (value.organization_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.organization_id)
        if (value.id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.id)
      }

      override fun decode(reader: ProtoReader): Waters {
        var id: String = ""
        var organization_id: String = ""
        var name: String = ""
        var kind: WatersKind = WatersKind.WATERS_KIND_UNSPECIFIED
        var updated_at: Instant? = null
        // forEachTag returns the bytes gathered by readUnknownField and addUnknownField; a
        // repeated scalar tag simply overwrites the earlier value.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> id = ProtoAdapter.STRING.decode(reader)
            2 -> organization_id = ProtoAdapter.STRING.decode(reader)
            3 -> name = ProtoAdapter.STRING.decode(reader)
            // A number with no constant, such as 7, makes the enum adapter throw; the raw number
            // is then kept as a varint unknown field and kind keeps its earlier value, so the 7 is
            // written out again on encode.
            4 -> try {
              kind = WatersKind.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            // If tag 5 appears more than once, the new timestamp is merged into the one already
            // read instead of replacing it.
            5 -> updated_at = decodeMessageOrMerge(ProtoAdapter.INSTANT, reader, updated_at)
            else -> reader.readUnknownField(tag)
          }
        }
        return Waters(
          id = id,
          organization_id = organization_id,
          name = name,
          kind = kind,
          updated_at = updated_at,
          unknownFields = unknownFields
        )
      }

      // Strings and kind pass through unchanged; only the timestamp is redacted by its own
      // adapter, and all unknown bytes are dropped.
      override fun redact(value: Waters): Waters = value.copy(
        updated_at = value.updated_at?.let(ProtoAdapter.INSTANT::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
