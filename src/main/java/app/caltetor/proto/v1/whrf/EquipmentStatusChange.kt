/*
 * Holds one equipment status update as two proto3 strings, an equipment id and a status, and
 * converts it to and from the protobuf wire format through the companion ADAPTER. The tag numbers
 * live only in the adapter, and encodedSize, both encode paths and decode must agree that tag 1 is
 * equipment_id and tag 2 is status. Empty strings count as unset: they are never written, and a
 * missing tag decodes back to an empty string. Tags the decoder does not recognise are kept as raw
 * bytes in unknownFields and written again after the known fields, so they survive a decode and
 * re-encode.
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

class EquipmentStatusChange(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "equipmentId",
    schemaIndex = 0,
  )
  val equipment_id: String = "",
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  val status: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<EquipmentStatusChange, Nothing>(ADAPTER, unknownFields) {
  /**
   * Hidden from Kotlin callers and always throws, so a changed value has to be made with copy.
   */
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is EquipmentStatusChange) return false
    // Unknown bytes count toward equality, so two updates with the same id and status but
    // different unrecognised tags are not equal.
    if (unknownFields != other.unknownFields) return false
    if (equipment_id != other.equipment_id) return false
    if (status != other.status) return false
    return true
  }

  override fun hashCode(): Int {
    // The base class caches the hash in super.hashCode, and 0 means not yet computed, so a result
    // that happens to be 0 is recomputed on every call.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + equipment_id.hashCode()
      result = result * 37 + status.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // Both strings are printed even when empty, and sanitize escapes separator characters such as
    // commas and braces so a value cannot break the comma-separated layout.
    result += """equipment_id=${sanitize(equipment_id)}"""
    result += """status=${sanitize(status)}"""
    return result.joinToString(prefix = "EquipmentStatusChange{", separator = ", ", postfix = "}")
  }

  /**
   * Messages are immutable, so this is the way to change a field; unknownFields carry over unless
   * replaced.
   */
  fun copy(
    equipment_id: String = this.equipment_id,
    status: String = this.status,
    unknownFields: ByteString = this.unknownFields,
  ): EquipmentStatusChange = EquipmentStatusChange(equipment_id, status, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<EquipmentStatusChange> = object : ProtoAdapter<EquipmentStatusChange>(
      FieldEncoding.LENGTH_DELIMITED, 
      EquipmentStatusChange::class, 
      "type.googleapis.com/caltetor.v1.whrf.EquipmentStatusChange", 
      Syntax.PROTO_3, 
      null, 
      "caltetor/v1/whrf/sync.proto"
    ) {
      // Adds a key byte, a length prefix and the UTF-8 bytes for each non-empty field, so
      // equipment_id "E1" adds 1 + 1 + 2 = 4 bytes and an empty status adds nothing.
      override fun encodedSize(`value`: EquipmentStatusChange): Int {
        var size = value.unknownFields.size
        if (value.equipment_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.equipment_id)
        if (value.status != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.status)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: EquipmentStatusChange) {
        if (value.equipment_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.equipment_id)
        if (value.status != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.status)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills its buffer from the end, so fields are written backwards (unknown
      // bytes, then tag 2, then tag 1) and the output still reads in tag order like the forward
      // encode.
      override fun encode(writer: ReverseProtoWriter, `value`: EquipmentStatusChange) {
        writer.writeBytes(value.unknownFields)
        if (value.status != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.status)
        if (value.equipment_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.equipment_id)
      }

      override fun decode(reader: ProtoReader): EquipmentStatusChange {
        var equipment_id: String = ""
        var status: String = ""
        // If a tag occurs more than once, the later value wins because each occurrence overwrites
        // the local variable.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> equipment_id = ProtoAdapter.STRING.decode(reader)
            2 -> status = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return EquipmentStatusChange(
          equipment_id = equipment_id,
          status = status,
          unknownFields = unknownFields
        )
      }

      // No field here is marked for redaction, so only the unknown bytes are dropped.
      override fun redact(`value`: EquipmentStatusChange): EquipmentStatusChange = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
