/*
 * Maps the five damage severity levels to their protobuf integers 0 to 4 and back, with
 * DAMAGE_SEVERITY_UNSPECIFIED given to the enum adapter as the proto3 default.
 */
package app.caltetor.proto.v1.whrf

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

public enum class DamageSeverity(
  override val `value`: Int,
) : WireEnum {
  DAMAGE_SEVERITY_UNSPECIFIED(0),
  DAMAGE_SEVERITY_LOW(1),
  DAMAGE_SEVERITY_MEDIUM(2),
  DAMAGE_SEVERITY_HIGH(3),
  DAMAGE_SEVERITY_CRITICAL(4),
  ;

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<DamageSeverity> = object : EnumAdapter<DamageSeverity>(
      DamageSeverity::class,
      Syntax.PROTO_3,
      DAMAGE_SEVERITY_UNSPECIFIED
    ) {
      override fun fromValue(`value`: Int): DamageSeverity? = DamageSeverity.fromValue(value)
    }

    @JvmStatic
    public fun fromValue(`value`: Int): DamageSeverity? = when (value) {
      0 -> DAMAGE_SEVERITY_UNSPECIFIED
      1 -> DAMAGE_SEVERITY_LOW
      2 -> DAMAGE_SEVERITY_MEDIUM
      3 -> DAMAGE_SEVERITY_HIGH
      4 -> DAMAGE_SEVERITY_CRITICAL
      else -> null
    }
  }
}
