/*
 * Wraps an ordered list of OutboxItem messages under repeated tag 1, so a group of items can be
 * encoded and decoded as one protobuf message through the companion ADAPTER. Each item is written
 * as its own length-delimited tag-1 entry by OutboxItem.ADAPTER. Decoding appends entries in the
 * order they arrive, so list order is kept, and an empty list writes no bytes for tag 1.
 * Unrecognised tags are kept in unknownFields across a decode and re-encode.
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
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.redactElements
import okio.ByteString

class OutboxBatch(
  items: List<OutboxItem> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<OutboxBatch, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 1,
    adapter = "app.caltetor.proto.v1.whrf.OutboxItem#ADAPTER",
    label = WireField.Label.REPEATED,
    schemaIndex = 0,
  )
  /**
   * The constructor argument is swapped for an immutable copy, so later changes to the caller's
   * list do not reach this batch.
   */
  val items: List<OutboxItem> = immutableCopyOf("items", items)

  /**
   * Hidden from Kotlin and always throws; build a changed batch with copy.
   */
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is OutboxBatch) return false
    if (unknownFields != other.unknownFields) return false
    // List equality is element by element and depends on order, so the same items in a different
    // order make a different batch.
    if (items != other.items) return false
    return true
  }

  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + items.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // The items entry is left out of the text when the list is empty.
    if (items.isNotEmpty()) result += """items=$items"""
    return result.joinToString(prefix = "OutboxBatch{", separator = ", ", postfix = "}")
  }

  fun copy(
    items: List<OutboxItem> = this.items,
    unknownFields: ByteString = this.unknownFields,
  ): OutboxBatch = OutboxBatch(items, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<OutboxBatch> = object : ProtoAdapter<OutboxBatch>(
      FieldEncoding.LENGTH_DELIMITED, 
      OutboxBatch::class, 
      "type.googleapis.com/caltetor.v1.whrf.OutboxBatch", 
      Syntax.PROTO_3, 
      null, 
      "caltetor/v1/whrf/sync.proto"
    ) {
      override fun encodedSize(`value`: OutboxBatch): Int {
        var size = value.unknownFields.size
        // asRepeated adds one key, one length prefix and one encoded body for each item, and adds
        // 0 for an empty list.
        size += OutboxItem.ADAPTER.asRepeated().encodedSizeWithTag(1, value.items)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: OutboxBatch) {
        OutboxItem.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.items)
        writer.writeBytes(value.unknownFields)
      }

      // Only the unknown bytes need to go first here. The repeated adapter handles element order
      // on the reverse writer, so items come out in list order.
      override fun encode(writer: ReverseProtoWriter, `value`: OutboxBatch) {
        writer.writeBytes(value.unknownFields)
        OutboxItem.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.items)
      }

      override fun decode(reader: ProtoReader): OutboxBatch {
        val items = mutableListOf<OutboxItem>()
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // Each tag-1 entry decodes one complete item and appends it, and separate entries are
            // never merged.
            1 -> items.add(OutboxItem.ADAPTER.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return OutboxBatch(
          items = items,
          unknownFields = unknownFields
        )
      }

      // Every item goes through OutboxItem.ADAPTER's redact, so the batch redacts as deeply as the
      // item type does, and the batch's own unknown bytes are dropped.
      override fun redact(`value`: OutboxBatch): OutboxBatch = value.copy(
        items = value.items.redactElements(OutboxItem.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
