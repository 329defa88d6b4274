/*
 * Lists the device kinds with their fixed wire numbers and converts between numbers and constants.
 * ADAPTER decodes through fromValue and uses DEVICE_KIND_UNSPECIFIED (0) as the proto3 default.
 */
package app.caltetor.proto.v1.whrf

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

/**
 * The kind of device.
 */
enum class DeviceKind(override val value: Int) : WireEnum {
    /**
     * These numbers are the values sent on the wire, so changing or reusing one changes how stored
     * data decodes.
     */
    DEVICE_KIND_UNSPECIFIED(0),
    DEVICE_KIND_LINUX_PC(1),
    DEVICE_KIND_ANDROID(2),
    DEVICE_KIND_IOS(3),
    DEVICE_KIND_WEB(4);

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<DeviceKind> = object : EnumAdapter<DeviceKind>(
            DeviceKind::class,
            Syntax.PROTO_3,
            DEVICE_KIND_UNSPECIFIED
        ) {
            override fun fromValue(`value`: Int): DeviceKind? = DeviceKind.fromValue(`value`)
        }

        /**
         * Returns null for any number outside 0–4, for example 7, instead of throwing.
         */
        @JvmStatic
        fun fromValue(`value`: Int): DeviceKind? = when (`value`) {
            0 -> DEVICE_KIND_UNSPECIFIED
            1 -> DEVICE_KIND_LINUX_PC
            2 -> DEVICE_KIND_ANDROID
            3 -> DEVICE_KIND_IOS
            4 -> DEVICE_KIND_WEB
            else -> null
        }
    }
}
