/*
 * Names the kinds of body of water with their proto3 wire numbers, 0 being the unspecified
 * default, and supplies the adapter that maps a wire number to its constant.
 */
package app.caltetor.proto.v1.whrf

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

public enum class WatersKind(
  override val `value`: Int,
) : WireEnum {
  WATERS_KIND_UNSPECIFIED(0),
  WATERS_KIND_RIVER(1),
  WATERS_KIND_LAKE(2),
  WATERS_KIND_CANAL(3),
  WATERS_KIND_SEA(4),
  ;

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<WatersKind> = object : EnumAdapter<WatersKind>(
      WatersKind::class, 
      Syntax.PROTO_3, 
      WATERS_KIND_UNSPECIFIED
    ) {
      override fun fromValue(`value`: Int): WatersKind? = WatersKind.fromValue(value)
    }

    @JvmStatic
    public fun fromValue(`value`: Int): WatersKind? = when (value) {
      0 -> WATERS_KIND_UNSPECIFIED
      1 -> WATERS_KIND_RIVER
      2 -> WATERS_KIND_LAKE
      3 -> WATERS_KIND_CANAL
      4 -> WATERS_KIND_SEA
      else -> null
    }
  }
}
