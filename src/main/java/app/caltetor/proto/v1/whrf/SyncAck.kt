/*
 * Holds an immutable proto3 message with a record id string and an optional server timestamp, plus
 * a companion ProtoAdapter that converts it to and from protobuf bytes. Sizing and both writers
 * skip a field that holds its proto3 default. The forward writer emits tag 1, then tag 2, then the
 * kept unknown bytes; the reverse writer emits them in the opposite order, so both give the same
 * output. Decoding starts from defaults, overwrites each field as its tag arrives, and collects
 * unrecognized tags into unknownFields so that re-encoding keeps them. equals and hashCode cover
 * both fields together with those unknown bytes.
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
 * The defaults are the proto3 identities, so an empty record_id and a null server_updated_at are
 * both left off the wire, and an empty payload decodes to an instance equal to SyncAck().
 */
public class SyncAck(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "recordId",
    schemaIndex = 0,
  )
  public val record_id: String = "",
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#INSTANT",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "serverUpdatedAt",
    schemaIndex = 1,
  )
  public val server_updated_at: Instant? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<SyncAck, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Calling this always throws AssertionError, and HIDDEN deprecation keeps it out of Kotlin
   * source; use copy to derive a changed instance.
   */
  public override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * unknownFields takes part in equality, so two acks with the same record_id and timestamp still
   * differ if only one was decoded with extra bytes.
   */
  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is SyncAck) return false
    if (unknownFields != other.unknownFields) return false
    if (record_id != other.record_id) return false
    if (server_updated_at != other.server_updated_at) return false
    return true
  }

  /**
   * The result is cached in the inherited hashCode field, where 0 means not yet computed. Each
   * step multiplies by 37 before adding, so the order of the fields changes the hash.
   */
  public override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + record_id.hashCode()
      result = result * 37 + (server_updated_at?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    // record_id is always printed, even when empty, but the timestamp is printed only when it is
    // set.
    result += """record_id=${sanitize(record_id)}"""
    if (server_updated_at != null) result += """server_updated_at=$server_updated_at"""
    return result.joinToString(prefix = "SyncAck{", separator = ", ", postfix = "}")
  }

  public fun copy(
    record_id: String = this.record_id,
    server_updated_at: Instant? = this.server_updated_at,
    unknownFields: ByteString = this.unknownFields,
  ): SyncAck = SyncAck(record_id, server_updated_at, unknownFields)

  public companion object {
    // Exposed as a static field for Java callers; the class passes the same instance to the
    // Message superclass constructor.
    @JvmField
    public val ADAPTER: ProtoAdapter<SyncAck> = object :
        ProtoAdapter<SyncAck>(
      FieldEncoding.LENGTH_DELIMITED, 
      SyncAck::class, 
      "type.googleapis.com/caltetor.v1.whrf.SyncAck", 
      Syntax.PROTO_3, 
      null, 
      "caltetor/v1/whrf/sync.proto"
    ) {
      public override fun encodedSize(`value`: SyncAck): Int {
        var size = value.unknownFields.size
        // These default checks must match the ones in both encode methods, or the length prefix
        // computed from this size will disagree with the bytes written.
        if (value.record_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.record_id)
        if (value.server_updated_at != null) size +=
            ProtoAdapter.INSTANT.encodedSizeWithTag(2, value.server_updated_at)
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: SyncAck) {
        if (value.record_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.record_id)
        if (value.server_updated_at != null) ProtoAdapter.INSTANT.encodeWithTag(writer, 2,
            value.server_updated_at)
        // Unknown fields go after the known ones, which keeps bytes this type could not interpret.
        writer.writeBytes(value.unknownFields)
      }

      public override fun encode(writer: ReverseProtoWriter, `value`: SyncAck) {
        // ReverseProtoWriter fills its buffer from the end, so writing unknown bytes first and tag
        // 1 last gives the same byte order as the forward encode.
        writer.writeBytes(value.unknownFields)
        if (value.server_updated_at != null) ProtoAdapter.INSTANT.encodeWithTag(writer, 2,
            value.server_updated_at)
        if (value.record_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.record_id)
      }

      public override fun decode(reader: ProtoReader): SyncAck {
        var record_id: String = ""
        var server_updated_at: Instant? = null
        // forEachTag returns the bytes of every tag passed to readUnknownField. If tag 1 repeats,
        // the last value wins.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> record_id = ProtoAdapter.STRING.decode(reader)
            // A repeated tag 2 is merged into the timestamp decoded earlier instead of simply
            // replacing it.
            2 -> server_updated_at =
                decodeMessageOrMerge(ProtoAdapter.INSTANT, reader, server_updated_at)
            else -> reader.readUnknownField(tag)
          }
        }
        return SyncAck(
          record_id = record_id,
          server_updated_at = server_updated_at,
          unknownFields = unknownFields
        )
      }

      // Keeps record_id, passes a non-null timestamp through the INSTANT adapter's redact, and
      // drops the unknown bytes.
      public override fun redact(`value`: SyncAck): SyncAck = value.copy(
        server_updated_at = value.server_updated_at?.let(ProtoAdapter.INSTANT::redact),
        unknownFields = ByteString.EMPTY
      )
    }
  }
}
