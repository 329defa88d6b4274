/*
 * An immutable proto3 message with two strings, table under tag 1 and token under tag 2, plus the
 * ADAPTER that encodes and decodes it. An empty string is never written and is what a missing
 * field decodes to. Unrecognised tags are kept in unknownFields, compared in equals, and
 * re-emitted after the known fields, so a cursor passes through unchanged. Instances are changed
 * only through copy, and hashCode is computed once and cached in the inherited hashCode field.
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
import com.squareup.wire.`internal`.sanitize
import okio.ByteString

class Cursor(
  table: String = "",
  token: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<Cursor, Nothing>(ADAPTER, unknownFields) {
  @WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  val table: String = table

  @WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  val token: String = token

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is Cursor) return false
    // Preserved unknown bytes count toward equality along with table and token.
    if (unknownFields != other.unknownFields) return false
    if (table != other.table) return false
    if (token != other.token) return false
    return true
  }

  override fun hashCode(): Int {
    // Zero marks the cache as empty, so a real hash of 0 is computed again on each call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + table.hashCode()
      result = result * 37 + token.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """table=${sanitize(table)}"""
    result += """token=${sanitize(token)}"""
    return result.joinToString(prefix = "Cursor{", separator = ", ", postfix = "}")
  }

  /**
   * The unknown bytes are carried over unless they are replaced explicitly.
   */
  fun copy(
    table: String = this.table,
    token: String = this.token,
    unknownFields: ByteString = this.unknownFields,
  ): Cursor = Cursor(table, token, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<Cursor> = object : ProtoAdapter<Cursor>(
      FieldEncoding.LENGTH_DELIMITED, 
      Cursor::class, 
      "type.googleapis.com/caltetor.v1.whrf.Cursor", 
      PROTO_3, 
      null, 
      "caltetor/v1/whrf/sync.proto"
    ) {
      override fun encodedSize(value: Cursor): Int {
        var size = value.unknownFields.size
        // Each non-empty string costs one key byte, a varint length and its UTF-8 bytes, so table
        // "log" adds 1 + 1 + 3 = 5 bytes.
        if (value.table != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.table)
        if (value.token != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.token)
        return size
      }

      override fun encode(writer: ProtoWriter, value: Cursor) {
        if (value.table != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.table)
        if (value.token != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.token)
        writer.writeBytes(value.unknownFields)
      }

      // Written back to front, so token goes in before table to end up after it in the output, and
      // the unknown bytes land at the end.
      override fun encode(writer: ReverseProtoWriter, value: Cursor) {
        writer.writeBytes(value.unknownFields)
        if (value.token != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.token)
        if (value.table != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.table)
      }

      override fun decode(reader: ProtoReader): Cursor {
        var table: String = ""
        var token: String = ""
        // Any tag other than 1 or 2 is read into the returned unknown bytes, and a repeated tag
        // keeps the last value read.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> table = ProtoAdapter.STRING.decode(reader)
            2 -> token = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return Cursor(table, token, unknownFields)
      }

      // Redaction drops only the unknown bytes and leaves table and token as they are.
      override fun redact(value: Cursor): Cursor = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
