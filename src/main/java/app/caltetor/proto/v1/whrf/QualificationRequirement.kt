/*
 * Holds an immutable proto3 message with four strings and two repeated lists of nested messages,
 * serialized through the companion ADAPTER. Both lists are copied into immutable lists at
 * construction, and the adapter hands each element to the QualificationCondition or
 * QualificationTypeRef adapter for sizing, writing, reading and redaction. Decoding appends each
 * tag 5 or tag 6 record to its list in the order read, while a repeated scalar tag keeps the last
 * value seen. Any other tags land in unknownFields. Encoding leaves out empty strings and empty
 * lists and writes unknown bytes after the known fields.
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
import com.squareup.wire.`internal`.sanitize
import kotlin.DeprecationLevel
import okio.ByteString

/**
 * QualificationRequirement binds an action to conditions and accepted
 * qualification types.
 */
class QualificationRequirement(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        schemaIndex = 0,
        label = WireField.Label.OMIT_IDENTITY,
    )
    val id: String = "",
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        schemaIndex = 1,
        label = WireField.Label.OMIT_IDENTITY,
    )
    val name: String = "",
    @field:WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        schemaIndex = 2,
        label = WireField.Label.OMIT_IDENTITY,
    )
    val action: String = "",
    @field:WireField(
        tag = 4,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        schemaIndex = 3,
        label = WireField.Label.OMIT_IDENTITY,
    )
    val mode: String = "",
    conditions: List<QualificationCondition> = emptyList(),
    accepted_types: List<QualificationTypeRef> = emptyList(),
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<QualificationRequirement, Nothing>(ADAPTER, unknownFields) {
    @field:WireField(
        tag = 5,
        adapter = "app.caltetor.proto.v1.whrf.QualificationCondition#ADAPTER",
        schemaIndex = 4,
        label = WireField.Label.REPEATED,
    )
    /**
     * The constructor argument is copied here, so later changes to the caller's list, such as the
     * mutable list built in decode, cannot reach the message.
     */
    val conditions: List<QualificationCondition> = immutableCopyOf("conditions", conditions)

    @field:WireField(
        tag = 6,
        adapter = "app.caltetor.proto.v1.whrf.QualificationTypeRef#ADAPTER",
        schemaIndex = 5,
        label = WireField.Label.REPEATED,
        jsonName = "acceptedTypes",
    )
    /**
     * Follows the same copy rule as conditions, so accepted_types is detached from whatever list
     * the caller passed.
     */
    val accepted_types: List<QualificationTypeRef> = immutableCopyOf("accepted_types", accepted_types)

    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    /**
     * Kotlin callers cannot see this method, and calling it from elsewhere always throws
     * AssertionError, so values are built with the constructor or copy.
     */
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    /**
     * List equality compares element by element and in order, so the same conditions in a
     * different order make two requirements unequal; unknown bytes also count.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is QualificationRequirement) return false
        if (unknownFields != other.unknownFields) return false
        if (id != other.id) return false
        if (name != other.name) return false
        if (action != other.action) return false
        if (mode != other.mode) return false
        if (conditions != other.conditions) return false
        if (accepted_types != other.accepted_types) return false
        return true
    }

    /**
     * Works like the grant's cached hash: a stored zero means not yet computed. The list hashes
     * depend on element order and on each element's own hashCode.
     */
    override fun hashCode(): Int {
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + id.hashCode()
            result = result * 37 + name.hashCode()
            result = result * 37 + action.hashCode()
            result = result * 37 + mode.hashCode()
            result = result * 37 + conditions.hashCode()
            result = result * 37 + accepted_types.hashCode()
            super.hashCode = result
        }
        return result
    }

    /**
     * The four strings always appear, even when empty, while an empty list is left out entirely;
     * list elements print through their own toString.
     */
    override fun toString(): String {
        val result = mutableListOf<String>()
        result += """id=${sanitize(id)}"""
        result += """name=${sanitize(name)}"""
        result += """action=${sanitize(action)}"""
        result += """mode=${sanitize(mode)}"""
        if (conditions.isNotEmpty()) result += """conditions=$conditions"""
        if (accepted_types.isNotEmpty()) result += """accepted_types=$accepted_types"""
        return result.joinToString(
            prefix = "QualificationRequirement{",
            separator = ", ",
            postfix = "}",
        )
    }

    /**
     * Any list passed or kept goes through the constructor again, so the result holds its own
     * immutable copies; omitted arguments keep this instance's values, unknown bytes included.
     */
    fun copy(
        id: String = this.id,
        name: String = this.name,
        action: String = this.action,
        mode: String = this.mode,
        conditions: List<QualificationCondition> = this.conditions,
        accepted_types: List<QualificationTypeRef> = this.accepted_types,
        unknownFields: ByteString = this.unknownFields,
    ): QualificationRequirement = QualificationRequirement(id, name, action, mode, conditions, accepted_types, unknownFields)

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<QualificationRequirement> = object :
                ProtoAdapter<QualificationRequirement>(
            FieldEncoding.LENGTH_DELIMITED, 
            QualificationRequirement::class, 
            "type.googleapis.com/caltetor.v1.whrf.QualificationRequirement", 
            Syntax.PROTO_3, 
            null, 
            "caltetor/v1/whrf/catalog.proto"
        ) {
            // Must match encode exactly, because it sizes the length prefix when this message is
            // nested. A non-empty string adds tag + length + bytes, so mode "x" adds 1 + 1 + 1 =
            // 3. The nested adapters add each list element as its own tagged, length-prefixed
            // record, and an empty list adds 0.
            override fun encodedSize(`value`: QualificationRequirement): Int {
                var size = value.unknownFields.size
                if (value.id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.id)
                if (value.name != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.name)
                if (value.action != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.action)
                if (value.mode != "") size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.mode)
                size += QualificationCondition.ADAPTER.asRepeated().encodedSizeWithTag(5, value.conditions)
                size += QualificationTypeRef.ADAPTER.asRepeated().encodedSizeWithTag(6, value.accepted_types)
                return size
            }

            // Each list element is written as a separate tag 5 or tag 6 record in list order,
            // which is the order decode appends them back.
            override fun encode(writer: ProtoWriter, `value`: QualificationRequirement) {
                if (value.id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.id)
                if (value.name != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.name)
                if (value.action != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.action)
                if (value.mode != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.mode)
                QualificationCondition.ADAPTER.asRepeated().encodeWithTag(writer, 5, value.conditions)
                QualificationTypeRef.ADAPTER.asRepeated().encodeWithTag(writer, 6, value.accepted_types)
                writer.writeBytes(value.unknownFields)
            }

            // The reverse writer fills from the end, so this runs the steps back to front: unknown
            // bytes first, then tags 6 down to 1. The resulting bytes match the forward encode.
            override fun encode(writer: ReverseProtoWriter, `value`: QualificationRequirement) {
                writer.writeBytes(value.unknownFields)
                QualificationTypeRef.ADAPTER.asRepeated().encodeWithTag(writer, 6, value.accepted_types)
                QualificationCondition.ADAPTER.asRepeated().encodeWithTag(writer, 5, value.conditions)
                if (value.mode != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.mode)
                if (value.action != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.action)
                if (value.name != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.name)
                if (value.id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.id)
            }

            // Both lists start empty and grow by one element per matching tag, so interleaved tag
            // 5 and tag 6 records still keep each list's own order. The constructor then copies
            // these mutable lists into immutable ones.
            override fun decode(reader: ProtoReader): QualificationRequirement {
                var id: String = ""
                var name: String = ""
                var action: String = ""
                var mode: String = ""
                val conditions = mutableListOf<QualificationCondition>()
                val accepted_types = mutableListOf<QualificationTypeRef>()
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> id = ProtoAdapter.STRING.decode(reader)
                        2 -> name = ProtoAdapter.STRING.decode(reader)
                        3 -> action = ProtoAdapter.STRING.decode(reader)
                        4 -> mode = ProtoAdapter.STRING.decode(reader)
                        5 -> conditions.add(QualificationCondition.ADAPTER.decode(reader))
                        6 -> accepted_types.add(QualificationTypeRef.ADAPTER.decode(reader))
                        else -> reader.readUnknownField(tag)
                    }
                }
                return QualificationRequirement(
                    id = id,
                    name = name,
                    action = action,
                    mode = mode,
                    conditions = conditions,
                    accepted_types = accepted_types,
                    unknownFields = unknownFields
                )
            }

            // Each condition and type reference is swapped for its own adapter's redacted form and
            // the unknown bytes are dropped, while the four strings pass through unchanged.
            override fun redact(`value`: QualificationRequirement): QualificationRequirement =
                value.copy(
                conditions = value.conditions.redactElements(QualificationCondition.ADAPTER),
                accepted_types = value.accepted_types.redactElements(QualificationTypeRef.ADAPTER),
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L
    }
}
