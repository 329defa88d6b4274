/*
 * Models an admin PIN record as an immutable proto3 message with a user id, a name, a PIN KDF hash
 * and any unrecognised wire bytes held in unknownFields. The companion ADAPTER does all the wire
 * work. encodedSize and both encode overloads skip any string equal to "". decode starts each
 * field at "" and fills in only the tags it reads. equals, hashCode and copy all carry
 * unknownFields along, so two messages with equal strings but different unknown bytes are not
 * equal.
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
 * Every argument defaults to empty, so AdminPin() is the default instance: encodedSize gives 0 for
 * it and encode writes no bytes.
 */
class AdminPin(
    user_id: String = "",
    name: String = "",
    pin_kdf_hash: String = "",
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<AdminPin, Nothing>(ADAPTER, unknownFields) {
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "userId",
        schemaIndex = 0,
    )
    val user_id: String = user_id

    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        schemaIndex = 1,
    )
    val name: String = name

    /**
     * The wire tag is 4 while schemaIndex is 2; the tag is what appears in encoded bytes, and
     * schemaIndex only orders the fields.
     */
    @field:WireField(
        tag = 4,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
        jsonName = "pinKdfHash",
        schemaIndex = 2,
    )
    val pin_kdf_hash: String = pin_kdf_hash

    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    /**
     * Always throws, and is hidden from Kotlin callers; use copy to derive a changed message.
     */
    override fun newBuilder(): Nothing = throw
        AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is AdminPin) return false
        // Unknown bytes take part in equality, so a message decoded from input with extra tags
        // differs from one built with the same strings.
        if (unknownFields != other.unknownFields) return false
        if (user_id != other.user_id) return false
        if (name != other.name) return false
        if (pin_kdf_hash != other.pin_kdf_hash) return false
        return true
    }

    override fun hashCode(): Int {
        // super.hashCode caches the result, with 0 meaning not yet computed. The value is
        // unknownFields.hashCode() folded with each string by result * 37 + hash, in declaration
        // order.
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + user_id.hashCode()
            result = result * 37 + name.hashCode()
            result = result * 37 + pin_kdf_hash.hashCode()
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        result += """user_id=${sanitize(user_id)}"""
        result += """name=${sanitize(name)}"""
        // The hash value is never printed, only a fixed placeholder, whatever the field holds.
        result += """pin_kdf_hash=██"""
        return result.joinToString(prefix = "AdminPin{", separator = ", ", postfix = "}")
    }

    fun copy(
        user_id: String = this.user_id,
        name: String = this.name,
        pin_kdf_hash: String = this.pin_kdf_hash,
        unknownFields: ByteString = this.unknownFields,
    ): AdminPin = AdminPin(user_id, name, pin_kdf_hash, unknownFields)

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<AdminPin> = object : ProtoAdapter<AdminPin>(
            FieldEncoding.LENGTH_DELIMITED,
            AdminPin::class,
            "type.googleapis.com/caltetor.v1.whrf.AdminPin",
            Syntax.PROTO_3,
            null,
            "caltetor/v1/whrf/catalog.proto"
        ) {
            // Must count exactly the bytes that encode writes. For example, user_id "ab" adds 4:
            // one tag byte, one length byte and two content bytes.
            override fun encodedSize(value: AdminPin): Int {
                var size = value.unknownFields.size
                if (value.user_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.user_id)
                if (value.name != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.name)
                if (value.pin_kdf_hash != "") size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.pin_kdf_hash)
                return size
            }

            override fun encode(writer: ProtoWriter, value: AdminPin) {
                if (value.user_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.user_id)
                if (value.name != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.name)
                if (value.pin_kdf_hash != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.pin_kdf_hash)
                writer.writeBytes(value.unknownFields)
            }

            // A ReverseProtoWriter fills its buffer from the end, so the steps run in reverse
            // order. The bytes still come out as tags 1, 2, 4 followed by the unknown bytes,
            // matching the forward encode.
            override fun encode(writer: ReverseProtoWriter, value: AdminPin) {
                writer.writeBytes(value.unknownFields)
                if (value.pin_kdf_hash != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.pin_kdf_hash)
                if (value.name != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.name)
                if (value.user_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.user_id)
            }

            override fun decode(reader: ProtoReader): AdminPin {
                var user_id: String = ""
                var name: String = ""
                var pin_kdf_hash: String = ""
                // forEachTag reads until the message ends and returns the raw bytes of every tag
                // passed to readUnknownField. If a known tag repeats, the last value read wins.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> user_id = ProtoAdapter.STRING.decode(reader)
                        2 -> name = ProtoAdapter.STRING.decode(reader)
                        4 -> pin_kdf_hash = ProtoAdapter.STRING.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return AdminPin(
                    user_id = user_id,
                    name = name,
                    pin_kdf_hash = pin_kdf_hash,
                    unknownFields = unknownFields
                )
            }

            // The PIN hash and unknown fields are dropped; user_id and name are copied unchanged.
            override fun redact(value: AdminPin): AdminPin = value.copy(
                pin_kdf_hash = "",
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L
    }
}
