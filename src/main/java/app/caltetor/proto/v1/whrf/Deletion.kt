/*
 * Names one record to delete, by table and record id, as a proto3 message that its companion
 * ADAPTER reads and writes. Both fields are strings in which empty means unset. encodedSize and
 * the two encode methods skip empty values in the same way, and decode leaves a field empty when
 * its tag is absent. Fields the adapter doesn't know survive a decode as raw bytes, count in
 * equals and hashCode, and are written back after the known fields.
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
import com.squareup.wire.internal.sanitize
import okio.ByteString

/**
 * record_id is named recordId in JSON. Neither field's contents are checked, so empty strings and
 * any text are accepted.
 */
class Deletion(
  @WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  val table: String = "",
  @WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "recordId",
    schemaIndex = 1,
  )
  val record_id: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<Deletion, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Hidden from Kotlin. A Java caller gets an AssertionError, so changes go through copy instead.
   */
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is Deletion) return false
    if (unknownFields != other.unknownFields) return false
    if (table != other.table) return false
    if (record_id != other.record_id) return false
    return true
  }

  override fun hashCode(): Int {
    // The cached value lives in super.hashCode, with 0 meaning not computed. A real hash of 0 is
    // recomputed on each call.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + table.hashCode()
      result = result * 37 + record_id.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // Both fields are always printed, so unset ones show as empty values, as in Deletion{table=,
    // record_id=}.
    result += """table=${sanitize(table)}"""
    result += """record_id=${sanitize(record_id)}"""
    return result.joinToString(prefix = "Deletion{", separator = ", ", postfix = "}")
  }

  fun copy(
    table: String = this.table,
    record_id: String = this.record_id,
    unknownFields: ByteString = this.unknownFields,
  ): Deletion = Deletion(table, record_id, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<Deletion> = object : ProtoAdapter<Deletion>(
      FieldEncoding.LENGTH_DELIMITED, 
      Deletion::class, 
      "type.googleapis.com/caltetor.v1.whrf.Deletion", 
      Syntax.PROTO_3, 
      null, 
      "caltetor/v1/whrf/sync.proto"
    ) {
      // For table "events" and an empty record_id, the size is a 1-byte key, plus a 1-byte length,
      // plus 6, giving 8. The empty id adds nothing, and the unknown bytes are added on top.
      override fun encodedSize(`value`: Deletion): Int {
        var size = value.unknownFields.size
        if (value.table != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.table)
        if (value.record_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.record_id)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: Deletion) {
        if (value.table != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.table)
        if (value.record_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.record_id)
        writer.writeBytes(value.unknownFields)
      }

      // Fills back to front: unknown bytes first, then tag 2, then tag 1. The finished bytes match
      // the forward encode's order.
      override fun encode(writer: ReverseProtoWriter, `value`: Deletion) {
        writer.writeBytes(value.unknownFields)
        if (value.record_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.record_id)
        if (value.table != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.table)
      }

      override fun decode(reader: ProtoReader): Deletion {
        var table: String = ""
        var record_id: String = ""
        // A repeated tag replaces the earlier value, so the last occurrence on the wire wins.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> table = ProtoAdapter.STRING.decode(reader)
            2 -> record_id = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return Deletion(
          table = table,
          record_id = record_id,
          unknownFields = unknownFields
        )
      }

      // Only the unknown bytes are cleared. table and record_id are kept as they are.
      override fun redact(`value`: Deletion): Deletion = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
