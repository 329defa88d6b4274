/*
 * Holds the reply to a device provisioning exchange as an immutable proto3 message: a device
 * token, a nested DeviceInfo, major and minor server schema numbers, raw device key bytes, and any
 * fields this schema does not define. The companion ADAPTER does all wire work. encodedSize and
 * both encode overloads skip each field still at its default, and decode rebuilds an instance tag
 * by tag. redact strips unknown bytes and redacts the nested device. Values are changed only
 * through copy, because newBuilder always throws.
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
import com.squareup.wire.internal.decodeMessageOrMerge
import com.squareup.wire.internal.sanitize
import okio.ByteString

/**
 * Each field defaults to its proto3 identity value: an empty string, null, 0 or empty bytes.
 * OMIT_IDENTITY keeps such values off the wire, so a field sent at its default and a field never
 * sent decode to the same instance. Both schema numbers are UINT32 on the wire but are held in
 * Int, so wire values above 2147483647 come back as negative numbers.
 */
class ProvisionResponse(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "deviceToken",
  )
  public val device_token: String = "",
  @field:WireField(
    tag = 2,
    adapter = "app.caltetor.proto.v1.whrf.DeviceInfo#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
  )
  public val device: DeviceInfo? = null,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "serverSchemaMajor",
  )
  public val server_schema_major: Int = 0,
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "serverSchemaMinor",
  )
  public val server_schema_minor: Int = 0,
  @field:WireField(
    tag = 5,
    adapter = "com.squareup.wire.ProtoAdapter#BYTES",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "deviceKey",
  )
  public val device_key: ByteString = ByteString.EMPTY,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<ProvisionResponse, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws; Kotlin callers get a changed instance through copy instead.
   */
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * Compares unknownFields first, then each declared field in tag order. Two messages that differ
   * only in their preserved unknown bytes are therefore unequal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ProvisionResponse) return false
    if (unknownFields != other.unknownFields) return false
    if (device_token != other.device_token) return false
    if (device != other.device) return false
    if (server_schema_major != other.server_schema_major) return false
    if (server_schema_minor != other.server_schema_minor) return false
    if (device_key != other.device_key) return false
    return true
  }

  /**
   * Caches the result in the inherited hashCode field, where 0 means not yet computed. If the mix
   * itself comes out as 0, it is recomputed on each call but is still the same value. Each step
   * multiplies the running result by 37 and adds the next field's hash, and a null device adds 0.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + device_token.hashCode()
      result = result * 37 + (device?.hashCode() ?: 0)
      result = result * 37 + server_schema_major.hashCode()
      result = result * 37 + server_schema_minor.hashCode()
      result = result * 37 + device_key.hashCode()
      hashCode = result
    }
    return result
  }

  /**
   * device_token goes through sanitize and a null device is left out, but the numbers and
   * device_key always appear. For example, ProvisionResponse(server_schema_major = 2) still prints
   * server_schema_minor=0 and device_key.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """device_token=${sanitize(device_token)}"""
    if (device != null) result += """device=$device"""
    result += """server_schema_major=$server_schema_major"""
    result += """server_schema_minor=$server_schema_minor"""
    result += """device_key=$device_key"""
    return result.joinToString(prefix = "ProvisionResponse{", separator = ", ", postfix = "}")
  }

  /**
   * Any argument left out keeps this instance's value, including unknownFields, so the copy
   * re-encodes the same unknown bytes.
   */
  public fun copy(
    device_token: String = this.device_token,
    device: DeviceInfo? = this.device,
    server_schema_major: Int = this.server_schema_major,
    server_schema_minor: Int = this.server_schema_minor,
    device_key: ByteString = this.device_key,
    unknownFields: ByteString = this.unknownFields,
  ): ProvisionResponse = ProvisionResponse(device_token, device, server_schema_major,
      server_schema_minor, device_key, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<ProvisionResponse> = object :
        ProtoAdapter<ProvisionResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      ProvisionResponse::class, 
      "type.googleapis.com/caltetor.v1.whrf.ProvisionResponse", 
      Syntax.PROTO_3, 
      null, 
      "caltetor/v1/whrf/device.proto"
    ) {
      // The result must match what encode writes, because the length prefix used when this message
      // is nested comes from it. For example, device_token "abc" adds 1 tag byte + 1 length byte +
      // 3 bytes = 5. server_schema_major 3 adds 1 tag byte + 1 varint byte = 2. The total is 7
      // plus any unknown bytes.
      public override fun encodedSize(`value`: ProvisionResponse): Int {
        var size = value.unknownFields.size
        if (value.device_token != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1,
            value.device_token)
        if (value.device != null) size += DeviceInfo.ADAPTER.encodedSizeWithTag(2, value.device)
        if (value.server_schema_major != 0) size +=
            ProtoAdapter.UINT32.encodedSizeWithTag(3, value.server_schema_major)
        if (value.server_schema_minor != 0) size +=
            ProtoAdapter.UINT32.encodedSizeWithTag(4, value.server_schema_minor)
        if (value.device_key != ByteString.EMPTY) size += ProtoAdapter.BYTES.encodedSizeWithTag(5,
            value.device_key)
        return size
      }

      // Writes fields in ascending tag order, skipping defaults, and appends the preserved unknown
      // bytes last. A decode followed by an encode thus keeps fields this schema does not define.
      public override fun encode(writer: ProtoWriter, `value`: ProvisionResponse) {
        if (value.device_token != "") ProtoAdapter.STRING.encodeWithTag(writer, 1,
            value.device_token)
        if (value.device != null) DeviceInfo.ADAPTER.encodeWithTag(writer, 2, value.device)
        if (value.server_schema_major != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 3,
            value.server_schema_major)
        if (value.server_schema_minor != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 4,
            value.server_schema_minor)
        if (value.device_key != ByteString.EMPTY) ProtoAdapter.BYTES.encodeWithTag(writer, 5,
            value.device_key)
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter fills its buffer from the end, so the steps run opposite to the forward
      // encode: unknown bytes first, then tag 5 down to tag 1. The finished output has the same
      // byte order as the forward encode.
      public override fun encode(writer: ReverseProtoWriter, `value`: ProvisionResponse) {
        writer.writeBytes(value.unknownFields)
        if (value.device_key != ByteString.EMPTY) ProtoAdapter.BYTES.encodeWithTag(writer, 5,
            value.device_key)
        if (value.server_schema_minor != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 4,
            value.server_schema_minor)
        if (value.server_schema_major != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 3,
            value.server_schema_major)
        if (value.device != null) DeviceInfo.ADAPTER.encodeWithTag(writer, 2, value.device)
        if (value.device_token != "") ProtoAdapter.STRING.encodeWithTag(writer, 1,
            value.device_token)
      }

      // Locals start at their defaults, so any field missing from the input keeps its identity
      // value. For string, number and bytes tags a later occurrence overwrites an earlier one.
      // Unrecognised tags are kept by readUnknownField and returned from forEachTag as the
      // unknownFields bytes.
      public override fun decode(reader: ProtoReader): ProvisionResponse {
        var device_token: String = ""
        var device: DeviceInfo? = null
        var server_schema_major: Int = 0
        var server_schema_minor: Int = 0
        var device_key: ByteString = ByteString.EMPTY
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> device_token = ProtoAdapter.STRING.decode(reader)
            // A repeated occurrence merges into the message read so far.
            2 -> device = decodeMessageOrMerge(DeviceInfo.ADAPTER, reader, device)
            3 -> server_schema_major = ProtoAdapter.UINT32.decode(reader)
            4 -> server_schema_minor = ProtoAdapter.UINT32.decode(reader)
            5 -> device_key = ProtoAdapter.BYTES.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return ProvisionResponse(
          device_token = device_token,
          device = device,
          server_schema_major = server_schema_major,
          server_schema_minor = server_schema_minor,
          device_key = device_key,
          unknownFields = unknownFields
        )
      }

      // Passes the nested device to its own adapter's redact and drops unknownFields.
      // device_token, both schema numbers and device_key are copied unchanged.
      public override fun redact(`value`: ProvisionResponse): ProvisionResponse = value.copy(
        device = value.device?.let(DeviceInfo.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
