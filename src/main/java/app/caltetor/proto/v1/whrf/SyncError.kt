/*
 * Holds an immutable proto3 message that describes a failed sync for one record: its id, a
 * SyncErrorCode, a message, a retriable flag and a reason, with a companion ProtoAdapter for the
 * protobuf wire format. Sizing and both writers skip any field equal to its proto3 default, and
 * the two writers emit fields and kept unknown bytes in mirrored order, so they produce the same
 * output. Decoding fills in defaults, overwrites fields as their tags arrive, and routes
 * unrecognized tags, and enum numbers that SyncErrorCode cannot map, into unknownFields. equals
 * and hashCode cover all five fields plus those unknown bytes.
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
import kotlin.DeprecationLevel
import okio.ByteString

/**
 * An all-default SyncError encodes to just its unknown bytes, so an empty payload decodes to an
 * instance equal to SyncError().
 */
public class SyncError(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "recordId",
    schemaIndex = 0,
  )
  public val record_id: String = "",
  @field:WireField(
    tag = 2,
    adapter = "app.caltetor.proto.v1.whrf.SyncErrorCode#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  public val code: SyncErrorCode = SyncErrorCode.SYNC_ERROR_CODE_UNSPECIFIED,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 2,
  )
  public val message: String = "",
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 3,
  )
  public val retriable: Boolean = false,
  @field:WireField(
    tag = 5,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 4,
  )
  public val reason: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<SyncError, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws AssertionError; Kotlin callers derive changed instances through copy.
   */
  public override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * Equality includes unknownFields, so an instance that holds an unmapped enum number kept there
   * by decode is unequal to one without it, even when every declared field matches.
   */
  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is SyncError) return false
    if (unknownFields != other.unknownFields) return false
    if (record_id != other.record_id) return false
    if (code != other.code) return false
    if (this.message != other.message) return false
    if (retriable != other.retriable) return false
    if (reason != other.reason) return false
    return true
  }

  /**
   * Computed lazily and stored in the inherited hashCode field, with 0 meaning not yet computed.
   * Fields are folded in with a multiplier of 37 in declaration order, so reordering these lines
   * changes every hash.
   */
  public override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + record_id.hashCode()
      result = result * 37 + code.hashCode()
      result = result * 37 + message.hashCode()
      result = result * 37 + retriable.hashCode()
      result = result * 37 + reason.hashCode()
      hashCode = result
    }
    return result
  }

  /**
   * Every field is printed, even at its default. The string fields go through sanitize, while code
   * and retriable use their own toString.
   */
  public override fun toString(): String {
    val result = mutableListOf<String>()
    result += """record_id=${sanitize(record_id)}"""
    result += """code=$code"""
    result += """message=${sanitize(message)}"""
    result += """retriable=$retriable"""
    result += """reason=${sanitize(reason)}"""
    return result.joinToString(prefix = "SyncError{", separator = ", ", postfix = "}")
  }

  /**
   * unknownFields defaults to the current bytes, so a copy keeps any unmapped enum value and other
   * kept bytes unless the caller replaces them.
   */
  public fun copy(
    record_id: String = this.record_id,
    code: SyncErrorCode = this.code,
    message: String = this.message,
    retriable: Boolean = this.retriable,
    reason: String = this.reason,
    unknownFields: ByteString = this.unknownFields,
  ): SyncError = SyncError(record_id, code, message, retriable, reason, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<SyncError> = object :
        ProtoAdapter<SyncError>(
      FieldEncoding.LENGTH_DELIMITED, 
      SyncError::class, 
      "type.googleapis.com/caltetor.v1.whrf.SyncError", 
      Syntax.PROTO_3, 
      null, 
      "caltetor/v1/whrf/sync.proto"
    ) {
      public override fun encodedSize(`value`: SyncError): Int {
        var size = value.unknownFields.size
        if (value.record_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.record_id)
        // The code is counted only when it differs from SYNC_ERROR_CODE_UNSPECIFIED, its proto3
        // default. The same check guards both encode methods, so UNSPECIFIED is never written as
        // field 2.
        if (value.code != SyncErrorCode.SYNC_ERROR_CODE_UNSPECIFIED) size +=
            SyncErrorCode.ADAPTER.encodedSizeWithTag(2, value.code)
        if (value.message != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.message)
        // false is omitted. true costs 2 bytes, one for the tag key of field 4 as a varint and one
        // for the value 1.
        if (value.retriable != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(4,
            value.retriable)
        if (value.reason != "") size += ProtoAdapter.STRING.encodedSizeWithTag(5, value.reason)
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: SyncError) {
        if (value.record_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.record_id)
        if (value.code != SyncErrorCode.SYNC_ERROR_CODE_UNSPECIFIED)
            SyncErrorCode.ADAPTER.encodeWithTag(writer, 2, value.code)
        if (value.message != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.message)
        if (value.retriable != false) ProtoAdapter.BOOL.encodeWithTag(writer, 4, value.retriable)
        if (value.reason != "") ProtoAdapter.STRING.encodeWithTag(writer, 5, value.reason)
        // Kept unknown bytes, including an unmapped enum number saved by decode, come after field
        // 5 in the forward output.
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter prepends, so writing unknownFields first and record_id last yields the
      // same final order as the forward encode.
      public override fun encode(writer: ReverseProtoWriter, `value`: SyncError) {
        writer.writeBytes(value.unknownFields)
        if (value.reason != "") ProtoAdapter.STRING.encodeWithTag(writer, 5, value.reason)
        if (value.retriable != false) ProtoAdapter.BOOL.encodeWithTag(writer, 4, value.retriable)
        if (value.message != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.message)
        if (value.code != SyncErrorCode.SYNC_ERROR_CODE_UNSPECIFIED)
            SyncErrorCode.ADAPTER.encodeWithTag(writer, 2, value.code)
        if (value.record_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.record_id)
      }

      public override fun decode(reader: ProtoReader): SyncError {
        var record_id: String = ""
        var code: SyncErrorCode = SyncErrorCode.SYNC_ERROR_CODE_UNSPECIFIED
        var message: String = ""
        var retriable: Boolean = false
        var reason: String = ""
        // When a tag appears more than once, these scalar fields keep only its last value.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> record_id = ProtoAdapter.STRING.decode(reader)
            // An enum number with no SyncErrorCode constant leaves code at UNSPECIFIED and is
            // stored as an unknown varint under tag 2. For example, a peer that sends code 42,
            // which this side cannot map, gets 42 back on re-encode, because encode skips the
            // UNSPECIFIED code but writes unknownFields.
            2 -> try {
              code = SyncErrorCode.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              // Unknown enum values are kept as unknown fields
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            3 -> message = ProtoAdapter.STRING.decode(reader)
            4 -> retriable = ProtoAdapter.BOOL.decode(reader)
            5 -> reason = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        // Any field whose tag never appeared keeps the default assigned before the loop.
        return SyncError(
          record_id = record_id,
          code = code,
          message = message,
          retriable = retriable,
          reason = reason,
          unknownFields = unknownFields
        )
      }

      // Only the unknown bytes are stripped, which also drops any unmapped enum value kept there;
      // record_id, code, message, retriable and reason pass through unchanged.
      public override fun redact(`value`: SyncError): SyncError = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }
  }
}
