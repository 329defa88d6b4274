/*
 * Holds a condition made of a scope string, a single value string and a list of value strings,
 * plus the bytes of unrecognized fields. Under proto3 rules the two single strings are optional on
 * the wire: an empty string is never written and decodes back as empty, so "" and absent cannot be
 * told apart. The companion ADAPTER sizes, writes and reads the three fields by tags 1, 2 and 3.
 * equals, hashCode and copy include unknownFields alongside them.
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
import com.squareup.wire.internal.sanitize
import okio.ByteString

/**
 * The property value_ is tied to the schema field named value through declaredName, and tag 2
 * links it to the wire, so renaming the Kotlin property does not change the encoding.
 */
class QualificationCondition(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  val scope: String = "",
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    declaredName = "value",
    schemaIndex = 1,
  )
  val value_: String = "",
  values: List<String> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<QualificationCondition, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.REPEATED,
    schemaIndex = 2,
  )
  val values: List<String> = immutableCopyOf("values", values)

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws, so instances are built with the constructor or with copy instead.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is QualificationCondition) return false
    if (unknownFields != other.unknownFields) return false
    if (scope != other.scope) return false
    if (value_ != other.value_) return false
    if (values != other.values) return false
    return true
  }

  override fun hashCode(): Int {
    var result = hashCode
    // Zero marks an uncomputed cache, so a combined hash that equals 0 is simply recomputed each
    // time.
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + scope.hashCode()
      result = result * 37 + value_.hashCode()
      result = result * 37 + values.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // scope and value_ are printed even when empty, unlike values, and every string passes through
    // sanitize before it is joined.
    result += """scope=${sanitize(scope)}"""
    result += """value_=${sanitize(value_)}"""
    if (values.isNotEmpty()) result += """values=${sanitize(values)}"""
    return result.joinToString(prefix = "QualificationCondition{", separator = ", ", postfix = "}")
  }

  fun copy(
    scope: String = this.scope,
    value_: String = this.value_,
    values: List<String> = this.values,
    unknownFields: ByteString = this.unknownFields,
  ): QualificationCondition = QualificationCondition(scope, value_, values, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<QualificationCondition> = object :
        ProtoAdapter<QualificationCondition>(
      FieldEncoding.LENGTH_DELIMITED, 
      QualificationCondition::class, 
      "type.googleapis.com/caltetor.v1.whrf.QualificationCondition", 
      Syntax.PROTO_3, 
      null, 
      "caltetor/v1/whrf/catalog.proto"
    ) {
      override fun encodedSize(value: QualificationCondition): Int {
        var size = value.unknownFields.size
        // For example, scope "ab" adds a key byte, a length byte and 2 content bytes, so 4, and
        // values ["x","yz"] add 3 plus 4, so 7, since each list element becomes its own tagged
        // record.
        if (value.scope != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.scope)
        if (value.value_ != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.value_)
        size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(3, value.values)
        return size
      }

      override fun encode(writer: ProtoWriter, value: QualificationCondition) {
        if (value.scope != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.scope)
        if (value.value_ != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.value_)
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 3, value.values)
        writer.writeBytes(value.unknownFields)
      }

      // Reversed field order matches the reverse writer, which builds output from the end.
      override fun encode(writer: ReverseProtoWriter, value: QualificationCondition) {
        writer.writeBytes(value.unknownFields)
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 3, value.values)
        if (value.value_ != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.value_)
        if (value.scope != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.scope)
      }

      override fun decode(reader: ProtoReader): QualificationCondition {
        var scope: String = ""
        var value_: String = ""
        val values = mutableListOf<String>()
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // If tag 1 or 2 appears more than once, the later string overwrites the earlier one,
            // so the last occurrence wins, while tag 3 appends each string.
            1 -> scope = ProtoAdapter.STRING.decode(reader)
            2 -> value_ = ProtoAdapter.STRING.decode(reader)
            3 -> values.add(ProtoAdapter.STRING.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return QualificationCondition(
          scope = scope,
          value_ = value_,
          values = values,
          unknownFields = unknownFields
        )
      }

      // Only the unknown bytes are cleared, and scope, value_ and values come back unchanged.
      override fun redact(value: QualificationCondition): QualificationCondition = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
