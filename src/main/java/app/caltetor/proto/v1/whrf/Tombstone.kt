/*
 * Holds a deleted record as an immutable proto3 message: the table name, the record id, the time
 * of deletion, and any unrecognised bytes, which are kept so they survive a round trip. The
 * companion ADAPTER measures, writes, reads and redacts it. Its size and both encoders skip a
 * field that holds its default (an empty string or null), and decode starts from those same
 * defaults. A field never seen on the wire therefore comes back equal to one that was never set.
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
 * A deleted record, identified by its table and record id, with the time it was deleted.
 */
public class Tombstone(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  public val table: String = "",
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "recordId",
    schemaIndex = 1,
  )
  public val record_id: String = "",
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#INSTANT",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "deletedAt",
    schemaIndex = 2,
  )
  public val deleted_at: Instant? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<Tombstone, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws; Kotlin callers change values through copy instead.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * Unknown fields count too, so two tombstones with the same table, id and time but different
   * unrecognised bytes are not equal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is Tombstone) return false
    if (unknownFields != other.unknownFields) return false
    if (table != other.table) return false
    if (record_id != other.record_id) return false
    if (deleted_at != other.deleted_at) return false
    return true
  }

  override fun hashCode(): Int {
    // The cached value 0 means nothing has been computed yet; a result that really is 0 is just
    // worked out again on each call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + table.hashCode()
      result = result * 37 + record_id.hashCode()
      // A null deleted_at adds 0 through Kotlin's nullable hashCode.
      result = result * 37 + deleted_at.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // The strings pass through sanitize, the instant is printed as is and left out when null, and
    // unknown fields never appear.
    result += """table=${sanitize(table)}"""
    result += """record_id=${sanitize(record_id)}"""
    if (deleted_at != null) result += """deleted_at=$deleted_at"""
    return result.joinToString(prefix = "Tombstone{", separator = ", ", postfix = "}")
  }

  /**
   * Unknown fields are carried over unless a new value is passed.
   */
  public fun copy(
    table: String = this.table,
    record_id: String = this.record_id,
    deleted_at: Instant? = this.deleted_at,
    unknownFields: ByteString = this.unknownFields,
  ): Tombstone = Tombstone(table, record_id, deleted_at, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<Tombstone> = object : ProtoAdapter<Tombstone>(
      FieldEncoding.LENGTH_DELIMITED, 
      Tombstone::class, 
      "type.googleapis.com/caltetor.v1.whrf.Tombstone", 
      Syntax.PROTO_3, 
      null, 
      "caltetor/v1/whrf/catalog.proto"
    ) {
      // Must check the same conditions as encode. Example: table "events", record_id "",
      // deleted_at null and no unknown fields gives 1 key byte + 1 length byte + 6 bytes = 8.
      override fun encodedSize(`value`: Tombstone): Int {
        var size = value.unknownFields.size
        if (value.table != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.table)
        if (value.record_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.record_id)
        if (value.deleted_at != null) size += ProtoAdapter.INSTANT.encodedSizeWithTag(3, value.deleted_at)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: Tombstone) {
        if (value.table != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.table)
        if (value.record_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.record_id)
        if (value.deleted_at != null) ProtoAdapter.INSTANT.encodeWithTag(writer, 3, value.deleted_at)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer builds from the end backwards, so writing in reverse tag order yields
      // the same bytes as the forward encode: tag 1, 2, 3, then unknown fields.
      override fun encode(writer: ReverseProtoWriter, `value`: Tombstone) {
        writer.writeBytes(value.unknownFields)
        if (value.deleted_at != null) ProtoAdapter.INSTANT.encodeWithTag(writer, 3, value.deleted_at)
        if (value.record_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.record_id)
        if (value.table != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.table)
      }

      override fun decode(reader: ProtoReader): Tombstone {
        var table: String = ""
        var record_id: String = ""
        var deleted_at: Instant? = null
        // forEachTag gathers the bytes of every tag passed to readUnknownField and returns them as
        // unknownFields.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // A repeated tag 1 or 2 overwrites the value it held, so the last one read wins.
            1 -> table = ProtoAdapter.STRING.decode(reader)
            2 -> record_id = ProtoAdapter.STRING.decode(reader)
            // Passes in the value read so far, so a repeated tag 3 is handled by the message merge
            // rule rather than a plain overwrite.
            3 -> deleted_at = decodeMessageOrMerge(ProtoAdapter.INSTANT, reader, deleted_at)
            else -> reader.readUnknownField(tag)
          }
        }
        return Tombstone(
          table = table,
          record_id = record_id,
          deleted_at = deleted_at,
          unknownFields = unknownFields
        )
      }

      // Keeps table and record_id, passes deleted_at through the INSTANT adapter's redact and
      // drops all unknown fields.
      override fun redact(`value`: Tombstone): Tombstone = value.copy(
        deleted_at = value.deleted_at?.let(ProtoAdapter.INSTANT::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    // Fixes the version that Java serialization uses for this message.
    private const val serialVersionUID: Long = 0L
  }
}
