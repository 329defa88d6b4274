/*
 * Holds an ordered list of Cursor messages as a proto3 message and turns it into wire bytes and
 * back. The companion ADAPTER sizes, encodes and decodes it, writing each cursor through
 * Cursor.ADAPTER under field tag 1. Tags it does not recognise are kept as unknownFields bytes and
 * written after the known field, so a decode followed by an encode keeps them. Instances are not
 * changed after construction; copy builds a changed one, and redact clears unknown fields and
 * redacts each cursor.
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
import com.squareup.wire.`internal`.immutableCopyOf
import com.squareup.wire.`internal`.redactElements
import kotlin.DeprecationLevel
import okio.ByteString

@SuppressWarnings("RedundantVisibilityModifier")
public class CursorMap(
  cursors: List<Cursor> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<CursorMap, Nothing>(ADAPTER, unknownFields) {
  /**
   * Repeated field 1: each cursor is its own tag-1 record on the wire, and an empty list writes
   * nothing at all.
   */
  @field:WireField(
    tag = 1,
    adapter = "app.caltetor.proto.v1.whrf.Cursor#ADAPTER",
    label = WireField.Label.REPEATED,
    schemaIndex = 0,
  )
  public val cursors: List<Cursor> = immutableCopyOf("cursors", cursors)

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws; Kotlin callers change a message through copy instead.
   */
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is CursorMap) return false
    if (unknownFields != other.unknownFields) return false
    if (cursors != other.cursors) return false
    return true
  }

  override fun hashCode(): Int {
    // The inherited hashCode field caches the result, with 0 meaning not yet computed, so a hash
    // that really comes out as 0 is recomputed on every call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + cursors.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // An empty list is left out, so an empty map prints as CursorMap{}.
    if (cursors.isNotEmpty()) result += """cursors=$cursors"""
    return result.joinToString(prefix = "CursorMap{", separator = ", ", postfix = "}")
  }

  public fun copy(cursors: List<Cursor> = this.cursors, unknownFields: ByteString =
      this.unknownFields): CursorMap = CursorMap(cursors, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<CursorMap> = object : ProtoAdapter<CursorMap>(
      FieldEncoding.LENGTH_DELIMITED, 
      CursorMap::class, 
      "type.googleapis.com/caltetor.v1.whrf.CursorMap", 
      Syntax.PROTO_3, 
      null, 
      "caltetor/v1/whrf/sync.proto"
    ) {
      override fun encodedSize(`value`: CursorMap): Int {
        var size = value.unknownFields.size
        size += Cursor.ADAPTER.asRepeated().encodedSizeWithTag(1, value.cursors)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: CursorMap) {
        Cursor.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.cursors)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills its buffer from the back, so unknown fields go in first to land
      // last, giving the same byte order as the forward encode above.
      override fun encode(writer: ReverseProtoWriter, `value`: CursorMap) {
        writer.writeBytes(value.unknownFields)
        Cursor.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.cursors)
      }

      override fun decode(reader: ProtoReader): CursorMap {
        val cursors = mutableListOf<Cursor>()
        // forEachTag returns the bytes gathered by readUnknownField for every tag the when does
        // not handle.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // Each tag-1 record adds one Cursor, so repeated records build up the list in wire
            // order instead of replacing each other.
            1 -> cursors.add(Cursor.ADAPTER.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return CursorMap(
          cursors = cursors,
          unknownFields = unknownFields
        )
      }

      override fun redact(`value`: CursorMap): CursorMap = value.copy(
        cursors = value.cursors.redactElements(Cursor.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
