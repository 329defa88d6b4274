/*
 * Holds an immutable proto3 message with three string fields and serializes it through the
 * companion ADAPTER, which is handed to the Message base class at construction. Encoding skips any
 * field equal to "", so an empty value and an absent value look the same on the wire, and both
 * decode back to "". Bytes under tags the decoder does not recognize are collected into
 * unknownFields and written back after the known fields, so they survive a decode-encode round
 * trip. equals and hashCode cover those bytes plus the three fields, and hashCode caches its
 * result in the base class.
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
import com.squareup.wire.`internal`.sanitize
import kotlin.DeprecationLevel
import okio.ByteString

/**
 * QualificationGrant links a user to a qualification type, with a validity end.
 */
class QualificationGrant(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        schemaIndex = 0,
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "userId",
    )
    val user_id: String = "",
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        schemaIndex = 1,
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "qualificationTypeId",
    )
    val qualification_type_id: String = "",
    @field:WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        schemaIndex = 2,
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "validUntil",
    )
    val valid_until: String = "",
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<QualificationGrant, Nothing>(ADAPTER, unknownFields) {
    /**
     * Kotlin callers cannot see this method, and calling it from elsewhere always throws
     * AssertionError, so new values come only from the constructor or copy.
     */
    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    /**
     * Unknown bytes take part in equality, so a grant decoded from input with extra tags differs
     * from one built from the same three strings.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is QualificationGrant) return false
        if (unknownFields != other.unknownFields) return false
        if (user_id != other.user_id) return false
        if (qualification_type_id != other.qualification_type_id) return false
        if (valid_until != other.valid_until) return false
        return true
    }

    /**
     * A stored zero means not yet computed, so a combination that really is 0 is simply recomputed
     * on each call. The fields are folded in as result * 37 + next, starting from the hash of the
     * unknown bytes.
     */
    override fun hashCode(): Int {
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + user_id.hashCode()
            result = result * 37 + qualification_type_id.hashCode()
            result = result * 37 + valid_until.hashCode()
            super.hashCode = result
        }
        return result
    }

    /**
     * Each string passes through sanitize before joining, and the three fields always appear even
     * when empty; unknown bytes are left out of the text.
     */
    override fun toString(): String {
        val result = mutableListOf<String>()
        result += """user_id=${sanitize(user_id)}"""
        result += """qualification_type_id=${sanitize(qualification_type_id)}"""
        result += """valid_until=${sanitize(valid_until)}"""
        return result.joinToString(prefix = "QualificationGrant{", separator = ", ", postfix = "}")
    }

    /**
     * Each argument left out keeps this instance's value, including unknownFields, so a copy of a
     * decoded grant keeps its unrecognized tags unless they are passed explicitly.
     */
    fun copy(
        user_id: String = this.user_id,
        qualification_type_id: String = this.qualification_type_id,
        valid_until: String = this.valid_until,
        unknownFields: ByteString = this.unknownFields,
    ): QualificationGrant = QualificationGrant(user_id, qualification_type_id, valid_until, unknownFields)

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<QualificationGrant> = object : ProtoAdapter<QualificationGrant>(
            FieldEncoding.LENGTH_DELIMITED, 
            QualificationGrant::class, 
            "type.googleapis.com/caltetor.v1.whrf.QualificationGrant", 
            Syntax.PROTO_3, 
            null, 
            "caltetor/v1/whrf/catalog.proto"
        ) {
            // Must agree byte for byte with encode, since the result sizes the length prefix when
            // this message is nested. Each non-empty string adds its tag, a length varint and its
            // UTF-8 bytes; for example, user_id "ab" adds 1 + 1 + 2 = 4.
            override fun encodedSize(`value`: QualificationGrant): Int {
                var size = value.unknownFields.size
                if (value.user_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.user_id)
                if (value.qualification_type_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.qualification_type_id)
                if (value.valid_until != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.valid_until)
                return size
            }

            // Writes the fields in ascending tag order and appends the unknown bytes last.
            override fun encode(writer: ProtoWriter, `value`: QualificationGrant) {
                if (value.user_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.user_id)
                if (value.qualification_type_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.qualification_type_id)
                if (value.valid_until != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.valid_until)
                writer.writeBytes(value.unknownFields)
            }

            // The reverse writer fills its buffer from the end, so the steps run in the opposite
            // order and produce the same bytes as the forward encode.
            override fun encode(writer: ReverseProtoWriter, `value`: QualificationGrant) {
                writer.writeBytes(value.unknownFields)
                if (value.valid_until != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.valid_until)
                if (value.qualification_type_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.qualification_type_id)
                if (value.user_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.user_id)
            }

            // Every field starts at "", so a tag missing from the input yields the proto3 default;
            // if a tag appears twice, the later value replaces the earlier one.
            override fun decode(reader: ProtoReader): QualificationGrant {
                var user_id: String = ""
                var qualification_type_id: String = ""
                var valid_until: String = ""
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> user_id = ProtoAdapter.STRING.decode(reader)
                        2 -> qualification_type_id = ProtoAdapter.STRING.decode(reader)
                        3 -> valid_until = ProtoAdapter.STRING.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return QualificationGrant(
                    user_id = user_id,
                    qualification_type_id = qualification_type_id,
                    valid_until = valid_until,
                    unknownFields = unknownFields
                )
            }

            // Redaction only drops the unknown bytes; the three strings are returned unchanged.
            override fun redact(`value`: QualificationGrant): QualificationGrant = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L
    }
}
