/*
 * Describes a device asking to be provisioned, with a setup token, a name, a DeviceKind and an app
 * version, and converts it to and from the protobuf wire format through the companion ADAPTER. The
 * strings follow proto3 defaults, and DEVICE_KIND_UNSPECIFIED plays the same role for kind, so no
 * default is written and a missing tag decodes back to it. Decoding tolerates kind numbers that
 * DeviceKind does not define: they are kept as raw varints in unknownFields instead of failing the
 * message, and encoding writes them back after the known fields.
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

class ProvisionRequest(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "setupToken",
    schemaIndex = 0,
  )
  val setup_token: String = "",
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  val name: String = "",
  @field:WireField(
    tag = 3,
    adapter = "app.caltetor.proto.v1.whrf.DeviceKind#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 2,
  )
  val kind: DeviceKind = DeviceKind.DEVICE_KIND_UNSPECIFIED,
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "appVersion",
    schemaIndex = 3,
  )
  val app_version: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<ProvisionRequest, Nothing>(ADAPTER, unknownFields) {
  /**
   * Hidden from Kotlin and always throws; make changed requests with copy.
   */
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ProvisionRequest) return false
    if (unknownFields != other.unknownFields) return false
    if (setup_token != other.setup_token) return false
    if (name != other.name) return false
    // kind is an enum, so it compares by constant. A request whose unknown kind number was moved
    // into unknownFields differs from one with a plain unspecified kind only through those bytes.
    if (kind != other.kind) return false
    if (app_version != other.app_version) return false
    return true
  }

  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + setup_token.hashCode()
      result = result * 37 + name.hashCode()
      result = result * 37 + kind.hashCode()
      result = result * 37 + app_version.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // setup_token, name and app_version pass through sanitize, and kind prints as its constant
    // name.
    result += """setup_token=${sanitize(setup_token)}"""
    result += """name=${sanitize(name)}"""
    result += """kind=$kind"""
    result += """app_version=${sanitize(app_version)}"""
    return result.joinToString(prefix = "ProvisionRequest{", separator = ", ", postfix = "}")
  }

  fun copy(
    setup_token: String = this.setup_token,
    name: String = this.name,
    kind: DeviceKind = this.kind,
    app_version: String = this.app_version,
    unknownFields: ByteString = this.unknownFields,
  ): ProvisionRequest = ProvisionRequest(setup_token, name, kind, app_version, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<ProvisionRequest> = object : ProtoAdapter<ProvisionRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      ProvisionRequest::class, 
      "type.googleapis.com/caltetor.v1.whrf.ProvisionRequest", 
      Syntax.PROTO_3, 
      null, 
      "caltetor/v1/whrf/sync.proto"
    ) {
      override fun encodedSize(`value`: ProvisionRequest): Int {
        var size = value.unknownFields.size
        if (value.setup_token != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.setup_token)
        if (value.name != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.name)
        // kind costs a key byte plus its enum number as a varint, so a kind numbered 2 adds 1 + 1
        // = 2 bytes, and the unspecified default adds nothing.
        if (value.kind != DeviceKind.DEVICE_KIND_UNSPECIFIED) size += DeviceKind.ADAPTER.encodedSizeWithTag(3, value.kind)
        if (value.app_version != "") size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.app_version)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: ProvisionRequest) {
        if (value.setup_token != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.setup_token)
        if (value.name != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.name)
        if (value.kind != DeviceKind.DEVICE_KIND_UNSPECIFIED) DeviceKind.ADAPTER.encodeWithTag(writer, 3, value.kind)
        if (value.app_version != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.app_version)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer prepends, so fields go in from tag 4 down to tag 1 after the unknown
      // bytes, and the output matches the forward encode.
      override fun encode(writer: ReverseProtoWriter, `value`: ProvisionRequest) {
        writer.writeBytes(value.unknownFields)
        if (value.app_version != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.app_version)
        if (value.kind != DeviceKind.DEVICE_KIND_UNSPECIFIED) DeviceKind.ADAPTER.encodeWithTag(writer, 3, value.kind)
        if (value.name != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.name)
        if (value.setup_token != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.setup_token)
      }

      override fun decode(reader: ProtoReader): ProvisionRequest {
        var setup_token: String = ""
        var name: String = ""
        var kind: DeviceKind = DeviceKind.DEVICE_KIND_UNSPECIFIED
        var app_version: String = ""
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> setup_token = ProtoAdapter.STRING.decode(reader)
            2 -> name = ProtoAdapter.STRING.decode(reader)
            // A number with no DeviceKind constant throws EnumConstantNotFoundException instead of
            // producing a value. For example, 99 leaves kind at its earlier value, the unspecified
            // default unless tag 3 already decoded successfully.
            3 -> try {
              kind = DeviceKind.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              // The raw number is stored under the same tag as a VARINT, so re-encoding the
              // request writes tag 3 with value 99 again and the unknown value is not lost.
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            // A repeated tag 4 overwrites, so the last app_version wins, as with the other string
            // tags.
            4 -> app_version = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return ProvisionRequest(
          setup_token = setup_token,
          name = name,
          kind = kind,
          app_version = app_version,
          unknownFields = unknownFields
        )
      }

      // No field is marked for redaction, so the setup token and the other values stay and only
      // the unknown bytes are cleared.
      override fun redact(`value`: ProvisionRequest): ProvisionRequest = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
