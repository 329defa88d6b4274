/*
 * Names one qualification type by an id and a display name, both proto3 strings, and converts the
 * pair to and from the protobuf wire format through the companion ADAPTER. Empty strings are never
 * written and missing tags decode as empty, so an empty id cannot be told apart from an absent
 * one. Unrecognised tags are kept in unknownFields, take part in equals and hashCode, and are
 * written back after tag 2.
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

class QualificationTypeRef(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  val id: String = "",
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  val name: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<QualificationTypeRef, Nothing>(ADAPTER, unknownFields) {
  /**
   * Hidden from Kotlin and always throws; copy replaces the builder.
   */
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is QualificationTypeRef) return false
    if (unknownFields != other.unknownFields) return false
    // Refs with the same id but different names are unequal, because name is compared too.
    if (id != other.id) return false
    if (name != other.name) return false
    return true
  }

  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // Fields are folded in tag order with factor 37, so swapping the id and name strings usually
      // changes the hash.
      result = result * 37 + id.hashCode()
      result = result * 37 + name.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // Both values are shown even when empty, escaped by sanitize so commas or braces cannot break
    // the layout.
    result += """id=${sanitize(id)}"""
    result += """name=${sanitize(name)}"""
    return result.joinToString(prefix = "QualificationTypeRef{", separator = ", ", postfix = "}")
  }

  fun copy(
    id: String = this.id,
    name: String = this.name,
    unknownFields: ByteString = this.unknownFields,
  ): QualificationTypeRef = QualificationTypeRef(id, name, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<QualificationTypeRef> = object : ProtoAdapter<QualificationTypeRef>(
      FieldEncoding.LENGTH_DELIMITED, 
      QualificationTypeRef::class, 
      "type.googleapis.com/caltetor.v1.whrf.QualificationTypeRef", 
      Syntax.PROTO_3, 
      null, 
      "caltetor/v1/whrf/sync.proto"
    ) {
      override fun encodedSize(`value`: QualificationTypeRef): Int {
        var size = value.unknownFields.size
        // id "Q-17" adds 1 key byte + 1 length byte + 4 = 6 bytes, and each empty string adds 0.
        if (value.id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.id)
        if (value.name != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.name)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: QualificationTypeRef) {
        if (value.id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.id)
        if (value.name != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.name)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer prepends, so name goes in before id and the bytes still list tag 1
      // first.
      override fun encode(writer: ReverseProtoWriter, `value`: QualificationTypeRef) {
        writer.writeBytes(value.unknownFields)
        if (value.name != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.name)
        if (value.id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.id)
      }

      override fun decode(reader: ProtoReader): QualificationTypeRef {
        var id: String = ""
        var name: String = ""
        // Unknown tags are read and collected here rather than skipped, which lets encode write
        // them back.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> id = ProtoAdapter.STRING.decode(reader)
            2 -> name = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return QualificationTypeRef(
          id = id,
          name = name,
          unknownFields = unknownFields
        )
      }

      // Only the unknown bytes are dropped, and id and name are kept as they are.
      override fun redact(`value`: QualificationTypeRef): QualificationTypeRef = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    // Message is Java-serializable, and this fixes the stream version for this class.
    private const val serialVersionUID: Long = 0L
  }
}
