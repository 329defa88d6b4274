/*
 * Gives the crew roles with the numbers they carry on the wire, plus the adapter that maps numbers
 * to constants. Value 0 is the default that message adapters leave out. Numbers outside 0 to 4 map
 * to null, and the adapter then raises EnumConstantNotFoundException, which CrewMember's decoder
 * catches.
 */
package app.caltetor.proto.v1.whrf

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax.PROTO_3
import com.squareup.wire.WireEnum

enum class CrewRole(
  override val value: Int,
) : WireEnum {
  CREW_ROLE_UNSPECIFIED(0),
  CREW_ROLE_COX(1),
  CREW_ROLE_STROKE(2),
  CREW_ROLE_ROWER(3),
  CREW_ROLE_PASSENGER(4),
  ;

  companion object {
    /**
     * Non-throwing lookup; values without a matching constant decode to `null` here.
     * Callers must handle the `null` case.
     */
    @JvmStatic
    fun fromValue(value: Int): CrewRole? = when (value) {
      0 -> CREW_ROLE_UNSPECIFIED
      1 -> CREW_ROLE_COX
      2 -> CREW_ROLE_STROKE
      3 -> CREW_ROLE_ROWER
      4 -> CREW_ROLE_PASSENGER
      else -> null
    }

    @JvmField
    val ADAPTER: ProtoAdapter<CrewRole> = object : EnumAdapter<CrewRole>(
      CrewRole::class,
      PROTO_3,
      CREW_ROLE_UNSPECIFIED,
    ) {
      // Sends the adapter's lookups to the companion fromValue, so both always agree.
      override fun fromValue(value: Int): CrewRole? = CrewRole.fromValue(value)
    }
  }
}
